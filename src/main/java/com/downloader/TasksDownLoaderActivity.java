/*
 * Lists the downloads the app registered through add, shows each one's progress and state, and
 * lets the user pause or resume them through FileDownloader. URLs are kept in the order added, as
 * a newline-separated string in private SharedPreferences. Each URL maps to a file in the app's
 * external download folder, named by the URL's last path segment. The screen only polls: while it
 * is resumed, refresh reads status, bytes so far and total from FileDownloader every 500 ms and
 * redraws the list. The buttons issue pause or start calls, and their effect appears on the next
 * poll.
 */
package com.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.welvorio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 下载任务列表 (FileDownloader): 应用自己开始的下载, 每个任务的名称、进度和状态, 可暂停和继续.
 * 任务的地址按开始的顺序存在 SharedPreferences 里, 文件存到 getExternalFilesDir/download/<文件名>.
 */
public class TasksDownLoaderActivity extends AppCompatActivity {

    private static final String PREFS = "downloader_tasks";
    private static final String KEY_URLS = "urls";

    /**
     * Built once in onCreate from the stored URLs, so a URL added while the screen is open appears
     * only after the activity is recreated.
     */
    private final List<Task> tasks = new ArrayList<Task>();
    private final Handler handler = new Handler();
    private BaseAdapter adapter;

    private static class Task {
        String url;
        String path;
        /**
         * A FileDownloadStatus byte, copied from FileDownloader on each poll.
         */
        byte status;
        long soFar;
        long total;
    }

    /** Lists a download the app starts, after those started before it. */
    public static void add(Context context, String url) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, MODE_PRIVATE);
        String urls = prefs.getString(KEY_URLS, "");
        // Skips a URL that is already stored. Stored "a\nb\n" splits to [a, b], so adding b again
        // changes nothing, while adding c stores "a\nb\nc\n".
        if (!Arrays.asList(urls.split("\n")).contains(url)) {
            prefs.edit().putString(KEY_URLS, urls + url + "\n").apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloader_tasks_activity);
        // An empty stored string splits to a single empty element, which is skipped below, so no
        // tasks are listed.
        for (String url : getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_URLS, "").split("\n")) {
            if (!url.isEmpty()) {
                Task task = new Task();
                task.url = url;
                task.path = getExternalFilesDir(null) + File.separator + "download" + File.separator + url.substring(url.lastIndexOf("/") + 1);
                tasks.add(task);
            }
        }
        adapter = new TaskAdapter();
        ((ListView) findViewById(R.id.downloader_list)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts polling. onPause removes the callback, so no polling runs while the screen is
        // hidden.
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refresh);
    }

    /** Reads each task's state from FileDownloader twice a second: the tasks run with their starters' listeners. */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            for (Task task : tasks) {
                // Uses the same url and path as the start call in the adapter, so this id names
                // the same download that was started.
                int id = FileDownloadUtils.generateId(task.url, task.path);
                task.status = FileDownloader.getImpl().getStatus(task.url, task.path);
                task.soFar = FileDownloader.getImpl().getSoFar(id);
                task.total = FileDownloader.getImpl().getTotal(id);
                if (task.status == FileDownloadStatus.completed) {
                    // Once a download has completed, the size on disk is used for both counters. A
                    // 5000000-byte file gives soFar = total = 5000000, which shows 100%.
                    task.soFar = task.total = new File(task.path).length();
                }
            }
            adapter.notifyDataSetChanged();
            // Reschedules itself every 500 ms until onPause removes it.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Checks completed, paused and error first, then any in-progress status by isIng; every other
     * status counts as idle.
     */
    private int stateText(byte status) {
        if (status == FileDownloadStatus.completed) {
            return R.string.downloader_state_completed;
        } else if (status == FileDownloadStatus.paused) {
            return R.string.downloader_state_paused;
        } else if (status == FileDownloadStatus.error) {
            return R.string.downloader_state_error;
        } else if (FileDownloadStatus.isIng(status)) {
            return R.string.downloader_state_running;
        }
        return R.string.downloader_state_idle;
    }

    private class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. Every field below is set again, so nothing
            // from another task's row remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.downloader_task_item, parent, false);
            }
            final Task task = tasks.get(position);
            // Computes an integer percent: 1500 of 4000 bytes gives 150000 / 4000 = 37. A total of
            // 0 or less shows 0%, and the multiplication is done in long arithmetic.
            int percent = task.total > 0 ? (int) (task.soFar * 100 / task.total) : 0;
            ((TextView) convertView.findViewById(R.id.downloader_task_name)).setText(task.url.substring(task.url.lastIndexOf("/") + 1));
            ((ProgressBar) convertView.findViewById(R.id.downloader_task_progress)).setProgress(percent);
            ((TextView) convertView.findViewById(R.id.downloader_task_state)).setText(getString(stateText(task.status)) + " " + percent + "%");
            Button action = convertView.findViewById(R.id.downloader_task_action);
            // Captured when the row is drawn, so a tap acts on the status from the last poll
            // rather than the live status.
            final boolean running = FileDownloadStatus.isIng(task.status);
            action.setText(running ? R.string.downloader_pause : R.string.downloader_resume);
            // Completed tasks cannot be started again from this screen.
            action.setEnabled(task.status != FileDownloadStatus.completed);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (running) {
                        FileDownloader.getImpl().pause(FileDownloadUtils.generateId(task.url, task.path));
                    } else {
                        // This local status lasts only until the next poll, which reads the status
                        // from FileDownloader again. The start call uses the same path so that its
                        // id matches the one that is polled.
                        task.status = FileDownloadStatus.pending;
                        FileDownloader.getImpl().create(task.url).setPath(task.path).start();
                    }
                }
            });
            return convertView;
        }
    }
}
