// Stand-in for the APICloud engine (host program, not served): sends requests with okhttp3 and
// hands each result to the request's callbacks on the main thread.
package com.uzmap.pkg.uzkit.request;

import android.os.Handler;
import android.os.Looper;

import com.uzmap.pkg.uzkit.fineHttp.RequestParam;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class APICloudHttpClient {

    private static final APICloudHttpClient instance = new APICloudHttpClient();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static APICloudHttpClient instance() {
        return instance;
    }

    public OkHttpClient client() {
        return client;
    }

    public void request(final Request request) {
        RequestParam param = request.param;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(param.tag);
        try {
            if (param.method == 1) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : param.values.entrySet()) {
                    if (param.escape) {
                        form.add(e.getKey(), e.getValue());
                    } else {
                        form.addEncoded(e.getKey(), e.getValue());
                    }
                }
                builder.url(param.url).post(form.build());
            } else {
                HttpUrl.Builder url = HttpUrl.get(param.url).newBuilder();
                for (Map.Entry<String, String> e : param.values.entrySet()) {
                    url.addQueryParameter(e.getKey(), e.getValue());
                }
                builder.url(url.build());
            }
        } catch (IllegalArgumentException e) {
            deliver(request, new HttpResult(0, null, null, HttpResult.ERROR_NETWORK, e.getMessage()));
            return;
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, new HttpResult(0, null, null, HttpResult.ERROR_NETWORK, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                deliver(request, new HttpResult(response.code(), body, response.headers().toMultimap(),
                        response.isSuccessful() ? HttpResult.ERROR_NONE : HttpResult.ERROR_HTTP,
                        response.message()));
            }
        });
    }

    private void deliver(final Request request, final HttpResult result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (RequestCallback callback : request.callbacks) {
                    callback.onFinish(result);
                }
            }
        });
    }
}
