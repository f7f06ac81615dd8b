package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultMerchantCategoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户的商品分类：列出商户（extra merchant_id，标题 merchant_title）的商品分类，
 * 点选分类进入该分类的商品列表（GoodsClasssificationActivity）。
 */
public class SchoolShopActivity extends DataLoadActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private int merchantId;
    private final List<ResultMerchantCategoryList.Items> categories = new ArrayList<>();
    private final List<String> categoryNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_school_shop;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        String title = null;
        if (extras != null) {
            merchantId = extras.getInt("merchant_id");
            title = extras.getString("merchant_title");
        }
        ((TextView) findViewById(R.id.school_shop_tv_title)).setText(title);
        ListView listView = (ListView) findViewById(R.id.school_shop_lv_category);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categoryNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.school_shop_btn_back).setOnClickListener(this);
        loadData(API.GET_MERCHANT_GOODS_CATEGORY, true);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_MERCHANT_GOODS_CATEGORY:
                param.addParam("merchantId", merchantId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_MERCHANT_GOODS_CATEGORY:
                ResultMerchantCategoryList list = fromJson(result, ResultMerchantCategoryList.class);
                if (!list.isSuccess()) {
                    showToast(list.getFriendlyMessage());
                    return;
                }
                categories.clear();
                categoryNames.clear();
                if (list.getData() != null && list.getData().getItems() != null) {
                    for (ResultMerchantCategoryList.Items item : list.getData().getItems()) {
                        categories.add(item);
                        categoryNames.add(item.getCategoryName());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResultMerchantCategoryList.Items item = categories.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("merchant_id", merchantId);
        bundle.putInt("merchant_goods_category_id", item.getMerchantGoodsCategoryId());
        bundle.putString("category_name", item.getCategoryName());
        switchActivity(GoodsClasssificationActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.school_shop_btn_back) {
            onBackPressed();
        }
    }
}
