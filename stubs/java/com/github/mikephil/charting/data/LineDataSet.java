// Stand-in for MPAndroidChart's LineDataSet (JitPack only, not on Maven Central): one labelled
// line of entries.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    private final List<Entry> mValues;
    private final String mLabel;

    public LineDataSet(List<Entry> values, String label) {
        // A null list stays null here, while MPAndroidChart replaces it with an empty one.
        mValues = values;
        mLabel = label;
    }

    public List<Entry> getValues() {
        return mValues;
    }

    public String getLabel() {
        return mLabel;
    }
}
