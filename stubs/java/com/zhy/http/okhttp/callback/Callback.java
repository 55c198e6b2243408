/*
 * Stand-in for the callback base class of the okhttputils library (com.zhy:okhttputils, not
 * served by any registry). All methods run on the main thread except parseNetworkResponse.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the real class, there is no validateReponse here, so success always means isSuccessful.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** Upload progress from 0 to 1 of a request body of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on the network thread, for a 2xx reply only. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
