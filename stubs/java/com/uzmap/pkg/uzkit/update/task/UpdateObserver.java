// Stand-in for the APICloud engine (host program, not served).
package com.uzmap.pkg.uzkit.update.task;

import com.uzmap.pkg.uzkit.update.UpdateConfirmation;
import com.uzmap.pkg.uzkit.update.UpdatePackage;

import java.util.List;

public interface UpdateObserver {
    void onSmartUpdateStatusChange(int status, int totalLen, int currLen, double per);

    void onSmartUpdateConfirm(UpdateConfirmation confirmation);

    void onSmartUpdateStart(List<UpdatePackage> packages);

    void onSmartUpdateFinish(boolean success, UpdatePackage pack);
}
