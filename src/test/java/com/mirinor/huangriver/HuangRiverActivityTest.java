/*
 * Robolectric tests of HuangRiverActivity, run against one local market server per class that
 * HuangTestSupport starts and stops. Each test sets the special role with login before building
 * the activity, because the screen reads that role when it sets up. The tests then call await to
 * run the main looper until the asynchronous replies appear as fragments, map marker views or a
 * started intent. Role 2 shows a project count on each marker and opens
 * CityProjectSummaryActivity, while role 0 shows building and built counts and opens
 * CityNormalActivity. Zooming from 5 to 7 swaps the province markers and outline for city markers,
 * and zooming back restores them.
 */
package com.mirinor.huangriver;

import static com.mirinor.huangriver.HuangTestSupport.await;
import static com.mirinor.huangriver.HuangTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zjn.com.net.ScreenWaits.outlined;
import static zjn.com.net.ScreenWaits.shapes;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.mirinor.huangriver.city.CityFragment;
import com.mirinor.huangriver.map.CityNormalActivity;
import com.mirinor.huangriver.map.CityProjectSummaryActivity;
import com.mirinor.huangriver.map.MapFragment;
import com.mirinor.huangriver.news.NewsFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** R1 the Yellow River screen with its map, city and news tabs; R2 the map of project counts per area. */
@RunWith(RobolectricTestRunner.class)
public class HuangRiverActivityTest {
    /**
     * Every test in the class shares this one server, whose port goes to the HTTP client, so all
     * requests made between this point and stop reach it.
     */
    @BeforeClass
    public static void server() {
        HuangTestSupport.startServer();
    }

    /** No request of a test is left to answer into the next one. */
    @After
    public void quiet() {
        // Runs after every test, so a reply still in flight cannot change the role or the views
        // that the next test checks.
        HuangTestSupport.settle();
    }

    @AfterClass
    public static void stop() {
        HuangTestSupport.stopServer();
    }

