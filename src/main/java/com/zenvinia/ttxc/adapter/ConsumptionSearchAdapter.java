package com.zenvinia.ttxc.adapter;

import android.content.Context;

import com.zenvinia.ttxc.model.Items;

import java.util.List;

/**
 * 商品搜索结果列表，行的样式与分类商品列表（ConsumptionAdapter）相同
 */
public class ConsumptionSearchAdapter extends ConsumptionAdapter {

    public ConsumptionSearchAdapter(Context context, List<Items> list) {
        super(context, list);
    }
}
