/*
 * Embeds a video player in the host web view as a native overlay that JavaScript opens, hides,
 * shows and closes through the jsmethod_ entry points. Opening tears down any earlier instance,
 * then inflates the control layout, creates the player on its SurfaceView, starts preparing the
 * URL read through JsParamsUtil, and inserts the container into the window at the requested
 * position. Player callbacks reach the module through weakly held listener objects and update the
 * play button, loading spinner, cover image and progress bar. A main-thread timer redraws progress
 * each second until completion or teardown, and a second handler hides the controls three seconds
 * after they appear. The fullscreen and back buttons swap the activity orientation and re-insert
 * the container with full-window or original layout params.
 */
package com.zendetia;

import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.baselibrary.MessageBus;
import com.baselibrary.utils.CommonUtil;
import com.baselibrary.utils.GlideLoader;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIScrollVideo extends UZModule {

    private static final String TAG = "UIScrollVideo";

    public UIScrollVideo(UZWebView webView){
        super(webView);
    }

    /**
     * Transparent container holding mPlayerView; it is the view added to and removed from the
     * window, and a null value means nothing is on screen.
     */
    private MainLayout mMainView;

    private JsParamsUtil mJsParamsUtil;
    private UZModuleContext mModuleContext;
    private AliVcMediaPlayer mPlayer;

    private View mPlayerView;
    private SurfaceView mSurfaceView;
    private View topBar;
    private ImageView thumbnails;
    private TextView positionTxt;
    private TextView durationTxt;
    private SeekBar progressBar;
    private TextView tvTitle;
    private ImageView btnPlay;
    private ImageView fullscreen;
    private ImageView back;
    private ProgressBar loading;
    private View viewLayout;

    //隐藏控制界面，3秒后触发
    private Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Guards against a delayed hide message arriving before the layout has been inflated.
            if (viewLayout != null) {
                viewLayout.setVisibility(View.GONE);
            }

        }
    };
    /**
     * True from a seek request until the player reports the seek finished or a new frame, so the
     * progress display stops snapping the thumb back to the old position meanwhile.
     */
    private boolean inSeek = false;
    /**
     * Set by onCompleted and cleared by start(); it decides whether a seek made after the end
     * should block progress updates.
     */
    private boolean isCompleted = false;
    /**
     * Drives the once-per-second progress refresh; each tick calls showVideoProgressInfo, which
     * schedules the next tick, so the loop runs until stopUpdateTimer removes message 0.
     */
    private Handler progressUpdateTimer = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            showVideoProgressInfo();
        }
    };

    /**
     * Stores the call context first because every JsParamsUtil lookup made later in init() reads
     * mModuleContext.
     */
    public void jsmethod_open(UZModuleContext moduleContext) {
        Log.e(TAG, "jsmethod_open: " );
        mModuleContext = moduleContext;
        mJsParamsUtil = JsParamsUtil.getInstance();
        // Destroys any earlier player and removes its view, which leaves mMainView null before the
        // check below.
        close();
        if (mMainView != null) {
            mMainView.setVisibility(View.VISIBLE);
        } else {
            init();
        }
        // Registers for MessageBus events delivered to onEvent; close() unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps the player and view alive so jsmethod_show can resume from the same position.
     */
    public void jsmethod_hide(UZModuleContext moduleContext) {
        if (mMainView != null) {
            mMainView.setVisibility(View.GONE);
            pause();
        }
    }

    public void jsmethod_show(UZModuleContext moduleContext) {
        if (mMainView != null) {
            mMainView.setVisibility(View.VISIBLE);
            resume();
        }
    }

    public void jsmethod_close(UZModuleContext moduleContext) {
        close();
    }

    /**
     * The order matters: initPlayer needs mSurfaceView, and start() touches btnPlay and loading,
     * so the views must exist first; insertView then adds the inflated mPlayerView to the
     * container.
     */
    private void init(){
        initView();
        initPlayer();
        insertView();
    }

    /**
     * 初始化界面
     */
    private void initView(){
        initPlayerView();
    }

    /**
     * 初始化播放控制界面
     */
    private void initPlayerView() {
        // Inflated without a parent; the view is attached later by addChildViews, which is why it
        // can be re-added after each re-insertion.
        mPlayerView = mContext.getLayoutInflater().inflate(R.layout.view_scroll_video_play,null);
        mSurfaceView = mPlayerView.findViewById(R.id.surfaceView);
        thumbnails = mPlayerView.findViewById(R.id.thumbnails);
        positionTxt = mPlayerView.findViewById(R.id.currentPosition);
        durationTxt = mPlayerView.findViewById(R.id.totalDuration);
        progressBar = mPlayerView.findViewById(R.id.progress);
        tvTitle = mPlayerView.findViewById(R.id.tv_title);
        btnPlay = mPlayerView.findViewById(R.id.btn_play);
        fullscreen = mPlayerView.findViewById(R.id.fullscreen);
        viewLayout = mPlayerView.findViewById(R.id.view_layout);
        topBar = mPlayerView.findViewById(R.id.topBar);
        back = mPlayerView.findViewById(R.id.back);
        loading = mPlayerView.findViewById(R.id.loading);

        //进度条拖动
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //跳转到拖动位置
                if (mPlayer != null) {
                    mPlayer.seekTo(seekBar.getProgress());
                    // After completion the progress timer is stopped, so no blocking flag is kept;
                    // otherwise display updates pause until the seek is reported. Example:
                    // dragging to 45000 calls seekTo(45000), and the timer ticks leave the bar
                    // untouched until onSeekCompleted or onFrameInfoListener clears inSeek.
                    if (isCompleted) {
                        inSeek = false;
                    } else {
                        inSeek = true;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        //播放surface回调
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface only exists once the SurfaceView is attached to a window, which
                // happens in insertView after the player is created, so mPlayer is normally set
                // here.
                holder.setKeepScreenOn(true);
                if (mPlayer != null) {
                    mPlayer.setVideoSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                if (mPlayer != null) {
                    // Lets the player adapt its output when the surface size changes, such as
                    // after a fullscreen switch.
                    mPlayer.setSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        tvTitle.setText(mJsParamsUtil.title(mModuleContext));
        tvTitle.setTextSize(mJsParamsUtil.titleSize(mModuleContext));
        tvTitle.setTextColor(mJsParamsUtil.titleColor(mModuleContext));
        // The cover image stays visible until onPrepared hides it.
        if (!CommonUtil.isBlank(mJsParamsUtil.cover(mModuleContext))) {
            GlideLoader.LoderImage(mContext, mJsParamsUtil.cover(mModuleContext),thumbnails);
            thumbnails.setVisibility(View.VISIBLE);
        }

        //播放按钮：2 播放中，4 暂停，3 已停止
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States other than the three handled ones are ignored, so taps while preparing do
                // nothing.
                if (mPlayer.getPlayerState() == 2) {
                    pause();
                } else if (mPlayer.getPlayerState() == 4) {
                    resume();
                } else if (mPlayer.getPlayerState() == 3) {
                    replay();
                }
            }
        });
        // Both the fullscreen and back buttons flip the orientation, so back leaves fullscreen
        // rather than closing the player.
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrientation();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrientation();
            }
        });
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the pending hide first makes each tap restart the countdown. Example: a
                // tap at 0s shows the controls and schedules a hide at 3s, and a tap at 1s hides
                // them and cancels that hide.
                handler.removeMessages(100);
                if (viewLayout.isShown()) {
                    viewLayout.setVisibility(View.GONE);
                } else {
                    viewLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(100,3000);
                }
            }
        });
        // Hides the controls three seconds after they first appear.
        handler.sendEmptyMessageDelayed(100,3000);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(){

        //创建播放器，传入界面上的surfaceView和context
        mPlayer = new AliVcMediaPlayer(mContext, mSurfaceView);
        String sdDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        mPlayer.setPlayingCache(true, sdDir, 60 * 60, 300);
        // With looping off, the player reaches the end and fires the completion listener, which
        // stops the progress timer.
        mPlayer.setCirclePlay(false);
        //监听
        mPlayer.setPreparedListener(new MyPrepareListener(this));
        mPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
        mPlayer.setErrorListener(new MyErrorListener(this));
        mPlayer.setCompletedListener(new MyCompletedListener(this));
        mPlayer.setSeekCompleteListener(new MySeekCompleteListener(this));
        mPlayer.setRefer("http://aliyun.com");
        mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        // Preparation starts before the view is inserted; playback begins only when onPrepared
        // fires.
        start();
    }

    /**
     * 插入视图
     */
    private void insertView(){
        mMainView = new MainLayout(context());
        mMainView.setBackgroundColor(0x00000000);
        addChildViews();
        String fixedOn = mJsParamsUtil.fixedOn(mModuleContext);
        boolean fixed = mJsParamsUtil.fixed(mModuleContext);
        // Positions the container using the fixedOn and fixed options from the open call;
        // smallScreen repeats this call to restore the same placement.
        insertViewToCurWindow(mMainView, mainLayout(), fixedOn, fixed, true);

        // A click listener makes the container clickable, so touches on it are consumed instead of
        // reaching the web content below.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击背景，不做任何处理

            }
        });
    }

    /**
     * 添加子视图
     */
    private void addChildViews() {
        // Clears the container before re-adding the player view, so repeated screen switches never
        // add it twice.
        mMainView.removeAllViewsInLayout();
        mMainView.addView(mPlayerView);
    }

    /**
     * The width and height come from the open parameters, and x and y become the left and top
     * margins. Example: x=10, y=50 gives margins (10, 50, 0, 0).
     */
    private RelativeLayout.LayoutParams mainLayout() {
        int w = mJsParamsUtil.w(mModuleContext, context());
        int h = mJsParamsUtil.h(mModuleContext, context());
        int x = mJsParamsUtil.x(mModuleContext);
        int y = mJsParamsUtil.y(mModuleContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);
        return params;
    }

    /**
     * The view fills the window with no margins, whichever way the screen turns.
     */
    private RelativeLayout.LayoutParams mainLayoutFull() {
        int w = RelativeLayout.LayoutParams.MATCH_PARENT;
        int h = RelativeLayout.LayoutParams.MATCH_PARENT;
        int x = 0;
        int y = 0;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);
        return params;
    }

    /**
     * Playback starts only once the source is ready; hiding the spinner and cover here means they
     * stay up during the whole preparation.
     */
    private void onPrepared(){
        mPlayer.play();
        loading.setVisibility(View.GONE);
        thumbnails.setVisibility(View.GONE);
    }

    /**
     * Called when a frame arrives; it also ends any pending seek block and starts the progress
     * loop.
     */
    private void onFrameInfoListener(){
        inSeek = false;
        showVideoProgressInfo();
    }

    /**
     * Position, duration and buffer all come from the player in the same units that seekTo
     * receives, so the seek bar's max and progress can be fed straight back into seekTo.
     */
    private void showVideoProgressInfo() {
        if (mPlayer != null) {
            int curPosition = mPlayer.getCurrentPosition();
            int duration = mPlayer.getDuration();
            int bufferPosition = mPlayer.getBufferPosition();
            // The text and bar are skipped while a seek is in flight, but the timer is still
            // rescheduled below.
            if (!inSeek) {
                positionTxt.setText(CommonUtil.Formatter.formatTime(curPosition));
                durationTxt.setText(CommonUtil.Formatter.formatTime(duration));
                //更新进度条
                progressBar.setMax(duration);
                progressBar.setSecondaryProgress(bufferPosition);
                progressBar.setProgress(curPosition);
            }
        }
        // Each call re-arms the one-second tick, which keeps the refresh loop going.
        startUpdateTimer();
    }

    private void startUpdateTimer() {
        // Removing first keeps at most one pending tick, so calls from both the frame callback and
        // the timer never stack into faster refreshes.
        progressUpdateTimer.removeMessages(0);
        progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
    }

    private void stopUpdateTimer() {
        progressUpdateTimer.removeMessages(0);
    }

    //播放
    private void start(){
        // Null after videoDestroy, which turns start, pause, stop and resume into no-ops once the
        // module is closed.
        if (mPlayer != null) {
            mPlayer.prepareToPlay(mJsParamsUtil.url(mModuleContext));
            // Reset here so a replay after completion seeks with the normal blocking behaviour
            // again.
            isCompleted = false;
            btnPlay.setImageResource(com.alilibrary.R.drawable.ic_media_play);
            loading.setVisibility(View.VISIBLE);
        }
    }

    //暂停
    private void pause(){
        if (mPlayer != null) {
            mPlayer.pause();
            btnPlay.setImageResource(com.alilibrary.R.drawable.ic_media_pause);
        }
    }

    //停止
    private void stop(){
        if (mPlayer != null) {
            mPlayer.stop();
            btnPlay.setImageResource(com.alilibrary.R.drawable.ic_media_pause);
        }
    }

    //继续
    private void resume(){
        if (mPlayer != null) {
            mPlayer.play();
            btnPlay.setImageResource(com.alilibrary.R.drawable.ic_media_play);
        }
    }

    //销毁
    private void videoDestroy(){
        // Nulling the field after destroy makes later control calls skip the player instead of
        // using a released instance.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }
        // Cancels any queued tick so showVideoProgressInfo does not run after the player is gone.
        stopUpdateTimer();
    }

    //重播
    private void replay() {
        // Stopping and then preparing the same URL again restarts the video from the beginning and
        // shows the spinner until onPrepared.
        stop();
        start();
    }

    /**
     * 播放错误
     * @param errorCode
     * @param errorMsg
     */
    private void onError(int errorCode, String errorMsg){
        // The player is paused and the spinner hidden so the view does not look stuck loading; the
        // user can tap play to retry.
        pause();
        loading.setVisibility(View.GONE);
        Toast.makeText(mContext, "网络连接似乎出现问题，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * 完成播放
     */
    private void onCompleted(){
        // The final refresh draws the end position; stopUpdateTimer must come after it because
        // showVideoProgressInfo re-arms the timer.
        isCompleted = true;
        showVideoProgressInfo();
        stopUpdateTimer();
        btnPlay.setImageResource(com.alilibrary.R.drawable.ic_media_pause);
        loading.setVisibility(View.GONE);
    }

    /**
     * 拖拽完成
     */
    private void onSeekCompleted(){
        // Lets timer ticks update the bar and time text again.
        inSeek = false;
    }

    /**
     * Holds the module only weakly so the player's listener does not keep a closed module
     * reachable; a cleared reference just drops the callback.
     */
    private static class MySeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener{
        private WeakReference<UIScrollVideo> moduleReference;

        public MySeekCompleteListener(UIScrollVideo module) {
            moduleReference = new WeakReference<UIScrollVideo>(module);
        }

        @Override
        public void onSeekCompleted() {
            UIScrollVideo module = moduleReference.get();
            if (module != null) {
                module.onSeekCompleted();
            }
        }
    }

    /**
     * Forwards completion to the module through a weak reference, skipping the call if the module
     * is gone.
     */
    private static class MyCompletedListener implements MediaPlayer.MediaPlayerCompletedListener{
        private WeakReference<UIScrollVideo> moduleReference;

        public MyCompletedListener(UIScrollVideo module) {
            moduleReference = new WeakReference<UIScrollVideo>(module);
        }


        @Override
        public void onCompleted() {
            UIScrollVideo module = moduleReference.get();
            if (module != null) {
                module.onCompleted();
            }
        }
    }

    /**
     * Forwards player errors through a weak reference; nothing happens once the module has been
     * collected.
     */
    private static class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener{
        private WeakReference<UIScrollVideo> moduleReference;

        public MyErrorListener(UIScrollVideo module) {
            moduleReference = new WeakReference<UIScrollVideo>(module);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            UIScrollVideo module = moduleReference.get();
            if (module != null) {
                module.onError(errorCode, errorMsg);
            }
        }
    }


    /**
     * Forwards new-frame notices, which clear the seek block and refresh progress.
     */
    private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener{
        private WeakReference<UIScrollVideo> moduleReference;

        public MyFrameInfoListener(UIScrollVideo module) {
            moduleReference = new WeakReference<UIScrollVideo>(module);
        }

        @Override
        public void onFrameInfoListener() {
            UIScrollVideo module = moduleReference.get();
            if (module != null) {
                module.onFrameInfoListener();
            }
        }
    }

    /**
     * Forwards readiness so the module can start playback and hide the loading overlays.
     */
    private static class MyPrepareListener implements MediaPlayer.MediaPlayerPreparedListener{
        private WeakReference<UIScrollVideo> moduleReference;

        public MyPrepareListener(UIScrollVideo module) {
            moduleReference = new WeakReference<UIScrollVideo>(module);
        }

        @Override
        public void onPrepared() {
            UIScrollVideo module = moduleReference.get();
            if (module != null) {
                module.onPrepared();
            }
        }
    }

    /**
     * 关闭
     */
    private void close(){
        // The player is released before the view is removed, and the hide message and event
        // subscription are cleared so nothing touches the torn-down views.
        videoDestroy();
        if (mMainView != null){
            removeViewFromCurWindow(mMainView);
            mMainView = null;
        }
        handler.removeMessages(100);
        // jsmethod_open calls close() before its own register, so this also runs when no
        // subscription exists yet.
        EventBus.getDefault().unregister(this);
    }

    private void toggleOrientation() {
        // Only an explicit landscape request counts as fullscreen; any other requested
        // orientation, including unspecified, switches to landscape.
        if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            smallScreen();
        } else {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreen();
        }
    }

    /**
     * The container is taken out and re-inserted with full-window params, because its layout
     * params are set at insertion time.
     */
    private void fullScreen() {
        if (mMainView != null) {
            removeViewFromCurWindow(mMainView);
            addChildViews();
            // Uses the variant without fixedOn and fixed, so fullscreen placement ignores those
            // open options.
            insertViewToCurWindow(mMainView, mainLayoutFull());
            // Top padding equal to the status bar height keeps the top bar's controls below the
            // status bar.
            topBar.setPadding(0, CommonUtil.getStatusBarHeight(mContext), 0, 0);
            back.setVisibility(View.VISIBLE);
            fullscreen.setImageResource(com.alilibrary.R.drawable.ic_vod_fullscreen);
        }
    }

    /**
     * Restores the original size, margins and fixing options read again from the open call
     * context.
     */
    private void smallScreen() {
        if (mMainView!= null) {
            removeViewFromCurWindow(mMainView);
            addChildViews();
            String fixedOn = mJsParamsUtil.fixedOn(mModuleContext);
            boolean fixed = mJsParamsUtil.fixed(mModuleContext);
            insertViewToCurWindow(mMainView, mainLayout(), fixedOn, fixed, true);
            topBar.setPadding(0, 0, 0, 0);
            back.setVisibility(View.GONE);
            fullscreen.setImageResource(com.alilibrary.R.drawable.ic_vod_fullscreen);
        }


    }
    /**
     * Handles events posted by other code on the main thread, since it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageBus messageBus) {

        // This event only restores the small layout and leaves the requested orientation
        // unchanged.
        if(messageBus.getCodeType().equals("fullScreen")) {
            smallScreen();
        }


    }
}
