/*
 * Shows the learner's current lesson stage and per-item study status, and offers a card link when
 * the server allows it. onResume requests GET_STADY_STATUS with the driving school id each time
 * the screen returns. A successful reply fills the greeting, swaps the adapter's list, stores the
 * card URL and shows or hides the button. Tapping the button reports the click with
 * POST_MU_DAN_CARD_CLICK and opens the URL through an ACTION_VIEW intent.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.StadyStatuAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.LearnStatus;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultLearnStatus;
import com.zenvinia.ttxc.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习状态
 * 
 */
public class LearnStatusActivity extends DataLoadActivity implements
		View.OnClickListener {

	private MyListView listView;
	private TextView tv_info;
	private StadyStatuAdapter stadyStatuAdapter;
	private List<LearnStatus> learnStatus;
	private Button manage_but;
	private String mudanCardUrl;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_learn_status;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void setListener() {
		findViewById(R.id.learn_status_back).setOnClickListener(this);
		findViewById(R.id.manage_but).setOnClickListener(this);
	}

	private void loadStudyStatus() {
		loadData(API.GET_STADY_STATUS, false);
	}

	private void initView() {
		// Starts empty so the adapter can be attached before the first response arrives.
		learnStatus = new ArrayList<LearnStatus>();
		listView = (MyListView) findViewById(R.id.lv_study_statue);
		stadyStatuAdapter = new StadyStatuAdapter(this, learnStatus);
		tv_info = (TextView) findViewById(R.id.status_info);
		listView.setAdapter(stadyStatuAdapter);
		manage_but = (Button) findViewById(R.id.manage_but);
		// Hidden until a status reply sets isShowMuDanCard.
		manage_but.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the status each time the screen comes back into view, including
		// the first show.
		loadStudyStatus();
	}

	@Override
	protected void initParams(MParam mParam) {
		switch (mParam.getApi()) {
		case GET_STADY_STATUS:
			mParam.addParam("drivingSchoolId", F.drivingSchoolId);
			break;
		}
		loadData(mParam);
	}

	@Override
	protected void disposeResult(API api, String result) {
		if (result == null)
			return;
		switch (api) {
		case GET_STADY_STATUS:
			ResultLearnStatus resultLearnStatus = fromJson(result,
					ResultLearnStatus.class);
			if (!resultLearnStatus.isSuccess()) {
				showToast(resultLearnStatus.getFriendlyMessage());
				return;
			}

			// For a student "Li" in "科目二", the text reads "尊敬的Li学员, 您目前处于科目二阶段".
			tv_info.setText("尊敬的"
					+ resultLearnStatus.getData().getStudentName()
					+ "学员, 您目前处于"
					+ resultLearnStatus.getData().getLessonInLearn() + "阶段");

			learnStatus = resultLearnStatus.getData().getLearnStatus();
			// The adapter gets the new list object and is then told to redraw.
			stadyStatuAdapter.SetStadyStatuAdapter(learnStatus);
			stadyStatuAdapter.notifyDataSetChanged();

			mudanCardUrl = resultLearnStatus.getData().getMudanCardUrl();
			if (resultLearnStatus.getData().isShowMuDanCard()) {
				manage_but.setVisibility(View.VISIBLE);
			} else {
				manage_but.setVisibility(View.GONE);
			}
			break;

		case POST_MU_DAN_CARD_CLICK:
			Result resultClick = fromJson(result,
					ResultLearnStatus.class);

			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.learn_status_back:
			onBackPressed();
			break;
		case R.id.manage_but:
			// With no card URL the tap does nothing and no click is reported.
			if (mudanCardUrl == null || "".equals(mudanCardUrl)) {
				return;
			}
			// The click report is sent without waiting for its reply before the URL is opened.
			loadData(API.POST_MU_DAN_CARD_CLICK, false);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(mudanCardUrl);
			intent.setData(content_url);
			startActivity(intent);
			break;

		}
	}

}
