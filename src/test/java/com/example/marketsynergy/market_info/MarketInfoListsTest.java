/*
 * Checks the published and received market-info screens while logged in as admin. Each screen's
 * fragments are found by type in its fragment manager, and their RecyclerView is read from the
 * common SRecyclerView. The published test first adds ten demands, so the pending list fills a
 * page of ten and a load-more brings the older fixture demand. Rows are clicked and the extras of
 * the started detail intent are checked. The received test switches to the handled tab and expects
 * the empty view.
 */
package com.example.marketsynergy.market_info;

import static com.example.marketsynergy.im.ImTestSupport.await;
import static com.example.marketsynergy.im.ImTestSupport.post;
import static com.example.marketsynergy.im.ImTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.im.ImTestSupport;
import com.example.marketsynergy.market_info.fragment.MyAlreadyDockingFragment;
import com.example.marketsynergy.market_info.fragment.MyReceivedWaitingDockingFragment;
import com.example.marketsynergy.market_info.fragment.MyWaitingDockingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zjn.com.common.common_recycleview.SRecyclerView;

/** D3: my market info by role, pending and handled, paged, each row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class MarketInfoListsTest {
    @Before
    public void setUp() {
        ImTestSupport.startServer();
        ImTestSupport.login("admin", "Admin123");
    }

    @After
    public void tearDown() {
        ImTestSupport.stopServer();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(AppCompatActivity a, Class<T> type) {
        // Returns the first fragment of the given type, and fails the test if the screen has none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        // The list id is the common one inside SRecyclerView, whose inner RecyclerView holds the
        // rows.
        return ((SRecyclerView) f.getView().findViewById(R.id.srv_common)).getRecyclerView();
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_item_market_info_title)).getText().toString();
    }

    @Test
    public void publishedListPagesThroughPendingDemandsAndShowsHandledOnes() throws Exception {
        // Ten new demands fill the first page of ten rows the test waits for, which leaves the
        // fixture's own pending demand for the next page.
        for (int i = 1; i <= 10; i++) {
            post("/publish/releaseDemand", "{\"title\":\"测试需求" + i + "\",\"describe\":\"说明\",\"areaCode\":\"420100\",\"deptId\":12,\"busiTypeId\":112}");
        }
        MarketInfoNormalActivity a = Robolectric.buildActivity(MarketInfoNormalActivity.class).setup().get();
        MyWaitingDockingFragment waiting = fragment(a, MyWaitingDockingFragment.class);
        RecyclerView pending = list(waiting);
        await(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 10);
        // Newest first: the tenth posted demand heads the list.
        assertEquals("测试需求10", title(pending, 0));
        // Calling onLoadMore directly fetches page two, and the count grows from 10 to 11.
        waiting.onLoadMore();
        await(() -> pending.getAdapter().getItemCount() == 11);
        assertEquals("武汉智慧交通合作需求", title(pending, 10));

        // Row 10 is the fixture demand with id 1, whose detail opens with detailType 0.
        row(pending, 10).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyMarketInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
        assertEquals(0, detail.getIntExtra("detailType", -1));

        RecyclerView handled = list(fragment(a, MyAlreadyDockingFragment.class));
        // The handled tab loads its own list, which holds one finished demand.
        await(() -> handled.getAdapter() != null && handled.getAdapter().getItemCount() == 1);
        assertEquals("宜昌数据中心建设", title(handled, 0));
        assertEquals("已结束", ((TextView) row(handled, 0).findViewById(R.id.tv_item_market_info_already_status)).getText().toString());
        // An ended demand shows its result image.
        assertEquals(View.VISIBLE, row(handled, 0).findViewById(R.id.iv_item_market_info_already_result).getVisibility());
    }

    @Test
    public void receivedListSwitchesBetweenPendingAndHandled() {
        MarketInfoPickUpActivity a = Robolectric.buildActivity(MarketInfoPickUpActivity.class).setup().get();
        MyReceivedWaitingDockingFragment received = fragment(a, MyReceivedWaitingDockingFragment.class);
        RecyclerView rv = list(received);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("郑州堤防监测需求", title(rv, 0));
        assertEquals("待处理", ((TextView) row(rv, 0).findViewById(R.id.tv_item_market_info_already_status)).getText().toString());

        row(rv, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // Received rows open the detail with target receive and detailType 1, while the published
        // list uses 0.
        assertEquals("receive", detail.getStringExtra("target"));
        assertEquals(1, detail.getIntExtra("detailType", -1));
        assertEquals(2, detail.getIntExtra("id", 0));

        // Switching to the handled tab reloads the list. With no handled received demands, the
        // empty view shows and the list is hidden.
        received.getView().findViewById(R.id.tv_market_pick_up_already).performClick();
        await(() -> received.getView().findViewById(R.id.rl_no_date).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, received.getView().findViewById(R.id.srv_common).getVisibility());
    }
}
