// Stand-in for the APICloud engine (host program, not served): what to send. Method 0 is GET
// (values in the query), 1 is POST (values as a form); with escape off the values go out as given.
package com.uzmap.pkg.uzkit.fineHttp;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParam {

    public String url;
    public int method;
    public boolean escape = true;
    public String tag;
    public final Map<String, String> values = new LinkedHashMap<String, String>();

    public static RequestParam builder(Context context) {
        return new RequestParam();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setEscape(boolean escape) {
        this.escape = escape;
    }

    public void setRqValue(String name, String value) {
        values.put(name, value);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
