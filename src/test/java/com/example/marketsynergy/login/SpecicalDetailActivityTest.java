/*
 * Opens the special-area detail activity against a fixture server with a signed-in token, passing
 * the id, area name, area code and parentId extras. Each test waits for the header title to fill
 * before reading views. It then checks the texts and the project list with its more link, the call
 * flow through the permission callback, or a hidden list for one area. The server starts before
 * each test and stops after it.
 */
package com.example.marketsynergy.login;

import static com.example.marketsynergy.StartFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.StartFixture;
import com.example.marketsynergy.im.ImTestSupport;
import com.example.marketsynergy.special.map.ProjectListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;

/** H3: a special area's detail, opened with the extras the home tab's tiles send. */
@RunWith(RobolectricTestRunner.class)
public class SpecicalDetailActivityTest {
    private MarketServer server;

    @Before
    public void start() {
        server = StartFixture.startServer();
        SpUtils.init(RuntimeEnvironment.getApplication());
        // The token is written before any activity is built, so any request the activity sends
        // carries this account's login.
        SpUtils.putString(UserKeys.tokenKey, StartFixture.token("lisi", "Lisi1234"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private SpecicalDetailActivity open(String id, String name, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecicalDetailActivity.class)
                .putExtra("id", id).putExtra("areaName", name).putExtra("areaCode", code).putExtra("parentId", "-1");
        SpecicalDetailActivity a = Robolectric.buildActivity(SpecicalDetailActivity.class, intent).setup().get();
        // An empty title means the detail response has not been applied yet, and callers rely on
        // this wait before touching any view.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_special_title)).length() > 0);
        return a;
    }

    @Test
    public void hainanShowsItsIntroContactAndProjectsWithMore() {
        SpecicalDetailActivity a = open("2205", "海南省", "460000");
        assertEquals("海南自贸区项目详情", ((TextView) a.findViewById(R.id.tv_special_title)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_special_content)).length() > 0);
        assertTrue(((TextView) a.findViewById(R.id.tv_special_name)).length() > 0);
        RecyclerView list = a.findViewById(R.id.rv_specical_list);
        // The list gets its own wait, because a filled title does not show that the adapter
        // already has rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        a.findViewById(R.id.tv_special_more).performClick();
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), more.getComponent().getClassName());
        // Type 4 and the area code are the extras the project list receives for this area.
        assertEquals(4, more.getIntExtra("type", 0));
        assertEquals("460000", more.getStringExtra("areaCode"));
    }

    @Test
    public void aDeniedCallPermissionStillOpensTheDialer() {
        SpecicalDetailActivity a = open("2205", "海南省", "460000");
        a.findViewById(R.id.iv_special_phone).performClick();
        ImTestSupport.clickInDialog("呼叫");
        waitFor(() -> shadowOf(a).getLastRequestedPermission() != null);
        // Robolectric records the permission request as a started activity. Reading it here takes
        // it off the queue, so the next started activity checked below is the dialer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        // Passing a denial back through the callback with the recorded request code drives the
        // activity's denied branch.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void theGreaterBayAreaHasNoProjectList() {
        SpecicalDetailActivity a = open("3269", "粤港澳大湾区", "551122");
        assertEquals("粤港澳大湾区介绍", ((TextView) a.findViewById(R.id.tv_special_title_new)).getText().toString());
        // For this area code the list container is hidden, so no project rows are expected.
        assertEquals(View.GONE, a.findViewById(R.id.ll_specical_list).getVisibility());
    }
}
