/*
 * Drives the music playing service under Robolectric against a local music server, the way a bound
 * client and the UI would. The server is started with the shared DES key, and the service is built
 * with a fixed 3-minute stream registered for each catalogue track. Tests then query a tag to fill
 * the playlist and call the binder's play service. Each step is checked through `playing`, which
 * idles the main looper and compares the service's current track with the shadow player's data
 * source. The tests cover play and pause, next and previous with wrap-around, the three play
 * modes, UI-pick broadcasts, and how many players are alive after destroy.
 */
package com.ralreno.migurun.service;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ralreno.migurun.ShadowSQLCipher;
import com.ralreno.migurun.bean.QueryTagMusicInfo;
import com.ralreno.migurun.init.MiGuRun;
import com.ralreno.migurun.interfaces.IPlayService;
import com.ralreno.migurun.net.MusicInfoProvider;
import com.ralreno.migurun.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import sportmusic.SportMusicServer;

import static com.ralreno.migurun.MusicTestSupport.await;
import static com.ralreno.migurun.MusicTestSupport.call;
import static com.ralreno.migurun.MusicTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowSQLCipher.Database.class, ShadowSQLCipher.OpenHelper.class})
public class AudioPlayServiceTest {
    // Base URL of every track stream: a track id such as m03 becomes MEDIA + "m03.mp3", both when
    // streams are registered and when they are checked.
    private static final String MEDIA = "http://127.0.0.1:9921/sportMusic/media/";
    private AudioPlayService service;

