// Stand-in for MPAndroidChart's LineChart (JitPack only, not on Maven Central): keeps the chart's
// LineData and draws each data set as a coloured line of its entries, scaled to the view, with
// its label.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private static final int[] COLORS = {Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4);
        mPaint.setTextSize(24);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Null data draws nothing here, while MPAndroidChart draws its no-data text instead.
        if (mData == null) {
            return;
        }
        float maxX = 1;
        float maxY = 1;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry entry : set.getValues()) {
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float scaleX = (getWidth() - 1) / maxX;
        float scaleY = (getHeight() - 1) / maxY;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            // Sets cycle through four colours here, while MPAndroidChart gives every LineDataSet
            // one default colour unless one is set.
            mPaint.setColor(COLORS[i % COLORS.length]);
            // Labels are drawn top-left here, not in MPAndroidChart's legend.
            canvas.drawText(mData.getDataSets().get(i).getLabel(), 8, 28 * (i + 1), mPaint);
            Entry last = null;
            for (Entry entry : mData.getDataSets().get(i).getValues()) {
                float x = entry.getX() * scaleX;
                float y = getHeight() - 1 - entry.getY() * scaleY;
                canvas.drawCircle(x, y, 4, mPaint);
                if (last != null) {
                    canvas.drawLine(last.getX() * scaleX, getHeight() - 1 - last.getY() * scaleY, x, y, mPaint);
                }
                last = entry;
            }
        }
    }
}
