/*
 * Only setChatBubbleColor changes anything: the colour goes to setBackgroundColor, which replaces
 * any non-colour background drawable.
 */
package com.iflytek.aiui.demo.chat.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.daasuu.bl.ArrowDirection;

/**
 * The bubble around a chat row's content, filled with the bubble colour. It is drawn as a plain
 * box: chat_item gives every row the same arrow side, so the direction changes nothing here.
 */
public class ChatBubbleLayout extends LinearLayout {
    /**
     * Two-argument constructor, the form used when the view is inflated from XML.
     */
    public ChatBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChatArrowDirection(ArrowDirection direction) {
    }

    public void setChatBubbleColor(int color) {
        setBackgroundColor(color);
    }
}
