// Stand-in for the APICloud engine (host program, not served): the update client's log.
package com.uzmap.pkg.uzkit.update;

import android.util.Log;

public class MamLogger {
    public static void log(String msg) {
        Log.d("MamLogger", msg);
    }
}
