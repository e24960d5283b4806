// Stands in for AndroidPdfViewer's DefaultLinkHandler (its renderer is native pdfium, which cannot load here): keeps the view it serves.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultLinkHandler {
    private final PDFView pdfView;

    public DefaultLinkHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }
}
