/*
 * Car-service menu: each tap either opens a screen directly or first fetches data and chooses a
 * screen from the reply. disposeResult decides the next screen for banner, merchant-by-category
 * and insurance-SKU replies. If the data is empty, it shows an "under construction" prompt
 * instead. The field MerchantType is set before a merchant request, and displayPosition carries
 * state between banner requests. Together they tell disposeResult which screen to open.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;
import com.zenvinia.ttxc.result.ResultInsuranceSkus;

import java.util.List;

public class FristCarServiceListActivity extends DataLoadActivity implements View.OnClickListener {

    // 广告位显示用
    private int displayPosition = BannerDisplayPosition.INDEX.getPosition();
    /**
     * Sent as-is in POST_GOODS_LIST together with a fixed takeCount of 2.
     */
    private String takenId="";
    private int merchantId;
    private int merchantGoodsCategoryId;
    /**
     * Set by the click that starts a merchant-list request; disposeResult reads it to choose the
     * target activity.
     */
    private int MerchantType;
    @Override
    protected void init() {
        initView();
        setListener();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_frist_car_service_list;
    }
    private void setListener(){
        int[] butIDArr = {
              R.id.car_service_list_back,R.id.maintain_service,R.id.layout_care_insurance,R.id.lease_partner,
                R.id.first_car_service
        };
        for (int i = 0; i <butIDArr.length ; i++) {
            findViewById(butIDArr[i]).setOnClickListener(this);
        }
    }
    /**
     * Every case shown except the merchant-goods ones sends the shared drivingSchoolId. An API
     * with no case is sent with no added fields.
     */
    @Override
    protected void initParams(MParam requestParam) {
        switch (requestParam.getApi()){
            case BANNER_LIST:
                // 此处可根据自己需求进行广告栏类型的切换
                requestParam.addParam("displayPosition",displayPosition);
                requestParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                requestParam.addParam("drivingSchoolId", F.drivingSchoolId);
                requestParam.addParam("merchantCategoryType", MerchantType);
                break;
            case GET_USER_LEARNSTATUS:
                requestParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_MERCHANT_GOODS_CATEGORY:
                requestParam.addParam("merchantId", merchantId);
                break;

            case POST_GOODS_LIST:
                requestParam.addParam("takenId", takenId);
                requestParam.addParam("takeCount",2);
                requestParam.addParam("merchantId", merchantId);
                requestParam.addParam("merchantGoodsCategoryId", merchantGoodsCategoryId);
                break;
            case GET_GOODS_INSURANCESKUS:
                requestParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
        }
        loadData(requestParam);
    }

    @Override
    protected void disposeResult(API api, String jsonStr) {
        switch (api){
            // While displayPosition is INDEX, the first reply is not shown. Instead, the position
            // switches to VIDEO_PLAY and the banners are requested again; the VIDEO_PLAY reply
            // then falls through with no action.
            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(jsonStr, ResultBannerList.class);
                if (!resultBannerList.isSuccess()) {
                    return;
                }
                List<Banner> banners = resultBannerList.getData().getBanners();
                if (displayPosition == BannerDisplayPosition.INDEX.getPosition()) {
                    displayPosition = BannerDisplayPosition.VIDEO_PLAY.getPosition();
                    loadData(API.BANNER_LIST,false);
                    return;
                }
                // For FASHION or OUTSELL, an empty or null list shows the prompt and keeps the
                // position. A non-empty list opens the matching screen and resets the position to
                // INDEX, so the next banner load starts the cycle again.
                if (displayPosition == BannerDisplayPosition.FASHION.getPosition()){
                    if (banners == null||banners.size()==0){
                        showToast("正在建设中");
                        return;
                    }
                    switchActivity(FashionActivity.class,null);
                    // 此处在切换到指定banner对应的界面之后重置广告类型
                    displayPosition = BannerDisplayPosition.INDEX.getPosition();
                    break;
                }
                if (displayPosition == BannerDisplayPosition.OUTSELL.getPosition()){
                    if (banners == null||banners.size()==0){
                        showToast("正在建设中");
                        return;
                    }
                    switchActivity(OutSellPublicActivity.class,null);
                    // 此处在切换到指定banner对应的界面之后重置广告类型
                    displayPosition = BannerDisplayPosition.INDEX.getPosition();
                    break;
                }
                if (displayPosition == BannerDisplayPosition.VIDEO_PLAY.getPosition()){
                }
                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                ResultGetMerchantByType result = fromJson(jsonStr, ResultGetMerchantByType.class);
                if (!result.isSuccess()){
                    return;
                }
                List<ResultGetMerchantByType.Data> dataList = result.getData();
                if (dataList == null){
                    showToast("正在建设中");
                    return;
                }
                // Exactly one merchant opens that merchant's screen with its id, chosen by
                // MerchantType. Zero merchants shows the prompt. Two or more merchants do nothing
                // here.
                if (dataList.size()==1){
                    if (MerchantType == MerchantCategoryType.CarRental){
                        merchantId = result.getData().get(0).getMerchantId();
                        Bundle extras = new Bundle();
                        extras.putInt("merchantId",merchantId);
                        switchActivity(CarTenancyActivity.class,extras);
                    }
                    if (MerchantType == MerchantCategoryType.ClubPartnerTraining){
                        merchantId = result.getData().get(0).getMerchantId();
                        Bundle extras = new Bundle();
                        extras.putInt("merchantId",merchantId);
                        switchActivity(ClubPartnerActivity.class,extras);
                    }
                }else if (dataList.size()==0){
                    showToast("正在建设中");
                }
                break;

            case GET_GOODS_INSURANCESKUS:
                ResultInsuranceSkus resultInsuranceSkus = fromJson(jsonStr, ResultInsuranceSkus.class);
                if (!resultInsuranceSkus.isSuccess()) {
                    return;
                }
                // No data, or a merchant id of 0, counts as no insurance merchant.
                if (resultInsuranceSkus.getData()==null||resultInsuranceSkus.getData().getMerchantInfo().getMerchantId()==0){
                    showToast("正在建设中");
                }else {
                    // The insurance screen opens only if at least one of the addition, business
                    // and compulsion SKU lists is non-empty.
                    if (resultInsuranceSkus.getData().getAddition().getSkus().size()==0&&resultInsuranceSkus.getData().getBusiness().getSkus().size()==0&&resultInsuranceSkus.getData().getCompulsion().getSkus().size()==0){
                        showToast("正在建设中");
                    }else {
                        switchActivity(CarInsureActivity.class,null);
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.car_service_list_back://返回键
                onBackPressed();
                break;
            case R.id.first_car_service://汽车服务
                switchActivity(CarServiceActivity1.class,null);
                break;
            case R.id.layout_care_insurance://汽车保险
                loadData(API.GET_GOODS_INSURANCESKUS,true);
                break;
            case R.id.lease_partner:
                // Logs a statistics event for the tap, then sets the category before requesting
                // merchants, because disposeResult depends on it.
                StatService.onEvent(this, "click_car_rental", "汽车租赁", 1);
                MerchantType = MerchantCategoryType.CarRental;
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE,false);
                break;
            case R.id.maintain_service://维修保养
                switchActivity(HomeMoreActivity.class,null);
                break;
        }
    }

    /**
     * No views are looked up here; every tap is handled through the listeners registered in
     * setListener.
     */
    private void initView() {

    }

}
