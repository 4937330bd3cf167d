/*
 * Reads the pictures folder once, in onCreate, and shows each file as a cell of a two-column grid.
 * Files saved later appear only when the screen is created again.
 */
package dotcom.forestphotoframe.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/**
 * Lists the framed images saved in the app's pictures folder, each shown as an image.
 */
public class MyCreation extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(2);
        // Item layout 0 is never inflated, since getView builds each cell itself; listFiles has no
        // fixed order, so cells need not follow the order of saving.
        grid.setAdapter(new ArrayAdapter<File>(this, 0,
                getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                // Decodes at full size on every call; decodeFile gives null for a file it cannot
                // decode, which leaves that cell empty.
                imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return imageView;
            }
        });
        setContentView(grid);
    }
}
