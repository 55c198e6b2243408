/*
 * Loads the picture named by the "path" extra into a CropImageView, downsampled so that neither
 * side exceeds 2048 pixels, and fixes the aspect ratio when asked to. Tapping done compresses the
 * cropped bitmap to a quality-90 JPEG in the app's external Pictures folder and returns its path.
 * A write failure finishes the activity without a result.
 */
package com.edmodo.cropper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welvorio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at "path" with the cropper's CropImageView, held to "width":"height" when
 * "fixed_ratio" is set. Returns "clipPicture", the path of the cropped JPEG.
 */
public class ClipPictureActivity extends AppCompatActivity {

    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_activity);
        Bundle bundle = getIntent().getExtras();
        String path = bundle.getString("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For a 5000x3000 file, 5000/1 = 5000
        // and 5000/2 = 2500 are too large while 5000/4 = 1250 fits, so the bitmap decodes at
        // 1250x750. An unreadable file leaves outWidth at -1, so the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        final CropImageView cropImageView = findViewById(R.id.clip_image);
        cropImageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        cropImageView.setFixedAspectRatio(bundle.getBoolean("fixed_ratio"));
        // Each side is scaled by 100 and rounded to an int, so 1.5 by 1 becomes 150:100. Missing
        // floats read as 0.
        cropImageView.setAspectRatio(Math.round(bundle.getFloat("width") * 100), Math.round(bundle.getFloat("height") * 100));
        findViewById(R.id.clip_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File clip = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "_clip.jpg");
                    FileOutputStream out = new FileOutputStream(clip);
                    cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    setResult(RESULT_OK, new Intent().putExtra("clipPicture", clip.getPath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }
}
