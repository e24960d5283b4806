/*
 * Robolectric tests of three screens reached from the map: CityProjectSummaryActivity,
 * ChartActivity and CityNormalActivity. Each test logs in with role 2 after the class-wide server
 * start, and builds its screen from extras shaped like those a map marker or summary row sends.
 * The summary test checks counts and amounts for 河南省, then its single city tab, then the intents
 * for the list, chart and schedule screens. The chart tests use chartOfYear, which calls settle
 * around setting the year label so each reload has answered before the views are read. The last
 * test reads the built-project tab of CityNormalActivity and opens a project from it.
 */
package com.mirinor.huangriver.map;

import static com.mirinor.huangriver.HuangTestSupport.await;
import static com.mirinor.huangriver.HuangTestSupport.nextStarted;
import static com.mirinor.huangriver.HuangTestSupport.row;
import static com.mirinor.huangriver.HuangTestSupport.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.data.PieData;
import com.google.android.material.tabs.TabLayout;
import com.mirinor.huangriver.HuangTestSupport;
import com.mirinor.huangriver.R;
import com.mirinor.huangriver.map.chart_fragment.MyPieChart;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** R4: an area's project summary, its charts, and the two project tabs other roles see. */
@RunWith(RobolectricTestRunner.class)
public class CityProjectSummaryActivityTest {
    @BeforeClass
    public static void server() {
        HuangTestSupport.startServer();
    }

    /** No request of a test is left to answer into the next one. */
    @After
    public void quiet() {
        HuangTestSupport.settle();
    }

    @AfterClass
    public static void stop() {
        HuangTestSupport.stopServer();
    }

