/*
 * Loads the bus lines of the driving school F.drivingSchoolId, plus a note article for the same
 * school. The line names appear in a grid, or in a list when the school id is 5. The stations of
 * the selected line appear in list_line, and tapping a station opens StationParticularsActivity
 * with that station. init sends both requests, and disposeResult handles each reply on its own.
 * The parsed BusLines result is shared by every click handler, which reads the line and station
 * from it by position.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.StationParticularsActivity;
import com.zenvinia.ttxc.adapter.SchoolBusAdapter;
import com.zenvinia.ttxc.adapter.SchoolBusGridAdapter;
import com.zenvinia.ttxc.adapter.SchoolBusListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ResultGetSchoolBusLines;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.util.Utils;

/**
 * 校车路线界面
 */
public class BusLineFragment extends DataLoadFragment {

    private GridView grid;
    private ListView list,list_line;
    private ResultGetSchoolBusLines BusLines;
    /**
     * -1 means no grid cell has been tapped yet; after that it holds the position of the
     * highlighted cell.
     */
    private int oldClickPosition = -1;
    private TextView noteInfo;
    private String content;
    private LinearLayout layout_no_data;
    private LinearLayout layout_list;


    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_SCHOOL_BUS_LINES, true);
        // The article request runs alongside the lines request; the order of the two replies is
        // not relied on.
        loadData(API.GET_ARTICLE,false);

    }

    private void initView() {
        grid = (GridView) findViewById(R.id.grid01);
        list = (ListView) findViewById(R.id.list01);
        list_line = (ListView) findViewById(R.id.list_line);
        noteInfo = (TextView) findViewById(R.id.note_info);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        layout_list = (LinearLayout) findViewById(R.id.layout_list);
        // The empty-state layout starts hidden and is shown only when disposeResult finds no
        // lines.
        Utils.hideViewIfNeed(layout_no_data);
    }

    private void gridviewshow() {

        final SchoolBusGridAdapter adapter = new SchoolBusGridAdapter(mContext, BusLines, list_line);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int gridposition, long id) {
                // On the first tap, cell 0 (the line shown by default) is reset to white and the
                // tapped cell is highlighted; oldClickPosition then equals gridposition, so the
                // next check is skipped. Trace: tap 3 → cell 0 white, 3 highlighted, old=3; tap 5
                // → 5 highlighted, 3 white, old=5; tapping 5 again changes no colour but still
                // rebuilds the station list.
                if (oldClickPosition == -1) {
                    // getChildAt counts only visible child views, so positions are offset by the
                    // first visible position and cells off screen are skipped.
                    setCellColor(0, Color.WHITE);
                    setCellColor(gridposition, Color.rgb(255, 195, 0));
                    oldClickPosition = gridposition;
                }
                if (oldClickPosition != gridposition && oldClickPosition != -1) {
                    setCellColor(gridposition, Color.rgb(255, 195, 0));
                    setCellColor(oldClickPosition, Color.WHITE);
                    oldClickPosition = gridposition;
                }
                // A new adapter is built for every tap to show the tapped line's stations; the
                // station listener is replaced too, so that it uses this gridposition.
                SchoolBusAdapter adapter = new SchoolBusAdapter(mContext, BusLines, gridposition);
                list_line.setAdapter(adapter);
                list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // 传进去一个0，到时在StationParticularsActivity判断是从哪里跳转到StationParticularsActivity
                        bundle.putString("key", "0");
                        // The station is found by line index, then by row within that line's
                        // stations.
                        bundle.putSerializable("BusStation", BusLines.getData().getLines().get(gridposition).getStations().get(position));
                        switchActivity(StationParticularsActivity.class, bundle);
                    }
                });
            }
        });
    }
    private void setCellColor(int position, int color) {
        // getChildAt takes an index among the visible children, so the first visible adapter
        // position is subtracted; a cell scrolled off screen gives null and keeps its colour.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        if (cell != null) {
            cell.setBackgroundColor(color);
        }
    }
    private void listviewShow(){

        final SchoolBusListAdapter schoolBusListAdapter = new SchoolBusListAdapter(mContext, BusLines, list_line);
        list.setAdapter(schoolBusListAdapter);
        schoolBusListAdapter.setChecked(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int gridposition, long id) {
                    // Marks the tapped line as checked in the adapter, then rebuilds the station
                    // list for it, as the grid handler does.
                    schoolBusListAdapter.setChecked(gridposition);
                SchoolBusAdapter adapter = new SchoolBusAdapter(mContext, BusLines, gridposition);
                list_line.setAdapter(adapter);
                list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // 传进去一个0，到时在StationParticularsActivity判断是从哪里跳转到StationParticularsActivity
                        bundle.putString("key", "0");
                        bundle.putSerializable("BusStation", BusLines.getData().getLines().get(gridposition).getStations().get(position));
                        switchActivity(StationParticularsActivity.class, bundle);
                    }
                });
            }
        });
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_bus_line_list;
    }


    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_SCHOOL_BUS_LINES:
                // Sent as the fixed value 2 with the school id on every lines request.
                param.addParam("apiVersion", 2);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            case GET_ARTICLE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("articleType", 37);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        if (json == null) {
            return;
        }

        switch (api) {
            case GET_SCHOOL_BUS_LINES:
                BusLines = fromJson(json, ResultGetSchoolBusLines.class);
                // A null parse result shows the empty layout before isSuccess is read.
                if (BusLines == null) {
                    Utils.hideViewIfNeed(layout_list);
                    Utils.showViewIfNeed(layout_no_data);
                    return;
                }
                if ( !BusLines.isSuccess() )
                {
                    showToast(BusLines.getFriendlyMessage());
                    return;
                }
                if (BusLines.getData().getLines() == null) {
                    Utils.hideViewIfNeed(layout_list);
                    Utils.showViewIfNeed(layout_no_data);
                    return;
                }
                if (BusLines.getData().getLines().size() == 0) {
                    Utils.hideViewIfNeed(layout_list);
                    Utils.showViewIfNeed(layout_no_data);
                    return;
                }
                Utils.hideViewIfNeed(layout_no_data);
                Utils.showViewIfNeed(layout_list);
                // School id 5 gets the vertical list of line names and every other id gets the
                // grid; the two setVisibility calls below use the same test, so only the matching
                // view is shown.
                if (F.drivingSchoolId == 5) {
                    listviewShow();
                }else {
                    gridviewshow();
                }
                grid.setVisibility(F.drivingSchoolId==5?View.GONE:View.VISIBLE);
                list.setVisibility(F.drivingSchoolId==5?View.VISIBLE:View.GONE);
                final SchoolBusAdapter adapter = new SchoolBusAdapter(mContext, BusLines, 0);
                list_line.setAdapter(adapter);
                list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        // Unlike the station handlers in gridviewshow and listviewShow, this one
                        // puts the row index under "clickposition" and puts no "key" string.
                        bundle.putInt("clickposition", position);
                        int key = bundle.getInt("key", 0);
                        bundle.putSerializable("BusStation", BusLines.getData().getLines().get(0).getStations().get(position));
                        switchActivity(StationParticularsActivity.class, bundle);
                    }
                });
                break;
            case GET_ARTICLE:
                ResultArticle resultListArticle = fromJson(json, ResultArticle.class);
                // A failed article reply shows its message but does not return, so the null-data
                // check below still runs.
                if ( !resultListArticle.isSuccess() )
                {
                    showToast(resultListArticle.getFriendlyMessage());
                }
                if (resultListArticle.getData() == null){
                    return;
                }
                content = resultListArticle.getData().getContent();
                // A null or empty article body hides the note view; any other text is shown as it
                // is.
                if(content == null||content.isEmpty()) {
                    noteInfo.setVisibility(View.GONE);
                }else {
                    noteInfo.setText(content);
                    noteInfo.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    private void setListener() {

    }

}
