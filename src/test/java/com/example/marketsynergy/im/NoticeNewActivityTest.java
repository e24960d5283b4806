/*
 * Checks the announcement list screen against a freshly started market server with admin logged
 * in. Both tests wait for the list's adapter to hold the server's two announcements. One test
 * reads their titles and text and clicks one of them into its detail. The other asks the list
 * fragment for another page and checks that nothing changes.
 */
package com.example.marketsynergy.im;

import static com.example.marketsynergy.im.ImTestSupport.await;
import static com.example.marketsynergy.im.ImTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.im.fragment.NoticeNewsFragment;
import com.example.marketsynergy.market_info.NoticeNewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zjn.com.common.common_recycleview.SRecyclerView;

/** N1: the announcements, newest first, paged, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticeNewActivityTest {
    @Before
    public void setUp() {
        ImTestSupport.startServer();
        ImTestSupport.login("admin", "Admin123");
    }

    @After
    public void tearDown() {
        ImTestSupport.stopServer();
    }

    /**
     * Reads the title view of the row at an adapter position through the shared row helper.
     */
    private static String title(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_notice_news_bt)).getText().toString();
    }

    @Test
    public void announcementsAreListedAndOpenTheirDetail() {
        NoticeNewActivity a = Robolectric.buildActivity(NoticeNewActivity.class).setup().get();
        RecyclerView rv = ((SRecyclerView) a.findViewById(R.id.srv_common)).getRecyclerView();
        // The adapter is set only after the server replies, so both its presence and its count of
        // 2 are awaited.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("系统升级公告", title(rv, 0));
        assertEquals("积分商城上新", title(rv, 1));
        assertEquals("本周六晚系统升级。", ((TextView) row(rv, 0).findViewById(R.id.tv_notice_news_nr)).getText().toString());

        // Clicking the second row opens NoticeNewsDetailActivity with that announcement's id, 2,
        // as an int extra.
        row(rv, 1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NoticeNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
    }

    @Test
    public void loadingMoreOnTheLastPageKeepsTheListAsItIs() {
        NoticeNewActivity a = Robolectric.buildActivity(NoticeNewActivity.class).setup().get();
        RecyclerView rv = ((SRecyclerView) a.findViewById(R.id.srv_common)).getRecyclerView();
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        NoticeNewsFragment f = (NoticeNewsFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_notice);
        // onLoadMore is called directly on the fragment because the test does not scroll, and with
        // only two announcements there is no further page.
        f.onLoadMore();
        // the loading dialog stays up until the reply is shown
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the empty page the list keeps both rows in the same order.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("系统升级公告", title(rv, 0));
    }
}
