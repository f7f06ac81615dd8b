/*
 * Shows a paged list of comments for one goods item, whose id comes from the fragment arguments,
 * and fetches pages of 10 from POST_GOODS_COMMENT_FETCH. The takenId cursor is shared by
 * initParams, disposeResult, onRefresh and onLoadMore. An empty cursor means the first page, which
 * replaces the list; any other value continues after the last page received. Pull gestures stay
 * off until the first response arrives.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EvaluateAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseEvaluateFragment extends DataLoadFragment implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {
	private WaterDropListView mGoodsEvaluateListView;
	private List<ResultTenancyEvaluationList.Data.Comments> mGoodsEvaluationList;
	private CircleProgressBar mCircleProgressBar;
	private EvaluateAdapter mEvaluateAdapter;
	/**
	 * Paging cursor: "" requests the first page, and after each successful fetch it holds the
	 * server's takenId for the next page.
	 */
	private String takenId = "";
	private int goodsId;
	private LinearLayout evaluate_no_detail;//没有评论
	

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_evaluate_list2;
	}

	@Override
	protected void init() {
		loadExtraData();
		initView();
		setListener();
		loadData(API.POST_GOODS_COMMENT_FETCH, false);
	}

	private void loadExtraData() {
		Bundle bundle = getArguments();
		if (bundle == null)
			return;
		// If there are no arguments, goodsId stays 0.
		goodsId = bundle.getInt("goods_id");

	}

	private void initView() {
		evaluate_no_detail = (LinearLayout)findViewById(R.id.evaluate_no_detail);
		mGoodsEvaluateListView = (WaterDropListView) findViewById(R.id.goods_evaluation_listview);
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.goods_evaluation_progressbar);

		mGoodsEvaluationList = new ArrayList<>();
		mEvaluateAdapter = new EvaluateAdapter(getActivity(), mGoodsEvaluationList);
		mGoodsEvaluateListView.setAdapter(mEvaluateAdapter);
	}

	private void setListener() {
		mGoodsEvaluateListView.setWaterDropListViewListener(this);
		mGoodsEvaluateListView.setPullLoadEnable(false);
		mGoodsEvaluateListView.setPullRefreshEnable(false);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case POST_GOODS_COMMENT_FETCH:
			param.addParam("goodsId", goodsId);
			param.addParam("takenId", takenId);
			// Page size 10; disposeResult compares the returned count against this to decide
			// whether more pages exist.
			param.addParam("takeCount", 10);
			break;
		}
		loadData(param);

	}

	@Override
	protected void disposeResult(API api, String response) {
		// The cursor has not been updated yet, so an empty value means this response answers a
		// first-page or refresh request.
		if (takenId.equals("")) {
			mGoodsEvaluateListView.stopRefresh();
		} else {
			mGoodsEvaluateListView.stopLoadMore();
		}
		if (response == null) {
			return;
		}
		switch (api) {
		case POST_GOODS_COMMENT_FETCH:
			ResultTenancyEvaluationList result = fromJson(response, ResultTenancyEvaluationList.class);
			if (!result.isSuccess()) {
				showToast(result.getFriendlyMessage());
				return;
			}
			// A first page replaces the old comments; later pages are appended.
			if (takenId.equals("")) {
				mGoodsEvaluationList.clear();
			}
			List<ResultTenancyEvaluationList.Data.Comments> list = result.data.comments;
			if (list.size() > 0) {
				mGoodsEvaluationList.addAll(list);
			}
			if (mGoodsEvaluationList.size() == 0) {
				evaluate_no_detail.setVisibility(View.VISIBLE);
			}else if(!takenId.equals("")){
				showToast(R.string.no_more_data);
			}

			mGoodsEvaluateListView.setPullRefreshEnable(true);
			// Load-more stays on only after a full page, e.g. 10 returned enables it, while 4
			// returned disables it.
			mGoodsEvaluateListView.setPullLoadEnable(list.size() == 10);
			mEvaluateAdapter.notifyDataSetChanged();
			// The cursor is saved last so every check above still sees the cursor that was sent
			// with this request.
			takenId = result.data.takenId;
			break;
		}
		mCircleProgressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onRefresh() {
		// Resetting the cursor makes the next response clear the list and stop the refresh
		// indicator.
		takenId = "";
		loadData(API.POST_GOODS_COMMENT_FETCH, false);
	}

	@Override
	public void onLoadMore() {
		// The cursor is kept, so the request continues after the last page.
		loadData(API.POST_GOODS_COMMENT_FETCH, false);
	}
	

}
