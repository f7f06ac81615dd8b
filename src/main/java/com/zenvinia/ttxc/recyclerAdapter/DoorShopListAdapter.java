/*
 * Binds each shop item to one row of the item_home_all layout: it writes the name, distance and
 * address as text, passes the picture URL to the image loader with shared options, and registers
 * three child views for clicks.
 */
package com.zenvinia.ttxc.recyclerAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.recycleradapter.base.BaseRecyclerAdapter;
import com.recycleradapter.base.BaseRecyclerViewHolder;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultDoorShopList;

/**
 * 首页列表
 */
public class DoorShopListAdapter extends BaseRecyclerAdapter<ResultDoorShopList.DataBean.ItemsBean, BaseRecyclerViewHolder>{
    private Context mContext;
    /**
     * Built once per adapter and reused for every row: one placeholder covers loading, an empty
     * URL and failure, and RGB_565 keeps each decoded pixel at two bytes with no alpha.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_bg_def_2)
            .showImageForEmptyUri(R.drawable.icon_bg_def_2)
            .showImageOnFail(R.drawable.icon_bg_def_2).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public DoorShopListAdapter(Context mContext) {
        super(R.layout.item_home_all);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, ResultDoorShopList.DataBean.ItemsBean item) {
        helper.setText(R.id.tv_door_shop_name,item.getName());
        helper.setText(R.id.tv_door_shop_distance,item.getDistance());
        helper.setText(R.id.tv_door_shop_address,item.getAddress());

        ImageLoaderUtil.display(mContext, item.getPic(), (ImageView) helper.getView(R.id.id_img_goodsimg), options);

        // What each of these three taps does is decided by a listener outside this class.
        helper.addOnClickListener(R.id.tv_sign_up);
        helper.addOnClickListener(R.id.ll_door_shop_item_phone);
        helper.addOnClickListener(R.id.ll_door_shop_item_navi);
    }
}
