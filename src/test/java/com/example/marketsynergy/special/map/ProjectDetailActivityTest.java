/*
 * Robolectric tests open ProjectDetailActivity with an id and a type extra, then read its labels
 * once the server has answered. login() signs in as admin before each test. The type extra changes
 * the date caption: 3 gives the start-time wording and 2 the sign-time wording. Amounts are shown
 * in 亿元 or 万元 by size. An unknown id must end in the failure toast.
 */
package com.example.marketsynergy.special.map;

import static com.example.marketsynergy.special.SpecialServer.text;
import static com.example.marketsynergy.special.SpecialServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.special.R;
import com.example.marketsynergy.special.SpecialServer;

import org.junit.Before;
import org.junit.Test;

import zjn.com.net.ServerCase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Y5: the project detail opened from a list row, with its contacts to dial. */
public class ProjectDetailActivityTest extends ServerCase {

    @Before
    public void login() {
        SpecialServer.login("admin", "Admin123");
    }

    /**
     * setup() runs the whole create, start and resume sequence, so the screen's own loading has
     * begun before any wait starts.
     */
    private static ProjectDetailActivity open(String id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class)
                .putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProjectAndDialsAContact() {
        ProjectDetailActivity a = open("501", 3);
        RecyclerView contacts = a.findViewById(R.id.rv_project_detail);
        // Two contact rows mean the reply has been bound; the labels are read only after this.
        waitFor("detail", () -> contacts.getAdapter().getItemCount() == 2);
        assertEquals("武汉城市大脑二期", label(a, R.id.tv_project_name));
        assertEquals("长江信息科技公司", label(a, R.id.tv_comlete_unit));
        assertEquals("湖北省-武汉市", label(a, R.id.tv_location));
        // The caption keeps its trailing space, and the date itself is shown in a separate view.
        assertEquals("开工时间: ", label(a, R.id.tv_comlete_time_str));
        assertEquals("2024-02-01", label(a, R.id.tv_comlete_time));
        // A large amount is shown in 亿元 with two decimals; compare 80万元 for the smaller project in
        // the next test.
        assertEquals("3.50亿元", label(a, R.id.tv_amount));
        assertEquals("信息化>城市治理", label(a, R.id.tv_type));
        assertEquals("扩展城市运行监测。", label(a, R.id.tv_project_introduce_content));

        View wang = text(contacts, "王明 (市场总监)");
        assertNotNull(wang);
        ((View) wang.getParent().getParent()).findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and places no
        // call.
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void smallAmountsAreShownInWanAndTheSignDateForSignedProjects() {
        ProjectDetailActivity a = open("503", 2);
        // The project name is polled because no other view marks that the reply has arrived.
        waitFor("detail", () -> label(a, R.id.tv_project_name).equals("宜昌数据中心"));
        assertEquals("80万元", label(a, R.id.tv_amount));
        assertEquals("签订时间: ", label(a, R.id.tv_comlete_time_str));
        assertEquals("2024-01-10", label(a, R.id.tv_comlete_time));
    }

    @Test
    public void anUnknownProjectShowsTheFailure() {
        // The screen itself is not kept; only the latest toast text is checked.
        open("999", 3);
        waitFor("failure", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
