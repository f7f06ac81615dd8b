/*
 * Shows a list of MySides entries, each with accident department, plate number and duty text. Taps
 * on a row's detail or delete area are reported by position to a delectListener. getView inflates
 * a new row and holder on every call instead of reusing the supplied view. The adapter itself
 * handles clicks: it stores the position in each area's tag, and onClick dispatches by view id.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.MySides;

import java.util.List;

public class MySideAdapter extends ArrayAdapter<MySides> implements View.OnClickListener {


    private Context context;
    private DisplayImageOptions options;
    private delectListener delectListener;

    public void setDelectListener(MySideAdapter.delectListener delectListener) {
        this.delectListener = delectListener;
    }

    public MySideAdapter(Context context, List<MySides> objects) {
        super(context, 0, objects);
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_head)
                .showImageForEmptyUri(R.mipmap.bg_default_head)
                .showImageOnFail(R.mipmap.bg_default_head)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MySides mySides = getItem(position);
        // A fresh view is inflated for every row, so convertView is overwritten and no holder or
        // tag state carries over from earlier rows.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_myside, null);
        ViewHolder vh = new ViewHolder(convertView);
        vh.setContent(mySides);
        // The position tag is what onClick reads; the same tag-and-listener pair is set on the
        // detail area below.
        vh.layout_delect.setTag(position);
        vh.layout_delect.setOnClickListener(this);
        vh.layout_detail.setTag(position);
        vh.layout_detail.setOnClickListener(this);
        return convertView;
    }

    private final class ViewHolder {
        private TextView tv_1,tv_2,tv_3;
        private LinearLayout layout_detail;
        private LinearLayout layout_delect;

        public ViewHolder(View v) {
            layout_detail = (LinearLayout) v.findViewById(R.id.layout_detail);
            layout_delect = (LinearLayout)v.findViewById(R.id.layout_delect);
            tv_1 = (TextView)v.findViewById(R.id.tv_1);
            tv_2 = (TextView)v.findViewById(R.id.tv_2);
            tv_3 = (TextView)v.findViewById(R.id.tv_3);
        }

        public void setContent(MySides mySides) {
            tv_1.setText(mySides.getAccidentDepartment());
            tv_2.setText(mySides.getVehiclePlateNum());
            tv_3.setText(mySides.getDuty());
        }
    }

    /**
     * Callbacks receive the adapter position rather than the entry, so the receiver looks the
     * entry up, for example through getItem.
     */
    public interface delectListener {
         void showDetailPosition(int position);
         void delectPosition(int position);
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in getView for both clickable areas.
        int position =(int) v.getTag();
        MySides item = getItem(position);
        switch (v.getId()){
            case R.id.layout_detail:
                // With no listener set, taps on either area are ignored.
                if(delectListener!=null){
                    delectListener.showDetailPosition(position);
                }
                break;
            case R.id.layout_delect:
                if(delectListener!=null){
                    delectListener.delectPosition(position);
                }
                break;
        }
    }
}
