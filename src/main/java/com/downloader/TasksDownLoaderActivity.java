package com.downloader;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.welvorio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 下载任务列表 (FileDownloader): 每个任务的名称、进度和状态, 可暂停和继续.
 * 任务的地址存在 SharedPreferences 里, 文件存到 getExternalFilesDir/download/<文件名>.
 */
public class TasksDownLoaderActivity extends AppCompatActivity {

    private static final String PREFS = "downloader_tasks";
    private static final String KEY_URLS = "urls";

    private final List<Task> tasks = new ArrayList<Task>();
    private BaseAdapter adapter;

    private static class Task {
        String url;
        String path;
        byte status;
        long soFar;
        long total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloader_tasks_activity);
        for (String url : prefs().getStringSet(KEY_URLS, new HashSet<String>())) {
            Task task = newTask(url);
            int id = FileDownloadUtils.generateId(url, task.path);
            task.status = FileDownloader.getImpl().getStatus(url, task.path);
            task.soFar = FileDownloader.getImpl().getSoFar(id);
            task.total = FileDownloader.getImpl().getTotal(id);
            if (FileDownloadStatus.isIng(task.status)) {
                FileDownloader.getImpl().replaceListener(url, task.path, listener);
            } else if (task.status == FileDownloadStatus.completed) {
                task.soFar = task.total = new File(task.path).length();
            }
        }
        adapter = new TaskAdapter();
        ((ListView) findViewById(R.id.downloader_list)).setAdapter(adapter);
        final EditText urlInput = (EditText) findViewById(R.id.downloader_url);
        findViewById(R.id.downloader_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString().trim();
                if (url.isEmpty() || find(url) != null) {
                    return;
                }
                Set<String> urls = new HashSet<String>(prefs().getStringSet(KEY_URLS, new HashSet<String>()));
                urls.add(url);
                prefs().edit().putStringSet(KEY_URLS, urls).apply();
                start(newTask(url));
                urlInput.setText("");
            }
        });
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    private Task newTask(String url) {
        Task task = new Task();
        task.url = url;
        task.path = getExternalFilesDir(null) + File.separator + "download" + File.separator + url.substring(url.lastIndexOf("/") + 1);
        tasks.add(task);
        return task;
    }

    private Task find(String url) {
        for (Task task : tasks) {
            if (task.url.equals(url)) {
                return task;
            }
        }
        return null;
    }

    private void start(Task task) {
        task.status = FileDownloadStatus.pending;
        FileDownloader.getImpl().create(task.url).setPath(task.path).setCallbackProgressTimes(100).setListener(listener).start();
        adapter.notifyDataSetChanged();
    }

    private void update(BaseDownloadTask downloadTask, byte status, long soFar, long total) {
        Task task = find(downloadTask.getUrl());
        if (task != null) {
            task.status = status;
            task.soFar = soFar;
            task.total = total;
            adapter.notifyDataSetChanged();
        }
    }

    private final FileDownloadListener listener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, FileDownloadStatus.pending, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, FileDownloadStatus.progress, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            update(task, FileDownloadStatus.completed, task.getLargeFileTotalBytes(), task.getLargeFileTotalBytes());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, FileDownloadStatus.paused, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            update(task, FileDownloadStatus.error, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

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
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.downloader_task_item, parent, false);
            }
            final Task task = tasks.get(position);
            int percent = task.total > 0 ? (int) (task.soFar * 100 / task.total) : 0;
            ((TextView) convertView.findViewById(R.id.downloader_task_name)).setText(task.url.substring(task.url.lastIndexOf("/") + 1));
            ((ProgressBar) convertView.findViewById(R.id.downloader_task_progress)).setProgress(percent);
            ((TextView) convertView.findViewById(R.id.downloader_task_state)).setText(getString(stateText(task.status)) + " " + percent + "%");
            Button action = (Button) convertView.findViewById(R.id.downloader_task_action);
            final boolean running = FileDownloadStatus.isIng(task.status);
            action.setText(running ? R.string.downloader_pause : R.string.downloader_resume);
            action.setEnabled(task.status != FileDownloadStatus.completed);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (running) {
                        FileDownloader.getImpl().pause(FileDownloadUtils.generateId(task.url, task.path));
                    } else {
                        start(task);
                    }
                }
            });
            return convertView;
        }
    }
}
