/*
 * Lists point-exchange orders. Each row shows the order id, creation time, status text, the first
 * SKU's icon and title, the points paid, and action views enabled by flags on the order. getView
 * inflates a new row on every call and binds it through a ViewHolder. The four action views carry
 * their list position as a tag and share the adapter itself as their click listener. onClick reads
 * that tag back, looks up the item and forwards it to the delectListener callback that matches the
 * clicked view's id. Images are displayed through ImageLoaderUtil with the options built in the
 * constructor.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultPointExchangeRecordList;
import com.zenvinia.ttxc.util.PriceUtils;

import java.util.List;

public class PointExchangeRecordAdapter extends ArrayAdapter<ResultPointExchangeRecordList.Data.Items> implements View.OnClickListener {

    private Context context;
    /**
     * Optional; while it is null, taps on the action views are ignored.
     */
    private delectListener delectListener;
    private DisplayImageOptions options;

    public void setDelectListener(PointExchangeRecordAdapter.delectListener delectListener) {
        this.delectListener = delectListener;
    }

    public PointExchangeRecordAdapter(Context context, List<ResultPointExchangeRecordList.Data.Items> list) {
        super(context, 0, list);
        this.context = context;
        // Built once and reused for every row's goods image.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.default_goods) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.default_goods) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();// 设置图片的解码类型
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ResultPointExchangeRecordList.Data.Items item = getItem(position);
        // convertView is ignored: each call inflates a fresh row, so no visibility, tag or
        // listener carries over from another order.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_point_exchange_record, null);
        ViewHolder holder = new ViewHolder(convertView);
        // view_frist_hint is hidden only on the first row and shown on every later one.
        if (position == 0) {
            holder.viewFristHint.setVisibility(View.GONE);
        } else {
            holder.viewFristHint.setVisibility(View.VISIBLE);
        }
        holder.setContent(item);
        // Positions are stored as Integer tags and unboxed in onClick with an int cast, so every
        // view that gets this listener must also get a tag.
        holder.btLookLogistics.setTag(position);
        holder.btLookLogistics.setOnClickListener(this);
        holder.tvExchange.setTag(position);
        holder.tvExchange.setOnClickListener(this);
        holder.tvOffExchange.setTag(position);
        holder.tvOffExchange.setOnClickListener(this);
        holder.tv_confirm_receipt.setTag(position);
        holder.tv_confirm_receipt.setOnClickListener(this);
        return convertView;
    }

    class ViewHolder {
        View viewFristHint;
        TextView itemTvOrderNumber;
        TextView item_tv_order_id;
        TextView orderTvToPay;
        ImageView idImgGoodsimg;
        TextView idTvGoodsName, id_tv_amount;
        TextView tvExchange;
        TextView tvOffExchange;
        TextView btLookLogistics;
        TextView tv_confirm_receipt;
        RelativeLayout layout_no_data;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            viewFristHint = view.findViewById(R.id.view_frist_hint);
            itemTvOrderNumber = (TextView) view.findViewById(R.id.item_tv_order_number);
            item_tv_order_id = (TextView) view.findViewById(R.id.item_tv_order_id);
            orderTvToPay = (TextView) view.findViewById(R.id.order_tv_to_pay);
            idImgGoodsimg = (ImageView) view.findViewById(R.id.id_img_goodsimg);
            idTvGoodsName = (TextView) view.findViewById(R.id.id_tv_goods_name);
            tvExchange = (TextView) view.findViewById(R.id.tv_exchange);
            tvOffExchange = (TextView) view.findViewById(R.id.tv_off_exchange);
            btLookLogistics = (TextView) view.findViewById(R.id.bt_look_logistics);
            tv_confirm_receipt = (TextView) view.findViewById(R.id.tv_confirm_receipt);
            id_tv_amount = (TextView) view.findViewById(R.id.id_tv_amount);
            layout_no_data = (RelativeLayout) view.findViewById(R.id.layout_no_data);
        }

        public void setContent(ResultPointExchangeRecordList.Data.Items item) {
            item_tv_order_id.setText("订单号："+item.getOrderId());
            itemTvOrderNumber.setText(item.getCreated());
            orderTvToPay.setText(item.getStatusTxt());
            // Only the first SKU is shown. get(0) throws if getOrderSkus() is empty, so each order
            // is expected to carry at least one SKU.
            ImageLoaderUtil.display(context,item.getOrderSkus().get(0).getIcon(),idImgGoodsimg,options);
            idTvGoodsName.setText(item.getOrderSkus().get(0).getTitle());
            // Payment points are formatted through PriceUtils.formatTwoDecimals after conversion to double.
            id_tv_amount.setText(""+ PriceUtils.formatTwoDecimals(item.getPaymentPoint().doubleValue()));

            // Each action view is shown only while the order's matching flag is set. It is hidden
            // otherwise, which matters because every row is bound from a freshly inflated layout.
            if (item.isCanViewLogistics()){
                btLookLogistics.setVisibility(View.VISIBLE);
            }else {
                btLookLogistics.setVisibility(View.GONE);
            }

            if (item.isCanConsumeByQrCode()){
                tvExchange.setVisibility(View.VISIBLE);
            }else {
                tvExchange.setVisibility(View.GONE);
            }

            if (item.isCanCancelRedeem()){
                tvOffExchange.setVisibility(View.VISIBLE);
            }else {
                tvOffExchange.setVisibility(View.GONE);
            }


            if (item.isCanConfirmReceipt()){
                tv_confirm_receipt.setVisibility(View.VISIBLE);
            }else {
                tv_confirm_receipt.setVisibility(View.GONE);
            }

            // The layout_no_data container stays visible when at least one action flag is set and
            // is hidden when none are.
            if (item.isCanConfirmReceipt()||item.isCanConsumeByQrCode()||item.isCanCancelRedeem()||item.isCanConfirmReceipt()||item.isCanViewLogistics()){
                layout_no_data.setVisibility(View.VISIBLE);
            }else {
                layout_no_data.setVisibility(View.GONE);
            }
        }


    }


    @Override
    public void onClick(View v) {
        // Reads back the position tag set in getView; a view without that tag would fail on this
        // unboxing cast.
        int position = (int) v.getTag();
        ResultPointExchangeRecordList.Data.Items item = getItem(position);
        // Dispatches on the view id. Each branch does nothing when no listener is set, and only
        // the logistics callback is called without the position.
        switch (v.getId()) {
            case R.id.bt_look_logistics:
                if (delectListener!=null){
                    delectListener.LookLogisticsPosition(item);
                }
                break;
            case R.id.tv_exchange:
                if (delectListener!=null){
                    delectListener.ExchangePosition(item,position);
                }
                break;
            case R.id.tv_off_exchange:
                if (delectListener!=null){
                    delectListener.ExchangeOffPosition(item,position);
                }
                break;
            case R.id.tv_confirm_receipt:
                if (delectListener!=null){
                    delectListener.ConfirmReceiptPosition(item,position);
                }

                break;
        }
    }


    /**
     * Callbacks for the four row actions. Each receives the tapped order and, except for
     * LookLogisticsPosition, its list position.
     */
    public interface delectListener {

        void LookLogisticsPosition(ResultPointExchangeRecordList.Data.Items goods);

        void ExchangePosition(ResultPointExchangeRecordList.Data.Items goods, int position);

        void ExchangeOffPosition(ResultPointExchangeRecordList.Data.Items goods, int position);

        void ConfirmReceiptPosition(ResultPointExchangeRecordList.Data.Items goods, int position);

    }

}
