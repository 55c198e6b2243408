// Stand-in for the APICloud engine (host program, not served).
package com.uzmap.pkg.openapi.mam;

import com.uzmap.pkg.openapi.IncPackage;

import java.util.List;

public interface SmartUpdateCallback {
    void onResult(List<IncPackage> packages, String des);

    void onError(int errorType, String des);
}
