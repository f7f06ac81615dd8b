/*
 * Shows orders in an expandable list where each group is one StoreInfo header and its children are
 * the OnlinePayBean rows in the inner list at the same index of the nested list. Group and child
 * counts come straight from shopInfos and mDatass, so the two lists must stay index-aligned.
 * Header and row views are reused through a holder kept in the view's tag, and both bind one
 * shared click listener that reads the shown model back from the clicked view's tag. Clicking a
 * header's right-hand label starts either the booking screen or the QR code screen, unless the
 * store's status is 12.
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
import com.zenvinia.ttxc.activity.OrderTwoCodeActivity2;
import com.zenvinia.ttxc.activity.SubscribeLadderActivity;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.model.OnlinePayBean;
import com.zenvinia.ttxc.model.StoreInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待消费列表
 *
 */
public class NoConsumeAdapter extends BaseExpandableListAdapter {

    /**
     * Inner list i holds the rows under header i; the constructor replaces this initial list with
     * the caller's list by reference, so the caller's later changes to it reach the adapter.
     */
    private List<List<OnlinePayBean>> mDatass = new ArrayList<>();

    /**
     * Header models, one per group; the size of this list is the group count.
     */
    private List<StoreInfo> shopInfos;
    /**
     * Built once and passed to every thumbnail load: the default goods image shows while loading,
     * for an empty URL and on failure, and RGB_565 stores two bytes per pixel instead of four.
     */
    private DisplayImageOptions options;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Keeps both lists as given, without copying, and builds the inflater and image options once
     * so getChildView does not rebuild them for each row.
     */
    public NoConsumeAdapter(Context context, List<List<OnlinePayBean>> list,
                            List<StoreInfo> shopInfos) {

        this.context = context;
        this.mDatass = list;
        this.shopInfos = shopInfos;
        this.mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods).showImageOnFail(R.mipmap.default_goods)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * mDatass must hold an inner list at every index below this count, because getChildrenCount
     * and getChildView index it directly.
     */
    public int getGroupCount() {
        return shopInfos.size();
    }

