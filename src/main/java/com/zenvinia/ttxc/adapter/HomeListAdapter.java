/*
 * Binds a list of ResultHomeList item beans to item_home_all rows and passes taps on four row
 * views to a listener the caller supplies. getView inflates a row once, keeps its children in a
 * ViewHolder stored as the row's tag, and on each bind fills the text, the cover image and
 * comma-separated chips from the item. Each clickable child carries its row position as its tag,
 * and onClick reads that tag back and picks the callback by view id. The list is held by reference
 * and can be swapped with setData, but this class never calls notifyDataSetChanged itself.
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
import com.zenvinia.ttxc.result.ResultHomeList;
import com.zenvinia.ttxc.view.FlowRadioGroup;

import java.util.List;

public class HomeListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Receives the four row-tap callbacks. It can be set directly or through setMyClickLisener,
     * and while it is null onClick ignores taps.
     */
    public MyClickLisener myClickLisener;
    /**
     * Built once and shared by every row: one placeholder for loading, an empty URL and a failure,
     * memory and disk caching, and RGB_565 decoding at two bytes per pixel.
     */
    private DisplayImageOptions options;
    private Context context;
    private List<ResultHomeList.DataBean.ItemsBean> doorList;
    private String titleName;

    /**
     * Stores the list by reference without copying, so later edits to coachList reach the rows
     * once the list view is notified. A null list shows no rows.
     */
    public HomeListAdapter(Context context, List<ResultHomeList.DataBean.ItemsBean> coachList) {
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

    public List<ResultHomeList.DataBean.ItemsBean> getCoachByStu() {
        return doorList;
    }

    /**
     * Replaces only the backing list; the list view keeps its old rows until notifyDataSetChanged
     * is called.
     */
    public void setData(List<ResultHomeList.DataBean.ItemsBean> doorList) {
        this.doorList = doorList;
    }

    public void setMyClickLisener(MyClickLisener myClickLisener) {
        this.myClickLisener = myClickLisener;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer position written in getView and is unboxed here, so a tapped view
        // must have been bound first. Ids outside the four cases do nothing.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.tv_sign_up:
                if (myClickLisener != null) {
                    myClickLisener.applyClick(position);
                }
                break;
            case R.id.ll_door_shop_item_phone:
                if (myClickLisener != null) {
                    myClickLisener.phoneClick(position);
                }
                break;
            case R.id.ll_door_shop_item_navi:
                if (myClickLisener != null) {
                    myClickLisener.navigationClick(position);
                }
                break;
            case R.id.id_img_goodsimg:
                if (myClickLisener != null) {
                    myClickLisener.photoView(position);
                }
                break;
        }
    }

    @Override
    public int getCount() {
        return doorList != null ? doorList.size() : 0;
    }

    @Override
    public ResultHomeList.DataBean.ItemsBean getItem(int position) {
        return doorList != null ? doorList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order and not item identity across
        // setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ResultHomeList.DataBean.ItemsBean item = getItem(position);
        // A new row is inflated and its children looked up once; a recycled row reuses the holder
        // taken from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_home_all, null);

            holder = new ViewHolder();
            holder.reviewName = (TextView) convertView.findViewById(R.id.tv_door_shop_name);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_door_shop_distance);
            holder.address = (TextView) convertView.findViewById(R.id.tv_door_shop_address);
            holder.signUp = (TextView) convertView.findViewById(R.id.tv_sign_up);
            holder.specialty = (TextView) convertView.findViewById(R.id.id_tv_goods_price);
            holder.llPhone = (LinearLayout) convertView.findViewById(R.id.ll_door_shop_item_phone);
            holder.llNavi = (LinearLayout) convertView.findViewById(R.id.ll_door_shop_item_navi);
            holder.img = (ImageView) convertView.findViewById(R.id.id_img_goodsimg);

            holder.flowRadioGroup = (FlowRadioGroup) convertView.findViewById(R.id.flow_radiogroup);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Chips are rebuilt on every bind, so a recycled row shows only its new item's types.
        // The text is split on commas and each part trimmed, so "A, B" gives "A" and "B".
        holder.flowRadioGroup.removeAllViews();
        if (!TextUtils.isEmpty(item.getTrainingTypes())) {
            String[] str = item.getTrainingTypes().split(",");
            for (int i = 0; i < str.length; i++) {
                // Each part becomes a fresh non-clickable RadioButton chip, so "A,B,C" adds three
                // chips that only show labels.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(this.context).inflate(R.layout.view_radiobutton_buy_class, null);
                radioButton.setText(str[i].trim());
                radioButton.setClickable(false);
                holder.flowRadioGroup.addView(radioButton);
            }
        }

        // Loads the cover image with the shared options, so a missing or failing URL shows
        // icon_bg_def_2.
        ImageLoaderUtil.display(context, item.getSchoolCoverImg(), holder.img, options);

        holder.reviewName.setText(item.getSchoolFullName());
        holder.distance.setText(item.getDistanceTxt());
        holder.address.setText(item.getAddress());
        holder.specialty.setText(item.getFeature());

        // Positions are rewritten on every bind because a recycled row's views still carry the
        // position of the row they showed before, and onClick relies on this tag.
        holder.signUp.setTag(position);
        holder.signUp.setOnClickListener(this);

        holder.llPhone.setTag(position);
        holder.llPhone.setOnClickListener(this);

        holder.llNavi.setTag(position);
        holder.llNavi.setOnClickListener(this);

        holder.img.setTag(position);
        holder.img.setOnClickListener(this);

        // The checked-change listener has an empty body, so checking a chip does nothing.
        holder.flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

        return convertView;
    }

    /**
     * Each callback gets the tapped row's adapter position, and the receiver looks up the item
     * with getItem.
     */
    public interface MyClickLisener {
        void applyClick(int position);

        void phoneClick(int position);

        void navigationClick(int position);

        void photoView(int position);
    }

    /**
     * Child views of one inflated row, stored as the row's tag so findViewById runs only once per
     * row.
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
