/*
 * Adapts the generic player handler by handing all three collaborators to the parent unchanged and
 * overriding only retrieveCount.
 */
package com.iflytek.aiui.demo.chat.handler.special;

import com.iflytek.aiui.demo.chat.handler.player.PlayerHandler;
import com.iflytek.aiui.demo.chat.ui.chat.ChatViewModel;
import com.iflytek.aiui.demo.chat.ui.chat.PlayerViewModel;
import com.iflytek.aiui.demo.chat.ui.common.PermissionChecker;

public class AnimalCryHandler extends PlayerHandler {
    public AnimalCryHandler(ChatViewModel chatViewModel, PlayerViewModel playerViewModel, PermissionChecker permissionChecker) {
        super(chatViewModel, playerViewModel, permissionChecker);
    }

    /**
     * Always answers 1, replacing whatever count the parent would otherwise supply.
     */
    @Override
    protected int retrieveCount() {
        return 1;
    }
}
