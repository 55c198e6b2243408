/*
 * Turns on translation mode in the settings screen and checks two things: trans_container shows on
 * the chat screen, and the mode is still on, with the switch checked, in a ChatActivity built
 * afterwards.
 */
package com.iflytek.aiui.demo.chat.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;

import com.iflytek.aiui.demo.chat.ChatActivity;
import com.iflytek.aiui.demo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private static ChatActivity openChat() {
        return Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
    }

    @Test
    public void translationModeShowsSelectorAndIsKept() {
        ChatActivity activity = openChat();
        // Translation mode starts off, so the selector container is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.trans_container).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        shadowOf(Looper.getMainLooper()).idle();
        activity.<Switch>findViewById(R.id.translation_switch).performClick();
        // Going back returns to the chat screen; idling applies the switch's effect and the return
        // before visibility is read.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trans_container).getVisibility());

        // A second activity is built from scratch, so this checks that the setting outlives the
        // activity it was made in.
        activity = openChat();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.trans_container).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.<Switch>findViewById(R.id.translation_switch).isChecked());
    }
}
