/*
 * Lets the user describe and submit a video whose path arrives in the launching Intent. On start
 * it grabs a frame as the cover, saves and uploads it, checks the video's length and size against
 * the limits in F, and requests the upload categories. On submit the inputs are validated; a video
 * marked "sd" is first compressed on a background thread, and then the file is posted as a
 * multipart upload. The upload id that comes back, the cover's id, title, description and category
 * are then posted as a new video record. Static fields in F carry the content Uri and the edited
 * cover into this screen, and both are cleared after use.
 */
package com.zenvinia.ttxc.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdavo.smallvideorecord2.LocalMediaCompress;
import com.galdavo.smallvideorecord2.StringUtils;
import com.galdavo.smallvideorecord2.model.AutoVBRMode;
import com.galdavo.smallvideorecord2.model.BaseMediaBitrateConfig;
import com.galdavo.smallvideorecord2.model.LocalMediaConfig;
import com.galdavo.smallvideorecord2.model.OnlyCompressOverBean;
import com.neusmart.common.view.svprogresshud.SVProgressHUD;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.FV;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.VideoEditAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.VideoCategory;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetVideoCategoryList;
import com.zenvinia.ttxc.result.ResultUpVideo;
import com.zenvinia.ttxc.util.FileUtils;
import com.zenvinia.ttxc.util.VideoUpUtil;
import com.zenvinia.ttxc.videoUtil.ExtractFrameWorkThread;
import com.zenvinia.ttxc.videoUtil.ExtractVideoInfoUtil;
import com.zenvinia.ttxc.view.VideoTypePickerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Keeps its state in fields that are filled in a fixed order: the upload ids arrive in
 * asynchronous callbacks, and initParams later reads them when it builds the add-video request.
 */
public class VideoUpActivity extends DataLoadActivity implements View.OnClickListener, VideoTypePickerView.OnVideoTypePickListener {
    private RecyclerView mRecyclerView;
    private VideoEditAdapter videoEditAdapter;
    private int selPosition = 0;
    private TextView video_up_title;
    private EditText video_et_content;
    private TextView tv_category;
    private ImageView iv_btn_video_up;

    private String videoUri;
    private Integer int_duration;
    private String objectname;
    private String description;
    private String categoryId;
    private String categoryTxt;
    private String path;
    private File file;
    /**
     * Stays true unless initVideoFile reads a non-zero duration and a non-zero file length, so any
     * failure while reading the video blocks submission.
     */
    private boolean noVideo = true;//默认无视频
    private File fileImage;
    /**
     * True when the file length in bytes is within F.maxUploadSize. It defaults to false, so an
     * unreadable file counts as too big.
     */
    private boolean isNotBig;//大小
    /**
     * True when the whole seconds of the duration are within F.maxUploadDuration. It defaults to
     * false, like isNotBig.
     */
    private boolean isNotLong;//长度
    private String fileUploadId;
    /**
     * Set only when a cover upload response arrives. Until then the add-video request sends null
     * as the cover key.
     */
    private String fileImageUploadId;//封面文件的key
    private Bitmap bitmap;
    /**
     * Sent as the "usage" parameter of the category-list request.
     */
    private int ForUpload = 1;
    private TextView tv_big_long;
    private int maxUploadSize;
    private int maxUploadDuration;
    private TextView tv_format;
    private boolean isSD;
    private Uri sdVideoUri;
    private VideoTypePickerView videoTypePickerView;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(1000, TimeUnit.MINUTES)
            .readTimeout(1000, TimeUnit.MINUTES)
            .writeTimeout(1000, TimeUnit.MINUTES)
            .build();


    @Override
    protected void init() {
        // loadExtraData must run before initView, because it sets the bitmap that initView puts on
        // the cover button.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_VOD_VIDEO_CATEGORY_LIST, false);
    }

    /**
     * Expects both "video_uri" and "sd" extras. A missing "sd" extra throws here, because equals
     * is called on it.
     */
    private void loadExtraData() {
        Intent intent = this.getIntent();
        videoUri = intent.getStringExtra("video_uri");
        String sd = intent.getStringExtra("sd");
        if (!sd.equals("sd")) {
            isSD = false;
        } else {
            // Takes the content Uri from the shared F.videoUri and then clears it, so a later
            // launch cannot pick up a stale Uri.
            isSD = true;
            sdVideoUri = F.videoUri;
            F.videoUri = null;
        }
        initImgList();
        initVideoFile();
    }


