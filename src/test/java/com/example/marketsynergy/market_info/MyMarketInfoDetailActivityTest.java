/*
 * Opens the market-info detail for a demand id with detailType 0 and an optional target, against a
 * fixture server logged in as admin. It checks the project fields, receiver rows, the evaluation
 * dialog, the group-chat link, the editor link and ended projects. Texts are read from the
 * window's decor view or from a given row, and rows come through the shared row helper. One test
 * tags demand 1 as failed on the server before reopening it, and another opens the group detail by
 * its group id.
 */
package com.example.marketsynergy.market_info;

import static com.example.marketsynergy.im.ImTestSupport.await;
import static com.example.marketsynergy.im.ImTestSupport.post;
import static com.example.marketsynergy.im.ImTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.im.ImTestSupport;
import com.google.android.material.internal.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zjn.com.net.HttpClient;

/** D4: a market-info detail (status, receivers, fail reasons, evaluation, group chat, edit) and the group's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyMarketInfoDetailActivityTest {
    @Before
    public void setUp() {
        ImTestSupport.startServer();
        ImTestSupport.login("admin", "Admin123");
    }

    @After
    public void tearDown() {
        ImTestSupport.stopServer();
    }

    private static MyMarketInfoDetailActivity open(int id, String target) {
        Intent i = new Intent().putExtra("id", id).putExtra("detailType", 0).putExtra("target", target);
        MyMarketInfoDetailActivity a = Robolectric.buildActivity(MyMarketInfoDetailActivity.class, i).setup().get();
        // A filled title marks the detail response as applied before any checks run.
        await(() -> ((TextView) a.findViewById(R.id.tv_market_info_detail_title)).length() > 0);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheProjectAndItsReceiversAndTakesTheEvaluation() {
        MyMarketInfoDetailActivity a = open(1, null);
        assertEquals("武汉智慧交通合作需求", text(a.getWindow().getDecorView(), R.id.tv_market_info_detail_title));
        // The budget 500 is shown inside its label and unit text.
        assertEquals("预算金额:500万", text(a.getWindow().getDecorView(), R.id.tv_market_info_detail_yx));
        FlowLayout chips = a.findViewById(R.id.fl_market_info_status);
        assertEquals("武汉市", text(chips.getChildAt(0), R.id.tv_market_info_detail));
        View receiver = row(a.findViewById(R.id.rv_market_info_detail_list), 0);
        assertEquals("李思", text(receiver, R.id.tv_releative_list_name));
        assertEquals("(项目经理)", text(receiver, R.id.tv_releative_list_post));
        // No status image is shown while the project is still open.
        assertEquals(View.GONE, a.findViewById(R.id.iv_project_status).getVisibility());

        // not evaluated yet: the evaluation dialog is up
        Dialog evaluate = ShadowDialog.getLatestDialog();
        evaluate.findViewById(R.id.rb_gjxx).performClick();
        ((EditText) evaluate.findViewById(R.id.et_evaluate_content)).setText("配合积极");
        // This button sends the evaluation, and the activity finishing plus the toast show it was
        // accepted.
        evaluate.findViewById(R.id.btn_appeal_exit).performClick();
        await(a::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiverRowOpensTheGroupChatExceptForFollowedDemands() {
        MyMarketInfoDetailActivity a = open(1, null);
        row(a.findViewById(R.id.rv_market_info_detail_list), 0).findViewById(R.id.ll_releative_list).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals("/conversation/group", chat.getData().getPath());
        // The chat link is a conversation URI whose targetId is the demand's group id, the same id
        // the group-detail test opens.
        assertEquals("d1e2", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getData().getQueryParameter("title").endsWith("xk"));

        // With target concern the same row click starts nothing, so the queue stays empty.
        MyMarketInfoDetailActivity followed = open(1, "concern");
        row(followed.findViewById(R.id.rv_market_info_detail_list), 0).findViewById(R.id.ll_releative_list).performClick();
        assertNull(shadowOf(followed).getNextStartedActivity());
    }

    @Test
    public void openProjectTitleOpensTheEditorAndBackReturns200() {
        MyMarketInfoDetailActivity a = open(1, null);
        // An open project's title is clickable and starts the editor for the same id.
        a.findViewById(R.id.tv_market_info_detail_title).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditDemandActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("id", 0));
        a.findViewById(R.id.tv_common_title_back).performClick();
        // Going back sets result code 200 for the screen that opened the detail.
        assertEquals(200, shadowOf(a).getResultCode());
    }

    @Test
    public void endedProjectsShowTheirStatusAndFailReasonsAndCannotBeEdited() throws Exception {
        MyMarketInfoDetailActivity won = open(3, null);
        // Demand 3 has ended: the status image shows, the title cannot be clicked and there is no
        // fail block.
        assertEquals(View.VISIBLE, won.findViewById(R.id.iv_project_status).getVisibility());
        assertFalse(won.findViewById(R.id.tv_market_info_detail_title).isEnabled());
        assertEquals(View.GONE, won.findViewById(R.id.ll_market_info_detail_fail).getVisibility());

        // Tags demand 1 on the server with result 0 and fail reason 1 plus other text, so the
        // reopened detail shows the fail block.
        HttpClient.post("http://203.0.113.10:8097/market/publish/taggedResults", new HttpClient.FormBuilder()
                .add("publishId", "1").add("result", "0").add("failReason", "1").add("failReasonOther", "客户预算取消")).body().close();
        MyMarketInfoDetailActivity lost = open(1, null);
        assertEquals(View.VISIBLE, lost.findViewById(R.id.ll_market_info_detail_fail).getVisibility());
        // The fail text ends with a newline after the reason.
        assertEquals("客户预算取消\n", text(lost.getWindow().getDecorView(), R.id.tv_market_info_detail_fail));
        // A tagged result ends the project, so its title is disabled too.
        assertFalse(lost.findViewById(R.id.tv_market_info_detail_title).isEnabled());
    }

    @Test
    public void groupDetailShowsTheProjectAndOpensItsChats() {
        // The group detail takes the group id as a string extra.
        MyMarketInfoDetailGroupActivity a = Robolectric.buildActivity(MyMarketInfoDetailGroupActivity.class,
                new Intent().putExtra("id", "d1e2")).setup().get();
        await(() -> ((TextView) a.findViewById(R.id.tv_market_info_detail_title)).length() > 0);
        assertEquals("武汉智慧交通合作需求", text(a.getWindow().getDecorView(), R.id.tv_market_info_detail_title));
        assertEquals("武汉市", text(a.getWindow().getDecorView(), R.id.tv_market_info_detail_city));
        assertEquals("武汉市交通局", text(a.getWindow().getDecorView(), R.id.tv_market_info_detail_unit));
        RecyclerView receivers = a.findViewById(R.id.rv_market_info_detail_list);
        row(receivers, 0).findViewById(R.id.ll_releative_list).performClick();
        // Its receiver rows open the same group conversation.
        assertEquals("d1e2", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("targetId"));
    }
}
