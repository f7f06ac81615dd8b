/*
 * Captures a face photo on a timer and checks it against the name and ID number passed in the
 * launching Intent. A countdown fires takePhoto, the camera view reports the saved picture's path,
 * and the picture is compressed on a background thread before an UPLOAD_NOTIFY request is sent.
 * Its response starts the base class upload, and onFinishUpload sends the first uploaded file's
 * URL to POST_FACE_AI_CHECK. A failed check restarts the preview and a new countdown, so the cycle
 * repeats until a check passes or the user leaves. Pressing next returns the past flag to the
 * caller.
 */
package com.zenvinia.ttxc.view.faceView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.UploadPhotoBaseActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;

public class FaceCameraActivity extends UploadPhotoBaseActivity implements View.OnClickListener, ClipCamera.IAutoFocus {

    private ClipCamera camera;
    private Button btn_next, btn_next_d, btn_cancle;
    private TextView btn_back;
    private TextView tv_hint, tv_num;
    private shadow my_shadow;
    /**
     * Set to 27 and 43 in initView and passed to both the camera view and the shadow overlay, so
     * both receive the same pair.
     */
    private int myheitht, mywidth;
    private int mScreenWidth;
    private int mScreenHeight;
    // 照片路径
    protected String capturePhotoPath;

