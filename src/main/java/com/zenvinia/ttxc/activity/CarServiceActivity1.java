/*
 * Shows the car-service menu: a banner carousel plus entries for maintenance, beauty, insurance,
 * rescue, car wash and service notes. Clicking a merchant category stores it in
 * merchantCategoryType and requests the merchant list. initParams fills each request's parameters
 * by API, and disposeResult parses the JSON reply. Based on the stored category and the item
 * counts, it opens a follow-up screen, chains a goods-list request or shows a toast. The first
 * merchant's id is kept in merchantId between the merchant-list reply and the goods-list request.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.BannerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;
import com.zenvinia.ttxc.result.ResultGetRescueServices;
import com.zenvinia.ttxc.result.ResultMaintainGoods;
import com.zenvinia.ttxc.view.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能主入口，洗车、保险、美容
 */

public class CarServiceActivity1 extends DataLoadActivity implements View.OnClickListener {


    /**
     * The adapter is built on bannerList itself, so disposeResult edits that list in place and
     * then notifies the adapter instead of replacing it.
     */
    private BannerAdapter bannerAdapter;
    private List<Banner> bannerList;
    /**
     * Taken from the first merchant in a merchant-list reply, then sent with the following
     * POST_GOODS_LIST request and put into the bundles for the next screen.
     */
    private int merchantId;
    /**
     * Set in onClick before the merchant-list request and read again in initParams and
     * disposeResult, so a second click before the reply arrives changes how that reply is handled.
     */
    private int merchantCategoryType;
    private LinearLayout showLayout;

    private Boolean isInsurance = false;
    private AutoFlowView mAutoFlowView;



    @Override
    protected void init() {
        initView();
        setListener();
        // The carousel and its container stay hidden from initView until a non-empty banner list
        // arrives.
        loadData(API.BANNER_LIST, false);

        // Logs an analytics event with count 1 each time the screen is initialised.
        StatService.onEvent(this, "click_car_maintenance", "汽车修理", 1);
    }

