/*
 * Lets a learner rate a coach's practice session with stars, written text, an anonymity choice and
 * up to three photos, then submit the evaluation. Session details come from a serialized
 * AlertLesson extra and are shown at the top. Photos are gathered into imagePathList through a
 * camera-or-gallery action sheet, where they can be previewed full screen in a ViewPager or
 * deleted. They are compressed and uploaded only after the user confirms submission. The upload
 * response fills the inherited uploadNotifies list, and onFinishUpload then sends the evaluation
 * carrying each uploaded image's URL and size. A successful submit closes the screen.
 */
package com.zenvinia.ttxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.crop.Crop;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EvaluateSelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.AlertLesson;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.result.ResultTenancyDetailList;
import com.zenvinia.ttxc.util.SDCardImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教练石阶评价界面
 */
public class LadderEvaluateActivity extends UploadPhotoBaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, OnItemClickListener, ViewPager.OnPageChangeListener, EvaluateSelectPhotoAdapter.OnSelectPhotoActionListener {

    private ImageView img;
    private RatingBar bar;
    private EditText editText;
    private TextView appointmentName;
    private TextView appointmentGender;
    private TextView appointmentAge;
    private TextView appointmentDrivingAge;
    private TextView appointmentTimer;
    private AlertLesson alertLesson;
    private CheckBox checkBox;
    private boolean isAnonymous = false;
    private int apptId;
    private float score;
    private String content;

    /**
     * Holds the paths of the photos picked so far. It may also hold the placeholder entry
     * "image_add_url", which the add and delete paths strip out. It is replaced with a fresh list
     * in initUpdatePhone before the adapter is built on it.
     */
    private List<String> imagePathList = new ArrayList<>();
    private NoScrollGridView photoGridView;
    private EvaluateSelectPhotoAdapter photoAdapter;
    private AlertView mAlertView;

    private ViewPager mPhotoPager;//预览大图ViewPager
    private CirclePageIndicator mIndicator;//预览大图底部的viewPager指示器
    private ScrollView scr;//评价页主体部分
    private int currentPos;//大图当前位置
    private PhotoView mPvBg;//预览大图的背景
    private Info info;//预览背景的位置信息，传给大图作为关闭动画的目标
    private Info infoTo;//大图的位置信息，供大图关闭的动画使用
    private View mParent;//预览大图的父容器，大图打开使隐藏scr,放大图父容器容器
    private View mBg;//预览大图的背景色

    private DisplayImageOptions options;

    /**
     * These two fades are for the preview background. Both get 500 ms in initPhoneView, and out
     * runs when a preview image is tapped closed.
     */
    AlphaAnimation in = new AlphaAnimation(0f, 1f);
    AlphaAnimation out = new AlphaAnimation(1f, 0f);
    /**
     * Holds one PhotoView per previewed photo and is rebuilt by browsePhotos. The pager adapter
     * hands out these same views instead of creating new ones.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();

    /**
     * Set once the user confirms submission. onFinishUpload sends the evaluation only while this
     * is true, and nothing in this class sets it back to false.
     */
    private boolean submitTrue = false;

    private List<Map<String, Object>> listImg = new ArrayList<>();

    @Override
    protected void init() {
        // Order matters. inintView reads the extra and fills the header, and initUpdatePhone and
        // initPhoneView create the adapter and indicator that setListener then registers on.
        inintView();
        initUpdatePhone();
        initPhoneView();
        setListener();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ladder_evaluate;
    }

