// Stand-in for the APICloud engine (host program, not served): asks whether downloaded packages may be installed.
package com.uzmap.pkg.uzkit.update;

public abstract class UpdateConfirmation {
    public abstract void confirm(boolean install);
}
