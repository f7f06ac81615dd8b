/*
 * Lists the merchants of one category type and, when one is tapped, walks through its data to pick
 * the next screen. The first request loads merchants for the type given in the extras. A tap
 * fetches that merchant's goods categories: several open a shop screen, while none or one lead to
 * a goods request limited to two items. That result either shows a toast, opens the single product
 * directly, or opens a classification list. The fields merchantId and nextPageTital carry state
 * from the tap into the later callbacks.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MerchantItemAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Items;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;
import com.zenvinia.ttxc.result.ResultGoodsList;
import com.zenvinia.ttxc.result.ResultMerchantCategoryList;

import java.util.List;

/**
 * @Description ：商铺
 */
public class MerchantActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mGoodsClasssificationListView;
    private TextView tvTitle;
    //id
    private String takenId="";
    //商家ID
    private int merchantId;
    //商家商品子类别id
    private int merchantGoodsCategoryId;
    //用于存放下一页的标题
    private String nextPageTital;
    /**
     * The list is filled from the first response, and onItemClick indexes into it by row position.
     */
    private MerchantItemAdapter goodsListAdapter;
    private List<ResultGetMerchantByType.Data> list;
    //商家名
    private String merchantTitle;
    //商家种类
    private int MerchantType;


    /**
     * Starts the chain; every later request comes from a tap or from a callback in disposeResult.
     */
    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        // 拉取数据
        loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
    }

    /**
     * A missing MerchantType extra defaults to 0 through getInt.
     */
    private void loadExtraData() {
        Bundle params = getIntent().getExtras();
        if(params == null) return;
        MerchantType= params.getInt("MerchantType");
        merchantTitle=params.getString("merchant_title");

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_merchant;
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.school_shop_tv_title);
        tvTitle.setText(merchantTitle);
        mGoodsClasssificationListView = (ListView) findViewById(R.id.shop_commodity_listview);
    }

    private void setListener() {

        int[] ids = {R.id.setting_btn_back};
        for (int i : ids) {
            findViewById(i).setOnClickListener(this);
        }

        mGoodsClasssificationListView.setOnItemClickListener(this);

    }

    /**
     * Adds the parameters for whichever API is being loaded, then passes them on to
     * loadData(params).
     */
    @Override
    protected void initParams(MParam params) {

        switch (params.getApi()) {
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                params.addParam("merchantCategoryType",MerchantType);
                break;
            case GET_MERCHANT_GOODS_CATEGORY:
                params.addParam("merchantId", merchantId);
                break;
            case POST_GOODS_LIST:
                params.addParam("takenId", takenId);
                // Two is enough to tell exactly one product from more than one, which is the split
                // disposeResult makes.
                params.addParam("takeCount", 2);
                params.addParam("merchantId", merchantId);
                params.addParam("merchantGoodsCategoryId", merchantGoodsCategoryId);
                break;

        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String content) {
        // A null response is ignored, as is any unsuccessful result in the cases below.
        if (content == null) {
            return;
        }
        switch (api) {
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                ResultGetMerchantByType result = fromJson(content, ResultGetMerchantByType.class);
                if (!result.isSuccess()) {
                    return;
                }
                list = result.getData();
                goodsListAdapter = new MerchantItemAdapter(this,list);
                mGoodsClasssificationListView.setAdapter(goodsListAdapter);
                break;
            case GET_MERCHANT_GOODS_CATEGORY:

                ResultMerchantCategoryList categoryResult = fromJson(content, ResultMerchantCategoryList.class);
                if (!categoryResult.isSuccess()) {
                    return;
                }
                // No categories or exactly one category both go straight to the goods list, while
                // more than one opens SchoolShopActivity titled with the merchant name.
                List<ResultMerchantCategoryList.Items> items = categoryResult.getData().getItems();
                if (items.size() == 0) {
                    loadData(API.POST_GOODS_LIST, false);
                } else if (items.size() == 1) {
                    // With one category, its name replaces the merchant name as the title for the
                    // next page.
                    nextPageTital = items.get(0).getCategoryName();
                    loadData(API.POST_GOODS_LIST, false);
                } else if (items.size() > 1) {
                    Bundle params = new Bundle();
                    params.putInt("merchant_id", merchantId);
                    params.putString("merchant_title", nextPageTital);
                    switchActivity(SchoolShopActivity.class, params);
                    return;
                }
                break;
            case POST_GOODS_LIST:
                ResultGoodsList goodsResult = fromJson(content, ResultGoodsList.class);
                if (!goodsResult.isSuccess()) {
                    return;
                }
                // This local list shadows the merchant list field only inside this case.
                List<Items> list = goodsResult.getData().getItems();
                if (list.size() == 0) {
                    showToast("暂无商品");
                     } else if (list.size() == 1) {
                    Bundle params1 = new Bundle();
                    params1.putInt("merchant_id",merchantId);
                    params1.putString("goods_id",list.get(0).getGoodsId());
                    params1.putInt("merchant_order_type",list.get(0).getMerchantOrderType());
                    switchActivity(MerchandiseDetailsActivity.class, params1);
                    return;
                } else if (list.size() == 2 || list.size() == 0) {
                    Bundle params = new Bundle();
                    params.putInt("merchant_id", merchantId);
                    params.putString("category_name", nextPageTital);
                    switchActivity(GoodsClasssificationActivity.class, params);
                }
                break;
        }
    }

    private void setNextPageTital() {
        if (MerchantType==MerchantCategoryType.OutdoorSell)
            nextPageTital="室外销售";
        else if (MerchantType==MerchantCategoryType.ConvenientStore)
            nextPageTital="便利店";
        else if (MerchantType==MerchantCategoryType.CoffeeHouse)
            nextPageTital = "咖啡厅";
        else if (MerchantType==MerchantCategoryType.Restaurant) {
            nextPageTital = "餐厅";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.setting_btn_back:
                onBackPressed();
                break;
        }

    }

    /**
     * Remembers the tapped merchant and its name before the categories request, because
     * disposeResult reads both fields when the response arrives.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        merchantId = list.get(position).getMerchantId();
        nextPageTital = list.get(position).getMerchantName();
        loadData(API.GET_MERCHANT_GOODS_CATEGORY,true);
    }

}