    /**
     * Runs before each test, so every screen here is built with role 2 stored.
     */
    @Before
    public void login() {
        HuangTestSupport.login(2);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Started as a map marker starts it. */
    private static Intent fromMarker(Class<?> screen, String code, String name, String parent) {
        // Uses the same lowercase extra keys as a map marker click, including an empty country.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("areacode", code).putExtra("parentid", parent).putExtra("areaname", name).putExtra("country", "");
    }

    @Test
    public void provinceSummaryShowsCountsAndAmountsAndSwitchesToItsCities() {
        CityProjectSummaryActivity a = Robolectric.buildActivity(CityProjectSummaryActivity.class,
                fromMarker(CityProjectSummaryActivity.class, "410000", "河南省", "-1")).setup().get();
        TabLayout tl = a.findViewById(R.id.tl);
        // The tabs are created from the reply, one per city; 河南省 has only 郑州市.
        await(() -> tl.getTabCount() == 1);
        assertEquals("郑州市", tl.getTabAt(0).getText().toString());
        // 河南省: 郑州智慧水务 (latent, 3000万) and 郑州黄河堤防加固 (building, 6亿).
        assertEquals("1", text(a, R.id.tv_latent_project_number));
        // 3000万 is 0.3亿, so the latent amount is shown as "0.3" with unit 亿.
        assertEquals("0.3", text(a, R.id.tv_latent_project_momey));
        assertEquals("亿", text(a, R.id.tv_latent_project_momey_unit));
        assertEquals("1", text(a, R.id.tv_building_project_number));
        assertEquals("6", text(a, R.id.tv_building_project_momey));
        assertEquals("0", text(a, R.id.tv_built_project_number));
        // With no built projects the amount unit stays 万.
        assertEquals("万", text(a, R.id.tv_built_project_momey_unit));

        // Selecting the city tab switches the summary to 郑州市, so the building row then opens the
        // list with the city code and the province as its parent.
        tl.getTabAt(0).select();
        await(() -> "1".equals(text(a, R.id.tv_building_project_number)));
        a.findViewById(R.id.rl_building_project).performClick();
        Intent list = nextStarted(a);
        assertEquals(ProjectListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("410100", list.getStringExtra("areaCode"));
        assertEquals("410000", list.getStringExtra("parentId"));

        // btn_province switches back to the province, so the chart opens with 410000 and parent
        // "-1".
        a.findViewById(R.id.btn_province).performClick();
        a.findViewById(R.id.rl_building_project_data_summary).performClick();
        Intent chart = nextStarted(a);
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(3, chart.getIntExtra("type", 0));
        assertEquals("410000", chart.getStringExtra("areaCode"));
        assertEquals("-1", chart.getStringExtra("parentId"));

        a.findViewById(R.id.rl_schedule).performClick();
        Intent schedule = nextStarted(a);
        // The schedule screen is started with the province code as areaCode.
        assertEquals(com.example.marketsynergy.special.map.ProjectScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("410000", schedule.getStringExtra("areaCode"));
    }

    @Test
    public void unknownAreaShowsTheServersMessage() {
        Robolectric.buildActivity(CityProjectSummaryActivity.class,
                fromMarker(CityProjectSummaryActivity.class, "999999", "无此地区", "-1")).setup();
        // The toast text is the server's message for an unknown area code.
        await(() -> "地区不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The chart tab's fragment view once its first reply is in, the year set and its reply in too (none left running). */
    private static View chartOfYear(ChartActivity a, String year) {
        // The first settle lets the tab's initial reply arrive before the fragment's view is read;
        // setting the year label selects the year, and the second settle waits for the reload that
        // follows.
        settle();
        View chart = a.getSupportFragmentManager().findFragmentById(R.id.fl_chart).requireView();
        ((TextView) chart.findViewById(R.id.tv_year_choose)).setText(year);
        settle();
        return chart;
    }

    private static ChartActivity chartActivity() {
        // Type 3 means building projects, which matches the title checked in the first chart test.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("type", 3).putExtra("parentId", "-1").putExtra("areaCode", "410000");
        return Robolectric.buildActivity(ChartActivity.class, i).setup().get();
    }

    @Test
    public void chartsShowAmountsByBusinessTypeByCompanyAndTheirShares() {
        ChartActivity a = chartActivity();
        assertEquals("在建项目数据详情", text(a, R.id.tv_title));
        View types = chartOfYear(a, "2025年");
        RecyclerView bars = types.findViewById(R.id.rv_histogram_list);
        // One bar for the single business type that the 2025 building project falls under.
        assertEquals(1, bars.getAdapter().getItemCount());
        // The top scale mark reads 60000 for the one 6亿 bar.
        assertEquals("60000", ((TextView) types.findViewById(R.id.tv_scale_six)).getText().toString());
        assertEquals("工程建设", ((TextView) row(bars, 0).findViewById(R.id.tv_company)).getText().toString());
        assertEquals("6.00亿元", ((TextView) row(bars, 0).findViewById(R.id.tv_weight)).getText().toString());

        // Each tab puts its own fragment into fl_chart, which chartOfYear looks up again by id, so
        // it reads the new tab's view.
        a.findViewById(R.id.ll_tab2).performClick();
        View companies = chartOfYear(a, "2025年");
        RecyclerView bars2 = companies.findViewById(R.id.rv_histogram_list);
        assertEquals(1, bars2.getAdapter().getItemCount());
        assertEquals("黄河建设工程公司", ((TextView) row(bars2, 0).findViewById(R.id.tv_company)).getText().toString());

        a.findViewById(R.id.ll_tab3).performClick();
        View pie = chartOfYear(a, "2025年");
        // The pie chart has one slice, labelled with the business type, because only one type has
        // an amount.
        PieData data = ((MyPieChart) pie.findViewById(R.id.pc_fxlxzb1)).getData();
        assertEquals(1, data.getDataSet().getEntryCount());
        assertEquals("工程建设", data.getDataSet().getEntryForIndex(0).getLabel());
    }

    @Test
    public void chartOfAMonthWithoutProjectsShowsTheEmptyView() {
        ChartActivity a = chartActivity();
        // In 2026 the project is still running, so the content is shown for the whole year.
        View types = chartOfYear(a, "2026年");
        assertEquals(View.VISIBLE, types.findViewById(R.id.ll_content).getVisibility());
        // 郑州黄河堤防加固 runs until 2026-06-30: June has it, July does not.
        ((TextView) types.findViewById(R.id.tv_month_choose)).setText("07月");
        settle();
        // A month without projects hides the content and shows the empty view in its place.
        assertEquals(View.VISIBLE, types.findViewById(R.id.include_empty).getVisibility());
        assertEquals(View.GONE, types.findViewById(R.id.ll_content).getVisibility());
        ((TextView) types.findViewById(R.id.tv_month_choose)).setText("06月");
        settle();
        assertEquals(View.VISIBLE, types.findViewById(R.id.ll_content).getVisibility());

        // The month picker's first choice leads back to the whole year.
        types.findViewById(R.id.ll_month_choose).performClick();
        // The picker is the most recent dialog; confirming without turning a wheel keeps its first
        // choice, 全部.
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        HuangTestSupport.clickText(picker, "确定");
        assertEquals("全部", ((TextView) types.findViewById(R.id.tv_month_choose)).getText().toString());
        // Choosing 全部 triggers another load, which must finish before @After runs.
        settle();
    }

    @Test
    public void otherRolesSeeTheBuildingAndBuiltProjectsInTwoTabs() {
        // CityNormalActivity is built directly here, even though role 2 is stored, to check its
        // two tabs.
        CityNormalActivity a = Robolectric.buildActivity(CityNormalActivity.class,
                fromMarker(CityNormalActivity.class, "370000", "山东省", "-1")).setup().get();
        assertEquals("山东省", text(a, R.id.tv_common_title));
        ViewPager vp = a.findViewById(R.id.viewPager);
        // Page 1 holds the built-project tab, whose fragment and view are created only after
        // paging, hence the wait.
        vp.setCurrentItem(1);
        await(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof JCProjectListFragment && f.getView() != null));
        Fragment built = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof JCProjectListFragment).findFirst().get();
        RecyclerView rv = built.requireView().findViewById(R.id.rv_project);
        // 山东省 has one built project, 506 济南滩区道路.
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("济南滩区道路", ((TextView) row(rv, 0).findViewById(R.id.tv_project_name)).getText().toString());
        row(rv, 0).performClick();
        Intent detail = nextStarted(a);
        assertEquals("506", detail.getStringExtra("id"));
        // The detail screen opened from the built tab gets type 4.
        assertEquals(4, detail.getIntExtra("type", 0));
    }
}
