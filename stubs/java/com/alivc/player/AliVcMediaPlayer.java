// Stand-in for the Aliyun legacy player SDK's AliVcMediaPlayer, which no registry serves.
// It hands playback on to Android's MediaPlayer. Player states as the callers read them:
// 2 playing, 3 stopped (also after completion), 4 paused (also prepared and not yet started).
package com.alivc.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

public class AliVcMediaPlayer implements MediaPlayer {

    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, STOPPED = 3, PAUSED = 4, PREPARED = 5, COMPLETED = 6;

    private final Context context;
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private int state = IDLE;
    private int bufferPercent;
    private boolean firstFrame;
    private String refer;
    private VideoScalingMode scalingMode;

    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerFrameInfoListener frameInfoListener;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaPlayerSeekCompleteListener seekCompleteListener;
    private MediaPlayerStoppedListener stoppedListener;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.context = context;
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                state = PREPARED;
                if (scalingMode != null) {
                    player.setVideoScalingMode(android.media.MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                }
                if (preparedListener != null) preparedListener.onPrepared();
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                state = STOPPED;
                if (errorListener != null) errorListener.onError(what, "playback error " + what + "/" + extra);
                return true;
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                state = COMPLETED;
                if (completedListener != null) completedListener.onCompleted();
            }
        });
        player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                if (seekCompleteListener != null) seekCompleteListener.onSeekCompleted();
            }
        });
        player.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        });
    }

    /** No cache in this stand-in: the stream is read straight from its URL. */
    public void setPlayingCache(boolean enable, String dir, int maxSeconds, long maxSizeMB) {
    }

    /** Callers only turn looping off, so every stream plays once. */
    public void setCirclePlay(boolean circlePlay) {
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void enableNativeLog() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setVideoSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setSurfaceChanged() {
    }

    public void prepareToPlay(String url) {
        player.reset();
        state = PREPARING;
        firstFrame = true;
        bufferPercent = 0;
        try {
            Map<String, String> headers = new HashMap<String, String>();
            if (refer != null) headers.put("Referer", refer);
            player.setDataSource(context, Uri.parse(url), headers);
            player.prepareAsync();
        } catch (final Exception e) {
            state = STOPPED;
            // As an asynchronous player does, a failed open is reported after prepareToPlay returns.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) errorListener.onError(-1, String.valueOf(e.getMessage()));
                }
            });
        }
    }

    public void play() {
        if (hasMedia()) {
            player.start();
            state = PLAYING;
            // The first frame is reported once playback first starts after a prepare.
            if (firstFrame) {
                firstFrame = false;
                if (frameInfoListener != null) frameInfoListener.onFrameInfoListener();
            }
        }
    }

    public void pause() {
        if (state == PLAYING) {
            player.pause();
            state = PAUSED;
        }
    }

    public void stop() {
        if (hasMedia()) {
            player.stop();
        }
        if (state != IDLE) {
            state = STOPPED;
            if (stoppedListener != null) stoppedListener.onStopped();
        }
    }

    public void destroy() {
        player.release();
        state = IDLE;
    }

    public void seekTo(int msec) {
        if (hasMedia()) player.seekTo(msec);
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    public int getPlayerState() {
        return state == COMPLETED ? STOPPED : state == PREPARED ? PAUSED : state;
    }

    public int getCurrentPosition() {
        return hasMedia() ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return hasMedia() ? player.getDuration() : 0;
    }

    public int getBufferPosition() {
        return getDuration() * bufferPercent / 100;
    }

    /** Timing figures of the native player; this stand-in keeps none. */
    public Map<String, String> getAllDebugInfo() {
        return new HashMap<String, String>();
    }

    private boolean hasMedia() {
        return state == PREPARED || state == PLAYING || state == PAUSED || state == COMPLETED;
    }

    public void setPreparedListener(MediaPlayerPreparedListener l) { preparedListener = l; }

    public void setPcmDataListener(MediaPlayerPcmDataListener l) { }

    public void setCircleStartListener(MediaPlayerCircleStartListener l) { }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener l) { frameInfoListener = l; }

    public void setErrorListener(MediaPlayerErrorListener l) { errorListener = l; }

    public void setCompletedListener(MediaPlayerCompletedListener l) { completedListener = l; }

    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener l) { seekCompleteListener = l; }

    public void setStoppedListener(MediaPlayerStoppedListener l) { stoppedListener = l; }
}
