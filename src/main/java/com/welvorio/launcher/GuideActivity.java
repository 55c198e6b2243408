/*
 * Shows the intro guide as a banner of three images with the action bar hidden. A click on the
 * last image hands control to Launcher, which picks the next screen and finishes this activity.
 * Clicks on earlier pages do nothing.
 */
package com.welvorio.launcher;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvorio.R;
import com.yc.cn.ycbannerlib.banner.BannerView;
import com.yc.cn.ycbannerlib.banner.adapter.AbsDynamicPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity{

    private BannerView banner;
    private Launcher launcher;
    /**
     * Kept as a field so onItemClick can read the page count.
     */
    private ImageNormalAdapter bannerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_guide);
        launcher = new Launcher(this);

        banner = findViewById(R.id.banner);
        // 设置默认的Hint的位置
        banner.setHintGravity(Gravity.CENTER_HORIZONTAL);
        banner.setOnBannerClickListener(this::onItemClick);
        banner.setOnPageListener(this::onBannerPagerChange);

        // The order of this list is the page order; the last entry is the one whose click
        // launches.
        List<Drawable> bannerDrawableList = new ArrayList<>();
        bannerDrawableList.add(getResources().getDrawable(R.mipmap.web_ic_guide_0));
        bannerDrawableList.add(getResources().getDrawable(R.mipmap.web_ic_guide_1));
        bannerDrawableList.add(getResources().getDrawable(R.mipmap.web_ic_guide_2));
        bannerAdapter = new ImageNormalAdapter(bannerDrawableList);
        banner.setAdapter(bannerAdapter);

    }

    private void onItemClick(int position){
        // With three images getCount() returns 3, so only a click at position 2 calls launch.
        if (position == bannerAdapter.getCount()-1){
            launcher.launch();
        }
    }

    private void onBannerPagerChange(int position){

    }

    /**
     * Adapter that turns each drawable in the list into one full-size banner page.
     */
    private class ImageNormalAdapter extends AbsDynamicPagerAdapter {
        private List<Drawable> mList;

        public ImageNormalAdapter(List<Drawable> mList) {
            this.mList = mList;
        }

        @Override
        public View getView(ViewGroup container,int position) {
            // A new ImageView is built on each call and none is reused; CENTER_CROP fills the page
            // and cuts off any overflow.
            ImageView loopView = new ImageView(container.getContext());
            loopView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loopView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            loopView.setImageDrawable(mList.get(position));
            return loopView;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

}
