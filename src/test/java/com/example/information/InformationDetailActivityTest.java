/*
 * Opens InformationDetailActivity with the extras the news list passes and checks several things
 * against the test server. Liking and collecting toggle their counts and icons, sharing and
 * scrolling each add a point record, and destroying the screen reports the time spent. A second
 * test opens an article liked beforehand and checks that a collect the server refuses leaves the
 * count unchanged and shows a toast. open returns only once the like count has text, which marks
 * that the article's counts have arrived.
 */
package com.example.information;

import static com.example.information.InfoTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zjn.com.net.HttpClient;

/** I2: reading an article opened from the news list. */
@RunWith(RobolectricTestRunner.class)
public class InformationDetailActivityTest {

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

    /**
     * The same id is passed as both url and esId; the WebView URL asserted below is built from it.
     */
    private ActivityController<InformationDetailActivity> open(String esId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class)
                .putExtra("type", "集团外部").putExtra("url", esId).putExtra("esId", esId)
                .putExtra("source", "行业网").putExtra("title", "智慧城市行业发展报告发布");
        ActivityController<InformationDetailActivity> c = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup();
        TextView likes = c.get().findViewById(R.id.tv_information_dz);
        waitFor(() -> likes.getText().length() > 0);
        return c;
    }

    /**
     * Returns -1 on any failure so the helper can run inside waitFor, which cannot throw checked
     * exceptions.
     */
    private static int points(int type) {
        try {
            return InfoTestServer.points(type);
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void likeCollectShareReadAndTimeSpent() throws Exception {
        ActivityController<InformationDetailActivity> c = open("104");
        InformationDetailActivity a = c.get();
        TextView likes = a.findViewById(R.id.tv_information_dz);
        TextView collects = a.findViewById(R.id.tv_information_sc);
        assertEquals("0", likes.getText().toString());
        assertEquals(HttpClient.getServer() + "/2/104",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.webView_context)).getLastLoadedUrl());

        // Each click sends one request and flips the state: for example 0 becomes 1 with the icon
        // selected, and a second click goes back to 0 with the icon cleared.
        a.findViewById(R.id.ll_information_dz).performClick();
        waitFor(() -> likes.getText().toString().equals("1"));
        assertTrue(a.findViewById(R.id.iv_information_dz).isSelected());
        a.findViewById(R.id.ll_information_dz).performClick();
        waitFor(() -> likes.getText().toString().equals("0"));
        assertFalse(a.findViewById(R.id.iv_information_dz).isSelected());

        a.findViewById(R.id.ll_information_sc).performClick();
        waitFor(() -> collects.getText().toString().equals("1"));
        a.findViewById(R.id.ll_information_sc).performClick();
        waitFor(() -> collects.getText().toString().equals("0"));

        // Sharing and then scrolling the article should each leave one point record; the wait
        // requires exactly one record each of types 8, 7 and 5.
        a.findViewById(R.id.iv_share).performClick();
        a.findViewById(R.id.webView_context).scrollTo(0, 1);
        waitFor(() -> points(8) == 1 && points(7) == 1 && points(5) == 1);

        // Drives the lifecycle to its end. Only the start of the statistics request is matched,
        // because the wasteTime value depends on how long the test ran.
        c.pause().stop().destroy();
        waitFor(() -> InfoTestServer.sent("/market/statistical/save?type=2&wasteTime="));
    }

    @Test
    public void anArticleAlreadyLikedOpensLikedAndARefusedLikeIsShown() throws Exception {
        // Likes article 106 on the server first, so the screen must open showing 1 and a selected
        // icon.
        InfoTestServer.call("/favorite/collectionInformation", new HttpClient.FormBuilder()
                .add("esId", "106").add("collectionOrPraise", 1).add("type", 1));
        ActivityController<InformationDetailActivity> c = open("106");
        InformationDetailActivity a = c.get();
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_information_dz)).getText().toString());
        assertTrue(a.findViewById(R.id.iv_information_dz).isSelected());

        // collected elsewhere meanwhile: the server refuses the second collect and the screen says so
        InfoTestServer.call("/favorite/collectionInformation", new HttpClient.FormBuilder()
                .add("esId", "106").add("collectionOrPraise", 0).add("type", 1));
        // The screen loaded before the out-of-band collect, so it still shows 0. The server
        // refuses the click, and the test expects the 已收藏 toast with the count kept at 0.
        a.findViewById(R.id.ll_information_sc).performClick();
        waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_information_sc)).getText().toString());
    }
}
