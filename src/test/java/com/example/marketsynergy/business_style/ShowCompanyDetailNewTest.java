/*
 * Opens the company showcase screens by intent. ShowCompanyDetailNew gets its documents as a list
 * extra. With documents, the more button shows a picker, and on a mobile network a confirm dialog
 * must be accepted before BusinessIntroduceWebActivity starts with the picked document's name and
 * url; without documents it toasts. The plain ShowCompanyDetail screen is also opened and used to
 * start BusinessDetailActivity, whose zoomable image must load.
 */
package com.example.marketsynergy.business_style;

import static com.example.marketsynergy.business_style.BusinessTestSupport.await;
import static com.example.marketsynergy.business_style.BusinessTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.marketsynergy.R;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.common.DeviceInfo;

import zjn.com.net.model.response.BusinessCompanyListResult;

/** B5: the company showcase screens, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class ShowCompanyDetailNewTest {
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

    private static ShowCompanyDetailNew open(ArrayList<BusinessCompanyListResult.DataBean.ListBean.PdfListBean> docs) {
        // The id goes in as an int and the document list under the key iamgeList; the no-documents
        // test passes null here.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShowCompanyDetailNew.class).putExtra("id", 9).putExtra("iamgeList", docs);
        return Robolectric.buildActivity(ShowCompanyDetailNew.class, i).setup().get();
    }

    @Test
    public void showcaseListsItsDocumentsAndOpensThePickedOne() {
        ArrayList<BusinessCompanyListResult.DataBean.ListBean.PdfListBean> docs = new ArrayList<>();
        // Gson builds the document bean from JSON carrying just a name and a url, the two values
        // the web intent is checked for.
        docs.add(new Gson().fromJson("{\"pdfName\":\"长江信息业务介绍.pdf\",\"pdfUrl\":\"pdf_url/intro/c11.pdf\"}",
                BusinessCompanyListResult.DataBean.ListBean.PdfListBean.class));
        // DeviceInfo is given the application, and the connectivity shadow reports a connected
        // mobile network, so the screen finds itself off Wi-Fi.
        DeviceInfo.setApplication(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ShowCompanyDetailNew a = open(docs);
        assertEquals("公司详情", ((TextView) a.findViewById(R.id.tv_common_title)).getText().toString());

        a.findViewById(R.id.iv_more_book).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker's confirm button is found by its visible text inside the dialog's window.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        // off Wi-Fi the screen asks before opening the document
        assertNull(shadowOf(a).getNextStartedActivity());
        // The latest dialog is now the off-Wi-Fi question, and accepting it starts the web screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessIntroduceWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("长江信息业务介绍.pdf", web.getStringExtra("name"));
        assertEquals("pdf_url/intro/c11.pdf", web.getStringExtra("url"));
    }

    @Test
    public void showcaseWithoutDocumentsSaysSo() {
        open(null).findViewById(R.id.iv_more_book).performClick();
        // A null list makes the more button toast instead of showing the picker.
        assertEquals("没有更多的详情信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherShowcaseScreensOpen() {
        ShowCompanyDetail plain = Robolectric.buildActivity(ShowCompanyDetail.class).setup().get();
        assertEquals("公司详情", ((TextView) plain.findViewById(R.id.tv_common_title)).getText().toString());

        BusinessDetailActivity.open(plain);
        // BusinessDetailActivity.open started an intent that the shadow recorded, and the screen
        // is built from it to check the image.
        Intent big = shadowOf(plain).getNextStartedActivity();
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class, big).setup().get();
        SubsamplingScaleImageView ssiv = detail.findViewById(R.id.ssiv);
        // the fixed image comes down through the local server and is handed to the view
        await(ssiv::hasImage);
    }
}
