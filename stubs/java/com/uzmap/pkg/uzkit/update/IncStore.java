// Stand-in for the APICloud engine (host program, not served): the packages waiting to be applied.
package com.uzmap.pkg.uzkit.update;

import java.util.ArrayList;
import java.util.List;

public class IncStore {

    private final List<UpdatePackage> packages = new ArrayList<UpdatePackage>();

    public synchronized void clear() {
        packages.clear();
    }

    public synchronized void addAll(List<UpdatePackage> list) {
        if (list != null) {
            packages.addAll(list);
        }
    }

    public synchronized int size() {
        return packages.size();
    }

    public synchronized List<UpdatePackage> packages() {
        return new ArrayList<UpdatePackage>(packages);
    }
}
