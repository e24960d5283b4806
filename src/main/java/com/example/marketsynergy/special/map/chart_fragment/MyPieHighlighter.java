/*
 * Picks the highlight for a tapped slice of MyPieChart: it looks up the entry at that slice index
 * in the chart's single pie data set.
 */
package com.example.marketsynergy.special.map.chart_fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class MyPieHighlighter extends PieRadarHighlighter<MyPieChart> {

    public MyPieHighlighter(MyPieChart chart) {
        super(chart);
    }

    @Override
    protected Highlight getClosestHighlight(int index, float x, float y) {

        IPieDataSet set = mChart.getData().getDataSet();

        final Entry entry = set.getEntryForIndex(index);

        // The highlight's x is the slice index and its y is the entry's value, with data-set index
        // 0 because pie data holds just one set.
        return new Highlight(index, entry.getY(), x, y, 0, set.getAxisDependency());
    }

}
