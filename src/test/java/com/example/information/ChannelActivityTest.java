/*
 * Drives ChannelActivity against the test server, which is started once per class, and checks two
 * things: adding, removing and dragging channels sends the matching save and delete requests and
 * changes the server's list, and picking a channel finishes with its name and position. The second
 * test checks that removing a channel already gone on the server is refused and that going back
 * then answers 201. Each test logs in first, which also empties the record of sent requests. It
 * then waits for the grid's adapter, because the channels arrive asynchronously.
 */
package com.example.information;

import static com.example.information.InfoTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.information.helper.ItemDragHelperCallback;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** I3: customising the 集团外部 channels. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {
    private ChannelActivity activity;
    private RecyclerView grid;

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
        activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        grid = activity.findViewById(R.id.recy);
        waitFor(() -> grid.getAdapter() != null);
    }

    /**
     * Measures and lays out the grid before every lookup because view holders exist only for
     * laid-out rows, and rows move after each add, remove or drag.
     */
    private RecyclerView.ViewHolder at(int position) {
        grid.measure(1000, 4000);
        grid.layout(0, 0, 1000, 4000);
        return grid.findViewHolderForAdapterPosition(position);
    }

    private void tap(int position) {
        at(position).itemView.findViewById(R.id.tv_channel).performClick();
    }

    private String name(int position) {
        return ((TextView) at(position).itemView.findViewById(R.id.tv_channel)).getText().toString();
    }

    /**
     * Reads the private channels from the server rather than the screen, so the assertions prove
     * the change was stored.
     */
    private String myChannels() throws Exception {
        JsonObject d = InfoTestServer.call("/classification/queryClassList?type=2", null).getAsJsonObject("data");
        return d.getAsJsonArray("privateClassifications").toString();
    }

    @Test
    public void addRemoveReorderAndPick() throws Exception {
        // header, 推荐, 行业, header, 政策, 科技
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("政策", name(4));

        // Tapping 政策 at position 4 adds it: the request carries id 6, and 政策 moves to position 3,
        // the end of the user's own channels.
        tap(4);
        waitFor(() -> InfoTestServer.sent("/classification/saveClassCustomized/6"));
        assertEquals("政策", name(3));
        // waitFor takes a BooleanSupplier, which cannot throw, so a failed call counts as not yet
        // true.
        waitFor(() -> {
            try { return myChannels().contains("政策"); } catch (Exception e) { return false; }
        });

        // The header's edit button switches to edit mode, where tapping 行业 at position 2 removes
        // it (id 5).
        at(0).itemView.findViewById(R.id.tv_channel_edit).performClick();
        tap(2);
        waitFor(() -> InfoTestServer.sent("/classification/delClassCustomized/5"));
        waitFor(() -> {
            try { return !myChannels().contains("行业"); } catch (Exception e) { return false; }
        });

        // drag 政策 in front of 推荐, leave edit mode, pick the first channel
        new ItemDragHelperCallback().onMove(grid, at(2), at(1));
        assertEquals("政策", name(1));
        // Leaving edit mode makes the next tap pick the channel instead of removing it.
        at(0).itemView.findViewById(R.id.tv_channel_edit).performClick();
        tap(1);
        assertEquals(200, shadowOf(activity).getResultCode());
        assertEquals("政策", shadowOf(activity).getResultIntent().getStringExtra("target"));
        // Adapter position 1 comes back as position 0, so the header is not counted.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removingAChannelRemovedMeanwhileIsRefusedAndBackAnswers201() throws Exception {
        // Uses another account and a fresh activity, so the first test's changes to the first
        // account do not count here.
        InfoTestServer.login("wangwu", "Wang12345");
        activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        grid = activity.findViewById(R.id.recy);
        waitFor(() -> grid.getAdapter() != null);
        // Deletes 行业 on the server behind the screen's back, so the grid still shows it at
        // position 2.
        InfoTestServer.call("/classification/delClassCustomized/5", new zjn.com.net.HttpClient.FormBuilder().add("id", 5));

        at(0).itemView.findViewById(R.id.tv_channel_edit).performClick();
        tap(2);
        waitFor(() -> "无法删除该栏目".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.tv_common_title_back).performClick();
        assertEquals(201, shadowOf(activity).getResultCode());
    }
}
