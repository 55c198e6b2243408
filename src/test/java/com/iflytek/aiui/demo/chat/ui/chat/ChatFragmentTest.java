/*
 * Drives the chat screen of ChatActivity through its data binding. The tests cover input states
 * switching the reply bar, voice text and icons; a sent text becoming a user row in chat_list; the
 * player bar stepping through and finishing a play list; and semantic results handed to the player
 * by handlers. Each test starts from openChat, which builds a fresh activity and keeps its first
 * fragment and that fragment's binding. The helpers register fake media with ShadowMediaPlayer and
 * idle the main looper before reading views, because playback and list updates are posted rather
 * than applied at once.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.ChatActivity;
import com.iflytek.aiui.demo.chat.R;
import com.iflytek.aiui.demo.chat.databinding.ChatFragmentBinding;
import com.iflytek.aiui.demo.chat.databinding.ChatItemBinding;
import com.iflytek.aiui.demo.chat.handler.player.PlayerHandler;
import com.iflytek.aiui.demo.chat.handler.special.AnimalCryHandler;
import com.iflytek.aiui.demo.chat.model.SemanticResult;
import com.iflytek.aiui.demo.chat.ui.common.Constant;
import com.welvorio.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    private ChatActivity activity;
    private ChatFragment fragment;
    private ChatFragmentBinding binding;

    @Before
    public void openChat() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)).setup().get();
        // Assumes the chat fragment is the first one the fragment manager holds after setup; any
        // other first fragment fails this cast.
        fragment = (ChatFragment) activity.getSupportFragmentManager().getFragments().get(0);
        binding = DataBindingUtil.getBinding(fragment.getView());
    }

    /**
     * Robolectric records which resource a drawable was created from, so icons are compared by
     * drawable ID rather than by pixels.
     */
    private static int resOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Setting the state alone only schedules a rebind; executePendingBindings applies it now so
     * the visibility checks that follow see the new state.
     */
    private void show(int state) {
        binding.setState(state);
        binding.executePendingBindings();
    }

    @Test
    public void opensInjectedAndStatesSwitchViews() {
        assertNotNull(fragment.mViewModelFactory);
        assertNotNull(binding.getPlayer());
        // Starts in text input: the reply bar shows the edit text and the voice icon.
        assertEquals(Constant.STATE_TEXT, binding.getState());
        assertEquals(View.VISIBLE, binding.replyBar.getVisibility());
        assertEquals(View.GONE, binding.voiceText.getVisibility());
        assertEquals(R.drawable.icon_chat_voice, resOf(binding.emotionVoice.getDrawable()));

        binding.emotionVoice.performClick();
        binding.executePendingBindings();
        assertEquals(Constant.STATE_VOICE, binding.getState());
        assertEquals(View.VISIBLE, binding.voiceText.getVisibility());
        assertEquals(activity.getString(R.string.touch_speak), binding.voiceText.getText().toString());
        assertEquals(R.drawable.icon_keyboard, resOf(binding.emotionVoice.getDrawable()));

        // Wakeup states are set directly because no click here leads to them; INVISIBLE rather
        // than GONE means the visualizer keeps its layout space while waiting.
        show(Constant.STATE_WAITING_WAKEUP);
        assertEquals(View.VISIBLE, binding.wakeupTip.getVisibility());
        assertEquals(View.INVISIBLE, binding.visualizer.getVisibility());
        assertEquals(View.GONE, binding.replyBar.getVisibility());

        show(Constant.STATE_WAKEUP);
        assertEquals(View.GONE, binding.wakeupTip.getVisibility());
        assertEquals(View.VISIBLE, binding.visualizer.getVisibility());
        assertEquals(View.GONE, binding.replyBar.getVisibility());
        assertEquals(activity.getString(R.string.up_cancel), binding.voiceText.getText().toString());
    }

    @Test
    public void sentTextShowsAsUserItem() {
        binding.editText.setText("hello there");
        binding.emotionSend.performClick();
        // Idling lets the posted list update reach the RecyclerView so it has laid out its first
        // child before that child is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", binding.editText.getText().toString());
        RecyclerView list = binding.chatList;
        assertEquals(1, list.getAdapter().getItemCount());
        ChatItemBinding item = DataBindingUtil.getBinding(list.getChildAt(0));
        assertEquals("hello there", item.chatItemContentText.getText().toString());
        assertEquals(View.VISIBLE, item.chatItemContentText.getVisibility());
        assertEquals(R.drawable.user, resOf(item.chatItemHeader.getDrawable()));
        assertEquals(activity.getColor(R.color.user_bubble_color),
                ((ColorDrawable) item.chatItemLayoutContent.getBackground()).getColor());
        assertEquals(activity.getColor(R.color.user_content_color),
                item.chatItemContentText.getCurrentTextColor());
    }

    /**
     * Each song is a local URL that is never fetched. A playable one is registered as 1000 ms long
     * with no preparation delay, and a broken one makes setting it as the data source throw
     * IOException. The method returns the name and url row that playList and the handlers take.
     */
    private static JSONObject song(String name, boolean playable) throws Exception {
        String url = "http://127.0.0.1/" + name + ".mp3";
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url));
        if (playable) {
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        } else {
            ShadowMediaPlayer.addException(source, new IOException("unreachable"));
        }
        return new JSONObject().put("name", name).put("url", url);
    }

    /**
     * Idles the main looper first so posted player updates have reached control_song_name.
     */
    private String songName() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.control_song_name)).getText().toString();
    }

    private boolean playing() {
        return binding.getPlayState().playing;
    }

    @Test
    public void playerBarControlsThePlayList() throws Exception {
        // Playback must start on the first item at once, which the pause icon on the play button
        // shows.
        binding.getPlayer().playList(new ArrayList<>(Arrays.asList(song("first", true), song("second", true))));
        assertEquals("first", songName());
        assertTrue(playing());
        assertEquals(R.drawable.ic_pause_black_24dp, resOf(binding.playControlBar.controlPlay.getDrawable()));

        binding.playControlBar.controlNext.performClick();
        assertEquals("second", songName());
        binding.playControlBar.controlPrev.performClick();
        assertEquals("first", songName());

        // The first click pauses and the second resumes; songName is called only to idle the
        // looper between them.
        binding.playControlBar.controlPlay.performClick();
        songName();
        assertFalse(playing());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, resOf(binding.playControlBar.controlPlay.getDrawable()));
        binding.playControlBar.controlPlay.performClick();
        songName();
        assertTrue(playing());

        // MediaPlayer plays each item to its end, then the next one, then stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("second", songName());
        assertTrue(playing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("second", songName());
        assertFalse(playing());
    }

    @Test
    public void itemThatCannotBeOpenedIsNotPlaying() throws Exception {
        // A source that throws on open still becomes the current item by name, but the play state
        // must not report playing.
        binding.getPlayer().playList(new ArrayList<>(Arrays.asList(song("broken", false))));
        assertEquals("broken", songName());
        assertFalse(playing());
    }

    /**
     * Builds a SemanticResult with the given answer, whose data holds result: an array of playable
     * songs named song0, song1 and so on.
     */
    private static SemanticResult result(String answer, int items) throws Exception {
        SemanticResult result = new SemanticResult();
        result.answer = answer;
        JSONArray list = new JSONArray();
        for (int i = 0; i < items; i++) {
            list.put(song("song" + i, true));
        }
        result.data = new JSONObject().put("result", list);
        return result;
    }

    @Test
    public void handlersHandTheirCountOfItemsToThePlayer() throws Exception {
        // Asking ViewModelProviders for the fragment with its own factory returns the
        // ChatViewModel the fragment already uses, which is why rows added here show up in
        // chat_list.
        ChatViewModel chat = ViewModelProviders.of(fragment, fragment.mViewModelFactory).get(ChatViewModel.class);
        PlayerViewModel player = binding.getPlayer();

        // PlayerHandler passes both items on: the list starts at song0 and next reaches song1, and
        // its answer becomes one row with the aiui avatar.
        new PlayerHandler(chat, player, null).handle(result("Here is some music", 2));
        assertEquals("song0", songName());
        player.next();
        assertEquals("song1", songName());
        List<?> rows = chat.getInteractMessages().getValue();
        assertEquals(1, rows.size());
        ChatItemBinding item = DataBindingUtil.getBinding(binding.chatList.getChildAt(0));
        assertEquals("Here is some music", item.chatItemContentText.getText().toString());
        assertEquals(R.drawable.aiui, resOf(item.chatItemHeader.getDrawable()));

        // AnimalCryHandler gets the same two items, but next stays on song0, so only one reached
        // the player; its null answer leaves the row's text view GONE.
        new AnimalCryHandler(chat, player, null).handle(result(null, 2));
        assertEquals("song0", songName());
        player.next();
        assertEquals("song0", songName());
        item = DataBindingUtil.getBinding(binding.chatList.getChildAt(1));
        assertEquals(View.GONE, item.chatItemContentText.getVisibility());
    }
}
