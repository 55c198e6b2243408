// Stand-in for MPAndroidChart's LineData (JitPack only, not on Maven Central): the data sets a
// LineChart draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> mDataSets = new ArrayList<>();

    public void addDataSet(LineDataSet set) {
        // A null set is added too, while MPAndroidChart's addDataSet skips null.
        mDataSets.add(set);
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }
}
