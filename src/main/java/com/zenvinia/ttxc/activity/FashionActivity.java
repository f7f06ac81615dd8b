/*
 * Shows the first banner configured for this screen's display position in a JavaScript-bridged web
 * view and lets the page call back into native code. init requests the banner list. disposeResult
 * then caches the banner's share data, builds the page URL (adding the user's token when the
 * banner needs login), registers the bridge methods and loads the page. A page call to uploadImage
 * opens a camera-or-gallery menu; the chosen photo is fixed for rotation, cropped or compressed,
 * announced through UPLOAD_NOTIFY and uploaded by the base class, and onFinishUpload passes the
 * resulting URL back to the page.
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
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.jsbridge.BridgeWebView;
import com.neusmart.common.util.L;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.crop.Crop;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.dialog.ShareMenuForWebViewDialog;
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
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own listener for button clicks, the share menu, the photo menu and the
 * upload menu, so every callback below is wired with this.
 */
public class FashionActivity extends ShareUploadBaseActivity implements View.OnClickListener,
        ShareMenuForWebViewDialog.OnShareMenuItemClickListener, OnItemClickListener,
        UploadMenuDialog.OnUploadMenuSelectListener {

    /**
     * Empty-state panel: hidden in initView and shown only when the banner list comes back empty.
     */
    private LinearLayout order_no_detail;
    private BridgeWebView webView;
    private TextView web_title;
    private TextView share_tv;
    /**
     * Final page URL, set only from a banner result; loadLinkUrl does nothing while it is null or
     * empty.
     */
    private String detailLink;
    /**
     * The share fields stay null until a non-empty banner list arrives, so sharing before that
     * passes nulls to the base-class share helpers.
     */
    private String shareTitle;
    private String shareContent;
    private String shareLink;
    private String shareCoverImg;
    /**
     * Filled from the GET_ENROLLMENT_TRAINPRICE result; its first entry is also kept in
     * trainPrice.
     */
    private List<EnrollmentTrainPrice.Data.TrainPrice> trainPrices;
    private EnrollmentTrainPrice.Data.TrainPrice trainPrice;

    private AlertView mPhotoMenuView;
    /**
     * Wraps webView, so it is built in initView and must exist before addJavaMethods runs.
     */
    private JavascriptBridge jsb;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_fashion;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // Every later step waits on this request's result in disposeResult.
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
        // Appends a marker to the default user agent, so pages can check for the suffix to detect
        // this app.
        webView.getSettings().setUserAgentString(userAgent + ";ttxc-android");
        webView.getSettings().setJavaScriptEnabled(true);
        // Web view downloads go to MyDownload, which acts only on .apk links.
        webView.setDownloadListener(new MyDownload());
    }

    /**
     * Registers three bridge names. Each returns the same fixed JSON string to the page at once,
     * and the real work (dialog, activity switch, network request) happens afterwards.
     * disposeResult calls this for each successful non-empty banner result, just before the page
     * loads.
     */
    private void addJavaMethods() {
        jsb.addJavaMethod("uploadImage", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject dataObj) {
                // The page's data object is passed along, but uploadImage does not read it.
                uploadImage(dataObj);
                return "{\"ret\":123}";
            }
        });
        // 跳转到课程购买页
        jsb.addJavaMethod("openEnrollmentListPage", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject dataObj) {
                switchActivity(CarChooseActivity.class, null);
                return "{\"ret\":123}";
            }
        });
        // 跳转到下单页
        jsb.addJavaMethod("openEnrollmentPage", new JavascriptBridge.Function() {
            @Override
            public Object execute(JSONObject dataObj) {
                // The price request's result in disposeResult, not this call, opens the order
                // page.
                getTrainPrice();
                return "{\"ret\":123}";
            }
        });

    }

    private void loadLinkUrl(){
        // Nothing is loaded until disposeResult has stored a URL.
        if(TextUtils.isEmpty(detailLink)){
            return ;
        }
        L.d("linkUrl", detailLink);
        webView.loadUrl(detailLink);
    }

    private void setListener() {
        int[] btnId = {R.id.practice_btn_back, R.id.share_tv, R.id.web_btn_finish};
        for (int id : btnId) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * 获取培训学费
     */
    private void getTrainPrice(){
        // 获取培训学费
        loadData(API.GET_ENROLLMENT_TRAINPRICE,false);
    }

    // 选择获取照片
    private void uploadImage(JSONObject data) {
        // The dialog reports its choice through takePicture, fromGallery or cancelUpload. Its
        // width is set to the screen width before show so the change takes effect.
        UploadMenuDialog uploadMenuDialog = new UploadMenuDialog(this);
        uploadMenuDialog.setOnUploadMenuSelectListener(this);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = uploadMenuDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        uploadMenuDialog.getWindow().setAttributes(p);     //设置生效
        uploadMenuDialog.show();
    }

    @Override
    protected void initParams(MParam mParam) {
        // Only these two requests get extra parameters; any other API, such as the training price,
        // is sent as is, because every request reaches loadData(mParam) below.
        switch (mParam.getApi()) {
            case BANNER_LIST: // 精彩推荐
                mParam.addParam("displayPosition", BannerDisplayPosition.FASHION.getPosition());
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case UPLOAD_NOTIFY: // 获取上传回执
                // fileUploads is base-class state filled by compressPhoto; this request announces
                // those files before they are uploaded.
                mParam.addParam("fileUploads", fileUploads);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null response ends handling for every API.
        if (json == null) { return; }
        switch (api) {
            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(json, ResultBannerList.class);
                // A failed banner request is dropped without a message, unlike UPLOAD_NOTIFY,
                // which shows a toast.
                if (!resultBannerList.isSuccess()) {
                    return;
                }
                List<Banner> banners = resultBannerList.getData().getBanners();
                // A null or empty list only shows the empty panel; no page is loaded.
                if(banners == null || banners.size() == 0){
                    order_no_detail.setVisibility(View.VISIBLE);
                }else {
                    // Only the first banner is used; any others are ignored.
                    Banner banner = banners.get(0);
                    shareTitle = banner.getSharedData().getTitle();
                    shareContent = banner.getSharedData().getContent();
                    shareCoverImg = banner.getSharedData().getCoverImg();
                    shareLink = banner.getSharedData().getLink();
                    String url;
                    // Banners that need login open the login screen when no user is logged in and
                    // return without setting a URL or loading the page.
                    if (banner.isNeedLogin()) {
                        if (!F.isLogin()) { // 没有登录
                            startActivity(new Intent(FashionActivity.this, LoginActivity.class));
                            return;
                        }
                        // The token goes on as a query parameter: "page?id=1" becomes
                        // "page?id=1&AuthToken=" plus the token, while "page" becomes
                        // "page?AuthToken=" plus the token.
                        if(banner.getDetailLink().indexOf("?")!=-1){
                            url = banner.getDetailLink() + "&AuthToken=" + F.mUser.getToken();
                        }else{
                            url = banner.getDetailLink() + "?AuthToken=" + F.mUser.getToken();
                        }
                    } else {
                        url = banner.getDetailLink();
                    }
                    if (url == null || url == "") {
                        return;
                    }
                    // The title view is replaced only when the banner supplies a title.
                    if (banner.getTitle() != null && banner.getTitle() != "") {
                        web_title.setText(banner.getTitle());
                    }
                    this.detailLink = url;
                    webView.setVisibility(View.VISIBLE);
                    // Bridge methods are registered before loadUrl so the page's scripts can call
                    // them once it loads.
                    addJavaMethods();
                    loadLinkUrl();
                }
                break;
            case UPLOAD_NOTIFY:
                ResultGetUploadNotify resultGetUploadNotify = fromJson(json, ResultGetUploadNotify.class);
                if (!resultGetUploadNotify.isSuccess()) {
                    showToast(resultGetUploadNotify.getFriendlyMessage());
                    return;
                }
                // Replaces the upload targets that uploadNextPhoto works through;
                // uploadImageCallback later reads the first entry.
                uploadNotifies = resultGetUploadNotify.getData().getFiles();
                //  上传文件
                uploadNextPhoto(false);
                break;
            case GET_ENROLLMENT_TRAINPRICE: // 获取培训学费
                EnrollmentTrainPrice enrollmentTrainPrice = fromJson(json, EnrollmentTrainPrice.class);
                // This branch checks only for missing data, not isSuccess, before reading prices.
                if (enrollmentTrainPrice == null || enrollmentTrainPrice.getData() == null) {
                    return;
                }
                trainPrices = enrollmentTrainPrice.getData().getTrainPrices();
                // With no prices nothing happens; the page has already received the fixed reply
                // from the bridge.
                if(trainPrices != null && trainPrices.size()>0){
                    // 默认选择第一个
                    trainPrice = trainPrices.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("enrollmentTrainPrice", enrollmentTrainPrice);
                    bundle.putInt("position", 0);
                    // The flag is passed as the string "true", not a boolean.
                    bundle.putString("noBack", "true");
                    switchActivity(OnlineSignUpActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed, while the finish button closes the activity directly.
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
            case R.id.share_tv:
                showShareMenuDialog();
                break;
            case R.id.web_btn_finish:
                finish();
                break;
        }
    }

    private void showShareMenuDialog() {
        ShareMenuForWebViewDialog dialog = new ShareMenuForWebViewDialog(this);
        dialog.setOnShareMenuItemClickListener(this);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        dialog.show();
    }

    @Override
    public void onWeChatShare() {
        // Each share callback forwards the fields cached from the banner's shared data.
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
    public void onRefresh() {
        // Reload repeats the current page, including any token added to its URL.
        webView.reload();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position -1 from the alert menu counts as cancel and tells the page. 0 takes a photo and
        // 1 opens the gallery; any other position is ignored.
        if (position == -1) {
            uploadImageCancelCallback();
            return;
        }
        switch (position) {
            case 0: // 拍照
                takePhoto();
                break;
            case 1: // 相册
                selectPhoto();
                break;
        }
    }

    private void uploadImageCancelCallback() {
        // Posting puts the JavaScript call on the web view's thread whatever thread calls this
        // method.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:uploadImageCancelCallback()");
            }
        });
    }


    /**
     * 通过路径获取图片的方向
     *
     * @param imgPath
     * @return 图片的方向
     */
    public static int readPictureDegree(String imgPath) {
        // Maps the EXIF orientation tag to 90, 180 or 270. Any other value, including a missing
        // tag (read as normal) and flipped orientations, gives 0, as does a file that cannot be
        // read.
        int degree  = 0;
        try {
            ExifInterface exifInterface  = new ExifInterface(imgPath);
            int orientation  = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree  = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree  = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree  = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Decodes photo_path, rotates it about its centre and writes a JPEG back to capturePhotoPath.
     * Every caller here passes capturePhotoPath, so the photo is replaced in place. Write errors
     * are dropped.
     */
    public void adjustPhotoRotation(String photo_path,final int orientationDegree) {
        Bitmap bm = BitmapFactory.decodeFile(photo_path);
        int iRotateAngle = orientationDegree;
        //创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // Rotating about the centre and letting createBitmap fit the bounds swaps the sides for 90
        // and 270: a 4000x3000 photo comes out 3000x4000.
        matrix.setRotate(iRotateAngle, bm.getWidth()/2, bm.getHeight()/2);

        Bitmap rotatedBitmap=Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        // The source bitmap is freed once the rotated copy exists, before the file is written.
        if (bm != null)
            bm.recycle();
        File photo_file = new File(capturePhotoPath);
        BufferedOutputStream bos;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(
                    photo_file));
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK for any request code cancels the upload and notifies the page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: // 拍照
                    // Only 90, 180 and 270 rewrite the file; a photo read as 0 goes straight to
                    // cropping.
                    int degree = readPictureDegree(capturePhotoPath);
                    if(degree==90){ // 顺时针旋转90度
                        adjustPhotoRotation(capturePhotoPath,90);
                    }else if(degree==270){
                        adjustPhotoRotation(capturePhotoPath,270);
                    }else if(degree==180){
                        adjustPhotoRotation(capturePhotoPath,180);
                    }
                    // The captured photo, now upright, is cropped square before upload.
                    beginCrop(Uri.fromFile(new File(capturePhotoPath)));
                    break;
                case 6: // 相册
                    addSelectPhoto(data);
                    break;
                case Crop.REQUEST_CROP: // 裁剪
                    // The crop output is compressed into fileUploads and then announced; the
                    // UPLOAD_NOTIFY result starts the actual upload.
                    compressPhoto(Crop.getOutput(data).getPath());
                    this.loadData(API.UPLOAD_NOTIFY, false);
                    break;
            }
        } else {
            cancelUpload();
        }
    }

    /**
     * 开始裁剪照片
     *
     * @param source 照片Uri
     */
    private void beginCrop(Uri source) {
        // The crop always writes to the same cache file, so each crop overwrites the previous one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(FashionActivity.this);
    }

    private void addSelectPhoto(Intent data) {
        // A missing code extra reads as -1, so only results whose code is 100 are processed;
        // otherwise nothing is uploaded and the page is not told.
        int code = data.getIntExtra("code", -1);
        if (code != 100) {
            return;
        }
        List<String> selectPaths = data.getStringArrayListExtra("path");
        processPhotosAndUpload(selectPaths);
    }

    private void processPhotosAndUpload(List<String> selectPaths) {
        // The list is copied into an array to pass as the task's varargs.
        String[] mPaths = new String[selectPaths.size()];
        selectPaths.toArray(mPaths);

        AsyncTask<String, Void, Void> compressTask = new AsyncTask<String, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(String... params) {
                try {
                    // Photos are compressed off the UI thread. An exception stops the loop, but
                    // the upload request is still sent for the photos already compressed.
                    for (String mPath : params) {
                        compressPhoto(mPath);
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgressHUD();
                // Runs on the UI thread after the HUD is hidden, once all compression has finished
                // or failed.
                loadData(API.UPLOAD_NOTIFY, false);
            }
        };
        compressTask.execute(mPaths);
    }

    @Override
    protected void onFinishUpload() {
        uploadImageCallback();
    }

    /**
     * Sends only the first uploaded URL, as a JSON array string inside single quotes, which
     * matches the one-photo limit from getMaxPhotoNum. The base-class temp state is then cleared.
     */
    private void uploadImageCallback() {
        List<String> imgUrls = new ArrayList<String>();
        imgUrls.add(uploadNotifies.get(0).getUrl());
        String imgUrlsStr = F.toJson(imgUrls);
        webView.loadUrl("javascript:uploadImageCallback('" + imgUrlsStr + "')");
        clearTemp();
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
    public void cancelUpload() {
        uploadImageCancelCallback();
    }

    @Override
    protected int getMaxPhotoNum() {
        // Upload is limited to a single photo per request from the page.
        return 1;
    }

    class MyDownload implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Non-.apk downloads are ignored. An .apk link is both opened with a view intent and
            // saved locally by a DownloadThread.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                DownloadThread dt = new DownloadThread(url);
                dt.start();
            }
            return;
        }
    }

    /**
     * Streams the URL's body in 1024-byte chunks to a fixed file name at the root of external
     * storage, replacing earlier content. It stops before writing when storage is not mounted.
     * Errors are only printed.
     */
    public class DownloadThread extends Thread {
        private String urlpath = null;

        public DownloadThread(String url) {
            this.urlpath = url;
        }

        public void run() {
            URL url;
            InputStream in = null;
            try {
                url = new URL(urlpath);
                URLConnection conn = url.openConnection();
                in = conn.getInputStream();
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    return;
                }
                File file = new File(Environment.getExternalStorageDirectory(), "yingyong.apk");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int mark = 0;
                mark = in.read(buf);
                while (mark != -1) {
                    fos.write(buf, 0, mark);
                    mark = in.read(buf);
                }
                fos.flush();
                fos.close();
                if (in != null) {
                    in.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
