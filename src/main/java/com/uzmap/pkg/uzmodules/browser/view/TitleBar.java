/*
 * Horizontal title bar with a back label on the left and a single-line title filling the rest,
 * ellipsized at the end. Clicking the back label calls the ActivityBridge given at construction,
 * which BrowserView supplies as itself, so the press goes through its history-first back handling.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzkit.UZUtility;

public class TitleBar extends LinearLayout {

    /**
     * Static and non-final, so a change here affects every bar created afterwards.
     */
    static int DEFAULT_BG_COLOR = 0xff393a3f;
    static int DEFAULT_TEXT_COLOR = Color.WHITE;

    private final ActivityBridge listener;

    private TextView titleView;
    private TextView backButton;

    TitleBar(Context context, ActivityBridge listener) {
        super(context);
        this.listener = listener;
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(DEFAULT_BG_COLOR);
        setOrientation(HORIZONTAL);

        backButton = new TextView(context);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backButton.setTextColor(DEFAULT_TEXT_COLOR);
        backButton.setText(BrowserStrings.BACK);
        final int p = UZUtility.dipToPix(15);
        backButton.setPadding(p, 0, p, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        backButton.setLayoutParams(params);
        addView(backButton);

        // Requires a non-null listener, since the click calls it directly.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onBackPressed();
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(DEFAULT_TEXT_COLOR);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // MATCH_PARENT width after the wrap-content back label lets the title take the remaining
        // width, starting 13dp from the label.
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.leftMargin = UZUtility.dipToPix(13);
        titleView.setLayoutParams(params);
        addView(titleView);
    }

    /**
     * Recolours both the title and the back label, overriding the white default.
     */
    public void setTextColor(int color) {
        titleView.setTextColor(color);
        backButton.setTextColor(color);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
