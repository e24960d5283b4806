/*
 * Drives the chat screen of a demand's group against a freshly started market server, with admin
 * logged in, opening it with the same view intent the IM kit uses. Each test waits for the project
 * header loaded from the server. The tests then cover sending a message, calling the receiver with
 * and without the call permission, asking for and giving a project result, opening the group
 * detail, and the error for an unknown group. Marking results are checked both on screen and by
 * querying the server's demand detail afterwards.
 */
package com.example.marketsynergy.im;

import static com.example.marketsynergy.im.ImTestSupport.await;
import static com.example.marketsynergy.im.ImTestSupport.get;
import static com.example.marketsynergy.im.ImTestSupport.layout;
import static com.example.marketsynergy.im.ImTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.marketsynergy.R;
import com.example.marketsynergy.im.adapter.MessageListAdapterEx;
import com.example.marketsynergy.market_info.MyMarketInfoDetailGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** C1: the chat about a demand, opened the way the IM kit opens it, with its project header and marking. */
@RunWith(RobolectricTestRunner.class)
public class ImTalkActivityTest {
    @Before
    public void setUp() {
        ImTestSupport.startServer();
        ImTestSupport.login("admin", "Admin123");
    }

    @After
    public void tearDown() {
        ImTestSupport.stopServer();
    }

