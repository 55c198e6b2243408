/*
 * Takes a semantic result, posts its answer to the chat and sends up to retrieveCount() objects
 * from data.result to the player, in their original order. Subclasses change the limit by
 * overriding retrieveCount().
 */
package com.iflytek.aiui.demo.chat.handler.player;

import com.iflytek.aiui.demo.chat.model.SemanticResult;
import com.iflytek.aiui.demo.chat.ui.chat.ChatViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel;
import com.iflytek.aiui.demo.chat.ui.common.PermissionChecker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles a result that brings audio: shows its answer in the chat and hands the first
 * retrieveCount() items of data.result to the player.
 */
public class PlayerHandler {
    private static final int MAX_COUNT = 10;

    protected final ChatViewModel mChatViewModel;
    protected final PlayerViewModel mPlayerViewModel;

    public PlayerHandler(ChatViewModel chatViewModel, PlayerViewModel playerViewModel, PermissionChecker permissionChecker) {
        mChatViewModel = chatViewModel;
        mPlayerViewModel = playerViewModel;
    }

    public void handle(SemanticResult result) {
        // The answer is shown even when there is nothing to play.
        mChatViewModel.addAIUIText(result.answer);
        JSONArray list = result.data == null ? null : result.data.optJSONArray("result");
        // With no data or no result array, the answer stays and the player is left alone.
        if (list == null) {
            return;
        }
        List<JSONObject> items = new ArrayList<>();
        // The limit is checked before each add. With 15 entries and a limit of 10, items stops at
        // 10; with 3 entries, all 3 go.
        for (int i = 0; i < list.length() && items.size() < retrieveCount(); i++) {
            // optJSONObject returns null for an entry that is not an object, so the list can hold
            // nulls.
            items.add(list.optJSONObject(i));
        }
        mPlayerViewModel.playList(items);
    }

    /**
     * How many of the result's items are played.
     */
    protected int retrieveCount() {
        return MAX_COUNT;
    }
}
