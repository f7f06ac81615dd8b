/*
 * Manages a batch photo upload to OSS storage for activities that extend it: photos are taken with
 * the camera or picked from a gallery, and compressPhoto turns each into a compressed cache file.
 * compressPhoto fills tempImagePathList and fileUploads, and the subclass fills uploadNotifies
 * with one upload target per path, at the same index. uploadNextPhoto then uploads the photos one
 * at a time. Each OSS completion callback calls it again, which records the finished photo's id
 * and starts the next upload. Every request is signed by a blocking server call in getAliOssSign.
 * When the index reaches the end of the list, the images folder is cleared and onFinishUpload runs
 * on the UI thread.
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
import com.neusmart.common.util.ImageTools;
import com.neusmart.common.util.L;
import com.neusmart.common.view.svprogresshud.SVProgressHUD;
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

public abstract class UploadPhotoBaseAliActivity extends DataLoadActivity {

    /**
     * Position of the next photo to upload. After each upload starts, the entry at index minus one
     * is the photo whose callback is pending; the field is reset to 0 when a batch ends.
     */
    private int uploadPhotoIndex;

    /**
     * Absolute path of the file that takePhoto asked the camera to write, kept so the result
     * handler for request code 5 can locate the picture.
     */
    protected String capturePhotoPath;

    /**
     * Upload targets matched to tempImagePathList by index: entry i supplies the endpoint, bucket
     * and object key for path i, and the file-upload id that is recorded if that upload succeeds.
     */
    protected List<UploadNotify> uploadNotifies = new ArrayList<>();

    /**
     * Ids of the photos that uploaded successfully, in upload order; a failed photo adds nothing
     * here.
     */
    protected List<String> fileUploadIds = new ArrayList<>();

    /**
     * Paths of the compressed cache copies from compressPhoto; its size is the number of photos in
     * the batch.
     */
    protected List<String> tempImagePathList = new ArrayList<>();

    /**
     * Name and pixel size of each compressed image, appended together with its path so both lists
     * share indexes.
     */
    protected List<FileUpload> fileUploads = new ArrayList<>();

    protected abstract int getMaxPhotoNum();

    protected void clearTemp() {
        uploadNotifies.clear();
        fileUploadIds.clear();
        tempImagePathList.clear();
        fileUploads.clear();
    }

    /**
     * Drops the same index from all four lists; each list must hold more than index entries, or an
     * IndexOutOfBoundsException is thrown.
     */
    protected void removeTemp(int index) {
        uploadNotifies.remove(index);
        fileUploadIds.remove(index);
        tempImagePathList.remove(index);
        fileUploads.remove(index);
    }

    protected abstract void onFinishUpload();

    /**
     * Drives the batch and must first be called with false at index 0; a true argument there would
     * read entry -1. With three photos: call(false) uploads photo 0 and sets the index to 1; the
     * success callback records notify[0] and uploads photo 1; after the third success the index is
     * 3, equal to the size, so the batch finishes. An empty path list makes the progress division
     * throw ArithmeticException.
     */
    protected void uploadNextPhoto(final boolean uploadSuccess) {
        final int progress = 100 * uploadPhotoIndex / tempImagePathList.size();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The index was advanced when the upload started, so the photo that just finished sits at
        // index minus one.
        if(uploadSuccess){
            fileUploadIds.add(uploadNotifies.get(uploadPhotoIndex -1).getFileUploadId());
        }

        // Runs on the OSS callback thread, so the folder cleanup and onFinishUpload are posted to
        // the UI thread.
        if (uploadPhotoIndex == tempImagePathList.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageTools.deleteAllPhoto(F.imagesFolder);
                    onFinishUpload();
                }
            });
            // Resetting the index lets the next batch start again from photo 0.
            uploadPhotoIndex = 0;
        } else {
            UploadNotify uploadNotify = uploadNotifies.get(uploadPhotoIndex);
            uploadPhoto(uploadNotify.getEndPoint(),
                    uploadNotify.getBucketName(),
                    uploadNotify.getObjectKey(),
                    tempImagePathList.get(uploadPhotoIndex));
            // The index is advanced only after the asynchronous upload is queued; the completion
            // callback depends on this when it reads index minus one.
            uploadPhotoIndex++;
        }
    }

    /**
     * Chooses the HUD state from the index rather than from the percentage: at 0 it opens the HUD,
     * at the list size it dismisses it and resets the bar, and otherwise it shows the given
     * percentage.
     */
    private void updateProgress(int progress) {
        if (uploadPhotoIndex == 0) {
            SVProgressHUD.showWithProgress(this, "上传进度 0%",
                    SVProgressHUD.SVProgressHUDMaskType.Black);
        } else if (uploadPhotoIndex == tempImagePathList.size()) {
            SVProgressHUD.dismiss(this);
            SVProgressHUD.getProgressBar(this).setProgress(0);
        } else {
            SVProgressHUD.getProgressBar(this).setProgress(progress);
            SVProgressHUD.setText(this, "上传进度 " + progress + "%");
        }
    }

    /**
     * Asks for camera permission. On grant it points the camera at a new file in the app's
     * external pictures directory through the FileProvider authority and starts the capture with
     * request code 5. On denial it shows a toast.
     */
    public void takePhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        ImageTools.getAlbumDir();
                        File saveDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // The current time in milliseconds names the file, so separate captures do
                        // not overwrite each other.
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
     * Needs both storage permissions. It creates the images, download and webapp folders if they
     * are missing, then opens the picker with request code 6, capped at getMaxPhotoNum photos.
     */
    protected void selectPhoto() {
        RxPermissions rxPermissions1 = new RxPermissions(this);
        rxPermissions1.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted1 -> {
                    if (granted1) {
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
                        switchActivityForResult(PhotoSelectNewActivity.class, 6, bundle);
                    } else {
                        showToast("没有权限，请去设置页面手动开启app的");
                    }
                });
    }

    /**
     * Compresses one picked or captured image into the data cache and records its path and
     * dimensions for the upload.
     */
    protected void compressPhoto(String imagePath) {
        // A path equal to this literal is skipped and adds nothing to either list.
        if(imagePath.equals("image_add_url")) return;
        String imageName = System.currentTimeMillis() + ".jpg";
        MediaScannerConnection.scanFile(getApplication(), new String[]{F.imagesFolder, imageName}, null, null);
        Bitmap bitmap = ImageTools.compressImageBySrc(imagePath);
        // When decoding fails the bitmap is null and neither list grows, so tempImagePathList and
        // fileUploads stay the same length.
        if (bitmap != null) {
            String filePath = ImageTools.saveFileIntoDataCache(getApplicationContext(), imageName, bitmap);
            tempImagePathList.add(filePath);

            FileUpload tempPhotoUpload = new FileUpload(imageName, false, bitmap.getWidth(), bitmap.getHeight());
            fileUploads.add(tempPhotoUpload);
        }
    }

    /**
     * Builds a new OSS client for each photo. Its custom signer sends every string the SDK needs
     * signed to getAliOssSign and returns the server's signature.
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
     * Queues the put and returns at once; only the completion callbacks continue the batch, by
     * calling uploadNextPhoto.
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
                // A failure still advances the batch, so one bad photo does not stop the rest; its
                // id is simply not recorded.
                uploadNextPhoto(false);
                // 请求异常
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

    /**
     * 此处比较特殊,因为是线程中执行,所以采用的阻塞的调用形式，以同步的方式返回签名结果
     */
    protected String getAliOssSign(String content) {
        // The content to sign is sent as the JSON body {"content": content}, with the app's shared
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
            // Blocks the calling thread until Volley delivers the response, so this must run off
            // the UI thread; the OSS signer calls it from the SDK's worker thread.
            JSONObject response = future.get(); // this will block
            ResultGetAliOssSign uploadNotifyRes = fromJson(response.toString(), ResultGetAliOssSign.class);
            return uploadNotifyRes.getData().getSignature();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Reached when the wait is interrupted or the request fails; the signer then hands null
        // back to the OSS client.
        return null;
    }
}
