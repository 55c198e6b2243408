/*
 * Receives an activity result together with the request code it was started under.
 */
package com.uzmap.pkg.uzmodules.browser.view;

import android.content.Intent;

public interface ActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
