/*
 * Base for screens that attach photos: it takes a photo with the camera or opens the photo picker,
 * compresses the chosen images into temporary files, and uploads them one by one to the server. A
 * subclass calls compressPhoto for each picked path, then uploadNextPhoto to start. Each upload
 * callback calls uploadNextPhoto again, which moves the uploadPhotoIndex cursor forward and adds
 * the returned id to fileUploadIds, until every path is done. Then the temp image folder is
 * deleted and onFinishUpload runs on the UI thread.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.neusmart.common.util.ImageTools;
import com.neusmart.common.util.L;
import com.neusmart.common.view.svprogresshud.SVProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.model.FileUpload;
import com.zenvinia.ttxc.model.UploadNotify;
import com.zenvinia.ttxc.result.ResultUpload;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class UploadPhotoBaseActivity extends DataLoadActivity {

    /**
     * Counts uploads already started in this batch. It goes back to 0 when the batch ends.
     */
    private int uploadPhotoIndex;
    // 拍照时图片路径
    protected String capturePhotoPath;
    Gson gson = new Gson();

    protected List<UploadNotify> uploadNotifies = new ArrayList<>();

    /**
     * Upload ids from the server, added in the order the uploads succeed.
     */
    protected List<String> fileUploadIds = new ArrayList<>();

    /**
     * Paths of the compressed copies that wait for upload, filled by compressPhoto.
     */
    protected List<String> tempImagePathList = new ArrayList<>();

    /**
     * Name, a false flag, and width and height for each compressed image.
     */
    protected List<FileUpload> fileUploads = new ArrayList<>();

    /**
     * Server URLs of the uploaded images, added just before the matching id.
     */
    protected List<String> ImageUrls = new ArrayList<>();

    protected abstract void onFinishUpload();
    protected abstract int getMaxPhotoNum();

    /**
     * Clears the three per-photo lists. fileUploads and the upload cursor are left as they are.
     */
    protected void clearTemp(){
        fileUploadIds.clear();
        tempImagePathList.clear();
        ImageUrls.clear();
    }

    /**
     * Drops the same position from all three lists, so it expects them to line up index by index.
     */
    protected void removeTemp(int i){
        fileUploadIds.remove(i);
        tempImagePathList.remove(i);
        ImageUrls.remove(i);
    }

    protected void uploadNextPhoto(boolean success){
        uploadNextPhoto(false,null);
    }

    /**
     * Reports progress, keeps the id on success, and then either ends the batch or uploads the
     * path at the cursor. For two paths: the first call has index 0, shows 0% and uploads path 0;
     * the callback sees index 1, shows 50% and uploads path 1; the next callback sees index 2,
     * shows 100% and finishes.
     */
    protected void uploadNextPhoto(boolean success,String uploadId) {
        // Skipped on an empty list to avoid dividing by zero. The percentage uses the cursor
        // before it moves forward.
        if (tempImagePathList.size() != 0) {
            final int progress = uploadPhotoIndex * 100 / tempImagePathList.size();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateProgress(progress);
                }
            });
        }
        if(success){
           fileUploadIds.add(uploadId);
        }
        // The cursor has passed the last path. Cleanup and onFinishUpload run on the UI thread,
        // because this is also reached from network callbacks.
        if (uploadPhotoIndex == tempImagePathList.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageTools.deleteAllPhoto(F.imagesFolder);
                    onFinishUpload();
                }
            });
            // Reset so the next batch starts from the first path.
            uploadPhotoIndex = 0;
            return;
        }
        uploadPhoto(tempImagePathList.get(uploadPhotoIndex));
        // Moved forward right after the request is sent, so when the callback arrives it points at
        // the next path.
        uploadPhotoIndex++;
    }

    /**
     * Reads uploadPhotoIndex when the runnable runs: 0 opens the HUD at 0%, the list size closes
     * it and resets the bar, and anything else shows the percentage.
     */
    private void updateProgress(int progress) {
        if (uploadPhotoIndex == 0) {
            SVProgressHUD.showWithProgress(this, "上传进度 0%", SVProgressHUD.SVProgressHUDMaskType.Black);
        } else if (uploadPhotoIndex == tempImagePathList.size()) {
            SVProgressHUD.dismiss(this);
            SVProgressHUD.getProgressBar(this).setProgress(0);
        } else {
            SVProgressHUD.getProgressBar(this).setProgress(progress);
            SVProgressHUD.setText(this, "上传进度 " + progress + "%");
        }
    }

    public void takePhoto() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        // 开打系统照相机应用
                        ImageTools.getAlbumDir();
                        // 存储至应用的图片目录
                        File file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                System.currentTimeMillis() + ".jpg");
                        // Kept so the activity result handler can find the photo the camera wrote.
                        // Request code 5 marks that result.
                        capturePhotoPath = file.getAbsolutePath();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app gets the file through a FileProvider content URI for this
                        // authority, not through a raw file path.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.zenvinia.ttxc.app.FileProvider", file));
                        startActivityForResult(intent, 5);
                    } else{
                        showToast("相机权限授权失败，请到设置里开启权限");
                    }
                });

    }

    protected void selectPhoto() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // 检查本App在SD卡下的文件夹, 如果不存在则创建
                        File file = new File(F.imagesFolder);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        file = new File(F.downloadFolder);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        file = new File(F.webappFolder);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        Bundle bundle = new Bundle();
                        // The subclass's limit caps how many photos the picker allows. Its result
                        // comes back under request code 6.
                        bundle.putInt("max_number_selectable", getMaxPhotoNum());
                        switchActivityForResult(PhotoSelectNewActivity.class,
                                6, bundle);
                    } else {
                        showToast("没有权限，请去设置页面手动开启app的");
                    }
                });
    }

    protected void compressPhoto(String path){
        // This literal path is skipped, so it never gets a temp file.
        if(path.equals("image_add_url"))return;
        // 照片路径
        String photoPath = F.imagesFolder;
        // The timestamp name is used both for the cached file and for the FileUpload record.
        String id = System.currentTimeMillis() + ".jpg";
        MediaScannerConnection.scanFile(getApplication(), new String[]{photoPath,id}, null, null);
        // 图片压缩
        Bitmap bitmap = ImageTools.compressImageBySrc(path);
        // If compression gives no bitmap, nothing is added and the photo is left out of the
        // upload.
        if (bitmap != null) {
            String url = ImageTools.saveFileIntoDataCache(getApplicationContext(), id, bitmap);
            tempImagePathList.add(url);
            fileUploads.add(new FileUpload(id, false, bitmap.getWidth(), bitmap.getHeight()));
        }
    }

    private void uploadPhoto(String filePath){
        //服务器本地上传
         upImageFile(new File(filePath));
    }

    /**
     * 本地上传图片
     */
    private void upImageFile(File file){
        // Multipart POST with the image in the "mPhoto" field, sent to the upload endpoint under
        // F.domain.
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .addFile("mPhoto", file.getName(), file)
                .url(F.domain + "api/v2/File/Upload?logFileUpload=true");
        // Adds the app's request headers to the form post.
        postFormBuilder = postFormBuilder.headers(F.getVolleyHttpHeader());
        postFormBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error still moves on to the next photo, with no id recorded.
                        uploadNextPhoto(false,null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A missing result, missing data or missing id each count as a failure and
                        // move the batch on.
                        if (response != null) {
                            ResultUpload result = fromJson(response, ResultUpload.class);
                            if (result == null) {
                                uploadNextPhoto(false,null);
                                return;
                            }
                            if (result.getData() == null) {
                                uploadNextPhoto(false,null);
                                return;
                            }
                            if (result.getData().getFileUploadId() == null) {
                                uploadNextPhoto(false,null);
                                return;
                            }
                            // The URL is stored before the id, so both lists get the entry for
                            // this photo.
                            ImageUrls.add(result.getData().getUrl());
                            uploadNextPhoto(true,result.getData().getFileUploadId());
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                    }
                });
    }

    /**
     * 阿里云上传图片
     */
    private void asyncPutObjectFromLocalFile(OSS oss, String bucketName, String objectKey, String uploadFilePath) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                L.d("PutObject", "UploadSuccess");

                L.d("ETag", result.getETag());
                L.d("RequestId", result.getRequestId());
                uploadNextPhoto(true);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                uploadNextPhoto(false);
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    L.e("ErrorCode", serviceException.getErrorCode());
                    L.e("RequestId", serviceException.getRequestId());
                    L.e("HostId", serviceException.getHostId());
                    L.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }
}
