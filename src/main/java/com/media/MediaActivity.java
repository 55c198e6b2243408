/*
 * Media picker. onCreate reads maxstr and type and sets up a grid over parallel lists of paths and
 * video flags. It loads them once read permission is granted, asking for it first if needed.
 * Tapping a video returns at once with a JPEG cover made from its first frame; tapping images
 * toggles them in selected, and media_done returns the selection. Both results go out through
 * finishWith as a JSON string.
 */
package com.media;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvorio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks media from the device's media store: up to "maxstr" images, or one video, of the
 * "type" ("all"/"img"/"video"). Returns "resultJson": {"type":"img","imgsList":[paths]} or
 * {"type":"video","video":path,"cover":path}.
 */
public class MediaActivity extends AppCompatActivity {

    /**
     * String forms of the MediaStore media-type values; they serve as query arguments and are
     * compared with the MEDIA_TYPE column read back as a string.
     */
    private static final String MEDIA_TYPE_IMAGE = "1";
    private static final String MEDIA_TYPE_VIDEO = "3";

    /**
     * paths and videos are filled together in loadMedia, so one index gives a file's path and
     * whether it is a video.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<Boolean> videos = new ArrayList<>();
    /**
     * Selected image paths in tap order, which becomes the order of imgsList.
     */
    private final List<String> selected = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is absent, and then no image can be selected.
     */
    private int maxstr;
    /**
     * Any value other than "img" or "video", including null, queries both images and videos.
     */
    private String type;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity);
        maxstr = getIntent().getIntExtra("maxstr", 0);
        type = getIntent().getStringExtra("type");
        GridView grid = findViewById(R.id.media_grid);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Views are recycled, so the thumbnail and both overlays are reset on every bind,
                // not only when first inflated.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.media_item, parent, false);
                }
                Glide.with(MediaActivity.this).load(paths.get(position))
                        .into((ImageView) convertView.findViewById(R.id.media_thumb));
                convertView.findViewById(R.id.media_video).setVisibility(videos.get(position) ? View.VISIBLE : View.GONE);
                convertView.findViewById(R.id.media_check).setVisibility(selected.contains(paths.get(position)) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (videos.get(position)) {
                    returnVideo(path);
                } else {
                    // Example with maxstr 2: tapping a and b selects both and c is ignored.
                    // Tapping a again removes it, and c then fits, giving [b, c].
                    if (!selected.remove(path) && selected.size() < maxstr) {
                        selected.add(path);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        findViewById(R.id.media_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnImages();
            }
        });
        // From TIRAMISU on, reading media needs the per-type permissions; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // If any permission is missing, all are requested together, and loadMedia waits
                // for onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 1);
                return;
            }
        }
        loadMedia();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial closes the picker; an empty grantResults passes the loop and loads media.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        loadMedia();
    }

    private void loadMedia() {
        String[] args = "img".equals(type) ? new String[]{MEDIA_TYPE_IMAGE}
                : "video".equals(type) ? new String[]{MEDIA_TYPE_VIDEO}
                : new String[]{MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        // With both types the selection becomes "media_type=? OR media_type=?", one placeholder
        // per argument.
        if (args.length > 1) {
            selection += " OR " + selection;
        }
        // DATE_ADDED DESC puts the newest files first. Column 0 is the file path and column 1 the
        // media type.
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE},
                selection, args, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                videos.add(MEDIA_TYPE_VIDEO.equals(cursor.getString(1)));
            }
            cursor.close();
        }
        // Needed because the lists are filled after the adapter was set on the grid.
        adapter.notifyDataSetChanged();
    }

    private void returnImages() {
        // With nothing selected the picker closes without setting a result, so the caller gets
        // RESULT_CANCELED.
        if (selected.isEmpty()) {
            finish();
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("type", "img");
            result.put("imgsList", new JSONArray(selected));
            finishWith(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void returnVideo(String video) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(video);
            // The frame at time 0 microseconds becomes the cover; the retriever is released before
            // the file is written.
            Bitmap frame = retriever.getFrameAtTime(0);
            retriever.release();
            // The millisecond timestamp in the name keeps covers from successive picks apart in
            // the external cache directory.
            File cover = new File(getExternalCacheDir(), System.currentTimeMillis() + "_cover.jpg");
            FileOutputStream out = new FileOutputStream(cover);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            JSONObject result = new JSONObject();
            result.put("type", "video");
            result.put("video", video);
            result.put("cover", cover.getPath());
            finishWith(result);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    private void finishWith(JSONObject result) {
        // The JSON text goes under "resultJson" with RESULT_OK, and the activity closes.
        setResult(RESULT_OK, new Intent().putExtra("resultJson", result.toString()));
        finish();
    }
}
