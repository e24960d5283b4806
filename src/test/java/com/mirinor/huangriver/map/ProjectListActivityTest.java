/*
 * Robolectric tests of ProjectListActivity and ProjectDetailActivity for 河南省, against the shared
 * server, with role 2 stored before each test. The list is built with the extras that the
 * summary's rows send, and its title joins the title extra with projectNum. Clicking a row starts
 * the detail screen with the project id and the list's type. The test builds that screen from the
 * intent and checks its fields and contacts, including the tel: intent that the phone icon starts.
 * The filter tests work the company wheel dialog and the start-date picker, then call settle or
 * await so the reloaded list can be checked.
 */
package com.mirinor.huangriver.map;

import static com.mirinor.huangriver.HuangTestSupport.await;
import static com.mirinor.huangriver.HuangTestSupport.nextStarted;
import static com.mirinor.huangriver.HuangTestSupport.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.mirinor.huangriver.HuangTestSupport;
import com.mirinor.huangriver.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R5: an area's project list with its filters, and a project's detail with its contacts. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListActivityTest {
    /**
     * All tests in the class share this one server, from here until stop runs after the last one.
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
     * Every test here runs with role 2.
     */
    @Before
    public void login() {
        HuangTestSupport.login(2);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Started as the summary's building-project row starts it for 河南省. */
    private static ProjectListActivity list(int type, String title) {
        // The header is built from title and projectNum, so "在建项目" with "1" reads "在建项目(1)".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class)
                .putExtra("type", type).putExtra("title", title).putExtra("projectNum", "1")
                .putExtra("areaCode", "410000").putExtra("parentId", "-1");
        return Robolectric.buildActivity(ProjectListActivity.class, i).setup().get();
    }

    /**
     * Builds the detail screen directly from an id and type, without going through the list.
     */
    private static ProjectDetailActivity detail(String id, int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class).putExtra("id", id).putExtra("type", type);
        return Robolectric.buildActivity(ProjectDetailActivity.class, i).setup().get();
    }

    @Test
    public void listOpensTheProjectWithItsContacts() {
        // Type 3 is the building-project list; 河南省 has one such project, 505.
        ProjectListActivity a = list(3, "在建项目");
        assertEquals("在建项目(1)", text(a, R.id.tv_title));
        RecyclerView rv = a.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("郑州黄河堤防加固", ((TextView) row(rv, 0).findViewById(R.id.tv_project_name)).getText().toString());
        row(rv, 0).performClick();
        Intent i = nextStarted(a);
        assertEquals("505", i.getStringExtra("id"));
        // The detail is started with the same type that the list was given.
        assertEquals(3, i.getIntExtra("type", 0));

        ProjectDetailActivity d = Robolectric.buildActivity(ProjectDetailActivity.class, i).setup().get();
        await(() -> text(d, R.id.tv_project_name).equals("郑州黄河堤防加固"));
        assertEquals("黄河建设工程公司", text(d, R.id.tv_comlete_unit));
        assertEquals("河南省-郑州市", text(d, R.id.tv_location));
        // For type 3 the date label reads 开工时间; type 2 in the next test reads 签订时间.
        assertEquals("开工时间: ", text(d, R.id.tv_comlete_time_str));
        assertEquals("2024-01-15", text(d, R.id.tv_comlete_time));
        // 6亿 is shown with two decimals and the unit 亿元.
        assertEquals("6.00亿元", text(d, R.id.tv_amount));
        assertEquals("工程建设>水利", text(d, R.id.tv_type));
        RecyclerView contacts = d.findViewById(R.id.rv_project_detail);
        await(() -> contacts.getAdapter().getItemCount() == 1);
        assertEquals("李思", ((TextView) row(contacts, 0).findViewById(R.id.tv_contact_name)).getText().toString());
        row(contacts, 0).findViewById(R.id.iv_contact_phone).performClick();
        // The phone icon starts an intent whose data is a tel: URI holding the contact's number.
        assertEquals("tel:13800000002", nextStarted(d).getData().toString());
    }

    @Test
    public void amountsBelowAHundredthOfAYiShowInWan() {
        ProjectDetailActivity d = detail("503", 2);
        // 80万 is below 0.01亿, which is 100万, so it is shown in 万元 with no decimals.
        await(() -> text(d, R.id.tv_amount).equals("80万元"));
        assertEquals("签订时间: ", text(d, R.id.tv_comlete_time_str));
    }

    @Test
    public void unknownProjectShowsAFailure() {
        detail("9999", 3);
        // An unknown project id gives the generic 请求失败 toast instead of a server message.
        await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void companyFilterNamesTheChosenCompany() {
        // Type 1 is the latent-project list.
        ProjectListActivity a = list(1, "潜在项目");
        RecyclerView rv = a.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.ll_company).performClick();
        // The wheel dialog may appear only after a reply, so the test waits for it to be showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wv)).setCurrentItem(1);
        wheel.findViewById(R.id.tv_right).performClick();
        // The company label changes as soon as the choice is confirmed, while the list reloads
        // only after settle.
        assertEquals("长江信息科技公司", text(a, R.id.tv_company_name));
        HuangTestSupport.settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("郑州智慧水务", ((TextView) row(rv, 0).findViewById(R.id.tv_project_name)).getText().toString());
        assertEquals(View.VISIBLE, rv.getVisibility());
    }

    /** Picks year and month on the start-date picker the date row opens, and confirms. */
    private static void pickMonth(ProjectListActivity a, int year, int month) {
        // The picker is the newest dialog, with the year wheel first and the month wheel second in
        // layout order.
        a.findViewById(R.id.ll_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        java.util.List<WheelView> wheels = HuangTestSupport.views(picker.getWindow().getDecorView(), WheelView.class);
        // The year wheel starts at 1900 and the month wheel at 0, so 2024 and 9 become items 124
        // and 8.
        wheels.get(0).setCurrentItem(year - 1900);
        wheels.get(1).setCurrentItem(month - 1);
        HuangTestSupport.clickText(picker.getWindow().getDecorView(), "确定");
    }

    @Test
    public void startMonthFilterKeepsOnlyProjectsStartingThen() {
        ProjectListActivity a = list(1, "潜在项目");
        RecyclerView rv = a.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);

        pickMonth(a, 2024, 9);
        assertEquals("2024年09月", text(a, R.id.tv_date));
        // No latent project starts in September 2024, so the list empties and a 暂无数据 toast
        // appears.
        await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rv.getAdapter().getItemCount());

        // October 2024 is the start month of 郑州智慧水务, so choosing it brings that project back.
        pickMonth(a, 2024, 10);
        HuangTestSupport.settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("郑州智慧水务", ((TextView) row(rv, 0).findViewById(R.id.tv_project_name)).getText().toString());
    }
}
