/*
 * Hosts InformationFragment in a bare AppCompatActivity and marks it visible to the user. It then
 * checks the channel chips, switching the news source, keyword search (including a keyword
 * containing '#'), paging, and the result ChannelActivity hands back. The list is the RecyclerView
 * inside an SRecyclerView. The helpers lay lists out before looking up rows, because unlaid rows
 * have no view holders. The source popup is reached through the fragment's private popupWindow
 * field. Assertions wait on the adapter or on the request record, because replies land on the main
 * looper asynchronously.
 */
package com.example.information;

import static com.example.information.InfoTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zjn.com.common.common_recycleview.SRecyclerView;
import zjn.com.net.HttpClient;

/** I1: the 资讯 tab hosted as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
    private AppCompatActivity activity;
    private InformationFragment fragment;

    @BeforeClass
    public static void startServer() {
        InfoTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        InfoTestServer.stop();
    }

    @Before
    public void open() throws Exception {
        InfoTestServer.login();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new InformationFragment();
        // commitNow attaches the fragment synchronously, so getView() is usable right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        waitFor(() -> list().getAdapter() != null);
    }

    private RecyclerView list() {
        return ((SRecyclerView) fragment.getView().findViewById(R.id.rv_information_content)).getRecyclerView();
    }

    private RecyclerView chips() {
        return fragment.getView().findViewById(R.id.rv_information_tilte);
    }

    /**
     * Rows use several layouts with different title ids; this tries each in turn and reads the
     * first one found.
     */
    private String title(int row) {
        RecyclerView l = list();
        l.measure(1000, 4000);
        l.layout(0, 0, 1000, 4000);
        View v = l.findViewHolderForAdapterPosition(row).itemView;
        TextView t = v.findViewById(R.id.tv_item_information_title);
        if (t == null) t = v.findViewById(R.id.tv_item_information1_title);
        if (t == null) t = v.findViewById(R.id.tv_item_information3_title);
        return t.getText().toString();
    }

    /**
     * Opens the source popup, then fetches it by reflection, because its content view is not part
     * of the fragment's view tree.
     */
    private void pickSource(int item) throws Exception {
        fragment.getView().findViewById(R.id.tv_information_style).performClick();
        java.lang.reflect.Field f = InformationFragment.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        ((PopupWindow) f.get(fragment)).getContentView().findViewById(item).performClick();
    }

    /** Scrolls the list, shown 300 px high, to its last row (which asks for the next page). */
    private void scrollToEnd() {
        // EXACTLY specs pin the list to 300 px, shorter than its rows. The huge scroll then stops
        // at the real end, which reaches the last row and triggers the next page.
        RecyclerView l = list();
        l.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        l.layout(0, 0, 1000, 300);
        l.scrollBy(0, 100000);
    }

    @Test
    public void newsBySourceChannelAndKeyword() throws Exception {
        // 集团内部 opens on its first channel 专题
        assertEquals(2, chips().getAdapter().getItemCount());
        // 专题 holds a single news item.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("集团长江大保护专题会议召开", title(0));

        // the 通知 chip
        RecyclerView c = chips();
        // The chip list is laid out so the holder at position 1, the 通知 chip, exists to be
        // clicked.
        c.measure(1000, 100);
        c.layout(0, 0, 1000, 100);
        c.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The channel name is part of the query path, so this proves the chip switched the
        // request.
        waitFor(() -> InfoTestServer.sent("/information/query/通知"));
        waitFor(() -> list().getAdapter() != null && title(0).equals("关于开展春季安全检查的通知"));

        // switch to 集团外部: its channels and the 推荐 channel (all external news)
        pickSource(R.id.tv_information_window2);
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > 1);
        // The more button, which opens channel editing, is expected to be visible once the
        // external source is chosen.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.iv_information_more).getVisibility());
        // Kept so the wait below can detect the search narrowing the list.
        int all = list().getAdapter().getItemCount();

        // keyword search in the current channel
        EditText search = fragment.getView().findViewById(R.id.et_information_search);
        search.setText("水利");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list().getAdapter().getItemCount() < all);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("水利工程投资政策解读", title(0));
        // pageSize=1 marks the first page here; the paging test below sees pageSize=2 after one
        // load-more.
        assertTrue(InfoTestServer.sent("searchContent=水利&type=2&pageSize=1"));

        // a keyword with a '#', as in 3#楼, is sent whole
        search.setText("3#楼");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> InfoTestServer.sent("searchContent=3"));
        assertTrue(InfoTestServer.sent("searchContent=3#楼&type=2&pageSize=1"));
    }

    @Test
    public void loadMoreOnTheLastPageKeepsTheListWithoutDoubles() throws Exception {
        int n = list().getAdapter().getItemCount();
        // Clearing the record means the wait below sees only the load-more request. settle then
        // lets its reply land before the count is compared.
        InfoTestServer.SENT.clear();
        fragment.onLoadMore();
        waitFor(() -> InfoTestServer.sent("/information/query/"));
        InfoTestServer.settle();
        assertEquals(n, list().getAdapter().getItemCount());
    }

    @Test
    public void aNewKeywordAfterPagingPagesAgain() throws Exception {
        // 推荐 lists all 18 external news, ten a page
        pickSource(R.id.tv_information_window2);
        // Ten rows come first; scrolling to the end loads the rest, 10 + 8 = 18.
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        scrollToEnd();
        waitFor(() -> list().getAdapter().getItemCount() == 18);

        EditText search = fragment.getView().findViewById(R.id.et_information_search);
        // A new keyword starts paging again from the first page: 10 rows, then 11 after one more
        // page requested with pageSize=2.
        search.setText("周报");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        scrollToEnd();
        waitFor(() -> list().getAdapter().getItemCount() == 11);
        assertTrue(InfoTestServer.sent("searchContent=周报&type=2&pageSize=2"));
    }

    @Test
    public void channelsEditedAndOnePickedShowAsEditedWithThePickedOneMarked() throws Exception {
        pickSource(R.id.tv_information_window2);
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        // The more button starts ChannelActivity for a result. The test does not run that screen;
        // it repeats that screen's server calls and feeds back its result itself.
        fragment.getView().findViewById(R.id.iv_information_more).performClick();
        Intent channels = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChannelActivity.class.getName(), channels.getComponent().getClassName());

        // there 政策 is added, 行业 removed, 政策 dragged first and picked
        InfoTestServer.call("/classification/saveClassCustomized/6", new HttpClient.FormBuilder().add("id", 6));
        InfoTestServer.call("/classification/delClassCustomized/5", new HttpClient.FormBuilder().add("id", 5));
        // 200 with target 政策 and position 0 is the result ChannelActivity gives when a channel is
        // picked.
        shadowOf(activity).receiveResult(channels, 200, new Intent().putExtra("target", "政策").putExtra("position", 0));
        waitFor(() -> InfoTestServer.sent("/information/query/政策"));
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 3);
        assertEquals("黄河流域生态保护推进会", title(0));

        RecyclerView c = chips();
        c.measure(1000, 100);
        c.layout(0, 0, 1000, 100);
        TextView first = c.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_information_style);
        TextView second = c.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_information_style);
        assertEquals(2, c.getAdapter().getItemCount());
        assertEquals("推荐 政策", first.getText() + " " + second.getText());
        // The picked position 0 is expected in col_bd and the other chip in color_text_33.
        assertEquals(activity.getColor(R.color.col_bd), first.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.color_text_33), second.getCurrentTextColor());
    }
}
