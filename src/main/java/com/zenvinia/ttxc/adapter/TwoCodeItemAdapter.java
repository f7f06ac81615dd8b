/*
 * Lists order items, each with its merchant name, order number, a QR code image and a success
 * hint. getView inflates or recycles a row together with its ViewHolder. setContent then draws the
 * row from the ResultGetOrderStatus item at that position.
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

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetOrderStatus;
import com.zenvinia.ttxc.util.DensityUtil;
import com.zenvinia.ttxc.util.EncodingUtils;

import java.util.List;

public class TwoCodeItemAdapter extends ArrayAdapter<ResultGetOrderStatus.Data.Items> {

    private Context context;

    public TwoCodeItemAdapter(Context context, List<ResultGetOrderStatus.Data.Items> dataList) {
        // Resource 0 is never used, because getView inflates item_order_two_code itself.
        super(context, 0, dataList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_two_code, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.setContent(getItem(position));
        return convertView;
    }

    private final class ViewHolder {
        TextView orderNumber;
        TextView Name;
        ImageView twocode;
        TextView sucsses;

        public ViewHolder(View view) {
            Name = (TextView) view.findViewById(R.id.item_two_code_tv_name);
            orderNumber = (TextView) view.findViewById(R.id.item_tv_order_number);
            sucsses = (TextView) view.findViewById(R.id.item_tv_succeed_hint);
            twocode = (ImageView) view.findViewById(R.id.item_two_code_order);
        }

        public void setContent(ResultGetOrderStatus.Data.Items item) {
            // One size from DensityUtil.dip2px is used for both sides, so the QR image is square;
            // the size is recomputed on each bind.
            int i= DensityUtil.dip2px(context,200f);
            Name.setText(item.getMerchantName());
            orderNumber.setText("订单号:" + item.getMerchantOrderId());
            // The bitmap is regenerated from getQrCode on every bind, even when a recycled row
            // shows the same item again.
            Bitmap bitmap = EncodingUtils.createQRCode(item.getQrCode(), i, i, null);
            twocode.setImageBitmap(bitmap);
            // Status 6 shows the success hint. Any other status hides it with INVISIBLE, which
            // keeps its space in the row.
            if(item.getStatus()==6)
            {
                sucsses.setVisibility(View.VISIBLE);
            }else{
                sucsses.setVisibility(View.INVISIBLE);
            }
        }
    }
}
