// Stand-in for the APICloud engine (host program, not served): an incremental package as handed to the app.
package com.uzmap.pkg.openapi;

public class IncPackage {
    public String extra;
    public boolean silent;
    public String version;
    public int index;
}
