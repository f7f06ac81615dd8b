/*
 * Campus shopping hub: a banner carousel plus four category tiles, where server responses decide
 * which screen opens next. Tapping a tile sets displayPosition or MerchantType and calls loadData;
 * initParams turns those fields into request parameters. disposeResult then chains further
 * requests: the merchant list, then that merchant's goods categories, then a two-item goods list.
 * The chain stops at the first step that offers more than one choice and opens a list screen
 * there. merchantId and nextPageTital carry state between these chained calls, so each step relies
 * on the response before it having set them.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.BannerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.Items;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;
import com.zenvinia.ttxc.result.ResultGoodsList;
import com.zenvinia.ttxc.result.ResultMerchantCategoryList;
import com.zenvinia.ttxc.view.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

public class SchoolConsumeActivity1 extends DataLoadActivity implements View.OnClickListener {
    private DisplayImageOptions options;

    /**
     * Paging token sent with POST_GOODS_LIST. It is never changed in this class, so every goods
     * request starts from the empty token.
     */
    private String takenId = "";
    private int merchantId;
    /**
     * Category of the last tapped tile, read by initParams, by setNextPageTital and by the bundle
     * passed to MerchantActivity.
     */
    private int MerchantType;
    private AutoFlowView mAutoFlowView;
    private int merchantGoodsCategoryId;
    /**
     * Banner position sent with BANNER_LIST. disposeResult compares it with the
     * BannerDisplayPosition values to decide whether the reply fills the carousel or opens another
     * screen.
     */
    private int displayPosition = 7;

    private List<Banner> bannerList;
    private BannerAdapter bannerAdapter;
    private String merchantTitle;
    /**
     * Title for the next screen, set by setNextPageTital or taken from the name of a single goods
     * category.
     */
    private String nextPageTital;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_school_consume1;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // The first banner request uses the field's initial displayPosition.
        loadData(API.BANNER_LIST, false);
    }

    private void initView() {
        bannerList = new ArrayList<>();
        mAutoFlowView = (AutoFlowView) findViewById(R.id.prepare_exam_view_flow);
        mAutoFlowView.setVisibility(View.GONE);

        // Height is 5/12 of the display width; for example, a width of 1080 px gives 450 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (F.mDisplayWidth * 5.0 / 12.0));
        mAutoFlowView.setLayoutParams(params);
        bannerAdapter = new BannerAdapter(this, bannerList);
        mAutoFlowView.setAdapter(bannerAdapter);
    }

    private void setListener() {
        int[] ids = {R.id.setting_btn_back, R.id.layout_school_consume_outdoorsell, R.id
                .layout_school_consume_restaurant, R.id.layout_school_consume_coffeehouse, R.id
                .layout_school_consume_convenientstore};
        for (int id : ids) findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_school_consume_outdoorsell://室外售卖
                // Outdoor sale goes through the banner API rather than the merchant API: a
                // non-empty OUTSELL banner list opens OutSellPublicActivity.
                displayPosition = BannerDisplayPosition.OUTSELL.getPosition();
                loadData(API.BANNER_LIST, false);
                break;
            case R.id.layout_school_consume_restaurant://餐厅
                MerchantType = MerchantCategoryType.Restaurant;
                // Example: the restaurant tile sends merchantCategoryType=Restaurant together with
                // the school id.
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                break;
            case R.id.layout_school_consume_coffeehouse://咖啡厅
                MerchantType = MerchantCategoryType.CoffeeHouse;
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                break;
            case R.id.layout_school_consume_convenientstore://便利店
                MerchantType = MerchantCategoryType.ConvenientStore;
                loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                break;
            case R.id.setting_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case BANNER_LIST:
                mParam.addParam("displayPosition", displayPosition);
                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                mParam.addParam("merchantCategoryType", MerchantType);
                break;
            case GET_MERCHANT_GOODS_CATEGORY:
                mParam.addParam("merchantId", merchantId);
                break;
            case POST_GOODS_LIST:
                mParam.addParam("takenId", takenId);
                // Requests two goods, which is enough for disposeResult to tell a single item
                // apart from several.
                mParam.addParam("takeCount", 2);
                mParam.addParam("merchantId", merchantId);
                mParam.addParam("merchantGoodsCategoryId", merchantGoodsCategoryId);
                break;
        }
        loadData(mParam);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the screen is visible: it starts here and stops in onStop.
        mAutoFlowView.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAutoFlowView.stopAutoScroll();
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) return;
        switch (api) {
            case BANNER_LIST:
                ResultBannerList mResultBannerList = fromJson(result, ResultBannerList.class);
                if (!mResultBannerList.isSuccess()) return;
                List<Banner> newList = mResultBannerList.getData().getBanners();
                // Only the CAMPUS position fills the carousel. The list is cleared first, so a new
                // reply replaces the banners instead of appending to them.
                if (displayPosition == BannerDisplayPosition.CAMPUS.getPosition()) {
                    bannerList.clear();
                    if (newList.size() > 0) {
                        bannerList.addAll(newList);
                    }
                    bannerAdapter.notifyDataSetChanged();
                } else if (displayPosition == BannerDisplayPosition.LADDER.getPosition()) {
                    if (newList == null || newList.size() == 0) {
                        showToast("正在建设中");
                    } else {

                        switchActivity(LadderPublicActivity.class, null);
                        displayPosition = BannerDisplayPosition.CAMPUS.getPosition();
                    }

                } else if (displayPosition == BannerDisplayPosition.OUTSELL.getPosition()) {
                    if (newList == null || newList.size() == 0) {
                        showToast("正在建设中");
                    } else {
                        switchActivity(OutSellPublicActivity.class, null);
                        displayPosition = BannerDisplayPosition.CAMPUS.getPosition();
                    }
                }
                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                ResultGetMerchantByType mResultGetMerchantByType = fromJson(result, ResultGetMerchantByType.class);
                if (!mResultGetMerchantByType.isSuccess()) return;
                List<ResultGetMerchantByType.Data> mData = mResultGetMerchantByType.getData();

                // A null list and an empty list both show the "under construction" toast.
                if (mData == null) {
                    showToast("正在建设中");
                    return;
                }
                // With exactly one merchant, the merchant list screen is skipped: its id is stored
                // and its goods categories are requested next.
                if (mData.size() == 1) {
                    merchantId = mData.get(0).getMerchantId();
                    loadData(API.GET_MERCHANT_GOODS_CATEGORY, true);
                } else if (mData.size() == 0) {
                    showToast("正在建设中");
                } else {
                    setNextPageTital();
                    Bundle bundle = new Bundle();
                    bundle.putInt("MerchantType", MerchantType);
                    bundle.putString("merchant_title", nextPageTital);
                    switchActivity(MerchantActivity.class, bundle);
                }
                break;
            case GET_MERCHANT_GOODS_CATEGORY:
                ResultMerchantCategoryList mResultMerchantCategoryList = fromJson(result, ResultMerchantCategoryList
                        .class);
                if (!mResultMerchantCategoryList.isSuccess()) return;
                List<ResultMerchantCategoryList.Items> items = mResultMerchantCategoryList.getData().getItems();
                // With zero or one category the flow goes straight to the goods list. One category
                // supplies its own name as the next title, while zero falls back to the category
                // type's name. Several categories open SchoolShopActivity instead.
                if (items.size() == 0) {
                    setNextPageTital();
                    loadData(API.POST_GOODS_LIST, false);
                } else if (items.size() == 1) {
                    nextPageTital = items.get(0).getCategoryName();
                    loadData(API.POST_GOODS_LIST, false);
                } else if (items.size() > 1) {

                    setNextPageTital();

                    Bundle bundle = new Bundle();
                    bundle.putInt("merchant_id", merchantId);
                    bundle.putString("merchant_title", nextPageTital);
                    switchActivity(SchoolShopActivity.class, bundle);
                }
                break;
            case POST_GOODS_LIST:
                ResultGoodsList mResultGoodsList = fromJson(result, ResultGoodsList.class);
                if (!mResultGoodsList.isSuccess()) return;
                List<Items> mGoodsList = mResultGoodsList.getData().getItems();
                // A null goods list shows "under construction", while an empty one shows "no goods
                // yet".
                if (mGoodsList == null) {
                    showToast("正在建设中");
                    return;
                }
                if (mGoodsList.size() == 0) {
                    showToast("暂无商品");
                } else if (mGoodsList.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("merchant_id", merchantId);
                    bundle.putString("goods_id", mGoodsList.get(0).getGoodsId());
                    bundle.putInt("merchant_order_type", mGoodsList.get(0).getMerchantOrderType());
                    switchActivity(MerchandiseDetailsActivity.class, bundle);
                } else if (mGoodsList.size() == 2 || mGoodsList.size() == 0) {
                    // Two items open the category listing under the title of the merchant type.
                    setNextPageTital();

                    Bundle bundle = new Bundle();
                    bundle.putInt("merchant_id", merchantId);
                    bundle.putString("category_name", nextPageTital);
                    switchActivity(GoodsClasssificationActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Maps MerchantType to a display title; a type that matches none of the four leaves
     * nextPageTital unchanged.
     */
    private void setNextPageTital() {
        if (MerchantType == MerchantCategoryType.OutdoorSell) {
            nextPageTital = "室外售卖";
        } else if (MerchantType == MerchantCategoryType.ConvenientStore) {
            nextPageTital = "便利店";
        } else if (MerchantType == MerchantCategoryType.CoffeeHouse) {
            nextPageTital = "咖啡厅";
        } else if (MerchantType == MerchantCategoryType.Restaurant) {
            nextPageTital = "餐厅";
        }
    }
}