    /**
     * Uses the retriever's default frame as the cover and uploads it straight away, so a cover id
     * usually exists before the user submits. Write errors are only logged, which leaves fileImage
     * and the cover id unset.
     */
    private void initImgList() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoUri);
        bitmap = mmr.getFrameAtTime();
        try {
            // OutPutFileDirPath is usable here because field initializers run during construction,
            // before init.
            fileImage = saveFile(bitmap, OutPutFileDirPath, "封面");
            upImageFile(fileImage);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares its endpoint and response checks with upVideoFile. Only the first returned file's id
     * is kept, and network errors are ignored without a message.
     */
    private void upImageFile(File mFile) {
        String fileName = mFile.getName();
        OkHttpUtils.post()
                .addFile("mFile", fileName, mFile)
                .url(F.AddVideoUrl + "/openapi/file/upload")
                .headers(FV.getVolleyHttpHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) {
                            return;
                        }
                        // A response that is null or cannot be parsed is dropped silently. A
                        // parsed result with no data or no file list shows the server's message
                        // instead.
                        ResultUpVideo result = fromJson(response, ResultUpVideo.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getData() == null) {
                            showToast(result.getFriendlyMessage());
                            return;
                        }
                        if (result.getData().getFiles() == null) {
                            showToast(result.getFriendlyMessage());
                            return;
                        }
                        if (result.getData().getFiles().size() > 0) {
                            fileImageUploadId = result.getData().getFiles().get(0).getFileUploadId();
                        } else {
                            showToast("数据错误");
                            return;
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {

                    }
                });

    }

    //得到时间和大小信息
    private void initVideoFile() {
        // Works from the path string itself, so videoUri must be a file-system path here, even on
        // the "sd" route.
        try {
            file = new File(videoUri);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(file.getAbsolutePath());
            Bitmap bitmap = mmr.getFrameAtTime();
            String fileName = file.getName();
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int_duration = Integer.parseInt(duration);
            // The duration is in milliseconds and integer division floors it to seconds. With
            // 61500 ms and a limit of 60, the result is 61 > 60, so isNotLong is false; with 60999
            // ms it becomes 60 and passes.
            if (int_duration / 1000 > F.maxUploadDuration) {
                isNotLong = false;
            } else {
                isNotLong = true;
            }
            if (file.length() > F.maxUploadSize) {
                isNotBig = false;
            } else {
                isNotBig = true;
            }
            // A zero duration or an empty file counts as no video.
            if (int_duration != 0 && file.length() != 0) {
                noVideo = false;
            } else {
                noVideo = true;
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception exception) {
        }
    }

    /**
     * The cover image is always written to the same name in this folder, replacing the previous
     * one.
     */
    private final String OutPutFileDirPath = Environment.getExternalStorageDirectory() + "/Extract";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_up;
    }


    /**
     * Writes the bitmap as JPEG at quality 80 into path/pictureName and returns that file. mkdir
     * creates only the last folder level, so the parent must already exist.
     */
    public static File saveFile(Bitmap bm, String path, String pictureName) throws IOException {

        File tempFile = new File(path);
        if (!tempFile.exists()) {

            tempFile.mkdir();

        }

        File myCaptureFile = new File(path, pictureName);

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();


        return myCaptureFile;
    }

    private void initView() {
        video_up_title = (TextView) findViewById(R.id.video_up_title);
        video_et_content = (EditText) findViewById(R.id.video_et_content);
        tv_category = (TextView) findViewById(R.id.tv_category);
        iv_btn_video_up = (ImageView) findViewById(R.id.iv_btn_video_up);
        tv_big_long = (TextView) findViewById(R.id.tv_big_long);
        tv_format = (TextView) findViewById(R.id.tv_format);
        // The picker calls back into onVideoTypePick through this activity.
        videoTypePickerView = new VideoTypePickerView(this, this);
        // Created here, before the category request can answer, because disposeResult fills this
        // list in place.
        list = new ArrayList<>();
        iv_btn_video_up.setImageBitmap(bitmap);
        maxUploadSize = F.maxUploadSize;
        maxUploadDuration = F.maxUploadDuration;
        // Bytes are turned into whole megabytes by integer division: 52428800 / 1048576 gives 50,
        // and 10 MB plus one byte still shows 10.
        tv_big_long.setText("1、视频大小在" + maxUploadDuration + "秒内或小于" + maxUploadSize / 1048576 + "M");
        if (TextUtils.isEmpty(F.format)) {
            tv_format.setText("");
        } else {
            tv_format.setText(F.format);
        }
    }

    /**
     * Wires the back, cover, category and submit views to onClick.
     */
    private void setListener() {
        int[] ints = new int[]{
                R.id.login_btn_back,
                R.id.iv_btn_video_up,
                R.id.layout_select_video_category,
                R.id.video_btn_up
        };
        for (int i = 0; i < ints.length; i++) {
            findViewById(ints[i]).setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View v) {
        // Closes the keyboard before any action if a view has focus.
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        Bundle bundle;
        switch (v.getId()) {

            case R.id.login_btn_back:
                onBackPressed();
                break;
            case R.id.iv_btn_video_up:
                bundle = new Bundle();
                bundle.putString("videoUri", videoUri);
                // Request code 1000 must match the check in onActivityResult. The chosen cover
                // comes back through F.videoEditInfo, not through the returned Intent.
                switchActivityForResult(VideoImageCoverActivity.class, 1000, bundle);
                break;
            case R.id.layout_select_video_category:
                videoTypePickerView.show();
                break;
            case R.id.video_btn_up:
                // A user who is not logged in is sent to login instead of submitting.
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                } else {
                    checkAndUp();
                }
                break;
        }
    }

    /**
     * Despite its name, it shows the submission-succeeded notice with the review reminder.
     * Dismissing it in any way finishes the activity.
     */
    private void showReLoginDialog() {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(VideoUpActivity.this);
        final TextView textView = new TextView(VideoUpActivity.this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16f);
        textView.setText("视频需要通过审核后才能正常显示！");
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setTitle("恭喜您提交成功");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Uploads whatever file currently holds, which on the "sd" route is the compressed output.
     * Only a response carrying a file id goes on to the add-video request.
     */
    private void upVideoFile() {
        String fileName = file.getName();
        OkHttpUtils.post()
                .addFile("mFile", fileName, file)
                .url(F.AddVideoUrl + "/openapi/file/upload")
                .headers(FV.getVolleyHttpHeader())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Passing 100 is what dismisses the progress HUD, so an error also closes
                        // it.
                        updateProgress(100);
                        showToast("视频上传失败，请重试");
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The fraction is truncated to a percentage. Below 0.01 it gives 0, which
                        // opens the HUD; 0.57 gives 57; 1.0 gives 100 and closes the HUD.
                        updateProgress((int) (progress * 100));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null) {
                            return;
                        }
                        ResultUpVideo result = fromJson(response, ResultUpVideo.class);
                        if (result == null) {
                            return;
                        }
                        if (result.getData() == null) {
                            showToast(result.getFriendlyMessage());
                            return;
                        }
                        if (result.getData().getFiles() == null) {
                            showToast(result.getFriendlyMessage());
                            return;
                        }
                        if (result.getData().getFiles().size() > 0) {
                            fileUploadId = result.getData().getFiles().get(0).getFileUploadId();
                            // The record request is sent only after this id is stored, because
                            // initParams reads fileUploadId.
                            loadData(API.POST_VOD_VIDEO_ADD, true);
                        } else {
                            showToast("数据错误");
                            return;
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
     * time. The category is checked through the label text that onVideoTypePick sets.
     */
    private void checkAndUp() {
        categoryTxt = tv_category.getText().toString();
        objectname = video_up_title.getText().toString();
        description = video_et_content.getText().toString();
        if (TextUtils.isEmpty(categoryTxt)) {
            showToast("请选择内容类别");
            return;
        }
        if (TextUtils.isEmpty(objectname)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(description)) {
            showToast("请输入视频描述");
            return;
        }
        // Counts UTF-16 chars, so "视频很好看" with 5 chars passes and 4 chars fails.
        if (description.length() < 5) {
            showToast("视频描述最少输入5个字");
            return;
        }
        if (noVideo) {
            showToast("请选择视频");
            return;
        }
        if (!isNotBig || !isNotLong) {
            showToast("您选择的视频太大或者时间太长");
            return;
        }
        // Only the "sd" route compresses first; a direct path is uploaded as it is.
        if (isSD) {
            compressVideo();
        } else {
            upVideoFile();
        }

    }

    /**
     * Finds the real path and MIME type of the content Uri. It compresses only when the type
     * contains "video" and a path is found. A null cursor or empty result ends the method with no
     * message.
     */
    private void compressVideo() {

        Uri uri = sdVideoUri;
        final String file_arr[] = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE};
        Cursor cursor = getContentResolver().query(uri, file_arr, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int data_i = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int mimeType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

                String video_path = VideoUpUtil.getPath(VideoUpActivity.this, uri);
                String mimeTypeStr = cursor.getString(mimeType);

                if (!TextUtils.isEmpty(mimeTypeStr) && mimeTypeStr.contains("video") && !TextUtils.isEmpty(video_path)) {
                    //压缩耗时，在后台线程进行，完成后上传压缩后的文件
                    final BaseMediaBitrateConfig config = new AutoVBRMode(28);
                    config.setVelocity("ultrafast");
                    final LocalMediaConfig mediaConfig = new LocalMediaConfig.Buidler()
                            .setVideoPath(video_path)
                            .captureThumbnailsTime(1)
                            .doH264Compress(config)
                            .setFramerate(0)
                            .setScale(0)
                            .build();
                    // Compression blocks, so it runs off the UI thread. The dialog calls are
                    // posted back to the UI thread, while the fields are updated and the upload is
                    // started from this worker thread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showProgress("", "压缩中...", -1);
                                }
                            });

                            LocalMediaCompress localMediaCompress = new LocalMediaCompress(mediaConfig);
                            final OnlyCompressOverBean onlyCompressOverBean = localMediaCompress.startCompress();


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                }
                            });
                            // Points videoUri and file at the compressed output, so that file is
                            // the one uploaded and later deleted.
                            videoUri = onlyCompressOverBean.getVideoPath();
                            file = new File(videoUri);
                            upVideoFile();
                        }
                    });
                    thread.start();
                } else {
                    Toast.makeText(this, "选择的不是视频或者地址错误,也可能是这种方式定制机取不到！", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    private ProgressDialog mProgressDialog;

    /**
     * The dialog is created only on first use, so themeId and the fixed settings apply only then;
     * a themeId of 0 or less uses the default theme. It cannot be cancelled, so only hideProgress
     * closes it.
     */
    private void showProgress(String title, String message, int themeId) {
        if (null == mProgressDialog) {
            if (themeId > 0) {
                mProgressDialog = new ProgressDialog(this, themeId);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        if (!StringUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Does nothing if showProgress never ran.
     */
    private void hideProgress() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    private ArrayList<VideoCategory> list;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On a confirmed cover choice, shows the picked image and uploads it. The new cover id
        // replaces fileImageUploadId only once that upload answers.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Bundle bundle = intent.getExtras();
            if (F.videoEditInfo != null) {
                Glide.with(this).load("file://" + F.videoEditInfo.path)
                        .into(iv_btn_video_up);
                fileImage = new File(F.videoEditInfo.path);
                upImageFile(fileImage);
            }
        }
    }

    private ExtractFrameWorkThread mExtractFrameWorkThread;

    private ExtractVideoInfoUtil mExtractVideoInfoUtil;

    /**
     * Adds the parameters each request needs, then sends it. The add-video case relies on both
     * upload ids already being set.
     */
    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_VOD_VIDEO_CATEGORY_LIST:
                mParam.addParam("usage", ForUpload);
                break;
            case POST_VOD_VIDEO_ADD:
                mParam.addParam("objectKey", fileUploadId);
                mParam.addParam("coverImgObjectKey", fileImageUploadId);
                mParam.addParam("title", objectname);
                mParam.addParam("description", description);
                mParam.addParam("categoryId", categoryId);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_VOD_VIDEO_CATEGORY_LIST:
                ResultGetVideoCategoryList categories = fromJson(result, ResultGetVideoCategoryList.class);
                if (!categories.isSuccess()) {
                    showToast(categories.getFriendlyMessage());
                    return;
                }
                // An empty category list leaves the previous list and the picker unchanged.
                if (categories.getData().getItems().size() > 0) {
                    list.clear();
                    list.addAll(categories.getData().getItems());
                    videoTypePickerView.setVideoTypes(list);
                }
                break;
            case POST_VOD_VIDEO_ADD:
                Result postVodVideoAddResult = fromJson(result, Result.class);
                if (!postVodVideoAddResult.isSuccess()) {
                    showToast(postVodVideoAddResult.getFriendlyMessage());
                    return;
                }
                // After a successful add, the success notice is shown and the uploaded file is
                // passed to FileUtils.deleteFile.
                showReLoginDialog();
                FileUtils.deleteFile(file);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets the shared F state that the cover screen fills, so the next upload starts without the
     * old cover data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (F.lists != null) {
            F.lists.clear();
        }
        if (F.videoEditInfo != null) {
            F.videoEditInfo = null;
        }
    }

    /**
     * 0 opens the HUD, 100 closes it and resets the bar, and any other value updates the bar and
     * its percentage label.
     */
    private void updateProgress(int progress) {
        if (progress == 0) {
            SVProgressHUD.showWithProgress(this, "上传进度 0%", SVProgressHUD.SVProgressHUDMaskType.Black);
        } else if (progress == 100) {
            SVProgressHUD.dismiss(this);
            SVProgressHUD.getProgressBar(this).setProgress(0);
        } else {
            SVProgressHUD.getProgressBar(this).setProgress(progress);
            SVProgressHUD.setText(this, "上传进度 " + progress + "%");
        }
    }


    @Override
    public void onVideoTypePick(VideoCategory videoCategory) {
        tv_category.setText(videoCategory.getCategoryName());
        categoryId = videoCategory.getCategoryId();
    }

}
