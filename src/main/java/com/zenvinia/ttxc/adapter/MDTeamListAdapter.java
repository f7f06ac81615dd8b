/*
 * Lists store staff entries, each row showing an avatar, a name and a tag line, plus a phone area
 * and a sign-up button. getView recycles rows through a ViewHolder filled in the inflate branch
 * and binds the current item. It tags the avatar, sign-up and phone views with the row position
 * and registers this adapter as their click listener. onClick maps the clicked view's id to
 * photoView, phoneClick or applyClick on the registered MyClickListener. A null list counts as
 * empty, and setData replaces the list without notifying the view.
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
import android.widget.TextView;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultMDTeamList;

import java.util.List;

/**
 * Description: 门店列表的adapter
 */
public class MDTeamListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<ResultMDTeamList.DataBean.ItemsBean> doorList;

    private DisplayImageOptions options;

    private String titleName;
    private Context context;

    /**
     * Public and optional; taps are ignored while it is null.
     */
    public MyClickListener myClickLisener;

    public MDTeamListAdapter(Context context, List<ResultMDTeamList.DataBean.ItemsBean> doorList) {
        this.doorList = doorList;
        this.titleName = titleName;
        this.context = context;
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_bg_def_2)
                .showImageForEmptyUri(R.drawable.icon_bg_def_2)
                .showImageOnFail(R.drawable.icon_bg_def_2)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Returns the same list reference the adapter reads, so changes made through it affect the
     * rows shown.
     */
    public List<ResultMDTeamList.DataBean.ItemsBean> getCoachByStu() {
        return doorList;
    }

    public void setData(List<ResultMDTeamList.DataBean.ItemsBean> doorList) {
        this.doorList = doorList;
    }

    public void setMyClickLisener(MyClickListener myClickLisener) {
        this.myClickLisener = myClickLisener;
    }

    /**
     * Each callback receives the list position of the tapped row.
     */
    public interface MyClickListener {
        void photoView(int postion);

        void phoneClick(int postion);

        void applyClick(int postion);
    }

    @Override
    public void onClick(View v) {
        // Position written into the tag by getView; all three clickable views carry it.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.id_img_goodsimg:
                if (myClickLisener != null) {
                    myClickLisener.photoView(position);
                }
                break;
            case R.id.ll_door_shop_item_phone:

                if (myClickLisener != null) {
                    myClickLisener.phoneClick(position);
                }
                break;
            case R.id.tv_sign_up:
                if (myClickLisener != null) {
                    myClickLisener.applyClick(position);
                }
                break;
            // Ids other than the three registered views are ignored.
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return doorList != null ? doorList.size() : 0;
    }

    @Override
    public ResultMDTeamList.DataBean.ItemsBean getItem(int position) {
        return doorList != null ? doorList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        ResultMDTeamList.DataBean.ItemsBean item = getItem(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_md_team_list, null);
            // This holder has no constructor logic; its fields are filled only in this branch and
            // reused afterwards through the row tag.
            holder = new ViewHolder();
            holder.reviewName = (TextView) view.findViewById(R.id.tv_coach_name);
            holder.signUp = (TextView) view.findViewById(R.id.tv_sign_up);
            holder.specialty = (TextView) view.findViewById(R.id.tv_coach_specialty);
            holder.llPhone = (LinearLayout) view.findViewById(R.id.ll_door_shop_item_phone);
            holder.img = (ImageView) view.findViewById(R.id.id_img_goodsimg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Loads the avatar through ImageLoaderUtil; icon_bg_def_2 shows while loading, for an
        // empty URL and on failure.
        ImageLoaderUtil.display(context, item.getAvatar(), holder.img, options);
        holder.reviewName.setText(item.getName());
        holder.specialty.setText(item.getTag());

        // Tags and listeners are reset on every bind so a recycled row's clicks point at its
        // current position.
        holder.img.setTag(position);
        holder.img.setOnClickListener(this);

        holder.signUp.setTag(position);
        holder.signUp.setOnClickListener(this);

        holder.llPhone.setTag(position);
        holder.llPhone.setOnClickListener(this);

        return view;
    }

    private final class ViewHolder {

        ImageView img;

        TextView reviewName;

        TextView signUp;

        TextView specialty;

        LinearLayout llPhone;
    }
}
