// Stand-in for the APICloud engine (host program, not served): downloads the stored incremental
// packages to files/mam/, asks for confirmation, then records the last package's index as the
// app's incNo; the update takes effect at the engine's next start. Events arrive on the main thread.
package com.uzmap.pkg.uzkit.update.task;

import android.os.Handler;
import android.os.Looper;

import com.uzmap.pkg.uzkit.request.APICloudHttpClient;
import com.uzmap.pkg.uzkit.update.AppInfo;
import com.uzmap.pkg.uzkit.update.IncStore;
import com.uzmap.pkg.uzkit.update.UpdateConfirmation;
import com.uzmap.pkg.uzkit.update.UpdatePackage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public abstract class UpdateEventHandler {

    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_DOWNLOADED = 2;

    private final AppInfo appInfo;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IncStore store;

    public UpdateEventHandler(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public abstract void onStatusChange(int status, int totalLen, int currLen, double per);

    public abstract void onConfirm(UpdateConfirmation confirmation);

    public abstract void onStart(List<UpdatePackage> packages);

    public abstract void onFinish(boolean success, UpdatePackage pack);

    public void setStore(IncStore store) {
        this.store = store;
    }

    public void start() {
        final List<UpdatePackage> packages = store.packages();
        onStart(packages);
        new Thread("mam-update") {
            @Override
            public void run() {
                File dir = new File(appInfo.getContext().getFilesDir(), "mam");
                dir.mkdirs();
                for (UpdatePackage p : packages) {
                    if (!download(p, new File(dir, p.index + ".zip"))) {
                        finish(false, p);
                        return;
                    }
                }
                final UpdatePackage last = packages.get(packages.size() - 1);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onConfirm(new UpdateConfirmation() {
                            @Override
                            public void confirm(boolean install) {
                                if (install) {
                                    appInfo.setIncNo(last.index);
                                    appInfo.updatePending = true;
                                }
                                onFinish(install, last);
                            }
                        });
                    }
                });
            }
        }.start();
    }

    private boolean download(UpdatePackage p, File file) {
        Request request = new Request.Builder().url(p.url).build();
        try (Response response = APICloudHttpClient.instance().client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            final int total = (int) response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int current = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                status(STATUS_DOWNLOADING, total, current);
            }
            out.close();
            status(STATUS_DOWNLOADED, total, current);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void status(final int status, final int total, final int current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                onStatusChange(status, total, current, total > 0 ? current * 100.0 / total : 0);
            }
        });
    }

    private void finish(final boolean success, final UpdatePackage pack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                onFinish(success, pack);
            }
        });
    }
}
