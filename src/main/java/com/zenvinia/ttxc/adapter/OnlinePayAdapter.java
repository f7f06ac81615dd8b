package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.OnlinePayBean;

import java.util.List;

/**
 * 在线支付页的待付商品：图片、名称、价格说明、数量
 */
public class OnlinePayAdapter extends ArrayAdapter<OnlinePayBean> {

    private final Context context;
    private final DisplayImageOptions options;

    public OnlinePayAdapter(Context context, List<OnlinePayBean> list) {
        super(context, 0, list);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods)
                .showImageForEmptyUri(R.mipmap.default_goods)
                .showImageOnFail(R.mipmap.default_goods)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_online_pay_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OnlinePayBean bean = getItem(position);
        ImageLoaderUtil.display(context, bean.getImgUrl(), holder.imgGoods, options);
        holder.tvName.setText(bean.getGoodsName());
        holder.tvPrice.setText(bean.getPriceDescription());
        holder.tvAmount.setText("x" + bean.getGoodsCount());
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgGoods;
        TextView tvName;
        TextView tvPrice;
        TextView tvAmount;

        ViewHolder(View v) {
            imgGoods = (ImageView) v.findViewById(R.id.item_online_pay_img_goods);
            tvName = (TextView) v.findViewById(R.id.item_online_pay_tv_name);
            tvPrice = (TextView) v.findViewById(R.id.item_online_pay_tv_price);
            tvAmount = (TextView) v.findViewById(R.id.item_online_pay_tv_amount);
        }
    }
}
