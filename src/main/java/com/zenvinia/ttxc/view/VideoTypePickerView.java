/*
 * Shows a bottom picker with one non-cyclic wheel of VideoCategory items, inflated into
 * BasePickerView's contentContainer. setVideoTypes gives the same list to the wheel adapter and to
 * the list field. The OK button passes the entry at the wheel's current index to the listener
 * supplied in the constructor. Both buttons dismiss the picker.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.neusmart.common.view.pickerview.adapter.ArrayWheelAdapter;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.neusmart.common.view.pickerview.view.BasePickerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.VideoCategory;

import java.util.ArrayList;
import java.util.List;

public class VideoTypePickerView extends BasePickerView implements View.OnClickListener {

    private OnVideoTypePickListener listener;
    private List<VideoCategory> list;
    private WheelView clubWheelView;
    private TextView text_title;

    public VideoTypePickerView(Context context, OnVideoTypePickListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.video_type_picker_view, contentContainer);
        clubWheelView = (WheelView) findViewById(R.id.video_type_picker);
        text_title = (TextView) findViewById(R.id.text_title);
        // Non-cyclic means scrolling stops at the first and last category instead of wrapping
        // around.
        clubWheelView.setCyclic(false);
        setCancelable(true);
        clubWheelView.setTextSize(25);
        clubWheelView.setCurrentItem(0);

        int[] btnId = {R.id.video_type_picker_btn_cancel, R.id.video_type_picker_btn_ok};
        for (int btnId1 : btnId) {
            findViewById(btnId1).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel skips the callback and only dismisses.
        if (v.getId() == R.id.video_type_picker_btn_ok ) {
            if (null != listener) {
                // The wheel index maps straight into list, so setVideoTypes must have been called
                // first. For example, index 2 returns list.get(2).
                listener.onVideoTypePick(list.get(clubWheelView.getCurrentItem()));
            }
        }
        dismiss();
    }

    public void setVideoTypes(ArrayList<VideoCategory> list) {
        // Keeping the list that backs the adapter keeps wheel positions and list indices aligned.
        this.list = list;
        clubWheelView.setAdapter(new ArrayWheelAdapter<VideoCategory>(list));
    }

    public interface OnVideoTypePickListener {
        void onVideoTypePick(VideoCategory item);
    }
}
