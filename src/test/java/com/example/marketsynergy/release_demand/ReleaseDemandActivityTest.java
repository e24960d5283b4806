/*
 * Fills and submits the demand-release form under Robolectric against the business test server. It
 * then checks what the server stored, how the editor and detail screens show it, and that both
 * local and server refusals keep the form open. form holds the screen built by open, and the
 * helpers set, text, pick, pickRegion and submit all act on it, so open must run first in each
 * test. A picker field is played by building the picker screen it started, tapping one row and
 * passing that result back. The region and date fields take their dialog's current selection.
 */
package com.example.marketsynergy.release_demand;

import static com.example.marketsynergy.business_style.BusinessTestSupport.await;
import static com.example.marketsynergy.business_style.BusinessTestSupport.findText;
import static com.example.marketsynergy.business_style.BusinessTestSupport.nextStarted;
import static com.example.marketsynergy.business_style.BusinessTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.business_style.BusinessTestSupport;
import com.example.marketsynergy.market_info.EditDemandActivity;
import com.example.marketsynergy.market_info.MyMarketInfoDetailActivity;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import zjn.com.common.common_recycleview.SRecyclerView;

/** D1: release a demand with the pickers, the region database and the required-field checks. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDemandActivityTest {
    @BeforeClass
    public static void server() {
        BusinessTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        BusinessTestSupport.stopServer();
    }

    @Before
    public void login() {
        BusinessTestSupport.login();
    }

    /**
     * Set by open and read by the instance helpers; it stays null until open runs.
     */
    private ReleaseDemandActivity form;

    private ReleaseDemandActivity open() {
        form = Robolectric.buildActivity(ReleaseDemandActivity.class).setup().get();
        // the region picker is built 50 ms after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        return form;
    }

    private void set(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Clicks a form field, runs the picker screen it starts and hands its result back. */
    private <T extends Activity> void pick(int field, Class<T> screen, int listId, int position) {
        // Checks that the field starts the expected picker, builds the picker from that very
        // intent, and waits until its list has a row at the given position.
        form.findViewById(field).performClick();
        Intent started = nextStarted(form);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T picker = Robolectric.buildActivity(screen, started).setup().get();
        // The shared srv_common list wraps its RecyclerView, so the inner one is taken out; any
        // other id names a RecyclerView directly.
        RecyclerView rv = listId == R.id.srv_common
                ? ((SRecyclerView) picker.findViewById(listId)).getRecyclerView() : picker.findViewById(listId);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        row(rv, position).performClick();
        // Tapping a row has to close the picker. Its result code and intent are then delivered to
        // the form as if it had returned.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void pickRegion() {
        // Opens the region dialog and confirms it, found by its button text, without changing the
        // selection, so the default province, city and area are taken.
        form.findViewById(R.id.ceet_address).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    private void submit() {
        // Both the send and every refusal are observed only after the confirmation dialog is
        // answered with OK.
        form.findViewById(R.id.btn_release_remand_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
    }

    @Test
    public void releasedDemandIsStoredAndListedByTheServer() throws Exception {
        open();
        pick(R.id.ceet_business_style, BusinessStyleActivity.class, R.id.rv_business_2, 1);
        assertEquals("城市大脑", text(R.id.ceet_business_style));
        pick(R.id.tv_help, HelpBusinessActivity.class, R.id.srv_common, 0);
        assertEquals("长江信息科技公司", text(R.id.tv_help));
        pick(R.id.ceet_company_style, CompanyStyleActivity.class, R.id.rv_business_2, 0);
        assertEquals("长江信息科技公司", text(R.id.ceet_company_style));
        pickRegion();
        // region database: province 22 (index 21) is 重庆, its first city and area
        assertEquals("重庆市重庆市渝中区", text(R.id.ceet_address));
        // Confirming the date dialog as it stands fills a yyyy-MM-dd date.
        form.findViewById(R.id.tv_tendering_time).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(text(R.id.tv_tendering_time).matches("\\d{4}-\\d{2}-\\d{2}"));
        set(R.id.ceet_project_name, "园区智慧化改造");
        set(R.id.ceet_project_brief_introduction, "园区安防与能耗平台");
        // Ticking the budget box marks the demand as having a budget, whose amount is then set to
        // 800.
        form.findViewById(R.id.cb_is_has_budget).performClick();
        set(R.id.tv_budget_money, "800");

        submit();
        await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Reads the first page of ten of the user's own demands; the new one is at index 0.
        JsonArray mine = BusinessTestSupport.get("/publish/queryDemandList?listType=0&listStatus=0&pageNum=1&pageSize=10")
                .getAsJsonObject("data").getAsJsonArray("list");
        JsonObject listed = mine.get(0).getAsJsonObject(); // newest first
        assertEquals("园区智慧化改造", listed.get("title").getAsString());
        assertEquals("城市大脑", listed.get("busiTypeName").getAsString());
        int id = listed.get("id").getAsInt();
        // The stored areaCode holds the area name itself.
        assertEquals("渝中区", BusinessTestSupport.get("/publish/" + id).getAsJsonObject("data").get("areaCode").getAsString());

        // its editor opens with the region and budget sent and saves them back; its detail shows them
        EditDemandActivity edit = Robolectric.buildActivity(EditDemandActivity.class, new Intent().putExtra("id", id)).setup().get();
        await(() -> text(edit, R.id.ceet_project_name).equals("园区智慧化改造"));
        // The editor shows the area and budget it loaded, and saving them unchanged has to
        // succeed.
        assertEquals("渝中区", text(edit, R.id.ceet_address));
        assertEquals("800", text(edit, R.id.tv_budget_money));
        edit.findViewById(R.id.btn_release_remand_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        MyMarketInfoDetailActivity detail = Robolectric.buildActivity(MyMarketInfoDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("detailType", 0)).setup().get();
        // The detail shows the budget with a unit appended and the area as its first chip.
        await(() -> text(detail, R.id.tv_market_info_detail_yx).equals("预算金额:800万"));
        FlowLayout chips = detail.findViewById(R.id.fl_market_info_status);
        assertEquals("渝中区", text(chips.getChildAt(0), R.id.tv_market_info_detail));
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() throws Exception {
        open();
        // Company and region are picked and a name is given, but the brief introduction stays
        // empty.
        pick(R.id.ceet_company_style, CompanyStyleActivity.class, R.id.rv_business_2, 0);
        pickRegion();
        set(R.id.ceet_project_name, "缺简介的需求");
        submit();
        // The local check refuses, the form stays open, and the server list holds no demand with
        // that name.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertFalse(BusinessTestSupport.get("/publish/queryDemandList?listType=0&listStatus=0&pageNum=1&pageSize=10")
                .toString().contains("缺简介的需求"));
    }

    @Test
    public void aRefusedReleaseShowsTheServersMessageAndStays() {
        open();
        // a department row (status 3) instead of a company
        pick(R.id.ceet_company_style, CompanyStyleActivity.class, R.id.rv_business_2, 1);
        assertEquals("市场部", text(R.id.ceet_company_style));
        pickRegion();
        set(R.id.ceet_project_name, "选错公司的需求");
        set(R.id.ceet_project_brief_introduction, "描述");
        submit();
        // The server's own refusal message appears as a toast, and the form stays open.
        await(() -> "请选择公司".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
