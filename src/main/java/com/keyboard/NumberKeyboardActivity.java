/*
 * Number-pad activity that builds its keys at runtime from KEYS and keeps the typed digits in a
 * StringBuilder shown on keyboard_number_display. onClick identifies a key by its label: digits
 * append, DELETE drops the last digit, and OK returns the current string as the "number" extra
 * with RESULT_OK.
 */
package com.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.welvorio.R;

/**
 * 数字键盘: 按键输入的数字放在 "number" 里返回.
 */
public class NumberKeyboardActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String DELETE = "删除";
    private static final String OK = "确定";
    /**
     * The array order is the order the buttons are added to the grid, so it decides where each key
     * appears.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", DELETE, "0", OK};

    private TextView display;
    private final StringBuilder number = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_number_activity);
        display = findViewById(R.id.keyboard_number_display);
        GridLayout keys = findViewById(R.id.keyboard_number_keys);
        for (String key : KEYS) {
            Button button = new Button(this);
            button.setText(key);
            button.setOnClickListener(this);
            keys.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        String key = ((Button) v).getText().toString();
        if (key.equals(OK)) {
            // The returned string is empty if OK is pressed before any digit.
            setResult(RESULT_OK, new Intent().putExtra("number", number.toString()));
            finish();
            return;
        }
        // Example: pressing 1, 2, DELETE, 3 leaves "13". DELETE on an empty number changes
        // nothing.
        if (key.equals(DELETE)) {
            if (number.length() > 0) {
                number.deleteCharAt(number.length() - 1);
            }
        } else {
            number.append(key);
        }
        display.setText(number);
    }
}
