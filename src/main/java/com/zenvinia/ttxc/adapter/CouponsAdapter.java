/*
 * Fills a list with coupon rows. Each row shows two amounts, the licence field, the product name,
 * a validity range, a picture and a label saying whether the coupon can be deducted. Rows are
 * recycled through a ViewHolder stored as the view tag. Every field is rebound from the list item
 * at the row's position each time getView runs.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultMyCoupons;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {
    /**
     * Backing list of coupon items, held by reference, so changes the caller makes to it appear
     * after the list is redrawn.
     */
    private List<ResultMyCoupons.DataBean.ItemsBean> enrollmentHistory;


    private Context mContext;

    private String orderId;
    /**
     * Picture options: the default avatar image is shown while loading, for an empty address and
     * on failure. Loaded pictures are cached in memory and on disc, decoded as RGB_565 at two
     * bytes a pixel.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_avatar_default)
            .showImageForEmptyUri(R.mipmap.ic_avatar_default)
            .showImageOnFail(R.mipmap.ic_avatar_default).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    // 构造函数
    public CouponsAdapter(Context mContext, List<ResultMyCoupons.DataBean.ItemsBean> enrollmentHistory) {
        this.mContext = mContext;
        this.enrollmentHistory = enrollmentHistory;
    }

    @Override
    public int getCount() {
        return enrollmentHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return enrollmentHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // Views are looked up once per inflated row and kept in the holder, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_coupon_dialog, null);
            mHolder = new ViewHolder();
            //获取参数
            mHolder.id_img_goodsimg = (ImageView) convertView.findViewById(R.id.id_img_goodsimg);
            mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mHolder.tv_price1 = (TextView) convertView.findViewById(R.id.tv_price1);
            mHolder.tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
            mHolder.tv_door_shop_name = (TextView) convertView.findViewById(R.id.tv_door_shop_name);
            mHolder.tv_use_time = (TextView) convertView.findViewById(R.id.tv_use_time);
            mHolder.tv_can = (TextView) convertView.findViewById(R.id.tv_can);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Both amounts are prefixed with the ￥ sign, so a price of 50 shows as ￥50.
        mHolder.tv_price.setText("￥"+enrollmentHistory.get(position).getPrice());
        mHolder.tv_price1.setText("￥"+enrollmentHistory.get(position).getBoundsAmount());
        mHolder.tv_car_type.setText(enrollmentHistory.get(position).getApplyForLic());
        mHolder.tv_door_shop_name.setText(enrollmentHistory.get(position).getSkuName());
        // Validity shows the start and end joined by a spaced dash: for start A and end B the text
        // is A - B.
        mHolder.tv_use_time.setText(enrollmentHistory.get(position).getStartTime() + " - " + enrollmentHistory.get(position).getEndTime());

        // The picture is loaded through the shared image loader helper with the options above, so
        // it falls back to the default avatar when the address is empty or loading fails.
        ImageLoaderUtil.display(mContext,enrollmentHistory.get(position).getImg(),mHolder.id_img_goodsimg,options);

        // One of two fixed labels is chosen by isSupportFirstAmount: the first when it is true,
        // the second when it is false.
        mHolder.tv_can.setText(enrollmentHistory.get(position).isSupportFirstAmount()? "（可抵扣）" : "（不可抵扣）");

        return convertView;
    }


    class ViewHolder {
        TextView tv_price;
        TextView tv_price1;
        TextView tv_car_type;
        TextView tv_door_shop_name;
        TextView tv_use_time;
        TextView tv_can;
        ImageView id_img_goodsimg;

    }


}
