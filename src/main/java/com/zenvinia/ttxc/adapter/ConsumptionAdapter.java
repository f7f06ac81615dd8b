package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Items;

import java.util.List;

/**
 * 校园消费商品列表：图标、名称、标签、评分与评价数、最低价说明
 */
public class ConsumptionAdapter extends ArrayAdapter<Items> {

    private final Context context;
    private final DisplayImageOptions options;

    public ConsumptionAdapter(Context context, List<Items> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consumption_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setContent(getItem(position));
        return convertView;
    }

    private class ViewHolder {
        ImageView imgIcon;
        TextView tvName;
        TextView tvLabel;
        RatingBar rbScore;
        TextView tvCommentCount;
        TextView tvPrice;

        ViewHolder(View v) {
            imgIcon = (ImageView) v.findViewById(R.id.item_consumption_img_icon);
            tvName = (TextView) v.findViewById(R.id.item_consumption_tv_name);
            tvLabel = (TextView) v.findViewById(R.id.item_consumption_tv_label);
            rbScore = (RatingBar) v.findViewById(R.id.item_consumption_rb_score);
            tvCommentCount = (TextView) v.findViewById(R.id.item_consumption_tv_comment_count);
            tvPrice = (TextView) v.findViewById(R.id.item_consumption_tv_price);
        }

        void setContent(Items item) {
            ImageLoaderUtil.display(context, item.getIcon(), imgIcon, options);
            tvName.setText(item.getGoodsName());
            tvLabel.setText(item.getLabel());
            tvLabel.setVisibility(TextUtils.isEmpty(item.getLabel()) ? View.GONE : View.VISIBLE);
            rbScore.setRating((float) item.getAvgScore());
            tvCommentCount.setText(item.getCommentCount() + "条评价");
            tvPrice.setText(TextUtils.isEmpty(item.getLowestPriceDescription())
                    ? "￥" + item.getLowestPrice() : item.getLowestPriceDescription());
        }
    }
}
