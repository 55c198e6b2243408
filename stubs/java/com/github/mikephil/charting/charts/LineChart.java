// Stand-in for MPAndroidChart's LineChart (JitPack only, not on Maven Central): the HTTP test
// screen's chart view, which the binding only shows and hides.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
