/*
 * Shows the finished image with buttons to share it, go home or open the creations screen, plus a
 * strip of other app links when online. The bitmap and its file path are read from static fields
 * of ImageEditingActivity, so that screen must set both before this one opens. The app links live
 * in the static lists of Utils. If those lists already hold entries they are shown directly.
 * Otherwise CallApiForBackDialog clears them, fetches JSON on a new thread, refills them and calls
 * showMoreApps. When offline, the footer holding the strip is hidden and no request is made.
 */
package dotcom.forestphotoframe.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import dotcom.forestphotoframe.BackDialogExit.CallAPI;
import dotcom.forestphotoframe.R;
import dotcom.forestphotoframe.adapter.AppListForSa_Adapter;
import dotcom.forestphotoframe.utility.HorizontalListView;
import dotcom.forestphotoframe.utility.Utility;
import dotcom.forestphotoframe.utility.Utils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageSaveFinalActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView share_img,iv_home, iv_back,iv_my_creation, iv_whatsapp, iv_facebook, iv_hike, iv_instagram, iv_more;
    /**
     * Footer container for the app-link strip; it is hidden when there is no network.
     */
    private LinearLayout llfooter1;

    private HorizontalListView grid_More_Apps;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_save_final);
        getSupportActionBar().hide();

        bindview();

        llfooter1 = findViewById(R.id.llfooter1);

        // Only listIcon's size is checked because the fetch fills all three lists together.
        // Entries from an earlier fetch in the same process are reused without a new request.
        if (isOnline()) {
            if (Utils.listIcon.size() > 0) {
                showMoreApps();
            } else {
                CallApiForBackDialog();
            }
        } else {
            llfooter1.setVisibility(View.GONE);
        }

    }

    private void bindview(){

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_home = findViewById(R.id.iv_home);
        iv_home.setOnClickListener(this);
        iv_my_creation = findViewById(R.id.iv_my_creation);
        iv_my_creation.setOnClickListener(this);

        share_img = findViewById(R.id.share_img);
        // Displays the bitmap left in the static field by the editing screen; it is set once here
        // and not refreshed.
        share_img.setImageBitmap(ImageEditingActivity.finalEditedBitmapImage);

        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);

        iv_hike = findViewById(R.id.iv_hike);
        iv_hike.setOnClickListener(this);

        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);

        iv_more = findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The share intent is prepared before the switch, so it is built on every click but used
        // only by the share cases.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Utility.app_name + " Create By : " + Utility.package_name);

        // new File throws NullPointerException if ImageEditingActivity._url is null, so that path
        // must be set before any button here is pressed.
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                Uri.fromFile(new File(ImageEditingActivity._url)));

        switch (v.getId()){
            case R.id.iv_back :
                finish();
                break;

            case R.id.iv_home :
                Intent intent3 = new Intent(ImageSaveFinalActivity.this,MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so MainActivity starts as the
                // only activity in the task.
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent3.putExtra("ToHome",true);
                startActivity(intent3);
                finish();
                break;

            case R.id.iv_my_creation :
                Intent mycreation = new Intent(ImageSaveFinalActivity.this, MyCreation.class);
                // These are the same flags as for home; CLEAR_TASK already removes this screen, so
                // no finish() call follows.
                mycreation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mycreation);
                break;

            case R.id.iv_whatsapp :
                try {

                    // setPackage limits the intent to that one app. If the app is not installed,
                    // startActivity throws ActivityNotFoundException, and the broad catch turns it
                    // into a toast. The same pattern repeats for Facebook, Hike and Instagram.
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ImageSaveFinalActivity.this,
                            "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }break;

            case R.id.iv_facebook :
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ImageSaveFinalActivity.this,
                            "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }break;

            case R.id.iv_hike :
                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ImageSaveFinalActivity.this,
                            "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }break;

            case R.id.iv_instagram :
                try {

                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ImageSaveFinalActivity.this,
                            "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }break;

            case R.id.iv_more :
                // The intent is rebuilt on each click, so no package from an earlier share button
                // carries over, and the chooser lists every app that accepts an image send.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
        }

    }
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void showMoreApps()
    {

        grid_More_Apps = findViewById(R.id.grid_More_Apps);
        // Built from the three Utils lists, which at this point hold one entry per app in matching
        // order.
        final AppListForSa_Adapter adapterApp = new AppListForSa_Adapter(ImageSaveFinalActivity.this,
                Utils.listUrl, Utils.listIcon, Utils.listName);



        // setAdapter is posted to the UI thread because showMoreApps is also reached from the
        // network callback started on a background thread.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                grid_More_Apps.setAdapter(adapterApp);
            }
        });

        grid_More_Apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes listUrl, so the three lists must stay the same length and
                // in step.
                Uri uri = Uri.parse(Utils.listUrl.get(position));
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ImageSaveFinalActivity.this,
                            "You don't have Google Play installed", Toast.LENGTH_LONG)
                            .show();
                }

            }
        });
    }
    private void CallApiForBackDialog() {

        // The shared lists are emptied before fetching so that new entries are not appended to old
        // ones.
        Utils.listIcon.clear();
        Utils.listName.clear();
        Utils.listUrl.clear();

        // The request runs on a new thread so that the main thread is not blocked while waiting
        // for the response.
        new Thread(new Runnable() {


            @Override

            public void run() {

                    // The request path is built from a fixed prefix plus Utils.app_id; the results
                    // arrive through the ResultCallBack methods below.
                    CallAPI.callGet("", "app_link/" + "fotoable_splash2"
                            + "/" + Utils.app_id, false, new CallAPI.ResultCallBack() {

                        @Override

                        public void onSuccess(int responseCode, String strResponse) {

                            System.out.println("Response-" + strResponse);

                            System.out.println("Code-" + responseCode);

                            try {

                                // Expects an object whose "data" array holds entries with
                                // application_name, application_link and icon_link; a missing key
                                // throws JSONException.
                                JSONObject jObject = new JSONObject(strResponse);

                                JSONArray jArray = jObject.getJSONArray("data");

                                for (int d = 0; d < jArray.length(); d++)

                                {


                                    JSONObject objJson = jArray.getJSONObject(d);

                                    String app_name = objJson.getString("application_name");

                                    String app_link = objJson.getString("application_link");
                                    String icon_link = objJson.getString("icon_link");

                                    System.out.println("photo_url -" + app_name);

                                    System.out.println("photo_url -" + app_link);
                                    System.out.println("photo_url -" + icon_link);

                                    // Adding to all three lists in the same iteration keeps index
                                    // d describing one app. For example, the third entry fills
                                    // index 2 of listIcon, listName and listUrl.
                                    Utils.listIcon.add(icon_link);
                                    Utils.listName.add(app_name);
                                    Utils.listUrl.add(app_link);

                                }

                                // Reached only when the whole array parsed. On a JSONException
                                // partway through, the lists keep the entries added so far and the
                                // strip is not shown.
                                showMoreApps();

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                        // Failure and cancellation leave the lists empty, so the footer stays
                        // visible with no app links in it.
                        @Override

                        public void onFailure(int responseCode, String strResponse) {

                        }

                        public void onCancelled() {

                        }
                    });
            }
        }).start();

    }

}
