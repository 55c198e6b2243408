// Stand-in for the APICloud engine (host program, not served): an incremental package the server offers.
package com.uzmap.pkg.uzkit.update;

public class UpdatePackage {
    public String extra;
    public boolean silent;
    public String version;
    public int index;
    public String url;
}
