/*
 * Runs CameraActivity the way WebPageModule starts it and checks both kinds of result. In photo
 * mode a tap returns the picture, saved byte for byte, plus a thumbnail. In record mode a
 * recording runs to its maximum length and returns the video path and a cover image. PictureCamera
 * replaces the camera shadow, so taking a picture answers at once with test-made JPEG bytes.
 */
package com.cjt2325.cameralibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.welvorio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** The camera's shadow, handing over the picture the test made. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates the shadow instance itself; each test sets it before
         * the screen starts.
         */
        static byte[] jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Only the JPEG callback runs, synchronously and with a null camera; no shutter or raw
            // callback is called.
            jpegCallback.onPictureTaken(jpeg, null);
        }
    }

    @Test
    @Config(shadows = PictureCamera.class)
    public void tapTakesAPicture() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 800x600 blank bitmap compressed at quality 90 gives a real JPEG for the picture and
        // thumbnail code to read.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureCamera.jpeg = jpeg.toByteArray();
        CameraActivity activity = startAsWebPageModule(0, 10, 257);

        activity.findViewById(R.id.camera_shutter).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("capture", shadow.getResultIntent().getStringExtra("type"));
        // The picture file must hold exactly these bytes, so the screen stores the JPEG as it was
        // received.
        assertArrayEquals(PictureCamera.jpeg, Files.readAllBytes(new File(shadow.getResultIntent().getStringExtra("picturePath")).toPath()));
        assertTrue(new File(shadow.getResultIntent().getStringExtra("thumbnailPath")).length() > 0);
    }

    @Test
    public void recordsFromMinimumUpToMaximumSeconds() throws Exception {
        CameraActivity activity = startAsWebPageModule(1, 10, 258);

        activity.findViewById(R.id.camera_shutter).performClick();
        String videoPath = shadowOf(activity.recorder).getOutputPath();
        // The metadata shadow has no frames for an unknown path; a frame at time 0 gives the cover
        // something to read.
        ShadowMediaMetadataRetriever.addFrame(videoPath, 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.camera_shutter).performClick();
        // A second tap straight away, under the 1 s minimum, must not end the screen.
        assertFalse(activity.isFinishing());

        // Ten seconds of clock reaches the 10 s maximum, and only then is the result set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("record", shadow.getResultIntent().getStringExtra("type"));
        assertEquals(videoPath, shadow.getResultIntent().getStringExtra("videoPath"));
        assertTrue(new File(shadow.getResultIntent().getStringExtra("coverPath")).length() > 0);
    }

    /** Starts the screen as WebPageModule's recordVideo/openCameraAccess do, once the preview surface exists. */
    private static CameraActivity startAsWebPageModule(int minSeconds, int maxSeconds, int buttonState) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A bare Activity acts as the calling page, so the intent it started can be read back from
        // its shadow.
        Activity webPage = Robolectric.buildActivity(Activity.class).setup().get();
        CameraActivity.startCameraActivity(webPage, minSeconds, maxSeconds, "#44bf19", buttonState, 600);
        ShadowActivity.IntentForResult started = shadowOf(webPage).getNextStartedActivityForResult();
        assertEquals(600, started.requestCode);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        // Robolectric never fires the surface callbacks itself; firing surfaceCreated lets the
        // screen start its preview.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.camera_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }
}