    /**
     * An empty inner list gives a header with no rows beneath it.
     */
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
     * Inflates the header layout only for new views and stores a ChildViewHolder in the tag; only
     * its view_frist_hint field is used here, while the order number, store name and right-hand
     * label are looked up again on every call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_no_consume_group, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        //首个间隔是否需要
        if (groupPosition == 0) {
            // Only headers after the first show the divider, so gaps are drawn between stores and
            // not above the first one.
            holder.view_frist_hint.setVisibility(View.GONE);
        } else {
            holder.view_frist_hint.setVisibility(View.VISIBLE);
        }
        final StoreInfo shopInfo = shopInfos.get(groupPosition);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout_is_gone);
        TextView tv_orderId = (TextView) convertView.findViewById(R.id.item_tv_order_number);
        TextView tv_storename = (TextView) convertView.findViewById(R.id.id_order_tv_storename);
        TextView tv_right = (TextView) convertView.findViewById(R.id.order_tv_right);
        // The listener and the StoreInfo tag are reset on every bind, so a recycled header acts on
        // the store it now shows and not on the one it showed before.
        tv_right.setOnClickListener(listener);
        tv_right.setTag(shopInfo);
        // Status 12 is checked before the category, so such a header gets the status label even
        // for ClubPartnerTraining stores; the third branch leaves the text colour as the layout or
        // an earlier bind set it.
        if (shopInfo.getMerchantOrderStatus() == 12) {
            tv_right.setText("退款处理中");
            tv_right.setTextColor(context.getResources().getColor(R.color.tvTitle));
        } else {
            if (shopInfo.getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining) {
                tv_right.setText("去预约");
                tv_right.setTextColor(context.getResources().getColor(R.color.tvTitle));
            } else {
                tv_right.setText("点击打开二维码消费");
            }
        }
        // An order id equal to the literal "gone" hides the order-number row; any other value is
        // shown after the prefix, and getOrderId must not return null here.
        if (shopInfo.getOrderId().equals("gone")) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            tv_orderId.setText("订单号：" + shopInfo.getOrderId());
        }

        tv_storename.setText(shopInfo.getShopName());
        return convertView;
    }


    /**
     * One listener shared by header labels and child rows; it branches on the clicked view's id
     * and casts that view's tag, so the tag set for each id must be the type its case expects.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.order_tv_right:
                    // The tag was set by getGroupView on this same view, so it is the store
                    // currently displayed.
                    StoreInfo shopInfo = (StoreInfo) v.getTag();
                    // 12: refund in progress, no action
                    if (shopInfo.getMerchantOrderStatus() != 12) {
                        // ClubPartnerTraining opens the booking screen with "to" set to 1 and the
                        // SKU id; every other category opens the QR code screen keyed by the
                        // merchant order id.
                        if (shopInfo.getMerchantCategoryType() == MerchantCategoryType.ClubPartnerTraining) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("to", 1);
                            bundle.putInt("merchantOrderSkuId", shopInfo.getMerchantOrderSkuId());
                            Intent intent = new Intent(context, SubscribeLadderActivity.class);
                            intent.putExtras(bundle);
                            // The intent has no FLAG_ACTIVITY_NEW_TASK, so the adapter's context
                            // needs to be an Activity for this start to work.
                            context.startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("merchantOrderId", shopInfo.getMerchantOrderId());
                            Intent intent = new Intent(context, OrderTwoCodeActivity2.class);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reuses the child layout through the holder in its tag and binds one OnlinePayBean; a null
     * bean leaves a recycled view showing the previous row's content.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_no_consume_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final OnlinePayBean bean = mDatass.get(groupPosition).get(childPosition);
        if (bean != null) {
            // A created value equal to "gone" hides the date footer, the same marker that headers
            // use for order ids.
            if (bean.getCreated().equals("gone")) {
                holder.layout.setVisibility(View.GONE);
            } else {
                holder.layout.setVisibility(View.VISIBLE);
                holder.date.setText(bean.getCreated());
            }
            // The refund button shows only when the group order status is 1 and the category is
            // not ClubPartnerTraining; for example, status 1 with any other category shows it,
            // while status 1 with ClubPartnerTraining hides it.
            if (bean.getGroupOrderStatus() == 1 && bean.getMerchantCategoryType() != MerchantCategoryType.ClubPartnerTraining) {
                holder.applyRefund.setVisibility(View.VISIBLE);
            } else {
                holder.applyRefund.setVisibility(View.GONE);
            }
            holder.applyRefund.setOnClickListener(listener);
            // The row's bean becomes the tag, so the shared listener can tell which row's button
            // was tapped.
            holder.applyRefund.setTag(bean);
            // A null or empty total clears the text so a recycled row does not keep another
            // order's total; a value such as 58.00 is shown after the total prefix.
            if (bean.getGroupOrderPrice() != null && !bean.getGroupOrderPrice().equals("")) {
                holder.orderPrice.setText("合计：￥" + bean.getGroupOrderPrice());
            } else {
                holder.orderPrice.setText("");
            }
            holder.goodsName.setText(bean.getGoodsName());
            holder.goodsSomeInfo.setText(bean.getPriceDescription());
            holder.goodsAmount.setText(bean.getGoodsCount());
            // Uses the shared options, so a missing or failing URL falls back to the default goods
            // image.
            ImageLoaderUtil.display(context, bean.getImgUrl(), holder.goodsImg, options);
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches child-row lookups once per inflated view; getGroupView also builds one over the
     * header layout, where ids that layout lacks leave their fields null.
     */
    class ChildViewHolder {
        public ChildViewHolder(View v) {
            view_frist_hint = v.findViewById(R.id.view_frist_hint);
            date = (TextView) v.findViewById(R.id.order_date);
            layout = (LinearLayout) v.findViewById(R.id.layout_is_gone_foot);
            goodsImg = (ImageView) v.findViewById(R.id.id_img_goodsimg);
            goodsName = (TextView) v.findViewById(R.id.id_tv_goods_name);
            goodsSomeInfo = (TextView) v.findViewById(R.id.id_tv_goods_price);
            goodsAmount = (TextView) v.findViewById(R.id.id_tv_amount);
            orderPrice = (TextView) v.findViewById(R.id.order_tv_price);
            applyRefund = (TextView) v.findViewById(R.id.order_tv_apply_refund);
        }

        TextView date;

        ImageView goodsImg;
        TextView goodsName;
        TextView goodsSomeInfo;
        TextView goodsAmount;
        TextView orderPrice;
        TextView applyRefund;
        LinearLayout layout;
        View view_frist_hint;
    }
}
