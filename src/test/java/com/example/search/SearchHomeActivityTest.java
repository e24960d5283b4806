/*
 * Tests run SearchHomeActivity against InfoTestServer, which is started once per class and logged
 * into before each test. open() builds the screen and waits until it has sent the history request.
 * search() types a keyword and presses the go button. The four result pages are fragments found by
 * class in the fragment manager. rows() reports their row count, using -1 for not ready and 0 for
 * the no-data view, and clickRow() taps a laid-out row and returns the Intent it started. Search
 * history stays on the server between screens within a test, and the last test reads it back and
 * clears it.
 */
package com.example.search;

import static com.example.information.InfoTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.information.InfoTestServer;
import com.example.search.fragment.CaseFragment;
import com.example.search.fragment.CompanyFragment;
import com.example.search.fragment.InformationFragment;
import com.example.search.fragment.ProductFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zjn.com.common.common_recycleview.SRecyclerView;

/** Q1 (and the row clicks of Q2): the search screen opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeActivityTest {
    /**
     * Replaced by each open(), so every helper works on the latest screen.
     */
    private SearchHomeActivity activity;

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

    private void open() throws Exception {
        activity = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        // Waits until the server has recorded a request to the history path, so the screen has
        // asked for its history before the test types.
        waitFor(() -> InfoTestServer.sent("/search/getSearchHistory"));
    }

    /**
     * Returns the first fragment of the given class, or null when none is attached yet.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private RecyclerView list(Fragment f) {
        RecyclerView r = ((SRecyclerView) f.getView().findViewById(R.id.srv_common)).getRecyclerView();
        // Raw ints used as measure specs carry the UNSPECIFIED mode, so the list may size itself
        // to its rows. Measuring and laying out creates the view holders that
        // findViewHolderForAdapterPosition needs.
        r.measure(1000, 4000);
        r.layout(0, 0, 1000, 4000);
        return r;
    }

    private int rows(Class<? extends Fragment> type) {
        Fragment f = page(type);
        // Returning -1 while the page or its adapter is missing keeps any waitFor on a row count
        // polling instead of passing early.
        if (f == null || f.getView() == null) return -1;
        // A visible no-data view counts as zero rows, whatever the adapter still holds.
        if (f.getView().findViewById(R.id.rl_no_date).getVisibility() == View.VISIBLE) return 0;
        RecyclerView.Adapter<?> a = list(f).getAdapter();
        return a == null ? -1 : a.getItemCount();
    }

    private Intent clickRow(Class<? extends Fragment> type, int row) {
        // Throws NullPointerException if the row has no view holder, that is, if it lies outside
        // the laid-out area.
        list(page(type)).findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void search(String key) {
        ((EditText) activity.findViewById(R.id.et_search_content)).setText(key);
        // Once text has been entered, the go button's label must be the determine string.
        assertEquals(activity.getString(R.string.determine), ((TextView) activity.findViewById(R.id.rl_search_go)).getText().toString());
        activity.findViewById(R.id.rl_search_go).performClick();
    }

    @Test
    public void searchEveryKindThenHistoryShownAndCleared() throws Exception {
        open();
        // With no stored history the history block is hidden.
        waitFor(() -> activity.findViewById(R.id.ll_search_history_list).getVisibility() == View.GONE);

        search("城市");
        TabLayout tabs = activity.findViewById(R.id.tl_viewPagerStrip);
        assertEquals(4, tabs.getTabCount());
        waitFor(() -> rows(InformationFragment.class) == 2);
        Intent news = clickRow(InformationFragment.class, 0);
        assertEquals(InformationWebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("104", news.getStringExtra("esId"));

        tabs.getTabAt(1).select();
        // The company page shows its no-data view for this keyword, which rows() reports as 0.
        waitFor(() -> rows(CompanyFragment.class) == 0);
        tabs.getTabAt(2).select();
        waitFor(() -> rows(ProductFragment.class) == 1);
        Intent product = clickRow(ProductFragment.class, 0);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("201", product.getStringExtra("id"));
        tabs.getTabAt(3).select();
        waitFor(() -> rows(CaseFragment.class) == 1);
        assertEquals(CaseDetailActivity.class.getName(), clickRow(CaseFragment.class, 0).getComponent().getClassName());

        // a new search refreshes the selected tab
        search("黄河");
        // Both conditions are needed, because the case page already held one row from the earlier
        // keyword.
        waitFor(() -> rows(CaseFragment.class) == 1 && InfoTestServer.sent("keywordSearch=黄河"));
        tabs.getTabAt(1).select();
        waitFor(() -> rows(CompanyFragment.class) == 1);
        Intent company = clickRow(CompanyFragment.class, 0);
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("12", company.getStringExtra("id"));

        // the next visit lists both searches (newest first) and clears them
        open();
        RecyclerView history = activity.findViewById(R.id.rv_search_history_list);
        waitFor(() -> history.getAdapter() != null);
        history.measure(1000, 4000);
        history.layout(0, 0, 1000, 4000);
        // Three items: the two keywords at positions 0 and 1, newest first, and at position 2 an
        // entry whose tap clears the history.
        assertEquals(3, history.getAdapter().getItemCount());
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a history entry puts its keyword back into the search field.
        assertEquals("城市", ((EditText) activity.findViewById(R.id.et_search_content)).getText().toString());
        history.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> activity.findViewById(R.id.ll_search_history_list).getVisibility() == View.GONE);
        // Reads the history from the server directly, bypassing the screen, to prove it was
        // cleared there.
        assertTrue(InfoTestServer.call("/search/getSearchHistory", null).getAsJsonArray("data").isEmpty());
    }

    @Test
    public void aNewKeywordAfterPagingStartsAtPageOne() throws Exception {
        // This account's data returns more than ten results for 周报, enough for a second page.
        InfoTestServer.login("wangwu", "Wang12345");
        open();
        search("周报");
        waitFor(() -> rows(InformationFragment.class) == 10);
        RecyclerView r = list(page(InformationFragment.class));
        // An exact viewport only 300 pixels high makes the ten rows scroll, and scrolling far past
        // the end loads the next page, giving 11 rows.
        r.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1000, 300);
        r.scrollBy(0, 100000);
        waitFor(() -> rows(InformationFragment.class) == 11);

        search("水利");
        waitFor(() -> InfoTestServer.sent("keywordSearch=水利"));
        waitFor(() -> rows(InformationFragment.class) == 1);
        // The request for the new keyword starts at pageNum=1 with pageSize 10, not at the page
        // reached by the scroll before.
        assertTrue(InfoTestServer.sent("keywordSearch=水利&pageSize=10&pageNum=1"));
    }

    @Test
    public void loadMoreOnTheLastPageKeepsTheRowsWithoutDoubles() throws Exception {
        InfoTestServer.login("wangwu", "Wang12345");
        open();
        search("长江");
        waitFor(() -> rows(InformationFragment.class) > 0);
        int n = rows(InformationFragment.class);
        // Clears the recorded requests so the check below sees only what the load-more caused.
        InfoTestServer.SENT.clear();
        page(InformationFragment.class).onLoadMore();
        InfoTestServer.settle();
        // On the last page, load-more must send no new list request, and the row count must stay
        // as it was.
        assertFalse(InfoTestServer.sent("/favorite/queryMyCollectionList"));
        assertEquals(n, rows(InformationFragment.class));
    }
}
