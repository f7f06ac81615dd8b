/*
 * Runs a batch photo upload to OSS storage, reporting progress in a CustomLoadingDialog, for
 * activities that extend it. compressPhoto builds tempImagePathList and fileUploads. The subclass
 * must assign uploadNotifies, which this class never creates, with one target per path at the same
 * index. uploadNextPhoto uploads one photo at a time; each asynchronous OSS callback calls it
 * again, recording the finished photo's id and starting the next. Each request is signed through a
 * blocking server call. When the last photo completes, the images folder is deleted and
 * onFinishUpload runs on the UI thread.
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
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.neusmart.common.dialog.CustomLoadingDialog;
import com.neusmart.common.util.ImageTools;
import com.neusmart.common.util.L;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.FileUpload;
import com.zenvinia.ttxc.model.UploadNotify;
import com.zenvinia.ttxc.result.ResultGetAliOssSign;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public abstract class UploadPhotoRepairBaseActivity extends DataLoadActivity {

    /**
     * Created by updateProgress when progress is 0 and reused for later updates; later updates
     * therefore depend on a 0 call having come first.
     */
    private CustomLoadingDialog progressDialog;

    /**
     * Position of the next photo to upload; the photo whose callback is pending sits at index
     * minus one.
     */
    private int uploadPhotoIndex;

    /**
     * Absolute path that takePhoto handed to the camera, read back when request code 5 returns.
     */
    protected String capturePhotoPath;

    protected abstract int getMaxPhotoNum();
    /**
     * Passed to the picker as select_photo_count next to the maximum.
     */
    protected abstract int getSelPhotoNum();

    /**
     * Starts as null, so clearTemp and uploadNextPhoto need a subclass to assign it first; entry i
     * describes where path i goes and which id it gets.
     */
    protected List<UploadNotify> uploadNotifies;

    /**
     * Ids of the photos whose uploads succeeded, in order; a failed photo leaves no entry.
     */
    protected List<String> fileUploadIds = new ArrayList<>();

    protected List<String> tempImagePathList = new ArrayList<>();
    /**
     * Pixel size and name of each compressed image, kept at the same index as its cache path.
     */
    protected List<FileUpload> fileUploads = new ArrayList<>();

    protected void clearTemp() {
        uploadNotifies.clear();
        fileUploadIds.clear();
        tempImagePathList.clear();
        fileUploads.clear();
    }

    protected abstract void onFinishUpload();

    /**
     * Must start with false while the index is 0, since true would read entry -1. Progress uses
     * integer division: with 3 photos the calls report 0, 33, 66, then 100. At 100 the index
     * equals the size, so cleanup runs and the index returns to 0. An empty path list throws
     * ArithmeticException at the division.
     */
    protected void uploadNextPhoto(boolean uploadSuccess) {
        final int progress = 100 * uploadPhotoIndex / tempImagePathList.size();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is a view, so progress is posted to the UI thread from the OSS
                // callback thread.
                updateProgress(progress);
            }
        });
        if(uploadSuccess){
            // The upload that just finished is the one before the current index, because the index
            // was advanced as soon as that upload was queued.
            fileUploadIds.add(uploadNotifies.get(uploadPhotoIndex -1).getFileUploadId());
        }

        // Once every path has been attempted, the folder cleanup and onFinishUpload go to the UI
        // thread.
        if (uploadPhotoIndex == tempImagePathList.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageTools.deleteAllPhoto(F.imagesFolder);
                    onFinishUpload();
                }
            });
            uploadPhotoIndex = 0;
        }else{
            UploadNotify uploadNotify = uploadNotifies.get(uploadPhotoIndex);
            uploadPhoto(uploadNotify.getEndPoint(),
                    uploadNotify.getBucketName(),
                    uploadNotify.getObjectKey(),
                    tempImagePathList.get(uploadPhotoIndex));
            // Advancing after the asynchronous call returns is safe here because the completion
            // callback that reads the index comes later.
            uploadPhotoIndex ++;
        }
    }

    /**
     * Branches on the percentage itself: 0 creates and shows a new dialog, 100 sets the final text
     * and dismisses it, and any other value only updates the text.
     */
    private void updateProgress(int progress) {
        if (progress == 0) {
            progressDialog = new CustomLoadingDialog(this);
            progressDialog.setHintText("上传进度 0%");
            progressDialog.show();
        }else if(progress == 100){
            progressDialog.setHintText("上传进度 100%");
            progressDialog.dismiss();
        }else{
            progressDialog.setHintText("上传进度 " + progress + "%");
        }
    }

    /**
     * Requests the camera permission. If granted, it creates a timestamp-named jpg in the app's
     * external pictures directory, shares it through the FileProvider, and launches the camera
     * with request code 5; if refused, it shows a toast.
     */
    public void takePhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if(granted) {
                        ImageTools.getAlbumDir();
                        File saveDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File actionFile = new File(saveDir, System.currentTimeMillis() + ".jpg");
                        capturePhotoPath = actionFile.getAbsolutePath();
                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(this, "com.zenvinia.ttxc.app.FileProvider", actionFile));
                        startActivityForResult(takePhotoIntent, 5);
                    } else {
                        // Oups permission denied
                        showToast("相机权限授权失败，请到设置里开启权限");
                    }
                });

    }

    /**
     * With both storage permissions it makes sure the images, download and webapp folders exist,
     * then starts the picker for result code 6 with the maximum and the current selection count.
     */
    protected void selectPhoto(){
        RxPermissions rxPermissions1 = new RxPermissions(this);
        rxPermissions1.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted1 -> {
                    if(granted1) {
                        File images = new File(F.imagesFolder);
                        if (!images.exists()) {
                            images.mkdirs();
                        }
                        File download = new File(F.downloadFolder);
                        if (!download.exists()) {
                            download.mkdirs();
                        }
                        File webapp = new File(F.webappFolder);
                        if (!webapp.exists()) {
                            webapp.mkdirs();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("max_number_selectable", getMaxPhotoNum());
                        bundle.putInt("select_photo_count", getSelPhotoNum());
                        switchActivityForResult(PhotoSelectNewActivity.class, 6, bundle);
                    } else {
                        showToast("没有权限，请去设置页面手动开启app的");
                    }
                });
    }

    /**
     * Skips the literal image_add_url entry. Otherwise it compresses the image into the data cache
     * under a timestamp name and appends its path and size.
     */
    protected void compressPhoto(String imagePath){
        if(imagePath.equals("image_add_url")) return;
        String imageName = System.currentTimeMillis() + ".jpg";
        MediaScannerConnection.scanFile(getApplication(), new String[]{F.imagesFolder, imageName}, null, null);
        Bitmap bitmap = ImageTools.compressImageBySrc(imagePath);
        // Nothing is appended when decoding yields null, so the path and metadata lists remain
        // index-aligned.
        if(bitmap != null) {
            String filePath = ImageTools.saveFileIntoDataCache(getApplicationContext(), imageName, bitmap);
            tempImagePathList.add(filePath);

            FileUpload tempPhotoUpload = new FileUpload(imageName, false, bitmap.getWidth(), bitmap.getHeight());
            fileUploads.add(tempPhotoUpload);
        }
    }

    /**
     * A new OSS client is built for every photo. Its signer asks the server for each signature via
     * getAliOssSign before the request is sent.
     */
    private void uploadPhoto(String endPoint,
                             final String bucketName,
                             final String objectKey,
                             final String uploadFilePath) {
        /**
         * 使用自定义的签名
         */
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {

            @Override
            public String signContent(String content) {
                String signer_url = getAliOssSign(content);
                return signer_url;
            }
        };
        OSS oss = new OSSClient(getApplicationContext(), endPoint, credentialProvider);
        asyncPutObjectFromLocalFile(oss, bucketName, objectKey, uploadFilePath);
    }

    /**
     * Returns right after queuing the put; the success or failure callback continues the batch.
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
                    // Success records this photo's id on the next call.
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
                    // A service error carries server-side details; either exception may be null
                    // depending on where the request failed.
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

    /**
     * 此处比较特殊,因为是线程中执行,所以采用的阻塞的调用形式，以同步的方式返回签名结果
     */
    protected String getAliOssSign(String content) {
        // Sent as the JSON body {"content": content} to the signing endpoint, using the shared
        // Volley headers.
        Map<String, String> header = new HashMap<>();
        header.put("content", content);

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new JsonObjectRequest(API.ALI_OSS_SIGN.getUrl(),
                new JSONObject(header), future, future) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return F.getVolleyHttpHeader();
            }
        };

        F.addRequest(request);

        try {
            // Waits for Volley's callback, so it must not run on the UI thread; the OSS SDK
            // invokes the signer from a worker thread.
            JSONObject response = future.get(); // this will block
            ResultGetAliOssSign uploadNotifyRes = fromJson(response.toString(), ResultGetAliOssSign.class);
            return uploadNotifyRes.getData().getSignature();

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Returned after an interrupt or a failed request, leaving the OSS client with no
        // signature.
        return null;
    }


}
