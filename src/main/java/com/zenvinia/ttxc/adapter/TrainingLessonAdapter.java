/*
 * Shows training lessons as rows that switch between a collapsed and an expanded layout, and
 * reports taps on the row's buttons to an OnTrainingLessonListener by position. Each Items entry
 * carries its own isShow flag, and setContent reads it to choose which content block and whether
 * the yellow line appear. The adapter never writes that flag, so a row only expands or collapses
 * after the flag is changed elsewhere and the list rebinds. getView tags seven views with the row
 * position and sends them all through one onClick, which maps view ids to the five listener
 * methods.
 */
package com.zenvinia.ttxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.result.ResultGetTrainingLessonList;

import java.util.List;

public class TrainingLessonAdapter extends ArrayAdapter<ResultGetTrainingLessonList.Data.Items> implements
        View.OnClickListener {
    private Context context;
    /**
     * Optional; while it is null, every tap is ignored.
     */
    private OnTrainingLessonListener listener;

    public void setTrainingLessonListener(OnTrainingLessonListener listener) {
        this.listener = listener;
    }

    public TrainingLessonAdapter(Context context,
                                 List<ResultGetTrainingLessonList.Data.Items> datas) {
        super(context, 0, datas);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated only for a new row; the holder looks up all its views once and is kept in
            // the row tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_training_lesson, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rebinding on every call clears whatever a recycled row showed for its earlier lesson,
        // including its expanded state.
        viewHolder.setContent(getItem(position));

        // Positions are tagged again on every bind because a recycled row would otherwise report
        // its earlier position to onClick.
        viewHolder.btn_up.setTag(position);
        viewHolder.btn_up.setOnClickListener(this);
        viewHolder.teaching_content_title.setTag(position);
        viewHolder.teaching_content_title.setOnClickListener(this);
        viewHolder.layout_down_content.setTag(position);
        viewHolder.layout_down_content.setOnClickListener(this);
        viewHolder.btn_down.setTag(position);
        viewHolder.btn_down.setOnClickListener(this);
        viewHolder.btn_detail.setTag(position);
        viewHolder.btn_detail.setOnClickListener(this);
        viewHolder.btn_training_evaluate.setTag(position);
        viewHolder.btn_training_evaluate.setOnClickListener(this);
        viewHolder.btn_coach_evaluate.setTag(position);
        viewHolder.btn_coach_evaluate.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the seven views tagged in getView are registered with this listener, so each one
        // carries an Integer position.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            // Each of the first two callbacks has two sources: btn_up and the expanded content
            // block call onUpClick, while the content title and btn_down call onDownClick.
            case R.id.btn_up:
            case R.id.layout_down_content:
                if (listener != null) {
                    listener.onUpClick(position);
                }
                break;
            case R.id.teaching_content_title:
            case R.id.btn_down:
                if (listener != null) {
                    listener.onDownClick(position);
                }
                break;
            case R.id.btn_detail:
                if (listener != null) {
                    listener.ondetailClick(position);
                }
                break;
            case R.id.btn_training_evaluate:
                if (listener != null) {
                    listener.onTrainingEvaluateClick(position);
                }
                break;
            case R.id.btn_coach_evaluate:
                if (listener != null) {
                    listener.onCoachEvaluateClick(position);
                }
                break;
            // Taps from any other view id are ignored.
            default:
                break;
        }
    }

    /**
     * Keeps the row's views so recycled rows skip repeated findViewById calls, and its fields are
     * package-visible so getView can attach tags and listeners to them directly.
     */
    private final class ViewHolder {

        TextView btn_up;
        View v_yellow_line;
        TextView lesson_name;
        TextView teaching_content_title;
        LinearLayout layout_up_content;
        LinearLayout layout_down_content;
        TextView teaching_content;
        TextView teaching_objectives;
        TextView teaching_key_point;
        TextView btn_down;
        TextView btn_detail;
        TextView btn_training_evaluate;
        TextView btn_coach_evaluate;

        public ViewHolder(View convertView) {
            this.v_yellow_line = convertView.findViewById(R.id.v_yellow_line);
            this.layout_up_content = (LinearLayout)
                    convertView.findViewById(R.id.layout_up_content);
            this.layout_down_content = (LinearLayout)
                    convertView.findViewById(R.id.layout_down_content);
            this.lesson_name = (TextView) convertView
                    .findViewById(R.id.lesson_name);
            this.btn_up = (TextView) convertView.findViewById(R.id.btn_up);
            this.teaching_content_title = (TextView) convertView
                    .findViewById(R.id.teaching_content_title);
            this.teaching_content = (TextView) convertView
                    .findViewById(R.id.teaching_content);
            this.teaching_objectives = (TextView) convertView
                    .findViewById(R.id.teaching_objectives);
            this.teaching_key_point = (TextView) convertView
                    .findViewById(R.id.teaching_key_point);
            this.btn_down = (TextView) convertView.findViewById(R.id.btn_down);
            this.btn_detail = (TextView) convertView.findViewById(R.id.btn_detail);
            this.btn_training_evaluate = (TextView) convertView
                    .findViewById(R.id.btn_training_evaluate);
            this.btn_coach_evaluate = (TextView) convertView
                    .findViewById(R.id.btn_coach_evaluate);
        }

        public void setContent(ResultGetTrainingLessonList.Data.Items item) {
            this.lesson_name.setText(item.getLessonName());
            // The title and the full content field get the same prefixed text, so the collapsed
            // and expanded layouts show the same teaching content.
            this.teaching_content_title.setText("教学内容：" + item.getTeachingContent());
            this.teaching_content.setText("教学内容：" + item.getTeachingContent());
            this.teaching_objectives.setText(item.getTeachingObjectives());
            this.teaching_key_point.setText(item.getTeachingKeyPoint());
            // isShow true means expanded: the down block and the yellow line show and the up block
            // is removed. False reverses this, with the line set INVISIBLE so it keeps its space.
            this.layout_up_content.setVisibility(item.isShow() ? View.GONE : View.VISIBLE);
            this.layout_down_content.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
            this.v_yellow_line.setVisibility(item.isShow() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Each callback receives the adapter position of the tapped row, and the caller maps it back
     * to its data, for example through getItem.
     */
    public interface OnTrainingLessonListener {

        void onUpClick(int position);

        void onDownClick(int position);

        void ondetailClick(int position);

        void onTrainingEvaluateClick(int position);

        void onCoachEvaluateClick(int position);
    }
}
