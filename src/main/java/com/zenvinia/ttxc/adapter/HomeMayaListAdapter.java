/*
 * Binds a list of ResultDoorShopList item beans to item_home_maya rows showing name, distance,
 * address, picture and car-type chips, and passes taps on four row views to a listener the caller
 * supplies. getView reuses rows through a ViewHolder kept in the row's tag and tags each clickable
 * child with its position. onClick turns that tag back into a position and picks the callback by
 * view id. The list is held by reference and replaced through setData, and the caller triggers
 * redraws.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultDoorShopList;
import com.zenvinia.ttxc.view.FlowRadioGroup;

import java.util.List;

public class HomeMayaListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Receives the row-tap callbacks and may be null, in which case taps are dropped; it can be
     * assigned directly or with setMyClickListener.
     */
    public MyClickListener myClickListener;
    /**
     * One set of display options serves every row: the icon_bg_def_2 placeholder for loading,
     * empty and failed images, both caches enabled, and 16-bit RGB_565 bitmaps.
     */
    private DisplayImageOptions options;
    private Context context;
    private List<ResultDoorShopList.DataBean.ItemsBean> doorList;
    private String titleName;

    /**
     * Keeps coachList itself rather than a copy; null is accepted and gives a count of zero.
     */
    public HomeMayaListAdapter(Context context, List<ResultDoorShopList.DataBean.ItemsBean> coachList) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_bg_def_2)
                .showImageForEmptyUri(R.drawable.icon_bg_def_2)
                .showImageOnFail(R.drawable.icon_bg_def_2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        this.doorList = coachList;
        this.titleName = titleName;
        this.context = context;
    }

    /**
     * Returns the live backing list, so changes made through it show once the adapter is notified.
     */
    public List<ResultDoorShopList.DataBean.ItemsBean> getCoachByStu() {
        return doorList;
    }

    /**
     * Swapping the list does not redraw; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<ResultDoorShopList.DataBean.ItemsBean> doorList) {
        this.doorList = doorList;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer position stored by getView, so only views bound by getView should
        // route here. Unknown ids fall through the switch untouched.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.tv_sign_up:
                if (myClickListener != null) {
                    myClickListener.applyClick(position);
                }
                break;
            case R.id.ll_door_shop_item_phone:
                if (myClickListener != null) {
                    myClickListener.phoneClick(position);
                }
                break;
            case R.id.ll_door_shop_item_navi:
                if (myClickListener != null) {
                    myClickListener.navigationClick(position);
                }
                break;
            case R.id.id_img_goodsimg:
                if (myClickListener != null) {
                    myClickListener.photoView(position);
                }
                break;
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position.
        return doorList != null ? doorList.size() : 0;
    }

    @Override
    public ResultDoorShopList.DataBean.ItemsBean getItem(int position) {
        return doorList != null ? doorList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ResultDoorShopList.DataBean.ItemsBean item = getItem(position);
        if (convertView == null) {
            // Inflation and findViewById happen only when no recycled row is offered.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_home_maya, null);

            holder = new ViewHolder();
            holder.reviewName = (TextView) convertView.findViewById(R.id.tv_door_shop_name);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_door_shop_distance);
            holder.address = (TextView) convertView.findViewById(R.id.tv_door_shop_address);
            holder.signUp = (TextView) convertView.findViewById(R.id.tv_sign_up);
            holder.llPhone = (LinearLayout) convertView.findViewById(R.id.ll_door_shop_item_phone);
            holder.llNavi = (LinearLayout) convertView.findViewById(R.id.ll_door_shop_item_navi);
            holder.img = (ImageView) convertView.findViewById(R.id.id_img_goodsimg);

            holder.flowRadioGroup = (FlowRadioGroup) convertView.findViewById(R.id.flow_radiogroup);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Car-type chips are rebuilt on every bind. Parts are not trimmed, so "A, B" gives
        // "A" and " B".
        holder.flowRadioGroup.removeAllViews();
        if (!TextUtils.isEmpty(item.getDriverCarTypeDescribe())) {
            String[] str = item.getDriverCarTypeDescribe().split(",");
            for (int i = 0; i < str.length; i++) {
                // Every car type becomes its own non-clickable chip, so a value with two commas
                // gives three labels.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this.context).inflate(R.layout.view_radiobutton_buy_class, null);
                radioButton.setText(str[i]);
                radioButton.setClickable(false);
                holder.flowRadioGroup.addView(radioButton);
            }
        }

        // Loads the item's picture through the shared options; an empty or failing URL falls back
        // to the placeholder.
        ImageLoaderUtil.display(context, item.getPic(), holder.img, options);

        holder.reviewName.setText(item.getName());
        holder.distance.setText(item.getDistance());
        holder.address.setText(item.getAddress());

        // Tags are refreshed each bind so a recycled row reports its current position, not the one
        // it showed earlier.
        holder.signUp.setTag(position);
        holder.signUp.setOnClickListener(this);

        holder.llPhone.setTag(position);
        holder.llPhone.setOnClickListener(this);

        holder.llNavi.setTag(position);
        holder.llNavi.setOnClickListener(this);

        holder.img.setTag(position);
        holder.img.setOnClickListener(this);

        // The listener set here has an empty body, so chip checks have no effect.
        holder.flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

        return convertView;
    }

    /**
     * Callbacks take the row position; the item is available from getItem of the same position.
     */
    public interface MyClickListener {
        void applyClick(int position);

        void phoneClick(int position);

        void navigationClick(int position);

        void photoView(int position);
    }

    /**
     * Cached children of one row, kept in the row's tag between binds.
     */
    private final class ViewHolder {
        TextView address;
        TextView distance;
        FlowRadioGroup flowRadioGroup;
        ImageView img;
        LinearLayout llNavi;
        LinearLayout llPhone;
        TextView reviewName;
        TextView signUp;
        TextView specialty;
    }
}