    private void inintView() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.default_goods) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.default_goods) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Throws if the activity starts without extras. The AlertLesson under "handledPlan" feeds
        // setTextInfo and the appointment id sent on submit.
        alertLesson = (AlertLesson) getIntent().getExtras().getSerializable("handledPlan");

        img = ((ImageView) findViewById(R.id.appointment_img));
        appointmentName = ((TextView) findViewById(R.id.appointment_name));
        appointmentGender = ((TextView) findViewById(R.id.appointment_gender));
        appointmentAge = ((TextView) findViewById(R.id.appointment_age));
        appointmentDrivingAge = ((TextView) findViewById(R.id.appointment_driving_age));
        appointmentTimer = ((TextView) findViewById(R.id.appointment_timer));
        editText = ((EditText) findViewById(R.id.edit_content));
        checkBox = ((CheckBox) findViewById(R.id.check_box));

        scr = (ScrollView) findViewById(R.id.scr_view);

        bar = ((RatingBar) findViewById(R.id.app_ratingbar));
        // Starts at five stars, and score is set to match, so the shown rating is what gets
        // submitted.
        bar.setRating(5f);
        // A step of 1 keeps the rating to whole stars.
        bar.setStepSize(1);
        score = bar.getRating();

        setTextInfo();
    }

    private void initUpdatePhone() {
        // The action sheet has a cancel button and two choices. Its clicks arrive in onItemClick
        // by index: 0 to take a photo, 1 to pick from the phone.
        mAlertView = new AlertView(null, null, "取消",
                null,
                new String[]{"拍照", "从手机选择"},
                this,
                AlertView.Style.ActionSheet, this);

        imagePathList = new ArrayList<>();
        photoGridView = (NoScrollGridView) findViewById(R.id.gv_tenancy_id_imgs);
        // The adapter is built over imagePathList, and each change to that list below is followed
        // by notifyDataSetChanged.
        photoAdapter = new EvaluateSelectPhotoAdapter(this, imagePathList);
        photoGridView.setAdapter(photoAdapter);
    }

    private void initPhoneView() {
        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
        float density = getResources().getDisplayMetrics().density;
        // The gap between preview pages is 15 dp converted to pixels, for example 45 px on a
        // screen with density 3.0.
        mPhotoPager.setPageMargin((int) (density * 15));

        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);

        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        // Captured once here: the layout info of pv_bg. browsePhotos receives it as the target a
        // closing preview animates back to.
        info = mPvBg.getInfo();
    }

    private void setTextInfo() {
        // The cuts take characters 11–15 and 0–9. On a value laid out as yyyy-MM-dd HH:mm:ss they
        // give HH:mm and the date. The date comes from the end time, and a string shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        String timeF = alertLesson.getLessonInfo().getFromTime().substring(11, 16);
        String timeT = alertLesson.getLessonInfo().getToTime().substring(11, 16);
        String date = alertLesson.getLessonInfo().getToTime().substring(0, 10);
        ImageLoaderUtil.display(this, alertLesson.getLessonInfo().getCoachInfo().getCoachAvatar(), img, options);
        appointmentName.setText("姓名 : " + alertLesson.getLessonInfo().getCoachInfo().getName());
        appointmentGender.setText("性别 : " + alertLesson.getLessonInfo().getCoachInfo().getGenderTxt());
        appointmentAge.setText("年龄 : " + alertLesson.getLessonInfo().getCoachInfo().getAge());
        appointmentDrivingAge.setText("陪练驾龄 : " + alertLesson.getLessonInfo().getCoachInfo().getDrivingYear());
        appointmentTimer.setText("陪练时间段 : " + date + "  " + timeF + "-" + timeT);
        // This id is what SUBMIT_EVALUATE sends to identify the appointment.
        apptId = alertLesson.getApptId();
    }

    private void setListener() {
        final int[] id_arr = {R.id.but_submit, R.id.company_profile_back, R.id.my_profile_rl_add_photo_container};
        for (int id : id_arr) {
            findViewById(id).setOnClickListener(this);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAnonymous follows the box on each click and is read when the submit request is
                // built.
                if (checkBox.isChecked()) {
                    isAnonymous = true;
                } else {
                    isAnonymous = false;
                }
            }
        });

        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Keeps score equal to the bar, so the value sent is the last rating the user set.
                score = v;
                bar.setRating(score);
            }
        });

        // Page changes in the preview reach onPageSelected through the indicator, which is bound
        // to the pager in browsePhotos.
        mIndicator.setOnPageChangeListener(this);
        // Tap and delete actions on grid items come back through onSelectPhotoZoomIn and
        // onSelectPhotoDelete.
        photoAdapter.setOnSelectPhotoActionListener(this);
    }

    @Override
    protected void initParams(MParam param) {
        // Fills the request for the given API and then sends it. An API with no case here is sent
        // without extra params.
        switch (param.getApi()) {
            case UPLOAD_NOTIFY://上传图片
                param.addParam("fileUploads", fileUploads);
                break;
            case ADD_USER_PHOTO:
                param.addParam("fileUploadIds", fileUploadIds);
                break;
            case SUBMIT_EVALUATE://提交评价
                param.addParam("apptId", apptId);
                param.addParam("score", score);
                param.addParam("content", content);
                param.addParam("isAnonymous", isAnonymous);
                // commentType is fixed at 1 for every evaluation sent from this screen.
                param.addParam("commentType", 1);
                // Maps are added to the field listImg, which is cleared first, so a second submit
                // sends only the images from the latest upload.
                listImg.clear();
                // Each uploaded file becomes one map of url, imgWidth and imgHeight. With two
                // uploaded files, images is a list of two such maps.
                for (int i = 0; i < uploadNotifies.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("url", uploadNotifies.get(i).getUrl());
                    map.put("imgWidth", uploadNotifies.get(i).getImgWidth());
                    map.put("imgHeight", uploadNotifies.get(i).getImgHeight());
                    listImg.add(map);
                }
                param.addParam("images", listImg);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result is dropped without any message.
        if (result == null) {
            return;
        }
        switch (api) {
            case SUBMIT_EVALUATE:
                Result model = fromJson(result, Result.class);
                // The server's friendly message is shown on both outcomes, but only success closes
                // the screen.
                if (!model.isSuccess()) {
                    showToast(model.getFriendlyMessage());
                    return;
                }
                showToast(model.getFriendlyMessage());
                finish();
                break;
            case UPLOAD_NOTIFY://上传图片的回应
                ResultGetUploadNotify notify = fromJson(result, ResultGetUploadNotify.class);
                if (!notify.isSuccess()) {
                    showToast(notify.getFriendlyMessage());
                    return;
                }
                // Stores the uploaded files' details, which the SUBMIT_EVALUATE case later turns
                // into the images list, then moves on to the next photo.
                uploadNotifies = notify.getData().getFiles();
                uploadNextPhoto(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request codes 5 and 6 are the returns from the camera and
        // from the gallery.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5://拍照的回调
                    addCapturePhoto();
                    break;
                case 6://从本地选择图片的回调
                    addSelectPhoto(data);
                    break;
                case Crop.REQUEST_CROP://裁剪之后的回调
                    // A cropped photo is compressed and uploaded right away; it is not added to
                    // imagePathList.
                    String cropImagePath = Crop.getOutput(data).getPath();
                    compressPhoto(cropImagePath);
                    //调上传图片借口
                    loadData(API.UPLOAD_NOTIFY, true);
                    break;
                default:
                    break;
            }
        }
    }

    private void addCapturePhoto() {
        //移除添加默认图片
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        //判断照片数量是否已经达到最大可拍摄数量
        if (imagePathList.size() == getMaxPhotoNum()) {
            showToast("最多可添加" + getMaxPhotoNum() + "张图片");
            return;
        }
        //加载捕捉到的照片路径
        imagePathList.add(capturePhotoPath);
        //通知adapter更新
        photoAdapter.notifyDataSetChanged();
    }

    private void addSelectPhoto(Intent data) {
        //获取选择图片回调的状态码
        int code = data.getIntExtra("code", -1);
        // Only a code of 100 counts as a completed pick. Any other code leaves the list untouched.
        if (code != 100) {
            return;
        }

        //移除添加默认图片
        if (imagePathList.contains("image_add_url")) {
            imagePathList.remove("image_add_url");
        }
        boolean change = false;
        // Duplicates are skipped and adding stops at the limit. With [a] and a pick of [a, b, c,
        // d], a is skipped, b and c are added, and d shows the limit toast.
        List<String> list = data.getStringArrayListExtra("path");
        for (String path : list) {
            if (imagePathList.contains(path)) {
                continue;
            }

            if (imagePathList.size() == getMaxPhotoNum()) {
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            imagePathList.add(path);
            change = true;
        }
        // The grid is refreshed only when something was added; removing the placeholder alone does
        // not refresh it.
        if (change) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void processPhotosAndUpload(List<String> paths) {
        //处理照片并且上传
        String[] strPaths = paths.toArray(new String[paths.size()]);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //显示加载Dialog
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Compresses every path in imagePathList, not the argument's copy, off the main
                // thread. The upload request is sent only after all of them are done.
                for (String path : imagePathList) {
                    compressPhoto(path);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after compression. The upload's response comes back
                // through disposeResult as UPLOAD_NOTIFY.
                super.onPostExecute(aVoid);
                //隐藏加载Dialog
                dismissProgressHUD();
                //发起上传图片的网络请求
                loadData(API.UPLOAD_NOTIFY, false);
            }

        }.execute();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_profile_back:
                onBackPressed();
                break;
            case R.id.my_profile_rl_add_photo_container:
                mAlertView.show();
                break;
            case R.id.but_submit:
                // Checks run in order: empty text first, then no photos. The confirmation dialog
                // is shown only when both pass.
                content = editText.getText().toString();
                if (content.length() == 0) {
                    showToast("评价不能为空");
                    return;
                } else if (imagePathList.size() == 0) {
                    showToast("请上传照片");
                    return;
                } else {
                    showsDialog();

                }
                break;
        }
    }

    @Override
    protected int getMaxPhotoNum() {
        // Three is the cap checked by both the camera and gallery add paths, and it is the number
        // shown in the limit toast.
        return 3;
    }

    public void browsePhotos(final List<String> photos, int position, Info info) {
        // infoTo is the layout info the tapped image animates back to when the preview closes.
        infoTo = info;
        currentPos = position;
        viewContainer.clear();
        // The views are rebuilt on every call, so a reopened preview reflects the current list.
        for (int i = 0; i < photos.size(); i++) {
            Object photo = photos.get(i);
            PhotoView view = new PhotoView(this);
            if ((photo instanceof String)) {
                // A String item is decoded from local storage at screen size and tagged with its
                // path.
                new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight).loadImage(1, (String) photo, view);
                view.setTag(photo.toString());
            }
            if ((photo instanceof ResultTenancyDetailList.Data.Skus.Imgs)) {
                ResultTenancyDetailList.Data.Skus.Imgs mImgs = (ResultTenancyDetailList.Data.Skus.Imgs) photo;
                ImageLoaderUtil.display(this, mImgs.url, view, options);
            }
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.enable();
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Closing fades the background and animates the image back to infoTo. Only
                    // after that animation ends is the preview hidden and the form shown again.
                    mBg.startAnimation(out);
                    view.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                            scr.setVisibility(View.VISIBLE);
                        }
                    });

                }

            });
            viewContainer.add(view);
        }

        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reuses the prebuilt view for that index. destroyItem only detaches it, so the
                // same view can be attached again when the user pages back.
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The pager is moved to the tapped photo before the indicator is bound to it.
        mPhotoPager.setCurrentItem(position);
        mIndicator.setViewPager(mPhotoPager);

        // The form is hidden while the full-screen preview is shown.
        scr.setVisibility(View.GONE);

        mParent.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // Applies the same update as the bar's listener in setListener.
        score = v;
        bar.setRating(score);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The index follows the order of the action sheet's choices set in initUpdatePhone.
        switch (position) {
            case 0://拍照
                takePhoto();
                break;
            case 1://从手机相册中选择
                selectPhoto();
                break;
        }
    }

    @Override
    protected void onFinishUpload() {
        // A finished upload leads to a submit only after confirmation, so a crop upload before
        // that does not send the evaluation.
        if (submitTrue) {
            loadData(API.SUBMIT_EVALUATE, true);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps currentPos on the page the user swiped to.
        currentPos = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onSelectPhotoZoomIn(int position) {
        // Opens the preview over the same list the grid shows, starting at the tapped item, with
        // pv_bg's info as the closing target.
        browsePhotos(imagePathList, position, info);
    }

    @Override
    public void onSelectPhotoDelete(final int position) {
        showDeleteDialog(position);//显示删除dialog确认此操作
    }

    /**
     * Asks before removing. position is the grid index reported by the adapter.
     */
    private void showDeleteDialog(final int position) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("是否确定删除照片");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                // Cancel only hides the dialog and leaves the list as it is.
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                //移除选定位置的照片地址
                imagePathList.remove(position);
                //如果集合中只有一张照片地址，并且照片地址包含了添加默认图片地址，那么则移除默认添加图片地址
                if (imagePathList.size() == 1 && imagePathList.contains("image_add_url")) {
                    // After this removal, a list left with only the placeholder becomes empty,
                    // which the submit check in onClick treats as no photos.
                    imagePathList.remove("image_add_url");
                }
                //通知界面更新
                photoAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    private void showsDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("是否确定提交评价");
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                // The upload starts before submitTrue is set. The task's onPostExecute runs later
                // on the main thread, so the flag is already true by the time any upload can
                // finish and onFinishUpload sends the evaluation.
                processPhotosAndUpload(imagePathList);
                submitTrue = true;
            }
        });
        dialog.show();
    }
}
