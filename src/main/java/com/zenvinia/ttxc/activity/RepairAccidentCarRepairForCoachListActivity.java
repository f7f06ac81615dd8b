/*
 * Lists a coach's car repair appointments in pages of 40, using a takenId cursor from the server.
 * Tapping a row opens a detail screen chosen by repair and evaluation status. The adapter's
 * buttons either look up evaluation items or open the slot-booking screen. Every path that leaves
 * for another screen records the row index and repairApptId and sets reFresh. onResume then
 * fetches only that appointment and swaps it into the list.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.neusmart.common.view.waterdroplistview.WaterDropListView.IWaterDropListViewListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairCarRepairForCoachAdapter;
import com.zenvinia.ttxc.adapter.RepairCarRepairForCoachAdapter.evaluateListener;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultEvaluationObjectList;
import com.zenvinia.ttxc.result.ResultGetCarRepairListForCoach;
import com.zenvinia.ttxc.result.ResultGetCarRepairListForCoach.Data;
import com.zenvinia.ttxc.result.ResultGetCarRepairListForCoach.Data.Items;

import java.util.ArrayList;
import java.util.List;

public class RepairAccidentCarRepairForCoachListActivity extends DataLoadActivity 
implements OnClickListener,IWaterDropListViewListener{

	/**
	 * Paging cursor: "" means the first page. Each list response replaces it with the next cursor.
	 */
	private String takenId = "";
	private List<Items> videoList;
	private RepairCarRepairForCoachAdapter newsListAdapter;
	private WaterDropListView video_list;
	private CircleProgressBar mCircleProgressBar;
	private String triggerBy;
	private int triggerType;
	private int repairApptId;
	/**
	 * When true, onResume reloads the single row at clickPosition. It is cleared only after a
	 * successful reload.
	 */
	private boolean reFresh = false;
	private int clickPosition;

	@Override
	protected void init() {
		initView();
		setListener();
		// Loads the first page with an empty cursor.
		onRefresh();
	}

	private void setListener() {
		int[] ids = new int[] {
				R.id.accident_btn_back,
		};

		for (int id: ids) {
			findViewById(id).setOnClickListener(this);
		}

		video_list.setWaterDropListViewListener(this);
		newsListAdapter.setEvaluateListener(new evaluateListener() {
			@Override
			public void evaluatePosition(Items accident,int position) {
				// 取出评价的发起人及其类型
				triggerBy = accident.getEvaluationInfo().getTriggerBy();
				triggerType = accident.getEvaluationInfo().getTriggerByType();
				// 加载评价项目列表
				loadData(API.GET_EVALUATION_OBJECT_LIST, true);
				clickPosition = position;
				repairApptId = videoList.get(position).getRepairApptId();
				reFresh = true;
			}

			@Override
			public void appointmentPosition(Items accident, int position) {
				clickPosition = position;
				repairApptId = videoList.get(position).getRepairApptId();
				reFresh = true;
				Bundle bundle = new Bundle();
				// RepairAccidentAppointmentListActivity reads this key in loadExtraData.
				bundle.putInt("repairApptId", accident.getRepairApptId());
				switchActivity(RepairAccidentAppointmentListActivity.class, bundle);
			}

		});

	}

	private void initView() {
		videoList = new ArrayList<ResultGetCarRepairListForCoach.Data.Items>();
		newsListAdapter = new RepairCarRepairForCoachAdapter(this, videoList);

		video_list = (WaterDropListView)findViewById(R.id.video_list);
		video_list.setPullLoadEnable(false);
		video_list.setPullRefreshEnable(false);
		video_list.setAdapter(newsListAdapter);
		mCircleProgressBar = (CircleProgressBar)findViewById(R.id.news_progressbar);

		//点击item进入详情页
		video_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表头部占一个位置，所以数据下标为 position - 1
				int status = videoList.get(position-1).getRepairStatus();
				int evaStatus = videoList.get(position-1).getEvaluationStatus();

				Bundle bundle = new Bundle();
				bundle.putInt("accidentId",videoList.get(position-1).getAccidentId());
				bundle.putInt("repairApptId", videoList.get(position-1).getRepairApptId());
				bundle.putString("apptNum", videoList.get(position-1).getApptNum());
				bundle.putString("scheduleTime", videoList.get(position-1).getScheduleTime());

				// Statuses 1 to 3 open the same appointment detail screen. Status 4 opens the
				// evaluation screen when evaStatus is 1, and the finished screen otherwise. Any
				// other status opens nothing, but the row is still marked for refresh below.
				if(status == 1){
					switchActivity(RepairAccidentDetailRepairApptActivity.class, bundle);
				}else if(status == 2){
					switchActivity(RepairAccidentDetailRepairApptActivity.class, bundle);
				}else if(status == 3){
					switchActivity(RepairAccidentDetailRepairApptActivity.class, bundle);
				}else if(status == 4){
					if(evaStatus == 1){
						switchActivity(RepairAccidentDetailRepairEveActivity.class, bundle);
					}else{
						switchActivity(RepairAccidentDetailRepairFinishActivity.class, bundle);
					}
				
				}
				clickPosition = position - 1;
				repairApptId = videoList.get(position - 1).getRepairApptId();
				reFresh = true;
			}

		});
	}

	@Override
	public void onRefresh() {
		takenId = "";
		loadData(API.GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH, false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH, false);
		// Paging is turned off while the request is pending; disposeResult decides whether to turn
		// it back on.
		video_list.setPullLoadEnable(false);
	}

	@Override
	protected void initParams(MParam mParam) {
		switch (mParam.getApi()) {
		case GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH:
			mParam.addParam("drivingSchoolId", F.drivingSchoolId);
			mParam.addParam("takenId", takenId);
			// This must match the 40 compared in disposeResult, which treats a full page as a sign
			// that more data may exist.
			mParam.addParam("takeCount", 40);
			break;
		case GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH_FOR_ONE:
			mParam.addParam("drivingSchoolId", F.drivingSchoolId);
			mParam.addParam("takenId", null);
			// Asks for one item filtered by repairApptId, which the onResume refresh uses to
			// replace a single row.
			mParam.addParam("takeCount", 1);
			mParam.addParam("repairApptId", repairApptId);
			break;
		case GET_EVALUATION_OBJECT_LIST:
			mParam.addParam("triggerType", triggerType);
			mParam.addParam("triggerBy", triggerBy);
			break;
		default:
			break;
		}
		loadData(mParam);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first start reFresh is false, so only the init load runs.
		if (reFresh) {
			loadData(API.GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH_FOR_ONE, false);
		}
	}

	@Override
	protected void disposeResult(API api, String result) {
		// The cursor has not yet been replaced at this point, so an empty value means the finished
		// request was a refresh rather than a load-more.
		if (takenId.equals("")) {
			video_list.stopRefresh();
		} else {
			video_list.stopLoadMore();
		}
		mCircleProgressBar.setVisibility(View.INVISIBLE);
		if (result == null) {
			return ;
		}
		switch (api) {
		case GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH:
			ResultGetCarRepairListForCoach newsResult = fromJson(result, ResultGetCarRepairListForCoach.class);
			if (!newsResult.isSuccess()) {
				return ;
			}
			Data data = newsResult.getData();
			List<Items> videol = data.getItems();
			if (videol.size() > 0) {
				// On the first page the old rows are dropped only when new items arrived, so an
				// empty first page leaves the list as it was.
				if (takenId.equals("")) {
					videoList.clear();
				}
				videoList.addAll(videol);
			}
			if (videoList.size() != 0 && !takenId.equals("")) {
				// For example, a page of 40 keeps load-more available, while a page of 17 ends it.
				video_list.setpullHaveMoreData(videol.size() == 40 ? true:false);
			} else {
				video_list.setPullLoadEnable(videol.size() == 40 ? true:false);
			}
			video_list.setPullRefreshEnable(true);
			newsListAdapter.notifyDataSetChanged();
			takenId = data.getTakenId();
			break;
		case GET_ACCIDENT_REPAIRAPPT_LISTFOR_COACH_FOR_ONE:
			ResultGetCarRepairListForCoach feedbackResult = fromJson(result,
					ResultGetCarRepairListForCoach.class);
			if (!feedbackResult.isSuccess()) {
				return;
			}
			List<Items> itemss = feedbackResult.getData().getItems();
			reFresh = false;
			if (itemss.size() > 0) {
				// Replaces the row in place so that its position and the rest of the list stay
				// unchanged.
				videoList.remove(clickPosition);
				videoList.add(clickPosition, itemss.get(0));
			}
			newsListAdapter.notifyDataSetChanged();
			break;
		case GET_EVALUATION_OBJECT_LIST:
			ResultEvaluationObjectList result2 = fromJson(result, ResultEvaluationObjectList.class);
			if (!result2.isSuccess()) {
				showToast(result2.getFriendlyMessage());
				return;
			}
			List<ResultEvaluationObjectList.Items> itemList = result2.getData().getItems();
			// No items shows a toast, one item opens its review page directly, and several items
			// open a list screen to pick from.
			if (itemList.size() == 0) {
				showToast("暂无可评测项");
				return;
			} else if (itemList.size() == 1) {
				ResultEvaluationObjectList.Items item = itemList.get(0);
				Bundle bundle = new Bundle();
				bundle.putSerializable("evaItem", item);
				bundle.putInt("triggerType", triggerType);
				bundle.putString("triggerBy", triggerBy);
				Intent intent = new Intent(this, OrderReviewDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("triggerBy", triggerBy);
				bundle.putInt("triggerType", triggerType);
				Intent intent = new Intent(this, OrderReviewerListActicity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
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

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_repair_accident_car_repair_list_for_coach;
	}

}
