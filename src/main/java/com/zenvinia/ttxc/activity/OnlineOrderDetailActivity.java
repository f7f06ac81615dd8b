/*
 * Shows the read-only details of one enrollment order that arrives in the launching intent. init
 * first runs initView, which looks up every view, hides each optional section and builds the two
 * image display option sets. loadExtraData then reads the serialized EnrollmentHistory, fills the
 * text views, turns optional rows back on where the order has data, and starts the photo loads.
 * setListener then wires the back button. The order matters: loadExtraData writes into view fields
 * and uses the option sets that initView assigns, so running it first would dereference null
 * fields.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.util.ActivityUtils;

/**
 * Implements View.OnClickListener so that every id registered in setListener is routed to this
 * class's onClick.
 */
public class OnlineOrderDetailActivity extends DataLoadActivity implements View.OnClickListener {

    private String paytypeTxt;               // 分期还是全款
    private String paytypeTxt2;              // 刚开始支付是的方式
    private TextView text_pay_type;
    private TextView text_pay_type_2;
    private TextView phoneNum;
    private String referrerMobile;
    private String orderId;
    private String bdPromotion;
    private String admissionDepartmentName;
    private TextView text_zhao;
    private TextView hukou;
    private TextView text_name;
    private TextView text_phone;
    private TextView text_idtype;
    private TextView text_card;
    private TextView text_address;
    private TextView text_busLinename;
    private TextView text_price;
    private TextView tvMotorBike;
    private String accountType;
    private TextView text_carTypeChoose;
    private TextView text_realprice;
    private String trainingTimeId;
    private String trainingTime;
    private DisplayImageOptions photoOptions;
    private DisplayImageOptions avaPhotoOptions;

    private TextView text_orderId;
    private TextView text_order_expiration_time;
    private LinearLayout showPhone;
    private LinearLayout layout_zhao;
    private LinearLayout layout_residence;
    /**
     * Only loadExtraData sets this: 0 when the ID front, ID back and avatar image URLs are all
     * empty, otherwise 1. It chooses the branch of the photo switch.
     */
    private int enrollmentTemplate;
    private int drivingSchoolId;
    private String huType;
    private String price;
    /**
     * The order passed in the intent extras. Nearly every displayed value and every visibility
     * decision in loadExtraData is read from it.
     */
    private EnrollmentOrders.Data.EnrollmentHistory enrollmentHistory;
    private String realprice;
    private String jdBaiTiaoRealPrice;    // 分期金额
    private int isMotorbike;    // 摩托车车型
    private String ApplicationType;

    private TextView text_train_time;    // 培训时间
    private TextView text_finish_time;   // 结束时间
    private String finishTime;           // 结束时间
    private String pickUpAddress;        // 上车地点
    private LinearLayout layout_pay_type_2;
    private LinearLayout ll_coupons_quankuan;
    private LinearLayout ll_group_quankuan;
    private TextView text_coupons_amount;
    private TextView text_group_amount;
    private TextView text_coupons_first_amount;
    private TextView text_group_first_amount;
    private LinearLayout layout_photo;

    private LinearLayout layout_from;
    private LinearLayout layout_from_info;
    /**
     * These three start as empty strings but are replaced by the getters' return values. Later
     * checks therefore use TextUtils.isEmpty, which treats null and "" alike.
     */
    private String comeFromStr = "";
    private String comeFromInfo = "";
    private String employeeName = "";
    private TextView tv_from_str;
    private TextView tv_from;
    private TextView tv_address;
    private TextView tv_from_info;
    private String paymentAmount;
    /**
     * Held as a float but shown with its fraction truncated by an int cast in loadExtraData.
     */
    private float paymentPoint;
    private TextView tv_use_point;
    private float paymentPointEqualMoeny;
    private LinearLayout layout_motor_class_photo;
    private ImageView iv_avatar;
    private ImageView iv_id_rontimg;
    private ImageView iv_id_backimg;
    private ImageView iv_residence_rontimg;
    private ImageView iv_residence_backimg;

