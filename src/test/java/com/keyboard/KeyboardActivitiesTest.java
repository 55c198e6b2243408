/*
 * Checks two number entry activities that finish with RESULT_OK and hand back the entered digits
 * under number. One takes a password field confirmed with an ok button; the other takes on-screen
 * keys.
 */
package com.keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.welvorio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardActivitiesTest {

    @Test
    public void passwordPageControllerReturnsTypedDigits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPassWordManagerActivity.class);
        Activity activity = Robolectric.buildActivity(WebPassWordManagerActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.keyboard_password_input)).setText("852046");
        activity.findViewById(R.id.keyboard_password_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("852046", shadowOf(activity).getResultIntent().getStringExtra("number"));
    }

    @Test
    public void passwordPageKeyboardReturnsPressedDigits() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NumberKeyboardActivity.class);
        Activity activity = Robolectric.buildActivity(NumberKeyboardActivity.class, intent).setup().get();
        ViewGroup keys = (ViewGroup) activity.findViewById(R.id.keyboard_number_keys);
        // Each label is pressed in order by clicking every button in keyboard_number_keys whose
        // text matches it; a label that matches no button is skipped without error.
        for (String key : new String[]{"1", "9", "7", "删除", "0", "确定"}) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                Button button = (Button) keys.getChildAt(i);
                if (button.getText().toString().equals(key)) {
                    button.performClick();
                }
            }
        }

        // Traced: 1, 9 and 7 give 197, and the 删除 press must drop the 7 so that 0 makes 190; 确定 is
        // the last press before the result is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("190", shadowOf(activity).getResultIntent().getStringExtra("number"));
    }
}
