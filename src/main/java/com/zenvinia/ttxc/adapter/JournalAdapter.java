/*
 * Lists years as item_electronic_head rows and gives the first row a highlighted look. getView
 * reuses rows through a ViewHolder and sets the line image, the title's selected state and a
 * background drawable by position, then writes the year as the title. The list is held by
 * reference and swapped with setYears.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;

import java.util.List;

public class JournalAdapter extends BaseAdapter implements View.OnClickListener {
    private ImageView couponAd;
    private LinearLayout gridItem;
    private int oldPosition = 0;
    /**
     * The backing list, kept by reference; null counts as empty.
     */
    private List<Integer> years;
    private Context context;

    public JournalAdapter(Context context, List<Integer> years) {

        this.years = years;
        this.context = context;
    }

    public List<Integer> getYears() {
        return years;
    }

    public void setYears(List<Integer> years) {
        this.years = years;
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        switch (view.getId()) {
        }
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        return years != null ? years.size() : 0;
    }

    @Override
    public Integer getItem(int position) {
        return years != null ? years.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_electronic_head, null);
            holder = new ViewHolder(convertView);
            // These replace what the holder constructor found, so tvTitle ends up pointing at
            // textView_year, not content_title.
            holder.tvTitle = (TextView) convertView.findViewById(R.id.textView_year);
            holder.showLine = (ImageView) convertView.findViewById(R.id.show_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only position 0 gets the line, the selected title and the ic_time_hh background. Every
        // other row clears all three, so a recycled first row loses them; with three years, only
        // the top row is highlighted.
        if (position == 0) {
            Drawable drawable = convertView.getResources().getDrawable(R.mipmap.ic_time_hh);
            holder.showLine.setVisibility(View.VISIBLE);
            holder.tvTitle.setSelected(true);
            // couponAd is this row's own view, held by its ViewHolder.
            holder.couponAd.setBackgroundDrawable(drawable);
        } else {
            holder.showLine.setVisibility(View.GONE);
            holder.tvTitle.setSelected(false);
            holder.couponAd.setBackgroundDrawable(null);
        }
        // getItem's Integer is unboxed into setContent's int, so a null element in the list would
        // throw.
        holder.setContent(getItem(position));
        return convertView;
    }

    private final class ViewHolder {
        TextView tvTitle;
        ImageView showLine;
        ImageView couponAd;

        /**
         * The constructor writes gridItem into an adapter field, so each new row overwrites it.
         * couponAd belongs to this holder.
         */
        public ViewHolder(View v) {
            init();
            tvTitle = (TextView) v.findViewById(R.id.content_title);
            gridItem = (LinearLayout) v.findViewById(R.id.grid_item);
            couponAd = (ImageView) v.findViewById(R.id.coupon_ad);
            showLine = (ImageView) v.findViewById(R.id.show_line);
        }

        public void setContent(int year) {
            // Appending "" gives the decimal text of the year, so 7 shows as "7".
            tvTitle.setText(year + "");
        }

        private void init() {

        }
    }
}
