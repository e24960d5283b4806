/*
 * Drives the knowledge-base list against a fixture server with a signed-in token, then checks a
 * row's file-type icon and the download-and-view path. The download service does not run under
 * Robolectric. So the test takes the one recorded request, fetches its file itself, writes it to
 * the request's destination and marks the request successful. The activity is then expected to
 * start the PDF viewer, and the test builds that intent into a real viewer. draw forces measure,
 * layout and drawing at a fixed 1080 pixel width, so item decorations run.
 */
package com.example.marketsynergy.login.learning;

import static com.example.marketsynergy.StartFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.PDfViewActivity;
import com.example.marketsynergy.R;
import com.example.marketsynergy.StartFixture;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.common.SpUtils;
import app.common.UserKeys;
import marketserver.MarketServer;
import zjn.com.net.HttpClient;

/** H4: the knowledge base's list, a document downloaded and opened in PDfViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class LearningLibraryActivityTest {
    private MarketServer server;

    @Before
    public void start() {
        server = StartFixture.startServer();
        SpUtils.init(RuntimeEnvironment.getApplication());
        SpUtils.putString(UserKeys.tokenKey, StartFixture.token("lisi", "Lisi1234"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aWordFileShowsTheWordIcon() {
        LearningLibraryActivity library = Robolectric.buildActivity(LearningLibraryActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.rv_learning_library);
        // Waiting for laid-out children, not just an adapter, lets the loop below read row views.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // drawn as on screen, so the sticky header decoration asks the adapter for its headers
        draw(list, 1920);

        View doc = null;
        // Keeps the last visible row whose name ends in .doc, and the assertion needs at least one
        // such row.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_learning_name);
            if (name.getText().toString().endsWith(".doc")) {
                doc = list.getChildAt(i);
            }
        }
        assertNotNull(doc);
        ImageView icon = doc.findViewById(R.id.iv_learning_icon);
        // The drawable's source resource id shows which icon the adapter picked.
        assertEquals(R.mipmap.icon_word, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // scrolled to its end in a one-row window: the last row is the first shown, and the pinned
        // header asks whether the row after it (there is none) starts a group
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Drawing at exactly one row's height leaves room for a single row.
        draw(list, doc.getHeight());
        assertEquals(list.getAdapter().getItemCount() - 1,
                ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    /**
     * Measures with exact specs and lays out at 0,0, so the tree has a real size before it draws
     * into an offscreen ARGB bitmap of the same size.
     */
    private static void draw(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        list.draw(new Canvas(Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aDocumentIsDownloadedAndOpened() throws Exception {
        LearningLibraryActivity library = Robolectric.buildActivity(LearningLibraryActivity.class).setup().get();
        RecyclerView list = library.findViewById(R.id.rv_learning_library);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_learning_name);
        assertEquals("市场营销手册.pdf", first.getText().toString());

        list.getChildAt(0).findViewById(R.id.ll_learning).performClick();
        Dialog offWifi = ShadowDialog.getLatestDialog();
        // A confirm dialog may appear when the device is off Wi-Fi. It is accepted only if it is
        // showing and has an OK button, so the test runs either way.
        if (offWifi != null && offWifi.isShowing() && offWifi.findViewById(R.id.dialog_ok_button) != null) {
            offWifi.findViewById(R.id.dialog_ok_button).performClick();
        }
        // the system's download service does not run here: the test plays it
        DownloadManager dm = (DownloadManager) library.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(dm);
        // Exactly one request must be queued before it is looked up.
        waitFor(() -> shadow.getRequestCount() == 1);
        DownloadManager.Request request = null;
        // The request id is not known here, so ids 0 to 9 are tried until one returns a request.
        for (long id = 0; request == null && id < 10; id++) {
            request = shadow.getRequest(id);
        }
        ShadowDownloadManager.ShadowRequest req = shadowOf(request);
        assertEquals(HttpClient.getServer() + "/files/manual.pdf", req.getUri().toString());
        byte[] pdf = HttpClient.get(req.getUri().toString()).body().bytes();
        // Writing to the request's destination puts the bytes where a real download would have
        // left them.
        Files.write(new File(req.getDestination().getPath()).toPath(), pdf);
        req.setTotalSize(pdf.length);
        req.setBytesSoFar(pdf.length);
        // Equal total and received sizes together with success status make the shadow report a
        // finished download.
        req.setStatus(DownloadManager.STATUS_SUCCESSFUL);

        Intent[] open = new Intent[1];
        // The one-element array lets the lambda store the popped intent, since a lambda cannot
        // assign a local variable.
        waitFor(() -> (open[0] = shadowOf(library).getNextStartedActivity()) != null);
        assertEquals(PDfViewActivity.class.getName(), open[0].getComponent().getClassName());
        PDfViewActivity viewer = Robolectric.buildActivity(PDfViewActivity.class, open[0]).setup().get();
        PDFView pdfView = viewer.findViewById(R.id.pdfView);
        assertEquals(1, pdfView.getPageCount());
        // pages holds the page indices the view was given, and a single index 0 matches the
        // one-page count above.
        assertArrayEquals(new int[]{0}, (int[]) ReflectionHelpers.getField(pdfView, "pages"));
    }
}
