/*
 * Shows the favourite videos of the user in F.mUser as a paged list, and lets rows be picked and
 * removed from favourites. Pages of 10 are requested with a takenId cursor: onRefresh empties the
 * cursor, onLoadMore keeps it, initParams fills in the request fields, and disposeResult merges
 * the answer into dataList, which the adapter shares. An edit mode, held in the static isShow,
 * switches a row tap from opening the video to ticking the row. selectedList mirrors the ticked
 * rows and drives the count and the select-all box. Removal goes through a confirm dialog, which
 * copies the selected ids into vodVideoIds before the request is sent.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertViewFull;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MyVideoUpAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetVideoListByUserId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoMyCollectionActivity extends DataLoadActivity implements View.OnClickListener, MyVideoUpAdapter.OnShowItemClickListener, WaterDropListView.IWaterDropListViewListener {
    private LinearLayout layout_no_data;
    /**
     * Edit-mode flag. Being static, it is shared by every instance of this activity; onResume
     * turns it off whenever it is still set.
     */
    private static boolean isShow;
    private WaterDropListView listView;  //列表控件

    private TextView tv_edit;
    private TextView tv_count;
    private CheckBox checkBox_all;

    /**
     * Rows shown by the adapter. The same list object is handed to MyVideoUpAdapter, so it is
     * always changed in place and followed by notifyDataSetChanged.
     */
    private List<ResultGetVideoListByUserId.Data.VodVideos> dataList;
    /**
     * Rows currently ticked in edit mode. onShowItemClick keeps it free of duplicates, and
     * CheckAllOrNoCheck rebuilds it wholesale.
     */
    private List<ResultGetVideoListByUserId.Data.VodVideos> selectedList;
    private MyVideoUpAdapter myAdapter;
    private LinearLayout menuView;

    /**
     * Paging cursor sent as takenId. Empty asks for the first page; otherwise it holds the value
     * returned with the last non-empty page.
     */
    private String takenId = "";
    /**
     * Ids of the rows to remove. It is filled when the delete dialog is confirmed and read by
     * initParams.
     */
    private ArrayList<String> vodVideoIds;
    /**
     * Gate for the select-all listener. It is set true by a tap on the box or its label, and false
     * while onShowItemClick sets the box to match the selection, so that change does not re-tick
     * or clear every row.
     */
    private boolean notifyCheckAll = false;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        if (getIntent().getExtras() == null) {
        }
    }
    private AlertViewFull mAlertView;
    private void initView() {
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE);
        menuView = (LinearLayout) findViewById(R.id.button_group);
        menuView.setVisibility(View.GONE);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_count = (TextView) findViewById(R.id.tv_count_sel);
        checkBox_all = (CheckBox) findViewById(R.id.checkBox_all);
        tv_edit.setVisibility(View.GONE);

        listView = (WaterDropListView) findViewById(R.id.listview1);
        dataList = new ArrayList<>();
        selectedList = new ArrayList<>();


        myAdapter = new MyVideoUpAdapter(dataList, this);
        // Pull-to-refresh stays off until disposeResult receives a first non-empty page.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the row's checked flag and redraws. selectedList is not
                // touched here; it changes only in onShowItemClick or CheckAllOrNoCheck.
                if (isShow) {
                    // List positions run one ahead of dataList, so a tap at position 1 reads
                    // element 0.
                    ResultGetVideoListByUserId.Data.VodVideos videos = dataList.get(position - 1);
                    if (videos.isChecked()) {
                        videos.setIsChecked(false);
                    } else {
                        videos.setIsChecked(true);
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode, a tap logs an analytics event with count 1 and opens the
                    // detail screen with the video's id.
                    StatService.onEvent(VideoMyCollectionActivity.this, "click_video_from_favourite", "点击收藏历史到视频详情", 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("vodVideoId", dataList.get(position - 1).getVodVideoId());
                    switchActivity(VideoDetailActivity.class, bundle);
                }
            }
        });
        checkBox_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (notifyCheckAll) {
                    CheckAllOrNoCheck(b);
                }
            }
        });
    }

    /**
     * Sets every row's checked flag to the given value and makes selectedList match: all rows when
     * true, none when false. For example, with 4 rows and true the count shows 4; with false it
     * shows 0.
     */
    private void CheckAllOrNoCheck(Boolean isChecke) {
        for (int i = 0; i < dataList.size(); i++) {
            ResultGetVideoListByUserId.Data.VodVideos bean = dataList.get(i);
            bean.setIsChecked(isChecke);
        }
        myAdapter.notifyDataSetChanged();
        selectedList.clear();
        if (isChecke) {
            selectedList.addAll(dataList);
        }
        tv_count.setText(selectedList.size() + "");
    }

    private void setListener() {
        // The back button, edit toggle, delete button, select-all label and select-all box all
        // route to onClick.
        int[] listenedIds = {
                R.id.video_detail_btn_back, R.id.tv_edit, R.id.del, R.id.tv_all_check,R.id.checkBox_all
        };

        for (int i = 0; i < listenedIds.length; i++) {
            findViewById(listenedIds[i]).setOnClickListener(this);
        }
        myAdapter.setOnShowItemClickListener(this);
        listView.setWaterDropListViewListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_detail_btn_back:
                hideSoftInput();
                onBackPressed();
                break;
            case R.id.tv_edit:
                // Each tap toggles edit mode, and showMenu applies the new state to the toolbar
                // and every row.
                if (!isShow) {
                    isShow = true;
                    showMenu();
                } else {
                    isShow = false;
                    showMenu();
                }
                break;
            case R.id.del:
                // Deleting needs at least one ticked row; otherwise a prompt to choose items is
                // shown.
                if (selectedList!= null && selectedList.size() > 0) {
                    showDialogDel();
                } else {
                    showToast("请选择条目");
                }
                break;
            // A tap on the box has already flipped it, so its state is applied to every row. A tap
            // on the label flips the box by hand, and the change listener then applies it to every
            // row because notifyCheckAll is now true.
            case R.id.checkBox_all:
                notifyCheckAll = true;
                CheckAllOrNoCheck(checkBox_all.isChecked());
                break;
            case R.id.tv_all_check:
                notifyCheckAll = true;
                if (checkBox_all.isChecked()) {
                    checkBox_all.setChecked(false);
                } else {
                    checkBox_all.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void hideSoftInput() {
        super.hideSoftInput();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hides the keyboard and leaves the screen the same way as the back button;
        // false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput();
            onBackPressed();
        }
        return false;
    }

    /**
     * Builds a confirm dialog with cancel and confirm buttons and a centred question. Cancel does
     * nothing. Confirm copies the id of each selected row into vodVideoIds and issues the remove
     * request, whose parameters initParams then reads from that field.
     */
    private void showDialogDel() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(VideoMyCollectionActivity.this);
        customAlertDialog.setLeftButton("取消");
        customAlertDialog.setRightButton("确认");
        TextView tv = new TextView(VideoMyCollectionActivity.this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("您确认删除视频吗？");
        LinearLayout.LayoutParams mLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(mLayoutParams);
        customAlertDialog.addContentView(tv);
        customAlertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                vodVideoIds = new ArrayList<>();
                for (ResultGetVideoListByUserId.Data.VodVideos bean : selectedList) {
                    vodVideoIds.add(bean.getVodVideoId());
                }
                loadData(API.POST_VOD_VIDEO_REMOVE_FAVOURITE, true);
            }
        });
        customAlertDialog.show();
    }

    /**
     * Entering edit mode sets the show flag on every row, shows the button group and empties the
     * selection. Leaving it also clears every row's checked flag. tv_count is not updated here.
     */
    private void showMenu() {
        if (isShow) {
            tv_edit.setText("完成");
            menuView.setVisibility(View.VISIBLE);
            selectedList.clear();
            for(Iterator<ResultGetVideoListByUserId.Data.VodVideos> it = dataList.iterator();it.hasNext();){
                ResultGetVideoListByUserId.Data.VodVideos bean = it.next();
                bean.setIsShow(isShow);
            }
            myAdapter.notifyDataSetChanged();
        }
        if (!isShow) {
            tv_edit.setText("编辑");
            menuView.setVisibility(View.GONE);
            selectedList.clear();
            for(Iterator<ResultGetVideoListByUserId.Data.VodVideos> it = dataList.iterator();it.hasNext();){
                ResultGetVideoListByUserId.Data.VodVideos bean = it.next();
                bean.setIsChecked(false);
                bean.setIsShow(false);
            }
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Adds the request fields for each call. The list request asks for 10 items after takenId
        // for the current user; the removal sends the id list. Any other API gets no extra fields
        // before loadData sends it.
        switch (param.getApi()) {
            case GET_VOD_VIDEO_FAVOURITE_LIST:
                param.addParam("userId", F.mUser.getUserId());
                param.addParam("takeCount", 10);
                param.addParam("takenId", takenId);
                break;
            case POST_VOD_VIDEO_REMOVE_FAVOURITE:
                param.addParam("vodVideoIds", vodVideoIds);
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // The spinner to stop is chosen from takenId before the code below replaces it: an empty
        // cursor means this answer ends a refresh, anything else means it ends a load-more.
        if (takenId.equals("")) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // A null result only stops the spinner and leaves the list as it is.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_VOD_VIDEO_FAVOURITE_LIST:
                ResultGetVideoListByUserId rs = fromJson(result, ResultGetVideoListByUserId.class);
                if (!rs.isSuccess()) {
                    showToast(rs.getFriendlyMessage());
                    return;
                }
                // A first-page answer replaces the rows instead of appending to them.
                if (takenId.equals("")) {
                    dataList.clear();
                    myAdapter.notifyDataSetChanged();
                }
                // An empty page shows the no-data layout even when earlier pages are still listed.
                // The edit button is hidden only when no rows remain, and takenId is left
                // unchanged.
                if (rs.getData().getItems().size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                    if (dataList.size() == 0) {
                        tv_edit.setVisibility(View.GONE);
                    }
                } else {
                    layout_no_data.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.VISIBLE);
                    dataList.addAll(rs.getData().getItems());
                    myAdapter.notifyDataSetChanged();
                    listView.setPullRefreshEnable(true);
                    // A full page of 10 means more may follow, while a page of 7 turns further
                    // loading off. The cursor then moves to the takenId the server returned.
                    listView.setpullHaveMoreData(rs.getData().getItems().size() == 10);
                    takenId = rs.getData().getTakenId();
                }
                break;
            case POST_VOD_VIDEO_REMOVE_FAVOURITE:
                Result r = fromJson(result, Result.class);
                if (!r.isSuccess()) {
                    showToast(r.getFriendlyMessage());
                    return;
                }
                showToast(r.getFriendlyMessage());
                // On success, rows equal to the selected ones are dropped from dataList, and the
                // selection and ids are emptied. If no rows are left, the edit controls give way
                // to the no-data layout.
                dataList.removeAll(selectedList);
                myAdapter.notifyDataSetChanged();
                selectedList.clear();
                vodVideoIds.clear();
                if(dataList.size() == 0){
                    menuView.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                    layout_no_data.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page and empties the current rows. If
        // edit mode is still on, it is switched off and the count and select-all box are reset.
        // When notifyCheckAll is still true, that setChecked(false) also runs
        // CheckAllOrNoCheck(false), which only empties the selection again.
        onRefresh();
        dataList.clear();
        myAdapter.notifyDataSetChanged();
        if (isShow) {
            isShow = false;
            showMenu();
            tv_count.setText("0");
            checkBox_all.setChecked(false);
        }
    }

    @Override
    public void onShowItemClick(ResultGetVideoListByUserId.Data.VodVideos bean) {
        // Receives a row from the adapter and syncs selectedList with its checked flag, adding it
        // once or removing it, then updates the count.
        if (bean.isChecked()) {
            if (!selectedList.contains(bean)) {
                selectedList.add(bean);
            }
        } else {
            if (selectedList.contains(bean)) {
                selectedList.remove(bean);
            }
        }
        tv_count.setText(selectedList.size() + "");
        // The select-all box follows the selection and is checked only when every row is ticked,
        // e.g. 3 of 3. notifyCheckAll is cleared first so this setChecked does not reach
        // CheckAllOrNoCheck. With no rows, 0 equals 0 and the box is checked.
        if(selectedList.size() == dataList.size()){
            notifyCheckAll = false;
            checkBox_all.setChecked(true);
        }else{
            notifyCheckAll = false;
            checkBox_all.setChecked(false);
        }

    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next answer a first page, which replaces the list.
        takenId = "";
        loadData(API.GET_VOD_VIDEO_FAVOURITE_LIST, false);
    }

    @Override
    public void onLoadMore() {
        // Keeps the cursor, so the request continues after the last loaded page.
        loadData(API.GET_VOD_VIDEO_FAVOURITE_LIST, false);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_my_collection;
    }

}
