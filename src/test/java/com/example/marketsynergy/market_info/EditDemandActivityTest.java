/*
 * Opens the demand editor for demand 1 against a fixture server. It checks that the demand loads
 * into the release form and that a change is saved as an update. It also checks that a new
 * business type clears the cooperating company, that an empty required field is refused, and that
 * another user's demand stays unchanged. Each test logs in before open, and saving goes through
 * the commit button and then a confirm dialog. Stored state is read back from the server with get
 * after the editor finishes.
 */
package com.example.marketsynergy.market_info;

import static com.example.marketsynergy.im.ImTestSupport.await;
import static com.example.marketsynergy.im.ImTestSupport.clickInDialog;
import static com.example.marketsynergy.im.ImTestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.im.ImTestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D2: edit a demand: it loads into the release form and the change is saved as an update. */
@RunWith(RobolectricTestRunner.class)
public class EditDemandActivityTest {
    @Before
    public void setUp() {
        ImTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ImTestSupport.stopServer();
    }

    /** Demand 1, published by admin, opened the way its detail screen opens it. */
    private static EditDemandActivity open() {
        EditDemandActivity a = Robolectric.buildActivity(EditDemandActivity.class, new Intent().putExtra("id", 1)).setup().get();
        // A filled project name marks the loaded demand as applied to the form.
        await(() -> text(a, R.id.ceet_project_name).length() > 0);
        return a;
    }

    private static String text(EditDemandActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void commit(EditDemandActivity a) {
        a.findViewById(R.id.btn_release_remand_commit).performClick();
        // The commit button raises a dialog, and its confirm button is clicked to carry on with
        // the save.
        clickInDialog("确定");
    }

    @Test
    public void loadedDemandIsSavedAsAnUpdate() throws Exception {
        ImTestSupport.login("admin", "Admin123");
        EditDemandActivity a = open();
        assertEquals("武汉智慧交通合作需求", text(a, R.id.ceet_project_name));
        assertEquals("智慧交通", text(a, R.id.ceet_business_style));
        assertEquals("武汉市", text(a, R.id.ceet_address));
        assertEquals("黄河建设工程公司", text(a, R.id.ceet_company_style));
        assertEquals("黄河建设工程公司", text(a, R.id.tv_help));
        assertEquals("500", text(a, R.id.tv_budget_money));

        a.findViewById(R.id.ceet_company_style).performClick();
        // Clicking the company field is expected to give this toast rather than change the
        // company.
        assertEquals("对接公司不可替换", ShadowToast.getTextOfLatestToast());

        ((TextView) a.findViewById(R.id.ceet_project_name)).setText("武汉智慧交通合作需求二期");
        commit(a);
        // The editor finishing marks the save as done, so the toast and the server state are
        // checked after it.
        await(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("武汉智慧交通合作需求二期", get("/publish/1").getAsJsonObject("data").get("title").getAsString());
        // an update, not a second demand
        assertEquals(2, get("/publish/queryDemandList?listStatus=2&listType=0&pageSize=10&pageNum=1").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void aNewBusinessTypeDropsTheCooperatingCompany() throws Exception {
        ImTestSupport.login("admin", "Admin123");
        EditDemandActivity a = open();
        assertEquals("黄河建设工程公司", text(a, R.id.tv_help));

        a.findViewById(R.id.ceet_business_style).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Handing back result code 200 with an id and a label answers the business-type picker the
        // activity started.
        shadowOf(a).receiveResult(picker, 200, new Intent().putExtra("id", 211).putExtra("label", "堤防加固"));
        // A new business type clears the cooperating company label.
        assertEquals("", text(a, R.id.tv_help));
        commit(a);
        await(a::isFinishing);
        JsonObject saved = get("/publish/1").getAsJsonObject("data");
        assertEquals(211, saved.get("busiTypeId").getAsInt());
        // With the company dropped, the saved demand holds 0 for the company and an empty company
        // name.
        assertEquals(0, saved.get("cooperativeCompany").getAsInt());
        assertEquals("", saved.get("companyName").getAsString());
    }

    @Test
    public void emptyRequiredFieldIsRefused() {
        ImTestSupport.login("admin", "Admin123");
        EditDemandActivity a = open();
        ((TextView) a.findViewById(R.id.ceet_project_brief_introduction)).setText("");
        commit(a);
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        // A refused save leaves the editor open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void anotherUsersDemandIsNotSaved() throws Exception {
        ImTestSupport.login("lisi", "Lisi1234");
        EditDemandActivity a = open();
        commit(a);
        await(() -> "只能修改自己发布的需求".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The title on the server is still the original, so nothing was saved.
        assertEquals("武汉智慧交通合作需求", get("/publish/1").getAsJsonObject("data").get("title").getAsString());
    }
}
