/*
 * Shows the treasure box menu: three equally sized sections of entries, some of which open other
 * screens, plus a new message marker. init sizes the sections and wires the entries to onClick.
 * The marker is updated from TreasureNewMsgEvent posts delivered through EventBus, and the
 * fragment stays registered from onCreate to onDestroy.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.MyZoneActivity;
import com.zenvinia.ttxc.activity.PeccancyInqueryActivity;
import com.zenvinia.ttxc.activity.SettingActivity;
import com.zenvinia.ttxc.activity.SystemMsgActivity;
import com.zenvinia.ttxc.model.TreasureNewMsgEvent;

import de.greenrobot.event.EventBus;

/**
 * 描述：宝箱
 */

public class TreasureBoxFragment extends DataLoadFragment implements View.OnClickListener {
    private LinearLayout llContainerOne;
    private LinearLayout llContainerTwo;
    private LinearLayout llContainerThree;
    private View treasureNewMsgFlag;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // One shared params object gives every section full width and a height of half the display
        // width; for example, a 1080 pixel wide display gives 540 pixel tall sections.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, F.mDisplayWidth/2);
        llContainerOne = (LinearLayout) findViewById(R.id.treasure_box_part_one);
        llContainerOne.setLayoutParams(layoutParams);
        llContainerTwo = (LinearLayout) findViewById(R.id.treasure_box_part_two);
        llContainerTwo.setLayoutParams(layoutParams);
        llContainerThree = (LinearLayout) findViewById(R.id.treasure_box_part_three);
        llContainerThree.setLayoutParams(layoutParams);

        treasureNewMsgFlag = findViewById(R.id.treasure_box_new_msg_flag);
    }

    private void setListener() {
        // Each id listed here is routed to onClick; an id not listed gets no listener.
        int[] viewIds={R.id.treasure_box_ll_driving_school,R.id.treasure_box_ll_coach,R.id.treasure_box_ll_mine,R.id.treasure_box_ll_peccancy,R.id.treasure_box_ll_setting,R.id.treasure_box_ll_system_msg};
        for (int i=0;i<viewIds.length;i++){
            findViewById(viewIds[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.treasure_box_ll_driving_school:
                break;
            case R.id.treasure_box_ll_coach:
                break;
            case R.id.treasure_box_ll_mine:
                switchActivity(MyZoneActivity.class, null);
                break;
            case R.id.treasure_box_ll_peccancy:
                switchActivity(PeccancyInqueryActivity.class, null);
                break;
            case R.id.treasure_box_ll_setting:
                switchActivity(SettingActivity.class, null);
                break;
            case R.id.treasure_box_ll_system_msg:
                switchActivity(SystemMsgActivity.class, null);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the fragment on the bus for
        // its whole life, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, chosen by its method name, so the view can be
     * changed directly; INVISIBLE keeps the marker's space in the layout.
     */
    public void onEventMainThread(TreasureNewMsgEvent event) {
        treasureNewMsgFlag.setVisibility(event.isHasNewMsg() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_treasure_box;
    }
}
