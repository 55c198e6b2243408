package com.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.media.image.ImageModel;
import com.welvorio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void showsTheImagesFromActiveIndex() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ImageModel> imgList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File image = new File(app.getCacheDir(), i + ".png");
            FileOutputStream out = new FileOutputStream(image);
            Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            imgList.add(new ImageModel.Builder().path(image.getPath()).build());
        }
        // the Intent WebPageModule's photoBrowser builds
        Intent intent = new Intent(app, GalleryActivity.class);
        Bundle bundle = new Bundle();
        ArrayList mlist = new ArrayList();
        mlist.add(imgList);
        bundle.putParcelableArrayList("data", mlist);
        bundle.putInt("activeIndex", 1);
        bundle.putString("placeholderImg", imgList.get(0).getPath());
        intent.putExtras(bundle);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.gallery_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);

        Set<Long> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            for (long waited = 0; page.getDrawable() == null && waited < 10000; waited += 20) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // image n is (40 + n) x 30, whatever size it is shown at
            shown.add(Math.round(30.0 * page.getDrawable().getIntrinsicWidth() / page.getDrawable().getIntrinsicHeight()) - 40);
        }
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), shown);
    }
}
