/*
 * Tests of CityProjectSummaryActivity for a province marker, run after an admin login. open()
 * sends the same four extras as the map marker. Each test waits until the status counts arrive.
 * The first test reads counts and amounts, switches to a city tab, and returns to the province
 * with btn_province. The second test checks the intents each row starts and follows the schedule
 * intent into ProjectScheduleActivity. The last test covers an unknown area and the guard that
 * stops an empty row from opening.
 */
package com.example.marketsynergy.special.map;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.SpecialServer;
import com.example.marketsynergy.special.city.CityDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Y4: the project summary a senior user reaches from a map marker, and the screens it opens. */
public class CityProjectSummaryActivityTest extends ServerCase {

    @Before
    public void login() {
        // The admin login runs before every test, so each summary is opened by the same user.
        SpecialServer.login("admin", "Admin123");
    }

    /** The extras MapFragment sends for a province marker. */
    private static CityProjectSummaryActivity open(String code, String name) {
        // parentid -1 and an empty country mark a Yangtze province rather than the whole-country
        // view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityProjectSummaryActivity.class)
                .putExtra("areacode", code).putExtra("parentid", "-1").putExtra("areaname", name).putExtra("country", "");
        return Robolectric.buildActivity(CityProjectSummaryActivity.class, intent).setup().get();
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountsAndAmountsByStatusForTheProvinceAndItsCities() {
        CityProjectSummaryActivity a = open("420000", "湖北省");
        TabLayout tl = a.findViewById(R.id.tl);
        // The summary is ready once both city tabs exist and the building count has arrived.
        waitFor("summary", () -> tl.getTabCount() == 2 && label(a, R.id.tv_building_project_number).equals("1"));
        assertEquals("1", label(a, R.id.tv_latent_project_number));
        // The amount and its unit are shown in separate labels, here 0.5 and 亿.
        assertEquals("0.5", label(a, R.id.tv_latent_project_momey));
        assertEquals("亿", label(a, R.id.tv_latent_project_momey_unit));
        // 80万 is below 0.01亿, so it is shown in 万
        assertEquals("80", label(a, R.id.tv_signed_project_momey));
        assertEquals("万", label(a, R.id.tv_signed_project_momey_unit));
        // 3.5 is in 亿, matching the 3.50亿元 on the chart screen.
        assertEquals("3.5", label(a, R.id.tv_building_project_momey));
        assertEquals("0", label(a, R.id.tv_built_project_number));
        // The city tabs follow the order of the reply: 武汉市 first, then 宜昌市.
        assertEquals("武汉市", tl.getTabAt(0).getText().toString());
        assertEquals("宜昌市", tl.getTabAt(1).getText().toString());

        tl.getTabAt(1).select();
        // Selecting a city tab reloads the counts for that city. For 宜昌 that gives one signed
        // project and none under construction.
        waitFor("宜昌", () -> label(a, R.id.tv_signed_project_number).equals("1") && label(a, R.id.tv_building_project_number).equals("0"));

        a.findViewById(R.id.btn_province).performClick();
        // btn_province reloads the province totals.
        waitFor("back to the province", () -> label(a, R.id.tv_building_project_number).equals("1"));
        assertEquals("1", label(a, R.id.tv_signed_project_number));
    }

    @Test
    public void opensTheListChartsScheduleAndCityDetailOfTheArea() {
        CityProjectSummaryActivity a = open("420000", "湖北省");
        waitFor("summary", () -> label(a, R.id.tv_building_project_number).equals("1"));

        a.findViewById(R.id.rl_building_project).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("type", 0));
        // The list receives the parent id under the key parentId, although it arrived as parentid.
        assertEquals("-1", list.getStringExtra("parentId"));

        a.findViewById(R.id.rl_built_project_data_summary).performClick();
        Intent chart = shadowOf(a).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        // The built data summary row opens the chart screen with type 4 and the area code.
        assertEquals(4, chart.getIntExtra("type", 0));
        assertEquals("420000", chart.getStringExtra("areaCode"));

        a.findViewById(R.id.rl_city_detail).performClick();
        // The city detail row opens CityDetailActivity.
        assertEquals(CityDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.rl_schedule).performClick();
        Intent schedule = shadowOf(a).getNextStartedActivity();
        // The schedule intent carries the area name, which the schedule screen uses in its title.
        assertEquals("湖北省", schedule.getStringExtra("areaName"));
        ProjectScheduleActivity s = Robolectric.buildActivity(ProjectScheduleActivity.class, schedule).setup().get();
        waitFor("schedule", () -> text(s.findViewById(R.id.rv), "武汉城市大脑二期") != null);
        // Each schedule row joins the status and the planned completion date in a single text.
        assertNotNull(text(s.findViewById(R.id.rv), "在建，计划2026-12-31建成"));
        // The title is the area name followed by 项目进度.
        assertEquals("湖北省项目进度", label(s, R.id.tv_title));
    }

    @Test
    public void anEmptyStatusRowRefusesToOpenAndAnUnknownAreaShowsTheMessage() {
        // 990000 is a code the server does not know.
        CityProjectSummaryActivity a = open("990000", "某省");
        waitFor("failure message", () -> "地区不存在".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.rl_latent_project).performClick();
        // With no count received, the row shows a toast instead of opening an empty list.
        assertEquals("暂无潜在项目", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