    private ImageView iv_motorbikeLicenseImg;
    private ImageView iv_motorbikeViceLicenseImg;
    private String motorbikeLicenseImg;
    private String motorbikeViceLicenseImg;

    private LinearLayout layout_text_motor_type;    // 摩托车车型布局
    private LinearLayout layout_train_time;    // 培训时间布局
    private LinearLayout layout_address;       // 上车地点布局
    private LinearLayout layout_finish_time;       // 结束时间布局

    private String idFrontImg;
    private String idBackImg;
    private String avatarImg;
    private String residencePermitFrontImg;
    private String residencePermitBackImg;


    @Override
    protected void init() {

        // Registers this screen with the shared ActivityUtils instance before any view work
        // begins.
        ActivityUtils.getInstance().pushActivity(this);
        initView();
        loadExtraData();
        setListener();
    }

    /**
     * Copies values from the order into fields and views and decides which optional rows appear.
     * With no extras bundle nothing runs, and the screen keeps the hidden defaults that initView
     * set. It expects the extras to hold the order under the key "EnrollmentHistory", because
     * every step after the lookup calls methods on it.
     */
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        String busLinename;
        String cerAddress;
        String cerNumber;
        String phoneNum;
        String cerTypeName;
        String trainPriceName;
        String name;
        if (bundle != null) {
            enrollmentHistory = (EnrollmentOrders.Data.EnrollmentHistory) bundle.getSerializable("EnrollmentHistory");

            paytypeTxt2 = enrollmentHistory.getPayTypeTxt();
            name = enrollmentHistory.getName();
            phoneNum = enrollmentHistory.getPhoneNum();
            cerNumber = enrollmentHistory.getCerNumber();
            cerAddress = enrollmentHistory.getCerAddress();
            cerTypeName = enrollmentHistory.getCerTypeName();
            trainPriceName = enrollmentHistory.getTrainPriceName();
            busLinename = enrollmentHistory.getBusLineName();
            price = enrollmentHistory.getOriginalPrice();
            jdBaiTiaoRealPrice = enrollmentHistory.getJdBaiTiaoRealPrice();
            drivingSchoolId = enrollmentHistory.getDrivingSchoolId();
            realprice = enrollmentHistory.getRealPrice();
            referrerMobile = enrollmentHistory.getReferrerMobile();
            orderId = enrollmentHistory.getOrderId();
            admissionDepartmentName = enrollmentHistory.getAdmissionDepartmentName();
            accountType = enrollmentHistory.getNativeNamedt();
            isMotorbike = enrollmentHistory.getIsMotorbike();
            ApplicationType = enrollmentHistory.getApplicationType();
            // Concatenating with "" gives the string form, so a null type would read "null". The
            // motorcycle type row is hidden further down whenever the type is empty.
            tvMotorBike.setText(ApplicationType + "");
            trainingTime = enrollmentHistory.getTrainingTime();              // 培训时间
            finishTime = enrollmentHistory.getFinishTime();                  // 结束时间
            pickUpAddress = enrollmentHistory.getPickUpAddress();            // 上车地点
            // 优惠券
            if (!enrollmentHistory.isSupportFirstAmount()) {
                // When the first amount is not supported, the group first discount reads -￥0
                // whatever coupon value is stored.
                text_group_first_amount.setText("-￥0");
            } else {
                text_group_first_amount.setText("-￥" + enrollmentHistory.getCouponFirstAmount());
            }
            text_coupons_first_amount.setText("-￥" + enrollmentHistory.getPreCouponFirstAmount());
            text_group_amount.setText("-￥" + enrollmentHistory.getCouponSedAmount());
            text_coupons_amount.setText("-￥" + enrollmentHistory.getPreCouponSedAmount());
            // These coupon rows are only ever switched on here and rely on initView having hidden
            // them. For example, a pre-coupon first amount of 0 and a second amount of 50 shows
            // the row with -￥0 and -￥50.
            if (enrollmentHistory.getPreCouponFirstAmount() != 0 || enrollmentHistory.getPreCouponSedAmount() != 0) {
                ll_coupons_quankuan.setVisibility(View.VISIBLE);
            }
            if (enrollmentHistory.getCouponFirstAmount() != 0 || enrollmentHistory.getCouponSedAmount() != 0) {
                ll_group_quankuan.setVisibility(View.VISIBLE);
            }

            // 上车地点
            if (!TextUtils.isEmpty(pickUpAddress)) {
                // The pick-up address, training time and finish time rows each appear only when
                // their string is non-empty; otherwise they stay hidden from initView.
                layout_address.setVisibility(View.VISIBLE);
                tv_address.setText(pickUpAddress);
            }

            // 培训时间
            if (!TextUtils.isEmpty(trainingTime)) {
                layout_train_time.setVisibility(View.VISIBLE);
                text_train_time.setText(trainingTime);
            }

            if (!TextUtils.isEmpty(finishTime)) {
                layout_finish_time.setVisibility(View.VISIBLE);
                text_finish_time.setText(finishTime);
            }
            // 来源
            comeFromStr = enrollmentHistory.getComeFrom();
            comeFromInfo = enrollmentHistory.getComeFromInfo();
            employeeName = enrollmentHistory.getEmployeeName();
            // 照片
            idFrontImg = enrollmentHistory.getIdFrontImg();
            idBackImg = enrollmentHistory.getIdBackImg();
            avatarImg = enrollmentHistory.getAvatarImg();
            residencePermitFrontImg = enrollmentHistory.getResidencePermitFrontImg();  // 居住证正面
            residencePermitBackImg = enrollmentHistory.getResidencePermitBackImg();    // 居住证反面
            motorbikeLicenseImg = enrollmentHistory.getMotorbikeLicenseImg();    // 摩托车驾驶证正主页
            motorbikeViceLicenseImg = enrollmentHistory.getMotorbikeViceLicenseImg();    // 摩托车驾驶证副页

            // Example: an order with only an avatar URL gets template 1. An order with no ID or
            // avatar images gets 0 even if it has residence or motorcycle licence images, but
            // those motorcycle images can still appear through the separate checks after the
            // switch.
            if (TextUtils.isEmpty(idFrontImg) && TextUtils.isEmpty(idBackImg) && TextUtils.isEmpty(avatarImg)) {
                enrollmentTemplate = 0;    // 无照片
            } else {
                enrollmentTemplate = 1;    // 有照片
            }
            paymentAmount = enrollmentHistory.getPaymentAmount();
            paymentPoint = enrollmentHistory.getPaymentPoint() ;
            paymentPointEqualMoeny = enrollmentHistory.getPaymentPointEqualMoeny();
            // Both values must be non-zero to show the points line. Example: 150.7 points worth
            // 1.5 displays "150积分   抵￥1" because both casts truncate. If either value is 0, the
            // text is "否".
            if(paymentPoint != 0 && paymentPointEqualMoeny != 0){
                tv_use_point.setText((int)paymentPoint + "积分   抵￥" + (int)paymentPointEqualMoeny);
            }else {
                tv_use_point.setText("否");
            }
            // The referrer phone row appears only when a referrer mobile exists and the order has
            // no come-from source. Every other case hides it.
            if (!TextUtils.isEmpty(referrerMobile) && TextUtils.isEmpty(comeFromStr)) {
                this.phoneNum.setText(referrerMobile);
                showPhone.setVisibility(View.VISIBLE);
            } else {
                showPhone.setVisibility(View.GONE);
            }
            // Turns a null department name into an empty string so the label is blank.
            if (admissionDepartmentName == null) {
                admissionDepartmentName = "";
            }
            text_zhao.setText(admissionDepartmentName + "");
            hukou.setText(accountType);
            text_name.setText(name);
            text_phone.setText(phoneNum);
            text_idtype.setText(cerTypeName);
            text_card.setText(cerNumber);
            text_address.setText(cerAddress);
            // The list price comes from getSkuPrice, not from the stored originalPrice field. The
            // paid amount shown below comes from paymentAmount, not realprice.
            text_price.setText("￥" + enrollmentHistory.getSkuPrice());
            text_busLinename.setText(busLinename);
            text_carTypeChoose.setText(trainPriceName);
            text_realprice.setText("￥" + paymentAmount);
            text_orderId.setText(orderId);

            // The main payment type label depends only on isSupportStages: staged orders read
            // "代收款" and all others "全款支付".
            if (enrollmentHistory.isSupportStages()) {
                paytypeTxt = "代收款";
            } else {
                paytypeTxt = "全款支付";
            }


            // The initial payment method row is visible only when that text is non-empty. The text
            // itself is set in both cases.
            if (TextUtils.isEmpty(paytypeTxt2)) {
                layout_pay_type_2.setVisibility(View.GONE);
            } else {
                layout_pay_type_2.setVisibility(View.VISIBLE);
            }

            text_pay_type_2.setText(paytypeTxt2);


            text_pay_type.setText(paytypeTxt);
            // Template 0 shows only the admission department section. Template 1 also shows the
            // photo section and loads the images. Any other value leaves both sections hidden as
            // initView left them.
            switch (enrollmentTemplate) {
                case 0:
                    layout_zhao.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 3:
                case 4:
                    layout_zhao.setVisibility(View.VISIBLE);
                    layout_photo.setVisibility(View.VISIBLE);
                    // The two ID card images use photoOptions and the other five use
                    // avaPhotoOptions. The two option sets differ only in their placeholder
                    // drawable.
                    ImageLoaderUtil.display(OnlineOrderDetailActivity.this, idFrontImg, iv_id_rontimg, photoOptions);
                    ImageLoaderUtil.display(OnlineOrderDetailActivity.this, idBackImg, iv_id_backimg, photoOptions);
                    ImageLoaderUtil.display(OnlineOrderDetailActivity.this, avatarImg, iv_avatar, avaPhotoOptions);
                    ImageLoaderUtil.display(OnlineOrderDetailActivity.this, residencePermitFrontImg, iv_residence_rontimg, avaPhotoOptions);
                    ImageLoaderUtil.display(OnlineOrderDetailActivity.this, residencePermitBackImg, iv_residence_backimg, avaPhotoOptions);
                    ImageLoaderUtil.display(OnlineOrderDetailActivity.this, motorbikeLicenseImg, iv_motorbikeLicenseImg, avaPhotoOptions);
                    ImageLoaderUtil.display(OnlineOrderDetailActivity.this, motorbikeViceLicenseImg, iv_motorbikeViceLicenseImg, avaPhotoOptions);
                    // Each of these image views is visible only when its URL is non-empty. The ID
                    // front and back views are not toggled individually and keep their layout
                    // visibility.
                    if (!TextUtils.isEmpty(residencePermitFrontImg)) {
                        iv_residence_rontimg.setVisibility(View.VISIBLE);
                    } else {
                        iv_residence_rontimg.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(residencePermitBackImg)) {
                        iv_residence_backimg.setVisibility(View.VISIBLE);
                    } else {
                        iv_residence_backimg.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(motorbikeLicenseImg)) {
                        iv_motorbikeLicenseImg.setVisibility(View.VISIBLE);
                    } else {
                        iv_motorbikeLicenseImg.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(motorbikeViceLicenseImg)) {
                        iv_motorbikeViceLicenseImg.setVisibility(View.VISIBLE);
                    } else {
                        iv_motorbikeViceLicenseImg.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(avatarImg)) {
                        iv_avatar.setVisibility(View.VISIBLE);
                    } else {
                        iv_avatar.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(motorbikeLicenseImg) && TextUtils.isEmpty(motorbikeViceLicenseImg) && TextUtils.isEmpty(idFrontImg)
                            && TextUtils.isEmpty(idBackImg) && TextUtils.isEmpty(avatarImg)) {
                        layout_photo.setVisibility(View.GONE);
                    }
                    break;
            }

            // 摩托车驾照正页
            if (TextUtils.isEmpty(motorbikeLicenseImg)) {
                iv_motorbikeLicenseImg.setVisibility(View.GONE);
            } else {
                iv_motorbikeLicenseImg.setVisibility(View.VISIBLE);
                layout_motor_class_photo.setVisibility(View.VISIBLE);
            }

            // 摩托车驾照副页
            if (TextUtils.isEmpty(motorbikeViceLicenseImg)) {
                iv_motorbikeViceLicenseImg.setVisibility(View.GONE);
            } else {
                iv_motorbikeViceLicenseImg.setVisibility(View.VISIBLE);
                layout_motor_class_photo.setVisibility(View.VISIBLE);
            }

            // 摩托车车型
            if (isMotorbike == 1) {
                layout_text_motor_type.setVisibility(View.VISIBLE);
            } else {
                layout_text_motor_type.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(ApplicationType)) {
                layout_text_motor_type.setVisibility(View.GONE);
            }

            // The source section appears only when the order names a source. The info line joins
            // the source info and the employee name with eight spaces, and that line is shown only
            // when the source info is non-empty.
            if (!TextUtils.isEmpty(comeFromStr)) {
                tv_from_str.setText(comeFromStr);
                tv_from_info.setText(comeFromInfo + "        " + employeeName);

                if (!TextUtils.isEmpty(comeFromInfo)) {
                    layout_from_info.setVisibility(View.VISIBLE);
                } else {
                    layout_from_info.setVisibility(View.GONE);
                }
                layout_from.setVisibility(View.VISIBLE);
                // comeFromStr is non-null here because isEmpty returned false. The label is chosen
                // by exact text match, and any unmatched source, as well as "其他" and "介绍人电话", gets
                // "来源备注：".
                if (comeFromStr.equals("员工介绍")) {
                    tv_from.setText("员工编号：");
                } else if (comeFromStr.equals("学员介绍")) {
                    tv_from.setText("介绍人手机号：");
                } else if (comeFromStr.equals("媒体了解")) {
                    tv_from.setText("媒体名称：");
                } else if (comeFromStr.equals("就近报名")) {
                    tv_from.setText("就近报名点：");
                } else if (comeFromStr.equals("其他") || comeFromStr.equals("介绍人电话")) {
                    tv_from.setText("来源备注：");
                } else {
                    tv_from.setText("来源备注：");
                }

            } else {
                layout_from.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attaches this activity as click listener to each id in the array. Only the back button is
     * listed, so any id added here also needs a matching case in onClick.
     */
    private void setListener() {
        int[] ids = new int[]{R.id.btn_back};

        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Looks up every view and hides each optional section up front. This way loadExtraData only
     * has to switch sections on when the order has data for them. It also builds the two image
     * option sets, so it must run before loadExtraData.
     */
    private void initView() {

        text_coupons_amount = (TextView) findViewById(R.id.text_coupons_amount);        // 满减卡金额
        text_group_amount = (TextView) findViewById(R.id.text_group_amount);            // 团购卡金额
        text_coupons_first_amount = (TextView) findViewById(R.id.text_coupons_first_amount);            // 报名优惠券金额
        text_group_first_amount = (TextView) findViewById(R.id.text_group_first_amount);                // 团购卡金额

        tv_use_point = (TextView)findViewById(R.id.tv_use_point);
        text_pay_type = (TextView) findViewById(R.id.text_pay_type);
        text_zhao = (TextView) findViewById(R.id.text_zhao);
        text_name = (TextView) findViewById(R.id.text_name);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_idtype = (TextView) findViewById(R.id.text_idtype);
        text_card = (TextView) findViewById(R.id.text_card);
        text_address = (TextView) findViewById(R.id.text_address);
        text_busLinename = (TextView) findViewById(R.id.text_busLinename);
        text_price = (TextView) findViewById(R.id.text_price);
        tvMotorBike = (TextView) findViewById(R.id.text_motor_Type);
        text_carTypeChoose = (TextView) findViewById(R.id.text_carTypeChoose);
        text_realprice = (TextView) findViewById(R.id.text_realprice);
        hukou = (TextView) findViewById(R.id.text_hukou);
        // 订单到期时间
        text_order_expiration_time = (TextView) findViewById(R.id.order_expiration_time);
        text_orderId = (TextView) findViewById(R.id.text_orderId);
        showPhone = (LinearLayout) findViewById(R.id.show_phone);

        layout_zhao = (LinearLayout) findViewById(R.id.layout_zhao);
        layout_zhao.setVisibility(View.GONE);

        layout_residence = (LinearLayout) findViewById(R.id.layout_residence);
        phoneNum = (TextView) findViewById(R.id.text_phone_num);
        text_train_time = (TextView) findViewById(R.id.text_train_time);
        text_finish_time = (TextView) findViewById(R.id.text_finish_time);

        text_pay_type_2 = (TextView) findViewById(R.id.text_pay_type_2);

        ll_coupons_quankuan = (LinearLayout) findViewById(R.id.ll_coupons_quankuan);
        ll_group_quankuan = (LinearLayout) findViewById(R.id.ll_group_quankuan);
        // The coupon rows start hidden. loadExtraData shows them only when a matching coupon
        // amount is non-zero.
        ll_group_quankuan.setVisibility(View.GONE);

        ll_coupons_quankuan.setVisibility(View.GONE);

        layout_pay_type_2 = (LinearLayout) findViewById(R.id.layout_pay_type_2);
        layout_pay_type_2.setVisibility(View.GONE);
        layout_photo = (LinearLayout) findViewById(R.id.layout_photo);


        layout_from = (LinearLayout) findViewById(R.id.layout_from);
        layout_from_info = (LinearLayout) findViewById(R.id.layout_from_info);
        layout_motor_class_photo = (LinearLayout) findViewById(R.id.layout_motor_class_photo);
        layout_motor_class_photo.setVisibility(View.GONE);

        layout_text_motor_type = (LinearLayout) findViewById(R.id.layout_text_motor_type);
        layout_train_time = (LinearLayout) findViewById(R.id.layout_train_time);
        layout_finish_time = (LinearLayout) findViewById(R.id.layout_finish_time);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_address.setVisibility(View.GONE);
        layout_finish_time.setVisibility(View.GONE);
        layout_train_time.setVisibility(View.GONE);
        layout_text_motor_type.setVisibility(View.GONE);

        layout_from_info.setVisibility(View.GONE);
        layout_from.setVisibility(View.GONE);
        layout_photo.setVisibility(View.GONE);

        tv_from_str = (TextView) findViewById(R.id.tv_from_str);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_from_info = (TextView) findViewById(R.id.tv_from_info);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_id_rontimg = (ImageView) findViewById(R.id.iv_id_rontimg);
        iv_id_backimg = (ImageView) findViewById(R.id.iv_id_backimg);
        iv_residence_rontimg = (ImageView) findViewById(R.id.iv_residence_rontimg);
        iv_residence_backimg = (ImageView) findViewById(R.id.iv_residence_backimg);
        iv_motorbikeLicenseImg = (ImageView) findViewById(R.id.iv_motorbikeLicenseImg);
        iv_motorbikeViceLicenseImg = (ImageView) findViewById(R.id.iv_motorbikeViceLicenseImg);
        // The options used for the avatar, residence permit and motorcycle licence images. The
        // same placeholder covers loading, an empty URI and failure. Results are cached in memory
        // and on disk. RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap
        // memory at the cost of alpha.
        avaPhotoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The same settings with a different placeholder, used only for the two ID card images.
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.car_banner_default)
                .showImageForEmptyUri(R.mipmap.car_banner_default)
                .showImageOnFail(R.mipmap.car_banner_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered in setListener, so this is the only handled id; it
        // behaves like the system back key.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_online_order_detail;
    }
}
