// Stands in for AndroidPdfViewer's FitPolicy (its renderer is native pdfium, which cannot load here).
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
