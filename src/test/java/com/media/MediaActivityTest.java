/*
 * Tests the media picker screen under Robolectric. A fake content provider registered under the
 * MediaStore authority serves four fixed rows. Each test starts the activity with the intent
 * extras it reads, clicks grid items and reads back the JSON string the activity returns as its
 * result. setUp must run before start(), so that the provider and the read permissions are in
 * place when the activity queries the store.
 */
package com.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.welvorio.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    /** The device's media store: rows of {_data, media_type}, filtered by the media types asked for. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each row is a path and a media_type value, stored as strings; "1" marks the three jpg
         * files and "3" marks the single mp4.
         */
        static final String[][] ROWS = {{"/sdcard/DCIM/a.jpg", "1"}, {"/sdcard/DCIM/b.mp4", "3"},
                {"/sdcard/DCIM/c.jpg", "1"}, {"/sdcard/DCIM/d.jpg", "1"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes its columns from the caller's projection, while the row values are
            // added by position. They line up only if the projection lists the path first and the
            // type second, as the class comment states.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                // The selection string is ignored and only selectionArgs filter the rows. For
                // example, args {"1"} keep a, c and d, while {"1","3"} keep all four rows in ROWS
                // order.
                if (Arrays.asList(selectionArgs).contains(row[1])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Before
    public void setUp() {
        // Routes every ContentResolver query on the MediaStore authority to the fake provider for
        // the rest of the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Grants both media-read permissions in advance, so any permission check in the activity
        // finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void picksUpToMaxstrImages() throws Exception {
        MediaActivity activity = start(2, "img");
        GridView grid = activity.findViewById(R.id.media_grid);
        // With type "img" only the three image rows appear, in order a.jpg, c.jpg, d.jpg.
        assertEquals(3, grid.getCount());

        // Clicks all three images although maxstr is 2. The assertion below shows the first two
        // picks (a.jpg and c.jpg) are kept and the third is not added.
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        // The done button delivers the picked list as the activity result.
        activity.findViewById(R.id.media_done).performClick();

        JSONObject result = resultJson(activity);
        assertEquals("img", result.getString("type"));
        assertEquals(new JSONArray(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg")).toString(),
                result.getJSONArray("imgsList").toString());
    }

    @Test
    public void picksAVideoWithItsCover() throws Exception {
        // Registers a frame at time 0 for the video path, so the shadow retriever can return a
        // cover bitmap for it.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/DCIM/b.mp4", 0, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        MediaActivity activity = start(9, "all");
        GridView grid = activity.findViewById(R.id.media_grid);
        // With "all", every row is shown in provider order, so position 1 is b.mp4.
        assertEquals(4, grid.getCount());

        // There is no done click here: picking the video on its own sets the result that the
        // assertions below read.
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        JSONObject result = resultJson(activity);
        assertEquals("video", result.getString("type"));
        assertEquals("/sdcard/DCIM/b.mp4", result.getString("video"));
        // "cover" must be the path of a file that was written with content.
        assertTrue(new File(result.getString("cover")).length() > 0);
    }

    /** Starts the screen with the extras WebPageModule's openMedia puts. */
    private static MediaActivity start(int maxstr, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class);
        intent.putExtra("maxstr", maxstr);
        intent.putExtra("type", type);
        intent.putExtra("compressor", false);
        // setup() drives the activity through create, start and resume, so the grid is filled
        // before the test touches it.
        return Robolectric.buildActivity(MediaActivity.class, intent).setup().get();
    }

    /** Reads the result as WebPageModule's onActivityResult does. */
    private static JSONObject resultJson(Activity activity) throws Exception {
        // Checks RESULT_OK before parsing the "resultJson" extra. A missing extra would make the
        // JSONObject constructor throw instead.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("resultJson"));
    }
}
