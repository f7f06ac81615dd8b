/*
 * Supplies list rows for CommodityItem entries, with ArrayAdapter holding the list and answering
 * getItem. getView reuses a recycled row when one is given; otherwise it inflates item_maintain
 * and keeps a ViewHolder in the row's tag. The holder then fills the title, price text, label and
 * icon from the item at that position, loading the icon with options built once and shared by
 * every row.
 */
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
import com.zenvinia.ttxc.model.CommodityItem;

import java.util.List;

public class MaintainRecyclerAdapter extends ArrayAdapter<CommodityItem> {

    private Context context;
    private DisplayImageOptions options;
    private List<CommodityItem> items;

    public MaintainRecyclerAdapter(Context context, List<CommodityItem> objects) {
        super(context, 0, objects);
        this.context = context;
        // Loading, an empty URI and a failed load all show the same default_goods placeholder.
        // RGB_565 stores two bytes per pixel with no alpha, which halves bitmap memory compared
        // with ARGB_8888.
        this.options = new DisplayImageOptions.Builder()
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
        ViewHolder mHolder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are looked up once. Later calls get them back from the tag instead of searching
        // the view tree again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_maintain, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        //设置内容视图
        mHolder.setContent(getItem(position));

        //设置子控件TAG
        mHolder.carName.setTag(Integer.valueOf(position));
        // The row's own tag already holds the holder, so the position goes on the child views. It
        // is rewritten on every call because a recycled row may have shown another position.
        mHolder.carPrice.setTag(Integer.valueOf(position));
        mHolder.carIcon.setTag(Integer.valueOf(position));

        return convertView;
    }



    /**
     * This is a non-static inner class, so setContent can read the adapter's context and options.
     */
    private final class ViewHolder {
        TextView carName;
        TextView carPrice;
        TextView coupon;
        ImageView carIcon;


        public ViewHolder(View rootView) {
            carName = (TextView) rootView.findViewById(R.id.content_title);
            carPrice = (TextView) rootView.findViewById(R.id.content_describe);
            coupon = (TextView) rootView.findViewById(R.id.content_coupon);
            carIcon = (ImageView) rootView.findViewById(R.id.news_avatar);

        }


        public void setContent(CommodityItem item) {
             ImageLoaderUtil.display(context,item.getIcon(),carIcon,options);
            carName.setText(item.getGoodsName());
            carPrice.setText(item.getLowestPriceDescription());
            // A null label clears the text explicitly; otherwise a recycled row would keep the
            // label of the item it showed before.
            if (item.getLabel() != null){
                coupon.setText(item.getLabel());
            } else {
                coupon.setText("");
            }


        }

    }

}
