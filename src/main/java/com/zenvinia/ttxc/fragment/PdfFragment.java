package com.zenvinia.ttxc.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * 显示本地 PDF 文件（参数 "filepath"），可上下滑动翻页
 */
public class PdfFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PDFView pdfView = new PDFView(inflater.getContext(), null);
        Bundle args = getArguments();
        String path = args == null ? null : args.getString("filepath");
        if (path != null) {
            pdfView.fromFile(new File(path)).enableSwipe(true).load();
        }
        return pdfView;
    }
}
