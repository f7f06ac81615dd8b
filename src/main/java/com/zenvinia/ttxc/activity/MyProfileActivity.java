/*
 * Shows and edits the signed-in user's profile held in F.mUser (avatar, name, birthday, gender,
 * region) and an album grid of up to MAX_ALBUM_PHOTO_NUM photos, with a full-screen zoomable pager
 * that opens over the album. Each edit first stores its value in a field such as gender,
 * birthdayStr, provinceName/cityName, deletePhotoIndex or isUpdateAvatar, then calls loadData with
 * an API; initParams reads those fields to build that API's request, and disposeResult parses the
 * reply, updates F.mUser, calls F.updateUserInfo and refreshes the views. New photos come from the
 * camera or gallery. Avatar photos are rotated and cropped to a square, album photos go straight
 * on; all are compressed off the main thread and then handed to uploadNextPhoto. onFinishUpload
 * then reads isUpdateAvatar to choose between the avatar update and the album add. While the album
 * holds fewer than the maximum, photoList ends with one placeholder Photo whose url is
 * "image_add_url", and several methods depend on it being last.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.crop.Crop;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.GalleryPhotoEditAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.UploadNotify;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.result.ResultGetUserPhotoList;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * description：个人信息
 */
public class MyProfileActivity extends UploadPhotoBaseActivity
        implements View.OnClickListener, OnItemClickListener, MyTimePickerView.OnTimeSelectListener, ViewPager.OnPageChangeListener, GalleryPhotoEditAdapter.OnGalleryPhotoEditActionListener {

    /**
     * 设置头像的最大个数
     */
    private static final int MAX_AVATAR_PHOTO_NUM = 1;

    /**
     * 相册最多照片个数
     */
    private static final int MAX_ALBUM_PHOTO_NUM = 20;

    private RoundedImageView imgAvatar;

    private TextView tvName, tvBirthday, tvGender, tvRegion;

    private TextView tvDeletePhoto;

    private NoScrollGridView photoGridView;

    private GalleryPhotoEditAdapter photoAdapter;

    /**
     * Album entries, shared by reference with photoAdapter, so every change here takes effect once
     * notifyDataSetChanged is called; when present, the "image_add_url" placeholder is always the
     * last entry.
     */
    private List<Photo> photoList;

    /**
     * DisplayImageOptions :显示图片的参数
     */
    private DisplayImageOptions avatarOptions, photoOptions;

    private AlertView mPhotoMenuView; // 底部弹出框

    private AlertView mGenderOptionView; // 性别选项

    private MyTimePickerView pvTime; // 时间选择器

    /**
     * Set true from the avatar row and false from the album's add tile; it decides crop versus
     * direct upload, the count getMaxPhotoNum returns, and which API onFinishUpload calls.
     */
    private boolean isUpdateAvatar; // 是否是设置头像

    private String birthdayStr; // 选择的生日

    /**
     * Position in photoList of the photo being removed; set in onPhotoDelete and read both when
     * building the REMOVE_USER_PHOTO request and when handling its reply, so it must not change
     * between the two.
     */
    private int deletePhotoIndex; // 默认删除第一张照片

    private String provinceName, cityName; //区域名字
    /**
     * EXIF rotation of the last camera photo taken for the avatar, as returned by
     * readPictureDegree (0, 90, 180 or 270).
     */
    int degree;
    //gender 1 男 2 女
    private int gender;


    AlphaAnimation in = new AlphaAnimation(0.0f, 1f);
    /**
     * Fades the viewer backdrop mBg out while a PhotoView animates back to its grid thumbnail.
     */
    AlphaAnimation out = new AlphaAnimation(1f, 0f);

    /**
     * Screen geometry of the grid thumbnail that was tapped; the pager opens by animating from it
     * and closes by animating back to it, even after the user has swiped to another page.
     */
    private Info infoTo;

    /**
     * One PhotoView per photoList entry, rebuilt by each browsePhotos call; pager position n shows
     * element n.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();

    private ViewPager mPhotoPager;

    private CirclePageIndicator mIndicator;

    /**
     * Page shown in the viewer, kept current by onPageSelected so onBackPressed animates the
     * visible page rather than the one first opened.
     */
    private int currentPos;
    private ProgressBar mProgressBar;

    /**
     * Viewer overlay; onBackPressed uses whether it is shown to decide if back should close the
     * viewer first.
     */
    private View mParent;

    private View mBg;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_profile;
    }

    /**
     * Order matters: setListener uses pvTime, mIndicator and photoAdapter, which initView creates,
     * and the album request is sent only after the grid and its adapter exist.
     */
    @Override
    protected void init() {
        initView();
        setListener();
        initProfileContent(); // 填充用户数据到控件
        loadData(API.GET_USER_PHOTO_LIST, true); // 获取用户相册数据
    }

    // 初始化界面元素
    private void initView() {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
        // the cost of alpha; the default head image covers the loading, empty-url and failure
        // cases.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imgAvatar = (RoundedImageView) findViewById(R.id.my_profile_img_avatar);
        tvName = (TextView) findViewById(R.id.my_profile_tv_name);
        tvBirthday = (TextView) findViewById(R.id.my_profile_tv_birthday);
        tvGender = (TextView) findViewById(R.id.my_profile_tv_gender);
        tvRegion = (TextView) findViewById(R.id.my_profile_tv_region);
        tvDeletePhoto = (TextView) findViewById(R.id.my_profile_tv_delete_photo);
        photoList = new ArrayList<>();
        photoGridView = (NoScrollGridView) findViewById(R.id.my_profile_photo_gridview);
        // The adapter keeps this same list object, which is why the code later clears and refills
        // photoList and never replaces it.
        photoAdapter = new GalleryPhotoEditAdapter(this, photoList);
        photoAdapter.setPhotoMaxCount(MAX_ALBUM_PHOTO_NUM); // 设置相册照片数量
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setFocusable(false); // 屏蔽item点击事件拦截

        // 照片选择
        mPhotoMenuView = new AlertView(null, null, "取消", null,
                new String[]{"拍照", "从手机选择"}, this, AlertView.Style.ActionSheet, this);

        // 性别选择
        mGenderOptionView = new AlertView(null, null, "取消", null,
                new String[]{"男", "女"}, this, AlertView.Style.ActionSheet, this);

        // 时间选择
        pvTime = new MyTimePickerView(this, MyTimePickerView.Type.YEAR_MONTH_DAY);
        // The range follows the device clock: with the current year Y, the wheel offers Y-60
        // through Y.
        Calendar calendar = Calendar.getInstance(); // 获取Calendar实例
        // 设置可选时间范围
        pvTime.setRange(calendar.get(Calendar.YEAR) - 60, calendar.get(Calendar.YEAR)); //年为60年选择范围
        // The deprecated Date(int,int,int) constructor counts years from 1900 and months from 0,
        // so 85 and 5 give the year 1985 and June.
        pvTime.setTime(new Date(85, 5, 16)); // 默认显示1985年6月16日
        // 是否循环滚动
        pvTime.setCyclic(false);

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // 15 dp converted to pixels: at density 2.0 the margin is 30 px.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        in.setDuration(500);
        out.setDuration(500);

        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    // 设置事件监听
    private void setListener() {
        // Every view here is handled by the single onClick switch below.
        int ids[] = new int[]{R.id.my_profile_btn_back, R.id.my_profile_rl_avatar,
                R.id.my_profile_rl_name, R.id.my_profile_rl_birthday,
                R.id.my_profile_rl_gender, R.id.my_profile_rl_region,
                R.id.my_profile_tv_delete_photo};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        pvTime.setOnTimeSelectListener(this);
        // The page-change listener is attached to the indicator, because setViewPager lets the
        // indicator take over the pager's own listener and it then forwards page changes.
        mIndicator.setOnPageChangeListener(this);

        photoAdapter.setOnGalleryPhotoEditActionListener(this);
    }

    // 初始化用户数据
    private void initProfileContent() {
        // Fills the rows from the cached F.mUser; later edits update these views only after a
        // successful reply.
        ImageLoaderUtil.display(this, F.mUser.getAvatar(), imgAvatar, avatarOptions);
        tvName.setText(F.mUser.getName()); // 用户名
        tvBirthday.setText(F.mUser.getBirthday()); // 生日
        tvGender.setText(F.mUser.getGenderTxt()); // 性别
        tvRegion.setText(F.mUser.getRegionTxt()); // 区域
    }

    /**
     * Edit mode of the album grid, toggled by the delete button; in this mode the adapter offers
     * per-photo delete.
     */
    private boolean isPhotoEdit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_profile_btn_back: // 返回
                onBackPressed();
                break;
            case R.id.my_profile_rl_avatar: // 修改头像
                isUpdateAvatar = true;
                mPhotoMenuView.show();
                break;
            case R.id.my_profile_rl_name: // 修改姓名
                // Request code 8 comes back in onActivityResult, which only re-reads the name from
                // F.mUser.
                switchActivityForResult(ModifyNameActivity.class, 8, null);
                break;
            case R.id.my_profile_rl_birthday: // 修改生日
                pvTime.show();
                break;
            case R.id.my_profile_rl_gender: // 选择性别
                mGenderOptionView.show();
                break;
            case R.id.my_profile_rl_region: // 选择区域
                // Request code 9 comes back with the chosen province and city in the result
                // extras.
                switchActivityForResult(RegionSelectActivity.class, 9, null);
                break;
            case R.id.my_profile_tv_delete_photo: // 删除图片
                isPhotoEdit = !isPhotoEdit;
                photoAdapter.setEditable(isPhotoEdit);
                // The label flips between entering and leaving delete mode.
                tvDeletePhoto.setText(isPhotoEdit ? "完成删除" : "删除照片");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer first: photo viewer, then birthday picker, then photo
        // menu; only when none is showing does it leave the activity.
        if (mParent.isShown()) {
            mBg.startAnimation(out);
            // The view at currentPos shrinks back to infoTo, and the overlay is hidden only when
            // that animation ends, so the animation stays visible.
            viewContainer.get(currentPos).animaTo(infoTo, new Runnable() {
                @Override
                public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
        } else if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
        } else if (mPhotoMenuView != null && mPhotoMenuView.isShowing()) {
            mPhotoMenuView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    // 初始化网络请求参数 与 结束网络请求相关的界面显示
    @Override
    protected void initParams(MParam param) {
        // Each branch turns the field set just before the request into a parameter, so the caller
        // must assign the field before calling loadData.
        switch (param.getApi()) {
            case GET_USER_PHOTO_LIST:
                param.addParam("userId", F.mUser.getUserId());
                break;
            case UPLOAD_NOTIFY:
                param.addParam("fileUploads", fileUploads);
                break;
            case UPDATE_PROFILE_AVATAR: // 修改头像
                // The avatar uses the first uploaded url; avatar uploads are capped at
                // MAX_AVATAR_PHOTO_NUM, which is 1.
                param.addParam("avatar", ImageUrls.get(0));
                break;
            case UPDATE_PROFILE_BIRTHDAY: // 修改生日
                param.addParam("birthday", birthdayStr);
                break;
            case UPDATE_PROFILE_GENDER: // 修改性别
                param.addParam("gender", gender);
                break;
            case UPDATE_PROFILE_REGION: // 修改区域
                param.addParam("provinceName", provinceName);
                param.addParam("cityName", cityName);
                break;
            case ADD_USER_PHOTO: // 添加相册
                param.addParam("fileUploadIds", fileUploadIds);
                break;
            case REMOVE_USER_PHOTO: // 删除相册
                // The server identifies the photo by its upload id, read from the entry at
                // deletePhotoIndex.
                param.addParam("fileUploadId", photoList.get(deletePhotoIndex).getFileUploadId());
                break;
        }
        loadData(param);
    }

    // 网络请求返回结果 处理
    @Override
    protected void disposeResult(API api, String resultJson) {
        // A null reply is ignored without a message.
        if (resultJson == null) return;

        Result result;
        switch (api) {
            case GET_USER_PHOTO_LIST: // 获取用户相册
                ResultGetUserPhotoList resultGetUserPhotoList = fromJson(resultJson, ResultGetUserPhotoList.class);
                // On failure the current grid is left unchanged.
                if (!resultGetUserPhotoList.isSuccess()) return;
                List<Photo> list = resultGetUserPhotoList.getData().getPhotos();
                // The list is cleared and refilled in place rather than replaced, so the adapter
                // keeps seeing the same object.
                photoList.clear();
                if (list.size() > 0) {
                    photoList.addAll(list);
                }
                // 相册最多放MAX_ALBUM_PHOTO_NUM张照片
                if (photoList.size() < MAX_ALBUM_PHOTO_NUM) photoList.add(new Photo("image_add_url"));
                photoAdapter.notifyDataSetChanged(); // 同步数据到GridView
                // 相册中有两张或多张照片才显示删除图片按钮
                tvDeletePhoto.setVisibility(photoList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                break;
            case UPLOAD_NOTIFY: // 通知服务器照片上传成功
                ResultGetUploadNotify resultGetUploadNotify = fromJson(resultJson, ResultGetUploadNotify.class);
                if (!resultGetUploadNotify.isSuccess()) {
                    showToast(resultGetUploadNotify.getFriendlyMessage());
                    return;
                }
                // The returned files are kept so ADD_USER_PHOTO can show them once it succeeds;
                // uploadNextPhoto then carries the upload on.
                uploadNotifies = resultGetUploadNotify.getData().getFiles();
                uploadNextPhoto(false);
                break;
            case UPDATE_PROFILE_AVATAR: // 修改头像
                result = fromJson(resultJson, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) return;
                // The first upload id and url become the avatar; the album is then requested again
                // with false as the second loadData argument.
                F.mUser.setAvatarFileUploadId(fileUploadIds.get(0));
                F.mUser.setAvatar(ImageUrls.get(0));
                F.updateUserInfo();
                ImageLoaderUtil.display(this, F.mUser.getAvatar(), imgAvatar, avatarOptions);
                clearTemp();

                loadData(API.GET_USER_PHOTO_LIST, false);
                break;
            case UPDATE_PROFILE_BIRTHDAY: // 修改生日
                result = fromJson(resultJson, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) return;
                F.mUser.setBirthday(birthdayStr);
                F.updateUserInfo();
                tvBirthday.setText(birthdayStr);
                break;
            case UPDATE_PROFILE_GENDER: // 修改性别
                result = fromJson(resultJson, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) return;
                F.mUser.setGender(gender);
                F.updateUserInfo();
                tvGender.setText(F.mUser.getGenderTxt());
                break;
            case UPDATE_PROFILE_REGION: // 修改区域
                result = fromJson(resultJson, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) return;
                F.mUser.setProvinceName(this.provinceName);
                F.mUser.setCityName(this.cityName);
                F.updateUserInfo();
                tvRegion.setText(F.mUser.getRegionTxt());
                break;
            case ADD_USER_PHOTO: // 添加相册
                result = fromJson(resultJson, Result.class);
                if (!result.isSuccess()) {
                    return;
                }
                // 将 "add_photo" 移除
                photoList.remove(photoList.size() - 1);
                // 把之前上传的图片显示到相册中
                for (UploadNotify notify : uploadNotifies) {
                    // Each photo is inserted at index 0, so the new photos end up at the front in
                    // reverse order: notifies [a, b] give [b, a, old photos...].
                    photoList.add(0, new Photo(notify));
                }
                // 如果相册照片总数不足MAX_ALBUM_PHOTO_NUM张，则添加 "add_photo" 到相册
                if (photoList.size() < MAX_ALBUM_PHOTO_NUM) {
                    photoList.add(new Photo("image_add_url"));
                }
                photoAdapter.notifyDataSetChanged(); // 同步数据到GridView
                // 相册中有两张或多张照片才显示删除图片按钮
                tvDeletePhoto.setVisibility(photoList.size() > 1 ? View.VISIBLE : View.INVISIBLE);

                clearTemp();
                // After the local update the album is fetched again, so the server's list replaces
                // the locally built one.
                loadData(API.GET_USER_PHOTO_LIST, false);
                break;
            case REMOVE_USER_PHOTO: // 删除图片
                result = fromJson(resultJson, com.zenvinia.ttxc.result.Result.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                // The server's message is shown on success as well as on failure.
                showToast(result.getFriendlyMessage());
                // Removing one photo always frees a slot, so if the list was full with no tile (20
                // photos), the tile returns and the list ends as 19 photos plus the tile.
                photoList.remove(deletePhotoIndex);
                if (!isContainAddBtn()) {
                    photoList.add(new Photo("image_add_url"));
                }
                photoAdapter.notifyDataSetChanged(); // 同步数据到GridView
                // 相册中有两张或多张照片才显示删除图片按钮
                tvDeletePhoto.setVisibility(photoList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    // 底部弹出框选择项辅助处理
    @Override
    public void onItemClick(Object sender, int position) {
        // A position of -1 is ignored in both menus, so gender does not change and no request is
        // sent.
        if (position == -1) return;
        // The same listener serves both action sheets, so the sender decides what the position
        // means.
        if (sender == mPhotoMenuView) { // 照片选择
            switch (position) {
                case 0: // 拍照
                    takePhoto();
                    break;
                case 1: // 从相册中选择
                    selectPhoto();
                    break;
            }
        } else if (sender == mGenderOptionView) { // 性别选择
            switch (position) {
                case 0: // 男
                    gender = 1;
                    break;
                case 1: // 女
                    gender = 2;
                    break;
            }
            // The gender request is sent for both options; gender is written to F.mUser only once
            // the server confirms.
            loadData(API.UPDATE_PROFILE_GENDER, true);
        }
    }

    // 相册控件回调
    @Override
    public void onViewPhoto(int index) { // 查看图片
        // The grid's child at index is taken as the tapped item, and its PhotoView's Info gives
        // the on-screen bounds that the viewer animates from.
        PhotoView photoView = (PhotoView) photoGridView.getChildAt(index).findViewById(R.id.item_gallery_photo_img);
        Info info = photoView.getInfo();
        browsePhotos(photoList, index, info);
    }

    @Override
    public void onPhotoDelete(int position) { // 删除图片
        // The index is stored before the request because both initParams and disposeResult read it
        // back.
        deletePhotoIndex = position;
        loadData(API.REMOVE_USER_PHOTO, true);
    }

    @Override
    public void onAddPhoto() { // 添加图片
        // With isUpdateAvatar false, getMaxPhotoNum returns the album's free slots rather than 1.
        isUpdateAvatar = false;
        mPhotoMenuView.show();
    }

    /**
     * Only RESULT_OK results are handled; the request codes are 8 for name, 9 for region, 5 for
     * camera, 6 for gallery and 6709 for the crop result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8: // 姓名修改成功
                    tvName.setText(F.mUser.getName());
                    break;
                case 9: // 区域选择成功
                    Bundle bundle = data.getExtras();
                    if (bundle == null) return;
                    provinceName = bundle.getString("province_name");
                    cityName = bundle.getString("city_name");
                    loadData(API.UPDATE_PROFILE_REGION, true);
                    break;
                case 5: // 相机返回
                    //解决Android手机获取拍照图片出现90度旋转问题
                    if (isUpdateAvatar) {
                        //读取照片的旋转角度
                        degree = readPictureDegree(capturePhotoPath);
                        if (degree == 90) {
                            adjustPhotoRotation(capturePhotoPath, 90);
                        }
                        if (degree == 180) {
                            adjustPhotoRotation(capturePhotoPath, 180);
                        }
                        if (degree == 270) {
                            adjustPhotoRotation(capturePhotoPath, 270);
                        }
                        // The rotated camera file is cropped to a square; the crop result comes
                        // back under request code 6709.
                        beginCrop(Uri.fromFile(new File(capturePhotoPath)));
                    } else {
                        // Album camera shots skip rotation and cropping and are compressed and
                        // uploaded as they are.
                        processPhotosAndUpload(capturePhotoPath);
                    }
                    break;
                case 6: // 从相册中选择照片返回
                    addSelectPhoto(data);
                    break;
                case 6709: // 裁剪图片返回
                    // The cropped file's path is uploaded like any other photo; isUpdateAvatar is
                    // still true, so onFinishUpload sends the avatar update.
                    processPhotosAndUpload(Crop.getOutput(data).getPath());
                    break;
            }
        }
    }

    // 判断相册默认的"add_photo"按钮是否存在
    private boolean isContainAddBtn() {
        // Expects a non-empty list and reports whether its last entry is the add-tile placeholder,
        // which is the only position where the tile is ever kept.
        return photoList.get(photoList.size() - 1).getUrl().equals("image_add_url");
    }

    // 初始化裁剪
    private void beginCrop(Uri source) { // 将图片保存到/cache/cropped
        // Every crop writes to the same file in the cache directory, so each crop replaces the
        // previous result.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    // 处理相册中返回的图片
    private void addSelectPhoto(Intent data) {
        // Only code 100 is accepted; any other value, including a missing extra (-1), drops the
        // result.
        int code = data.getIntExtra("code", -1);
        if (code != 100) return; // 数据有问题，不处理

        // 拿到选择照片的路径
        List<String> selectPhotoPaths = data.getStringArrayListExtra("path");
        if (isUpdateAvatar) { // 上传头像
            // For the avatar only the first selected path is used, and it goes through the square
            // crop.
            beginCrop(Uri.fromFile(new File(selectPhotoPaths.get(0))));
        } else { //上传相册
            final String[] photoPaths = new String[selectPhotoPaths.size()];
            selectPhotoPaths.toArray(photoPaths);
            processPhotosAndUpload(photoPaths);
        }
    }

    // 在任务中压缩处理图片，处理完成后批量上传
    private void processPhotosAndUpload(String... photoPaths) {
        // Compression runs on a background thread; onPreExecute and onPostExecute run on the main
        // thread, so the progress HUD and the start of the upload stay on the UI thread.
        new AsyncTask<String, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD(); // 显示等待进度条
            }

            @Override
            protected Void doInBackground(String... params) {
                // An exception from any path ends the loop for the remaining paths, but
                // onPostExecute still runs and uploading begins.
                try {
                    for (String path : params) {
                        compressPhoto(path);
                    }
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgressHUD();
                uploadNextPhoto(false);
            }
        }.execute(photoPaths);
    }

    // 时间回调结果
    @Override
    public void onTimeSelect(Date date) {
        // The chosen date is formatted as text and sent; tvBirthday and F.mUser change only after
        // a successful reply.
        birthdayStr = TimeUtil.getTimeByFormat(date, TimeUtil.DATE_FORMAT_YMD_);
        loadData(API.UPDATE_PROFILE_BIRTHDAY, true);
    }

    /**
     * For the avatar, 1. For the album, the free slots, where the +1 offsets the add tile counted
     * in size: 5 photos plus tile gives size 6 and 20 - 6 + 1 = 15. A list with no tile is full
     * and gives 0.
     */
    @Override
    protected int getMaxPhotoNum() {
        if (isUpdateAvatar) {
            return MAX_AVATAR_PHOTO_NUM;
        }
        if (isContainAddBtn()) {
            return MAX_ALBUM_PHOTO_NUM - photoList.size() + 1;
        }
        return 0;
    }

    @Override
    protected void onFinishUpload() {
        // When no upload produced a url, neither profile request is sent.
        if (ImageUrls.size() == 0) return;
        if (isUpdateAvatar) { // 上传头像
            loadData(API.UPDATE_PROFILE_AVATAR, true);
        } else { // 上传相册
            loadData(API.ADD_USER_PHOTO, true);
        }
    }

    /**
     * Builds a fresh PhotoView for every entry of photos, animates the tapped one out of info, and
     * shows the overlay with the pager on that page.
     */
    public void browsePhotos(final List<Photo> photos, int index, Info info) {
        infoTo = info;
        currentPos = index;
        viewContainer.clear();
        for (Photo p : photos) {
            final PhotoView photoView = new PhotoView(MyProfileActivity.this);
            photoView.enable();
            // All images share one progress bar, which each load shows when it starts and hides
            // when it finishes, fails or is cancelled.
            ImageLoaderUtil.display(this, p.getUrl(), photoView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            });
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping a page closes the viewer the same way as back, shrinking toward infoTo
            // before hiding the overlay.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBg.startAnimation(out);
                    photoView.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }
            });
            viewContainer.add(photoView);
        }

        // The opening animation is started from infoTo before the pager and overlay are set up.
        viewContainer.get(index).animaFrom(infoTo);

        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // When the last entry of the list is the "image_add_url" placeholder, the pager gets
                // one page fewer than the list and never shows the add tile.
                return photos.get(photos.size() - 1).getUrl().equals("image_add_url")
                        ? photos.size() - 1 : photos.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are the prebuilt views, so instantiateItem only attaches the one for the
                // position.
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });

        // The current item is set before the indicator is bound, so the indicator shows the opened
        // page.
        mPhotoPager.setCurrentItem(index);
        mIndicator.setViewPager(mPhotoPager);

        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Kept so that back always animates the page now visible.
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Maps the EXIF orientation tag to a clockwise angle; any other value, including flipped
     * orientations or a missing tag, and any IOException give 0.
     */
    private int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            //通常为ExifInterface.ORIENTATION_NORMAL，代表图片没有旋转过
            switch (orientation) {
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
     * 旋转图片
     *
     * @param orientationDegree 图片需要旋转的角度
     */
    public void adjustPhotoRotation(String filePath, final int orientationDegree) {
        // Decodes the whole file, rotates it about its centre with filtering on, and writes the
        // result as JPEG at quality 100 to capturePhotoPath, which is also the path every caller
        // here passes as filePath.
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        Matrix m = new Matrix();
        //旋转的角度
        m.setRotate(orientationDegree, bm.getWidth() / 2, bm.getHeight() / 2);
        //创建新图片
        Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
        //回收资源
        if (bm != null) {
            bm.recycle();
        }
        File file = new File(capturePhotoPath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bm1.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
        }
    }
}
