/*
 * Tests open each kind of search-result detail screen with the extras a result list would pass:
 * the news web screen, and the company, product and case details. Like and collect taps are
 * checked both on the screen and on the server through counts(), which reads the
 * collectionPraiseInfo data for an esId. The server is started once per class and logged into
 * before each test. Where a screen loads its own stored state, the test waits for or settles that
 * reply before tapping, so a late reply cannot undo a tap.
 */
package com.example.search;

import static com.example.information.InfoTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.information.InfoTestServer;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zjn.com.net.HttpClient;
import zjn.com.net.ScreenWaits;

/** Q2: each kind of search result opened as the result lists open it. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultDetailTest {

    @BeforeClass
    public static void startServer() {
        InfoTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        InfoTestServer.stop();
    }

    @Before
    public void login() throws Exception {
        InfoTestServer.login();
    }

    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras are read as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject counts(String esId) throws Exception {
        // Returns only the "data" object, from which the tests read the collectionOrNo and
        // praisesOrNo booleans.
        return InfoTestServer.call("/favorite/collectionPraiseInfo?esId=" + esId, null).getAsJsonObject("data");
    }

    @Test
    public void newsLikedAndCollectedBothWays() throws Exception {
        InformationWebActivity a = open(InformationWebActivity.class,
                "url", "105", "esId", "105", "source", "政策网", "title", "水利工程投资政策解读");
        // A starting count of 0 shows the screen's own state reply arrived before the first tap.
        waitFor(() -> text(a, R.id.tv_information_dz).equals("0"));
        a.findViewById(R.id.ll_information_dz).performClick();
        waitFor(() -> text(a, R.id.tv_information_dz).equals("1"));
        a.findViewById(R.id.ll_information_sc).performClick();
        waitFor(() -> text(a, R.id.tv_information_sc).equals("1"));
        // After the collect tap the server must report the news item collected, not just the
        // label.
        assertTrue(counts("105").get("collectionOrNo").getAsBoolean());
        a.findViewById(R.id.ll_information_sc).performClick();
        waitFor(() -> text(a, R.id.tv_information_sc).equals("0"));
        a.findViewById(R.id.ll_information_dz).performClick();
        waitFor(() -> text(a, R.id.tv_information_dz).equals("0"));
        // After both taps are undone, the server must report the item not praised.
        assertFalse(counts("105").get("praisesOrNo").getAsBoolean());
    }

    @Test
    public void companyDetailShown() throws Exception {
        CompanyDetailActivity a = open(CompanyDetailActivity.class, "id", "11", "url", "group1/logo/c11.png");
        waitFor(() -> text(a, R.id.iv_business_company_detail_gs).equals("长江信息科技公司"));
        assertEquals("所属单位: 长江集团", text(a, R.id.iv_business_company_detail_ssdw));
        assertEquals("智慧城市、数据中心、云计算服务", text(a, R.id.iv_business_company_detail_yyfw));
        // ShowCompanyDetail must set its title even when opened with no extras.
        assertEquals("公司详情", text(open(ShowCompanyDetail.class), R.id.tv_common_title));
    }

    @Test
    public void productCollectedAndUncollected() throws Exception {
        ScreenWaits.countRequests();
        ProductDetailActivity a = open(ProductDetailActivity.class, "id", "202", "url", "group1/product/p202.png");
        waitFor(() -> text(a, R.id.iv_business_product_detail_gs).equals("交通信号优化系统"));
        ScreenWaits.settle(); // the stored collected state is answered before the tap, so its reply can't undo the tap's
        a.findViewById(R.id.tv_product_sc).performClick();
        // The collected flag is read from the private field mCollectionOrNo through reflection,
        // which throws NoSuchFieldException if that field is absent.
        java.lang.reflect.Field collected = ProductDetailActivity.class.getDeclaredField("mCollectionOrNo");
        collected.setAccessible(true);
        waitFor(() -> {
            // An access failure counts as not yet, so the wait keeps polling.
            try { return collected.getBoolean(a); } catch (IllegalAccessException e) { return false; }
        });
        assertTrue(counts("202").get("collectionOrNo").getAsBoolean());
        a.findViewById(R.id.tv_product_sc).performClick();
        waitFor(() -> {
            // Polls the server rather than the screen; any exception from the call counts as not
            // yet.
            try { return !counts("202").get("collectionOrNo").getAsBoolean(); } catch (Exception e) { return false; }
        });
        // Once the server reports the product uncollected, the button must no longer be selected.
        assertFalse(a.findViewById(R.id.tv_product_sc).isSelected());
    }

    @Test
    public void aCaseCollectedBeforeOpensCollectedAndATapUncollects() throws Exception {
        // Collects case 302 on the server before the screen opens, so the screen has to read that
        // state back on its own.
        InfoTestServer.call("/favorite/collectionInformation", new HttpClient.FormBuilder()
                .add("esId", "302").add("collectionOrPraise", 0).add("type", 4));
        CaseDetailActivity a = open(CaseDetailActivity.class, "id", "302", "url", "");
        waitFor(() -> text(a, R.id.tv_case_detail_title).equals("郑州黄河堤防加固"));
        // The selected state comes from a separate reply, so it is awaited after the title; only
        // then does a tap count as an uncollect.
        waitFor(() -> a.findViewById(R.id.tv_case_sc).isSelected());
        a.findViewById(R.id.tv_case_sc).performClick();
        waitFor(() -> {
            try { return !counts("302").get("collectionOrNo").getAsBoolean(); } catch (Exception e) { return false; }
        });
    }
}
