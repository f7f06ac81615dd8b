/*
 * Lists comments on one goods item, fetched ten at a time with a server cursor. goodsId comes from
 * setItem or from the "goods_id" argument, and init requests the first page. disposeResult
 * replaces or extends the list and stores the next cursor. An empty first page swaps the list
 * frame for the empty-state view, while an empty later page shows a no-more-data toast.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.CommonEvaluateAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;

import java.util.ArrayList;
import java.util.List;

public class CommonEvaluatrFragment extends DataLoadFragment implements View.OnClickListener,WaterDropListView.IWaterDropListViewListener {

	private WaterDropListView mEvaluatrListView;
	private CommonEvaluateAdapter commonEvaluateAdapter;
	private List<ResultTenancyEvaluationList.Data.Comments> commentList;
	/**
	 * When init runs, a non-null arguments bundle overrides any value from setItem; if that bundle
	 * lacks "goods_id", getInt yields 0.
	 */
	private int goodsId;
	private CommodityItem item;
	private LinearLayout tenancy_no_detail;
	private FrameLayout fragment_evaluat;
	private CircleProgressBar mCircleProgressBar;
	/**
	 * takenId is the paging cursor, and empty means the first page. DATASIZE is the page size sent
	 * as takeCount.
	 */
	private String takenId = "";
	private int DATASIZE = 10;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_common_evaluatr;
	}

	@Override
	protected void init() {
		loadExtraData();
		initView();
		setListener();
		// The first fetch comes after the views exist, because disposeResult uses them.
		loadData(API.POST_GOODS_COMMENT_FETCH,false);

	}
	public void setItem(CommodityItem item){
		this.item = item;
		goodsId = item.getGoodsId();
	}
	public CommodityItem getItem() {
		return item;
	}

	private void initView() {
		commentList = new ArrayList<>();
		mEvaluatrListView = (WaterDropListView) findViewById(R.id.topic_listview);
		tenancy_no_detail=(LinearLayout) findViewById(R.id.tenancy_no_detail);
		fragment_evaluat=(FrameLayout) findViewById(R.id.fragment_evaluat);

		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.topic_progressbar);
		commonEvaluateAdapter = new CommonEvaluateAdapter(mContext, commentList);
		mEvaluatrListView.setAdapter(commonEvaluateAdapter);
		// Both pulls stay off until the first reply arrives.
		mEvaluatrListView.setPullRefreshEnable(false);
		mEvaluatrListView.setPullLoadEnable(false);
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.topic_progressbar);
	}

	private void loadExtraData() {
		Bundle bundle = getArguments();

		if(bundle==null)
			return;

		goodsId = bundle.getInt("goods_id");

	}

	private void setListener() {
		mEvaluatrListView.setWaterDropListViewListener(this);
		mEvaluatrListView.setPullLoadEnable(false);
		mEvaluatrListView.setPullRefreshEnable(false);

	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
			case POST_GOODS_COMMENT_FETCH:
				param.addParam("goodsId",goodsId);
				param.addParam("takenId",takenId);
				param.addParam("takeCount",DATASIZE);
				break;

		}

		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String json) {
		// An empty cursor marks a first-page request, so only the refresh indicator is stopped;
		// otherwise only the load-more one is.
		if(takenId.equals(""))
			mEvaluatrListView.stopRefresh();
		else
			mEvaluatrListView.stopLoadMore();

		// The spinner is hidden on every reply, failed ones included.
		mCircleProgressBar.setVisibility(View.INVISIBLE);

		switch (api) {
			case POST_GOODS_COMMENT_FETCH:
				ResultTenancyEvaluationList result = fromJson(json, ResultTenancyEvaluationList.class);

				// On failure, the list and cursor stay unchanged.
				if (!result.isSuccess()){
					showToast(result.getFriendlyMessage());
					return;
				}
				List<ResultTenancyEvaluationList.Data.Comments> commentList1 = result.data.comments;

				if(takenId.equals(""))
					commentList.clear();

				// For example, with cursor "" and 0 comments the empty-state view replaces the
				// list frame; with a cursor set and 0 comments a toast is shown instead.
				if (commentList1.size() >0) {
					commentList.addAll(commentList1);
				}else if(takenId.equals("")){
					fragment_evaluat.setVisibility(View.GONE);
					tenancy_no_detail.setVisibility(View.VISIBLE);
				}else if(!takenId.equals("")){
					showToast(R.string.no_more_data);
				}

				mEvaluatrListView.setPullRefreshEnable(true);
				// Load-more stays on only after a full page of 10 comments.
				mEvaluatrListView.setPullLoadEnable(commentList1.size()== 10 ? true : false);

				commonEvaluateAdapter.notifyDataSetChanged();

				// The cursor is updated last, so every check above sees the cursor of the request
				// just answered.
				takenId = result.data.takenId;
				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}

	}

	@Override
	public void onRefresh() {
		// A refresh restarts from the first page, and its reply replaces the list.
		takenId = "";
		loadData(API.POST_GOODS_COMMENT_FETCH,true);
	}

	@Override
	public void onLoadMore() {
		// The cursor is kept, so the reply is appended to the list.
		loadData(API.POST_GOODS_COMMENT_FETCH,false);
	}

}
