/*
 * A player screen built on AliVcMediaPlayer. onCreate reads the intent, wires the surface and
 * player listeners, and starts preparing the url. Once the player is prepared it seeks and starts,
 * and play() arms a one-second Handler tick that reports the position and enforces the trial
 * limit. The tick, the play button and onDestroy all share limit and mPlayer on the main thread.
 */
package com.alilibrary;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.baselibrary.MessageBus;
import com.welvorio.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频播放: 播放 "url", 标题 "title", 从 "playTime" 秒处开始; "outh" 为 0 且 "viewTime" 大于 0 时
 * 只能试看 viewTime 秒. 播放中每秒发 MessageBus "playTime", 离开时发 "closePlay", 都是毫秒位置.
 */
public class AliVideoPlayActivity extends AppCompatActivity {

    /**
     * Tick period in milliseconds, giving one position report per second while playing.
     */
    private static final int TICK = 1000;

    private AliVcMediaPlayer mPlayer;
    private ImageView playButton;
    /**
     * Trial cutoff in milliseconds of playback position; 0 means there is no cutoff.
     */
    private int limit;
    private final Handler handler = new Handler();

    /**
     * Runs once per TICK and reschedules itself only while the player reports playing, so after a
     * pause or the trial stop the chain ends until play() starts it again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Pauses once the position reaches the cutoff. With viewTime 30 that happens at 30000
            // ms or on the first tick after it, since the check runs only once a second.
            if (limit > 0 && mPlayer.getCurrentPosition() >= limit) {
                mPlayer.pause();
                playButton.setImageResource(R.drawable.ic_media_play);
            }
            if (mPlayer.isPlaying()) {
                post("playTime");
                handler.postDelayed(this, TICK);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_video_play_activity);
        ((TextView) findViewById(R.id.ali_video_title)).setText(getIntent().getStringExtra("title"));
        final int playTime = getIntent().getIntExtra("playTime", 0);
        int viewTime = getIntent().getIntExtra("viewTime", 0);
        // Only viewers with outh 0 get a cutoff: viewTime 30 gives limit 30000, while any non-zero
        // outh gives 0, and so does viewTime 0.
        limit = getIntent().getIntExtra("outh", 0) == 0 ? viewTime * 1000 : 0;

        SurfaceView surfaceView = findViewById(R.id.ali_video_surface);
        mPlayer = new AliVcMediaPlayer(this, surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mPlayer.setVideoSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mPlayer.setSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        mPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                // playTime comes in seconds and seekTo takes milliseconds, so a resume point of 90
                // seeks to 90000; a value of 0 starts from the beginning.
                if (playTime > 0) {
                    mPlayer.seekTo(playTime * 1000);
                }
                play();
            }
        });
        mPlayer.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {
                playButton.setImageResource(R.drawable.ic_media_play);
            }
        });
        mPlayer.prepareToPlay(getIntent().getStringExtra("url"));

        playButton = findViewById(R.id.ali_video_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    playButton.setImageResource(R.drawable.ic_media_play);
                } else if (limit == 0 || mPlayer.getCurrentPosition() < limit) {
                    play();
                }
            }
        });
        findViewById(R.id.ali_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void play() {
        mPlayer.play();
        playButton.setImageResource(R.drawable.ic_media_pause);
        // Removing first keeps a single tick chain even when play() is called while a tick is
        // already pending.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    private void post(String codeType) {
        EventBus.getDefault().post(new MessageBus.Builder().codeType(codeType).param1(mPlayer.getCurrentPosition()).build());
    }

    @Override
    protected void onDestroy() {
        // Stopped before the player is destroyed, so no tick touches it afterwards.
        handler.removeCallbacks(tick);
        // Only a real exit sends closePlay; a destroy caused by a configuration change does not.
        if (isFinishing()) {
            post("closePlay");
        }
        mPlayer.stop();
        mPlayer.destroy();
        super.onDestroy();
    }
}
