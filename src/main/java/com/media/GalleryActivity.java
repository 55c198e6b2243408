/*
 * Full-screen image pager. onCreate flattens the lists in the "data" extra into images. A
 * PagerAdapter then creates one ImageView per page, loads its path with Glide using placeholderImg
 * as a thumbnail request, and removes the view when the page is destroyed.
 */
package com.media;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.media.image.ImageModel;
import com.welvorio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of the "data" list, starting at "activeIndex"; "placeholderImg" shows while
 * an image loads. "data" holds the lists of ImageModel the caller put in it.
 */
public class GalleryActivity extends AppCompatActivity {

    private final List<ImageModel> images = new ArrayList<>();
    private String placeholderImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity);
        Bundle bundle = getIntent().getExtras();
        List<?> data = bundle.getParcelableArrayList("data");
        // Example: data holding [a, b] and [c] gives images a, b, c, so activeIndex 2 opens c.
        for (Object list : data) {
            images.addAll((List<ImageModel>) list);
        }
        placeholderImg = bundle.getString("placeholderImg");
        ViewPager pager = findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GalleryActivity.this);
                // The thumbnail request loads placeholderImg alongside and shows it until the full
                // image is ready.
                Glide.with(GalleryActivity.this).load(images.get(position).getPath())
                        .thumbnail(Glide.with(GalleryActivity.this).load(placeholderImg))
                        .into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A missing activeIndex reads as 0, the first image.
        pager.setCurrentItem(bundle.getInt("activeIndex"));
    }
}
