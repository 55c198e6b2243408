/*
 * Opens GalleryActivity with three generated images, a placeholder image and activeIndex 1. It
 * then moves the pager to the last page and checks which images the attached pages end up showing.
 * Each image is told apart by its aspect ratio, as PLACEHOLDER describes, so the check holds at
 * any display size.
 */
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

    /** Image n is (40 + n) x 30, the placeholder 30 x 30: whatever size they are shown at, n = 30 * width / height - 40. */
    private static final long PLACEHOLDER = -10;

    @Test
    public void showsTheImagesFromActiveIndex() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ImageModel> imgList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Image i is 40 + i pixels wide and 30 high, so 40, 41 and 42 by 30.
            imgList.add(new ImageModel.Builder().path(png(i + ".png", 40 + i)).build());
        }
        // the Intent WebPageModule's photoBrowser builds
        Intent intent = new Intent(app, GalleryActivity.class);
        Bundle bundle = new Bundle();
        ArrayList mlist = new ArrayList();
        // The data list holds a single element, the whole image list, not one entry per image.
        mlist.add(imgList);
        bundle.putParcelableArrayList("data", mlist);
        bundle.putInt("activeIndex", 1);
        bundle.putString("placeholderImg", png("placeholder.png", 30));
        intent.putExtras(bundle);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.gallery_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);

        Set<Long> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            long image = PLACEHOLDER;
            // Polls each page for up to 10 s, sleeping 20 ms in real time and idling the main
            // looper so an image loaded off the main thread can be set. While the page has no
            // drawable or still shows the 30 by 30 placeholder, image stays -10.
            for (long waited = 0; image == PLACEHOLDER && waited < 10000; waited += 20) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                if (page.getDrawable() != null) {
                    // Example: a 42 by 30 drawable gives 30 * 42 / 30 - 40 = 2, and Math.round
                    // absorbs rounding in a scaled size.
                    image = Math.round(30.0 * page.getDrawable().getIntrinsicWidth() / page.getDrawable().getIntrinsicHeight()) - 40;
                }
            }
            shown.add(image);
        }
        // After moving to page 2 the attached pages must show images 1 and 2; a page that timed
        // out on the placeholder would add -10 and fail.
        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), shown);
    }

    private static String png(String name, int width) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }
}
