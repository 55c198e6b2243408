/*
 * Draws a solid colour bar whose width animates toward a target on a 0-10000 scale. setProgress
 * records the target and posts message 42 to a Handler. The Handler advances progress by step
 * every 40ms until it reaches the target, recomputing the bar's right edge from the view width,
 * and onDraw paints only that rectangle.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

public class ProgressIndicator extends ImageView {

    private Rect bounds;

    private Handler handler;

    private int step;

    private int progress;

    private int maxProgress;

    ProgressIndicator(Context context, int color) {
        super(context);
        initView(color);
    }

    private void initView(int color) {
        // Colour 0 falls back to the default colour, so a zero colour never yields a transparent
        // bar.
        int drawnColor = color == 0 ? 0xff45c01a : color;
        setImageDrawable(new ColorDrawable(drawnColor));

        bounds = new Rect(0, 0, 0, 0);
        progress = maxProgress = 0;
        handler = new Handler(Looper.myLooper()) {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 42) {
                    progress = Math.min(maxProgress, progress + step);
                    bounds.right = getWidth() * progress / 10000;
                    invalidate();
                    if (progress < maxProgress) {
                        sendMessageDelayed(handler.obtainMessage(42), 40);
                    }
                }
            }
        };
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        bounds.left = 0;
        bounds.right = (r - l) * progress / 10000;
        bounds.top = 0;
        bounds.bottom = b - t;
    }

    public void setColor(int color) {
        int drawnColor = color == 0 ? 0xff45c01a : color;
        setImageDrawable(new ColorDrawable(drawnColor));
    }

    /**
     * Jumps to the previous target first, then moves in tenths of the gap. From 0 to 5000, step is
     * 500, and the bar reaches half its width after ten ticks. A shrinking target is reached in
     * one tick.
     */
    public void setProgress(int target) {
        progress = maxProgress;
        maxProgress = target;
        step = Math.max(1, (maxProgress - progress) / 10);
        handler.removeMessages(42);
        handler.sendEmptyMessage(42);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        d.setBounds(bounds);
        d.draw(canvas);
    }
}
