/*
 * Shows a read-only summary of a driving-school signup order, built entirely from the launching
 * intent's extras, and then passes the order on to ConfirmPaymentActivity. init runs three steps
 * in order. initView binds every view, hides the optional sections and builds the two image
 * display option sets. loadExtraData then reads the extras, fills the texts and decides which
 * sections to show. setListener last wires the back and next buttons. loadExtraData depends on
 * views and options created in initView, so that order must hold. It ends by calling updatePrice,
 * which overwrites some amount texts with net values after discounts. onClick reuses the incoming
 * extras and adds the order fields for the payment screen.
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
import com.zenvinia.ttxc.util.ActivityUtils;

/**
 * 确认报名信息页面
 */
public class ConfirmSignupActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * Discount rows, hidden in initView and shown by loadExtraData only when a matching amount is
     * nonzero; each fenqi/quankuan pair is always toggled together.
     */
    private LinearLayout ll_coupons_fenqi, ll_coupons_quankuan, ll_group_fenqi, ll_group_quankuan;
    /**
     * Each field and its "1" twin receive the same negated discount text, one per payment-layout
     * variant.
     */
    private TextView text_coupons_first_amount, text_coupons_first_amount1, text_coupons_amount, text_coupons_amount1, text_group_first_amount, text_group_first_amount1, text_group_amount, text_group_amount1;
    private LinearLayout ll_fenqi, ll_quankuan;
    private TextView tv_pay_type;
    private String orderInfo;
    private String orderId;
    /**
     * Parsed from a string extra after stripping "￥", then forwarded to the next screen as a
     * float.
     */
    private float realprice;
    /**
     * Forwarded unchanged under the key "originalPrice".
     */
    private String price;
    private String jdBaiTiaoRealPrice;
    private TextView text_zhao, hukou, text_name, text_phone, text_idtype, text_card, text_address, text_busLinename, text_price;
    private TextView text_carTypeChoose, text_firstAmount, text_firstAmount1, text_secondAmount, text_realprice, text_order_expiration_time, text_orderId, text_effectiveHour;
    private TextView text_motor_Type, text_train_time, text_finish_time;
    private String bdPromotion;
    private LinearLayout showPhone, layout_zhao, layout_photo, layout_from, layout_from_info, layout_residence, layout_text_motor_type, layout_train_time, layout_finish_time;
    private TextView phoneNum;
    private int drivingSchoolId;
    private String finishTime;//结業時間
    private String finishTimeId;
    private String trainingTime;//培訓時間
    private String trainingTimeId;
    private String ApplicationType;

    /**
     * The "" default matters: an empty comeFromStr hides the source section and lets the referrer
     * phone row appear instead.
     */
    private String comeFromStr = "";
    private String referrerMobile;
    private String admissionDepartmentName;
    private String accountType;
    private String expireTime;
    /**
     * Selects the photo handling in loadExtraData; only 1, 3 and 4 show images.
     */
    private int enrollmentTemplate;
    private String comeFromInfo = "";
    private String employeeName = "";
    private String effectiveHour;
    private ImageView iv_id_rontimg, iv_id_backimg, iv_residence_rontimg, iv_residence_backimg, iv_avatar, iv_motorbikeLicenseImg, iv_motorbikeViceLicenseImg;
    private String idFrontImg, idBackImg, avatarImg, residencePermitFrontImg, residencePermitBackImg, motorbikeLicenseImg, motorbikeViceLicenseImg;
    private DisplayImageOptions photoOptions, avaPhotoOptions;
    private TextView tv_from, tv_from_info, tv_from_str;
    private TextView tv_use_point;
    /**
     * Filled via getBoolean with a false default, so a missing extra reads as "not used".
     */
    private Boolean usePoint;
    private String usePointStr;
    /**
     * The motor-type row is shown only when this is 1 and ApplicationType is non-empty.
     */
    private int isMotorbike;

    /**
     * These start at 0 and are reloaded with getBoolean/getDouble, which give false/0.0 for absent
     * keys; a zero discount hides its rows.
     */
    private boolean payByStages = false;//是否分期支付
    private double firstAmount = 0;//首付金额
    private double secondAmount = 0;//尾款
    private double groupAmount = 0;//拼课尾款支付金额
    private double groupFirstAmount = 0;//拼课首付支付金额
    private double couponsDJ = 0;//抵价券金额
    private double couponsYH = 0;//优惠券金额

    @Override
    protected int getLayoutResID() {
        return (R.layout.activity_confirm_signup);
    }

    @Override
    protected void init() {
        // Hands this instance to the ActivityUtils singleton before any views are bound.
        ActivityUtils.getInstance().pushActivity(this);
        initView();
        loadExtraData();
        setListener();
    }

    /**
     * Copies every extra into fields or views, then sets section visibility. With no extras it
     * returns early, so views keep the hidden defaults from initView.
     */
    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        String name = extras.getString("name");
        String phone = extras.getString("phone");
        String card = extras.getString("card");
        String address = extras.getString("address");
        String idType = extras.getString("idType");
        String carTypeChoose = extras.getString("carTypeChoose");
        String busRoute = extras.getString("busRoute");
        price = extras.getString("price");
        jdBaiTiaoRealPrice = extras.getString("jdBaiTiaoRealPrice");
        drivingSchoolId = extras.getInt("drivingSchoolId");
        // The "realprice" extra must be present and numeric once "￥" is removed, e.g. "￥3200"
        // gives 3200.0; otherwise init throws.
        realprice = Float.parseFloat(extras.getString("realprice").replace("￥", ""));
        // Only referrerMobile, admissionDepartmentName and comeFromStr get "" defaults here; other
        // absent string extras are null.
        referrerMobile = extras.getString("referrerMobile", "");
        bdPromotion = extras.getString("bdPromotion");
        orderInfo = extras.getString("orderInfo");
        orderId = extras.getString("orderId");
        effectiveHour = extras.getString("effectiveHour");
        expireTime = extras.getString("expireTime");
        admissionDepartmentName = extras.getString("admissionDepartmentName", "");
        accountType = extras.getString("accountType");
        enrollmentTemplate = extras.getInt("enrollmentTemplate");
        comeFromStr = extras.getString("comeFromStr", "");
        comeFromInfo = extras.getString("comeFromInfo");
        employeeName = extras.getString("employeeName");
        idFrontImg = extras.getString("idFrontImg");
        idBackImg = extras.getString("idBackImg");
        avatarImg = extras.getString("avatarImg");
        residencePermitFrontImg = extras.getString("residencePermitFrontImg");
        residencePermitBackImg = extras.getString("residencePermitBackImg");
        usePoint = extras.getBoolean("usePoint", false);
        usePointStr = extras.getString("usePointStr");
        motorbikeLicenseImg = extras.getString("motorbikeLicenseImg");
        motorbikeViceLicenseImg = extras.getString("motorbikeViceLicenseImg");
        isMotorbike = extras.getInt("isMotorbike");

        //摩托车类型
        this.ApplicationType = extras.getString("ApplicationType");
        this.trainingTime = extras.getString("trainingTime");
        this.trainingTimeId = extras.getString("trainingTimeId");
        this.finishTime = extras.getString("finishTime");
        this.finishTimeId = extras.getString("finishTimeId");
        // String concatenation turns a null ApplicationType into the text "null"; the row itself
        // is hidden later when ApplicationType is empty.
        text_motor_Type.setText(this.ApplicationType + "");

        payByStages = extras.getBoolean("payByStages");
        firstAmount = extras.getDouble("firstAmount");
        secondAmount = extras.getDouble("secondAmount");
        groupAmount = extras.getDouble("groupAmount");
        groupFirstAmount = extras.getDouble("groupFirstAmount");
        couponsYH = extras.getDouble("couponsYH");
        couponsDJ = extras.getDouble("couponsDJ");

        // Provisional values: updatePrice later replaces text_firstAmount1 and text_secondAmount
        // with net amounts, while text_firstAmount keeps the gross first payment.
        text_secondAmount.setText("￥" + secondAmount);
        text_firstAmount.setText("￥" + firstAmount);
        text_firstAmount1.setText("￥" + firstAmount);
        // Exactly one of the two payment layouts is visible, chosen by payByStages.
        ll_quankuan.setVisibility(payByStages ? View.GONE : View.VISIBLE);

        ll_fenqi.setVisibility(payByStages ? View.VISIBLE : View.GONE);
        tv_pay_type.setText(payByStages ? "代收费" : "全款支付");

        // Discounts are shown negated with double formatting, e.g. 50 gives "-￥50.0".
        text_group_amount1.setText("-￥" + groupAmount);
        text_group_amount.setText("-￥" + groupAmount);
        text_group_first_amount1.setText("-￥" + groupFirstAmount);
        text_group_first_amount.setText("-￥" + groupFirstAmount);

        text_coupons_amount1.setText("-￥" + couponsYH);
        text_coupons_amount.setText("-￥" + couponsYH);
        text_coupons_first_amount1.setText("-￥" + couponsDJ);
        text_coupons_first_amount.setText("-￥" + couponsDJ);

        // Both group rows appear if either group amount is nonzero, regardless of payByStages.
        if (groupFirstAmount == 0 && groupAmount == 0) {
            ll_group_fenqi.setVisibility(View.GONE);
            ll_group_quankuan.setVisibility(View.GONE);
        } else {
            ll_group_fenqi.setVisibility(View.VISIBLE);
            ll_group_quankuan.setVisibility(View.VISIBLE);
        }

        // Same rule for coupons: either nonzero amount shows both coupon rows.
        if (couponsDJ == 0 && couponsYH == 0) {
            ll_coupons_fenqi.setVisibility(View.GONE);
            ll_coupons_quankuan.setVisibility(View.GONE);
        } else {
            ll_coupons_fenqi.setVisibility(View.VISIBLE);
            ll_coupons_quankuan.setVisibility(View.VISIBLE);
        }

        // The referrer phone row needs a mobile and no chosen source; when a source exists, the
        // source section at the bottom carries that info instead.
        if (!TextUtils.isEmpty(referrerMobile)&&TextUtils.isEmpty(comeFromStr)) {
            phoneNum.setText(referrerMobile);
            showPhone.setVisibility(View.VISIBLE);
        } else {
            showPhone.setVisibility(View.GONE);
        }
        text_zhao.setText(admissionDepartmentName);
        hukou.setText(accountType);
        text_name.setText(name);
        text_phone.setText(phone);
        text_idtype.setText(idType);
        text_card.setText(card);
        text_address.setText(address);
        // Both price texts start with the gross float, e.g. "￥3200.0"; updatePrice later replaces
        // only text_realprice.
        text_price.setText("￥" + realprice);
        text_busLinename.setText(busRoute);
        text_carTypeChoose.setText(carTypeChoose);
        text_realprice.setText("￥" + realprice);
        text_order_expiration_time.setText("订单过期时间：" + expireTime);
        text_orderId.setText("订单号：" + orderId);
        //有效时间不是数字时显示一个月有效期的提示
        Boolean effectiveHourNotNumber = false;
        // A numeric effectiveHour below 1 is shown in minutes, e.g. 0.5 becomes "30.0分钟".
        // Otherwise the raw text gets "小时" appended. A NumberFormatException sets effectiveHourNotNumber, which
        // switches to the one-month notice.
        try {
            double effectiveHourFloat = Double.parseDouble(effectiveHour);
            if (effectiveHourFloat < 1) {
                effectiveHour = effectiveHourFloat * 60 + "分钟";
            } else {
                effectiveHour = effectiveHour + "小时";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            effectiveHourNotNumber = true;
        }
        if (effectiveHourNotNumber) {
            text_effectiveHour.setText("温馨提示：您的订单已生成，订单有效期一个月，学费金额以当日缴费为准，如有调整，恕不另行通知，谢谢！");
        } else {
            text_effectiveHour.setText("温馨提示：您的订单已生成，请在" + expireTime + "前支付，学费金额以当日缴费为准，如有调整，恕不另行通知，谢谢！");
        }

        // Two checks apply in sequence: isMotorbike == 1 shows the row, but an empty
        // ApplicationType hides it again.
        if (isMotorbike == 1) {
            layout_text_motor_type.setVisibility(View.VISIBLE);
        } else {
            layout_text_motor_type.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(ApplicationType)) {
            layout_text_motor_type.setVisibility(View.GONE);
        }

        // Template 0 and all unlisted values leave layout_photo hidden as initView set it.
        // Templates 1, 3 and 4 load every image.
        if (enrollmentTemplate == 0) {
            layout_zhao.setVisibility(View.GONE);
        } else if (enrollmentTemplate == 1 || enrollmentTemplate == 3 || enrollmentTemplate == 4) {
            layout_zhao.setVisibility(View.GONE);
            layout_photo.setVisibility(View.VISIBLE);
            // ID card images use the banner placeholder options; all others use the avatar
            // placeholder options. Both placeholders cover loading, an empty URI and failure.
            ImageLoaderUtil.display(this, idFrontImg, iv_id_rontimg, photoOptions);
            ImageLoaderUtil.display(this, idBackImg, iv_id_backimg, photoOptions);
            ImageLoaderUtil.display(this, avatarImg, iv_avatar, avaPhotoOptions);
            ImageLoaderUtil.display(this, residencePermitFrontImg, iv_residence_rontimg, avaPhotoOptions);
            ImageLoaderUtil.display(this, residencePermitBackImg, iv_residence_backimg, avaPhotoOptions);
            ImageLoaderUtil.display(this, motorbikeLicenseImg, iv_motorbikeLicenseImg, avaPhotoOptions);
            ImageLoaderUtil.display(this, motorbikeViceLicenseImg, iv_motorbikeViceLicenseImg, avaPhotoOptions);
            // Each optional image view shows only when its URL is non-empty; the two ID card views
            // are never hidden individually.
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
            // Non-short-circuit & evaluates every test but gives the same result as &&. The
            // section hides only when all five URLs are empty; the residence permit images are not
            // part of this test.
            if ((TextUtils.isEmpty(motorbikeLicenseImg) & TextUtils.isEmpty(motorbikeViceLicenseImg) & TextUtils.isEmpty(idFrontImg) & TextUtils.isEmpty(idBackImg)) & TextUtils.isEmpty(avatarImg)) {
                layout_photo.setVisibility(View.GONE);
            }
        }

        // tv_from_info joins comeFromInfo and employeeName with spaces. Its row shows only when
        // comeFromInfo is non-empty, even though layout_from is shown.
        if (!TextUtils.isEmpty(comeFromStr)) {
            tv_from_str.setText(comeFromStr);
            tv_from_info.setText(comeFromInfo + "        " + employeeName);

            if (!TextUtils.isEmpty(comeFromInfo)) {
                layout_from_info.setVisibility(View.VISIBLE);
            } else {
                layout_from_info.setVisibility(View.GONE);
            }
            layout_from.setVisibility(View.VISIBLE);
            // The label depends on the source; "介绍人电话", "其他" and any unrecognized source share
            // "来源备注：".
            if (comeFromStr.equals("员工介绍")) {
                tv_from.setText("员工编号：");
            } else if (comeFromStr.equals("介绍人电话")) {
                tv_from.setText("来源备注：");
            } else if (comeFromStr.equals("学员介绍")) {
                tv_from.setText("介绍人手机号：");
            } else if (comeFromStr.equals("媒体了解")) {
                tv_from.setText("媒体名称：");
            } else if (comeFromStr.equals("就近报名")) {
                tv_from.setText("就近报名点：");
            } else if (comeFromStr.equals("其他")) {
                tv_from.setText("来源备注：");
            } else {
                tv_from.setText("来源备注：");
            }
        } else {
            layout_from.setVisibility(View.GONE);
        }

        // Shows the supplied points description when points are used, otherwise "否".
        if (usePoint) {
            tv_use_point.setText(usePointStr);
        } else {
            tv_use_point.setText("否");
        }
        // Must run after all amounts are loaded, because it overwrites texts set above.
        updatePrice();
    }

    /**
     * Computes net amounts by subtracting discounts and writes them without rounding. Example:
     * firstAmount 1000, groupFirstAmount 100, couponsDJ 50 gives "￥850.0".
     */
    private void updatePrice() {
        text_firstAmount1.setText("￥" + (firstAmount - groupFirstAmount - couponsDJ));
        // The second payment pairs with groupAmount and couponsYH, mirroring how the first payment
        // pairs with groupFirstAmount and couponsDJ.
        text_secondAmount.setText("￥" + (secondAmount - groupAmount - couponsYH));
        // The total subtracts all four discounts from the float realprice using double arithmetic.
        // Example: 3000 − 200 − 100 − 50 − 30 gives "￥2620.0".
        text_realprice.setText("￥" + (realprice - groupAmount - groupFirstAmount - couponsDJ - couponsYH));
    }

    private void setListener() {
        // Only these two buttons are wired; onClick dispatches on their ids.
        int[] idRes = new int[]{R.id.btn_back, R.id.btn_next};
        for (int id : idRes) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Binds every view field and hides the optional sections, so screens whose extras omit data
     * show nothing extra. Also builds the image options loadExtraData needs.
     */
    private void initView() {
        text_coupons_first_amount = (TextView) findViewById(R.id.text_coupons_first_amount);
        text_coupons_first_amount1 = (TextView) findViewById(R.id.text_coupons_first_amount1);
        text_coupons_amount = (TextView) findViewById(R.id.text_coupons_amount);
        text_coupons_amount1 = (TextView) findViewById(R.id.text_coupons_amount1);
        text_group_first_amount = (TextView) findViewById(R.id.text_group_first_amount);
        text_group_first_amount1 = (TextView) findViewById(R.id.text_group_first_amount1);
        text_group_amount = (TextView) findViewById(R.id.text_group_amount);
        text_group_amount1 = (TextView) findViewById(R.id.text_group_amount1);

        ll_group_fenqi = (LinearLayout) findViewById(R.id.ll_group_fenqi);
        ll_group_quankuan = (LinearLayout) findViewById(R.id.ll_group_quankuan);
        // Discount rows start hidden; loadExtraData reveals them only for nonzero amounts.
        ll_group_quankuan.setVisibility(View.GONE);
        ll_group_fenqi.setVisibility(View.GONE);

        ll_coupons_fenqi = (LinearLayout) findViewById(R.id.ll_coupons_fenqi);
        ll_coupons_quankuan = (LinearLayout) findViewById(R.id.ll_coupons_quankuan);
        ll_coupons_quankuan.setVisibility(View.GONE);
        ll_coupons_fenqi.setVisibility(View.GONE);

        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        text_firstAmount = (TextView) findViewById(R.id.text_firstAmount);
        text_firstAmount1 = (TextView) findViewById(R.id.text_firstAmount1);
        text_secondAmount = (TextView) findViewById(R.id.text_secondAmount);

        ll_quankuan = (LinearLayout) findViewById(R.id.ll_quankuan);
        ll_fenqi = (LinearLayout) findViewById(R.id.ll_fenqi);
        // Only ll_fenqi is hidden here; loadExtraData sets both payment layouts once payByStages
        // is known.
        ll_fenqi.setVisibility(View.GONE);

        text_train_time = (TextView) findViewById(R.id.text_train_time);
        text_finish_time = (TextView) findViewById(R.id.text_finish_time);

        tv_use_point = (TextView) findViewById(R.id.tv_use_point);
        text_zhao = (TextView) findViewById(R.id.text_zhao);
        text_name = (TextView) findViewById(R.id.text_name);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_idtype = (TextView) findViewById(R.id.text_idtype);
        text_card = (TextView) findViewById(R.id.text_card);
        text_address = (TextView) findViewById(R.id.text_address);
        text_busLinename = (TextView) findViewById(R.id.text_busLinename);
        text_price = (TextView) findViewById(R.id.text_price);
        text_carTypeChoose = (TextView) findViewById(R.id.text_carTypeChoose);
        text_realprice = (TextView) findViewById(R.id.text_realprice);
        text_motor_Type = (TextView) findViewById(R.id.text_motor_Type);
        hukou = (TextView) findViewById(R.id.text_hukou);
        text_order_expiration_time = (TextView) findViewById(R.id.order_expiration_time);
        text_orderId = (TextView) findViewById(R.id.text_orderId);
        text_effectiveHour = (TextView) findViewById(R.id.text_effectiveHour);

        showPhone = (LinearLayout) findViewById(R.id.show_phone);
        layout_zhao = (LinearLayout) findViewById(R.id.layout_zhao);
        layout_zhao.setVisibility(View.GONE);
        phoneNum = (TextView) findViewById(R.id.text_phone_num);
        layout_photo = (LinearLayout) findViewById(R.id.layout_photo);
        layout_from = (LinearLayout) findViewById(R.id.layout_from);
        layout_from_info = (LinearLayout) findViewById(R.id.layout_from_info);
        layout_residence = (LinearLayout) findViewById(R.id.layout_residence);
        layout_text_motor_type = (LinearLayout) findViewById(R.id.layout_text_motor_type);
        layout_train_time = (LinearLayout) findViewById(R.id.layout_train_time);
        layout_finish_time = (LinearLayout) findViewById(R.id.layout_finish_time);
        // No shown code makes these training and finish time rows visible again.
        layout_train_time.setVisibility(View.GONE);
        layout_finish_time.setVisibility(View.GONE);

        layout_text_motor_type.setVisibility(View.GONE);
        layout_from_info.setVisibility(View.GONE);
        layout_from.setVisibility(View.GONE);
        layout_photo.setVisibility(View.GONE);

        tv_from_str = (TextView) findViewById(R.id.tv_from_str);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_from_info = (TextView) findViewById(R.id.tv_from_info);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_id_rontimg = (ImageView) findViewById(R.id.iv_id_rontimg);
        iv_id_backimg = (ImageView) findViewById(R.id.iv_id_backimg);
        iv_residence_rontimg = (ImageView) findViewById(R.id.iv_residence_rontimg);
        iv_residence_backimg = (ImageView) findViewById(R.id.iv_residence_backimg);
        iv_motorbikeLicenseImg = (ImageView) findViewById(R.id.iv_motorbikeLicenseImg);
        iv_motorbikeViceLicenseImg = (ImageView) findViewById(R.id.iv_motorbikeViceLicenseImg);
        // Avatar-style images: the generic default image for loading, empty and failed states,
        // cached in memory and on disk, and decoded as RGB_565 to save memory.
        avaPhotoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Same caching and decoding as above, but with the car banner placeholder, for the ID card
        // images.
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
        Bundle extras;
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Reusing the incoming extras passes through every original key (name,
                // payByStages, firstAmount and so on). The puts below add keys or overwrite
                // existing ones.
                if (getIntent().getExtras() == null) {
                    extras = new Bundle();
                } else {
                    extras = getIntent().getExtras();
                }
                extras.putString("bdPromotion", bdPromotion);
                extras.putString("orderInfo", orderInfo);
                extras.putString("orderId", orderId);
                extras.putString("expireTime", expireTime);
                // Overwrites the incoming string "realprice" with the parsed float; this is the
                // gross price, and the discounts travel separately below.
                extras.putFloat("realprice", realprice);
                extras.putString("jdBaiTiaoRealPrice", jdBaiTiaoRealPrice);
                // The incoming "price" extra is renamed to "originalPrice" for the payment screen.
                extras.putString("originalPrice", price);
                extras.putInt("drivingSchoolId", drivingSchoolId);
                extras.putInt("isMotorbike", isMotorbike);

                // Coupon amounts are resent as doubles; the group amounts reach the next screen
                // only through the reused incoming extras.
                extras.putDouble("couponsDJ", couponsDJ);
                extras.putDouble("couponsYH", couponsYH);
                switchActivity(ConfirmPaymentActivity.class, extras);
                break;

        }
    }
}
