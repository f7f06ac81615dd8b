/*
 * Loads the school-bus lines and a notice article for the current driving school. It shows the
 * lines in a grid or a list, and the stations of the chosen line in list_line. The lines response
 * decides between a no-data layout and the line views: school id 5 uses the list with a checked
 * row, and every other school uses the grid with a highlighted cell. Tapping a line rebuilds the
 * station adapter for that line, and tapping a station opens StationParticularsActivity with the
 * station object in the bundle. The article response fills the notice text or hides it.
 */
package com.zenvinia.ttxc.activity;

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
import com.zenvinia.ttxc.adapter.SchoolBusAdapter;
import com.zenvinia.ttxc.adapter.SchoolBusGridAdapter;
import com.zenvinia.ttxc.adapter.SchoolBusListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ResultGetSchoolBusLines;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.util.Utils;

//班车路线列表
public class BusLineListActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * -1 means no grid cell has been tapped yet. After a tap it holds the adapter position of the
     * highlighted cell, so that cell's colour can be reset on the next tap.
     */
    private int oldClickPosition = -1;//记录点中gird中item的位置，用于改变背景颜色
    private GridView grid;              //grid显示
    private ListView list;              //list显示
    private ListView list_line;         //两个显示所用到的list
    /**
     * The parsed lines response, kept so the click handlers can look up the stations of the tapped
     * line.
     */
    private ResultGetSchoolBusLines BusLines;//结果集合
    private TextView noteInfo;//注意事项
    private String content;
    private LinearLayout layout_no_data,layout_list;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_bus_line_list;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // Two requests are started here, and each response is handled by its own API case in
        // disposeResult.
        loadData(API.GET_SCHOOL_BUS_LINES,true);
        loadData(API.GET_ARTICLE, false);
    }

    private void initView(){
        grid = (GridView)findViewById(R.id.grid01);
        list = (ListView)findViewById(R.id.list01);
        list_line = (ListView) findViewById(R.id.list_line);
        noteInfo = (TextView) findViewById(R.id.note_info);
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        layout_list = (LinearLayout) findViewById(R.id.layout_list);
        Utils.hideViewIfNeed(layout_no_data);
    }

    private void setListener(){
        int[] id = new int[]{R.id.company_profile_back};
        for (int ix = 0; ix < id.length; ix++) {
            this.findViewById(id[ix]).setOnClickListener(this);
        }
    }

    //gridview显示所使用的方法
    private void gridviewshow(){
        final SchoolBusGridAdapter adapter = new SchoolBusGridAdapter(this,BusLines,list_line);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int gridposition, long id) {
                // On the first tap, the cell at position 0 is reset to white and the tapped cell
                // is highlighted. getChildAt takes a child index, so the adapter position minus
                // getFirstVisiblePosition converts it. When position 0 is scrolled out of view the
                // index is negative, and the null check skips it.
                if(oldClickPosition == -1){
                    //第一次选中改变背景的颜色
                    View firstCell = grid.getChildAt(0 - grid.getFirstVisiblePosition());
                    if (firstCell != null) firstCell.setBackgroundColor(0xffffffff);
                    arg1.setBackgroundColor(Color.rgb(255, 195, 0));
                    oldClickPosition=gridposition;
                }
                // Later taps on a different cell move the highlight. Example: with first visible
                // position 4 and old position 6, the child index is 2. Tapping the highlighted
                // cell again changes no colour but still rebuilds the station list.
                if(oldClickPosition != gridposition && oldClickPosition != -1){
                    arg1.setBackgroundColor(Color.rgb(255, 195, 0));
                    View oldCell = grid.getChildAt(oldClickPosition - grid.getFirstVisiblePosition());
                    if (oldCell != null) oldCell.setBackgroundColor(0xffffffff);
                    oldClickPosition=gridposition;
                }
                SchoolBusAdapter listadapter = new SchoolBusAdapter(BusLineListActivity.this,
                        BusLines,gridposition);
                list_line.setAdapter(listadapter);
                list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long id) {
                        // gridposition is final so that this nested handler can read the stations
                        // of the line tapped in the outer handler.
                        Bundle bundle = new Bundle();
                        bundle.putString("key", "0");
                        bundle.putSerializable("BusStation",
                                BusLines.getData().getLines().get(gridposition).getStations().get(position));

                        switchActivity(StationParticularsActivity.class, bundle);
                    }
                });
            }
        });
    }

    //listview显示所使用的方法
    private void listviewShow(){
        final SchoolBusListAdapter schoolBusListAdapter=
                new SchoolBusListAdapter(this,BusLines,list_line);
        list.setAdapter(schoolBusListAdapter);
        schoolBusListAdapter.setChecked(0);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int gridposition, long id) {
                schoolBusListAdapter.setChecked(gridposition);
                SchoolBusAdapter listadapter = new SchoolBusAdapter(BusLineListActivity.this,
                        BusLines,gridposition);
                list_line.setAdapter(listadapter);
                list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key", "0");
                        bundle.putSerializable("BusStation",
                                BusLines.getData().getLines().get(gridposition).getStations().get(position));

                        switchActivity(StationParticularsActivity.class, bundle);

                    }
                });
            }
        });
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_SCHOOL_BUS_LINES:
                // The lines request sends apiVersion 2 and the school id; the article request
                // sends the school id and a fixed article type.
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
    protected void disposeResult(API api, String result) {
        // With no response, both layouts stay as they are.
        if (result==null)return;
        switch (api) {
            case GET_SCHOOL_BUS_LINES:
                //初始化模型数据
                BusLines = fromJson(result,ResultGetSchoolBusLines.class);
                // isSuccess is called only on a parsed result; a null result reaches the null check
                // below.
                if (BusLines != null && !BusLines.isSuccess()) {
                    showToast(BusLines.getFriendlyMessage());
                    return;
                }


                // A null parse, null lines and an empty line list all lead to the same no-data
                // layout.
                if (BusLines == null) {
                    Utils.hideViewIfNeed(layout_list);
                    Utils.showViewIfNeed(layout_no_data);
                    return;
                }

                if (BusLines.getData().getLines() == null){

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

                // School id 5 uses the list view and every other id uses the grid; the two
                // visibility lines below show only the one in use.
                if(F.drivingSchoolId==5){
                    listviewShow();
                }else{
                    gridviewshow();
                }

                grid.setVisibility(F.drivingSchoolId == 5 ? View.GONE : View.VISIBLE);
                list.setVisibility(F.drivingSchoolId == 5 ? View.VISIBLE : View.GONE);

                //*********************listView**********************
                //初始化适配器
                SchoolBusAdapter listadapter = new SchoolBusAdapter(this,BusLines,0);
                list_line.setAdapter(listadapter);
                //设置item被点击时，跳转到站点详情
                list_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("clickposition", position);
                        bundle.getInt("key", 0);
                        bundle.putSerializable("BusStation",BusLines.getData().getLines().get(0).getStations().get(position));
                        switchActivity(StationParticularsActivity.class, bundle);
                    }
                });
                break;
            case GET_ARTICLE:
                ResultArticle resultData = fromJson(result, ResultArticle.class);
                // A failed result shows its message but still goes on to the data check below.
                if (!resultData.isSuccess()) {
                    showToast(resultData.getFriendlyMessage());
                }
                if (resultData.getData() == null) {
                    return;
                }

                content = resultData.getData().getContent();
                // The note is shown only when the content is not empty; a null or empty string
                // hides it.
                if (content != null && !content.isEmpty()) {
                    noteInfo.setText(content);
                    noteInfo.setVisibility(View.VISIBLE);

                }else {
                    noteInfo.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_profile_back:
                onBackPressed();
                break;
        }
    }

}
