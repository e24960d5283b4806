/*
 * A pie chart that installs a MyPieHighlighter bound to itself in each of its three constructors.
 * Taps therefore go through that highlighter whether the chart is built in code or inflated from a
 * layout.
 */
package com.example.marketsynergy.special.map.chart_fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Pie chart of the type-proportion tab; a tap highlights the slice through MyPieHighlighter.
 */
public class MyPieChart extends PieChart {

    public MyPieChart(Context context) {
        super(context);
        setHighlighter(new MyPieHighlighter(this));
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHighlighter(new MyPieHighlighter(this));
    }

    public MyPieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHighlighter(new MyPieHighlighter(this));
    }
}
