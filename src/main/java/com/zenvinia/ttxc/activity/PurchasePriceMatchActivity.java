/*
 * Shows a goods item's SKUs as radio choices, takes a price the user types, and places a one-unit
 * order for the chosen SKU at that price. init reads goods_id from the extras, wires views and
 * listeners, then requests GET_MERCHANT_GOODS_DETAIL, and disposeResult turns the reply into one
 * radio button per SKU. Picking a SKU copies its name, icon, description and id into fields.
 * Submitting checks the price text, asks for confirmation, and packs those fields into skuData for
 * GET_ECO_ORDER. A successful order opens PayForPartnerActivity with the saved fields and the new
 * order id, then closes this screen.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultTenancyCommitSuccess;
import com.zenvinia.ttxc.result.ResultTenancyDetailList;
import com.zenvinia.ttxc.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasePriceMatchActivity extends DataLoadActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Stays 0 when the activity is started without extras, and is then sent as goodsId as is.
     */
    private int goodsId;
    /**
     * Lines up with the radio buttons by position: setContent gives each button its SKU's index as
     * id, so onCheckedChanged can use checkedId directly as a list index.
     */
    private List<ResultTenancyDetailList.Data.Skus> mSkus;
    private ResultTenancyDetailList.Data mData;
    private View mDetailContent;
    private View mNoDetail;
    private FlowRadioGroup mRgPriceType;
    private PhotoView mPvPriceMatchImg;
    private TextView mTvName;
    private TextView mTvIntroduce;
    private EditText mEtMatchPrice;
    private DisplayImageOptions options;
    /**
     * Raw text of the price field, set by checkBeforeCommit; it is parsed with Double.valueOf only
     * when the order succeeds, so it must still hold the text that passed the checks.
     */
    private String price;
    /**
     * Set only in onCheckedChanged; until a SKU is checked it keeps its default 0, and goodsName,
     * skuName, icon and priceDescription stay null.
     */
    private int skuId;
    /**
     * Holds the entered price; the whole map is turned into a JSON string with F.toJson and stored
     * under extraInfo inside skuInfo.
     */
    private Map<String, Object> extraInfo = new HashMap<String, Object>();
    private String icon;
    private String goodsName;
    private String skuName;
    private String priceDescription;
    private LinearLayout layout_buy_type_detail;
    private Map<String, Object> skuInfo = new HashMap<>();
    /**
     * Body of the skus parameter: it is cleared and refilled with the single skuInfo map on each
     * confirmation, so repeated confirms never send more than one entry.
     */
    private List<Map<String, Object>> skuData = new ArrayList<>();


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_purchase_price_match;
    }

    @Override
    protected void init() {
        // Extras are read before the detail request so that goodsId is already set when initParams
        // adds it.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_MERCHANT_GOODS_DETAIL, false);

    }

    private void loadExtraData() {
        Bundle intent = getIntent().getExtras();
        if (intent == null) {
            return;
        }
        goodsId = intent.getInt("goods_id");
    }

    private void initView() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mDetailContent = findViewById(R.id.sv_price_match_detail_content);
        mNoDetail = findViewById(R.id.price_match_no_detail);
        mTvName = (TextView) findViewById(R.id.tv_price_match_name);
        mTvIntroduce = (TextView) findViewById(R.id.tv_price_match_introduce);
        mPvPriceMatchImg = (PhotoView) findViewById(R.id.pv_price_match_img);
        mEtMatchPrice = (EditText) findViewById(R.id.et_match_price);
        mRgPriceType = (FlowRadioGroup) findViewById(R.id.flow_radiogroup_price_type);
        layout_buy_type_detail = (LinearLayout) findViewById(R.id.layout_buy_type_detail);
    }

    private void setListener() {
        int[] ids_click = {R.id.setting_btn_back, R.id.btn_price_match_submit};
        for (int id : ids_click) {
            findViewById(id).setOnClickListener(this);
        }
        mRgPriceType.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.btn_price_match_submit:
                checkBeforeCommit();
                break;
        }
    }

    /**
     * 确认提交并购买的对话框
     */
    private void showReLoginDialog() {
        // Reached only after checkBeforeCommit accepts the price; the left button just closes the
        // dialog so the entered text can be edited.
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton("返回编辑");
        dialog.setRightButton("确认提交");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16f);
        textView.setText("是否确定提交信息并立即购买");
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {

            @Override
            public void onRightClick() {
                // Builds the one line item: quantity is fixed at 1, and the price travels inside
                // the JSON string under extraInfo rather than as its own field.
                extraInfo.put("price", price);
                skuInfo.put("skuId", skuId);
                skuInfo.put("purchaseCount", 1);
                skuInfo.put("extraInfo", F.toJson(extraInfo));
                skuData.clear();
                skuData.add(skuInfo);
                //提交订单
                loadData(API.GET_ECO_ORDER, false);
            }

            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used as a list index, not a resource id, which holds because setContent
        // assigned ids 0 to n-1. The picture always shows mData.goodsInfo.icon, while the SKU's
        // own icon is kept in icon for the payment screen.
        icon = mSkus.get(checkedId).icon;
        goodsName = mSkus.get(checkedId).goodsName;
        mTvName.setText(mSkus.get(checkedId).goodsName);
        mTvIntroduce.setText(mSkus.get(checkedId).introduce);
        ImageLoaderUtil.display(this, mData.goodsInfo.icon, mPvPriceMatchImg, options);
        skuName = mSkus.get(checkedId).skuName;
        priceDescription = mSkus.get(checkedId).priceDescription;
        skuId = mSkus.get(checkedId).skuId;
    }

    @Override
    protected void initParams(MParam param) {
        API api = param.getApi();
        switch (api) {
            case GET_MERCHANT_GOODS_DETAIL:
                param.addParam("goodsId", goodsId);
                break;
            // Order request: phone number and SMS code are sent as null, isFromShoppingCart as
            // false, and skuData as the only line item.
            case GET_ECO_ORDER:
                param.addParam("mobileNum", null);
                param.addParam("shortMsgCode", null);
                param.addParam("isFromShoppingCart", false);
                param.addParam("skus", skuData);
                break;
        }
        // Each request gets its parameters here and is then passed on to loadData(param).
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        if (response == null) {
            return;
        }
        switch (api) {
            case GET_MERCHANT_GOODS_DETAIL:
                ResultTenancyDetailList resultTenancyDetailList = fromJson(response, ResultTenancyDetailList.class);
                if (!resultTenancyDetailList.isSuccess()) {
                    showToast(resultTenancyDetailList.getFriendlyMessage());
                    return;
                }
                mData = resultTenancyDetailList.data;
                mSkus = mData.skus;

                // With no SKUs only the empty view is made visible and the detail content is not
                // shown.
                if (mSkus.size() == 0) {
                    mNoDetail.setVisibility(View.VISIBLE);
                } else {
                    mDetailContent.setVisibility(View.VISIBLE);
                    setContent(mData);
                }
                // A single SKU leaves no choice to make, so the selector area is hidden while its
                // one button is still created and checked.
                if (mSkus.size() == 1) {
                    layout_buy_type_detail.setVisibility(View.GONE);
                }
                break;
            case GET_ECO_ORDER:
                ResultTenancyCommitSuccess resultTenancyCommitSuccess = fromJson(response, ResultTenancyCommitSuccess.class);
                if (!resultTenancyCommitSuccess.isSuccess()) {
                    showToast(resultTenancyCommitSuccess.getFriendlyMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("goodsName", goodsName);
                bundle.putString("skuName", skuName);
                bundle.putString("priceDescription", priceDescription);
                bundle.putString("imgUrl", icon);
                bundle.putString("orderId", resultTenancyCommitSuccess.data.orderId);
                // Safe to parse here only because checkBeforeCommit rejected empty text before the
                // order was sent; orderId comes from the reply and the other values were saved
                // when the SKU was picked.
                bundle.putDouble("price", Double.valueOf(price));
                bundle.putInt("fromActivity", 1);
                switchActivity(PayForPartnerActivity.class, bundle);
                // Closing after starting the payment screen means going back does not land on this
                // already submitted form.
                finish();
                break;
        }
    }

    private void setContent(ResultTenancyDetailList.Data data) {
        for (int i = 0; i < mSkus.size(); i++) {
            // Inflated with a null root, so layout attributes on the root view of view_radiobutton
            // are not applied at this point.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_radiobutton, null);
            radioButton.setId(i);
            radioButton.setText(mSkus.get(i).skuName);
            // Only the first SKU starts checked, giving a default choice before the user taps
            // anything.
            if (i == 0) {
                radioButton.setChecked(true);
            }
            mRgPriceType.addView(radioButton);
        }
    }


    private void checkBeforeCommit() {
        price = mEtMatchPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            showToast("请输入价钱");
            return;
        }
        // Only the first '.' is checked. For example ".5" gives index 0 and is rejected; "12.345"
        // gives index 2, n = 6 - 2 - 1 = 3 and is rejected; "12.34" gives n = 2 and passes; "12"
        // gives index -1 and skips the decimal check.
        int index = price.indexOf(".");
        if (index == 0) {
            showToast("小数点不能在第一位");
            return;
        }
        if (index > 0) {
            int n = price.length() - index - 1;
            if (n > 2) {
                showToast("小数点后只允许2位");
                return;
            }
        }
        showReLoginDialog();
    }
}
