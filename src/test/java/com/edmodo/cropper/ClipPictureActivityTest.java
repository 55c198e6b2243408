/*
 * Writes a blank 400 by 200 PNG to the app cache and opens ClipPictureActivity on it with
 * fixed_ratio set and a 1 to 1 width and height. It then presses the done button. The activity
 * must finish with RESULT_OK and put under clipPicture the path of a file that decodes to a square
 * image.
 */
package com.edmodo.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.welvorio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ClipPictureActivityTest {

    @Test
    public void returnsTheCropAtTheFixedRatio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        // The source is twice as wide as it is tall, so a square result can only come from the
        // fixed ratio and not from the picture's own shape.
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(app, ClipPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", picture.getPath());
        bundle.putBoolean("fixed_ratio", true);
        bundle.putFloat("width", 1f);
        bundle.putFloat("height", 1f);
        intent.putExtras(bundle);
        ClipPictureActivity activity = Robolectric.buildActivity(ClipPictureActivity.class, intent).setup().get();

        activity.findViewById(R.id.clip_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String clipPicture = shadowOf(activity).getResultIntent().getStringExtra("clipPicture");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which fills outWidth and outHeight without allocating pixels; a
        // missing or undecodable file leaves outWidth not above zero and fails the next check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(clipPicture, options);
        assertTrue(options.outWidth > 0);
        assertEquals(options.outWidth, options.outHeight);
    }
}
