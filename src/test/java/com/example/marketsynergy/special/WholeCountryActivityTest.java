/*
 * Tests of WholeCountryActivity, which reuses the tab ids of the special screen but covers every
 * province, each run after an admin login. The first test waits for the province markers on the
 * MapView. It clicks one marker and follows the recorded intent into CityProjectSummaryActivity to
 * check that activity's city tabs. The second test opens the city list, checks which entries are
 * present and absent, reads the extras sent to CityDetailActivity, and finally switches to the
 * news tab.
 */
package com.example.marketsynergy.special;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.marketsynergy.special.city.CityDetailActivity;
import com.example.marketsynergy.special.map.CityProjectSummaryActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;

/** W1: the whole-country view: its map of every province, its city list and the news tab. */
public class WholeCountryActivityTest extends ServerCase {

    @Before
    public void login() {
        SpecialServer.login("admin", "Admin123");
    }

    @Test
    public void countryMapShowsEveryProvinceAndOpensASummaryAcrossRivers() {
        // The activity is built with no extras at all.
        WholeCountryActivity a = Robolectric.buildActivity(WholeCountryActivity.class).setup().get();
        assertEquals("全国地图", ((TextView) a.findViewById(R.id.tv_title_map)).getText().toString());
        assertEquals("全国城市", ((TextView) a.findViewById(R.id.tv_title_city)).getText().toString());
        // The news title is gone, yet the second test still clicks rl_news and gets the news list.
        assertEquals(View.GONE, a.findViewById(R.id.tv_title_news).getVisibility());

        MapView map = a.findViewById(R.id.special_map);
        // Markers are added as the reply arrives, one child view of the map per province. The test
        // waits until all seven are there.
        waitFor("all provinces", () -> map.getChildCount() == 7);
        // 河南 (Yellow River) has two projects
        ((View) text(map, "2").getParent()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CityProjectSummaryActivity.class.getName(), next.getComponent().getClassName());
        // Here the extra key is lowercase areacode. Intent extra keys are case-sensitive, so this
        // is a separate key from the areaCode used by other screens.
        assertEquals("410000", next.getStringExtra("areacode"));
        assertEquals("country", next.getStringExtra("country"));

        // the country summary does not keep to the Yangtze: 郑州 is one of 河南's tabs
        CityProjectSummaryActivity s = Robolectric.buildActivity(CityProjectSummaryActivity.class, next).setup().get();
        TabLayout tl = s.findViewById(R.id.tl);
        // Exactly one city tab is expected for this province.
        waitFor("tabs", () -> tl.getTabCount() == 1);
        assertEquals("郑州市", tl.getTabAt(0).getText().toString());
    }

    @Test
    public void countryCitiesListEveryProvinceAndOpenTheCityDetail() {
        WholeCountryActivity a = Robolectric.buildActivity(WholeCountryActivity.class).setup().get();
        a.findViewById(R.id.rl_city).performClick();
        // The list comes from the server, so the test waits for one known city before it checks
        // the others.
        waitFor("cities", () -> text(a.findViewById(R.id.fl_container), "郑州市") != null);
        View root = a.findViewById(R.id.fl_container);
        assertNotNull(text(root, "雄安新区"));
        assertNotNull(text(root, "台湾"));
        // The absence is checked with assertNull: this name must not be among the visible entries.
        assertNull(text(root, "粤港澳大湾区"));

        text(root, "郑州市").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CityDetailActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the Yangtze list, the country list also passes the city's id.
        assertEquals("1501", next.getStringExtra("id"));
        assertEquals("410100", next.getStringExtra("areaCode"));
        assertEquals("1500", next.getStringExtra("parentId"));

        a.findViewById(R.id.rl_news).performClick();
        // The news reply is awaited by one known headline.
        waitFor("news", () -> text(a.findViewById(R.id.fl_container), "长江经济带项目签约") != null);
    }
}
