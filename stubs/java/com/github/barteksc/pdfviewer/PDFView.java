// Stands in for AndroidPdfViewer's PDFView (its renderer is native pdfium, which cannot load here): load() checks that the
// file is a PDF, counts its pages and shows the document's name, page count and the pages asked for; it renders no page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int[] pages;
    /**
     * Before any load this gives -1 from getPageCount; the library's PDFView gives 0 until a
     * document has loaded.
     */
    private int pageCount = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(36);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The document's page count: 0 when none was loaded, -1 when the file is not a PDF. */
    public int getPageCount() {
        return pageCount;
    }

    void load(File file, int[] pages) {
        this.file = file;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                pageCount = -1;
            } else {
                Matcher m = PAGE.matcher(text);
                int n = 0;
                while (m.find()) {
                    n++;
                }
                pageCount = n;
            }
        } catch (IOException e) {
            pageCount = -1;
        }
        if (pages == null && pageCount > 0) {
            pages = new int[pageCount];
            for (int i = 0; i < pageCount; i++) {
                pages[i] = i;
            }
        }
        this.pages = pages;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (file == null) {
            return;
        }
        canvas.drawText(file.getName(), 24, 60, paint);
        canvas.drawText(pageCount < 0 ? "not a PDF" : pageCount + " pages " + Arrays.toString(pages), 24, 110, paint);
    }

    public class Configurator {
        private final File file;
        private int[] pages;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator pages(int... pages) {
            this.pages = pages;
            return this;
        }

        /**
         * Each option from here to nightMode, listeners and password included, is ignored here;
         * the library's PDFView applies them when it loads and draws.
         */
        public Configurator enableSwipe(boolean enable) { return this; }
        public Configurator swipeHorizontal(boolean horizontal) { return this; }
        public Configurator enableDoubletap(boolean enable) { return this; }
        public Configurator defaultPage(int page) { return this; }
        public Configurator onDraw(Object listener) { return this; }
        public Configurator onDrawAll(Object listener) { return this; }
        public Configurator onLoad(Object listener) { return this; }
        public Configurator onPageChange(Object listener) { return this; }
        public Configurator onPageScroll(Object listener) { return this; }
        public Configurator onError(Object listener) { return this; }
        public Configurator onPageError(Object listener) { return this; }
        public Configurator onRender(Object listener) { return this; }
        public Configurator onTap(Object listener) { return this; }
        public Configurator onLongPress(Object listener) { return this; }
        public Configurator enableAnnotationRendering(boolean enable) { return this; }
        public Configurator password(String password) { return this; }
        public Configurator scrollHandle(Object handle) { return this; }
        public Configurator enableAntialiasing(boolean enable) { return this; }
        public Configurator spacing(int spacing) { return this; }
        public Configurator autoSpacing(boolean autoSpacing) { return this; }
        public Configurator linkHandler(DefaultLinkHandler handler) { return this; }
        public Configurator pageFitPolicy(FitPolicy policy) { return this; }
        public Configurator fitEachPage(boolean fit) { return this; }
        public Configurator pageSnap(boolean snap) { return this; }
        public Configurator pageFling(boolean fling) { return this; }
        public Configurator nightMode(boolean nightMode) { return this; }

        /**
         * The whole file is read and its pages counted at once on the calling thread, and no
         * listener is called; the library decodes in a background task and reports through onLoad
         * or onError.
         */
        public void load() {
            PDFView.this.load(file, pages);
        }
    }
}
