// Stands in for AndroidPdfViewer's DefaultLinkHandler (its renderer is native pdfium, which cannot load here): no link is followed.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultLinkHandler {
    public DefaultLinkHandler(PDFView pdfView) {
    }
}
