// Stand-in for the APICloud engine (host program, not served): the answer of a full-app update check.
package com.uzmap.pkg.openapi.mam;

import java.util.List;
import java.util.Map;

public class Results {
    public final int statusCode;
    public String data;
    public Map<String, List<String>> headers;
    public int errorType;

    public Results(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
