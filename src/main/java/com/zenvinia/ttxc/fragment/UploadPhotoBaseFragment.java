/*
 * Collects photos from the camera or a picker, compresses them into the shared images folder, and
 * uploads them one at a time to the server. compressPhoto fills tempImagePathList and fileUploads.
 * Once uploadNextPhoto is started, each upload callback calls it again, so uploadPhotoIndex walks
 * the list while a progress HUD tracks it. Server ids gather in fileUploadIds. After the last
 * photo the images folder is emptied and onFinishUpload runs on the UI thread. Subclasses supply
 * the selection limit and the finish step.
 */
package com.zenvinia.ttxc.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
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
import com.neusmart.common.util.ImageTools;
import com.neusmart.common.util.L;
import com.neusmart.common.view.svprogresshud.SVProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.activity.PhotoSelectNewActivity;
import com.zenvinia.ttxc.model.FileUpload;
import com.zenvinia.ttxc.model.UploadNotify;
import com.zenvinia.ttxc.result.ResultUpload;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class UploadPhotoBaseFragment extends DataLoadFragment {
    /**
     * Absolute path of the file the camera is told to write; set in takePhoto before the capture
     * intent starts.
     */
    protected String capturePhotoPath;
    /**
     * Ids returned by the server, appended only on successful uploads, in the order the callbacks
     * arrive.
     */
    protected List<String> fileUploadIds = new ArrayList<>();
    protected List<UploadNotify> uploadNotifies;
    /**
     * Paths of compressed copies waiting to be uploaded; uploadNextPhoto reads this list by
     * uploadPhotoIndex.
     */
    protected List<String> tempImagePathList = new ArrayList<>();
    /**
     * Name and size of each compressed photo, added alongside its path in tempImagePathList.
     */
    protected List<FileUpload> fileUploads = new ArrayList<>();
    /**
     * Position of the next photo to send; reset to 0 once the whole list has been handled.
     */
    private int uploadPhotoIndex;

    protected abstract int getMaxPhotoNum();

    protected void clearTemp() {
        fileUploadIds.clear();
        tempImagePathList.clear();
    }

    /**
     * Removes the same position from both lists, so callers must keep the two lists index-aligned.
     */
    protected void removeTemp(int index) {
        fileUploadIds.remove(index);
        tempImagePathList.remove(index);
    }

    protected abstract void onFinishUpload();

    protected void uploadNextPhoto(boolean result) {
        uploadNextPhoto(false, null);
    }


    /**
     * Each call reports progress, records the id of the upload that just finished, and then either
     * starts the next upload or closes the batch. With 3 photos the calls run at index 0, 1 and 2,
     * each sending one photo. The fourth call, arriving from the last callback, finishes the
     * batch.
     */
    protected void uploadNextPhoto(boolean result, String fileUploadId) {
        // Percent done before this step; with 3 photos this gives 0, 33, 66, then 100 on the
        // closing call. It expects a non-empty list, because the list size is the divisor.
        final int n = (uploadPhotoIndex * 100) / tempImagePathList.size();
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateProgress(n);
            }
        });
        // The id belongs to the upload that just completed, so it is recorded before checking
        // whether more photos remain.
        if (result)
            fileUploadIds.add(fileUploadId);
        // An index equal to the size means every photo has been sent: the compressed copies are
        // deleted, the subclass is notified, and resetting the index lets a new batch start from
        // 0.
        if (uploadPhotoIndex == tempImagePathList.size()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageTools.deleteAllPhoto(F.imagesFolder);
                    onFinishUpload();
                }
            });
            uploadPhotoIndex = 0;
            return;
        }
        // The index is advanced right after the request is issued, so the next callback's call
        // moves on to the following photo.
        uploadPhoto(tempImagePathList.get(uploadPhotoIndex));
        uploadPhotoIndex++;
    }

    /*********************
     * 更新进度条当前数值
     ******************/
    private void updateProgress(int currentpro) {

        // The step is chosen from uploadPhotoIndex: 0 opens the HUD at zero, a value equal to the
        // list size closes it and resets the bar for the next batch, and anything else shows
        // currentpro.
        if (uploadPhotoIndex == 0) {
            SVProgressHUD.showWithProgress(mContext, "\u4e0a\u4f20\u8fdb\u5ea6 0%", SVProgressHUD.SVProgressHUDMaskType.Black);
        } else if (uploadPhotoIndex == tempImagePathList.size()) {//完成
            SVProgressHUD.dismiss(mContext);
            SVProgressHUD.getProgressBar(mContext).setProgress(0);
        } else {
            SVProgressHUD.getProgressBar(mContext).setProgress(currentpro);
            SVProgressHUD.setText(mContext, "\u4e0a\u4f20\u8fdb\u5ea6 " + currentpro + "%");
        }
    }

    public void takePhoto() {
        RxPermissions permissions = new RxPermissions(getActivity());

        permissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        // 已经获取权限
                        // 指定照相机拍照，照片的路径
                        ImageTools.getAlbumDir();
                        // Timestamp names keep successive captures from overwriting one another.
                        File f = new File(F.imagesFolder, System.currentTimeMillis() + ".jpg");
                        capturePhotoPath = f.getAbsolutePath();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes into that file through a FileProvider content URI, and
                        // the capture returns under request code 5.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(mContext, "com.zenvinia.ttxc.app.FileProvider", f));
                        startActivityForResult(intent, 5);
                    } else {
                        showToast("\u76f8\u673a\u6743\u9650\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u5230\u8bbe\u7f6e\u91cc\u5f00\u542f\u6743\u9650");
                    }
                });
    }

    protected void selectPhoto() {

        RxPermissions permissions = new RxPermissions(getActivity());

        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {

                        // Creates the app's working folders before the picker opens, so later
                        // saves into them have a parent directory.
                        File imagesFolderFile = new File(F.imagesFolder);
                        if (!imagesFolderFile.exists())
                            imagesFolderFile.mkdirs();
                        File downloadFolderFile = new File(F.downloadFolder);
                        if (!downloadFolderFile.exists())
                            downloadFolderFile.mkdirs();
                        File walletFolderFile = new File(F.webappFolder);
                        if (!walletFolderFile.exists())
                            walletFolderFile.mkdirs();


                        Bundle bundle = new Bundle();
                        // The picker is given the subclass's limit and returns under request code
                        // 6.
                        bundle.putInt("max_number_selectable", getMaxPhotoNum());
                        switchActivityForResult(PhotoSelectNewActivity.class, 6, bundle);
                    } else {
                        showToast("\u6ca1\u6709\u6743\u9650\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u9875\u9762\u624b\u52a8\u5f00\u542fapp\u7684");
                    }

                });

    }

    /**
     * 压缩照片并加入待上传列表
     *
     * @param imageFilePath 照片路径
     */
    protected void compressPhoto(String imageFilePath) {
        // The literal path "image_add_url" is skipped rather than compressed.
        if (imageFilePath.equals("image_add_url")) {
            return;
        }
        String imageUploadFileName = (System.currentTimeMillis() + ".jpg");
        MediaScannerConnection.scanFile(mContext.getApplicationContext(), new String[]{F.imagesFolder, imageUploadFileName}, null, null);
        // If compression yields no bitmap, nothing is queued, so tempImagePathList and fileUploads
        // grow together.
        Bitmap bm = ImageTools.compressImageBySrc(imageFilePath);
        if (bm != null) {
            ImageTools.savePhotoToSDCard(bm, F.imagesFolder, imageUploadFileName);
            tempImagePathList.add(F.imagesFolder + "/" + imageUploadFileName);
            // Width and height come from the compressed bitmap, not from the source file.
            fileUploads.add(new FileUpload(imageUploadFileName, false, bm.getWidth(), bm.getHeight()));
        }
    }

    private void uploadPhoto(String absoluteFileName) {

        File file = new File(absoluteFileName);
        upImageFile(file);
    }

    private void upImageFile(File file) {
        // Sends the file as multipart field "mPhoto" to the upload endpoint, with the app's shared
        // headers.
        OkHttpUtils.post()
                .addFile("mPhoto", file.getName(), file)
                .url(F.domain + "api/v2/File/Upload?logFileUpload=true")
                .headers(F.getVolleyHttpHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A failed request still advances the chain, so one bad photo does not
                        // stop the rest.
                        uploadNextPhoto(false, null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) {
                            return;
                        }
                        ResultUpload resultUpload = fromJson(response, ResultUpload.class);
                        // A missing parse result, data object or id each advances with failure;
                        // only a parsed id is recorded as success.
                        if (resultUpload == null) {
                            uploadNextPhoto(false, null);
                            return;
                        }
                        if (resultUpload.getData() == null) {
                            uploadNextPhoto(false, null);
                            return;
                        }
                        if (resultUpload.getData().getFileUploadId() == null) {
                            uploadNextPhoto(false, null);
                            return;
                        }
                        String mFileUploadId = resultUpload.getData().getFileUploadId();

                        uploadNextPhoto(true, mFileUploadId);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }
                });

    }

    /**
     * Uploads through the OSS client instead of the HTTP endpoint. It puts the local file under
     * the given bucket and key asynchronously and logs byte progress. On either outcome it calls
     * the one-argument uploadNextPhoto, which passes no id along.
     */
    private void asyncPutObjectFromLocalFile(OSS oss, String bucketName, String objectKey, String localPath) {

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, localPath);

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
                // The chain advances first; the logging below only records whether the local
                // client or the service reported the failure.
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

}
