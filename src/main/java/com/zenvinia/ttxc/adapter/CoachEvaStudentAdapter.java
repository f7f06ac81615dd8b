/*
 * Shows a list of ResultCoachEvaStudent evaluation items as rows of name and value text, using the
 * item_coach_eva_student layout. getView inflates a row once, keeps its two TextViews in a
 * ViewHolder stored as the row's tag and fills them from getItem on every bind. A null list is
 * treated as empty by getCount and getItem.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultCoachEvaStudent;

import java.util.List;

public class CoachEvaStudentAdapter extends BaseAdapter implements
        View.OnClickListener {

    private String titleName;
    private Context context;
    private DisplayImageOptions options;
    /**
     * Kept as the caller's own list reference, so later changes to that list show up once the list
     * view is refreshed.
     */
    private List<ResultCoachEvaStudent.Data.EvaluationItemList> evalList;

    public CoachEvaStudentAdapter(Context context, List<ResultCoachEvaStudent.Data.EvaluationItemList> evaluationItemList) {
        this.evalList = evaluationItemList;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();

        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view shows nothing rather than failing.
        return evalList != null ? evalList.size() : 0;
    }

    @Override
    public ResultCoachEvaStudent.Data.EvaluationItemList getItem(int position) {
        return evalList != null ? evalList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id follows the position, not the item, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row needs its views looked up; the holder is then kept on the
        // row for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_coach_eva_student, null);
            holder = new ViewHolder(convertView);
            holder.reviewName = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.reviewValue = (TextView) convertView
                    .findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back the holder stored when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setContent(getItem(position));

        return convertView;
    }

    private final class ViewHolder {

        TextView reviewName;
        TextView reviewValue;

        public ViewHolder(View v) {
            reviewName = (TextView) v.findViewById(R.id.tv_name);
            reviewValue = (TextView) v.findViewById(R.id.tv_value);
        }

        /**
         * Copies the item's name and value straight into the two TextViews on every bind,
         * overwriting whatever a recycled row showed.
         */
        public void setContent(ResultCoachEvaStudent.Data.EvaluationItemList item) {
            reviewName.setText(item.getName());
            reviewValue.setText(item.getValue());
        }
    }

}
