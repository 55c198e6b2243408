// Stand-in for the APICloud engine (host program, not served): a finished request.
package com.uzmap.pkg.uzkit.request;

import java.util.List;
import java.util.Map;

public class HttpResult {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;

    public int statusCode;
    public String data;
    public Map<String, List<String>> headers;
    private final int errorType;
    private final String des;

    HttpResult(int statusCode, String data, Map<String, List<String>> headers, int errorType, String des) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.errorType = errorType;
        this.des = des;
    }

    public boolean success() {
        return errorType == ERROR_NONE;
    }

    public int getErrorType() {
        return errorType;
    }

    public String getDes() {
        return des;
    }

    @Override
    public String toString() {
        return "HttpResult{statusCode=" + statusCode + ", errorType=" + errorType + ", des=" + des + ", data=" + data + "}";
    }
}
