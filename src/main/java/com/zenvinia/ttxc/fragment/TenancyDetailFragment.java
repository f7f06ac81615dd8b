/*
 * Shows the details of one rentable goods item and collects a booking for it, including a single
 * uploaded ID photo. Every network call follows one path: loadData(API) leads to initParams, which
 * adds that API's parameters and calls loadData(param), and the JSON reply comes back to
 * disposeResult keyed by the same API. The detail reply fills one radio button per SKU. Choosing a
 * SKU sets the shown image, texts, skuId and default rental dates, which the date picker then
 * edits within fixed bounds. The ID photo is compressed in the background, announced through
 * UPLOAD_NOTIFY and uploaded. Submitting validates the form, asks for confirmation, then sends
 * GET_ECO_ORDER and opens the completion screen.
 */
package com.zenvinia.ttxc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.TenancyCompletedActivity;
import com.zenvinia.ttxc.adapter.TenancySelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.PlanSearchDate;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.result.ResultTenancyCommitSuccess;
import com.zenvinia.ttxc.result.ResultTenancyDetailList;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.zenvinia.ttxc.view.NoUnderLineSpan;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for clicks, SKU selection, date picking, the photo action
 * sheet, the photo grid's delete and zoom actions, and the zoom pager, so every callback below
 * acts on the shared fields.
 */
