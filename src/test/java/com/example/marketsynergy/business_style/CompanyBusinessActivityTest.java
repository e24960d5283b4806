/*
 * Opens CompanyBusinessActivity against the market server and waits for its two introduction
 * documents. It follows a tap on the first one into BusinessIntroduceWebActivity and checks the
 * address its web view is given.
 */
package com.example.marketsynergy.business_style;

import static com.example.marketsynergy.business_style.BusinessTestSupport.await;
import static com.example.marketsynergy.business_style.BusinessTestSupport.nextStarted;
import static com.example.marketsynergy.business_style.BusinessTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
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

import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.net.HttpClient;

/** B3: the business-introduction documents, one opened in the web view. */
@RunWith(RobolectricTestRunner.class)
public class CompanyBusinessActivityTest {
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

    @Test
    public void documentListOpensADocumentInTheWebView() {
        CompanyBusinessActivity a = Robolectric.buildActivity(CompanyBusinessActivity.class).setup().get();
        RecyclerView list = ((SRecyclerView) a.findViewById(R.id.srv_common)).getRecyclerView();
        // The list fills after the server replies, so the adapter may be null or empty at first.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("长江信息业务介绍.pdf", ((TextView) row(list, 0).findViewById(R.id.tv_company_business_name)).getText().toString());

        row(list, 0).performClick();
        Intent open = nextStarted(a);
        assertEquals(BusinessIntroduceWebActivity.class.getName(), open.getComponent().getClassName());
        // Building the web screen from the very intent the row started checks what the list
        // actually passed on, not a hand-made intent.
        BusinessIntroduceWebActivity web = Robolectric.buildActivity(BusinessIntroduceWebActivity.class, open).setup().get();
        WebView view = web.findViewById(R.id.wb_tencent);
        // The expected address begins with the test client's server, so the document is loaded
        // from the same local server.
        assertEquals(HttpClient.getServer() + "//intro/c11.pdf", shadowOf(view).getLastLoadedUrl());
    }
}
