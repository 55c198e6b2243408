// Stand-in for the APICloud engine (host program, not served).
package com.uzmap.pkg.openapi.mam;

import com.uzmap.pkg.openapi.IncPackage;

import java.util.List;

public interface SmartUpdateListener {
    void onStart(List<IncPackage> packages);

    void onStatusChange(int status, int totalLen, int currLen, double per);

    void onFinish(boolean success, String des);
}
