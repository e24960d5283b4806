/*
 * Robolectric tests build SpecialActivity and check its map through the MapView and its AMap: how
 * many markers appear and what they say, the outline shapes, what a camera zoom changes, and the
 * Intent a marker click starts. Every test except the refused-request one calls
 * SpecialServer.login first. The account chosen decides which marker text and which next screen
 * are expected. Conditions are polled with waitFor because the map fills only after the server
 * replies arrive.
 */
package com.example.marketsynergy.special.map;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zjn.com.net.ScreenWaits.outlined;
import static zjn.com.net.ScreenWaits.shapes;

import android.content.Intent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;
import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.SpecialActivity;
import com.example.marketsynergy.special.SpecialServer;

import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;


/** Y2: the map of project counts per area, its outline and where a marker leads, by role. */
public class MapFragmentTest extends ServerCase {

    /**
     * Takes the first fragment held by the activity's support fragment manager and casts it. The
     * cast throws ClassCastException if another fragment comes first, and get(0) throws on an
     * empty list.
     */
    private static MapFragment map(SpecialActivity a) {
        return (MapFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void seniorRoleSeesProjectCountsPerProvinceAndOpensTheSummary() throws Exception {
        SpecialServer.login("admin", "Admin123");
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        MapView mapView = a.findViewById(R.id.special_map);
        // Two child views of the MapView, one per province with projects, are the sign that the
        // markers were placed; the counts below are read from their text.
        waitFor("province markers", () -> mapView.getChildCount() == 2);
        // 湖北 has three projects, 江苏 one
        assertNotNull(text(mapView, "3"));
        assertNotNull(text(mapView, "1"));

        // The outline arrives separately from the markers, so it gets its own wait before its
        // shape is read.
        waitFor("province outline", () -> outlined(mapView.getMap()));
        // The first polyline of the outline must carry exactly this many points.
        assertEquals(241, ((Polyline) shapes(mapView.getMap(), "polylines").get(0)).getOptions().getPoints().size());

        ((View) text(mapView, "3").getParent()).performClick();
        // getNextStartedActivity returns the Intent the click started without running that screen,
        // so its extras can be read here.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CityProjectSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("420000", next.getStringExtra("areacode"));
        assertEquals("湖北省", next.getStringExtra("areaname"));
        // A province-level marker passes parentid "-1" and an empty country.
        assertEquals("-1", next.getStringExtra("parentid"));
        assertEquals("", next.getStringExtra("country"));
    }

    @Test
    public void zoomingPastSixLoadsTheCitiesWithoutTheOutline() {
        SpecialServer.login("admin", "Admin123");
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        AMap m = map(a).getAMap();
        // Both conditions are awaited together so the zoom is not changed before the province
        // layer has finished drawing.
        waitFor("province markers and outline", () -> m.getMapScreenMarkers().size() == 2 && outlined(m));

        // Keeps the same centre and only raises the zoom to 7, which is past the level at which
        // the screen switches to cities.
        m.moveCamera(CameraUpdateFactory.newLatLngZoom(m.getCameraPosition().target, 7f));
        // 武汉 (2 projects), 宜昌 and 南京 (1 each)
        waitFor("city markers", () -> m.getMapScreenMarkers().size() == 3);
        assertNotNull(text(a.findViewById(R.id.special_map), "2"));
        // At city level both the polygon list and the polyline list must be empty.
        assertTrue(shapes(m, "polygons").isEmpty() && shapes(m, "polylines").isEmpty());

        // Dropping back to zoom 5 must bring the province markers and the outline back, so the
        // switch works in both directions.
        m.moveCamera(CameraUpdateFactory.newLatLngZoom(m.getCameraPosition().target, 5f));
        waitFor("province markers and outline again", () -> m.getMapScreenMarkers().size() == 2 && outlined(m));
    }

    @Test
    public void aRefusedRequestShowsTheServersMessageAndNoMarkers() {
        // Puts an empty token under the token key instead of logging in, so the map request goes
        // out without a valid login.
        app.common.SpUtils.putString(app.common.UserKeys.tokenKey, "");
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        waitFor("message", () -> "请先登录".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A refused reply must add no marker children to the map.
        assertEquals(0, ((MapView) a.findViewById(R.id.special_map)).getChildCount());
    }

    @Test
    public void ordinaryRoleSeesBuildingAndBuiltCountsAndOpensTheNormalScreen() {
        // This account's role gets a two-line label of under-construction and built counts instead
        // of a single number.
        SpecialServer.login("wangwu", "Wang12345");
        SpecialActivity a = Robolectric.buildActivity(SpecialActivity.class).setup().get();
        MapView mapView = a.findViewById(R.id.special_map);
        waitFor("markers", () -> mapView.getChildCount() == 2);
        View hubei = text(mapView, "在建项目(1)\n建成项目(0)");
        assertNotNull(hubei);
        assertNotNull(text(mapView, "在建项目(0)\n建成项目(1)"));

        ((View) hubei.getParent()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // For this role the click opens CityNormalActivity rather than the project summary, still
        // with the province's area code.
        assertEquals(CityNormalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("420000", next.getStringExtra("areacode"));
    }
}
