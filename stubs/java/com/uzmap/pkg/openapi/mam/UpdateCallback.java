// Stand-in for the APICloud engine (host program, not served).
package com.uzmap.pkg.openapi.mam;

public interface UpdateCallback {
    void onResult(Results results);
}
