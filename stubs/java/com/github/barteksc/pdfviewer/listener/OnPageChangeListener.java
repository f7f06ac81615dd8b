package com.github.barteksc.pdfviewer.listener;

/** Stand-in for android-pdf-viewer's page listener: page is zero-based. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
