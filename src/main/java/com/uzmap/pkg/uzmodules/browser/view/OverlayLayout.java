/*
 * Black, clickable frame that swallows every touch so nothing beneath it reacts, and that lets its
 * owner run a dismiss callback once.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class OverlayLayout extends FrameLayout {

    public interface DismissListener {

        void onDismiss();
    }

    private DismissListener dismissListener;

    /**
     * The attribute set is not passed on to FrameLayout.
     */
    public OverlayLayout(Context context, AttributeSet attrs) {
        super(context);

        setBackgroundColor(0xff000000);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void dismiss() {
        if (null != dismissListener) {
            dismissListener.onDismiss();
        }
        // Clearing after the call means a second dismiss notifies no one.
        dismissListener = null;
    }
}
