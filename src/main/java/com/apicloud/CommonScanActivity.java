/*
 * A QR scanner screen. Once the preview surface exists it checks the camera permission, asking for
 * it if needed, then opens the camera on that surface. Frames are decoded one at a time through
 * one-shot preview callbacks. The first decoded code becomes the result and closes the screen, and
 * destroying the surface releases the camera.
 */
package com.apicloud;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvorio.R;

import java.io.IOException;

/**
 * Scans a QR code from the camera's preview frames. Returns "result", the decoded text.
 */
public class CommonScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    Camera camera;
    private SurfaceHolder holder;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);
        ((SurfaceView) findViewById(R.id.scan_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept because the camera may open only later, after the permission answer arrives.
        this.holder = holder;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as refusal and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    private void openCamera() {
        try {
            // Camera.open() opens the first back-facing camera and throws a RuntimeException when
            // it is missing or in use; that failure also closes the screen.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot delivery hands over a single frame, so frames never queue up;
            // onPreviewFrame re-arms it after each failed frame.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // The whole frame, from 0,0 at full preview size, is fed in as luminance, which
            // matches the leading Y plane of the default NV21 preview bytes.
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        } catch (ReaderException e) {
            // No code was found in this frame, so it asks for the next one; scanning continues
            // until a decode succeeds or the screen closes.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Null-checked because the camera may never have opened, and nulled after release so a
        // second call does nothing.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
