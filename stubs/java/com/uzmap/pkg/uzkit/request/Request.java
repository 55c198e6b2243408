// Stand-in for the APICloud engine (host program, not served): a request and who hears its result.
package com.uzmap.pkg.uzkit.request;

import com.uzmap.pkg.uzkit.fineHttp.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class Request {

    final RequestParam param;
    final List<RequestCallback> callbacks = new ArrayList<RequestCallback>();

    Request(RequestParam param) {
        this.param = param;
    }

    public void addCallback(RequestCallback callback) {
        callbacks.add(callback);
    }
}
