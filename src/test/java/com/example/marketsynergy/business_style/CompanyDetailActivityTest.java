/*
 * Walks from CompanyDetailActivity to its product, case and business range screens, and checks
 * that collecting a product or case is stored by the market server. Each child screen is built
 * from the intent its parent started, so the extras passed between screens are what the next
 * screen loads. Collect state is read straight from the server through collected. Because the
 * server starts once per class, a collect made in one test persists for the rest of the class.
 */
package com.example.marketsynergy.business_style;

import static com.example.marketsynergy.business_style.BusinessTestSupport.await;
import static com.example.marketsynergy.business_style.BusinessTestSupport.nextStarted;
import static com.example.marketsynergy.business_style.BusinessTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zjn.com.common.common_recycleview.SRecyclerView;

/** B4: company detail with its products, cases and business range; product and case detail with collect. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailActivityTest {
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = ((SRecyclerView) a.findViewById(R.id.srv_common)).getRecyclerView();
        // Lists are filled from server replies after setup, so this waits for at least one row
        // before returning the list.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void companyLeadsToItsProductsCasesAndRange() {
        // The company id goes in as an int here, unlike the String ids given to the product and
        // case screens below.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailActivity.class).putExtra("id", 11).putExtra("url", "group1/logo/c11.png");
        CompanyDetailActivity company = Robolectric.buildActivity(CompanyDetailActivity.class, i).setup().get();
        // The detail arrives asynchronously, so the company name is awaited before other fields
        // are read.
        await(() -> text(company, R.id.iv_business_company_detail_gs).equals("长江信息科技公司"));
        assertEquals("所属单位: 长江集团", text(company, R.id.iv_business_company_detail_ssdw));

        company.findViewById(R.id.iv_business_company_detail_cp).performClick();
        BusinessProductActivity products = Robolectric.buildActivity(BusinessProductActivity.class, nextStarted(company)).setup().get();
        RecyclerView rv = list(products);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, nextStarted(products)).setup().get();
        await(() -> text(product, R.id.iv_business_product_detail_gs).equals("城市大脑平台"));

        company.findViewById(R.id.iv_business_company_detail_al).performClick();
        BusinessCaseActivity cases = Robolectric.buildActivity(BusinessCaseActivity.class, nextStarted(company)).setup().get();
        row(list(cases), 0).performClick();
        CaseDetailActivity aCase = Robolectric.buildActivity(CaseDetailActivity.class, nextStarted(cases)).setup().get();
        await(() -> text(aCase, R.id.tv_case_detail_title).equals("武汉城市大脑一期"));

        company.findViewById(R.id.iv_business_company_detail_ywfw).performClick();
        BusinessRangeActivity range = Robolectric.buildActivity(BusinessRangeActivity.class, nextStarted(company)).setup().get();
        // The range text is read straight after setup with no wait, so this screen already has it
        // when setup returns.
        assertEquals("智慧城市、数据中心、云计算服务", text(range, R.id.iv_business_company_detail_gsjj));
    }

    private static boolean collected(String esId) {
        try {
            // Asks the server directly whether the item is collected, reading data.collectionOrNo.
            // Any failure, including a missing field, is rethrown as an AssertionError, so the
            // check can sit inside await conditions and still fail the test.
            return BusinessTestSupport.get("/favorite/collectionPraiseInfo?esId=" + esId).getAsJsonObject("data").get("collectionOrNo").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ProductDetailActivity product(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", id).putExtra("url", "group1/product/p202.png");
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, i).setup().get();
        // Waiting for a filled title means the detail reply has been handled before the collect
        // view is read.
        await(() -> text(a, R.id.iv_business_product_detail_gs).length() > 0);
        return a;
    }

    @Test
    public void productCollectIsKeptByTheServerAndCanBeUndone() {
        TextView sc = product("202").findViewById(R.id.tv_product_sc);
        // The product must start uncollected, so this relies on no earlier test in the class
        // having collected 202.
        assertFalse(sc.isSelected());
        sc.performClick();
        await(() -> collected("202"));

        // A second screen for the same product must come up selected from the server's stored
        // state.
        TextView again = product("202").findViewById(R.id.tv_product_sc);
        await(again::isSelected);
        again.performClick();
        // The selection clears on tap without waiting, while the server's record is only awaited
        // afterwards.
        assertFalse(again.isSelected());
        await(() -> !collected("202"));
    }

    @Test
    public void caseCollectIsKeptByTheServer() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CaseDetailActivity.class).putExtra("id", "302");
        CaseDetailActivity a = Robolectric.buildActivity(CaseDetailActivity.class, i).setup().get();
        await(() -> text(a, R.id.tv_case_detail_title).equals("郑州黄河堤防加固"));
        a.findViewById(R.id.tv_case_sc).performClick();
        await(() -> collected("302"));
        // A new screen built from the same intent must show the collect button selected once its
        // data loads.
        CaseDetailActivity b = Robolectric.buildActivity(CaseDetailActivity.class, i).setup().get();
        await(() -> b.findViewById(R.id.tv_case_sc).isSelected());
    }
}
