/*
 * Shows orders awaiting review as an expandable list, with one StoreInfo header per group over the
 * OnlinePayBean rows at the same index of the nested list, so both lists must stay index-aligned.
 * Headers and rows each keep their view lookups in a holder stored in the view's tag. Each row's
 * review button carries its bean as a tag and shares one click listener. That listener opens the
 * booking screen for ClubPartnerTraining items and, for all other items, the review screen filled
 * with the item's name, count, price text and image URL.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.EvaluateActivity2;
import com.zenvinia.ttxc.activity.SubscribeLadderActivity;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.model.OnlinePayBean;
import com.zenvinia.ttxc.model.StoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价
 */
public class NoEvaluteAdapter extends BaseExpandableListAdapter {

    /**
     * Inner list i holds the rows under header i; the constructor replaces this initial list with
     * the caller's list by reference.
     */
    private List<List<OnlinePayBean>> mDatass = new ArrayList<>();
    private List<StoreInfo> shopInfos;
    private DisplayImageOptions options;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Keeps the caller's lists uncopied and builds the inflater and image options once for all
     * rows.
     */
    public NoEvaluteAdapter(Context context, List<List<OnlinePayBean>> list,
                            List<StoreInfo> shopInfos) {
        this.context = context;
        this.mDatass = list;
        this.shopInfos = shopInfos;
        this.mInflater = LayoutInflater.from(context);
        // The default goods image covers loading, empty URLs and failures, and RGB_565 halves the
        // memory per pixel compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * The count comes from shopInfos alone; mDatass must have an inner list at each index below
     * it, because getChildrenCount indexes it directly.
     */
    public int getGroupCount() {
        return shopInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatass.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shopInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatass.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Unlike the header code in the awaiting-consumption adapter, every header lookup is held in
     * GroupViewHolder, so a recycled header needs no findViewById calls.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_no_evaluate_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Only headers after the first show the divider, leaving gaps between stores but none
        // above the first.
        if (groupPosition == 0) {
            groupViewHolder.view_frist_hint.setVisibility(View.GONE);
        } else {
            groupViewHolder.view_frist_hint.setVisibility(View.VISIBLE);
        }
        final StoreInfo shopInfo = shopInfos.get(groupPosition);
        // An order id equal to "gone" hides the order-number row; getOrderId must not return null
        // here.
        if (shopInfo.getOrderId().equals("gone")) {
            groupViewHolder.layout.setVisibility(View.GONE);
        } else {
            groupViewHolder.layout.setVisibility(View.VISIBLE);
            groupViewHolder.tv_orderId.setText("订单号：" + shopInfo.getOrderId());
        }
        groupViewHolder.tv_storename.setText(shopInfo.getShopName());
        // The listener and tag are reset on each bind, so a recycled header carries the store it
        // now shows.
        groupViewHolder.tv_right.setOnClickListener(this.listener);
        groupViewHolder.tv_right.setTag(shopInfo);
        return convertView;
    }

    /**
     * Branches on the view id and casts the tag to the model set for that id: StoreInfo for header
     * labels and OnlinePayBean for review buttons.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_tv_right:
                    StoreInfo shopInfo = (StoreInfo) v.getTag();
                    break;
                case R.id.no_evalute_btn_evalute:
                    OnlinePayBean bean = (OnlinePayBean) v.getTag();
                    // ClubPartnerTraining items go to the booking screen with "to" set to 2, while
                    // the awaiting-consumption adapter passes 1 to the same screen.
                    if (bean.getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("to", 2);
                        bundle.putInt("merchantOrderSkuId", bean.getMerchantOrderSkuId());
                        Intent intent = new Intent(context, SubscribeLadderActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // Passes the row's display fields so the review screen can show the item;
                        // the key names here must match the ones EvaluateActivity2 reads.
                        Bundle bundle = new Bundle();
                        bundle.putInt("merchantOrderSkuId", bean.getMerchantOrderSkuId());
                        bundle.putString("name", bean.getGoodsName());
                        bundle.putString("count", bean.getGoodsCount());
                        bundle.putString("price", bean.getPriceDescription());
                        bundle.putString("imgUrl", bean.getImgUrl());
                        Intent intent = new Intent(context, EvaluateActivity2.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the name, price text, count and thumbnail; a null bean leaves the recycled row's
     * previous content and click tag in place.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_no_evaluate_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final OnlinePayBean bean = mDatass.get(groupPosition).get(childPosition);
        if (bean != null) {
            holder.goodsName.setText(bean.getGoodsName());
            holder.goodsSomeInfo.setText(bean.getPriceDescription());
            holder.goodsAmount.setText(bean.getGoodsCount());
            ImageLoaderUtil.display(context, bean.getImgUrl(), holder.goodsImg, options);
            // The bean tag is what the listener's review case reads, so it is reset on every bind.
            holder.btnEvalute.setOnClickListener(listener);
            holder.btnEvalute.setTag(bean);
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches header lookups once per inflated header view.
     */
    class GroupViewHolder {
        public GroupViewHolder(View v) {
            view_frist_hint = v.findViewById(R.id.view_frist_hint);
            layout = (LinearLayout) v.findViewById(R.id.layout_is_gone);
            tv_orderId = (TextView) v.findViewById(R.id.item_tv_order_number);
            tv_storename = (TextView) v.findViewById(R.id.id_no_evalute_tv_storename);
            tv_right = (TextView) v.findViewById(R.id.order_tv_right);
        }

        TextView tv_orderId;
        TextView tv_storename;
        TextView tv_right;
        LinearLayout layout;
        View view_frist_hint;
    }

    /**
     * Caches child-row lookups once per inflated row view.
     */
    class ChildViewHolder {
        public ChildViewHolder(View v) {
            view_frist_hint = v.findViewById(R.id.view_frist_hint);
            goodsImg = (ImageView) v.findViewById(R.id.id_img_goodsimg);
            goodsName = (TextView) v.findViewById(R.id.id_tv_goods_name);
            goodsSomeInfo = (TextView) v.findViewById(R.id.id_tv_goods_price);
            goodsAmount = (TextView) v.findViewById(R.id.id_tv_amount);
            btnEvalute = (TextView) v.findViewById(R.id.no_evalute_btn_evalute);
        }

        ImageView goodsImg;
        TextView goodsName;
        TextView goodsSomeInfo;
        TextView goodsAmount;
        TextView btnEvalute;
        View view_frist_hint;
    }
}
