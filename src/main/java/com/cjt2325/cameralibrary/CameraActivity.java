/*
 * Runs a camera screen on the android.hardware.Camera API with a SurfaceView preview. The camera
 * opens only after the preview surface exists and both camera and microphone permissions are
 * granted, and surfaceDestroyed releases the recorder and the camera. What the shutter does
 * depends on buttonState and on whether a MediaRecorder exists; a non-null recorder is the
 * recording flag. Every path ends the activity: a capture or a recording writes its files to the
 * app's external DCIM folder and sets RESULT_OK, while a failure logs and finishes with the
 * default canceled result.
 */
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.welvorio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture (tap) or records a video (long press, or tap when only recording is allowed;
 * a tap stops it) with the device camera. Returns "type" "capture" with picturePath and
 * thumbnailPath, or "record" with videoPath and coverPath.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * These are the values for buttonState. Any other value acts like capture-only: a tap
     * captures, and a long press does nothing.
     */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    /**
     * Both are checked before the camera opens, so even a capture-only session needs microphone
     * permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Null until openCamera succeeds, and null again after surfaceDestroyed.
     */
    Camera camera;
    /**
     * Non-null exactly while a recording is being set up or running; the shutter and long-press
     * handlers branch on it.
     */
    MediaRecorder recorder;
    private SurfaceHolder holder;
    private Button shutter;
    private int minSeconds;
    private int maxSeconds;
    private int buttonState;
    /**
     * Taken from elapsedRealtime when recording starts and used for the minimum-length check;
     * changes to the wall clock do not affect it.
     */
    private long recordStart;
    private String videoPath;
    private final Handler handler = new Handler();
    /**
     * Posted with a maxSeconds delay to end a recording automatically. It is removed whenever a
     * recording stops or the surface goes away.
     */
    private final Runnable stopRecord = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    /**
     * color must be a string that Color.parseColor accepts, such as "#RRGGBB". A minSeconds or
     * maxSeconds of 0 means no limit on that side.
     */
    public static void startCameraActivity(Activity activity, int minSeconds, int maxSeconds,
                                           String color, int buttonState, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("minSeconds", minSeconds);
        intent.putExtra("maxSeconds", maxSeconds);
        intent.putExtra("color", color);
        intent.putExtra("buttonState", buttonState);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        minSeconds = getIntent().getIntExtra("minSeconds", 0);
        maxSeconds = getIntent().getIntExtra("maxSeconds", 0);
        buttonState = getIntent().getIntExtra("buttonState", BUTTON_STATE_BOTH);
        shutter = findViewById(R.id.camera_shutter);
        shutter.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("color")));
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder != null) {
                    // Taps before minSeconds has passed are ignored. With minSeconds 3, a tap at
                    // 2.5 s keeps recording and a tap at 3 s stops it.
                    if (SystemClock.elapsedRealtime() - recordStart >= minSeconds * 1000L) {
                        stopRecord();
                    }
                } else if (buttonState == BUTTON_STATE_ONLY_RECORDER) {
                    startRecord();
                } else {
                    capture();
                }
            }
        });
        shutter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it when the finger
                // lifts. A long press during a recording does nothing.
                if (recorder == null && buttonState == BUTTON_STATE_BOTH) {
                    startRecord();
                }
                return true;
            }
        });
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Stored for openCamera and startRecord, which can run later, after the permission dialog
        // has closed.
        this.holder = holder;
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // If any permission is missing, both are requested, and opening the camera waits
                // for onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial closes the screen. An empty grantResults array, which Android delivers when
        // the request is interrupted, passes through to openCamera.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        openCamera();
    }

    private void openCamera() {
        try {
            // Opens the first back-facing camera. A camera in use throws RuntimeException, and on
            // a device with no back camera open returns null, so the next call's
            // NullPointerException is caught as well.
            camera = Camera.open();
            // Preview and saved JPEGs are both turned 90 degrees for a portrait screen, whatever
            // the sensor's own orientation is.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(90);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The pending auto-stop is cancelled first, because stopRecord would otherwise touch the
        // recorder released just below.
        handler.removeCallbacks(stopRecord);
        if (recorder != null) {
            // The recorder is released without stop, so a recording still running when the surface
            // goes away is dropped and no result is set.
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void capture() {
        // The callback saves the files and finishes the activity, so the preview is never
        // restarted after the shot.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    File picture = newFile(".jpg");
                    FileOutputStream out = new FileOutputStream(picture);
                    out.write(data);
                    out.close();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at a quarter of each side, so a 4000x3000 photo gives a 1000x750
                    // thumbnail.
                    options.inSampleSize = 4;
                    File thumbnail = newFile("_thumbnail.jpg");
                    saveJpeg(BitmapFactory.decodeByteArray(data, 0, data.length, options), thumbnail);
                    setResult(RESULT_OK, new Intent().putExtra("type", "capture")
                            .putExtra("picturePath", picture.getPath())
                            .putExtra("thumbnailPath", thumbnail.getPath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The activity finishes even after a write error, in which case no result is set.
                finish();
            }
        });
    }

    private void startRecord() {
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            // unlock hands the camera to MediaRecorder, and stopRecord locks it back.
            camera.unlock();
            videoPath = newFile(".mp4").getPath();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // Sources must be set before the output format, and encoders, size and bit rate after
            // it; otherwise MediaRecorder throws IllegalStateException, which is caught below.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(size.width, size.height);
            // 2 * 1024 * 1024 = 2097152 bits per second.
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            // Marks the file so that players rotate it 90 degrees, matching the portrait preview.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(holder.getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Reached only when start succeeded, so the timer and button text reflect a running
        // recording.
        recordStart = SystemClock.elapsedRealtime();
        shutter.setText(R.string.camera_stop);
        if (maxSeconds > 0) {
            // For example, maxSeconds 15 schedules stopRecord 15000 ms after the start.
            handler.postDelayed(stopRecord, maxSeconds * 1000L);
        }
    }

    private void stopRecord() {
        // Cancels the auto-stop so that a manual stop is not followed by a second call.
        handler.removeCallbacks(stopRecord);
        try {
            // stop throws RuntimeException when no valid data was recorded, for example when a
            // recording stops almost at once with minSeconds 0. The exception is caught, and the
            // activity finishes without a result.
            recorder.stop();
            recorder.release();
            recorder = null;
            // Takes the camera back from MediaRecorder before surfaceDestroyed releases it.
            camera.lock();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            File cover = newFile("_cover.jpg");
            // The frame at time 0 becomes the cover JPEG.
            saveJpeg(retriever.getFrameAtTime(0), cover);
            retriever.release();
            setResult(RESULT_OK, new Intent().putExtra("type", "record")
                    .putExtra("videoPath", videoPath)
                    .putExtra("coverPath", cover.getPath()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        finish();
    }

    private File newFile(String suffix) {
        // Files are named by the current millisecond plus the suffix. The picture and its
        // thumbnail come from separate calls, so their name stems may differ.
        return new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + suffix);
    }

    private static void saveJpeg(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }
}