public class TenancyDetailFragment extends UploadPhotoBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyTimePickerView.OnTimeSelectListener, OnItemClickListener, TenancySelectPhotoAdapter.OnSelectPhotoActionListener, ViewPager.OnPageChangeListener {
    private RadioButton mRbTenancyTimeStart;//startTime
    private RadioButton mRbTenancyTimeEnd;//endTime
    private MyTimePickerView pvTime;
    /**
     * These Date objects are created once in initView and then only changed in place through
     * setTime. The radio-button labels and the submitted rentFrom and rentTo values are read from
     * them.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Bounds for date picking, filled by initSelectDate: minDate is today and maxDate is one year
     * and five days ahead.
     */
    private Date minDate;
    private Date maxDate;
    /**
     * Records which radio button opened the picker, so onTimeSelect knows whether the picked date
     * is a start or an end date.
     */
    private boolean isSelectFrom;
    private View mDetailContent;
    private View mTenancyNoDetail;
    private View mTenancyContactPhone;
    private int goodsId;
    private NoScrollGridView photoGridView;
    private AlertView mAlertView;
    private EditText mEtTenancyName;
    private EditText mEtTenancyPhone;
    private String phone;
    private TextView mTvTenancyGetCaptcha;
    private EditText mEtTenancyCaptcha;
    private String name;
    private String captcha;
    private EditText mEtTenancyPersonNum;
    private String id_num;
    private EditText et_address;
    private String address;
    private ResultTenancyDetailList.Data data;
    private List<ResultTenancyDetailList.Data.Skus> mSkus;
    private TextView mTvName;
    private TextView mTvDescribe;
    private TextView mTvPrice;
    private TextView mTvTenancyState;
    private RatingBar mRatingBar;
    private FlowRadioGroup mFlowRadiogroupTenancy;
    private PlanSearchDate planSearchDate;
    private int skuId;
    private DisplayImageOptions options;
    private PhotoView mPvBg;
    private PhotoView mPvTenancyDetailImg;
    /**
     * Holds at most one URL, the first image of the selected SKU, which a click on the detail
     * image opens in the zoom viewer.
     */
    private List<String> mImgsList = new ArrayList<>();//img
    /**
     * imagePathList keeps local file paths waiting for compression and upload. listPathImg keeps
     * the uploaded URLs shown in the grid, and the "image_add_url" marker string is removed from
     * it before photos are added.
     */
    private List<String> imagePathList = new ArrayList<>();
    private List<String> listPathImg = new ArrayList<>();
    private String contact_num;
    private TextView mTvContactNum;
    private Map<String, Object> extraInfo = new HashMap<>();
    private Map<String, Object> skuInfo = new HashMap<>();
    /**
     * Rebuilt on each submit as a one-element list holding skuInfo, and sent as the "skus"
     * parameter of GET_ECO_ORDER.
     */
    private List<Map<String, Object>> skuData = new ArrayList<>();
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
    private ViewPager mPhotoPager;
    /**
     * info is the zoom origin taken from mPvBg at startup. infoTo is the target that the currently
     * open viewer animates back to when it closes.
     */
    private Info info, infoTo;
    private View mParent, mBg;
    private CirclePageIndicator mIndicator;
    private int currentPos;
    private DisplayImageOptions photoOptions;
    /**
     * Copied from the detail reply. While it is false, submit stops with a toast before any field
     * is read.
     */
    private boolean mCanBuy;
    private Bitmap bp = null;
    private View addPhotoContainer;
    private TenancySelectPhotoAdapter photoAdapter;
    private Boolean isUpdateSuccess = false;
    /**
     * Unit name of the selected SKU. toDateByFromDate uses it to decide how far the end date lies
     * after the start date.
     */
    private String currentUnitName;
    private PhotoView addContainer;
    private TextView tv_tenancy;
    private TextView tv_address_description;
    private LinearLayout layout_buy_type_detail;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tenancy_detail;
    }

    @Override
    protected void init() {
        // The order matters: goodsId must be read before the detail request is built, and initView
        // must create pvTime, photoAdapter and mIndicator before setListener attaches listeners to
        // them.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_MERCHANT_GOODS_DETAIL, false);
    }

    private void loadExtraData() {
        Bundle bundle = getArguments();
        // Without arguments goodsId stays 0, and the detail request is still sent with that value.
        if (bundle == null) {
            return;
        }
        goodsId = bundle.getInt("goods_id");
    }

    private void initView() {
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);

        // Converts 15 dp to pixels with the screen density, so the gap between zoomed pages looks
        // the same on every screen.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        // Captured once here. Both the detail-image zoom and the grid zoom animate from this
        // position.
        info = mPvBg.getInfo();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mPvTenancyDetailImg = (PhotoView) findViewById(R.id.image_magnify);
        mDetailContent = findViewById(R.id.sv_tenancy_detail_content);
        mTenancyNoDetail = findViewById(R.id.tenancy_no_detail);
        mTenancyContactPhone = findViewById(R.id.tenancy_contact_phone);
        mTvName = (TextView) findViewById(R.id.tv_tanancy_name);
        mTvDescribe = (TextView) findViewById(R.id.tv_tenancy_describe);
        mTvPrice = (TextView) findViewById(R.id.tv_tenancy_price);
        mTvTenancyState = (TextView) findViewById(R.id.tv_tenancy_state);
        mTvContactNum = (TextView) findViewById(R.id.tv_contact_num);
        mRatingBar = (RatingBar) findViewById(R.id.rb_tenancy_rating);
        mFlowRadiogroupTenancy = (FlowRadioGroup) findViewById(R.id.flow_radiogroup_tenancy);
        mEtTenancyName = (EditText) findViewById(R.id.et_tenancy_name);
        mEtTenancyPhone = (EditText) findViewById(R.id.et_tenancy_phone);
        mTvTenancyGetCaptcha = (TextView) findViewById(R.id.tv_tenancy_get_captcha);
        mEtTenancyCaptcha = (EditText) findViewById(R.id.et_tenancy_captcha);
        mEtTenancyPersonNum = (EditText) findViewById(R.id.et_tenancy_person_num);
        et_address = (EditText) findViewById(R.id.et_address);
        mRbTenancyTimeStart = (RadioButton) findViewById(R.id.rb_tenancy_time_start);
        mRbTenancyTimeEnd = (RadioButton) findViewById(R.id.rb_tenancy_time_end);
        tv_tenancy = (TextView) findViewById(R.id.tv_tenancy);
        tv_address_description = (TextView) findViewById(R.id.tv_address_description);
        // The id is cast to int before the comparison. Only the value 2 selects the first label
        // text; every other id gets the padded second label.
        if ((int) F.drivingSchoolId == 2) {
            tv_address_description.setText("在京地址：");
        } else {
            tv_address_description.setText("地         址：");
        }

        fromDate = new Date();
        toDate = new Date();
        minDate = new Date();
        maxDate = new Date();
        pvTime = new MyTimePickerView(mContext, MyTimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The picker allows the current year and the next one, which covers maxDate one year and
        // five days ahead.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        addPhotoContainer = findViewById(R.id.rl_tenancy_add_photo_container);
        // The order of the action-sheet items decides the positions in onItemClick: index 0 takes
        // a picture, index 1 picks from the gallery.
        mAlertView = new AlertView(null, null, "取消", null,
                new String[]{"拍照", "从手机选择"},
                getActivity(),
                AlertView.Style.ActionSheet, this);
        photoGridView = (NoScrollGridView) findViewById(R.id.gv_tenancy_id_imgs);
        // The adapter is given listPathImg itself, so every change to that list must be followed
        // by notifyDataSetChanged to show up in the grid.
        photoAdapter = new TenancySelectPhotoAdapter(getActivity(), listPathImg);
        photoGridView.setAdapter(photoAdapter);
        // A sample bitmap decoded once from resources; a click on show_img opens it in the
        // single-page viewer.
        bp = BitmapFactory.decodeResource(getResources(), R.drawable.id_card);
        addContainer = (PhotoView) findViewById(R.id.show_img);
        layout_buy_type_detail = (LinearLayout) findViewById(R.id.layout_buy_type_detail);

    }

    private void setListener() {
        findViewById(R.id.btn_tenancy_submit).setOnClickListener(this);
        findViewById(R.id.image_magnify).setOnClickListener(this);
        findViewById(R.id.rb_tenancy_time_start).setOnClickListener(this);
        findViewById(R.id.rb_tenancy_time_end).setOnClickListener(this);
        findViewById(R.id.tv_tenancy_get_captcha).setOnClickListener(this);
        findViewById(R.id.rl_tenancy_add_photo_container).setOnClickListener(this);
        findViewById(R.id.ll_call_contact_num).setOnClickListener(this);
        findViewById(R.id.show_img).setOnClickListener(this);

        pvTime.setOnTimeSelectListener(this);
        mFlowRadiogroupTenancy.setOnCheckedChangeListener(this);
        photoAdapter.setOnSelectPhotoActionListener(this);
        mIndicator.setOnPageChangeListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_tenancy_submit:
                // Login is checked before any form validation, so a logged-out user is sent to the
                // login screen even if the form has errors.
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                    return;
                }
                checkBeforeCommit();
                break;
            case R.id.image_magnify:
                // With no SKU image URL stored, a click on the detail image does nothing.
                if (mImgsList.size() > 0) {
                    browsePhotos(mImgsList, 0, info);
                }
                break;
            case R.id.rb_tenancy_time_end:
                // The picker opens on the current end date. isSelectFrom=false makes onTimeSelect
                // clamp the pick as an end date.
                pvTime.setTime(toDate);
                isSelectFrom = false;
                pvTime.show();
                break;
            case R.id.rb_tenancy_time_start:
                // The picker opens on the current start date, and the pick will be handled as a
                // new start.
                pvTime.setTime(fromDate);
                isSelectFrom = true;
                pvTime.show();
                break;
            case R.id.rl_tenancy_add_photo_container:
                mAlertView.show();
                break;
            case R.id.show_img:
                // Zooms the sample bitmap out from the on-screen position of the show_img view.
                updateImg(bp, addContainer.getInfo());
                break;
            case R.id.tv_tenancy_get_captcha:
                checkBeforeGetCaptcha();
                break;
            default:
                break;
        }
    }

    private void checkBeforeGetCaptcha() {
        phone = mEtTenancyPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }

        // The length check runs after the regex check, and a failure in either one stops the
        // captcha request.
        char[] phones = phone.toCharArray();

        if (phones.length != 11) {
            showToast("请输入11位手机号码");
            return;
        }

        // phone has just been stored in the field, and initParams reads it for GET_SHORT_MSG_CODE.
        loadData(API.GET_SHORT_MSG_CODE, false);
    }

    private void checkBeforeCommit() {
        //判断是否可以预约
        if (!this.mCanBuy) {
            showToast("暂无可租");
            return;
        }

        //信息收集
        name = mEtTenancyName.getText().toString().trim();
        // The trimmed values are stored in fields because checkSubmitData and initParams read them
        // later, after the confirmation dialog.
        phone = mEtTenancyPhone.getText().toString().trim();
        captcha = mEtTenancyCaptcha.getText().toString().trim();
        id_num = mEtTenancyPersonNum.getText().toString().trim();
        address = et_address.getText().toString().trim();


        //非空验证
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(id_num)) {
            showToast("请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            showToast("请输入在京地址");
            return;
        }

        // Within this class, listPathImg gets an entry only in onFinishUpload, which reads
        // uploadNotifies.get(0). Passing this check therefore means checkSubmitData can read that
        // entry.
        if (listPathImg.size() == 0) {
            showToast("请上传身份证照片");
            return;
        }


        //格式验证
        char[] phones = phone.toCharArray();

        // Checks are run in order and the first failure shows its toast and returns. Emptiness is
        // checked before length, so each message points to one field.
        if (phones.length != 11) {
            showToast("请输入11位手机号码");
            return;
        }

        char[] idNums = id_num.toCharArray();

        // Counts characters only. For example, a 17-character id fails here, while any
        // 18-character string passes.
        if (idNums.length != 15 && idNums.length != 18) {
            showToast("请输入15位或18位身份证号");
            return;
        }

        // Submission only continues from the dialog's right button, through checkSubmitData.
        showReLoginDialog();
    }

    @Override
    public void onTimeSelect(Date date) {
        // Each start branch ends in toDateByFromDate, which rewrites both fromDate and toDate. A
        // start earlier than minDate is raised to minDate, and in every case the end is recomputed
        // one rental unit after the start.
        if (isSelectFrom) {
            if (date.before(minDate)) {
                refreshDate(minDate, true);
                toDateByFromDate(minDate, currentUnitName);
            } else if (date.after(toDate)) {
                refreshDate(date, false);
                toDateByFromDate(date, currentUnitName);
            } else {
                refreshDate(date, true);
                toDateByFromDate(date, currentUnitName);
            }

        } else {
            // An end pick is clamped into the range from fromDate to maxDate, and the start date
            // is left unchanged.
            if (date.before(fromDate)) {
                refreshDate(fromDate, false);
            } else if (date.after(maxDate)) {
                refreshDate(maxDate, false);
            } else {
                refreshDate(date, false);
            }
        }
    }

    private void FromDateByToDate(Date date, String unitName) {

    }

    /**
     * Takes the calendar day of date as the new start and sets the end by currentUnitName: one day
     * later for a name containing 天, seven days later for 周, and otherwise the same day of the
     * next month.
     */
    private void toDateByFromDate(Date date, String unitName) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // This local String hides the field fromDate, which is why the field is written below as
        // this.fromDate.
        String fromDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        String[] from = fromDate.split("-");
        int minYear = Integer.parseInt(from[0]);
        int minMonth = Integer.parseInt(from[1]);
        int minDay = Integer.parseInt(from[2]);
        Calendar fromCalendar = Calendar.getInstance();
        // A fresh Calendar keeps the current time of day, so only year, month and day are taken
        // from the picked date. MONTH counts from zero, hence the +1 when formatting and the -1
        // here.
        fromCalendar.set(minYear, minMonth - 1, minDay);
        this.fromDate.setTime(fromCalendar.getTimeInMillis());
        refreshDate(this.fromDate, true);
        String formatter;
        if (unitName != null && unitName.contains("天")) {
            formatter = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if (unitName != null && unitName.contains("周")) {
            formatter = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 7);
        } else {
            // 获得下个Month 的时间
            formatter = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 2) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        String[] split = formatter.split("-");
        int maxYear = Integer.parseInt(split[0]);
        int maxMonth = Integer.parseInt(split[1]);
        int maxDay = Integer.parseInt(split[2]);
        Calendar toCalendar = Calendar.getInstance();
        // Calendar is lenient by default, so values out of range roll over. Day 31 + 1 in a 31-day
        // month gives day 32, which lands on the 1st of the next month. December (MONTH 11) + 2
        // gives 13, and set(y, 12, d) lands in January of the next year.
        toCalendar.set(maxYear, maxMonth - 1, maxDay);
        toDate.setTime(toCalendar.getTimeInMillis());
        refreshDate(this.toDate, false);
    }

    /**
     * Copies the millisecond value into the shared Date rather than keeping the argument, so
     * fromDate and toDate never become the same object as minDate or maxDate. It also updates the
     * matching button label.
     */
    private void refreshDate(Date date, boolean isChooseStartDate) {
        if (isChooseStartDate) {
            fromDate.setTime(date.getTime());
            mRbTenancyTimeStart.setText(TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_));
        } else {
            toDate.setTime(date.getTime());
            mRbTenancyTimeEnd.setText(TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_));
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Each API gets only its own parameters. APIs not listed are sent with no extra
        // parameters, and every case goes on to the same loadData(param).
        switch (param.getApi()) {
            case GET_MERCHANT_GOODS_DETAIL:
                param.addParam("goodsId", goodsId);
                break;
            case GET_SHORT_MSG_CODE:
                param.addParam("phoneNum", phone);
                // The OTP request sends the stored phone number, the online sign-up behavior value
                // and F.authpwd.
                param.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                param.addParam("authpwd", F.authpwd);
                break;
            case UPLOAD_NOTIFY:
                param.addParam("fileUploads", fileUploads);
                break;
            case GET_ECO_ORDER:
                param.addParam("mobileNum", phone);
                param.addParam("shortMsgCode", captcha);
                param.addParam("isFromShoppingCart", false);
                param.addParam("skus", skuData);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null reply is dropped silently. Any failed result shows the server's friendly message
        // and changes no state.
        if (json == null) {
            return;
        }
        switch (api) {
            case GET_MERCHANT_GOODS_DETAIL:
                ResultTenancyDetailList result = fromJson(json, ResultTenancyDetailList.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                } else {
                    data = result.data;
                    mSkus = data.skus;
                    // With zero SKUs only the empty view is shown and setContent is skipped, so no
                    // radio buttons or dates are set up.
                    if (mSkus.size() == 0) {
                        mTenancyNoDetail.setVisibility(View.VISIBLE);
                        mDetailContent.setVisibility(View.GONE);
                    } else {
                        mDetailContent.setVisibility(View.VISIBLE);
                        mTenancyNoDetail.setVisibility(View.GONE);
                        setContent(data);
                    }
                    // With exactly one SKU the buy-type row is hidden, since there is nothing to
                    // choose.
                    if (mSkus.size() == 1) {
                        layout_buy_type_detail.setVisibility(View.GONE);
                    }
                }
                break;
            case GET_SHORT_MSG_CODE:
                Result shortMsgCodeResult = fromJson(json, Result.class);
                if (!shortMsgCodeResult.isSuccess()) {
                    showToast(shortMsgCodeResult.getFriendlyMessage());
                    return;
                }
                //启动倒计时
                startCountDownForNextSend();
                break;
            case UPLOAD_NOTIFY:
                ResultGetUploadNotify notifyResult = fromJson(json, ResultGetUploadNotify.class);
                if (!notifyResult.isSuccess()) {
                    showToast(notifyResult.getFriendlyMessage());
                    return;
                }
                // Stores the server's file list in the base-class field and starts the upload
                // chain. onFinishUpload later reads the first entry of this list.
                uploadNotifies = notifyResult.getData().getFiles();
                uploadNextPhoto(false);
                break;
            case GET_ECO_ORDER:
                ResultTenancyCommitSuccess commitSuccess = fromJson(json, ResultTenancyCommitSuccess.class);
                if (!commitSuccess.isSuccess()) {
                    showToast(commitSuccess.getFriendlyMessage());
                    return;
                }
                // The completion screen receives a marker of 1 and the merchant contact phone, not
                // the phone number entered by the user.
                Bundle bundle = new Bundle();
                bundle.putInt("FromActivity", 1);
                bundle.putString("phoneNum", contact_num);
                switchActivity(TenancyCompletedActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    public void setContent(ResultTenancyDetailList.Data data) {

        // A merchant without a contact phone hides the whole contact row.
        contact_num = data.goodsInfo.merchantInfo.contactPhone;
        if (TextUtils.isEmpty(contact_num)) {
            mTenancyContactPhone.setVisibility(View.GONE);
        } else {
            mTenancyContactPhone.setVisibility(View.VISIBLE);
            mTvContactNum.setText(contact_num);
            //去掉下划线
            NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan();
            // The span is applied only if the TextView holds its text as a Spannable. Otherwise
            // the text is shown as it is.
            if (mTvContactNum.getText() instanceof Spannable) {
                Spannable s = (Spannable) mTvContactNum.getText();
                s.setSpan(noUnderLineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        //是否有租车可买.默认不可
        mCanBuy = data.goodsInfo.canBuy;
        // Only the label is set here; submit reads mCanBuy itself.
        mTvTenancyState.setText(mCanBuy ? "有车可租" : "无车可租");

        //设置评分
        mRatingBar.setRating(data.goodsInfo.avgScore);
        // Each SKU becomes a radio button whose id is its index in mSkus. onCheckedChanged depends
        // on this, because it uses checkedId directly as an index into the list.
        for (int i = 0; i < mSkus.size(); i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_radiobutton, null);
            if (mSkus.get(i).getLabel() != null || mSkus.get(i).getLabel() != "") {
                tv_tenancy.setText(mSkus.get(i).getLabel());
            }
            button.setId(i);
            button.setText(mSkus.get(i).skuName);
            // The first SKU starts out checked, so it is the default choice.
            if (i == 0) {
                button.setChecked(true);
            }
            mFlowRadiogroupTenancy.addView(button);
        }
        // Sets minDate and maxDate after the buttons are built; onTimeSelect compares picked dates
        // against these bounds.
        initSelectDate();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The selected SKU must have at least one entry in imgs, because get(0) is read without a
        // size check.
        mImgsList.clear();
        String url = mSkus.get(checkedId).imgs.get(0).url;
        if (url != null && url != "") {
            mImgsList.add(mSkus.get(checkedId).imgs.get(0).url);
            ImageLoaderUtil.display(url, mPvTenancyDetailImg, options);
        } else {
            ImageLoaderUtil.display(null, mPvTenancyDetailImg, options);
        }

        mTvName.setText(mSkus.get(checkedId).goodsName);
        mTvDescribe.setText(mSkus.get(checkedId).introduce);
        mTvPrice.setText(mSkus.get(checkedId).priceDescription);
        // skuId is what the order submits, and currentUnitName sets how far the end date lies from
        // the start for later picks.
        skuId = mSkus.get(checkedId).skuId;
        currentUnitName = mSkus.get(checkedId).unitName;

        Calendar calendar = Calendar.getInstance();
        //获得下一天
        String fromDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 1);
        String[] from = fromDate.split("-");
        int minYear = Integer.parseInt(from[0]);
        int minMonth = Integer.parseInt(from[1]);
        int minDay = Integer.parseInt(from[2]);
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.set(minYear, minMonth - 1, minDay);
        this.fromDate.setTime(fromCalendar.getTimeInMillis());
        refreshDate(this.fromDate, true);
        String formatter;
        // The default end is counted from today, not from the start: +2 days for 天 (one day after
        // the start), +7 days for 周 (six days after the start), otherwise the same day of the next
        // month.
        if (mSkus.get(checkedId).unitName != null && mSkus.get(checkedId).unitName.contains("天")) {
            formatter = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 2);
        } else if (mSkus.get(checkedId).unitName != null && mSkus.get(checkedId).unitName.contains("周")) {
            formatter = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 7);
        } else {
            // 获得下个Month 的时间
            formatter = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 2) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        String[] split = formatter.split("-");
        int maxYear = Integer.parseInt(split[0]);
        int maxMonth = Integer.parseInt(split[1]);
        int maxDay = Integer.parseInt(split[2]);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.set(maxYear, maxMonth - 1, maxDay);
        toDate.setTime(toCalendar.getTimeInMillis());
        refreshDate(this.toDate, false);
    }

    /**
     * Bounds are built as "y-m-d" strings in a PlanSearchDate and parsed back into minDate and
     * maxDate, keeping the current time of day.
     */
    private void initSelectDate() {
        planSearchDate = new PlanSearchDate();
        Calendar calendar = Calendar.getInstance();
        String minDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        // The upper bound is next year, same month, day + 5. On day 28 of a 30-day month, day 33
        // rolls over to the 3rd of the following month.
        String maxDate = (calendar.get(Calendar.YEAR) + 1) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH) + 5);
        planSearchDate.setMinDate(minDate);
        planSearchDate.setMaxDate(maxDate);
        String[] from = planSearchDate.getMinDate().split("-");
        int minYear = Integer.parseInt(from[0]);
        int minMonth = Integer.parseInt(from[1]);
        int minDay = Integer.parseInt(from[2]);
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.set(minYear, minMonth - 1, minDay);
        this.minDate.setTime(fromCalendar.getTimeInMillis());
        String[] split = planSearchDate.getMaxDate().split("-");
        int maxYear = Integer.parseInt(split[0]);
        int maxMonth = Integer.parseInt(split[1]);
        int maxDay = Integer.parseInt(split[2]);
        Calendar toCalendar = Calendar.getInstance();
        toCalendar.set(maxYear, maxMonth - 1, maxDay);
        this.maxDate.setTime(toCalendar.getTimeInMillis());
    }


    protected void startCountDownForNextSend() {
        // Counts down 60000 ms in ticks of 1000 ms. A new timer is made for each code that is sent
        // successfully.
        TimeCount timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();

        // Cancelled or failed results are ignored, and both photo lists stay as they were.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 6 is handled as a gallery pick and 5 as a camera capture. Both then
                // compress the photos and request upload slots.
                case 6:
                    // 从相册选择
                    addSelectPhoto(data);
                    processPhotosAndUpload();
                    break;
                case 5:
                    // 拍照
                    addCapturePhoto();
                    processPhotosAndUpload();
                    break;
                default:
                    break;
            }
        }
    }

    //添加拍照的照片路径
    private void addCapturePhoto() {
        //假如图片列表中有该标识，则需要将其去除
        if (listPathImg.contains("image_add_url")) {
            // Removes the first occurrence of the marker string, so that the size check below
            // counts only real photos.
            listPathImg.remove("image_add_url");
        }
        // With a limit of one, an uploaded photo already in the grid blocks the new capture.
        if (listPathImg.size() == getMaxPhotoNum()) {
            showToast("最多可添加" + getMaxPhotoNum() + "张图片");
            return;
        }
        imagePathList.add(capturePhotoPath);
    }

    //将图片选择的结果放到imagePathList中
    private void addSelectPhoto(Intent data) {
        int code = data.getIntExtra("code", -1);
        // Only a result whose code extra is 100 is processed. A missing extra defaults to -1 and
        // is ignored.
        if (code != 100) {
            return;
        }

        //添加图片前需要先移除掉Add标志
        if (listPathImg.contains("image_add_url")) {
            listPathImg.remove("image_add_url");
        }

        ArrayList<String> paths = data.getStringArrayListExtra("path");
        // Paths that are already queued are skipped. Once the queue holds getMaxPhotoNum entries,
        // one toast is shown and the remaining paths are dropped.
        for (String path : paths) {
            if (imagePathList.contains(path)) {
                continue;
            }
            if (imagePathList.size() == getMaxPhotoNum()) {
                showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                break;
            }
            imagePathList.add(path);
        }
    }

    /**
     * The left button only closes the dialog and keeps the form as entered. The right button
     * builds and sends the order.
     */
    private void showReLoginDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setLeftButton("返回编辑");
        dialog.setRightButton("确认提交");
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);//字号
        String txt = "是否确定提交信息并立即预约";
        tv.setText(txt);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();

            }

            @Override
            public void onRightClick() {
                checkSubmitData();
            }
        });
        dialog.show();
    }

    /**
     * The three maps are cleared first, so pressing confirm again sends one SKU entry and not an
     * accumulated list.
     */
    private void checkSubmitData() {
        extraInfo.clear();
        skuInfo.clear();
        skuData.clear();
        extraInfo.put("rentFrom", TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_));
        extraInfo.put("rentTo", TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_));
        extraInfo.put("name", name);
        extraInfo.put("mobileNum", phone);
        extraInfo.put("idNum", id_num);
        extraInfo.put("address", address);
        // The ID image URL is the first upload-notify entry, the same URL that onFinishUpload put
        // into the grid.
        extraInfo.put("idFrontImg", uploadNotifies.get(0).getUrl());

        skuInfo.put("skuId", skuId);
        skuInfo.put("purchaseCount", 1);
        // extraInfo is sent as a JSON string inside the SKU map, not as a nested map;
        // purchaseCount is always 1.
        skuInfo.put("extraInfo", F.toJson(extraInfo));
        skuData.add(skuInfo);

        loadData(API.GET_ECO_ORDER, false);
    }

    private void processPhotosAndUpload() {
        // Compression runs off the main thread while the progress HUD is shown. The UPLOAD_NOTIFY
        // request is only made after every queued path has gone through compressPhoto.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (String path : imagePathList) {
                    compressPhoto(path);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                dismissProgressHUD();

                loadData(API.UPLOAD_NOTIFY, false);
            }

        }.execute();
    }

    @Override
    protected void onFinishUpload() {
        // Shows the uploaded URL in the grid. When the grid holds getMaxPhotoNum entries (one),
        // the add tile is hidden.
        listPathImg.add(uploadNotifies.get(0).getUrl());
        photoAdapter.notifyDataSetChanged();
        if (listPathImg.size() == getMaxPhotoNum()) {
            addPhotoContainer.setVisibility(View.GONE);
        }
        dismissProgressHUD();
    }

    /**
     * Inner class, so it can reach the captcha TextView, which it disables for the whole
     * countdown.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);  //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvTenancyGetCaptcha.setEnabled(false);
            // Integer division gives whole seconds, so 59500 ms remaining shows as 59.
            String seconds = (millisUntilFinished / 1000) + "秒";
            mTvTenancyGetCaptcha.setText(seconds + "后重试");

        }

        @Override
        public void onFinish() {
            // Turns the button back on and restores its label, so a new code can be requested.
            mTvTenancyGetCaptcha.setEnabled(true);
            mTvTenancyGetCaptcha.setText("获取验证码");
        }
    }

    /**
     * Opens the zoom overlay with a single page for one bitmap and hides the detail content. A tap
     * on the page fades the background, animates back to infoTo, then hides the overlay and shows
     * the details again.
     */
    private void updateImg(Bitmap bitmap, final Info info) {
        infoTo = info;
        currentPos = 0;
        viewContainer.clear();

        final PhotoView view = new PhotoView(getActivity());
        view.enable();
        view.setImageBitmap(bitmap);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBg.startAnimation(out);
                view.animaTo(infoTo, new Runnable() {

                    @Override
                    public void run() {
                        mParent.setVisibility(View.GONE);
                        mDetailContent.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        viewContainer.add(view);
        // Starts the zoom-in animation from the given position.
        viewContainer.get(0).animaFrom(info);
        // The adapter lends out the views built ahead of time. instantiateItem returns the view
        // itself as the page key, so isViewFromObject compares by identity.
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }
        });
        mPhotoPager.setCurrentItem(0);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
        mDetailContent.setVisibility(View.GONE);
    }

    /**
     * Builds one zoomable page per URL and opens the overlay at index. The detail content stays
     * visible here, so closing only hides the overlay.
     */
    public void browsePhotos(final List<String> list, int index, final Info info) {
        infoTo = info;
        currentPos = index;
        viewContainer.clear();
        for (String s : list) {
            final PhotoView view = new PhotoView(mContext);

            // Each page view is tagged with its URL and loaded through the image loader with the
            // grey placeholder options.
            view.setTag(s.toString());
            ImageLoaderUtil.display(getActivity(), s, view, photoOptions);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.enable();
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);
                    view.animaTo(infoTo, new Runnable() {

                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }
            });
            viewContainer.add(view);
        }
        // The page count follows the list passed in, and each page is the view built for that
        // position above.
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }
        });
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }
        });
        // The page and indicator are set after the adapter is in place, so the indicator shows the
        // right count and position.
        mPhotoPager.setCurrentItem(index);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tracks the page shown while browsing.
        currentPos = position;
    }

    @Override
    protected int getMaxPhotoNum() {
        // Caps the queued paths and the grid at one photo, and sets when the add tile is hidden
        // and shown again.
        return 1;
    }

    @Override
    public void onSelectPhotoDelete(int position) {
        showDeleteDialog(position);
    }

    @Override
    public void onSelectPhotoZoomIn(int position) {
        // Browses the uploaded URLs from the tapped position, with the same origin as the detail
        // image.
        browsePhotos(listPathImg, position, info);
    }

    @Override
    public void onItemClick(Object object, int position) {
        // The positions match the action-sheet array in initView. -1 and any other value do
        // nothing.
        switch (position) {
            case -1:

                break;
            case 0:
                takePhoto();
                break;
            case 1:
                selectPhoto();
                break;

            default:
                break;
        }
    }

    private void showDeleteDialog(final int position) {
        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);//字号
        String txt = "是否确定删除照片";
        tv.setText(txt);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                //删除图片
                imagePathList.remove(position);
                clearTemp();
                listPathImg.remove(position);
                //假如图片列表中有该标识，则需要将其去除
                if (listPathImg.size() == 1 && listPathImg.contains("image_add_url")) {
                    listPathImg.remove("image_add_url");
                }
                // getMaxPhotoNum minus itself is zero, so the add tile returns once the grid is
                // empty.
                if (listPathImg.size() == getMaxPhotoNum() - getMaxPhotoNum()) {
                    addPhotoContainer.setVisibility(View.VISIBLE);
                }
                photoAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }
}
