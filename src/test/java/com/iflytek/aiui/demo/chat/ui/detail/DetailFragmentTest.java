/*
 * Sends a text from the chat screen, clicks the first row of chat_list and checks that the detail
 * screen shows that message in detail_content.
 */
package com.iflytek.aiui.demo.chat.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.ChatActivity;
import com.iflytek.aiui.demo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {
    @Test
    public void clickedMessageShowsInDetail() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
        activity.<EditText>findViewById(R.id.edit_text).setText("what is the weather");
        activity.findViewById(R.id.emotion_send).performClick();
        // Idling lets the sent message reach chat_list as a laid-out row before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.<RecyclerView>findViewById(R.id.chat_list).getChildAt(0).performClick();
        // The click's screen change is queued, so the looper is idled again before detail_content
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("what is the weather", activity.<TextView>findViewById(R.id.detail_content).getText().toString());
    }
}
