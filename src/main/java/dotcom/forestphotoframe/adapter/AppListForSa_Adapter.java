/*
 * The names list is the adapter's data, so the count and the item text come from it, while icons
 * is a second list read at the same position. Each getView builds a new column of icon over name
 * and starts a thread that downloads that position's icon. The thread posts the decoded bitmap
 * back to the main thread, where it is set on that same ImageView.
 */
package dotcom.forestphotoframe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows each other app's icon, loaded from its link, over its name; the screen opens the links.
 */
public class AppListForSa_Adapter extends ArrayAdapter<String> {
    /**
     * Stored as given, not copied, and indexed by name position: it must hold at least as many
     * entries as names, or getView throws IndexOutOfBoundsException.
     */
    private ArrayList<String> icons;

    public AppListForSa_Adapter(Context context, ArrayList<String> links, ArrayList<String> icons,
                                ArrayList<String> names) {
        super(context, 0, names);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call makes new views and starts a fresh download,
        // even for a position already shown.
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(getContext());
        loadIcon(icons.get(position), icon);
        item.addView(icon);
        TextView name = new TextView(getContext());
        name.setText(getItem(position));
        item.addView(name);
        return item;
    }

    // Off the UI thread; an app whose icon can't be had shows its name alone.
    private static void loadIcon(final String link, final ImageView icon) {
        // Views may be changed only on the main thread, so the download thread hands the bitmap to
        // a Handler on the main looper.
        final Handler uiThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(link).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    uiThread.post(new Runnable() {
                        @Override
                        public void run() {
                            icon.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A malformed or empty link throws MalformedURLException, which is an
                    // IOException, so it also ends here and nothing is posted.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
