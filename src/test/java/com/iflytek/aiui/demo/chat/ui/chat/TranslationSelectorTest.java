/*
 * Checks the translation language selector inside the chat screen. Its two spinners offer
 * Translation.LANGUAGES and start at cn and en, and a new choice survives into the next
 * ChatActivity built. openSelector builds a fresh activity each time and returns the binding of
 * the first child of trans_container.
 */
package com.iflytek.aiui.demo.chat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;

import com.iflytek.aiui.demo.chat.ChatActivity;
import com.iflytek.aiui.demo.chat.databinding.AiuiTransLangSelectorBinding;
import com.iflytek.aiui.demo.chat.databinding.ChatFragmentBinding;
import com.iflytek.aiui.demo.chat.repository.translation.Translation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslationSelectorTest {
    private static AiuiTransLangSelectorBinding openSelector() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
        ChatFragmentBinding chat = DataBindingUtil.getBinding(activity.getSupportFragmentManager().getFragments().get(0).getView());
        AiuiTransLangSelectorBinding selector = DataBindingUtil.getBinding(chat.transContainer.getChildAt(0));
        // The chat binding's spinner and the selector binding's spinner must be one view, so the
        // selector is the layout shown inside the chat screen.
        assertEquals(chat.srcLanguegeSpinner, selector.srcLanguegeSpinner);
        return selector;
    }

    @Test
    public void spinnersChooseLanguagesThatAreKept() {
        AiuiTransLangSelectorBinding selector = openSelector();
        assertEquals(Translation.LANGUAGES, selector.srcLanguegeSpinner.getItems());
        assertEquals("cn", selector.srcLanguegeSpinner.getText().toString());
        assertEquals("en", selector.dstLanguegeSpinner.getText().toString());

        // Picking positions 2 and 0 moves both spinners away from their defaults, as the next two
        // asserts confirm.
        selector.srcLanguegeSpinner.getListView().performItemClick(null, 2, 2);
        selector.dstLanguegeSpinner.getListView().performItemClick(null, 0, 0);
        String src = selector.srcLanguegeSpinner.getText().toString();
        String dst = selector.dstLanguegeSpinner.getText().toString();
        assertNotEquals("cn", src);
        assertNotEquals("en", dst);
        // Idling runs whatever the selection posted before the second activity reads the choices
        // back.
        shadowOf(Looper.getMainLooper()).idle();

        selector = openSelector();
        assertEquals(src, selector.srcLanguegeSpinner.getText().toString());
        assertEquals(dst, selector.dstLanguegeSpinner.getText().toString());
    }
}
