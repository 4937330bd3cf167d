/*
 * Runs the app's screens end to end under Robolectric, with one local Python static-file server
 * for the whole class on port 8000, where CallAPI goes unless callapi.base is set. Each test
 * resets the shared Utils state, then builds activities, clicks their views and reads back the
 * intents, toasts and images they produce through shadows. Network state, installed apps and the
 * server's address are set per test to reach each branch, and background work is awaited by
 * polling while the main looper is drained.
 */
package dotcom.forestphotoframe.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import dotcom.forestphotoframe.R;
import dotcom.forestphotoframe.utility.Utils;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics makes bitmap drawing, decoding and JPEG compression real, so the pixel colours
 * of a saved image can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFrameTest {
    /**
     * SHARES, PACKAGES and APPS are parallel: index i names one share button, the package it
     * targets and the app name shown in its toast.
     */
    private static final int[] SHARES = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_hike, R.id.iv_instagram};
    private static final String[] PACKAGES = {"com.whatsapp", "com.facebook.katana", "com.bsb.hike", "com.instagram.android"};
    private static final String[] APPS = {"WhatsApp", "Facebook", "Hike", "Instagram"};
    private static Process standIn;
    private final Application app = RuntimeEnvironment.getApplication();
    private ImageSaveFinalActivity screen;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // -b keeps the server on loopback and -d serves stubs/server, so a path CallAPI asks for
        // maps to a file there; output is merged and discarded so that an unread pipe cannot fill
        // and stall the server.
        standIn = new ProcessBuilder("python3", "-m", "http.server", "-b", "127.0.0.1", "-d", "stubs/server", "8000")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Tries up to 50 connections 100 ms apart, about five seconds, and returns without error
        // even if none succeeds.
        for (int i = 0; i < 50; i++) {
            try (Socket up = new Socket("127.0.0.1", 8000)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.destroy();
    }

    @Before
    public void emptyCache() {
        Utils.listIcon.clear();
        Utils.listName.clear();
        Utils.listUrl.clear();
        Utils.app_id = "101";
        System.clearProperty("callapi.base");
    }

    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Offline, so that no app list is fetched. */
    private ImageSaveFinalActivity saveFramedPhoto() throws Exception {
        goOffline();
        // The frame is f3; setup runs the editor through create, start, resume and visible before
        // any button is clicked.
        Intent edit = new Intent(app, ImageEditingActivity.class).putExtra("FrmID", R.mipmap.f3);
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit).setup().get();
        editor.findViewById(R.id.btn_gallery).performClick();
        // The gallery tap only records a for-result intent, which is read back so the result can
        // be routed to it.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The thumbnail resource t1, reached through an android.resource URI, serves as the picked
        // photo, so no gallery app is needed.
        Uri photo = Uri.parse("android.resource://dotcom.forestphotoframe/" + R.mipmap.t1);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.btn_save).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageSaveFinalActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ImageSaveFinalActivity.class, next).setup().get();
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void install(String packageName, IntentFilter filter) throws Exception {
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        // Implicit intents passed to startActivity are resolved with CATEGORY_DEFAULT added, so a
        // filter without that category would match nothing.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds. Each round runs whatever background
        // threads posted to the main looper. On timeout it simply returns, and the caller's check
        // fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AdapterView<?> openStrip() throws InterruptedException {
        // Saves no photo first, because only the strip is checked. The adapter appears once the
        // server reply is handled, and the wait returns even if it never does.
        screen = Robolectric.setupActivity(ImageSaveFinalActivity.class);
        AdapterView<?> strip = screen.findViewById(R.id.grid_More_Apps);
        waitFor(() -> strip.getAdapter() != null);
        return strip;
    }

    @Test
    public void startOpensFrameList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(FrameList.class.getName(), started(main));
    }

    /**
     * Legacy graphics for this test only, so drawable shadows record the resource they came from,
     * which thumbnail() reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void stripShowsTwentyThumbnailsInOrderBesideBanner() {
        FrameList frames = Robolectric.setupActivity(FrameList.class);
        Adapter thumbs = ((AdapterView<?>) frames.findViewById(R.id.grid_Frame)).getAdapter();
        // Twenty thumbnails: t1 at position 0 and t20 at 19; with the network on, the banner holds
        // an AdView.
        assertEquals(20, thumbs.getCount());
        assertEquals(R.mipmap.t1, thumbnail(thumbs, 0));
        assertEquals(R.mipmap.t20, thumbnail(thumbs, 19));
        ViewGroup banner = frames.findViewById(R.id.adViewContainer_Banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    private static int thumbnail(Adapter thumbs, int position) {
        return shadowOf(((ImageView) thumbs.getView(position, null, null)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void offlineHidesBanner() {
        goOffline();
        FrameList frames = Robolectric.setupActivity(FrameList.class);
        assertEquals(View.GONE, frames.findViewById(R.id.adViewContainer_Banner).getVisibility());
    }

    @Test
    public void tapOnThirdFrameOpensEditorWithItsFrame() {
        FrameList frames = Robolectric.setupActivity(FrameList.class);
        ((AdapterView<?>) frames.findViewById(R.id.grid_Frame)).performItemClick(null, 2, 2);
        Intent editor = shadowOf(frames).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(R.mipmap.f3, editor.getIntExtra("FrmID", 0));
    }

    @Test
    public void saveWritesFramedPhotoAndFinalScreenShowsIt() throws Exception {
        screen = saveFramedPhoto();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) screen.findViewById(R.id.share_img)).getDrawable();
        // The same object, not a reload: the final screen shows the bitmap that Save rendered.
        assertSame(ImageEditingActivity.finalEditedBitmapImage, shown.getBitmap());
        Bitmap saved = BitmapFactory.decodeFile(ImageEditingActivity._url);
        // The photo must show through in the middle of the saved file as strongly red: red above
        // 180, green below 50.
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.red(middle) > 180 && Color.green(middle) < 50);
        // Pixel (4, 4) of the frame resource is compared by its green channel with the saved file;
        // the margin of 16 absorbs the JPEG loss at quality 95.
        int border = BitmapFactory.decodeResource(screen.getResources(), R.mipmap.f3).getPixel(4, 4);
        assertTrue(Math.abs(Color.green(saved.getPixel(4, 4)) - Color.green(border)) < 16);
    }

    @Test
    public void backHomeAndMyCreationNavigate() throws Exception {
        screen = saveFramedPhoto();
        screen.findViewById(R.id.iv_home).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Going home carries ToHome and exactly NEW_TASK plus CLEAR_TASK, and the final screen
        // finishes.
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(screen.isFinishing());

        screen = saveFramedPhoto();
        screen.findViewById(R.id.iv_my_creation).performClick();
        assertEquals(MyCreation.class.getName(), started(screen));
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myCreationListsEachSavedImage() throws Exception {
        // Two saves make two files because the temp names differ; a count of 2 needs the pictures
        // folder to start the test empty.
        saveFramedPhoto();
        screen = saveFramedPhoto();
        screen.findViewById(R.id.iv_my_creation).performClick();
        MyCreation creations = Robolectric.buildActivity(MyCreation.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) creations.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, grid.getCount());
        assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid)).getDrawable());
    }

    @Test
    public void shareButtonsSendSavedImageToTheirAppOrToastWithoutIt() throws Exception {
        screen = saveFramedPhoto();
        // Makes startActivity throw ActivityNotFoundException when no installed activity matches,
        // as a device does; otherwise Robolectric would record any intent.
        shadowOf(app).checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        for (int i = 0; i < SHARES.length; i++) {
            screen.findViewById(SHARES[i]).performClick();
            // Before the install, the tap toasts the app's name and starts nothing.
            assertEquals(APPS[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
            install(PACKAGES[i], filter);
            // After the install, the same tap must target that package, attach the saved file as a
            // file URI and put the app name in the text.
            screen.findViewById(SHARES[i]).performClick();
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(PACKAGES[i], sent.getPackage());
            assertEquals(Uri.fromFile(new File(ImageEditingActivity._url)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Forest Photo Frame"));
        }
    }

    @Test
    public void moreOpensChooserWithTheShare() throws Exception {
        screen = saveFramedPhoto();
        screen.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(ImageEditingActivity._url)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void moreAppsStripShowsEachIconAndNameInServerOrder() throws Exception {
        AdapterView<?> strip = openStrip();
        assertEquals(3, strip.getCount());
        assertEquals("Snow Frame", strip.getItemAtPosition(2));
        // This getView starts its own icon download, so the wait is for this ImageView to get a
        // drawable.
        ViewGroup first = (ViewGroup) strip.getAdapter().getView(0, null, strip);
        assertEquals("Lake Frame", ((TextView) first.getChildAt(1)).getText().toString());
        ImageView icon = (ImageView) first.getChildAt(0);
        waitFor(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void tapOnAppOpensItsLinkOrToastsWithoutStore() throws Exception {
        AdapterView<?> strip = openStrip();
        shadowOf(app).checkActivities(true);
        // With no app installed for market links, tapping position 1 must show a toast.
        strip.performItemClick(null, 1, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // A market-scheme ACTION_VIEW filter stands for the store; the same tap must then open the
        // second app's market link.
        filter.addDataScheme("market");
        install("dotcom.store", filter);
        strip.performItemClick(null, 1, 1);
        assertEquals("market://details?id=dotcom.gardenframe", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedFetchIsAskedAgainAndFetchedListIsCached() throws Exception {
        // Nothing is expected to listen on port 1, so the fetch fails, no adapter is ever set and
        // openStrip returns after its five-second wait.
        System.setProperty("callapi.base", "http://localhost:1/");
        assertNull(openStrip().getAdapter());
        System.clearProperty("callapi.base");
        assertEquals(3, openStrip().getCount());
        // The unreachable base again, yet three apps: the list kept in Utils is shown without
        // asking the server.
        System.setProperty("callapi.base", "http://localhost:1/");
        assertEquals(3, openStrip().getCount());
    }

    @Test
    public void offlineHidesFooterAndFetchesNothing() throws Exception {
        goOffline();
        openStrip();
        assertEquals(View.GONE, screen.findViewById(R.id.llfooter1).getVisibility());
        assertTrue(Utils.listName.isEmpty());
    }

    @Test
    public void appEntryLackingKeyShowsNoStrip() throws Exception {
        // The server's entry for app id 102 lacks a key the screen needs: no strip appears, yet
        // the one name already read, Lake Frame, stays in listName.
        Utils.app_id = "102";
        assertNull(openStrip().getAdapter());
        assertEquals(Arrays.asList("Lake Frame"), Utils.listName);
    }
}
