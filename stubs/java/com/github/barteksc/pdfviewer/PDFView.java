package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for android-pdf-viewer's PDFView: the served viewer draws pages with pdfium's native library, which
 * can't load here. This one reads the file's page count and shows which page is open ("第 2/3 页"); a tap turns to
 * the next page, standing in for a swipe, and the page listener hears each page as it opens.
 */
public class PDFView extends TextView {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private int page;
    private int pageCount;
    private OnPageChangeListener listener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> showPage(page + 1));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    private void showPage(int index) {
        if (pageCount == 0 || index >= pageCount) return;
        page = index;
        setText("第 " + (page + 1) + "/" + pageCount + " 页");
        if (listener != null) listener.onPageChanged(page, pageCount);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChange;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public void load() {
            listener = onPageChange;
            pageCount = 0;
            try {
                Matcher m = PAGE.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
                while (m.find()) pageCount++;
            } catch (IOException e) {
                setText("文件无法打开");
                return;
            }
            showPage(Math.min(defaultPage, Math.max(pageCount - 1, 0)));
        }
    }
}
