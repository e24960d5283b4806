/*
 * Tests of ChartActivity as it opens for the projects under construction of 湖北 (type 3), run after
 * an admin login. chart() always re-reads the fragment placed in fl_chart, because the tab rows
 * ll_tab2 and ll_tab3 change what is shown there. pick() writes a year, and optionally a month,
 * straight into the picker labels. Each test then waits for the bars, the empty state or the pie
 * data that the reply brings. The tests cover the type histogram, the company histogram, the empty
 * year and the pie of business types.
 */
package com.example.marketsynergy.special.map;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.SpecialServer;
import com.example.marketsynergy.special.map.chart_fragment.MyPieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Before;
import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Y4: the chart screen of a status: histograms by business type and by company for a picked year/month, and the pie of types. */
public class ChartActivityTest extends ServerCase {

    @Before
    public void login() {
        // The admin login runs before every test, so each chart screen is opened by the same user.
        SpecialServer.login("admin", "Admin123");
    }

    /** As CityProjectSummaryActivity opens it for the projects under construction of 湖北. */
    private static ChartActivity open() {
        // type 3 selects the projects under construction, and parentId -1 goes with the province
        // code 420000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("type", 3).putExtra("parentId", "-1").putExtra("areaCode", "420000");
        return Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
    }

    private static View chart(ChartActivity a) {
        // Returns null until a fragment sits in the container, and also while that fragment has no
        // view yet.
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_chart);
        return f == null ? null : f.getView();
    }

    /** What the year and month pickers write into their labels. */
    private static void pick(View chart, String year, String month) {
        ((TextView) chart.findViewById(R.id.tv_year_choose)).setText(year);
        // A null month leaves the month label as it was. The company and pie tests pick only a
        // year.
        if (month != null) ((TextView) chart.findViewById(R.id.tv_month_choose)).setText(month);
    }

    @Test
    public void histogramsByBusinessTypeAndByCompanyShowTheServersAmounts() {
        ChartActivity a = open();
        // The title follows from type 3.
        assertEquals("在建项目数据详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        waitFor("type histogram", () -> chart(a) != null);
        // After this, the test waits for the reply for March 2025.
        pick(chart(a), "2025年", "03月");
        waitFor("bars", () -> text(chart(a), "信息化") != null);
        // Amounts are shown with two decimals and the unit 亿元.
        assertNotNull(text(chart(a), "3.50亿元"));
        // tv_scale_two holds the figure the reply gives for the scale.
        assertEquals("35000", ((TextView) chart(a).findViewById(R.id.tv_scale_two)).getText().toString());
        // ll_content is visible when there are bars.
        assertEquals(View.VISIBLE, chart(a).findViewById(R.id.ll_content).getVisibility());

        a.findViewById(R.id.ll_tab2).performClick();
        // After the tab click the new fragment must have its view, its year label and its list
        // adapter before pick can work on it.
        waitFor("company tab", () -> chart(a) != null && chart(a).findViewById(R.id.tv_year_choose) != null
                && ((RecyclerView) chart(a).findViewById(R.id.rv_histogram_list)).getAdapter() != null);
        pick(chart(a), "2025年", null);
        // The company bars are named after companies, so one known company marks the reply.
        waitFor("company bars", () -> text(chart(a), "长江信息科技公司") != null);
    }

    @Test
    public void aYearWithoutProjectsShowsTheEmptyState() {
        ChartActivity a = open();
        waitFor("type histogram", () -> chart(a) != null);
        // 2020 has no projects, so the chart should fall back to its empty state.
        pick(chart(a), "2020年", null);
        waitFor("empty", () -> chart(a).findViewById(R.id.include_empty).getVisibility() == View.VISIBLE);
        // The content and the empty view take turns: while the empty view shows, ll_content is
        // gone.
        assertEquals(View.GONE, chart(a).findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void pieTabShowsTheShareOfEachBusinessType() {
        ChartActivity a = open();
        a.findViewById(R.id.ll_tab3).performClick();
        // The pie fragment counts as ready once its chart view can be found.
        waitFor("pie tab", () -> chart(a) != null && chart(a).findViewById(R.id.pc_fxlxzb1) != null);
        pick(chart(a), "2025年", null);
        MyPieChart pie = chart(a).findViewById(R.id.pc_fxlxzb1);
        // The test waits for both the visibility and the data, since the pie can become visible
        // before its data set is filled.
        waitFor("pie", () -> pie.getVisibility() == View.VISIBLE && pie.getData() != null);
        // Only one business type has such projects, so the data set has a single entry.
        assertEquals(1, pie.getData().getDataSet().getEntryCount());
        PieEntry entry = pie.getData().getDataSet().getEntryForIndex(0);
        assertEquals("信息化", entry.getLabel());
        // A delta of 0 requires the value to be exactly 1.
        assertEquals(1f, entry.getValue(), 0f);
    }
}
