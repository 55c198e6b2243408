/*
 * Robolectric test of the inline video player that WebPageModule shows for openVideoPlay. The test
 * plays a fake 60-second stream, pauses and resumes it, switches the network, enters and leaves
 * full screen and closes the player, checking each closeVIdeoListen event. Playback advances only
 * while the main looper is idled, so the reported positions follow from the idle durations.
 */
package com.welvorio;

import static com.welvorio.PageRequests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebPageModuleVideoTest {

    /**
     * The request places the player at 10,20 with a size of 160 by 90 and tags it with vid 5,
     * which each closeVIdeoListen event echoes.
     */
    private static final String PLAY = "{param: {x: 10, y: 20, width: 160, height: 90, url: 'http://127.0.0.1/v.mp4', vid: 5}}";

    /**
     * Makes the given network type the active, connected one and broadcasts the connectivity
     * change. Idling the main looper delivers that broadcast to the page before the caller goes
     * on.
     */
    private static void network(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowMainLooper().idle();
    }

    /**
     * The xhdpi qualifier gives density 2, so the 160-wide rect is 320 pixels once full screen is
     * left.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void inlinePlayerPlaysPausesGoesFullScreenAndClosesWithThePosition() throws Exception {
        // Registers a 60000 ms stream with no preparation delay, so it is ready at once and plays
        // for as long as the looper is idled.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<WebPageModule> controller = startController();
        WebPageModule page = controller.get();
        // Wifi is set first, so the later switch to mobile is a change the page reports with a
        // toast.
        network(page, ConnectivityManager.TYPE_WIFI);
        send(page, "openVideoPlay", PLAY);
        // The player gets 3100 ms of play, which the pause event below reports as againTime 3.
        shadowMainLooper().idleFor(Duration.ofMillis(3100));

        send(page, "paseVideo", "{}");
        JSONObject paused = awaitEvent(page, "closeVIdeoListen");
        assertEquals(2, paused.getInt("type"));
        assertEquals(5, paused.getInt("vid"));
        assertEquals(3, paused.getInt("againTime"));

        // A tap on playView resumes play. The 2000 ms that follow bring the position to 5.1 s,
        // reported as againTime 5 at close.
        page.findViewById(R.id.playView).performClick();
        shadowMainLooper().idleFor(Duration.ofMillis(2000));
        network(page, ConnectivityManager.TYPE_MOBILE);
        assertEquals(page.getString(R.string.net_change_to_4g), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.fullscreen).performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.findViewById(R.id.videoContainer).getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.findViewById(R.id.videoContainer).getLayoutParams().height);
        page.findViewById(R.id.back).performClick();
        assertEquals(320, page.findViewById(R.id.videoContainer).getLayoutParams().width);

        send(page, "closeVideo", "{}");
        JSONObject closed = awaitEvent(page, "closeVIdeoListen");
        assertEquals(5, closed.getInt("againTime"));
        // After closeVideo the container is no longer in the page's view tree.
        assertNull(page.findViewById(R.id.videoContainer));

        // leaving the page while a video plays ends the player with it
        send(page, "openVideoPlay", PLAY);
        shadowMainLooper().idleFor(Duration.ofMillis(1500));
        controller.pause().stop().destroy();
        // No assertion follows, so this part fails only if the destroyed page's player throws on a
        // callback that the idling runs.
        shadowMainLooper().idleFor(Duration.ofMillis(3000));
    }
}
