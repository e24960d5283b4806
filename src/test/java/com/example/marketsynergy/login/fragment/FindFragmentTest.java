/*
 * Hosts the home-tab fragment in a bare AppCompatActivity, after storing a login token and a
 * layout role, and checks what the tab shows and where each tile leads. The open helper sets host
 * and find, which text and opens then read, so open must run first in a test. Each click is
 * checked through Robolectric's queue of activities started by the host. One test stops the server
 * before adding the fragment, to see the failure toast.
 */
package com.example.marketsynergy.login.fragment;

import static com.example.marketsynergy.StartFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.marketsynergy.R;
import com.example.marketsynergy.StartFixture;
import com.example.marketsynergy.im.NoticeNewActivity;
import com.example.marketsynergy.login.MyWebView;
import com.example.marketsynergy.login.SpecicalDetailActivity;
import com.example.marketsynergy.login.learning.LearningLibraryActivity;
import com.example.marketsynergy.market_info.MarketInfoNormalActivity;
import com.example.marketsynergy.market_info.MarketInfoPickUpActivity;
import com.example.marketsynergy.market_info.NoticeNewsDetailActivity;
import com.example.marketsynergy.special.SpecialActivity;
import com.example.marketsynergy.special.WholeCountryActivity;
import com.example.search.SearchHomeActivity;
import com.mirinor.huangriver.HuangRiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;
import zjn.com.net.HttpClient;

/** H1 the home tab and H2 its banner page. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    private MarketServer server;
    private AppCompatActivity host;
    private FindFragment find;

    @Before
    public void start() {
        server = StartFixture.startServer();
        SpUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The tab as MainActivity shows it, for a user of this layout role. */
    private void open(String user, String password, int layoutRole) {
        SpUtils.putString(UserKeys.tokenKey, StartFixture.token(user, password));
        // The layout role picks the demand tile's label and target: role 1 gives the published
        // list, and role 0 the list to pick up.
        SpUtils.putInt(UserKeys.layoutRoleKey, layoutRole);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        find = new FindFragment();
        // commitNow attaches the fragment synchronously, so its view exists when the helpers read
        // it right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        // The demand count label only starts with an opening bracket once the index data has been
        // applied, so this wait marks the load as done.
        waitFor(() -> text(R.id.tv_find_scxx_num).startsWith("("));
    }

    private String text(int id) {
        return ((TextView) find.getView().findViewById(id)).getText().toString();
    }

    private String opens(int id) {
        find.getView().findViewById(id).performClick();
        // Each call pops the next started intent, so every click must start one activity.
        // Otherwise the result is null and getComponent throws.
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dashboardShowsDemandsLatestNoticeAndBannersAndEveryTileLeadsOn() {
        open("lisi", "Lisi1234", 1);
        assertEquals("我发布的", text(R.id.tv_find_scxx));
        assertEquals("系统升级公告", text(R.id.tv_find_kx_content));
        // The banner widget wraps its pager as its first child, so the pager is reached through
        // the group rather than by id.
        ViewPager banners = (ViewPager) ((ViewGroup) find.getView().findViewById(R.id.bn_find_banner)).getChildAt(0);
        // The pager adapter is expected to hold two pages for this account.
        assertEquals(2, banners.getAdapter().getCount());

        assertEquals(MarketInfoNormalActivity.class.getName(), opens(R.id.ll_find_scxx));
        assertEquals(SearchHomeActivity.class.getName(), opens(R.id.iv_find_search));
        assertEquals(LearningLibraryActivity.class.getName(), opens(R.id.ll_find_jlzc));
        assertEquals(NoticeNewActivity.class.getName(), opens(R.id.tv_find_kx_more));
        assertEquals(HuangRiverActivity.class.getName(), opens(R.id.ll_specical_huangriver));
        assertEquals(WholeCountryActivity.class.getName(), opens(R.id.ll_specical_whole_country));
        assertEquals(SpecialActivity.class.getName(), opens(R.id.ll_specical_changjiang));
        find.getView().findViewById(R.id.tv_find_kx_content).performClick();
        Intent notice = shadowOf(host).getNextStartedActivity();
        assertEquals(NoticeNewsDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getIntExtra("id", 0) > 0);
        find.getView().findViewById(R.id.ll_specical_hainan).performClick();
        Intent hainan = shadowOf(host).getNextStartedActivity();
        assertEquals(SpecicalDetailActivity.class.getName(), hainan.getComponent().getClassName());
        // The Hainan tile sends area code 460000, the same extra the special-detail tests pass.
        assertEquals("460000", hainan.getStringExtra("areaCode"));
    }

    @Test
    public void otherRolesSeeTheMarketDemandsToPickUp() {
        open("admin", "Admin123", 0);
        assertEquals("市场需求", text(R.id.tv_find_scxx));
        assertEquals(MarketInfoPickUpActivity.class.getName(), opens(R.id.ll_find_scxx));
    }

    @Test
    public void aFailedIndexRequestShowsItsMessage() {
        // Stopping the server first makes the index request fail, and no token or role is stored
        // in this test.
        server.stop();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindFragment()).commitNow();
        waitFor(() -> "解析错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBannerOpensItsWebPage() {
        open("lisi", "Lisi1234", 1);
        ViewPager banners = (ViewPager) ((ViewGroup) find.getView().findViewById(R.id.bn_find_banner)).getChildAt(0);
        // The first laid-out child of the pager is clicked as the first banner.
        View page = banners.getChildAt(0);
        page.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(MyWebView.class.getName(), web.getComponent().getClassName());
        // The banner passes only its id as the url extra, and the web screen adds the server
        // address and path.
        assertEquals("101", web.getStringExtra("url"));

        MyWebView screen = Robolectric.buildActivity(MyWebView.class, web).setup().get();
        ShadowWebView webView = shadowOf((WebView) screen.findViewById(R.id.webView_context));
        // The expected address is the client's server base joined with /2/ and the banner id, so
        // id 101 gives base plus /2/101.
        assertEquals(HttpClient.getServer() + "/2/101", webView.getLastLoadedUrl());
    }
}
