/*
 * Shows a wheel picker over Club items and passes the chosen Club to an OnClubPickListener. The
 * caller constructs it with a listener, calls setClubs and shows it. OK reports the club at the
 * wheel's current index, and both buttons dismiss the dialog.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.neusmart.common.view.pickerview.adapter.ArrayWheelAdapter;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.neusmart.common.view.pickerview.view.BasePickerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.Club;

import java.util.ArrayList;
import java.util.List;

public class ClubPickerView extends BasePickerView implements View.OnClickListener {
    private OnClubPickListener listener;
	private List<Club> list;
    private WheelView clubWheelView;
    /**
     * A null listener is accepted, in which case OK dismisses without reporting anything.
     */
    public ClubPickerView(Context context, final OnClubPickListener listener) {
        super(context);
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.club_picker_view, contentContainer);

        clubWheelView = (WheelView) findViewById(R.id.club_picker);
        clubWheelView.setCyclic(false);
        setCancelable(true);
        clubWheelView.setTextSize(25);
        clubWheelView.setCurrentItem(0);

        int[] id = {R.id.club_picker_btn_cancel, R.id.club_picker_btn_ok};
        for (int i = 0; i < id.length; i++)
            findViewById(id[i]).setOnClickListener(this);
    }

	@Override
    public void onClick(View v) {
        if (v.getId() == R.id.club_picker_btn_ok){
            if (listener != null){
                listener.onClubPick(list.get(clubWheelView.getCurrentItem()));
            }
        }
        // Runs for both Cancel and OK, after any pick has been reported.
        dismiss();
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public void setClubs(ArrayList<Club> list) {
        this.list = list;
        // list is stored before the adapter is built from it, so the index onClick reads matches
        // the row the wheel shows.
        clubWheelView.setAdapter(new ArrayWheelAdapter(list));
    }
    
    public interface OnClubPickListener {
        void onClubPick(Club club);
    }
}
