package com.zenvinia.ttxc.recyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.recycleradapter.base.BaseRecyclerAdapter;
import com.recycleradapter.base.BaseRecyclerViewHolder;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultHomeList;
import com.zenvinia.ttxc.view.FlowRadioGroup;

/**
 * 首页列表
 */
public class HomeRecyclerListAdapter extends BaseRecyclerAdapter<ResultHomeList.DataBean.ItemsBean, BaseRecyclerViewHolder>{
    private Context mContext;

    /**
     * Shares the item_home_all row layout with DoorShopListAdapter.
     */
    public HomeRecyclerListAdapter(Context mContext) {
        super(R.layout.item_home_all);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, ResultHomeList.DataBean.ItemsBean item) {
        helper.setText(R.id.tv_door_shop_name,item.getSchoolFullName());
        helper.setText(R.id.tv_door_shop_distance,item.getDistanceTxt());
        helper.setText(R.id.tv_door_shop_address,item.getAddress());
        helper.setText(R.id.id_tv_goods_price,item.getFeature());

        // Glide is bound to mContext, so image requests follow that context's lifecycle. The
        // placeholder shows until the cover loads.
        Glide.with(mContext).load(item.getSchoolCoverImg()).placeholder(R.drawable.icon_bg_def_2).into((ImageView) helper.getView(R.id.id_img_goodsimg));

        // The group is placed into the item_home_all layout under flow_radiogroup, so that view
        // must be a FlowRadioGroup or this cast throws.
        FlowRadioGroup flowRadioGroup = (FlowRadioGroup) helper.getView(R.id.flow_radiogroup);

        // trainingTypes is a comma-separated list, so "A,B" gives two tags. An empty string gives
        // one empty tag, and a null value throws here.
        String[] tags = item.getTrainingTypes().split(",");
        // The tag marks the item the group was filled for. Buttons are rebuilt whenever the group
        // is bound to a different item, and later binds of the same item leave them as they are.
        if (flowRadioGroup.getTag()!=item){
            flowRadioGroup.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                // Inflated with a null parent, so layout params from the XML root are not applied
                // before addView.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_radiobutton_buy_class, null);
                radioButton.setText(tags[i]);
                // The tags are display-only and are not clickable.
                radioButton.setClickable(false);
                flowRadioGroup.addView(radioButton);
            }
            // Tagging the group with this item stops it from being filled again for the same item.
            flowRadioGroup.setTag(item);
        }

        // These are the same child click targets as the shop list. Handlers can tell rows apart by
        // position.
        helper.addOnClickListener(R.id.tv_sign_up);
        helper.addOnClickListener(R.id.ll_door_shop_item_phone);
        helper.addOnClickListener(R.id.ll_door_shop_item_navi);
    }
}
