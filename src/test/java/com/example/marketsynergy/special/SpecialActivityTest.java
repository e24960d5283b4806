/*
 * Robolectric tests of SpecialActivity, run against the server that ServerCase provides, with an
 * admin login before each test. Each test builds the activity through open() and clicks a tab row.
 * It then polls with waitFor until the fragment manager shows the expected fragment, or until list
 * text appears, because replies are only handled as the main looper runs. shown() decides which
 * tab is on screen: a fragment counts only when it has the given type and is not hidden. The city
 * test then checks the list grouping and the extras handed to CityDetailActivity.
 */
package com.example.marketsynergy.special;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.example.marketsynergy.special.city.CityDetailActivity;
import com.example.marketsynergy.special.city.CityFragment;
import com.example.marketsynergy.special.map.MapFragment;
import com.example.marketsynergy.special.news.NewsFragment;

import org.junit.Before;
import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Y1: the Yangtze special screen and its three tabs, opened as FindFragment opens it. */
public class SpecialActivityTest extends ServerCase {

    @Before
    public void login() {
        // SpecialServer.login stores the token and the special role in SpUtils. Running it in
        // @Before means every activity built afterwards finds them already in place.
        SpecialServer.login("admin", "Admin123");
    }

    private SpecialActivity open() {
        // The intent has no extras, so the activity starts on its default tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class);
        // setup() takes the activity through create, start and resume, so its views and first
        // fragment exist once this returns.
        ActivityController<SpecialActivity> c = Robolectric.buildActivity(SpecialActivity.class, intent).setup();
        return c.get();
    }

    /**
     * A fragment can be attached yet hidden. After all three tabs have been visited the manager
     * holds three fragments, so the type check alone is not enough. The method returns null when
     * no fragment of the type is visible.
     */
    private static Fragment shown(SpecialActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchBetweenMapCityAndNews() {
        SpecialActivity a = open();
        // The map tab is checked straight after setup, with no waiting, because it is the one
        // shown on open.
        assertNotNull(shown(a, MapFragment.class));

        a.findViewById(R.id.rl_city).performClick();
        // waitFor idles the main looper in 50 ms steps, sleeping 20 ms between checks. It fails
        // the test if the condition still does not hold after 30 s.
        waitFor("city tab", () -> shown(a, CityFragment.class) != null);
        assertTrue(shown(a, MapFragment.class) == null);
        // The selected tab's title turns color_text_blue and the tab it left turns color_text_76.
        assertEquals(a.getColor(R.color.color_text_blue), ((TextView) a.findViewById(R.id.tv_title_city)).getCurrentTextColor());
        assertEquals(a.getColor(R.color.color_text_76), ((TextView) a.findViewById(R.id.tv_title_map)).getCurrentTextColor());

        a.findViewById(R.id.rl_news).performClick();
        waitFor("news tab", () -> shown(a, NewsFragment.class) != null);
        assertTrue(shown(a, CityFragment.class) == null);

        a.findViewById(R.id.rl_map).performClick();
        waitFor("map tab again", () -> shown(a, MapFragment.class) != null);
        // Visiting map, city, news and then map again leaves exactly three fragments, so returning
        // to a tab reuses its fragment rather than adding a fourth.
        assertEquals(3, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void cityTabListsTheAssetCitiesAndOpensTheirDetail() {
        SpecialActivity a = open();
        a.findViewById(R.id.rl_city).performClick();
        // 武汉市 only appears once the server's city list has arrived, so the asserts that follow can
        // read the list without waiting.
        waitFor("city list", () -> text(a.findViewById(R.id.fl_container), "武汉市") != null);
        View root = a.findViewById(R.id.fl_container);
        // the hand-made group comes first and the asset's provinces follow
        assertNotNull(text(root, "直辖市"));
        assertNotNull(text(root, "湖北省"));
        assertNotNull(text(root, "江苏省"));
        // texts collects every visible TextView whose text matches exactly. A size of 1 means the
        // provinces that follow do not repeat 上海市.
        assertEquals("上海市 is listed once, in the hand-made group", 1, SpecialServer.texts(root, "上海市").size());

        text(root, "宜昌市").performClick();
        // The shadow records the intent passed to startActivity without launching anything. Each
        // call takes the next recorded intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CityDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extras carry the area code, the name and the parent id of the clicked city.
        assertEquals("420500", next.getStringExtra("areaCode"));
        assertEquals("宜昌市", next.getStringExtra("areaName"));
        assertEquals("1700", next.getStringExtra("parentId"));
    }
}