    /** Chat group of demand 1 (published by admin) with its receiver 李思; admin is a receiver of demand 2. */
    private ImTalkActivity open(String groupId, String title) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.example.marketsynergy/conversation/group?targetId="
                + groupId + "&title=" + Uri.encode(title)));
        return Robolectric.buildActivity(ImTalkActivity.class, i).setup().get();
    }

    /**
     * A missing id or a view that is not a TextView fails here with an exception rather than with
     * an assertion.
     */
    private static String text(ImTalkActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The message list is laid out first because its rows exist only after layout; position is a
     * child index, so it matches the adapter position only while the list is not scrolled.
     */
    private static String shownMessage(ImTalkActivity a, int position) {
        ListView list = a.findViewById(R.id.rc_list);
        layout(list);
        return ((TextView) list.getChildAt(position).findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void typedMessageShowsInItsConversationUnderTheProjectHeader() {
        ImTalkActivity a = open("d1e2", "李思");
        // The header is filled by a server request, so the title is awaited before the other
        // header fields are compared.
        await(() -> text(a, R.id.tv_im_talk_title).equals("武汉智慧交通合作需求"));
        assertEquals("李思", text(a, R.id.tv_common_title));
        assertEquals("预算金额:500万", text(a, R.id.tv_im_talk_yx));
        assertEquals("项目进行中", text(a, R.id.tv_im_talk_status));

        ((EditText) a.findViewById(R.id.rc_edit_text)).setText("明天上午面谈");
        // The send toggle sends the typed text; afterwards the list holds one message shown
        // through the app's own adapter, and the input is cleared.
        a.findViewById(R.id.rc_send_toggle).performClick();
        await(() -> ((ListView) a.findViewById(R.id.rc_list)).getAdapter().getCount() == 1);
        assertEquals("明天上午面谈", shownMessage(a, 0));
        assertTrue(((ListView) a.findViewById(R.id.rc_list)).getAdapter() instanceof MessageListAdapterEx);
        assertEquals("", text(a, R.id.rc_edit_text));
    }

    @Test
    public void phoneButtonDialsTheReceiver() {
        // Because CALL_PHONE is granted up front, confirming the dialog dials straight away
        // instead of requesting the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ImTalkActivity a = open("d1e2", "李思");
        await(() -> text(a, R.id.tv_common_title).equals("李思"));
        // The title bar's extra button opens a confirmation dialog, and only its positive button
        // leads on to dialling.
        a.findViewById(R.id.tv_common_title_newadd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    @Test
    public void aDeniedCallPermissionStillOpensTheDialer() {
        ImTalkActivity a = open("d1e2", "李思");
        await(() -> text(a, R.id.tv_common_title).equals("李思"));
        a.findViewById(R.id.tv_common_title_newadd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without the grant, the activity first starts the permission request; a denial fed back
        // with the same request code must still start a dial intent to the same number.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(a).getAction());
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("tel:13800000002", nextStarted(a).getDataString());
    }

    @Test
    public void askingTheOtherSideToMarkPutsANoticeIntoTheGroup() {
        ImTalkActivity a = open("d1e2", "李思");
        // The ask-to-mark button appears only after the header has loaded, and only for the
        // demand's publisher, which admin is for demand 1.
        await(() -> a.findViewById(R.id.tv_im_talk_status_new).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_im_talk_status_new).performClick();
        await(() -> ((ListView) a.findViewById(R.id.rc_list)).getAdapter().getCount() == 1);
        // Asking puts a notice message into the group's own message list.
        assertEquals("要求您标记项目结果，请选择标记结果", shownMessage(a, 0));
    }

    @Test
    public void markingSuccessEndsTheProject() throws Exception {
        // The chat is opened on demand 2, where admin is a receiver, so the marking row is shown
        // and the ask button is hidden.
        ImTalkActivity a = open("d2e1", "李思");
        await(() -> text(a, R.id.tv_im_talk_title).equals("郑州堤防监测需求"));
        // admin received demand 2: the receiver marks, the publisher only asks for it
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_im_talk_status).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_im_talk_status_new).getVisibility());
        a.findViewById(R.id.tv_im_talk_status_success).performClick();
        // Confirming success ends the project on screen and sets the demand's status on the server
        // to the value 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> text(a, R.id.tv_im_talk_status).equals("项目已结束"));
        assertEquals(2, get("/publish/queryDemandDetail?detailType=0&publishId=2").getAsJsonObject("data").get("demandStatus").getAsInt());
    }

    @Test
    public void markingFailureAsksForAReasonAndTextThenEndsTheProject() throws Exception {
        ImTalkActivity talk = open("d2e1", "李思");
        await(() -> text(talk, R.id.tv_im_talk_title).equals("郑州堤防监测需求"));
        // Failure does not mark directly: it starts MarkingFailedActivity with the demand's
        // publishId, here 2.
        talk.findViewById(R.id.tv_im_talk_status_fail).performClick();
        Intent started = nextStarted(talk);
        assertEquals(MarkingFailedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("publishId", 0));

        MarkingFailedActivity f = Robolectric.buildActivity(MarkingFailedActivity.class, started).setup().get();
        // The commit checks run in order: a reason option must be chosen first, then the reason
        // text must be filled in; each gap shows its own toast and keeps the screen open.
        f.findViewById(R.id.et_marking_fail_commit).performClick();
        assertEquals("请选择失败原因", ShadowToast.getTextOfLatestToast());
        f.findViewById(R.id.rb_marking_fail2).performClick();
        f.findViewById(R.id.et_marking_fail_commit).performClick();
        assertEquals("请填写失败原因", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.et_marking_fail_reason)).setText("客户预算取消");
        f.findViewById(R.id.et_marking_fail_commit).performClick();
        // The activity finishes with result code 200 only after the server has stored the typed
        // text as failReasonOther.
        await(f::isFinishing);
        assertEquals(200, shadowOf(f).getResultCode());
        assertEquals("客户预算取消", get("/publish/queryDemandDetail?detailType=0&publishId=2").getAsJsonObject("data").get("failReasonOther").getAsString());

        // The chat screen changes its status only when that result is handed back to it, so the
        // result is delivered by hand.
        shadowOf(talk).receiveResult(started, 200, shadowOf(f).getResultIntent());
        assertEquals("项目已结束", text(talk, R.id.tv_im_talk_status));
    }

    @Test
    public void projectHeaderOpensTheGroupDetailUnlessTheChatCameFromADetail() {
        ImTalkActivity a = open("d1e2", "李思");
        // A chat opened with a plain title starts MyMarketInfoDetailGroupActivity, passing the
        // group id as its id extra.
        a.findViewById(R.id.ll_project_massage).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MyMarketInfoDetailGroupActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1e2", detail.getStringExtra("id"));

        // A title holding JSON followed by xk opens the chat as if it came from a detail, and then
        // clicking the header starts nothing.
        ImTalkActivity fromDetail = open("d1e2", "{\"empName\":\"李思\"}xk");
        fromDetail.findViewById(R.id.ll_project_massage).performClick();
        assertNull(shadowOf(fromDetail).getNextStartedActivity());
    }

    @Test
    public void unknownGroupShowsTheServersMessage() {
        // The server's message for a demand that does not exist arrives as a toast, which is
        // polled until it shows.
        open("d99e2", "x");
        await(() -> "需求不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
