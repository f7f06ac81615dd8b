/*
 * Shows a banner carousel on the lease page and sends two buttons to a single merchant's page.
 * Startup loads banners for the LEASE display position. The maintain_service button asks directly
 * for car-rental merchants. The car_beauty button first reloads banners for the LADDER position
 * and queries partner-training merchants only when that list is empty. initParams builds each
 * request from the shared fields isLease and displayPosition, and disposeResult reads the same
 * fields to choose what to do, so both must be set before the matching loadData call.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.BannerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;
import com.zenvinia.ttxc.view.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

public class LeasePartnerActivity extends DataLoadActivity implements View.OnClickListener
{

    /**
     * Backing list given to BannerAdapter in initView; disposeResult clears and refills this same
     * instance and never reassigns it.
     */
    private List<Banner> bannerList;
    private BannerAdapter bannerAdapter;
    private AutoFlowView mAutoFlowView;
    /**
     * Starts at LEASE; car_beauty switches it to LADDER for one banner request, and disposeResult
     * sets it back to LEASE only after a non-empty LADDER result.
     */
    private int displayPosition = BannerDisplayPosition.LEASE.getPosition();
    private int merchantId;
    private LinearLayout showLayout;
    /**
     * Chooses the merchant category and the screen a single result opens: true means car rental
     * and CarTenancyActivity, false means partner training and ClubPartnerActivity.
     */
    private Boolean isLease = false;

    @Override
    protected int getLayoutResID()
    {
        return R.layout.activity_lease_partner;
    }

    @Override
    protected void init()
    {
        initView();
        listener();
        loadData(API.BANNER_LIST, false);
    }
    private void initView()
    {
        bannerList = new ArrayList<>();
        showLayout = (LinearLayout) findViewById(R.id.show_linear);
        // Stays hidden until a LEASE banner response brings at least one banner.
        showLayout.setVisibility(View.GONE);
        mAutoFlowView = (AutoFlowView) findViewById(R.id.auto_repair_figure);
        // Banner height is 5/12 of the display width, so a width of 1080 gives (int)(5 * 1080 /
        // 12.0) = 450 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (5 * F.mDisplayWidth / 12.0));
        mAutoFlowView.setLayoutParams(lp);
        bannerAdapter = new BannerAdapter(this, bannerList);
        mAutoFlowView.setAdapter(bannerAdapter);
    }

    private void listener()
    {
        int[] ids = new int[]{R.id.btn_back, R.id.maintain_service, R.id.car_beauty};
        for (int i = 0; i < ids.length; i++)
        {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }
    @Override
    protected void initParams(MParam param)
    {
        switch (param.getApi())
        {
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                // Both branches send the same school id; only the category changes with isLease.
                if (isLease)
                {
                    param.addParam("drivingSchoolId", F.drivingSchoolId);
                    param.addParam("merchantCategoryType", MerchantCategoryType.CarRental);
                }
                else
                {
                    param.addParam("drivingSchoolId", F.drivingSchoolId);
                    param.addParam("merchantCategoryType", MerchantCategoryType.ClubPartnerTraining);
                }
                break;
            case BANNER_LIST:

                // displayPosition is read here, so car_beauty sets it to LADDER before it calls
                // loadData.
                param.addParam("displayPosition",displayPosition);
                param.addParam("drivingSchoolId",F.drivingSchoolId);
                break;
        }
        loadData(param);
    }
    @Override
    protected void disposeResult(API api, String result)
    {
        if (result == null)
        {
            return;
        }
        switch (api)
        {

            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                ResultGetMerchantByType resultMerchantByType = fromJson(result, ResultGetMerchantByType.class);
                if (!resultMerchantByType.isSuccess())
                {
                    showToast(resultMerchantByType.getFriendlyMessage());
                    return;
                }
                List<ResultGetMerchantByType.Data> boardMembers = resultMerchantByType.getData();
                // Null data and an empty list both show the under-construction toast. Exactly one
                // merchant opens its page with merchantId in the bundle. Two or more merchants
                // lead to no action here.
                if (boardMembers == null)
                {
                    showToast("正在建设中");
                    return;
                }
                else if (boardMembers.size() == 1)
                {
                    if (isLease)
                    {
                        merchantId=resultMerchantByType.getData().get(0).getMerchantId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("merchantId",merchantId);
                        switchActivity(CarTenancyActivity.class,bundle);
                    }
                    else
                    {
                        merchantId=resultMerchantByType.getData().get(0).getMerchantId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("merchantId",merchantId);
                        switchActivity(ClubPartnerActivity.class,bundle);
                    }

                }
                else if (boardMembers.size() == 0)
                {
                    showToast("正在建设中");
                }
                break;

            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(result, ResultBannerList.class);
                if (!resultBannerList.isSuccess())
                {
                    return;
                }
                List<Banner> banners = resultBannerList.getData().getBanners();
                // The branch follows the position the request was made with: LEASE fills the
                // carousel, while LADDER decides navigation instead.
                if (displayPosition == BannerDisplayPosition.LEASE.getPosition()){
                    bannerList.clear();
                    if (banners != null && banners.size() > 0)
                    {
                        showLayout.setVisibility(View.VISIBLE);
                        bannerList.addAll(banners);
                    }
                    else {
                        showLayout.setVisibility(View.GONE);
                    }
                    bannerAdapter.notifyDataSetChanged();
                }

                else if (displayPosition == BannerDisplayPosition.LADDER.getPosition()){
                    // With no LADDER banner the merchant query runs next, and displayPosition is
                    // left at LADDER in this case.
                    if ((banners == null || banners.size() == 0)){
                        loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                    }
                    else
                    {
                        // Only the first banner's detail link is checked. A link containing http
                        // opens LadderPublicActivity without passing the link on. Any other
                        // non-null text is shown as a toast, and a null link does neither.
                        String link = resultBannerList.getData().getBanners().get(0).getDetailLink();
                        if (link != null && link.contains("http"))
                        {
                            switchActivity(LadderPublicActivity.class, null);
                        }else if (link != null && !link.contains("http")) {

                            showToast(link);
                        }
                        displayPosition = BannerDisplayPosition.LEASE.getPosition();
                    }
                }

                break;
        }
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.maintain_service:
                // Set before loadData so initParams and the single-merchant branch use the rental
                // category and CarTenancyActivity.
                isLease = true;
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                break;

            case R.id.car_beauty:

                // Any merchant query starts later from the banner response; isLease is cleared in
                // this same click, so that follow-up uses partner training.
                displayPosition = BannerDisplayPosition.LADDER.getPosition();
                loadData(API.BANNER_LIST,false);
                isLease = false;
                break;
        }
    }
}
