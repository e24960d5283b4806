package com.mirinor.huangriver.map.chart_fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Pie chart of the type-proportion tab; a touched slice is found by index (MyPieHighlighter).
 */
public class MyPieChart extends PieChart {

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHighlighter(new MyPieHighlighter(this));
    }
}
