/*
 * Shows the watch history of the user in F.mUser as a paged list, and lets rows be picked and
 * removed from that history. takenId is a cursor over pages of 10: onRefresh empties it and
 * onLoadMore reuses it, initParams fills in the request fields, and disposeResult merges each
 * answer into dataList, the list the adapter draws from. The static isShow flag switches row taps
 * between opening the video and ticking the row. selectedList tracks the ticked rows for the
 * count, the select-all box and the delete request. Confirming the delete dialog copies the
 * selected ids into vodVideoIds, which initParams sends.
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

public class VideoMyLookHistoryActivity extends DataLoadActivity implements View.OnClickListener, MyVideoUpAdapter.OnShowItemClickListener, WaterDropListView.IWaterDropListViewListener {
    private LinearLayout layout_no_data;
    /**
     * Static, so the edit-mode state outlives a single instance; onResume clears it if it is still
     * set.
     */
    private static boolean isShow;
    private WaterDropListView listView;  //列表控件
    /**
     * Shared with MyVideoUpAdapter by reference, so every change happens in place and is followed
     * by notifyDataSetChanged.
     */
    private List<ResultGetVideoListByUserId.Data.VodVideos> dataList;
    /**
     * Ticked rows, without duplicates. onShowItemClick edits it row by row, and CheckAllOrNoCheck
     * replaces it whole.
     */
    private List<ResultGetVideoListByUserId.Data.VodVideos> selectedList;

    private TextView tv_edit;
    private TextView tv_count;
    private CheckBox checkBox_all;

    private MyVideoUpAdapter myAdapter;
    private LinearLayout menuView;

    /**
     * Cursor for the next page. The empty string requests the first page; after a successful load
     * it holds the server's takenId.
     */
    private String takenId = "";
    /**
     * Built from selectedList when deletion is confirmed, and emptied after a successful removal.
     */
    private ArrayList<String> vodVideoIds;
    /**
     * Decides whether a change of the select-all box is spread to every row. It is true after a
     * tap on the box or its label, and false while onShowItemClick mirrors the selection into the
     * box.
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
        tv_count = (TextView) findViewById(R.id.tv_count);
        checkBox_all = (CheckBox) findViewById(R.id.checkBox_all);
        tv_edit.setVisibility(View.GONE);

        listView = (WaterDropListView) findViewById(R.id.listview1);
        dataList = new ArrayList<>();
        selectedList = new ArrayList<>();


        myAdapter = new MyVideoUpAdapter(dataList, this);
        // Both pull gestures start disabled; pull-to-refresh is switched on once rows arrive in
        // disposeResult.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the tap only inverts the row's checked flag and redraws;
                // selectedList is updated elsewhere, in onShowItemClick or CheckAllOrNoCheck.
                if (isShow) {
                    // The list's positions are one greater than dataList indexes, so position 2
                    // maps to element 1.
                    ResultGetVideoListByUserId.Data.VodVideos videos = dataList.get(position - 1);
                    if (videos.isChecked()) {
                        videos.setIsChecked(false);
                    } else {
                        videos.setIsChecked(true);
                    }
                    myAdapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode the tap is counted as an analytics event and the detail
                    // screen opens with that video's id in the bundle.
                    StatService.onEvent(VideoMyLookHistoryActivity.this, "click_video_from_watch_history", "点击观看历史到视频详情", 1);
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
     * Applies one checked value to all rows, then rebuilds selectedList to hold either every row
     * or none, and shows its size. With 5 rows, true gives a count of 5 and false gives 0.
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
        // Each of these five views sends its clicks to onClick.
        int[] listenedIds = {
                R.id.video_detail_btn_back, R.id.tv_edit, R.id.del, R.id.tv_all_check, R.id.checkBox_all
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
                // Flips edit mode; showMenu then updates the button text, the button group and the
                // row flags.
                if (!isShow) {
                    isShow = true;
                    showMenu();
                } else {
                    isShow = false;
                    showMenu();
                }
                break;
            case R.id.del:
                // The dialog opens only when something is ticked; otherwise the user is asked to
                // choose items.
                if (selectedList != null && selectedList.size() > 0) {
                    showDialogDel();
                } else {
                    showToast("请选择条目");
                }
                break;
            // The box has already toggled itself, so its state is applied to all rows; for the
            // label the box is flipped manually and the listener then applies the new state.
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
        // Back hides the keyboard and calls onBackPressed. Every key, back included, returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput();
            onBackPressed();
        }
        return false;
    }

    /**
     * Confirm dialog with cancel and confirm buttons around a centred question. Cancel is a no-op.
     * Confirm gathers the selected rows' ids into vodVideoIds, then starts the remove request,
     * which initParams fills from that field.
     */
    private void showDialogDel() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setLeftButton("取消");
        customAlertDialog.setRightButton("确认");
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("您确认删除视频吗？");
        LinearLayout.LayoutParams mLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
                loadData(API.POST_VOD_VIDEO_REMOVE_WATCH, true);
            }
        });
        customAlertDialog.show();
    }

    /**
     * Both branches empty selectedList. Turning edit mode on shows the button group and sets each
     * row's show flag; turning it off hides the group and clears both the show and checked flags
     * of each row. The count label is left as it was.
     */
    private void showMenu() {
        if (isShow) {
            tv_edit.setText("完成");
            menuView.setVisibility(View.VISIBLE);
            selectedList.clear();
            for (Iterator<ResultGetVideoListByUserId.Data.VodVideos> it = dataList.iterator(); it.hasNext(); ) {
                ResultGetVideoListByUserId.Data.VodVideos bean = it.next();
                bean.setIsShow(isShow);
            }
            myAdapter.notifyDataSetChanged();
        }
        if (!isShow) {
            tv_edit.setText("编辑");
            menuView.setVisibility(View.GONE);
            selectedList.clear();
            for (Iterator<ResultGetVideoListByUserId.Data.VodVideos> it = dataList.iterator(); it.hasNext(); ) {
                ResultGetVideoListByUserId.Data.VodVideos bean = it.next();
                bean.setIsChecked(false);
                bean.setIsShow(false);
            }
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Request fields per call: the list sends the user id, a page size of 10 and the cursor;
        // the removal sends the collected ids. loadData then sends the request, including for APIs
        // with no case here.
        switch (param.getApi()) {
            case GET_VOD_VIDEO_WATCH_LIST:
                param.addParam("userId", F.mUser.getUserId());
                param.addParam("takeCount", 10);
                param.addParam("takenId", takenId);
                break;
            case POST_VOD_VIDEO_REMOVE_WATCH:
                param.addParam("vodVideoIds", vodVideoIds);
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // Read before takenId is overwritten below: an empty cursor means this answer ends a
        // refresh, so the refresh spinner stops; otherwise the load-more one stops.
        if (takenId.equals("")) {
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
        // With no response body, only the spinner is stopped.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_VOD_VIDEO_WATCH_LIST:
                ResultGetVideoListByUserId rs = fromJson(result, ResultGetVideoListByUserId.class);
                if (!rs.isSuccess()) {
                    showToast(rs.getFriendlyMessage());
                    return;
                }
                // The first page replaces the current rows.
                if (takenId.equals("")) {
                    dataList.clear();
                    myAdapter.notifyDataSetChanged();
                }
                // The no-data layout appears only when the first page is empty. An empty later
                // page still takes the else branch: nothing is added, further loading is turned
                // off, and takenId takes whatever the server returned.
                if (takenId.equals("") && rs.getData().getItems().size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.VISIBLE);
                    dataList.addAll(rs.getData().getItems());
                    myAdapter.notifyDataSetChanged();
                    listView.setPullRefreshEnable(true);
                    // Reports more data only for a full page of 10; 6 items, for example, turn it
                    // off.
                    listView.setpullHaveMoreData(rs.getData().getItems().size() == 10);
                    takenId = rs.getData().getTakenId();
                }
                break;
            case POST_VOD_VIDEO_REMOVE_WATCH:
                Result r = fromJson(result, Result.class);
                if (!r.isSuccess()) {
                    showToast(r.getFriendlyMessage());
                    return;
                }
                showToast(r.getFriendlyMessage());
                // After a successful removal the rows equal to the selected ones leave dataList,
                // and the selection and ids are emptied. An empty list hides the edit controls and
                // shows the no-data layout.
                dataList.removeAll(selectedList);
                myAdapter.notifyDataSetChanged();
                selectedList.clear();
                vodVideoIds.clear();
                if (dataList.size() == 0) {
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
        // A new first-page load starts and the visible rows are emptied. Any lingering edit mode
        // is turned off, with the count set to 0 and the select-all box unchecked. If
        // notifyCheckAll is still true, that unchecking also runs CheckAllOrNoCheck(false), which
        // leaves the selection empty.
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
        // The row comes from the adapter; it is added to selectedList only if it is checked and
        // not yet listed, and removed only if it is unchecked and present.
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
        // notifyCheckAll is lowered before setChecked, so the listener does not propagate. The box
        // is checked only when the counts match, e.g. 4 of 4, including 0 of 0 on an empty list.
        if (selectedList.size() == dataList.size()) {
            notifyCheckAll = false;
            checkBox_all.setChecked(true);
        } else {
            notifyCheckAll = false;
            checkBox_all.setChecked(false);
        }
    }

    @Override
    public void onRefresh() {
        // An empty cursor makes the answer a first page that replaces the list.
        takenId = "";
        loadData(API.GET_VOD_VIDEO_WATCH_LIST, false);
    }

    @Override
    public void onLoadMore() {
        // Reuses the current cursor to fetch the page after the last one loaded.
        loadData(API.GET_VOD_VIDEO_WATCH_LIST, false);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_my_look_history;
    }

}
