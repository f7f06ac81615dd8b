/*
 * Menu of partner services: each entry either opens an article list in CheckPublicityActivity or
 * asks the server which screen to open. The car_beauty entry first requests LADDER banners. If
 * there are none, it falls back to the partner-training merchant list; otherwise the first
 * banner's link chooses between LadderPublicActivity and a toast. The maintain_service entry goes
 * straight to the car-rental merchant list. isLease and displayPosition carry the chosen entry
 * from onClick through initParams to disposeResult.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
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

import java.util.List;

public class RelatedIndustryActivity extends DataLoadActivity implements View.OnClickListener{

    private int merchantId;
    /**
     * Chooses which banner branch disposeResult runs. It is reset to INDEX after a LADDER or
     * OUTSELL result is handled, and an INDEX result does nothing.
     */
    private int displayPosition;
    /**
     * true selects the CarRental category and CarTenancyActivity; false selects
     * ClubPartnerTraining and ClubPartnerActivity.
     */
    private Boolean isLease = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_related_industry;
    }

    @Override
    protected void init() {

        setListen();
    }

    public void setListen() {
        for(int res:new int[]{
                R.id.setting_btn_back,
                R.id.car_beauty,
                R.id.maintain_service,
                R.id.fund,
                R.id.safety_preach,
                R.id.layout_academy
        }){
            findViewById(res).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()){
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                // Both branches send the same driving school id and differ only in the merchant
                // category.
                if (isLease){
                    param.addParam("drivingSchoolId", F.drivingSchoolId);
                    param.addParam("merchantCategoryType", MerchantCategoryType.CarRental);
                }else {
                    param.addParam("drivingSchoolId", F.drivingSchoolId);
                    param.addParam("merchantCategoryType", MerchantCategoryType.ClubPartnerTraining);

                }

                break;

            case BANNER_LIST:
                param.addParam("displayPosition", displayPosition);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null){
            return;
        }
        switch (api){
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                ResultGetMerchantByType r = fromJson(result,ResultGetMerchantByType.class);
                if (!r.isSuccess()){
                    showToast(r.getFriendlyMessage());
                    return;
                }

                List<ResultGetMerchantByType.Data> data = r.getData();
                // A null list and an empty list both show the "under construction" toast.
                if (data == null) {
                    showToast("正在建设中");
                    return;
                }
                // Only a list with exactly one merchant opens a screen, passing that merchant's
                // merchantId; with two or more, neither branch runs.
                if (data.size() == 1) {
                    if (isLease == true) {
                        merchantId = r.getData().get(0).getMerchantId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("merchantId", merchantId);
                        switchActivity(CarTenancyActivity.class, bundle);
                    } else {
                        merchantId = r.getData().get(0).getMerchantId();

                        Bundle bundle = new Bundle();
                        bundle.putInt("merchantId", merchantId);
                        switchActivity(ClubPartnerActivity.class, bundle);
                    }
                }else if (data.size() == 0){
                    showToast("正在建设中");
                }
                break;

            case BANNER_LIST:
                ResultBannerList bannerResult = fromJson(result,ResultBannerList.class);
                if (!bannerResult.isSuccess()){
                    return;
                }
                List<Banner>banners = bannerResult.getData().getBanners();
                if (displayPosition == BannerDisplayPosition.INDEX.getPosition()) {

                } else if (displayPosition == BannerDisplayPosition.LADDER.getPosition()) {
                    if (banners == null || banners.size() == 0) {
                        // isLease was set to false by car_beauty, so this fallback asks for
                        // partner-training merchants.
                        loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                    } else {
                        // A link containing "http" opens LadderPublicActivity without passing the
                        // link along. Any other non-null text is shown as a toast, and a null link
                        // does neither.
                        String detailLink = bannerResult.getData().getBanners().get(0).getDetailLink();
                        if (detailLink!=null && detailLink.contains("http")){
                            switchActivity(LadderPublicActivity.class, null);
                        }else if (detailLink!=null && !detailLink.contains("http")){
                            showToast(detailLink);
                        }

                        displayPosition = BannerDisplayPosition.INDEX.getPosition();
                    }
                } else if (displayPosition == BannerDisplayPosition.OUTSELL.getPosition()) {
                    if (banners == null || banners.size() == 0){
                        showToast("正在建设中");
                    }else{
                        switchActivity(OutSellPublicActivity.class,null);
                        displayPosition = BannerDisplayPosition.INDEX.getPosition();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.setting_btn_back:
                onBackPressed();
                break;

            case R.id.car_beauty:
                // Records an analytics click event through Baidu StatService, with a label and a
                // count of 1.
                StatService.onEvent(RelatedIndustryActivity.this, "click_partner_training", "汽车陪练", 1);
                displayPosition = BannerDisplayPosition.LADDER.getPosition();
                loadData(API.BANNER_LIST, false);
                // isLease is used only for the merchant-list request, which on this path is sent
                // from disposeResult after the banner result.
                isLease = false;

                break;
            case R.id.maintain_service:
                StatService.onEvent(RelatedIndustryActivity.this, "click_car_rental", "汽车租赁", 1);
                isLease = true;
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);

                break;
            case R.id.fund:
                // The three article entries differ only in title and articleType, and all load the
                // same bundled web page given as stepUrl.
                bundle.putString("title", "示例基金会");
                // The (int) cast lets the driving school id go into putInt.
                bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                bundle.putInt("articleType", 15);
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                // This entry builds and starts the Intent by hand, while the next two pass the
                // same kind of Bundle to switchActivity.
                intent.putExtras(bundle);
                intent.setClass(this, CheckPublicityActivity.class);
                startActivity(intent);

                break;

            case R.id.safety_preach:
                bundle.putString("title", "安全宣讲团");
                bundle.putInt("articleType", 11);
                bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                switchActivity(CheckPublicityActivity.class, bundle);
                break;

            case R.id.layout_academy:
                bundle.putString("title", "示例研究院");
                bundle.putInt("articleType", 50);
                bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);
                bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                switchActivity(CheckPublicityActivity.class, bundle);

                break;
        }
    }
}
