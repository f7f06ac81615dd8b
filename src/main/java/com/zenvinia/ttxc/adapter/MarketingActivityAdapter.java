/*
 * Shows training-price offers, each a ResultFetchSetting item, as item_trainprice rows. getCount,
 * getItem and getView read the list passed to the two-argument constructor. getView fills in the
 * prices, title, licence names and image, and registers the adapter as the click listener of each
 * row's car layout. onClick reads back the row position stored in that layout's tag and forwards
 * it to the MyClickLisener given to setMyClickLisener; until a listener is set, clicks are
 * dropped.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultFetchSetting;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.List;

public class MarketingActivityAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<ResultFetchSetting.DataBean.ItemsBean> enrollmentTrainPrice;
    private DisplayImageOptions options;

    /**
     * Builds only the image options and leaves the context and list null, so getCount and getView
     * rely on the two-argument constructor.
     */
    public MarketingActivityAdapter() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public MarketingActivityAdapter(Context context, List<ResultFetchSetting.DataBean.ItemsBean> enrollmentTrainPrice) {
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        this.mContext = context;
        this.enrollmentTrainPrice = enrollmentTrainPrice;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer that getView stored, and the cast unboxes it. A click on any view
        // other than layout_car, or a click with no listener set, does nothing.
        int index = (int) v.getTag();
        if (v.getId() == R.id.layout_car) {
            if (myClickLisener != null)
                myClickLisener.imageClick(index);
        }
    }

    public interface MyClickLisener {
        void imageClick(int selectCar);
    }

    public void setMyClickLisener(MyClickLisener myClickLisener) {
        this.myClickLisener = myClickLisener;
    }

    /**
     * This field is public, so assigning it directly has the same effect as calling
     * setMyClickLisener.
     */
    public MyClickLisener myClickLisener;

    @Override
    public int getCount() {
        return enrollmentTrainPrice.size();
    }

    @Override
    public Object getItem(int position) {
        return enrollmentTrainPrice.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first use of a row inflates it and caches every child view in the holder; a recycled
        // row skips the inflate and findViewById calls.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_trainprice, null);
            holder = new ViewHolder();
            holder.text_lessontypename = (TextView) convertView.findViewById(R.id.text_lessontypename);
            holder.text_cartypename = (TextView) convertView.findViewById(R.id.text_cartypename);
            holder.text_realprice = (TextView) convertView.findViewById(R.id.text_realprice);
            holder.text_preferentialamount = (TextView) convertView.findViewById(R.id.text_preferentialamount);
            holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
            holder.image_car = (ImageView) convertView.findViewById(R.id.image_car);
            holder.showIcon = (IconFontTextView) convertView.findViewById(R.id.show_icon);
            holder.layout_car = (RelativeLayout) convertView.findViewById(R.id.layout_car);
            holder.iv_play_video = (ImageView) convertView.findViewById(R.id.iv_play_video);
            holder.layout_prices = (LinearLayout) convertView.findViewById(R.id.layout_prices);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text_price.setText("￥" + enrollmentTrainPrice.get(position).getOriginalPrice());
        holder.text_lessontypename.setText(enrollmentTrainPrice.get(position).getTitle());
        String LicName = "";
        // Appends each licence name followed by two spaces, so names A and B give "A  B  ", and an
        // empty licence list leaves the text blank.
        for (int i = 0; enrollmentTrainPrice.get(position).getLicList().size() > i; i++) {
            LicName = LicName + enrollmentTrainPrice.get(position).getLicList().get(i).getLicName() + "  ";
        }
        holder.text_cartypename.setText(LicName);
        holder.text_realprice.setText("实付：￥" + enrollmentTrainPrice.get(position).getPrice());
        // For an original price of 3000 and a price of 2800 the difference is 200.0, shown as
        // "立减200.0". Because the value is a double, it always prints with a decimal part.
        double preferentialamount = enrollmentTrainPrice.get(position).getOriginalPrice() - enrollmentTrainPrice.get(position).getPrice();
        holder.text_preferentialamount.setVisibility(View.GONE);
        holder.text_preferentialamount.setText("立减" + preferentialamount);
        holder.text_price.setVisibility(View.VISIBLE);
        // When the discount is positive, all three price texts show. Otherwise only the original
        // price stays visible, and INVISIBLE keeps the hidden views' space so the rows line up.
        if (preferentialamount > 0) {
            holder.text_price.setVisibility(View.VISIBLE);
            holder.text_preferentialamount.setVisibility(View.VISIBLE);
            holder.text_realprice.setVisibility(View.VISIBLE);
        } else {
            holder.text_price.setVisibility(View.VISIBLE);
            holder.text_preferentialamount.setVisibility(View.INVISIBLE);
            holder.text_realprice.setVisibility(View.INVISIBLE);
        }
        holder.iv_play_video.setVisibility(View.GONE);
        // A getWay of 1 hides the whole price block while keeping its space. Any other value shows
        // it, which also restores the block on a recycled row.
        int i = enrollmentTrainPrice.get(position).getGetWay();
        if (i == 1) {
            holder.layout_prices.setVisibility(View.INVISIBLE);
        } else {
            holder.layout_prices.setVisibility(View.VISIBLE);

        }


        // onClick reads this position tag back. Rewriting it on every call keeps it correct when a
        // row is recycled for another position.
        holder.layout_car.setTag(position);
        holder.layout_car.setOnClickListener(this);
        ImageLoaderUtil.display(mContext, enrollmentTrainPrice.get(position).getImg(), holder.image_car,options);
        return convertView;
    }

    class ViewHolder {
        TextView text_lessontypename;
        TextView text_cartypename;
        TextView text_realprice;
        TextView text_preferentialamount;
        TextView text_price;
        ImageView image_car;
        IconFontTextView showIcon;
        RelativeLayout layout_car;
        ImageView iv_play_video;
        LinearLayout layout_prices;
    }
}
