/*
 * Robolectric tests of UIScrollVideo, whose jsmethod_open adds a player view to the window of a
 * UZWebView and whose jsmethod_close removes it. ShadowMediaPlayer supplies the stream's length or
 * an error. Idling the main looper advances both playback and the progress labels. The tests cover
 * the layout taken from the dp rect, the play button, seeking, hiding, full screen and its undo
 * over EventBus, replay after the end and a failing stream.
 */
package com.zendetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baselibrary.MessageBus;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UIScrollVideoTest {

    private static final String URL = "http://127.0.0.1/video.mp4";

    @Test
    public void openPlaySeekFullScreenAndClose() throws Exception {
        // A 65000 ms stream with no preparation delay is ready on the first idle, and its length
        // shows as 01:05, since 65 s is one minute and five seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(65000, 0));
        UIScrollVideo module = new UIScrollVideo(webView());
        // The window and the activity come from the same cached web view the module was given, so
        // the player is added to this window.
        ViewGroup window = (ViewGroup) webView().getParent();
        Activity activity = (Activity) webView().getContext();

        module.jsmethod_open(new UZModuleContext(new JSONObject(
                "{url:'" + URL + "', title:'Clip', rect:{x:10, y:20, w:200, h:120}}")));
        shadowOf(Looper.getMainLooper()).idle();
        // The web view is child 0 of the window, and the player is added after it as child 1.
        View main = window.getChildAt(1);
        RelativeLayout.LayoutParams small = (RelativeLayout.LayoutParams) main.getLayoutParams();
        // Rect values are in dp and converted with UZUtility.dipToPix: w 200 gives the width and y
        // 20 the top margin.
        assertEquals(UZUtility.dipToPix(200), small.width);
        assertEquals(UZUtility.dipToPix(20), small.topMargin);
        assertEquals("Clip", text(main, R.id.tv_title));
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
        assertEquals("01:05", text(main, R.id.totalDuration));

        // Playing: the play button pauses, and pressed again resumes.
        ImageView play = main.findViewById(R.id.btn_play);
        // Each click swaps the button between the two drawables, and the resource id a drawable
        // was created from tells which one is shown.
        play.performClick();
        assertEquals(com.alilibrary.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(com.alilibrary.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        SeekBar seekBar = main.findViewById(R.id.progress);
        // Progress is in milliseconds, so 30000 seeks to 30 s once the drag ends.
        seekBar.setProgress(30000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds may move the label past 00:30, so startsWith accepts any 00:3x.
        assertTrue(text(main, R.id.currentPosition).startsWith("00:3"));

        // hide and show are called with a null context, and only the player's visibility is
        // checked.
        module.jsmethod_hide(null);
        assertEquals(View.GONE, main.getVisibility());
        module.jsmethod_show(null);
        assertEquals(View.VISIBLE, main.getVisibility());

        main.findViewById(R.id.fullscreen).performClick();
        // Full screen asks for landscape, stretches the player to its parent and shows the back
        // control.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, main.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, main.getLayoutParams().height);
        assertEquals(View.VISIBLE, main.findViewById(R.id.back).getVisibility());

        // The host posts "fullScreen" on Back in landscape: the player returns to its rect.
        EventBus.getDefault().post(new MessageBus.Builder().codeType("fullScreen").build());
        assertEquals(UZUtility.dipToPix(200), main.getLayoutParams().width);
        assertEquals(View.GONE, main.findViewById(R.id.back).getVisibility());
        // The player keeps the same parent through full screen and back.
        assertSame(window, main.getParent());

        module.jsmethod_close(null);
        assertNull(main.getParent());
        // After the close only the web view is left in the window.
        assertEquals(1, window.getChildCount());
        // Closed, the progress tick stops: the labels keep the last position.
        String shown = text(main, R.id.currentPosition);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, text(main, R.id.currentPosition));
    }

    @Test
    public void replaysAfterTheEndAndReportsBadStreams() throws Exception {
        // A 3000 ms stream: five seconds of idling run it to its end, where the position reads
        // 00:03 and the button shows ic_media_pause.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3000, 0));
        UIScrollVideo module = new UIScrollVideo(webView());
        // Only the cover view's visibility is checked, not the image it loads.
        module.jsmethod_open(new UZModuleContext(new JSONObject("{url:'" + URL + "', cover:'http://127.0.0.1:9/c.jpg'}")));
        // The web view's parent is the window the player joins, so the player's views are found
        // through it.
        View main = (View) webView().getParent();
        // The cover shows until the video is prepared.
        assertEquals(View.VISIBLE, main.findViewById(R.id.thumbnails).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, main.findViewById(R.id.thumbnails).getVisibility());
        ImageView play = main.findViewById(R.id.btn_play);
        assertEquals(com.alilibrary.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("00:03", text(main, R.id.currentPosition));

        // Play after the end starts the stream again. The loading view shows until the looper runs
        // the preparation, and then the button returns to ic_media_play.
        play.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loading).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
        assertEquals(com.alilibrary.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // ShadowMediaPlayer throws this IOException when the URL ending in ?gone is set as the
        // data source, so the open fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL + "?gone"), new IOException("404"));
        // A second open on the same module is given the failing URL.
        module.jsmethod_open(new UZModuleContext(new JSONObject("{url:'" + URL + "?gone'}")));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is reported by a toast, and the loading view is hidden again.
        assertEquals("网络连接似乎出现问题，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.loading).getVisibility());
        module.jsmethod_close(null);
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and web view.
     */
    private UZWebView webView;

    /**
     * Builds an ExternalActivity once and takes the UZWebView as the first child of the first
     * child of its content view. Later calls return the same view, so the module, the window and
     * the activity in a test all belong to one screen.
     */
    private UZWebView webView() {
        if (webView == null) {
            ExternalActivity activity = Robolectric.buildActivity(ExternalActivity.class).setup().get();
            ViewGroup window = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            webView = (UZWebView) window.getChildAt(0);
        }
        return webView;
    }

    /**
     * Reads the text of the TextView with the given id under root. A missing id gives a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
