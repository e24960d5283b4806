/*
 * Robolectric tests for the announcement detail screen, run against a local test server that is
 * started and logged into before each test and stopped after it. Each test builds the activity
 * with an "id" extra and waits for the server's reply to show, either as the attachment list
 * getting an adapter or as the title text. It then clicks the attachment row and the confirmation
 * dialog. The checks cover the title, body and attachment header, the file written under the app's
 * cache path, the VIEW intent for the downloaded PDF, a retry after a failed download, the
 * permission request when storage access is missing, and the server's message for an unknown id.
 */
package com.example.marketsynergy.market_info;

import static com.example.marketsynergy.im.ImTestSupport.await;
import static com.example.marketsynergy.im.ImTestSupport.nextStarted;
import static com.example.marketsynergy.im.ImTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.im.ImTestSupport;
import com.example.marketsynergy.updateapk.MNUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** N2: an announcement's detail with its attachments, downloaded from the server and opened. */
@RunWith(RobolectricTestRunner.class)
public class NoticeNewsDetailActivityTest {
    /**
     * Each test gets a new server and a new login, so a test that stops the server cannot leave
     * the next one without it.
     */
    @Before
    public void setUp() {
        ImTestSupport.startServer();
        ImTestSupport.login("admin", "Admin123");
    }

    @After
    public void tearDown() {
        // This runs after the retry test too, which stops and restarts the server itself.
        ImTestSupport.stopServer();
    }

    private static NoticeNewsDetailActivity open(int id) {
        // setup() drives the activity through create, start and resume, so the detail request goes
        // out here. Its reply comes later, which is why callers wait before asserting.
        return Robolectric.buildActivity(NoticeNewsDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static String text(NoticeNewsDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The detail with its one attachment listed. */
    private static RecyclerView loaded() {
        // Announcement 1 is the one with a single attachment, as the first test's assertions show.
        NoticeNewsDetailActivity a = open(1);
        RecyclerView rv = a.findViewById(R.id.rv_url);
        // The tests treat a non-null adapter as the sign that the detail reply has been applied to
        // the screen.
        await(() -> rv.getAdapter() != null);
        return rv;
    }

    @Test
    public void attachmentIsDownloadedAndOpened() throws Exception {
        // Granting read permission first keeps the click from turning into a permission request;
        // the third test covers that path instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        NoticeNewsDetailActivity a = open(1);
        RecyclerView rv = a.findViewById(R.id.rv_url);
        await(() -> rv.getAdapter() != null);
        assertEquals("系统升级公告", text(a, R.id.tv_notice_detail_bt));
        assertEquals("本周六晚系统升级。", text(a, R.id.tv_notice_detail_nr));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_notice_fj).getVisibility());
        TextView link = row(rv, 0).findViewById(R.id.tv_item_url);
        // Each row shows its 1-based position in parentheses, followed by the file name.
        assertEquals("(1) 升级说明.pdf", link.getText().toString());

        File saved = new File(MNUtils.getCachePath(a), "升级说明.pdf");
        // Deleting any earlier copy forces a real download, so the file check at the end proves
        // that this click wrote the file.
        saved.delete();
        link.performClick();
        ImTestSupport.clickInDialog("确定"); // not on Wi-Fi: confirm first
        Intent view = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer is given a content URI, not a file path.
        assertEquals("content", view.getData().getScheme());
        // ISO-8859-1 maps each byte to one char, so this checks the file's first four bytes
        // against the PDF header.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void aDownloadThatFailedCanBeStartedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView rv = loaded();
        NoticeNewsDetailActivity a = (NoticeNewsDetailActivity) rv.getContext();
        new File(MNUtils.getCachePath(a), "升级说明.pdf").delete();
        // With the server down the download request fails, which must end in the failure toast.
        ImTestSupport.stopServer();
        row(rv, 0).findViewById(R.id.tv_item_url).performClick();
        ImTestSupport.clickInDialog("确定");
        await(() -> "下载失败请重试".equals(ShadowToast.getTextOfLatestToast()));

        // The restart is followed by a login, as in setUp, before the same row is clicked again.
        ImTestSupport.startServer();
        ImTestSupport.login("admin", "Admin123");
        row(rv, 0).findViewById(R.id.tv_item_url).performClick();
        ImTestSupport.clickInDialog("确定");
        // A second click on the same row now reaches the viewer, so the earlier failure left
        // nothing blocking a new attempt.
        assertEquals(Intent.ACTION_VIEW, nextStarted(a).getAction());
    }

    @Test
    public void withoutStoragePermissionNothingIsDownloaded() {
        // Unlike the other download tests, no permission is granted here.
        RecyclerView rv = loaded();
        NoticeNewsDetailActivity a = (NoticeNewsDetailActivity) rv.getContext();
        File saved = new File(MNUtils.getCachePath(a), "升级说明.pdf");
        saved.delete();
        row(rv, 0).findViewById(R.id.tv_item_url).performClick();
        ImTestSupport.clickInDialog("确定");
        await(() -> shadowOf(a).getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity with this action. The
        // null check that follows shows that no viewer intent came after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!saved.exists());
    }

    @Test
    public void announcementWithoutAttachmentsHidesTheirHeader() {
        // Announcement 2 has no attachments. Waiting for its title makes sure the reply was
        // applied before the header is checked.
        NoticeNewsDetailActivity a = open(2);
        await(() -> text(a, R.id.tv_notice_detail_bt).equals("积分商城上新"));
        assertEquals(View.GONE, a.findViewById(R.id.tv_notice_fj).getVisibility());
    }

    @Test
    public void unknownAnnouncementShowsTheServersMessage() {
        open(99);
        await(() -> "公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be closed on an error reply as well.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
