/*
 * Uses one frame-over-photo layout for both picking and saving. The frame image comes from the
 * starting intent, and a gallery pick fills the photo view through onActivityResult. Save renders
 * the whole layout to a bitmap and writes it as a new JPEG; only then does it hand the bitmap and
 * path to the next screen through static fields.
 */
package dotcom.forestphotoframe.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import dotcom.forestphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the frame FrmID over a photo picked from the gallery. Save writes the framed photo, as
 * shown, into the app's pictures folder and opens the final screen.
 */
public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    // Read by ImageSaveFinalActivity: the framed image and the path of its file.
    public static Bitmap finalEditedBitmapImage;
    public static String _url;

    /**
     * Kept as a field because onActivityResult fills it and onClick checks it before saving.
     */
    private ImageView iv_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame view then shows the resource id from the FrmID extra, or R.mipmap.f1 when the
        // intent carries none.
        setContentView(R.layout.activity_image_editing);
        ((ImageView) findViewById(R.id.iv_frame)).setImageResource(getIntent().getIntExtra("FrmID", R.mipmap.f1));
        iv_photo = findViewById(R.id.iv_photo);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the gallery and save buttons register this listener, so any other id here is the
        // save button.
        if (v.getId() == R.id.btn_gallery) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        } else if (iv_photo.getDrawable() == null) {
            // A save with no photo shown is refused with a toast, and nothing is rendered or
            // written.
            Toast.makeText(this, "Pick a photo first", Toast.LENGTH_LONG).show();
        } else {
            saveImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested; a cancelled pick leaves any earlier photo in place.
        if (resultCode == RESULT_OK) {
            iv_photo.setImageURI(data.getData());
        }
    }

    private void saveImage() {
        // The container is drawn at its on-screen pixel size, so this must run after layout: a
        // width or height of 0 makes createBitmap throw IllegalArgumentException.
        View picture = findViewById(R.id.fl_picture);
        Bitmap framed = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(framed));
        try {
            // createTempFile puts a random part between prefix and suffix, so each save adds a new
            // file and never replaces the last one.
            File file = File.createTempFile("Frame_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            FileOutputStream out = new FileOutputStream(file);
            framed.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            // The statics are set only after the file is closed and before the next screen starts,
            // so that screen reads a bitmap and a path that match.
            finalEditedBitmapImage = framed;
            _url = file.getPath();
            startActivity(new Intent(this, ImageSaveFinalActivity.class));
        } catch (IOException e) {
            // On failure neither static changes and no screen opens; both still hold the previous
            // save, if there was one.
            Toast.makeText(this, "Image can't be saved", Toast.LENGTH_LONG).show();
        }
    }
}
