/*
 * Shows evaluation options. Each row holds the option's display name, an icon chosen from the
 * position and the list size, and a container that row 0 marks as selected. getCount and getItem
 * read the list passed to the constructor and treat a null list as empty. Rows are reused through
 * a ViewHolder kept in the view tag.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.EvalType;

import java.util.List;

public class PointsAdapter extends BaseAdapter implements View.OnClickListener  {


    private List<EvalType.Options> optionses;
    private int oldPosint = 0;
    private Context context;

    public PointsAdapter(Context context, List<EvalType.Options> optionses) {

        this.context = context;
        this.optionses = optionses;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_eval_review, null);
            holder = new ViewHolder(convertView);
            // The holder constructor has already looked these views up; these lines assign the
            // same views again.
            holder.assessName = (TextView) convertView.findViewById(R.id.assess_name);
            holder.img = (ImageView) convertView.findViewById(R.id.eval_image);
            holder.ly = (LinearLayout) convertView.findViewById(R.id.tv_lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only row 0 is set selected, and setSelected(false) is never called here, so a reused
        // view keeps the selected state it already had.
        if(position == 0){
            holder.ly.setSelected(true);

        }
        // Icons depend on the list size. With four options, positions 0 to 3 map to very good,
        // good, normal and bad; with two options, they map to very good and bad. With any other
        // size the icon is not set, so a reused view keeps its earlier image.
        if (optionses.size() == 4) {
            if (position == 0) {
                holder.img.setImageResource(R.drawable.eval_very_good);
            } else if (position == 1) {
                holder.img.setImageResource(R.drawable.eval_good);
            } else if (position == 2) {
                holder.img.setImageResource(R.drawable.eval_normal);
            } else if (position == 3) {
                holder.img.setImageResource(R.drawable.eval_bad);
            }
        } else if (optionses.size() == 2) {
            if (position == 0) {
                holder.img.setImageResource(R.drawable.eval_very_good);
            } else if (position == 1) {
                holder.img.setImageResource(R.drawable.eval_bad);
            }
        }
        holder.setContent(getItem(position));

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        switch (v.getId()) {
        }
    }

    private final class ViewHolder {
        private TextView assessName;
        private ImageView img;
        private LinearLayout ly;


        public ViewHolder(View v) {
            init();


            assessName = (TextView) v.findViewById(R.id.assess_name);
            img = (ImageView) v.findViewById(R.id.eval_image);
            ly = (LinearLayout) v.findViewById(R.id.tv_lay);

        }

        private void init() {

        }

        public void setContent(EvalType.Options item) {
            assessName.setText(item.getFchrShowName());

        }


    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return optionses != null ? optionses.size() : 0;
    }

    @Override
    public EvalType.Options getItem(int position) {
        // Returns null when the list is null; otherwise get throws for a position outside the
        // list.
        return optionses != null ? optionses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

}
