/*
 * Robolectric tests of the city list in the Yellow River tab and of CityDetailActivity, against
 * the shared market server. The first test clicks 郑州市 in the city fragment and takes the intent
 * that was started. Since Robolectric only records that intent, the test builds the detail screen
 * from it by hand and then waits for the server's reply to fill the intro, contact and count
 * fields. The other tests build the detail screen directly through detail(), checking that role 0
 * hides the latent and signed rows and that the unknown code 999999 leads to toasts. Each test
 * logs in first, because the role decides which rows the screen shows.
 */
package com.mirinor.huangriver.city;

import static com.mirinor.huangriver.HuangTestSupport.await;
import static com.mirinor.huangriver.HuangTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mirinor.huangriver.HuangRiverActivity;
import com.mirinor.huangriver.HuangTestSupport;
import com.mirinor.huangriver.R;
import com.mirinor.huangriver.map.ProjectListActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** R3: the city list of the Yellow River tab and a city's detail (intro, contact, project counts, project list). */
@RunWith(RobolectricTestRunner.class)
public class CityDetailActivityTest {
    /**
     * One server serves all tests of this class, from here until stop runs after the last one.
     */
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
     * Throws if the id is missing from the layout or is not a TextView, which fails the test at
     * once.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or
     * null; a caller that clicks the result fails with NullPointerException if nothing matches.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Uses the code for both id and areaCode, and always sends 410000 as parentId, so 济南市 is also
     * given 河南省 as its parent here.
     */
    private static CityDetailActivity detail(String code, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CityDetailActivity.class)
                .putExtra("id", code).putExtra("areaName", name).putExtra("areaCode", code).putExtra("parentId", "410000");
        return Robolectric.buildActivity(CityDetailActivity.class, i).setup().get();
    }

    @Test
    public void cityFromTheListShowsItsDetailAndOpensItsProjects() {
        HuangTestSupport.login(2);
        HuangRiverActivity home = Robolectric.buildActivity(HuangRiverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuangRiverActivity.class)).setup().get();
        home.findViewById(R.id.rl_city).performClick();
        // The city fragment is added only after the tab click is processed, so the test waits for
        // it before searching its view.
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CityFragment));
        Fragment cities = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CityFragment).findFirst().get();
        find(cities.requireView(), "郑州市").performClick();
        // The intent is only recorded on home's shadow, so the detail activity is built from it
        // explicitly on the next step.
        Intent i = nextStarted(home);
        assertEquals("410100", i.getStringExtra("areaCode"));
        assertEquals("410000", i.getStringExtra("parentId"));

        CityDetailActivity a = Robolectric.buildActivity(CityDetailActivity.class, i).setup().get();
        // The title comes from the areaName extra and is set during setup, with no wait; the intro
        // below comes from the server reply.
        assertEquals("郑州市", text(a, R.id.tv_title));
        await(() -> text(a, R.id.tv_city_introduce).equals("黄河沿岸中心城市。"));
        assertEquals("堤防老化。", text(a, R.id.tv_city_main_problem));
        // The contact's name and phone share one text view, with the phone in parentheses.
        assertEquals("李思 (13800000002)", text(a, R.id.tv_person_name));
        assertEquals("黄河建设工程公司", text(a, R.id.tv_person_company));
        assertEquals("潜在项目(1)", text(a, R.id.tv_latent_project));
        assertEquals("在建项目(1)", text(a, R.id.tv_building_project));
        assertEquals("建成项目(0)", text(a, R.id.tv_built_project));

        a.findViewById(R.id.rl_building_project).performClick();
        Intent list = nextStarted(a);
        assertEquals(ProjectListActivity.class.getName(), list.getComponent().getClassName());
        // Type 3 is the building-project list, and projectNum carries the count shown on that row.
        assertEquals(3, list.getIntExtra("type", 0));
        assertEquals("410100", list.getStringExtra("areaCode"));
        assertEquals("1", list.getStringExtra("projectNum"));

        a.findViewById(R.id.rl_history).performClick();
        Intent history = nextStarted(a);
        assertEquals(com.example.marketsynergy.special.city.CityHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("410100", history.getStringExtra("areaCode"));
        a.findViewById(R.id.rl_signed_cooperation_agreement).performClick();
        // This row sends its code under the lowercase key "areacode", unlike the camel-case
        // areaCode used by the rows above.
        assertEquals("410100", nextStarted(a).getStringExtra("areacode"));
    }

    @Test
    public void otherRolesSeeOnlyBuildingAndBuiltProjects() {
        HuangTestSupport.login(0);
        CityDetailActivity a = detail("370100", "济南市");
        // Role 0 hides the latent and signed rows during setup, so no wait is needed; only the
        // built count depends on the reply.
        assertEquals(View.GONE, a.findViewById(R.id.rl_latent_project).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_signed_project).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_built_project).getVisibility());
        await(() -> text(a, R.id.tv_built_project).equals("建成项目(1)"));
    }

    @Test
    public void unknownCityShowsTheServersMessage() {
        HuangTestSupport.login(2);
        detail("999999", "无此城市");
        // The toast shows the server's own error text for an unknown area.
        await(() -> "地区不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneWithoutContactIsRefused() {
        HuangTestSupport.login(2);
        CityDetailActivity a = detail("999999", "无此城市");
        // The click comes before any reply has supplied a phone, and the refusal toast is checked
        // immediately, so it is shown synchronously on click.
        a.findViewById(R.id.iv_person_phone).performClick();
        assertEquals("未获取到电话，请联系管理人员", ShadowToast.getTextOfLatestToast());
    }
}
