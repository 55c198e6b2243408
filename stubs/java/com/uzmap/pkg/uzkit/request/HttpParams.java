// Stand-in for the APICloud engine (host program, not served).
package com.uzmap.pkg.uzkit.request;

import com.uzmap.pkg.uzkit.fineHttp.RequestParam;

public class HttpParams {
    public static Request toRequest(RequestParam param, APICloudHttpClient client) {
        return new Request(param);
    }
}
