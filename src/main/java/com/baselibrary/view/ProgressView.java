/*
 * Builds a progress dialog entirely in code: a centered vertical layout with a spinner above one
 * text line, padded by 16dp, which a touch outside does not dismiss. updateProgress posts the text
 * to the TextView's message queue, so calls made from a worker thread are applied on the UI thread
 * in the order they were made.
 */
package com.baselibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a spinner and a line of progress text, e.g. "正在上传 3/10". The text may be
 * updated from any thread.
 */
public class ProgressView extends Dialog {

    private final TextView textView;

    public ProgressView(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 16dp to pixels. At density 3.0 this is 48px, and the int cast truncates any
        // fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        layout.addView(textView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void updateProgress(final String text) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }
}
