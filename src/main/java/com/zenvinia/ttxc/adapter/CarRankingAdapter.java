/*
 * Backs a ListView of car sales rankings built from ResultGetCarRankingList items. getView
 * inflates an item_car_sales_ranking row or reuses one, keeping a ViewHolder in the view tag.
 * setContent then writes the rank, name, price range, sales figures and cover image. The image
 * options live on the adapter and are rebuilt by each new ViewHolder before any image loads, so
 * they are set by the time setContent runs. A null list gives zero rows, and getItem then returns
 * null.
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
import com.zenvinia.ttxc.result.ResultGetCarRankingList;

import java.util.List;

public class CarRankingAdapter extends BaseAdapter implements View.OnClickListener {
    private List<ResultGetCarRankingList.Data.Items> newsList;
    private Context context;
    private DisplayImageOptions options;
    private boolean isRecruit;

    public CarRankingAdapter(Context context, List<ResultGetCarRankingList.Data.Items> newsList) {
        this.newsList = newsList;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int currentIndex = (Integer) v.getTag();
        int id = v.getId();
    }

    private final class ViewHolder {
        ImageView id_img_car;
        TextView tv_position;
        TextView id_tv_name;
        TextView tv_price;
        TextView tv_sales_count;
        TextView tv_auto_from;

        public ViewHolder(View v) {
            init();
            id_img_car = (ImageView) v.findViewById(R.id.id_img_car);
            tv_position = (TextView) v.findViewById(R.id.tv_position);
            id_tv_name = (TextView) v.findViewById(R.id.id_tv_name);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_sales_count = (TextView) v.findViewById(R.id.tv_sales_count);
            tv_auto_from = (TextView) v.findViewById(R.id.tv_auto_from);
        }

        /**
         * Runs from the ViewHolder constructor and overwrites the adapter's shared options. Every
         * holder builds an equal set, so all rows use the same default image while loading, for an
         * empty URI and on failure.
         */
        private void init() {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_banner_default)
                    .showImageForEmptyUri(R.mipmap.ic_banner_default)
                    .showImageOnFail(R.mipmap.ic_banner_default)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

        }

        public void setContent(ResultGetCarRankingList.Data.Items item, int pos) {
            // The rank is the zero-based position plus one, turned into text. The addition happens
            // before the empty string is appended, so position 0 shows 1, not 01.
            tv_position.setText(pos + 1 + "");
            id_tv_name.setText(item.getAutoName());
            tv_price.setText(item.getPriceRange());
            tv_sales_count.setText(item.getSalesAmount());
            tv_auto_from.setText(item.getSalesAmountFrom());
            // Uses the adapter's context and the options built in init.
            ImageLoaderUtil.display(CarRankingAdapter.this.context, item.getCoverImg(), id_img_car, options);
        }
    }

    @Override
    public int getCount() {
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    public ResultGetCarRankingList.Data.Items getItem(int position) {
        return newsList != null ? newsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a new one is inflated with a null parent and its holder is
        // attached as the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_car_sales_ranking, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Content is rewritten on every call so that a recycled row does not keep the previous
        // position's data.
        holder.setContent(getItem(position), position);
        return convertView;
    }
}
