/*
 * Shows people in a review list, each row with an avatar image, a name line and a department line,
 * built from a list of CoachByStu records that can be swapped later. Count and items are read
 * straight from that list, and a null list counts as empty. getView binds rows through a cached
 * ViewHolder whose constructor also builds the avatar options the adapter shares. The name line is
 * hidden when the title given at construction equals one fixed literal.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.CoachByStu;

import java.util.List;

/**
 * Function: 点评系统</br>
 */
public class ReviewListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<CoachByStu> coachByStu;
    private Context context;
    private String titleName;

    public ReviewListAdapter(Context context, List<CoachByStu> coachByStu,String title){
        super();
        this.coachByStu = coachByStu;
        this.titleName = title;
        this.context = context;
    }

    /**
     * Only swaps the reference and triggers no refresh here, so callers need notifyDataSetChanged
     * for the view to show the new list.
     */
    public void setReviewListAdapter(List<CoachByStu> coachByStu){
        this.coachByStu = coachByStu;
    }

    public List<CoachByStu> getCoachByStu(){
        return this.coachByStu;
    }



    @Override
    public void onClick(View v) {

        int position = (Integer) v.getTag();

        switch (v.getId()) {

        }
    }


    public int getCount() {
        // A null list gives 0 rows, so the list view requests no items at all.
        return coachByStu != null ? coachByStu.size() : 0;
    }


    public CoachByStu getItem(int position) {
        // Returns null for a null list, though with a count of 0 this branch is reached only by
        // direct calls.
        return coachByStu != null ? coachByStu.get(position) : null;
    }


    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever items are inserted or
        // removed.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reviewers, null);
            holder = new ViewHolder(convertView);
            holder.reviewName = (TextView)convertView.findViewById(R.id.review_name);
            holder.reviewDepartment = (TextView)convertView.findViewById(R.id.review_department);
            holder.imgAvatar = (CustomShapeImageView)convertView.findViewById(R.id.review_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position));
        return convertView;
    }

    /**
     * Written by each holder's init, so it stays null until the first row is created, and every
     * new row rebuilds it with the same settings before any image is displayed.
     */
    private DisplayImageOptions options;
    private final class ViewHolder {
        TextView
                reviewName,
                reviewDepartment;

        CustomShapeImageView
                imgAvatar;


        public ViewHolder(View v) {
            init();

            reviewName  = (TextView)v.findViewById(R.id.review_name);
            reviewDepartment = (TextView)v.findViewById(R.id.review_department);
            imgAvatar = (CustomShapeImageView)v.findViewById(R.id.review_img);
        }

        private void init() {

            // The same default avatar shows while loading, for an empty photo path and when
            // loading fails; RGB_565 uses 2 bytes per pixel.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.east_fashion)
                    .showImageForEmptyUri(R.mipmap.east_fashion)
                    .showImageOnFail(R.mipmap.east_fashion)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        public void setContent(CoachByStu item) {
            ImageLoaderUtil.display(
                    context,
                    item.getFchrPhoto(),
                    imgAvatar,
                    options);

            // equals is called on titleName, so the title passed at construction must be non-null.
            // Both branches set visibility so a recycled row does not keep the previous choice.
            if (titleName.equals("客户服务中心")){
                reviewName.setVisibility(View.GONE);
            }else{
                reviewName.setVisibility(View.VISIBLE);
            }

            // The name text is set even when the line is hidden, so it is already correct if a
            // later bind shows it again.
            reviewName.setText("姓名:"+item.getFchrCoachName());
            reviewDepartment.setText("部门:"+item.getFchrDepartmentName());

        }

    }
}
