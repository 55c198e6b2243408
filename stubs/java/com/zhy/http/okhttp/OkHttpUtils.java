/*
 * Stand-in for com.zhy.http.okhttp.OkHttpUtils of okhttputils (com.zhy:okhttputils, not served by
 * any registry), on okhttp3: GET, POST of a string body and multipart POST of files, with the
 * callbacks delivered on the main thread and a non-2xx reply treated as an error.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestBuilder get() {
        return new RequestBuilder("GET");
    }

    public static RequestBuilder postString() {
        return new RequestBuilder("POST");
    }

    /**
     * Without files this sends content as a text body, just as postString does. The real post()
     * returns a form builder whose addParams values go out as a form, and this stub has no way to
     * add such values.
     */
    public static RequestBuilder post() {
        return new RequestBuilder("POST");
    }

    public static class RequestBuilder {
        private final String method;
        private String url;
        private Object tag;
        private final Headers.Builder headers = new Headers.Builder();
        private String content;
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
        private MultipartBody.Builder files;

        RequestBuilder(String method) {
            this.method = method;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public RequestBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestBuilder addFile(String name, String filename, File file) {
            if (files == null) {
                files = new MultipartBody.Builder().setType(MultipartBody.FORM);
            }
            String type = URLConnection.guessContentTypeFromName(filename);
            files.addFormDataPart(name, filename,
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            return this;
        }

        public RequestCall build() {
            return new RequestCall(this);
        }
    }

    public static class RequestCall {
        private final RequestBuilder builder;

        RequestCall(RequestBuilder builder) {
            this.builder = builder;
        }

        public <T> void execute(final Callback<T> callback) {
            // Always 0 here, whereas the real builders set it with id(int).
            final int id = 0;
            Request.Builder rb = new Request.Builder().url(builder.url).tag(builder.tag).headers(builder.headers.build());
            if (builder.files != null) {
                rb.post(new ProgressBody(builder.files.build(), callback, id));
            } else if ("POST".equals(builder.method)) {
                rb.post(RequestBody.create(builder.mediaType, builder.content == null ? "" : builder.content));
            }
            final Request request = rb.build();
            // The real library calls onBefore directly on the caller's thread before enqueuing the
            // call; here it is posted to the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(call, e, callback, id);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            deliverError(call, new IOException("request failed, response's code is: " + response.code()), callback, id);
                            return;
                        }
                        final T result = callback.parseNetworkResponse(response, id);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                                callback.onAfter(id);
                            }
                        });
                    } catch (Exception e) {
                        deliverError(call, e, callback, id);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }

    private static void deliverError(final Call call, final Exception e, final Callback<?> callback, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    /** A request body that reports how much of it has been written. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;
        private final int id;

        ProgressBody(RequestBody body, Callback<?> callback, int id) {
            this.body = body;
            this.callback = callback;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1f / total : 0f;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, id);
                        }
                    });
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
