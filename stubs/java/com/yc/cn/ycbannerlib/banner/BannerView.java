// Stand-in for YCBannerLib's BannerView (not served by any registry): a ViewPager with a row of
// dots as the page hint; a tap on a page and each page change go to the listeners.
package com.yc.cn.ycbannerlib.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yc.cn.ycbannerlib.banner.adapter.AbsDynamicPagerAdapter;

public class BannerView extends FrameLayout {

    public interface OnBannerClickListener {
        void onItemClick(int position);
    }

    public interface OnPageListener {
        void onPageChange(int position);
    }

    private final ViewPager pager;
    private final LinearLayout hint;
    private OnBannerClickListener bannerClickListener;
    private OnPageListener pageListener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context) {
            @Override
            public void addView(View child, int index, ViewGroup.LayoutParams params) {
                super.addView(child, index, params);
                // Only the page on screen can be tapped, so the current item is the tapped page.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bannerClickListener != null) {
                            bannerClickListener.onItemClick(getCurrentItem());
                        }
                    }
                });
            }
        };
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hint = new LinearLayout(context);
        int padding = dp(12);
        hint.setPadding(padding, padding, padding, padding);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint(position);
                if (pageListener != null) {
                    pageListener.onPageChange(position);
                }
            }
        });
    }

    public void setHintGravity(int gravity) {
        hint.setGravity(gravity);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        bannerClickListener = listener;
    }

    public void setOnPageListener(OnPageListener listener) {
        pageListener = listener;
    }

    public void setAdapter(AbsDynamicPagerAdapter adapter) {
        pager.setAdapter(adapter);
        hint.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(4), 0, dp(4), 0);
            hint.addView(dot, params);
        }
        showHint(pager.getCurrentItem());
    }

    /** The current page's dot is white, the others grey. */
    private void showHint(int position) {
        for (int i = 0; i < hint.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            hint.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
