/*
 * Highlights a pie slice by reading the touched index straight from the chart's data set. The
 * index becomes the Highlight's x value, entry.getY() its y, the touch point its pixel position,
 * and 0 its data set index.
 */
package com.mirinor.huangriver.map.chart_fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * 自定义高亮类
 * getClosestHighlight 按索引从数据集取值
 */
public class MyPieHighlighter extends PieRadarHighlighter<MyPieChart> {

    public MyPieHighlighter(MyPieChart chart) {
        super(chart);
    }

    @Override
    protected Highlight getClosestHighlight(int index, float x, float y) {

        IPieDataSet set = mChart.getData().getDataSet();
        final Entry entry = set.getEntryForIndex(index);
        return new Highlight(index, entry.getY(), x, y, 0, set.getAxisDependency());
    }
}
