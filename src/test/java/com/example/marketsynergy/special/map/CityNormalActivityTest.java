/*
 * Test of CityNormalActivity, the two-tab project list an ordinary user reaches from a map marker.
 * page() finds each tab's fragment by its exact class and returns its view. After logging in as
 * the ordinary role, the test checks the title and the tab count. It waits for the built list's
 * reply and checks that the project does not show under the other tab. Finally it selects the
 * built tab and clicks the row to read the extras sent to ProjectDetailActivity.
 */
package com.example.marketsynergy.special.map;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.SpecialServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Y4: the two project-list tabs an ordinary user reaches from a map marker. */
public class CityNormalActivityTest extends ServerCase {

    /**
     * The class is compared with ==, so a subclass of type does not match. The method returns null
     * when no such fragment is attached.
     */
    private static View page(CityNormalActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getClass() == type) return f.getView();
        return null;
    }

    @Test
    public void buildingAndBuiltTabsListTheAreasProjects() {
        SpecialServer.login("wangwu", "Wang12345");
        // The extra keys are lowercase here, and country is an empty string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityNormalActivity.class)
                .putExtra("areacode", "320000").putExtra("parentid", "-1").putExtra("areaname", "江苏省").putExtra("country", "");
        CityNormalActivity a = Robolectric.buildActivity(CityNormalActivity.class, intent).setup().get();
        assertEquals("江苏省", ((TextView) a.findViewById(R.id.tv_common_title)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.viewPagerStrip);
        // The ordinary role gets exactly two tabs.
        assertEquals(2, tabs.getTabCount());

        // The built list fills in before its tab is selected, so the test waits for its fragment
        // and then for the project title.
        waitFor("built projects", () -> page(a, JCProjectListFragment.class) != null
                && text(page(a, JCProjectListFragment.class), "南京管网更新") != null);
        // 江苏 has nothing under construction
        assertEquals(null, text(page(a, ZJProjectListFragment.class), "南京管网更新"));

        // The built tab is selected before its row is clicked.
        tabs.getTabAt(1).select();
        ((View) text(page(a, JCProjectListFragment.class), "南京管网更新").getParent()).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the project id and type 4.
        assertEquals("504", detail.getStringExtra("id"));
        assertEquals(4, detail.getIntExtra("type", 0));
    }
}