    /**
     * Becomes true only in the successful POST_FACE_AI_CHECK branch of disposeResult, and it also
     * keeps onResume from restarting the countdown.
     */
    private boolean past = false;//认证成功
    private TimeCount timeCount;
    /**
     * True from the first tick until onFinish; onPause leaves it true, which lets onResume tell
     * that a countdown was cut short.
     */
    private boolean ticking = false;
    private String name;
    /**
     * Filled in onFinishUpload from the first upload notify's URL and sent as the face image in
     * the check request.
     */
    private String faceImg;
    private String idNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_face_cammer;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * 获取屏幕宽高
     */
    private void getScreenMetrix(Context context) {
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    @Override
    protected int getMaxPhotoNum() {
        return 1;
    }

    private void initView() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, no view is bound, no listener is set and no countdown starts, so no
        // photo is ever taken.
        if (bundle == null) {
            return;
        }
        name = bundle.getString("name");
        idNum = bundle.getString("idNum");
        myheitht = 27;
        mywidth = 43;
        getScreenMetrix(this);
        btn_next_d = (Button) findViewById(R.id.btn_next_d);
        btn_next = (Button) findViewById(R.id.btn_next);
        // Stays hidden until a check passes; btn_next_d is shown in its place until then.
        btn_next.setVisibility(View.GONE);
        btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_back = (TextView) findViewById(R.id.btn_back);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_num = (TextView) findViewById(R.id.tv_num);
        btn_next.setOnClickListener(this);
        btn_cancle.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        my_shadow = (shadow) findViewById(R.id.my_shadow);
        camera = (ClipCamera) findViewById(R.id.surface_view);
        camera.AddWidthAndHeitht(mywidth, myheitht);
        my_shadow.AddWidthAndHeitht(mywidth, myheitht);
        camera.setIAutoFocus(this);
        camera.setListener(new ClipCamera.OnwhRotateChangeListener() {
            @Override
            public void onwhRotateChange(int w, int h) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) camera.getLayoutParams();
                layoutParams.width = mScreenWidth;
                // Keeps the preview at full screen width and scales its height by w/h, for example
                // 1080 * 4 / 3 = 1440 with integer division.
                layoutParams.height = mScreenWidth * w / h;
                camera.setLayoutParams(layoutParams);
            }


            @Override
            public void onPicUrl(Uri picUrl) {
                // The saved picture's file path goes straight into compression and upload.
                processPhotosAndUpload(picUrl.getPath());
            }
        });
        // Counts down for 4000 ms with a tick every 1000 ms, then onFinish takes the photo.
        timeCount = new TimeCount(4 * 1000, 1000);
        timeCount.start();//执行
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            ticking = false;
            takePhoto();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            ticking = true;
            // The cast applies before the division, and the result truncates, so 3999 ms shows 3.
            // A value of 0 hides the counter.
            int times = (int) millisUntilFinished / 1000;
            tv_num.setText(times + "");
            if (times == 0) {
                tv_num.setVisibility(View.GONE);
            } else {
                tv_num.setVisibility(View.VISIBLE);
            }
        }
    }


    private void processPhotosAndUpload(String... paths) {
        new AsyncTask<String, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(String... params) {
                // Any exception from compressPhoto is caught and dropped, so onPostExecute still
                // hides the progress HUD and sends the upload request.
                try {
                    for (String photoPath : params) {
                        compressPhoto(photoPath);
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgressHUD();
                loadData(API.UPLOAD_NOTIFY, true);
            }
        }.execute(paths);
    }


    @Override
    protected void initParams(MParam param) {
        // Adds the parameters for the two APIs this screen uses, and any other API is loaded with
        // no extras.
        switch (param.getApi()) {
            case POST_FACE_AI_CHECK:
                param.addParam("name", name);
                param.addParam("idNum", idNum);
                param.addParam("faceImg", faceImg);
                break;
            case UPLOAD_NOTIFY:
                param.addParam("fileUploads", fileUploads);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is ignored, and the buttons and countdown stay as they were.
        if (result == null)
            return;
        switch (api) {
            case POST_FACE_AI_CHECK:
                Result resultObject = fromJson(result, Result.class);
                // The countdown is cancelled here so that no further photo is taken after a pass.
                if (resultObject.isSuccess()) {
                    btn_next.setVisibility(View.VISIBLE);
                    btn_next_d.setVisibility(View.GONE);
                    tv_hint.setText("验证通过");
                    past = true;
                    if (timeCount != null){
                        timeCount.cancel();
                    }
                } else {
                    tv_hint.setText("验证未通过，请确认像框包含您完整的脸部。");
                    // Restarts the preview and a fresh 5-second countdown, which leads to another
                    // automatic photo.
                    camera.startPreview();//开始预览
                    timeCount = new TimeCount(5 * 1000, 1000);
                    timeCount.start();//执行
                }
                break;
            case UPLOAD_NOTIFY:
                ResultGetUploadNotify uploadResult = fromJson(result, ResultGetUploadNotify.class);
                if (!uploadResult.isSuccess()) {
                    showToast(uploadResult.getFriendlyMessage());
                    return;
                }
                // The notify list stored here is read again in onFinishUpload to get the face
                // image URL.
                uploadNotifies = uploadResult.getData().getFiles();
                uploadNextPhoto(false);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.btn_next:
                Intent intent = new Intent();
                // past can only be true here, because btn_next becomes visible only in the success
                // branch.
                intent.putExtra("past", past);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void takePhoto() {
        // The millisecond timestamp in the file name gives each shot a separate file in the app's
        // external Downloads directory.
        String path = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        String storePath = path + "/" + System.currentTimeMillis() + "ttxcPhoto.jpg";
        camera.takePicture(storePath, FaceCameraActivity.this);
    }

    @Override
    protected void onFinishUpload() {
        // With no uploaded file IDs, no check is sent and no countdown is restarted, so the
        // capture cycle stops.
        if (fileUploadIds.size() == 0) {
            return;
        }
        // Only the first notify is used, which matches getMaxPhotoNum returning 1.
        faceImg = uploadNotifies.get(0).getUrl();
        loadData(API.POST_FACE_AI_CHECK, false);
        clearTemp();
    }

    @Override
    public void autoFocus() {

        camera.setAutoFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // When request 22 grants CAMERA, the layout is inflated again and initView rebinds the
            // views and starts a new countdown.
            case 22:
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            setContentView(R.layout.activity_face_cammer);
                            initView();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the countdown so a shot is not taken while the activity is in the background;
        // onResume restarts it if it was still running.
        if (timeCount != null){
            timeCount.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // CountDownTimer.start begins again from the full duration, so a countdown interrupted by
        // onPause restarts from the beginning instead of the remaining time.
        if (timeCount != null && ticking && !past) {
            timeCount.cancel();
            timeCount.start();
        }
    }
}
