/*
 * A plain FrameLayout built in code; it has no AttributeSet constructor, so it cannot be inflated
 * from layout XML.
 */
package com.zendetia;

import android.content.Context;
import android.widget.FrameLayout;

/** The container UIScrollVideo puts into the window; it holds the player view. */
public class MainLayout extends FrameLayout {

    public MainLayout(Context context) {
        super(context);
    }
}
