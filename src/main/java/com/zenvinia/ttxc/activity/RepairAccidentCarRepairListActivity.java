/*
 * Lists accident-car repair appointments for a repair department in pages of 40, and opens a
 * detail screen that matches each row's repair status. init sets up the list and listeners, then
 * onRefresh clears the cursor takenId and asks for the first page. initParams attaches
 * drivingSchoolId, takenId and takeCount, and disposeResult either replaces or appends the items
 * and keeps the cursor the server returned. Tapping a row stores its index and repairApptId and
 * sets reFresh, so onResume fetches that one appointment again and disposeResult puts it back in
 * the same slot.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairCarRepairForDeptAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetCarRepairListForDept;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故车维修派工列表
 */
public class RepairAccidentCarRepairListActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {
	/**
	 * 事故车派工列表
	 */
	private RepairCarRepairForDeptAdapter newsListAdapter;
	private WaterDropListView video_list;
	//放置数据的容器
	private List<ResultGetCarRepairListForDept.Data.Items> videoList;
	/**
	 * Paging cursor: empty means the next list result replaces the data, and any other value means
	 * it is appended. disposeResult sets it from each successful page.
	 */
	private String takenId = "";
	private CircleProgressBar mCircleProgressBar;
	/**
	 * Index into videoList of the last tapped row, where the reloaded single record is put back.
	 */
	private int clickPosition;
	/**
	 * Set on a row tap and cleared only when the single-record reload succeeds, so every onResume
	 * asks again until one does.
	 */
	private boolean reFresh = false;
	private int repairApptId;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_repair_accident_car_repair_list;
	}

	@Override
	protected void init() {
		initView();
		setListener();
		onRefresh();
	}

	private void setListener() {
		int[] clickItems = {
				R.id.accident_btn_back
		};
		for (int clickItem : clickItems) {
			findViewById(clickItem).setOnClickListener(this);
		}
		video_list.setWaterDropListViewListener(this);
	}

	private void initView() {
		videoList = new ArrayList<>();
		newsListAdapter = new RepairCarRepairForDeptAdapter(RepairAccidentCarRepairListActivity.this, videoList);
		video_list = (WaterDropListView) findViewById(R.id.video_list);
		// Both pull gestures start off; disposeResult turns refresh on and decides about load-more
		// once the first page arrives.
		video_list.setPullLoadEnable(false);
		video_list.setPullRefreshEnable(false);
		video_list.setAdapter(newsListAdapter);
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);
		//the listener of listView item click
		video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list position is one ahead of videoList, so row position 1 reads
				// videoList.get(0).
				int repairStatus = videoList.get(position - 1).getRepairStatus();
				Bundle bundle = new Bundle();
				bundle.putInt("accidentId", videoList.get(position - 1).getAccidentId());
				bundle.putInt("repairApptId", videoList.get(position - 1).getRepairApptId());
				bundle.putString("apptNum", videoList.get(position - 1).getApptNum());
				bundle.putString("scheduleTime", videoList.get(position - 1).getScheduleTime());
				// Statuses 2, 3 and 4 each open a different detail screen. Any other status opens
				// nothing, but the row is still marked for reload below.
				if (repairStatus == 2) {
					switchActivity(RepairAccidentDetailWaitForRepairActivity.class, bundle);
				}else if (repairStatus == 3) {
					switchActivity(RepairAccidentDetailRepairingActivity.class, bundle);
				}else if (repairStatus == 4) {
					switchActivity(RepairAccidentDetailRepairFinishActivity.class, bundle);
				}
				clickPosition = position - 1;
				repairApptId = videoList.get(clickPosition).getRepairApptId();
				reFresh = true;
			}
		});

	}

	@Override
	public void onRefresh() {
		// Emptying the cursor makes the coming result replace the list instead of extending it.
		takenId = "";
		loadData(API.GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT, false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT, false);
		// Load-more stays off until disposeResult checks the size of the returned page.
		video_list.setPullLoadEnable(false);
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
			case GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT:
				param.addParam("drivingSchoolId", F.drivingSchoolId);
				param.addParam("takenId", takenId);
				// 40 is the page size that disposeResult compares against to decide whether more
				// pages may exist.
				param.addParam("takeCount", 40);
				break;
			case GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT_FOR_ONE:
				param.addParam("drivingSchoolId", F.drivingSchoolId);
				// Asks for just the appointment with repairApptId: no cursor and a count of one.
				param.addParam("takenId", null);
				param.addParam("takeCount", 1);
				param.addParam("repairApptId", repairApptId);
				break;
		}
		loadData(param);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reFresh) {
			loadData(API.GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT_FOR_ONE, false);
		}
	}

	@Override
	protected void disposeResult(API api, String content) {
		// The cursor still holds the value used for this request, so empty means the answer is to
		// a refresh.
		if (takenId.equals("")) {
			video_list.stopRefresh();
		} else {
			video_list.stopLoadMore();
		}
		mCircleProgressBar.setVisibility(View.INVISIBLE);
		// A null content stops here, after the indicators are stopped, and leaves the list
		// unchanged.
		if (content == null) {
			return;
		}
		switch (api) {
			case GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT:
				ResultGetCarRepairListForDept newResult = fromJson(content, ResultGetCarRepairListForDept.class);
				if (!newResult.isSuccess()) return;
				List<ResultGetCarRepairListForDept.Data.Items> newsList = newResult.getData().getItems();
				// An empty page leaves the current items in place, even on a refresh.
				if (newsList.size() > 0) {
					if (takenId.equals("")) {
						videoList.clear();
					}
					videoList.addAll(newsList);
				}
				if (videoList.size() == 0 || takenId == "") {//当视频个数为0或者刷新的时候
					// Only a full page enables load-more: 40 items enable it and 25 disable it.
					video_list.setPullLoadEnable(newsList.size() == 40);//是否显示更多按钮
				} else {
					video_list.setpullHaveMoreData(newsList.size() == 40);//是否显示更多按钮
				}
				video_list.setPullRefreshEnable(true);   //显示刷新按钮
				newsListAdapter.notifyDataSetChanged();
				takenId = newResult.getData().getTakenId();
				break;
			case GET_ACCIDENT_REPAIRAPPT_LISTFOR_REPAIRDEPT_FOR_ONE:
				ResultGetCarRepairListForDept newResult1 = fromJson(content, ResultGetCarRepairListForDept.class);
				if (!newResult1.isSuccess()) return;
				List<ResultGetCarRepairListForDept.Data.Items> newsList1 = newResult1.getData().getItems();
				reFresh = false;
				if (newsList1.size() > 0) {
					// Replaces the tapped row in place. For example, tapping list position 3 set
					// clickPosition to 2, so index 2 is swapped for the fresh record.
					videoList.remove(clickPosition);
					videoList.add(clickPosition, newsList1.get(0));
				}
				newsListAdapter.notifyDataSetChanged();

				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.accident_btn_back:
				onBackPressed();
				break;
		}
	}
}
