/*
 * Single-field entry screen: pressing keyboard_password_ok returns the EditText's text, possibly
 * empty, as the "number" extra with RESULT_OK and closes. Leaving by back sets no result, so the
 * caller sees RESULT_CANCELED.
 */
package com.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.welvorio.R;

/**
 * 密码输入: 输入的数字放在 "number" 里返回.
 */
public class WebPassWordManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_password_activity);
        final EditText input = findViewById(R.id.keyboard_password_input);
        findViewById(R.id.keyboard_password_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("number", input.getText().toString()));
                finish();
            }
        });
    }
}
