// Stand-in for Aliyun VOD short-video upload's VODSVideoUploadClientImpl (not served by any
// registry; Aliyun's VOD service is out of reach). The "VOD" is a local store, the folder
// <files dir>/vod: the cover and the video are copied there part by part under a new video id,
// with progress after each part, pause/resume, cancel, STS expiry and retries as the callbacks
// name them; then success with the video id and the stored cover's file URL, or failure.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private final Context context;
    private final Object lock = new Object();
    private File store;
    private boolean paused;
    private boolean cancelled;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expriedTime;

    public VODSVideoUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        store = new File(context.getFilesDir(), "vod");
        store.mkdirs();
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        synchronized (lock) {
            cancelled = false;
        }
        refreshSTSToken(info.accessKeyId, info.accessKeySecret, info.securityToken, info.expriedTime);
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(info, callback);
            }
        }, "vod-upload").start();
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
        synchronized (lock) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.expriedTime = expriedTime;
            lock.notifyAll();
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    @Override
    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            lock.notifyAll();
        }
    }

    @Override
    public void release() {
        cancel();
    }

    private void upload(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        File image = new File(String.valueOf(info.imagePath));
        File video = new File(String.valueOf(info.videoPath));
        if (!image.isFile() || !video.isFile()) {
            callback.onUploadFailed("FileNotExist", "no such file: " + (image.isFile() ? video : image));
            return;
        }
        synchronized (lock) {
            // The credentials are only checked for being non-empty and are never sent anywhere,
            // whereas the real Aliyun client uses them to authenticate to the VOD service.
            if (StringUtil.isEmpty(accessKeyId) || StringUtil.isEmpty(accessKeySecret) || StringUtil.isEmpty(securityToken)) {
                callback.onUploadFailed("InvalidSTSToken", "the STS credentials are missing");
                return;
            }
        }
        // The video id is made locally from a random UUID without dashes; with the real client the
        // id is assigned by the VOD service.
        String videoId = UUID.randomUUID().toString().replace("-", "");
        File storedImage = new File(store, videoId + extension(image));
        File storedVideo = new File(store, videoId + extension(video));
        long total = image.length() + video.length();
        byte[] part = new byte[(int) (info.partSize > 0 ? info.partSize : 1024 * 1024)];
        int retries = info.vodHttpClientConfig == null ? 0 : info.vodHttpClientConfig.maxRetryCount;
        for (int attempt = 0; ; attempt++) {
            try {
                long done = copy(image, storedImage, part, 0, total, callback);
                if (done >= 0) {
                    done = copy(video, storedVideo, part, done, total, callback);
                }
                if (done < 0) {
                    storedImage.delete();
                    storedVideo.delete();
                    return;
                }
                callback.onUploadSucceed(videoId, Uri.fromFile(storedImage).toString());
                return;
            } catch (IOException e) {
                if (attempt >= retries) {
                    storedImage.delete();
                    storedVideo.delete();
                    callback.onUploadFailed("UploadFailed", String.valueOf(e.getMessage()));
                    return;
                }
                callback.onUploadRetry("UploadFailed", String.valueOf(e.getMessage()));
                callback.onUploadRetryResume();
            }
        }
    }

    /** Copies one file part by part; returns the bytes done so far, or -1 once cancelled. */
    private long copy(File from, File to, byte[] part, long done, long total, VODSVideoUploadCallback callback)
            throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            int read;
            while ((read = in.read(part)) > 0) {
                if (!awaitTurn(callback)) {
                    return -1;
                }
                out.write(part, 0, read);
                done += read;
                callback.onUploadProgress(done, total);
            }
            return done;
        } finally {
            in.close();
            out.close();
        }
    }

    /** Waits while paused or while the STS token has expired (reported once); false once cancelled. */
    private boolean awaitTurn(VODSVideoUploadCallback callback) {
        boolean expiryReported = false;
        synchronized (lock) {
            while (!cancelled && (paused || expired())) {
                if (!paused && !expiryReported) {
                    expiryReported = true;
                    callback.onSTSTokenExpried();
                    continue;
                }
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return !cancelled;
        }
    }

    /** STS expiry times are UTC, e.g. 2026-12-16T06:00:00Z; one that can't be read is taken as valid. */
    private boolean expired() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return expriedTime != null && format.parse(expriedTime).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    private static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
