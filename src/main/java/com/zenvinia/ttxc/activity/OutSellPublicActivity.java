/*
 * Shows a sign-up announcement web page picked from a banner list, and lets the page call native
 * code for photo upload and enrollment. init requests BANNER_LIST, and initParams fills the
 * request parameters. disposeResult takes the first banner, builds its link (adding an AuthToken
 * when login is needed), registers the bridge methods and loads the page. A page "uploadImage"
 * call opens a menu, then camera or gallery, then rotation, a square crop and compression. It then
 * requests UPLOAD_NOTIFY, hands the result to the base class uploader, and finally passes the
 * uploaded URL back to JavaScript. Each cancel path calls the page's cancel function instead.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.jsbridge.BridgeWebView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.crop.Crop;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.dialog.ShareMenuDialog;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.UploadMenuDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Desc: 报名公告
 */
public class OutSellPublicActivity extends ShareUploadBaseActivity implements View.OnClickListener, ShareMenuDialog.OnShareMenuItemClickListener,
        OnItemClickListener, UploadMenuDialog.OnUploadMenuSelectListener {
    /**
     * webview
     */
    private BridgeWebView webView;

    /**
     * The share fields are copied from the first banner's shared data. They stay null until
     * BANNER_LIST succeeds, so sharing before then passes nulls.
     */
    private String shareTitle;
    private String shareContent;
    private String shareLink;
    private String shareCoverImg;
    /**
     * Holds the URL the web view loads: the banner's detail link, with the auth token added when
     * the banner needs login.
     */
    private String detailLink;

    /**
     * 无订单消息布局
     */
    private LinearLayout order_no_detail;

    /**
     * Wraps webView. Its Java methods are added only once a banner link is ready, just before the
     * page loads.
     */
    private JavascriptBridge jsb;
    private TextView share_tv;
    private TextView web_title;
    /**
     * Filled from the GET_ENROLLMENT_TRAINPRICE result; trainPrice is its first entry.
     */
    private List<EnrollmentTrainPrice.Data.TrainPrice> trainPrices;
    private EnrollmentTrainPrice.Data.TrainPrice trainPrice;

    /**
     * 上传图片选择框
     */
    private AlertView mPhotoMenuView;

    @Override
    protected void init() {
        // Views must be bound before loadData, since disposeResult writes to order_no_detail,
        // web_title and webView.
        initView();
        setListener();
        loadData(API.BANNER_LIST, true);
    }

    private void initView() {
        order_no_detail = (LinearLayout) findViewById(R.id.order_no_detail);
        order_no_detail.setVisibility(View.GONE);
        share_tv = (TextView) findViewById(R.id.share_tv);
        web_title = (TextView) findViewById(R.id.web_title);
        webView = (BridgeWebView) findViewById(R.id.web_content);
        jsb = new JavascriptBridge(webView);
        String userAgent = webView.getSettings().getUserAgentString();
        // The appended suffix lets the loaded page see, from its user agent, that it runs inside
        // this app.
        webView.getSettings().setUserAgentString(userAgent + ";" + "ttxc-android");
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * JS调用Java的相关方法处理
     */
    private void addJavaMethods() {
        // 上传图片
        jsb.addJavaMethod("uploadImage", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                // The reply only acknowledges the call; the uploaded image URL reaches the page
                // later through uploadImageCallback.
                uploadImage(params);
                return "{\"ret\":123}";
            }
        });
        // 查看报名信息
        jsb.addJavaMethod("openEnrollmentListPage", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject params) {
                switchActivity(CarChooseActivity.class, null);
                return "{\"ret\":123}";
            }
        });
        jsb.addJavaMethod("openEnrollmentPage", new JavascriptBridge.Function() {

            @Override
            public Object execute(JSONObject params) {
                // The price is fetched asynchronously. Navigation to the sign-up screen happens in
                // the GET_ENROLLMENT_TRAINPRICE branch of disposeResult.
                getTrainPrice();
                return "{\"ret\":123}";
            }
        });
    }

    /**
     * 加载地址
     */
    private void loadLinkUrl() {
        // Skips loading when the link is null or empty.
        if (TextUtils.isEmpty(detailLink))
            return;
        webView.loadUrl(detailLink);
    }

    private void setListener() {
        // All three buttons share onClick, which switches on the view id.
        int[] ids = new int[] { R.id.practice_btn_back, R.id.share_tv, R.id.web_btn_finish };
        for(int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_out_sell_public;
    }

    /**
     * 获取报名价格信息
     */
    private void getTrainPrice() {
        loadData(API.GET_ENROLLMENT_TRAINPRICE, false);
    }

    /**
     * 显示上传照片菜单
     */
    private void uploadImage(JSONObject params) {
        UploadMenuDialog dialog = new UploadMenuDialog(this);
        dialog.setOnUploadMenuSelectListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width; the dialog's callbacks are takePicture,
        // fromGallery and cancelUpload.
        lps.width = display.getWidth();
        dialog.getWindow().setAttributes(lps);
        dialog.show();
    }

    @Override
    protected void initParams(MParam param) {
        // Adds the parameters each API needs before the request is sent; other APIs go out with no
        // extra parameters.
        switch (param.getApi()) {
            case BANNER_LIST:
                param.addParam("displayPosition", BannerDisplayPosition.OUTSELL.getPosition());
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case UPLOAD_NOTIFY:
                // fileUploads is a base class field and is sent as it stands.
                param.addParam("fileUploads", fileUploads);
                break;
            default:
                break;
        }
        // Runs for every API, so the request is issued even when the switch adds nothing.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is dropped for every API.
        if (result == null)
            return;
        switch (api) {
            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(result, ResultBannerList.class);
                if (!resultBannerList.isSuccess()) {
                    return;
                } else {
                    List<Banner> banners = resultBannerList.getData().getBanners();
                    // With no banners, the "no detail" layout is shown and no page is loaded.
                    if (banners == null || banners.size() == 0) {
                        order_no_detail.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Only the first banner is used for the page and for sharing.
                    Banner banner = banners.get(0);
                    // 分享
                    shareTitle = banner.getSharedData().getTitle();
                    shareContent = banner.getSharedData().getContent();
                    shareCoverImg = banner.getSharedData().getCoverImg();
                    shareLink = banner.getSharedData().getLink();
                    String linkUrl = "";
                    if (banner.isNeedLogin()) {
                        // If login is required but the user is not logged in, this opens
                        // LoginActivity and returns before any link is set or loaded.
                        if (!F.isLogin()) {
                            startActivity(new Intent(this, LoginActivity.class));
                            return;
                        }
                        // 根据链接是否含有？，选择用&或？拼接参数
                        if (banner.getDetailLink().indexOf("?") != -1) {
                            linkUrl = banner.getDetailLink() + "&AuthToken=" + F.mUser.getToken();
                        } else {
                            linkUrl = banner.getDetailLink() + "?AuthToken=" + F.mUser.getToken();
                        }
                    } else {
                        linkUrl = banner.getDetailLink();
                    }
                    if (linkUrl != null && linkUrl != "") {
                        if (banner.getTitle() != null && banner.getTitle() != "")
                            web_title.setText(banner.getTitle());
                        detailLink = linkUrl;
                        webView.setVisibility(View.VISIBLE);
                        // Bridge methods are registered before loadLinkUrl so the page can call
                        // them as soon as it runs.
                        addJavaMethods();
                        loadLinkUrl();
                    }
                    break;
                }
            case UPLOAD_NOTIFY:
                ResultGetUploadNotify resultUploadNotify = fromJson(result, ResultGetUploadNotify.class);
                if (!resultUploadNotify.isSuccess()) {
                    showToast(resultUploadNotify.getFriendlyMessage());
                    return;
                }
                // These entries drive uploadNextPhoto. uploadImageCallback later reads the URL of
                // entry 0.
                uploadNotifies = resultUploadNotify.getData().getFiles();
                uploadNextPhoto(false);
                break;
            case GET_ENROLLMENT_TRAINPRICE:
                EnrollmentTrainPrice enrollmentTrainPrice = fromJson(result, EnrollmentTrainPrice.class);
                // Missing data ends the flow without a message.
                if (enrollmentTrainPrice == null || enrollmentTrainPrice.getData() == null)
                    return;
                trainPrices = enrollmentTrainPrice.getData().getTrainPrices();
                if (trainPrices != null && trainPrices.size() > 0) {
                    // Only the first price entry is used. The whole result is passed on, with
                    // position 0 pointing at that same entry.
                    trainPrice = trainPrices.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentTrainPrice", enrollmentTrainPrice);
                    bundle.putInt("position", 0);
                    bundle.putString("noBack", "true");
                    switchActivity(OnlineSignUpActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
            case R.id.share_tv:// 右上角分享
                showShareMenuDialog();
                break;
            case R.id.web_btn_finish:
                finish();
                break;
        }
    }

    /**
     * 显示分享对话框
     */
    private void showShareMenuDialog() {
        ShareMenuDialog dialog = new ShareMenuDialog(this);
        dialog.setOnShareMenuItemClickListener(this);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lps = dialog.getWindow().getAttributes();
        lps.width = display.getWidth();
        dialog.getWindow().setAttributes(lps);
        dialog.show();
    }

    @Override
    public void onWeChatShare() {
        shareViaWeChat(shareTitle, shareContent, shareCoverImg, shareLink);
    }

    @Override
    public void onWeChatMomentsShare() {
        shareViaWeChatMoments(shareContent, shareContent, shareCoverImg, shareLink);
    }

    @Override
    public void onSinaWeiboShare() {
        shareViaSinaWeibo(shareTitle, shareContent, shareCoverImg, shareLink);
    }

    @Override
    public void onQqShare() {
        shareViaQq(shareTitle, shareContent, shareCoverImg, shareLink);
    }

    @Override
    public void onEmailShare() {
        shareViaEmail(shareTitle, shareContent, shareCoverImg, shareLink);
    }

    @Override
    public void onQZoneShare() {
        shareViQZone(shareTitle, shareContent, shareCoverImg, shareLink);
    }

    @Override
    public void takePicture() {
        takePhoto();
    }

    @Override
    public void fromGallery() {
        selectPhoto();
    }

    @Override
    protected int getMaxPhotoNum() {
        return 1;
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // 选照片 还是 调用系统相机
        if (position == -1) {
            uploadImageCancelCallback();
            return;
        }
        switch (position) {
            case 0:// 相机
                takePhoto();
                break;
            case 1:// 相册
                selectPhoto();
                break;
        }
    }

    @Override
    public void cancelUpload() {
        uploadImageCancelCallback();
    }

    /**
     * 上传照片取消回调
     */
    private void uploadImageCancelCallback() {
        // Posting to the web view queues the JavaScript call on the view's own thread.
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl("javascript:uploadImageCancelCallback()");
            }
        });

    }

    /**
     * 读取照片旋转角度
     * @param path
     * @return
     */
    public static int readPictureDegree(String path) {
        // Starts at 0, so normal or other orientations, and any IOException, give 0. For example,
        // ORIENTATION_ROTATE_270 gives 270.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 调整照片旋转角度
     */
    public void adjustPhotoRotation(String path, final int orientationDegree) {
        // Decodes the full image, rotates it, and always writes the JPEG at quality 100 to
        // capturePhotoPath, whatever path is passed; both callers pass that same path.
        Bitmap bm = BitmapFactory.decodeFile(path);
        int w = bm.getWidth();
        int h = bm.getHeight();
        Matrix matrix = new Matrix();
        // Rotates about the centre; for 4000x3000 the pivot is (2000,1500). createBitmap with a
        // matrix sizes the result to the rotated bounds, so a 90 degree turn gives 3000x4000.
        matrix.setRotate(orientationDegree, w / 2, h / 2);
        Bitmap rotatedBM = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
        if (bm != null) {
            // The source bitmap is freed once the rotated copy exists, leaving only one full-size
            // bitmap for the write.
            bm.recycle();
        }
        File file = new File(capturePhotoPath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            rotatedBM.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Any non-OK result, for any request, is handled as a cancel and reported to the page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:// 从相册返回
                    addSelectPhoto(resultIntent);
                    break;
                case 5:// 从拍照返回
                    // Only 90, 180 or 270 rewrite the file. A reading of 0 goes straight to
                    // cropping.
                    int rotateDegree = readPictureDegree(capturePhotoPath);
                    if (rotateDegree == 90) {
                        adjustPhotoRotation(capturePhotoPath, 90);
                    } else if (rotateDegree == 270) {
                        adjustPhotoRotation(capturePhotoPath, 270);
                    } else if (rotateDegree == 180) {
                        adjustPhotoRotation(capturePhotoPath, 180);
                    }
                    // Cropping comes after rotation so the crop screen shows the upright image.
                    beginCrop(Uri.fromFile(new File(capturePhotoPath)));
                    break;
                case 6709:// 从裁剪界面返回
                    // Here the cropped file is compressed on the main thread, unlike gallery
                    // photos, and the upload request follows right away.
                    compressPhoto(Crop.getOutput(resultIntent).getPath());
                    loadData(API.UPLOAD_NOTIFY, false);
                    break;
            }
        } else {
            cancelUpload();
        }
    }

    /**
     * 开始裁剪
     * @param source
     */
    private void beginCrop(Uri source) {
        // Uses one fixed cache file, so each crop overwrites the last.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // Forces a square crop; the result returns to onActivityResult.
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * 处理选取了照片结果
     * @param resultIntent
     */
    private void addSelectPhoto(Intent resultIntent) {
        // The picker must return code 100; any other value, including a missing extra (-1),
        // ignores the result.
        int code = resultIntent.getIntExtra("code", -1);
        if (code != 100) {
            return;
        }
        List<String> selectPhotoPaths = resultIntent.getStringArrayListExtra("path");
        processPhotosAndUpload(selectPhotoPaths);
    }

    private void processPhotosAndUpload(List<String> selectPhotoPaths) {
        // Copies the list into an array because execute takes varargs.
        String[] photoPaths = new String[selectPhotoPaths.size()];
        selectPhotoPaths.toArray(photoPaths);
        new AsyncTask<String, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // A progress HUD covers the screen while photos are compressed off the main
                // thread.
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(String... params) {
                try {
                    for(String p : params) {
                        // An exception aborts the loop, so later paths are not compressed, but the
                        // upload request is still made.
                        compressPhoto(p);
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                dismissProgressHUD();
                // Runs on the UI thread after every path is processed, then starts the upload
                // request.
                loadData(API.UPLOAD_NOTIFY, false);
            }

        }.execute(photoPaths);
    }

    @Override
    protected void onFinishUpload() {
        // Called by the base class once uploading ends; it forwards the result to the page.
        uploadImageCallback();
    }

    /**
     * 上传照片回调
     */
    private void uploadImageCallback() {
        List<String> imgUrls = new ArrayList<String>();
        // Builds a one-element JSON array holding the URL of the first upload.
        imgUrls.add(uploadNotifies.get(0).getUrl());
        String imageUrls = F.toJson(imgUrls) ;
        // Passes the array as a single-quoted string argument to the page's callback.
        webView.loadUrl("javascript:uploadImageCallback('" + imageUrls + "')");
        // Temporary photo data is cleared only after the page has been given the URL.
        clearTemp();
    }
}
