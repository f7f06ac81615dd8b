/*
 * Shows the contract PDF for an enrollment order, lets the student sign it and then submits it.
 * Once storage permission is granted, the PDF named by the last path segment of the contract URL
 * is opened from the app's downloads directory, or downloaded there first when it is absent.
 * Reaching the last page reveals the sign button, which starts GroupSignNameActivity. Its result
 * carries a new contract URL, which replaces contractUrl, is loaded the same way and reveals the
 * commit button. Commit asks for confirmation, then POST_ENROLLMENT_CONTRACT sends orderId with
 * the current contractUrl, and a success reply moves on to GroupSuccessActivity.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.neusmart.common.dialog.OnNewClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.RequestCode;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.fragment.GroupPdfFragment;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.util.DownLoadStateListener;
import com.zenvinia.ttxc.util.DownLoader;

import java.io.File;

/**
 * 学员信息填写 下一步上传Pdf
 */

public class GroupBuyUploadPdfActivity extends DataLoadActivity implements View.OnClickListener {
    private GroupPdfFragment fragment;
    private FragmentManager fragmentManager;

    private FrameLayout framePdf;
    private ProgressBar progDown;
    /**
     * Download progress panel; it is hidden as soon as the PDF is opened, whether it was
     * downloaded or already on disk.
     */
    RelativeLayout ret;
    TextView tvText, back_up;
    private TextView webTitle;
    private ImageView btn_sign_name;
    private Button btn_commit;
    /**
     * contractUrl starts as the template URL from the intent and is replaced by the signed
     * contract URL returned from GroupSignNameActivity, so the submit request sends whichever was
     * loaded last.
     */
    private String contractUrl, orderId;
    private int contractId;

    private String title;//页面标题文字
    private boolean showBackBtn;//是否显示返回键
    private String fileName;
    private String FILE_PATH = "filepath";
    /**
     * Local copy of the contract, built as path + "/" + fileName and rebuilt whenever contractUrl
     * changes.
     */
    private String pdfPath;
    private CustomProgressDialog dialog;
    private String path;
    private PDFView pdfView;
    private boolean showBtnCommit = false;

    private TextView tvPress;
    /**
     * Set to the last page index once it is reached and passed as the default page on the next
     * load, so the signed copy opens on its last page.
     */
    private int pages = 0;//定义pdf当前页数

