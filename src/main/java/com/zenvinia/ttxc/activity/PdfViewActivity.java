/*
 * Opens the PDF whose file path arrives in the intent extras and shows it in a PDFView, with a
 * back button that closes the activity.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.zenvinia.ttxc.R;

import java.io.File;

public class PdfViewActivity extends DataLoadActivity implements View.OnClickListener {

    private String pdfFilePath;
    private PDFView pdfView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pdf_view;
    }

    @Override
    protected void init() {
        // Extras are read first because initView loads the document from that path.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();

        if(extras != null)
            pdfFilePath = extras.getString("pdf_file_path");

    }

    /**
     * 全局变量初始化
     */
    private void initView() {
        // 实例化全局变量
        pdfView= (PDFView) findViewById(R.id.pdfView);

        // With no extras or an empty path nothing is loaded and the PDF view stays empty.
        if(!TextUtils.isEmpty(pdfFilePath)) {
            pdfView.fromFile(new File(pdfFilePath))
                    .load();
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        findViewById(R.id.pdf_view_iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pdf_view_iv_back:
                finish();
                break;
        }
    }
}
