/*
 * Captures a handwritten signature on a SignView, saves it as an image under SAVE_PATH and uploads
 * it as a multipart POST for an order. The orderId comes from the launching intent, and the upload
 * URL carries it in the query string. On a successful reply the contract URL from the server is
 * returned to the caller under "contractUrl" with RESULT_OK, and the page closes. Failures show a
 * toast and keep the page open, so the user can sign or upload again.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultMayaUploadSignature;
import com.zenvinia.ttxc.result.ResultUploadSignature;
import com.zenvinia.ttxc.view.SignView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * 电子签名页面
 */

public class GroupSignNameActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * Directory that SignView.saveImageToFile writes the signature image into; getSavedFile then
     * returns the written file.
     */
    private static final String SAVE_PATH = F.imagesFolder + "/SignName/";
    private SignView signView;
    private String orderId;
    private int contractId;
    private String title;//页面标题文字

    @Override
    protected void init() {
        initView();
        setListener();

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_sign_name;
    }

    private void initView() {
        signView = (SignView) findViewById(R.id.signView);
        Bundle bundle = this.getIntent().getExtras();
        orderId = bundle.getString("orderId", "");
        title = bundle.getString("title", "详情");
    }

    private void setListener() {
        int[] ids = {
                R.id.login_btn_back,//返回键
                R.id.btn_clear,//清空
                R.id.btn_save//保存
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first whenever a view has focus, before any button is handled.
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        int id = v.getId();
        switch (id) {
            case R.id.login_btn_back: //返回
                onBackPressed();
                break;
            case R.id.btn_clear: //清空
                signView.clearPath();
                break;
            case R.id.btn_save://保存
                // Saving is refused while the canvas has no strokes, so an empty signature is
                // never uploaded.
                boolean isHaveLine = signView.isHaveLines();
                if (!isHaveLine) {
                    showToast("笔画为空时不能保存");
                    return;
                }
                // The upload only starts if the image file was written; otherwise the user gets a
                // toast and can try again.
                boolean isSave = signView.saveImageToFile(SAVE_PATH);
                if (isSave) {
                    upImageFileMaya(signView.getSavedFile(), orderId);
                } else {
                    showToast("签字保存失败");
                }

                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //上传图片文件
    private void upImageFileMaya(File file, String orderId) {

        // The saved file's own name is used as the file name of the "sFile" multipart part.
        String fileName = file.getName();


            //上传文件
            PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                    .addFile("sFile", fileName, file)
                    .url(F.domain + "api/v2/Enrollment/Contract/UploadSignature?orderId=" + orderId);
            postFormBuilder.headers(F.getMutipartHttpHeader()).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure only shows a toast; no result is set, so the caller's PDF
                    // page is unchanged.
                    showToast("签名上传失败，请重试");
                }

                @Override
                public void onResponse(String data, int id) {

                    //解析数据,返回必备的路径信息
                    if (data == null)
                        return;

                    ResultMayaUploadSignature result = fromJson(data, ResultMayaUploadSignature.class);

                    // A reply that parses but reports failure shows the server's message and keeps
                    // the page open.
                    if (!result.isSuccess()) {
                        showToast(result.getFriendlyMessage());
                        return;
                    }
                    String signNameUlr = result.getData().getContractUrl();

                    Intent pdf = new Intent();
                    Bundle bn = new Bundle();
                    bn.putString("contractUrl", signNameUlr);
                    pdf.putExtras(bn);
                    // GroupBuyUploadPdfActivity reads "contractUrl" from this result to load the
                    // signed contract.
                    setResult(RESULT_OK, pdf);
                    finish();
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                }

            });

    }

    //上传图片文件
    private void upImageFile(File file, int contractId) {

        // Same flow as upImageFileMaya but against the groupon contract endpoint keyed by
        // contractId; its result also carries the contractId returned by the server.
        String fileName = file.getName();


        //上传文件
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .addFile("sFile", fileName, file)
                .url(F.domain + "api/v2/Enrollment/GrouponContract/UploadSignature?contractId=" + contractId);
        postFormBuilder.headers(F.getMutipartHttpHeader()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("签名上传失败，请重试");
            }

            @Override
            public void onResponse(String data, int id) {

                //解析数据,返回必备的路径信息
                if (data == null)
                    return;

                ResultUploadSignature result = fromJson(data, ResultUploadSignature.class);

                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                String signNameUlr = result.getData().getContractUrl();

                Intent pdf = new Intent();
                Bundle bn = new Bundle();
                bn.putString("contractUrl", signNameUlr);
                bn.putInt("contractId", result.getData().getContractId());
                pdf.putExtras(bn);
                setResult(RESULT_OK, pdf);
                finish();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

        });

    }


}
