// Stand-in for the APICloud engine (host program, not served).
package com.uzmap.pkg.uzkit.request;

public abstract class RequestCallback {
    public abstract void onFinish(HttpResult result);
}
