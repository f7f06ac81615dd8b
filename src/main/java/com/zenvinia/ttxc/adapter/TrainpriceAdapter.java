/*
 * Fills a list of training price rows from one EnrollmentTrainPrice response. Every count and bind
 * reads the rows through getData().getTrainPrices() by position, so the adapter keeps no copy of
 * its own. getView inflates or recycles a row and caches its child views in a ViewHolder. It then
 * sets the texts, the discount and original-price visibility, the video badge and the price block
 * from that row. Taps on a row's car area come back to onClick with the row position from the view
 * tag and are passed to the registered MyClickLisener.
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
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.view.IconFontTextView;

public class TrainpriceAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private EnrollmentTrainPrice enrollmentTrainPrice;
    public MyClickLisener myClickLisener;

    public TrainpriceAdapter() {

    }

    /**
     * Every count and bind reads through this object, so it must be set, as only this constructor
     * does, before the adapter is attached to a list.
     */
    public TrainpriceAdapter(Context context, EnrollmentTrainPrice enrollmentTrainPrice) {

        this.mContext = context;
        this.enrollmentTrainPrice = enrollmentTrainPrice;
    }

    /**
     * Optional; while it is null, onClick ignores car-area taps.
     */
    public void setMyClickLisener(MyClickLisener myClickLisener) {

        this.myClickLisener = myClickLisener;
    }

    @Override
    public void onClick(View view) {

        // The tag is the Integer position that getView stored on layout_car at bind time, so a
        // recycled row reports the row it currently shows.
        int pos = (int) view.getTag();
        int id = view.getId();
        if (id == R.id.layout_car) {
            if (myClickLisener != null) {
                myClickLisener.imageClick(pos);
            }
        }
    }

    /**
     * Receiver for taps on a row's car area; pos is the adapter position of the tapped row.
     */
    public interface MyClickLisener {

        void imageClick(int pos);
    }

    @Override
    public int getCount() {
        return enrollmentTrainPrice.getData().getTrainPrices().size();
    }

    @Override
    public Object getItem(int i) {
        return enrollmentTrainPrice.getData().getTrainPrices().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder = null;
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_trainprice, null);
            holder = new ViewHolder();
            holder.text_lessontypename = (TextView) convertView.findViewById(R.id.text_lessontypename);
            holder.text_cartypename = (TextView) convertView.findViewById(R.id.text_cartypename);
            holder.text_realprice = (TextView) convertView.findViewById(R.id.text_realprice);
            holder.text_preferentialamount = (TextView) convertView.findViewById(R.id.text_preferentialamount);
            holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
            holder.image_car = (ImageView) convertView.findViewById(R.id.image_car);

            holder.showIcon = (IconFontTextView) convertView.findViewById(R.id.show_icon);
            holder.layout_car = (RelativeLayout) convertView.findViewById(R.id.layout_car);
            holder.iv_play_video = (ImageView)convertView.findViewById(R.id.iv_play_video);
            holder.layout_prices = (LinearLayout)convertView.findViewById(R.id.layout_prices);
            // Storing the holder lets a recycled row skip the findViewById lookups on later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text_lessontypename.setText(enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrLessonTypeName());
        holder.text_cartypename.setText(enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrCarTypeName());
        holder.text_realprice.setText("实付：￥" + enrollmentTrainPrice.getData().getTrainPrices().get(position).getFlotRealPrice());

        String fchrPreferentialAmount = enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrPreferentialAmount();//立减
        enrollmentTrainPrice.getData().getTrainPrices().get(position).getFlotPrice();//原价
        String video = enrollmentTrainPrice.getData().getTrainPrices().get(position).getVodVideoId();

        String discountText = enrollmentTrainPrice.getData().getTrainPrices().get(position).getDiscountText();


        // There is no real discount when the amount is null, empty or the string "0": the original
        // price is hidden and the icon is shown. For example, amount "0" with an empty
        // discountText leaves only the real price and the icon. Amount "200" with no discountText
        // takes the else branch and shows the 立减 label with 200 beside the original price. Both
        // branches set every visibility they touch, so a recycled row keeps none of the previous
        // row's state.
        if (fchrPreferentialAmount == null || fchrPreferentialAmount.isEmpty() || fchrPreferentialAmount.equals("0")) {
            holder.text_preferentialamount.setVisibility(View.GONE);

            // A non-empty discountText is still shown without an amount, and it overrides the GONE
            // set just above.
            if (discountText != null && !discountText.isEmpty()){
                holder.text_preferentialamount.setText(discountText);
                holder.text_preferentialamount.setVisibility(View.VISIBLE);
            }else {
                holder.text_preferentialamount.setVisibility(View.GONE);
            }

            holder.text_price.setVisibility(View.GONE);
            holder.showIcon.setVisibility(View.VISIBLE);


        } else {
            holder.text_price.setText("￥" + enrollmentTrainPrice.getData().getTrainPrices().get(position).getFlotPrice());
            // A non-empty discountText takes priority over the label built from the amount.
            if (discountText != null && !discountText.isEmpty()){
                holder.text_preferentialamount.setText(discountText);
            }else {
                holder.text_preferentialamount.setText("立减：" + enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrPreferentialAmount());
            }

            holder.text_preferentialamount.setVisibility(View.VISIBLE);
            holder.text_price.setVisibility(View.VISIBLE);
            holder.showIcon.setVisibility(View.GONE);
        }

        // The play badge only marks rows that have a VOD video id; nothing here starts playback.
        if (video != null && !video.isEmpty()) {
            holder.iv_play_video.setVisibility(View.VISIBLE);
        }else{
            holder.iv_play_video.setVisibility(View.GONE);
        }

        // Template 2 hides the price block with INVISIBLE rather than GONE, so the block keeps its
        // space and row height stays the same.
        if (enrollmentTrainPrice.getData().getEnrollmentTemplate() == 2){
            holder.layout_prices.setVisibility(View.INVISIBLE);
        }else {
            holder.layout_prices.setVisibility(View.VISIBLE);
        }

        // This adapter is the one listener shared by all rows; the tag tells onClick which row was
        // tapped.
        holder.layout_car.setTag(position);
        holder.layout_car.setOnClickListener(this);

        // A missing or failing photo path falls back to the default avatar image set in options
        // below.
        ImageLoaderUtil.display(mContext, enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrCarTypePhotoPath(), holder.image_car, options);
        return convertView;



    }

    class ViewHolder {
        TextView text_lessontypename;
        TextView text_cartypename;
        TextView text_realprice;
        TextView text_preferentialamount;
        TextView text_price;
        IconFontTextView showIcon;
        ImageView image_car;
        ImageView iv_play_video;
        RelativeLayout layout_car;
        LinearLayout layout_prices;
    }

    /**
     * This is an instance initializer, so it runs before the constructor body and is ready before
     * the first getView. RGB_565 uses two bytes per pixel instead of four and drops alpha, which
     * halves memory for each car photo. Images are cached both in memory and on disc.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_avatar_default)
            .showImageForEmptyUri(R.mipmap.ic_avatar_default)//空地址显示的图片
            .showImageOnFail(R.mipmap.ic_avatar_default)//图片加载失败显示的图片
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}
