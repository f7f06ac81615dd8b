/*
 * Drives an insurance purchase screen. It loads three groups of insurance SKUs for the configured
 * driving school, shows each group as check boxes, and keeps the chosen SKU ids in one shared list
 * that the submit step turns into an order request. A contact form with an SMS verification code
 * and one vehicle-licence photo must pass checkInfo before the order is sent. Each network call
 * goes through the inherited loadData, initParams and disposeResult cycle, keyed by the API enum:
 * the request fills its parameters in initParams and handles its reply in disposeResult. Photos go
 * from camera or gallery into imagePathList, are compressed off the UI thread and uploaded through
 * UPLOAD_NOTIFY, and the returned URLs go into listPathImg for the grid, while a full-screen
 * ViewPager overlay shows either the sample licence bitmap or the uploaded photos.
 */
package com.zenvinia.ttxc.activity;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.TenancyDetailAdapter;
import com.zenvinia.ttxc.adapter.TenancySelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.result.ResultInsuranceSkus;
import com.zenvinia.ttxc.result.ResultOrderInfo;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.FlowViewGroup;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.zenvinia.ttxc.view.NoUnderLineSpan;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements several listener interfaces so one object receives clicks, pager changes,
 * action-sheet choices and photo-grid callbacks; the radio-group, time-picker and onSelectPhoto
 * callbacks have empty bodies.
 */
