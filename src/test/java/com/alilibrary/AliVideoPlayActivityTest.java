/*
 * Drives AliVideoPlayActivity under Robolectric with a shadowed media player and checks the
 * positions it reports as MessageBus events. The intent resumes at 10 s of a 60 s video with a 15
 * s preview. The test advances the main looper's clock and reads the latest "playTime", then
 * leaves through the back button and lifecycle and reads "closePlay". Receiver collects every
 * event on the default EventBus and is unregistered in finally.
 */
package com.alilibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baselibrary.MessageBus;
import com.welvorio.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliVideoPlayActivityTest {

    public static class Receiver {
        final List<MessageBus> events = new ArrayList<MessageBus>();

        @Subscribe
        public void onEvent(MessageBus messageBus) {
            events.add(messageBus);
        }
    }

    /**
     * Returns param1 of the last event with this codeType, since later matches overwrite earlier
     * ones, or -1 when none arrived, which fails every range check below.
     */
    private static int last(List<MessageBus> events, String codeType) {
        int time = -1;
        for (MessageBus event : events) {
            if (event.getCodeType().equals(codeType)) {
                time = (int) event.getParam1();
            }
        }
        return time;
    }

    @Test
    public void liguiPlayReportsPositionStopsAtPreviewAndOnLeaving() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Every data source reports 60000 ms with no preparation delay, so the 15 s
                // preview ends well before the video does.
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            // as WebPageModule's liguiPlay builds it: resume at 10 s, not paid for, 15 s preview
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliVideoPlayActivity.class)
                    .putExtra("url", "http://127.0.0.1/video/lesson.mp4").putExtra("title", "第一课")
                    .putExtra("viewTime", 15).putExtra("playTime", 10).putExtra("outh", 0);
            ActivityController<AliVideoPlayActivity> controller = Robolectric.buildActivity(AliVideoPlayActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            int playing = last(receiver.events, "playTime");
            // 10 s start plus 2 s of clock is 12000; the lower bound of 11000 tolerates a report
            // up to a second behind.
            assertTrue("playTime " + playing, playing >= 11000 && playing <= 12000);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            int stopped = last(receiver.events, "playTime");
            // Left running, playback would be near 22 s after 12 s of clock; 14 to 15 s shows it
            // stopped at the preview limit.
            assertTrue("preview ends at 15 s, was " + stopped, stopped >= 14000 && stopped <= 15000);

            controller.get().findViewById(R.id.ali_video_back).performClick();
            controller.pause().stop().destroy();
            int closed = last(receiver.events, "closePlay");
            // Leaving reports where playback stopped, between 15000 and 16000 ms.
            assertTrue("closePlay " + closed, closed >= 15000 && closed < 16000);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }
}
