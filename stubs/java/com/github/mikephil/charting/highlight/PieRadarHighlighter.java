// Stand-in for MPAndroidChart (not served on Maven Central): only the members the app calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieChart;

/** Finds the slice under a touch point from its angle around the chart's centre. */
public abstract class PieRadarHighlighter<T extends PieChart> {
    protected T mChart;

    public PieRadarHighlighter(T chart) {
        mChart = chart;
    }

    public Highlight getHighlight(float x, float y) {
        if (mChart.getData() == null || mChart.distanceToCenter(x, y) > mChart.getRadius()) return null;
        int index = mChart.getIndexForAngle(mChart.getAngleForPoint(x, y));
        if (index < 0 || index >= mChart.getData().getDataSet().getEntryCount()) return null;
        return getClosestHighlight(index, x, y);
    }

    protected abstract Highlight getClosestHighlight(int index, float x, float y);
}