    @Override
    protected void init() {
        // RxPermissions emits a single boolean that is true only when both storage permissions are
        // granted; the view setup and folder creation wait for it.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        initView();
                        //新建相关全局目录
                        File imagesFolder = new File(F.imagesFolder);
                        if (!imagesFolder.exists()) {
                            imagesFolder.mkdirs();
                        }
                        File fileDownload = new File(F.downloadFolder);
                        if (!fileDownload.exists()) {
                            fileDownload.mkdirs();
                        }

                        File webappFolder = new File(F.webappFolder);
                        if (!webappFolder.exists()) {
                            webappFolder.mkdirs();
                        }
                    } else {
                        // Without storage permission the contract cannot be saved or opened, so
                        // the page closes itself.
                        showToast("签名功能需要您的储存权限");
                        finish();
                    }

                });
        // Runs at once rather than after the permission reply, because it looks up the buttons by
        // id and does not depend on initView.
        setListener();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_buy_upload_pdf;
    }

    private void initView() {
        fragmentManager = getFragmentManager();
        framePdf = (FrameLayout) findViewById(R.id.content_frame_pdf);
        webTitle = (TextView) findViewById(R.id.webView_title);
        dialog = new CustomProgressDialog(GroupBuyUploadPdfActivity.this, "正在加载中", R.drawable.progressbar);
        progDown = (ProgressBar) findViewById(R.id.progDown);
        tvText = (TextView) findViewById(R.id.txtState);
        ret = (RelativeLayout) findViewById(R.id.propress_page);
        btn_sign_name = findViewById(R.id.btn_sign_name);
        btn_commit = findViewById(R.id.btn_commit);
        back_up = findViewById(R.id.back_up);
        btn_sign_name.setVisibility(View.GONE);
        btn_commit.setVisibility(View.GONE);
        // App-specific external downloads directory; both the template and the signed PDF are
        // stored here under their URL file names.
        path = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        Bundle bundle = this.getIntent().getExtras();
        contractUrl = bundle.getString("contractTemplate", "");
        orderId = bundle.getString("orderId", "");
        title = bundle.getString("title", "详情");
        showBackBtn = bundle.getBoolean("showBackBtn", true);
        back_up.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);
        webTitle.setText(title);
        // getPdfFileName also writes the fileName field; downLoadPdf reads that field as the
        // target name.
        fileName = getPdfFileName(contractUrl);
        pdfPath = path + "/" + fileName;

        // Either starts the download or opens the file directly, depending on whether pdfPath
        // already exists.
        fileIsExists(pdfPath);
    }

    /**
     * 判断文件是否存在，不存在则下载，存在则直接打开
     *
     * @param strFile
     * @return
     */
    public boolean fileIsExists(String strFile) {
        // The return value reports only whether an exception was thrown, not whether the file
        // existed; neither caller reads it.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                downLoadPdf();
            } else {
                ret.setVisibility(View.GONE);
                openPdfWithFragment();
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * 二次确认
     */
    private void showReDialog() {
        // The left button has an empty handler; only the right button sends the submit request.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setLeftButton("取消");
        alertDialog.setRightButton("确认");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16f);
        textView.setText("确认提交？");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        alertDialog.addContentView(textView);
        alertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Sends the submit request; initParams adds orderId and contractUrl to it and
                // disposeResult handles the reply.
                loadData(API.POST_ENROLLMENT_CONTRACT, true);

            }
        });
        alertDialog.show();

    }

    /**
     * 从网络Url中取出文件名
     *
     * @param urlStr
     * @return
     */
    private String getPdfFileName(String urlStr) {
        // Keeps the text after the last '/', so "a/b/c.pdf" gives "c.pdf"; a string with no '/' is
        // returned unchanged.
        int index = urlStr.lastIndexOf('/');
        if (index != -1) {
            urlStr = urlStr.substring(index + 1);
        }
        fileName = new String(urlStr);
        return fileName;
    }

    private void downLoadPdf() {
        // Downloads contractUrl into path under fileName, the same location that pdfPath points
        // to, so openPdfWithFragment finds the file afterwards.
        DownLoader.downFile(contractUrl, path, fileName, new DownLoadStateListener() {
            @Override
            public void onDowning(int totalSize, int currentSize) {
                progDown.setMax(totalSize);
                progDown.setProgress(currentSize);
                // Integer percentage: 500 of 2000 bytes gives 500 * 100 / 2000 = 25, and 1999 of
                // 2000 rounds down to 99.
                int pertent = currentSize * 100 / totalSize;
                tvText.setText("下载进度：" + pertent + "%");
            }

            @Override
            public void onFinish() {
                // The file is opened from pdfPath in onFinish once the download completes.
                tvText.setText("下载完成");
                ret.setVisibility(View.GONE);
                openPdfWithFragment();
            }

            @Override
            public void onStart() {

            }


            @Override
            public void onSuccessful(File file) {


            }
        });
    }

    //在PDFView中打开pdf文件，翻到最后一页时显示签名按钮

    public void openPdfWithFragment() {
        pdfView = findViewById(R.id.pdfView);
        // Pages scroll horizontally, and loading starts at the saved page index.
        pdfView.fromFile(new File(pdfPath)).swipeHorizontal(true).defaultPage(pages).onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                // Page indexes are zero-based, so with 5 pages the last is index 4; reaching it
                // shows the sign button and stores 4 in pages.
                if (page == (pageCount - 1)) {
                    pages = pageCount - 1;
                    btn_sign_name.setVisibility(View.VISIBLE);

                }
            }
        }).load();

    }

    private void setListener() {
        int[] ids = {
                R.id.back_up,//返回键
                R.id.btn_commit,//提交
                R.id.btn_sign_name//签名
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_commit:
                //提交前二次确认
                showReDialog();
                break;
            // Passes orderId to the signing page; the reply comes back in onActivityResult under
            // RequestCode.SIGN_NAME.
            case R.id.btn_sign_name:
                Intent intent = new Intent();
                Bundle bn = new Bundle();
                bn.putString("orderId", orderId);
                bn.putString("title", "学车合同");
                intent.putExtras(bn);
                intent.setClass(this, GroupSignNameActivity.class);
                startActivityForResult(intent, RequestCode.SIGN_NAME);
                break;
            case R.id.back_up:
                onBackPressed();
                break;
        }

    }


    @Override
    protected void initParams(MParam params) {
        // Only POST_ENROLLMENT_CONTRACT gets extra parameters; any other API is passed on
        // unchanged.
        switch (params.getApi()) {
            case POST_ENROLLMENT_CONTRACT:
                params.addParam("orderId", orderId);
                params.addParam("contractUrl", contractUrl);
                break;
        }
        loadData(params);
    }


    @Override
    protected void disposeResult(API api, String json) {
        if (json == null)
            return;
        switch (api) {
            case POST_ENROLLMENT_CONTRACT:
                Result result = fromJson(json, Result.class);
                // The server message is shown on failure and on success alike.
                showToast(result.getFriendlyMessage());
                if (result.isSuccess()) {
                    switchActivity(GroupSuccessActivity.class, null);
                    finish();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled signing page leaves the current PDF and the hidden commit button unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCode.SIGN_NAME:

                    // "contractUrl" is the key GroupSignNameActivity puts the uploaded signature's
                    // contract URL under; a missing value stops here, before the commit button is
                    // shown.
                    contractUrl = data.getExtras().getString("contractUrl");
                    if (contractUrl == null)
                        return;
                    showBtnCommit = true;
                    btn_commit.setVisibility(View.VISIBLE);
                    // Points fileName and pdfPath at the signed contract, which is then downloaded
                    // or opened like the template.
                    fileName = getPdfFileName(contractUrl);
                    pdfPath = path + "/" + fileName;
                    fileIsExists(pdfPath);

                    break;
                default:
                    break;
            }
        }
    }

}
