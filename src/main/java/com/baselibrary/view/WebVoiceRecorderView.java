/*
 * Draws a volume meter. startRecorder stores a clamped level and invalidates the view, and onDraw
 * then paints level+1 bars that grow taller from left to right.
 */
package com.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the recording volume as a row of up to eight bars, from level 0 (one bar) to 7 (all).
 */
public class WebVoiceRecorderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public WebVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff44bf19);
    }

    /** Shows volume level 0..7; other values are clamped. */
    public void startRecorder(int level) {
        this.level = Math.max(0, Math.min(7, level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into 15 slots so that eight bars fit with a one-bar gap between them:
        // bar i starts at slot 2i, and the last bar ends at slot 15. Bar i is (i+1)/8 of the view
        // height, so level 3 draws four bars at 1/8, 2/8, 3/8 and 4/8.
        float barWidth = getWidth() / 15f;
        for (int i = 0; i <= level; i++) {
            float barHeight = getHeight() * (i + 1) / 8f;
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() - barHeight, left + barWidth, getHeight(), paint);
        }
    }
}