    private void initView() {
        bannerList = new ArrayList<>();
        showLayout = (LinearLayout) findViewById(R.id.show_linear);
        showLayout.setVisibility(View.GONE);
        mAutoFlowView = (AutoFlowView) findViewById(R.id.prepare_exam_view_flow);
        mAutoFlowView.setVisibility(View.GONE);
        // The banner height is 5/12 of the display width; for example a width of 1080 px gives 450
        // px, with the cast dropping any fraction.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , (int)(F.mDisplayWidth * 5.0 / 12.0)
        );
        mAutoFlowView.setLayoutParams(layoutParams);
        bannerAdapter = new BannerAdapter(this, bannerList);
        mAutoFlowView.setAdapter(bannerAdapter);
    }


    private void setListener() {
        int[] ids = {
                R.id.service_explain,
                R.id.setting_btn_back,
                R.id.layout_car_maintain,
                R.id.layout_car_be,
                R.id.layout_care_insurance,
                R.id.layout_car_save,
                R.id.layout_car_wash
        };
        // Every id here must exist in the layout, because a missing view makes findViewById return
        // null and the setOnClickListener call throw.
        for (int id : ids) findViewById(id).setOnClickListener(this);

    }

    @Override
    protected void initParams(MParam params) {
        // Only the cases listed add parameters; any other API passes through unchanged.
        switch (params.getApi()) {
            case BANNER_LIST:
                params.addParam("displayPosition", 8);
                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                params.addParam("merchantCategoryType", this.merchantCategoryType);
                break;
            case POST_GOODS_LIST:
                params.addParam("merchantId", this.merchantId);
                params.addParam("merchantGoodsCategoryId", "");
                params.addParam("takenId", "");
                params.addParam("takeCount", 1);
                break;
            case CAR_RESCUE_SERVICES:
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
        }
        // The request is sent after the switch for every API, including ones the switch does not
        // list.
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result leaves the screen as it was, for every API.
        if (result == null) {
            return;
        }
        switch (api) {
            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(result, ResultBannerList.class);
                // A failed banner reply is silent and keeps whatever banners were already shown.
                if (!resultBannerList.isSuccess()) {
                    return;
                }
                bannerList.clear();
                List<Banner> banners = resultBannerList.getData().getBanners();
                // bannerList was cleared just above, so an empty reply also drops earlier banners
                // while hiding both views.
                if(banners.size() == 0){
                    showLayout.setVisibility(View.GONE);
                    mAutoFlowView.setVisibility(View.GONE);
                }
                if (banners.size() > 0) {
                    showLayout.setVisibility(View.VISIBLE);
                    mAutoFlowView.setVisibility(View.VISIBLE);
                    bannerList.addAll(banners);
                    bannerAdapter.notifyDataSetChanged();
                }
                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                ResultGetMerchantByType resultGetMerchantByType = fromJson(result, ResultGetMerchantByType.class);
                if (!resultGetMerchantByType.isSuccess()) {
                    showToast(resultGetMerchantByType.getFriendlyMessage());
                    return;
                }
                int size = resultGetMerchantByType.getData().size();
                if (size > 0) {
                    // Maintenance only needs at least one merchant and opens its own screen; the
                    // other categories take the first merchant's id and chain the goods request,
                    // whose reply is handled below.
                    if(merchantCategoryType ==MerchantCategoryType.CarMaintenance){
                        switchActivity(MaintianActivity.class,null);
                    }else {
                        merchantId = resultGetMerchantByType.getData().get(0).getMerchantId();
                        loadData(API.POST_GOODS_LIST, true);
                    }
                } else {
                    showToast("正在建设中");
                }
                break;
            case POST_GOODS_LIST:
                ResultMaintainGoods resultMaintainGoods = fromJson(result, ResultMaintainGoods.class);
                // A non-zero status only shows the message; the code still goes on to read the
                // items.
                if (resultMaintainGoods.getStatus() != 0) {
                    showToast(resultMaintainGoods.getFriendlyMessage());
                }
                if(resultMaintainGoods.getData().getItems().size() == 0){
                    showToast("暂无商品");

                }else if (resultMaintainGoods.getData().getItems().size() == 1) {
                    if (merchantCategoryType == MerchantCategoryType.CarBeautyAndDecoration) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("merchant_id",merchantId);
                        bundle.putInt("goodsId",resultMaintainGoods.getData().getItems().get(0).getGoodsId());
                        switchActivity(CarDecoratBeautifulActivity.class, bundle);
                    } else if (merchantCategoryType == MerchantCategoryType.CarInsurance) {
                        switchActivity(CarInsureActivity.class, null);
                    }
                } else if (resultMaintainGoods.getData().getItems().size() > 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("merchant_id",merchantId);
                    switchActivity(CarDecoratBeautifulActivity.class, bundle);
                }

                break;
            case CAR_RESCUE_SERVICES :
                ResultGetRescueServices resultGetRescueServices = fromJson(result,ResultGetRescueServices.class);
                if(!resultGetRescueServices.isSuccess()){
                    showToast(resultGetRescueServices.getFriendlyMessage());
                    return;
                }
                // Rescue only reports an empty or null item list; when items exist no screen is
                // opened.
                if(resultGetRescueServices.getData().getItems() == null || resultGetRescueServices.getData().getItems().size() ==0){
                    showToast("正在建设中");
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A bundle is created for every click, but only the two web-page cases fill and use it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.layout_car_maintain:
                merchantCategoryType = MerchantCategoryType.CarMaintenance;
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                break;
            case R.id.layout_car_be://汽车美容
                merchantCategoryType = MerchantCategoryType.CarBeautyAndDecoration;
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                break;
            case R.id.layout_care_insurance://汽车保险
                merchantCategoryType = MerchantCategoryType.CarInsurance;
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                break;
            case R.id.layout_car_save://汽车救援
                // Rescue does not touch merchantCategoryType, so the value from an earlier
                // category click stays stored.
                loadData(API.CAR_RESCUE_SERVICES,false);

                break;
            // Car wash and service notes open the same local page and differ only in title and
            // articleType (42 here, 20 below).
            case R.id.layout_car_wash:
                bundle.putString("title", "洗车");
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                bundle.putInt("articleType", 42);
                bundle.putLong("drivingSchoolId", F.drivingSchoolId);
                switchActivity(CheckPublicityActivity.class, bundle);
                break;
            case R.id.service_explain://服务说明
                bundle.putString("title", "服务说明");
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                bundle.putInt("articleType", 20);
                bundle.putLong("drivingSchoolId", F.drivingSchoolId);
                switchActivity(CheckPublicityActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll starts on every resume and is stopped in onStop, so the two calls stay
        // paired across visits to the screen.
        mAutoFlowView.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAutoFlowView.stopAutoScroll();
    }

    @Override
    protected int getLayoutResID() { return R.layout.activity_car_service1; }
}
