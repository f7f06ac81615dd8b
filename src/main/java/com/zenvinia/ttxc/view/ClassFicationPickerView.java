/*
 * Presents a wheel picker over Classfication items and hands the chosen item to an OnPickListener
 * when OK is pressed. setPickerAdapter fills both the wheel and the list that onClick reads, so it
 * must run before the user can confirm. Cancel and OK each dismiss the dialog.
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
import com.zenvinia.ttxc.model.Classfication;

import java.util.ArrayList;
import java.util.List;

public class ClassFicationPickerView extends BasePickerView implements View.OnClickListener {
	
	private OnPickListener listener;
	private List<Classfication> list;
    private WheelView clubWheelView;
    private TextView text_title;
    
    /**
     * The listener may be null, in which case OK only dismisses the dialog.
     */
    public ClassFicationPickerView(Context context, final OnPickListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.class_fication_picker_view, contentContainer);

        clubWheelView = (WheelView) findViewById(R.id.driving_school_picker);
        text_title = (TextView) findViewById(R.id.text_title);
        clubWheelView.setCyclic(false);
        setCancelable(true);
        clubWheelView.setTextSize(25);
        clubWheelView.setCurrentItem(0);

        // Both buttons route to onClick, which reports a pick only for the OK id.
        int[] id = {R.id.picker_btn_cancel, R.id.picker_btn_ok};
        
        for (int i = 0; i < id.length; i++)
            findViewById(id[i]).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_btn_ok){
            if (listener != null){
                // The wheel index maps straight onto list positions, since the adapter is built
                // from the same list.
                listener.onPicker(list.get(clubWheelView.getCurrentItem()));
            }
        }
        dismiss();
    }
    
    public void setPickerAdapter(ArrayList<Classfication> list) {
        this.list = list;
        
        clubWheelView.setAdapter(new ArrayWheelAdapter(list));
    }
    
    public interface OnPickListener {
        void onPicker(Classfication classfication);
    }
    
    
}