    /** Started as FindFragment starts it: no extras. */
    private static HuangRiverActivity open() {
        // setup() takes the activity through create, start and resume, so its first tab's fragment
        // is attached when this returns.
        return Robolectric.buildActivity(HuangRiverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuangRiverActivity.class)).setup().get();
    }

    /**
     * Returns the first attached fragment of the given type, or null; callers inside await check
     * for null because a tab's fragment may not have been added yet.
     */
    private static <T extends Fragment> T fragment(HuangRiverActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The marker views the map shows, by their text. */
    private static List<TextView> markers(HuangRiverActivity a) {
        // Each child of the map view counts as one marker, and its tv_number text view is taken; a
        // child without that id adds null, so size() still counts every child.
        MapView map = a.findViewById(R.id.special_map);
        List<TextView> l = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) l.add(map.getChildAt(i).findViewById(R.id.tv_number));
        return l;
    }

    /**
     * Depth-first search that stops at the first TextView whose text equals the given text;
     * contentEquals compares CharSequence content, so styled text also matches.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void tabsSwitchBetweenMapCityAndNews() {
        // The role must be stored before open(), because the activity reads it during setup.
        HuangTestSupport.login(2);
        HuangRiverActivity a = open();
        MapFragment map = fragment(a, MapFragment.class);
        // The map tab is the one shown after setup, with no click needed.
        assertTrue(map.isVisible());

        a.findViewById(R.id.rl_city).performClick();
        // The city fragment appears only after the click's transaction has run on the looper,
        // hence the wait; the map fragment stays attached but hidden, so the same object reports
        // isHidden.
        await(() -> fragment(a, CityFragment.class) != null && fragment(a, CityFragment.class).isVisible());
        assertTrue(map.isHidden());
        View cities = fragment(a, CityFragment.class).requireView();
        assertTrue(shows(cities, "河南省") && shows(cities, "郑州市") && shows(cities, "山东省") && shows(cities, "济南市"));
        // The chosen tab's title turns color_text_blue and the map title falls back to
        // color_text_76.
        assertEquals(a.getColor(R.color.color_text_blue), ((TextView) a.findViewById(R.id.tv_title_city)).getCurrentTextColor());
        assertEquals(a.getColor(R.color.color_text_76), ((TextView) a.findViewById(R.id.tv_title_map)).getCurrentTextColor());

        a.findViewById(R.id.rl_news).performClick();
        await(() -> fragment(a, NewsFragment.class) != null && fragment(a, NewsFragment.class).isVisible());
        assertTrue(fragment(a, CityFragment.class).isHidden());

        a.findViewById(R.id.rl_map).performClick();
        // Returning to the map reuses the same MapFragment object, so its visibility is polled
        // directly.
        await(map::isVisible);
        assertTrue(fragment(a, NewsFragment.class).isHidden());
    }

    @Test
    public void recreatedScreenReusesItsRestoredTabs() {
        HuangTestSupport.login(2);
        // The controller is kept so recreate() can destroy and rebuild the activity while the
        // fragment manager restores its fragments.
        ActivityController<HuangRiverActivity> c = Robolectric.buildActivity(HuangRiverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HuangRiverActivity.class)).setup();
        c.get().findViewById(R.id.rl_city).performClick();
        await(() -> fragment(c.get(), CityFragment.class) != null && fragment(c.get(), CityFragment.class).isVisible());

        // Recreation happens while the city tab is showing, so the restored state includes both
        // the map and city fragments.
        c.recreate();
        HuangRiverActivity a = c.get();
        // Runs any queued transactions so getFragments() lists the final set of fragments before
        // counting.
        a.getSupportFragmentManager().executePendingTransactions();
        // A count of 2 would mean the rebuilt activity added a new map fragment on top of the
        // restored one.
        assertEquals("map tabs", 1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MapFragment).count());
        // After recreation the map tab is the one shown again and the restored city fragment is
        // hidden.
        assertTrue(fragment(a, MapFragment.class).isVisible());
        assertTrue(fragment(a, CityFragment.class).isHidden());
    }

    @Test
    public void seniorRoleSeesProjectCountsAndOpensTheAreaSummary() {
        HuangTestSupport.login(2);
        HuangRiverActivity a = open();
        // At province level there are two markers: 河南省 first, then 山东省.
        await(() -> markers(a).size() == 2);
        // Province level (zoom 5): 河南省 has projects 505 and 507, 山东省 has 506.
        List<TextView> m = markers(a);
        // 河南省 counts projects 505 and 507, so it shows "2"; 山东省 counts 506, so it shows "1".
        assertEquals("2", m.get(0).getText().toString());
        assertEquals("1", m.get(1).getText().toString());

        ((View) m.get(0).getParent()).performClick();
        Intent i = nextStarted(a);
        assertEquals(CityProjectSummaryActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("410000", i.getStringExtra("areacode"));
        assertEquals("河南省", i.getStringExtra("areaname"));
        // A province has parentid "-1", and the country extra is sent as an empty string.
        assertEquals("-1", i.getStringExtra("parentid"));
        assertEquals("", i.getStringExtra("country"));
    }

    @Test
    public void otherRolesSeeBuildingAndBuiltCountsAndOpenTheNormalCityScreen() {
        HuangTestSupport.login(0);
        HuangRiverActivity a = open();
        await(() -> markers(a).size() == 2);
        // With role 0 each marker shows two lines; 山东省 has 0 building projects and 1 built
        // project.
        assertEquals("在建项目(0)\n建成项目(1)", markers(a).get(1).getText().toString());

        ((View) markers(a).get(1).getParent()).performClick();
        Intent i = nextStarted(a);
        assertEquals(CityNormalActivity.class.getName(), i.getComponent().getClassName());
        // 370000 is the code of 山东省, the second marker clicked above.
        assertEquals("370000", i.getStringExtra("areacode"));
    }

    @Test
    public void zoomingInToCityLevelLoadsTheCitiesWithoutTheOutline() {
        HuangTestSupport.login(2);
        HuangRiverActivity a = open();
        AMap map = ((MapView) a.findViewById(R.id.special_map)).getMap();
        await(() -> markers(a).size() == 2 && outlined(map));
        // The province marker view is kept so the wait below can tell that new markers have
        // replaced it.
        View province = (View) markers(a).get(0).getParent();
        // Zooming to 7 around the current centre moves the map to city level.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 7));
        // The marker count stays at 2, so the wait is on a different first view, which shows that
        // the city markers have loaded.
        await(() -> markers(a).size() == 2 && markers(a).get(0).getParent() != province);
        // At city level no province outline is drawn, as neither polygons nor polylines remain.
        assertEquals(0, shapes(map, "polygons").size() + shapes(map, "polylines").size());

        View city = (View) markers(a).get(0).getParent();
        city.performClick();
        Intent i = nextStarted(a);
        // The first city marker is 郑州市, whose parent is the province code 410000.
        assertEquals("410100", i.getStringExtra("areacode"));
        assertEquals("郑州市", i.getStringExtra("areaname"));
        assertEquals("410000", i.getStringExtra("parentid"));

        // Zooming back to 5 loads province markers again and redraws the outline.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 5));
        await(() -> markers(a).size() == 2 && markers(a).get(0).getParent() != city && outlined(map));
    }
}