public class CarInsureActivity extends UploadPhotoBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyTimePickerView.OnTimeSelectListener,
        OnItemClickListener, TenancySelectPhotoAdapter.OnSelectPhotoActionListener, ViewPager.OnPageChangeListener, TenancyDetailAdapter.OnSelectPhotoListener {
    /**
     * Compulsory-group SKUs from the last GET_GOODS_INSURANCESKUS reply; check box ids in that
     * group are indexes into this list.
     */
    private List<ResultInsuranceSkus.Data.Compulsion.Skus> skusOther;
    /**
     * Business-group SKUs; a checked entry whose getCanSelectAdditionalInsurance is true unlocks
     * the addition group.
     */
    private List<ResultInsuranceSkus.Data.Business.Skus> skusBusiness;
    /**
     * Addition-group SKUs, rebuilt as fresh check boxes whenever the unlock state changes.
     */
    private List<ResultInsuranceSkus.Data.Addition.Skus> skusAddition;
    /**
     * One map per selected SKU, rebuilt by submitData and sent as the "skus" parameter of
     * GET_ECO_ORDER.
     */
    private List<Map<String, Object>> skuData = new ArrayList<>();
    private FlowViewGroup flowViewGroup1, flowViewGroup2, flowViewGroup3;
    private TextView tvCompulsion, get_code, tvBusiness, tvAddition, phoneNum;
    private String phone;
    private EditText et_phone_num, et_auth_code, et_car_num, et_vechicle_num, et_engine_type, et_name;
    /**
     * skuId only holds the id from the most recent check; the selection itself is kept in intNum.
     */
    private int skuId, goodsId;
    /**
     * Selected SKU ids from all three groups together; removals pass an Integer variable so
     * List.remove(Object) deletes by value instead of List.remove(int) deleting by index.
     */
    private List<Integer> intNum = new ArrayList<>();
    private LinearLayout layout_detail, layout_telephone, layout_show_msg;
    /**
     * Applicant details, serialized to JSON once per submit and attached to every SKU map.
     */
    private Map<String, Object> extraInfo = new HashMap<>();
    private TenancySelectPhotoAdapter photoAdapter;
    //保险资料上传
    private List<String> imagePathList = new ArrayList<>();
    private List<Photo> photoList;
    /**
     * Uploaded photo URLs shown by the grid adapter; its size compared with getMaxPhotoNum decides
     * whether the add button shows, and any "image_add_url" placeholder is stripped before adding
     * or after deleting.
     */
    private List<String> listPathImg = new ArrayList<>();
    private RelativeLayout addPhotoContainer;
    private View rlAddPhoto;
    private NoScrollGridView photoGridView;
    private ScrollView scr;
    /**
     * Whether addition check boxes are built clickable; business SKUs that allow additional
     * insurance switch it, and it starts false.
     */
    private boolean canCheck = false;
    private PhotoView addcontainer;
    private Bitmap bp = null;
    private Info info;
    private PhotoView mPvBg;
    private View mParent;
    private View mBg;
    private CirclePageIndicator mIndicator;
    /**
     * Fade-in and fade-out for the zoom overlay backdrop; initView sets both to 500 ms.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    private ViewPager mPhotoPager;
    /**
     * Pages of the zoom pager; updateImg and browsePhotos clear and refill it, and the
     * PagerAdapter reads it by position.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();
    /**
     * Target geometry that the enlarged PhotoView animates back to when the overlay closes.
     */
    private Info infoTo;
    private int currentPos;
    private DisplayImageOptions photoOptions;
    private Boolean isUpdateSuccess = false;
    /**
     * Label of the addition group, shown as a toast when a locked addition row is tapped.
     */
    private String toast;
    private AlertView mAlertView;

    @Override
    protected void init() {
        // Views are looked up before setListener attaches handlers, and the SKU request goes last
        // because its reply fills those views.
        initView();
        setListener();
        loadData(API.GET_GOODS_INSURANCESKUS, true);
        // Records a usage event each time the screen initializes.
        StatService.onEvent(this, "click_car_insurance", "汽车保险", 1);
    }

    private void initView() {
        flowViewGroup1 = (FlowViewGroup) findViewById(R.id.flow_radiogroup1);
        flowViewGroup2 = (FlowViewGroup) findViewById(R.id.flow_radiogroup2);
        flowViewGroup3 = (FlowViewGroup) findViewById(R.id.flow_radiogroup3);
        tvCompulsion = (TextView) findViewById(R.id.tv_compulsion_name);
        tvBusiness = (TextView) findViewById(R.id.tv_business_name);
        tvAddition = (TextView) findViewById(R.id.tv_addition_name);
        phoneNum = (TextView) findViewById(R.id.tv_phonenum);
        get_code = (TextView) findViewById(R.id.get_code);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        et_auth_code = (EditText) findViewById(R.id.et_auth_code);
        et_car_num = (EditText) findViewById(R.id.et_car_num);
        et_engine_type = (EditText) findViewById(R.id.et_engine_type);
        et_vechicle_num = (EditText) findViewById(R.id.et_vechicle_num);
        scr = (ScrollView) findViewById(R.id.scr_lay);
        addPhotoContainer = (RelativeLayout) findViewById(R.id.my_profile_rl_add_photo_container);
        layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
        layout_telephone = (LinearLayout) findViewById(R.id.layout_telephone);
        layout_show_msg = (LinearLayout) findViewById(R.id.layout_show_msg);

        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)// 设置图片加载过程中显示的图片
                .showImageForEmptyUri(R.mipmap.bg_default_image)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.bg_default_image)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
        // A 15 dp gap between pages, converted to pixels with the screen density; for example,
        // density 2.0 gives 30 px.
        mPhotoPager.setPageMargin((int) (15.0f * getResources().getDisplayMetrics().density));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);

        // Sample licence bitmap, shown in the zoom overlay when the licence example image is
        // tapped.
        bp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.car_driving_license);
        addcontainer = (PhotoView) findViewById(R.id.car_iv_driving_license);

        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        // Geometry of the background PhotoView, captured once here and later used as the close
        // target when uploaded photos are browsed.
        info = mPvBg.getInfo();
        //车行照照片上传
        mAlertView = new AlertView(null, null, "取消", null, new String[]{"拍照", "从手机选择"}, this, AlertView.Style.ActionSheet, this);
        photoGridView = (NoScrollGridView) findViewById(R.id.gv_tenancy_id_imgs);
        // The adapter is given listPathImg itself, so the grid updates when that list changes and
        // notifyDataSetChanged is called.
        photoAdapter = new TenancySelectPhotoAdapter(this, listPathImg);
        photoGridView.setAdapter(photoAdapter);
    }

    private void setListener() {
        int[] listenerIds = {
                R.id.company_profile_back, R.id.btn_submit,
                R.id.car_iv_driving_license, R.id.get_code,
                R.id.my_profile_rl_add_photo_container, R.id.tv_phonenum
        };
        for (int id : listenerIds) {
            findViewById(id).setOnClickListener(this);
        }
        mIndicator.setOnPageChangeListener(this);
        photoAdapter.setOnSelectPhotoActionListener(this);
    }

    @Override
    protected void initParams(MParam mParam) {
        // Fills the parameters for whichever request loadData started, then sends it with
        // loadData(mParam); a case that returns early sends nothing.
        switch (mParam.getApi()) {
            case GET_GOODS_INSURANCESKUS:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);

                break;
            case GET_ECO_ORDER:
                // The order request reads the phone and code from the inputs at send time,
                // together with the skuData prepared by submitData.
                mParam.addParam("mobileNum", et_phone_num.getText().toString());
                mParam.addParam("shortMsgCode", et_auth_code.getText().toString());
                mParam.addParam("isFromShoppingCart", false);
                mParam.addParam("skus", skuData);
                break;
            case GET_SHORT_MSG_CODE:
                phone = et_phone_num.getText().toString();
                // The phone is validated again here, so a code request with an empty number, or
                // one that fails RegexUtil.checkMobile, is dropped with a toast even when it did
                // not come through checkBeforeGetCaptcha.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                } else if (!RegexUtil.checkMobile(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                mParam.addParam("phoneNum", phone);
                mParam.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                mParam.addParam("authpwd", F.authpwd);
                break;
            case UPLOAD_NOTIFY:
                // fileUploads is inherited upload state, passed through unchanged.
                mParam.addParam("fileUploads", fileUploads);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // Each reply is parsed into its own result type; an unsuccessful result only shows its
        // friendly message and leaves the screen unchanged.
        switch (api) {
            case GET_GOODS_INSURANCESKUS:
                ResultInsuranceSkus resultInsuranceSkus = fromJson(result, ResultInsuranceSkus.class);
                if (!resultInsuranceSkus.isSuccess()) {
                    showToast(resultInsuranceSkus.getFriendlyMessage());
                    return;
                }

                // The title is the goods name with a non-empty label added in parentheses: name
                // "A" with label "B" gives "A(B)", while a null or empty label leaves just the
                // name.
                if (resultInsuranceSkus.getData().getCompulsion().getLabel() != null && !"".equals(resultInsuranceSkus.getData().getCompulsion().getLabel())) {
                    tvCompulsion.setText(resultInsuranceSkus.getData().getCompulsion().getGoodsName() + "(" + resultInsuranceSkus.getData().getCompulsion().getLabel() + ")");
                } else {
                    tvCompulsion.setText(resultInsuranceSkus.getData().getCompulsion().getGoodsName());
                }
                if (resultInsuranceSkus.getData().getBusiness().getLabel() != null && !"".equals(resultInsuranceSkus.getData().getBusiness().getLabel())) {
                    tvBusiness.setText(resultInsuranceSkus.getData().getBusiness().getGoodsName() + "(" + resultInsuranceSkus.getData().getBusiness().getLabel() + ")");
                } else {
                    tvBusiness.setText(resultInsuranceSkus.getData().getBusiness().getGoodsName());
                }
                if (resultInsuranceSkus.getData().getAddition().getLabel() != null && !"".equals(resultInsuranceSkus.getData().getAddition().getLabel())) {
                    tvAddition.setText(resultInsuranceSkus.getData().getAddition().getGoodsName() + "(" + resultInsuranceSkus.getData().getAddition().getLabel() + ")");
                } else {
                    tvAddition.setText(resultInsuranceSkus.getData().getAddition().getGoodsName());
                }

                // These lists must be set before createCheckBox, which indexes them by check box
                // id.
                skusOther = resultInsuranceSkus.getData().getCompulsion().getSkus();
                skusBusiness = resultInsuranceSkus.getData().getBusiness().getSkus();
                skusAddition = resultInsuranceSkus.getData().getAddition().getSkus();
                // The addition label doubles as the hint shown when a locked addition row is
                // tapped.
                toast = resultInsuranceSkus.getData().getAddition().getLabel();

                // The contact block shows only when the merchant phone is non-null and non-empty;
                // otherwise both layouts are hidden.
                if (resultInsuranceSkus.getData().getMerchantInfo().getContactPhone() != null && !resultInsuranceSkus.getData().getMerchantInfo().getContactPhone().equals("")) {
                    layout_detail.setVisibility(View.VISIBLE);
                    layout_telephone.setVisibility(View.VISIBLE);
                    phoneNum.setText(resultInsuranceSkus.getData().getMerchantInfo().getContactPhone());
                    NoUnderLineSpan clickSpan = new NoUnderLineSpan();
                    // The span covers the whole phone text and is applied only when the TextView
                    // holds a Spannable.
                    if (phoneNum.getText() instanceof Spannable) {
                        Spannable sp = (Spannable) phoneNum.getText();
                        int start = 0;
                        int end = sp.length();
                        sp.setSpan(clickSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                } else {
                    layout_detail.setVisibility(View.GONE);
                    layout_telephone.setVisibility(View.GONE);
                }

                // Runs after all three SKU lists are stored, since the check box builders read
                // them.
                createCheckBox();
                break;
            case GET_ECO_ORDER:
                ResultOrderInfo resultOrderInfo = fromJson(result, ResultOrderInfo.class);
                if (!resultOrderInfo.isSuccess()) {
                    showToast(resultOrderInfo.getFriendlyMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                // Passes the text of tv_phonenum, which holds the merchant contact phone set by
                // the SKU reply, to the completion screen, then finishes this screen.
                bundle.putString("phoneNum", phoneNum.getText().toString());
                bundle.putString("orderName", "汽车保险");
                switchActivity(OrderCompleteActivity.class, bundle);
                finish();
                break;
            case GET_SHORT_MSG_CODE:
                com.zenvinia.ttxc.result.Result resultMsg = fromJson(result, com.zenvinia.ttxc.result.Result.class);
                if (!resultMsg.isSuccess()) {
                    showToast(resultMsg.getFriendlyMessage());
                    return;
                }
                // Only a successful code request starts the 60 s resend lock.
                startCountDownForNextSend();
                break;
            case UPLOAD_NOTIFY:
                ResultGetUploadNotify resultGetUploadNotify = fromJson(result, ResultGetUploadNotify.class);
                if (!resultGetUploadNotify.isSuccess()) {
                    showToast(resultGetUploadNotify.getFriendlyMessage());
                    return;
                }
                if (uploadNotifies.size() > 1) {
                    uploadNotifies.clear();
                }
                // The returned file list replaces uploadNotifies; submitData and onFinishUpload
                // later read the URL of its first entry.
                uploadNotifies = resultGetUploadNotify.getData().getFiles();
                // Hands control back to the inherited upload sequence.
                uploadNextPhoto(false);
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation before ordering: the left button hides the dialog and the right one calls
     * submitData.
     */
    private void showDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("返回修改");
        dialog.setRightButton("确定提交");
        TextView tvContent = new TextView(this);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextSize(16);
        tvContent.setText("是否确定提交信息并立即预约");
        tvContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tvContent);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                submitData();
            }
        });
        dialog.show();
    }

    private void submitData() {
        // Both collections are cleared first so a repeated submit does not carry entries from the
        // previous one.
        extraInfo.clear();
        skuData.clear();
        extraInfo.put("name", et_name.getText().toString());
        extraInfo.put("mobileNum", et_phone_num.getText().toString());
        extraInfo.put("vehicleFrameNum", et_car_num.getText().toString());
        extraInfo.put("engineType", et_engine_type.getText().toString());
        extraInfo.put("vechicleNum", et_vechicle_num.getText().toString());
        // The licence image is the URL of the first uploadNotifies entry, so at least one upload
        // must have finished; checkInfo requires a non-empty listPathImg before this dialog can
        // open.
        extraInfo.put("travelLicenseImg", uploadNotifies.get(0).getUrl());
        Gson gson = new Gson();
        // Serialized once, so every SKU entry carries the same JSON string rather than a nested
        // object.
        String json = gson.toJson(extraInfo);
        // One map per selected id, each with purchaseCount 1; for example, intNum [3, 7] yields
        // two maps with skuId 3 and 7 and the same extraInfo string.
        for (Integer i : intNum) {
            Map<String, Object> map = new HashMap<String, Object>();
            Integer skuId = i;
            map.put("purchaseCount", 1);
            map.put("extraInfo", json);
            map.put("skuId", skuId);
            skuData.add(map);
        }
        // initParams adds skuData and the phone and code fields to this request.
        loadData(API.GET_ECO_ORDER, false);
    }

    /**
     * Builds the compulsory and business groups, then the addition group, from the lists stored by
     * the SKU reply; an empty list hides its group instead.
     */
    private void createCheckBox() {
        if (skusOther.size() != 0) {
            int i = 0;
            for (final ResultInsuranceSkus.Data.Compulsion.Skus skus : skusOther) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(CarInsureActivity.this).inflate(R.layout.check_box_group, null);
                final CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.check_box);
                TextView check_content = (TextView) linearLayout.findViewById(R.id.check_content);
                check_content.setText(skus.getSkuName());
                // The id is the row's index in skusOther, which is how the listener finds its SKU;
                // ids restart at 0 in each group, so they are unique only within that group.
                checkBox.setId(i);
                flowViewGroup1.addView(linearLayout);
                i++;
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            skuId = skusOther.get(buttonView.getId()).getSkuId();
                            intNum.add(skuId);
                        } else {
                            Integer remove = skusOther.get(buttonView.getId()).getSkuId();
                            // If the same id was added more than once, for example from two
                            // groups, this removes a single occurrence.
                            intNum.remove(remove);
                        }
                    }
                });
            }
        } else {
            flowViewGroup1.setVisibility(View.GONE);
        }

        if (skusBusiness.size() != 0) {
            int i = 0;
            for (final ResultInsuranceSkus.Data.Business.Skus skus : skusBusiness) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(CarInsureActivity.this).inflate(R.layout.check_box_group, null);
                final CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.check_box);
                TextView check_content = (TextView) linearLayout.findViewById(R.id.check_content);
                check_content.setText(skus.getSkuName());
                checkBox.setId(i);
                flowViewGroup2.addView(linearLayout);
                i++;
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            skuId = skusBusiness.get(buttonView.getId()).getSkuId();
                            intNum.add(skuId);
                            // Only a business SKU that allows additional insurance affects the
                            // addition group: checking it unlocks the additions and rebuilds them.
                            if (skusBusiness.get(buttonView.getId()).getCanSelectAdditionalInsurance()) {
                                canCheck = true;
                                flowViewGroup3.removeAllViews();
                                createAdditionCheckBox();
                            }
                        } else {
                            Integer remove = skusBusiness.get(buttonView.getId()).getSkuId();
                            intNum.remove(remove);
                            // Unchecking such a SKU sets canCheck to false and rebuilds the
                            // additions as locked.
                            if (skusBusiness.get(buttonView.getId()).getCanSelectAdditionalInsurance()) {
                                canCheck = false;
                                // Rebuilding makes fresh, unchecked addition boxes, and ids
                                // added to intNum by the old boxes are dropped by the rebuild.
                                flowViewGroup3.removeAllViews();
                                createAdditionCheckBox();
                            }
                        }
                    }
                });
            }
        } else {
            flowViewGroup2.setVisibility(View.GONE);
        }
        // The first build of the addition group runs with canCheck false, so additions start
        // locked.
        createAdditionCheckBox();
    }

    private void createAdditionCheckBox() {
        // An empty addition list hides the group, and nothing in this class makes it visible
        // again.
        if (skusAddition.size() != 0) {
            // Removes each addition id from intNum before rebuilding, because the new boxes start
            // unchecked; each remove takes out one occurrence.
            for (ResultInsuranceSkus.Data.Addition.Skus oldSku : skusAddition) {
                Integer remove = oldSku.getSkuId();
                intNum.remove(remove);
            }
            int i = 0;
            for (ResultInsuranceSkus.Data.Addition.Skus skusAddintion : skusAddition) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(CarInsureActivity.this).inflate(R.layout.check_box_group, null);
                final CheckBox checkBox = (CheckBox) linearLayout.findViewById(R.id.check_box);
                TextView check_content = (TextView) linearLayout.findViewById(R.id.check_content);
                check_content.setText(skusAddintion.getSkuName());
                // Same index-as-id scheme as the other groups, here indexing skusAddition.
                checkBox.setId(i);
                // A locked box is not clickable, and its whole row shows the addition label as a
                // toast instead.
                if (canCheck) {
                    checkBox.setClickable(true);
                } else {
                    checkBox.setClickable(false);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showToast(toast);
                        }
                    });
                }
                flowViewGroup3.addView(linearLayout);
                i++;
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            skuId = skusAddition.get(buttonView.getId()).getSkuId();
                            intNum.add(skuId);
                        } else {
                            Integer remove = skusAddition.get(buttonView.getId()).getSkuId();
                            intNum.remove(remove);
                        }
                    }
                });
            }
        } else {
            flowViewGroup3.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the phone before requesting a code; an early return sends no request.
     */
    private void checkBeforeGetCaptcha() {
        phone = et_phone_num.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        } else if (!RegexUtil.checkMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        loadData(API.GET_SHORT_MSG_CODE, true);
    }

    protected void startCountDownForNextSend() {
        // Runs for 60 s in total with a tick every second; TimeCount updates the button on each
        // tick.
        TimeCount timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    @Override
    protected void onFinishUpload() {
        // Only the first returned URL is added, matching the limit of one photo.
        listPathImg.add(uploadNotifies.get(0).getUrl());
        photoAdapter.notifyDataSetChanged();

        // Hides the add button once the grid holds the maximum, which is 1 here.
        if (listPathImg.size() == getMaxPhotoNum()) {
            addPhotoContainer.setVisibility(View.GONE);
        }
        // Ends the progress indicator that processPhotosAndUpload showed.
        dismissProgressHUD();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_profile_back:
                onBackPressed();
                break;
            case R.id.car_iv_driving_license:
                // Zooms the sample licence bitmap out from the tapped view's current geometry.
                updateImg(bp, addcontainer.getInfo());
                break;
            case R.id.btn_submit:
                // All field checks happen in checkInfo; the order is sent only after login and the
                // confirm dialog.
                checkInfo();
                break;
            case R.id.get_code:
                checkBeforeGetCaptcha();
                break;
            case R.id.my_profile_rl_add_photo_container:
                // Opens the camera-or-gallery action sheet.
                mAlertView.show();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * @param bitmap 本地 Bitmap 图片
     * @param info   from 图片 的 info
     */
    private void updateImg(Bitmap bitmap, Info info) {
        // Single-page overlay: stores the origin geometry for the close animation, resets the
        // pager contents and shows the bitmap in one PhotoView.
        infoTo = info;
        currentPos = 0;
        viewContainer.clear();
        final PhotoView view = new PhotoView(this);
        view.enable();
        view.setImageBitmap(bitmap);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBg.startAnimation(out);
                // Tapping the enlarged image fades the backdrop out and animates the view back to
                // infoTo, then the overlay hides and the form reappears.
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
        // Starts the open animation from the tapped view's geometry.
        viewContainer.get(0).animaFrom(infoTo);
        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                // This overlay has exactly one page.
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
        // Overlay and form swap visibility, so only one of them is shown.
        mParent.setVisibility(View.VISIBLE);
        scr.setVisibility(View.GONE);
    }

    /**
     * Checks run in order and only the first failing one shows its toast: selection, name, phone,
     * code, plate, frame number, engine number, then licence photo.
     */
    private void checkInfo() {
        if (intNum.size() == 0) {
            showToast("请选择保险类型");
        } else if (TextUtils.isEmpty(et_name.getText().toString())) {
            showToast("请输入投保人姓名");
        } else if (TextUtils.isEmpty(et_phone_num.getText().toString())) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(et_auth_code.getText().toString())) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(et_vechicle_num.getText().toString())) {
            showToast("请输入车牌号");
        } else if (TextUtils.isEmpty(et_car_num.getText().toString())) {
            showToast("请输入车驾号");
        } else if (et_car_num.getText().toString().length() > 0 && et_car_num.getText().toString().length() < 17) {
            showToast("车驾号不足17位");
        } else if (TextUtils.isEmpty(et_engine_type.getText().toString())) {
            showToast("请输入发动机号");
        } else if (listPathImg.size() == 0) {
            showToast("请上传行驶证照片");
        } else {
            if (!F.isLogin()) {
                // Without login, the login screen opens with request code 1; onActivityResult
                // below acts only on codes 5 and 6, so submit must be pressed again after logging
                // in.
                switchActivityForResult(LoginActivity.class, 1, null);
            } else {
                showDialog();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tracks the visible page of the zoom pager.
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSelectPhotoDelete(int position) {
        // The grid's delete action asks for confirmation first.
        showDeleteDialog(position);
    }

    private void showDeleteDialog(final int position) {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定");
        TextView tvContent = new TextView(this);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextSize(16);
        tvContent.setText("是否确定删除照片");
        tvContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tvContent);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                // position must be valid in both imagePathList and listPathImg, because the same
                // index is removed from each.
                imagePathList.remove(position);
                // The inherited clearTemp runs between the two removals.
                clearTemp();
                listPathImg.remove(position);
                // A lone "image_add_url" placeholder is not a photo, so it is removed and the
                // empty check below can show the add button again.
                if (listPathImg.size() == 1 && listPathImg.contains("image_add_url")) {
                    listPathImg.remove("image_add_url");
                }
                if (listPathImg.size() == 0) {
                    addPhotoContainer.setVisibility(View.VISIBLE);
                }
                photoAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    @Override
    public void onSelectPhotoZoomIn(int position) {
        // Opens the overlay at the tapped photo; the close animation targets the background
        // PhotoView geometry captured in initView, not the grid cell.
        browsePhotos(listPathImg, position, info);
    }

    /**
     * 保险图片放大
     */
    public void browsePhotos(final List<String> photos, final int index, final Info info) {
        // The info parameter shadows the field of the same name.
        infoTo = info;
        currentPos = index;
        viewContainer.clear();
        // One PhotoView per path, tagged with its path and loaded through ImageLoaderUtil with the
        // placeholder options from initView.
        for (String photo : photos) {
            final PhotoView view = new PhotoView(this);
            view.setTag(photo.toString());
            ImageLoaderUtil.display(this, photo, view, photoOptions);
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
                            scr.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            viewContainer.add(view);
        }

        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                // The page count follows the list passed in, and the loop above put one view per
                // entry into viewContainer.
                return photos.size();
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
        // index must be below photos.size() for the pager to open on that page.
        mPhotoPager.setCurrentItem(index);
        mIndicator.setViewPager(mPhotoPager);
        scr.setVisibility(View.GONE);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTimeSelect(Date date) {
    }

    @Override
    public void onItemClick(Object obj, int position) {
        // Positions 0 and 1 match the action sheet's two buttons; -1 is cancel and does nothing.
        switch (position) {
            case 0://拍照
                takePhoto();
                break;

            case 1://从手机选择
                selectPhoto();
                break;

            case -1://取消

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; code 5 is marked as the camera capture and code 6
        // as the gallery pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: // 拍照
                    addCapturePhoto();
                    // The upload runs even when addCapturePhoto returned early at the limit, and
                    // it then compresses and uploads whatever imagePathList already holds.
                    processPhotosAndUpload();
                    break;
                case 6://从手机选择图片
                    addSelectPhoto(intent);
                    processPhotosAndUpload();
                    break;
                default:
                    break;
            }
        }
    }

    private void addCapturePhoto() {
        // Drops the placeholder before the limit check so it is not counted as a photo.
        if (listPathImg.contains("image_add_url")) {
            listPathImg.remove("image_add_url");
        }
        // At the limit, the toast shows and the inherited capturePhotoPath is not queued.
        if (listPathImg.size() == getMaxPhotoNum()) {
            showToast("最多可添加" + getMaxPhotoNum() + "张图片");
            return;
        }
        imagePathList.add(capturePhotoPath);
    }

    private void addSelectPhoto(Intent intent) {
        // Only the result code 100 carries picked paths; any other value is ignored.
        int code = intent.getIntExtra("code", -1);
        switch (code) {
            case 100:
                if (listPathImg.contains("image_add_url")) {
                    listPathImg.remove("image_add_url");
                }
                List<String> path = intent.getStringArrayListExtra("path");
                // Paths already queued are skipped, and adding stops at the limit; for example,
                // with a limit of 1 and an empty queue, picking a and b queues a and shows the
                // toast for b.
                for (String filepath : path) {
                    if (imagePathList.contains(filepath)) {
                        continue;
                    }
                    if (imagePathList.size() == getMaxPhotoNum()) {
                        showToast("最多可添加" + getMaxPhotoNum() + "张图片");
                        break;
                    }
                    imagePathList.add(filepath);
                }
                break;
            default:
                break;
        }
    }

    private void processPhotosAndUpload() {
        // Compression runs off the UI thread, and the upload request starts back on it afterwards,
        // with the progress indicator showing in between.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgressHUD();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Every queued path is compressed on each run, including paths queued by earlier
                // picks.
                for (String photoPath : imagePathList) {
                    compressPhoto(photoPath);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // initParams adds fileUploads to UPLOAD_NOTIFY, and disposeResult continues the
                // upload from its reply.
                loadData(API.UPLOAD_NOTIFY, false);
            }

        }.execute();
    }

    @Override
    protected int getMaxPhotoNum() {
        // The limit of one photo applies in addCapturePhoto, addSelectPhoto and onFinishUpload.
        return 1;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_insure;
    }

    @Override
    public void onSelectPhoto(int position) {

    }

    /**
     * Countdown for the code button: keeps it disabled while running and restores its label when
     * finished.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setEnabled(false);
            // Shows whole seconds by integer division; for example, 42500 ms left shows 42.
            String remainTime = millisUntilFinished / 1000 + "秒";
            get_code.setText(remainTime + "后重试");
        }

        @Override
        public void onFinish() {
            // Re-enables the button so a new code can be requested.
            get_code.setEnabled(true);
            get_code.setText("获取验证码");
        }
    }
}
