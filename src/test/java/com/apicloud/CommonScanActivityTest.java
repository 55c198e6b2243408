/*
 * Feeds camera preview frames to CommonScanActivity. A frame without a code must leave it
 * scanning. Once a QR code is decoded, it must finish with RESULT_OK and the code's text in the
 * "result" extra. Camera permission is granted first, and the surface callbacks are called by
 * hand, because Robolectric's fake holder never creates a surface.
 */
package com.apicloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvorio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CommonScanActivityTest {

    @Test
    public void returnsTheTextOfTheQrCodeInTheCameraFrames() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonScanActivity.class);
        intent.putExtra("ScanMode", 768);
        CommonScanActivity activity = Robolectric.buildActivity(CommonScanActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.scan_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        ShadowCamera camera = shadowOf(activity.camera);

        // A frame of zeros holds no code, so the screen must stay open.
        camera.invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertFalse(activity.isFinishing());

        camera.invokePreviewCallback(frameShowing("https://example.com/pay?id=7"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.com/pay?id=7", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    /** A 640x480 NV21 preview frame (the camera's default) with a QR code in the middle. */
    private static byte[] frameShowing(String text) throws Exception {
        // A 400 by 400 module bitmap encoding the text.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The code covers x 120 to 519 and y 40 to 439: (640 - 400) / 2 = 120 and (480 -
                // 400) / 2 = 40 centre it. Dark modules get luma 0, the rest 255.
                boolean dark = x >= 120 && x < 520 && y >= 40 && y < 440 && code.get(x - 120, y - 40);
                frame[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Bytes from 307200 up to 460800 are the interleaved chroma; 128 makes them neutral,
        // giving a grey-scale image.
        java.util.Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        return frame;
    }
}
