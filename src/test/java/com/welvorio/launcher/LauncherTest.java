/*
 * Robolectric tests of app start. SplashActivity finishes at once and starts either the guide on
 * the first run or WebPageModule with a startUrl. A downloaded widget whose path is stored is
 * moved into the widget folder on the next launch. The guide's pager starts the page only from its
 * last page.
 */
package com.welvorio.launcher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.baselibrary.utils.SharedPreferencesUtils;
import com.baselibrary.utils.WebFileUtils;
import com.welvorio.R;
import com.welvorio.WebPageModule;
import com.yc.cn.ycbannerlib.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Starts the app from its launcher, as the home screen does; returns the screen it opens. */
    static Intent launch() {
        // setup() runs create, start and resume. By then the splash must be finishing, and its
        // next started intent is the screen it chose.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuideLaterRunsThePageTheLauncherPicks() throws Exception {
        // Robolectric resets app state for each test, so the first launch here is a first run and
        // opens the guide. The second launch in the same test does not.
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
        Intent page = launch();
        assertEquals(WebPageModule.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/widget/index.html", page.getStringExtra("startUrl"));

        // a downloaded widget is copied into the widget folder, then it and its path are cleared
        File download = new File(WebFileUtils.getWidgetPath(), "app");
        download.mkdirs();
        Files.write(new File(download, "index.html").toPath(), "v2".getBytes());
        // The stored path ends with a file separator.
        SharedPreferencesUtils.getInstance().setDownloadWidget(download.getPath() + File.separator);
        String widget = "file://" + WebFileUtils.getWidgetPath() + "widget/index.html";
        assertEquals(widget, launch().getStringExtra("startUrl"));
        // The launch that finds the stored path moves the files. Afterwards the download folder no
        // longer exists and the stored path reads as an empty string.
        assertFalse(download.exists());
        assertEquals("", SharedPreferencesUtils.getInstance().getDownloadWidget());
        // the unpacked widget stays the start page
        assertEquals(widget, launch().getStringExtra("startUrl"));
        // The content v2 shows that the start page is the file written above.
        assertEquals("v2", new String(Files.readAllBytes(new File(WebFileUtils.getWidgetPath(), "widget/index.html").toPath())));
    }

    @Test
    public void guideShowsThreePagesAndATapOnTheLastLaunches() {
        // The guide is built from the intent of a first launch, which in a fresh test is the
        // guide's own intent.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launch()).setup().get();
        // The BannerView's first child is taken as its ViewPager, which must hold three pages.
        ViewPager pager = (ViewPager) ((BannerView) guide.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // A tap while page 0 is current starts nothing and leaves the guide open.
        pager.getChildAt(0).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());

        // Passing false skips the smooth scroll, so page 2 is current before the tap.
        pager.setCurrentItem(2, false);
        pager.getChildAt(0).performClick();
        assertEquals(WebPageModule.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