    // Reads the service's private mMediaPlayer by reflection, so renaming that field breaks every
    // assertion that goes through here.
    private ShadowMediaPlayer shadowPlayer() {
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(service, "mMediaPlayer"));
    }

    /** Lets the player prepare; returns the id of the track it is playing, checked against the service's. */
    private String playing(IPlayService player) {
        // Idling first lets queued work on the main looper run, including the prepare of the new
        // data source, before isPlaying is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());
        String id = player.getCurrentAudioItem().getMusicId();
        assertEquals(DataSource.toDataSource(service, Uri.parse(MEDIA + id + ".mp3")), shadowPlayer().getDataSource());
        return id;
    }

    /** Starts the service, with a 3-minute stream for each catalogue track. */
    private ServiceController<AudioPlayService> startService(Application app) {
        // The phone-state permission is granted before the service is created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // i runs 1 to 8 and is written after a literal "m0", giving m01 to m08; a track id outside
        // that range would have no registered stream.
        for (int i = 1; i <= 8; i++) {
            // MediaInfo(180000, 0) means a 180000 ms track with no prepare delay, so one looper
            // idle is enough to reach playing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(MEDIA + "m0" + i + ".mp3")),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        // startCommand(0, 1) passes no flags and start id 1; create must come first so the service
        // is built before it is started.
        ServiceController<AudioPlayService> controller = Robolectric.buildService(AudioPlayService.class).create().startCommand(0, 1);
        service = controller.get();
        return controller;
    }

    @Test
    public void playPauseResumeNextPreviousSeekVolumeModesBroadcasts() throws Exception {
        SportMusicServer server = startServer(Constants.DES_KEY);
        try {
            Application app = RuntimeEnvironment.getApplication();
            startService(app);
            IPlayService player = ((AudioPlayService.MyBinder) service.onBind(new Intent())).playService;
            // The tag query is what fills the current playlist: the next line expects its three
            // songs.
            QueryTagMusicInfo cycling = call(cb -> new MusicInfoProvider(app).queryMusicByTag(app, "t4", 1, 10, cb));
            assertEquals(3, player.getCurrentPlaylist().getMusicList().size());

            player.play(player.getCurrentPlaylist());
            // Play starts at the first entry, m03; next and pre below show the order is m03, m05,
            // m08.
            assertEquals("m03", playing(player));
            player.pause();
            assertFalse(player.isPlaying());
            assertEquals("0", player.getmMusicStatus().getIsStart());
            player.start();
            assertEquals("m03", playing(player));
            player.next();
            assertEquals("m05", playing(player));
            player.pre();
            assertEquals("m03", playing(player));
            player.pre();
            // pre from the first entry wraps round to the last, m08.
            assertEquals("m08", playing(player));
            player.seekTo(60000);
            ShadowLooper.idleMainLooper();
            assertEquals(60000, player.getCurrentPosition());
            player.setVolume(0.25f, 0.5f);
            // Only the right channel is checked, which shows the two volumes are kept apart (0.25
            // left, 0.5 right).
            assertEquals(0.5f, shadowPlayer().getRightVolume(), 0);

            // single loop: a finished song plays again
            assertEquals(AudioPlayService.PLAY_MODE_SINGLE, player.switchPlayMode(AudioPlayService.PLAY_MODE_SINGLE));
            // Switching to single loop is also saved to default preferences under currentPlayMode,
            // stored as 2.
            assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("currentPlayMode", 0));
            shadowPlayer().invokeCompletionListener();
            assertEquals("m08", playing(player));
            // order: the list wraps around
            player.switchPlayMode(AudioPlayService.PLAY_MODE_ORDER);
            // In order mode, completing m08, the last entry, moves on to index 0, m03.
            shadowPlayer().invokeCompletionListener();
            assertEquals("m03", playing(player));
            // random: the position picked is the song played
            player.switchPlayMode(AudioPlayService.PLAY_MODE_RANDOM);
            // Random picks are not predictable, so each step only asserts that the song reported
            // as current is the one actually loaded.
            for (int i = 0; i < 5; i++) {
                player.next();
                playing(player);
            }
            // Back to order mode so the UI pick below lands on a known song.
            player.switchPlayMode(AudioPlayService.PLAY_MODE_ORDER);

            // a song picked in the UI
            app.sendBroadcast(new Intent("ACTIVITY_GRIDVIEW_CLICK").putExtra("0", 1));
            ShadowLooper.idleMainLooper();
            assertEquals("m05", playing(player));
            List<String> actions = new ArrayList<>();
            Intent last = null;
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                actions.add(intent.getAction());
                if ("updateUI".equals(intent.getAction())) {
                    last = intent;
                }
            }
            // A pick must release the old player (audioRelease) and tell the UI, with the newest
            // updateUI carrying the picked position 1.
            assertTrue(actions.contains("audioRelease"));
            assertEquals(1, last.getIntExtra("0", -1));
            player.stop();
            assertFalse(player.isPlaying());
            assertEquals("1", player.getmMusicStatus().getIsEnd());
        } finally {
            server.stop();
        }
    }

    @Test
    public void strayIndexQuickPicksAndDestroyLeaveNoExtraPlayer() throws Exception {
        SportMusicServer server = startServer(Constants.DES_KEY);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the service creates is recorded, so `live` counts those not yet in END
        // state, released or not.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        Supplier<Long> live = () -> players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ServiceController<AudioPlayService> controller = startService(app);
            IPlayService player = ((AudioPlayService.MyBinder) service.onBind(new Intent())).playService;
            QueryTagMusicInfo cycling = call(cb -> new MusicInfoProvider(app).queryMusicByTag(app, "t4", 1, 10, cb));
            player.play(player.getCurrentPlaylist());
            assertEquals("m03", playing(player));
            // an index past the list is ignored
            app.sendBroadcast(new Intent("ACTIVITY_GRIDVIEW_CLICK").putExtra("0", 3));
            assertEquals("m03", playing(player));
            // two picks before either lookup is answered: only the second plays
            MiGuRun.map.clear();
            app.sendBroadcast(new Intent("ACTIVITY_GRIDVIEW_CLICK").putExtra("0", 1));
            app.sendBroadcast(new Intent("ACTIVITY_GRIDVIEW_CLICK").putExtra("0", 2));
            assertTrue(await(() -> MiGuRun.map.containsKey("m05") && MiGuRun.map.containsKey("m08")));
            assertEquals("m08", playing(player));
            // Exactly one player is alive after the quick picks, and none after destroy.
            assertEquals(1L, (long) live.get());
            controller.destroy();
            assertEquals(0L, (long) live.get());
        } finally {
            server.stop();
        }
    }
}
