/*
 * Opens ChatActivity, picks the about menu item and checks that the about screen shows the
 * about_version string filled with the build's version name.
 */
package com.iflytek.aiui.demo.chat.ui.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.aiui.demo.chat.BuildConfig;
import com.iflytek.aiui.demo.chat.ChatActivity;
import com.iflytek.aiui.demo.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Test
    public void aboutShowsVersion() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        // The menu click only queues the screen change, so idling the main looper runs it and
        // about_version exists before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // Formatting the same string resource in the test keeps the check independent of the
        // resource's wording.
        assertEquals(activity.getString(R.string.about_version, BuildConfig.VERSION_NAME),
                activity.<TextView>findViewById(R.id.about_version).getText().toString());
    }
}
