// Stand-in for the APICloud engine (host program, not served): reads the server's package list
// {"packages": [{"index", "version", "silent", "extra", "url"}, ...]}.
package com.uzmap.pkg.uzkit.update;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UpdateParser {

    public static List<UpdatePackage> parse(JSONObject result) {
        List<UpdatePackage> packages = new ArrayList<UpdatePackage>();
        JSONArray list = result != null ? result.optJSONArray("packages") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            UpdatePackage p = new UpdatePackage();
            p.index = json.optInt("index");
            p.version = json.optString("version");
            p.silent = json.optBoolean("silent");
            p.extra = json.optString("extra");
            p.url = json.optString("url");
            packages.add(p);
        }
        return packages;
    }
}
