/*
 * Lists goods sold by the first car-maintenance merchant for the current driving school, above an
 * optional note article. init requests the article and the merchant list independently. When the
 * merchant list arrives, the first merchant's id is stored and the first goods page is requested.
 * Goods pages are fetched with a takenId cursor returned by the server, an empty cursor meaning
 * the first page. Tapping a row opens a detail screen and finishes the host activity.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DetailEvaluateActivity;
import com.zenvinia.ttxc.adapter.MaintainRecyclerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;
import com.zenvinia.ttxc.result.ResultMaintainGoods;

import java.util.ArrayList;
import java.util.List;

public class MaintainFragment extends DataLoadFragment implements View.OnClickListener,
		WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {
	private WaterDropListView mPurchaseListview;
	private CircleProgressBar mCircleProgressBar;
	private List<CommodityItem> items;
	private MaintainRecyclerAdapter mAdapter;
	/**
	 * Paging cursor: "" means the next goods request is a first page or refresh; otherwise it
	 * holds the value the server returned with the last page.
	 */
	private String takenId = "";
	/**
	 * Page size sent as takeCount; a page of exactly this many items enables load-more.
	 */
	private int DATASIZE = 10;
	private int merchantId;
	private LinearLayout linear_show;
	private TextView noteInfo;
	private String content;
	/**
	 * Sent with the merchant query and passed on to the detail screen.
	 */
	private int merchantCategoryType = MerchantCategoryType.CarMaintenance;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_maintain;
	}

	@Override
	protected void init() {
		initView();
		setListener();
		loadData(API.GET_ARTICLE, false);
		loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);


	}

	private void initView() {
		noteInfo = (TextView) findViewById(R.id.note_info);
		linear_show = (LinearLayout) findViewById(R.id.linear_show);
		mPurchaseListview = (WaterDropListView) findViewById(R.id.listview_purchase);
		items = new ArrayList<CommodityItem>();
		mAdapter = new MaintainRecyclerAdapter(mContext, items);
		mPurchaseListview.setAdapter(mAdapter);
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressbar_purchase);

	}

	private void setListener() {
		mPurchaseListview.setWaterDropListViewListener(this);
		mPurchaseListview.setOnItemClickListener(this);
		// Both pull gestures stay off until the first goods page arrives, so refresh and load-more
		// cannot run before merchantId is set.
		mPurchaseListview.setPullLoadEnable(false);
		mPurchaseListview.setPullRefreshEnable(false);
	}

	@Override
	protected void initParams(MParam mParam) {
		// Adds parameters per API and then sends the request; other APIs are sent with no extra
		// parameters.
		switch (mParam.getApi()) {
			case POST_GOODS_LIST:
				mParam.addParam("merchantId", merchantId);
				mParam.addParam("merchantGoodsCategoryId", "");
				mParam.addParam("takenId", takenId);
				mParam.addParam("takeCount", DATASIZE);
				break;
			case GET_ARTICLE:
				mParam.addParam("drivingSchoolId", F.drivingSchoolId);
				mParam.addParam("articleType", 41);
				break;
			case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
				mParam.addParam("drivingSchoolId", F.drivingSchoolId);
				mParam.addParam("merchantCategoryType", merchantCategoryType);
				break;
		}
		loadData(mParam);
	}

	@Override
	protected void disposeResult(API api, String result) {
		// Runs for every API result. takenId still holds the cursor of the request just finished,
		// so empty stops the refresh indicator and non-empty stops load-more.
		if (takenId.equals(""))
			mPurchaseListview.stopRefresh();
		else
			mPurchaseListview.stopLoadMore();
		if (result == null)
			return;
		switch (api) {
			case POST_GOODS_LIST:
				ResultMaintainGoods mGoods = fromJson(result, ResultMaintainGoods.class);
				if (mGoods.getStatus() != 0) {
					showToast(mGoods.getFriendlyMessage());
					break;
				}
				// A first page replaces the list; later pages append.
				if (takenId.equals(""))
					items.clear();
				List<CommodityItem> mItems = mGoods.getData().getItems();
				if (mItems.size() > 0)
					items.addAll(mItems);
				else if (!takenId.equals(""))
					showToast(R.string.no_more_data);
				mPurchaseListview.setPullRefreshEnable(true);
				// A full page keeps load-more on: 10 items enable it, 7 disable it.
				mPurchaseListview.setPullLoadEnable(mItems.size() == DATASIZE);
				mAdapter.notifyDataSetChanged();
				// Saved after the items are used, so the check above still saw the request's own
				// cursor.
				takenId = mGoods.getData().getTakenId();
				break;
			case GET_ARTICLE:
				ResultArticle article = fromJson(result, ResultArticle.class);
				// A failed article result only shows a toast and continues; content from an
				// earlier success may still be shown.
				if (!article.isSuccess()) {
					showToast(article.getFriendlyMessage());
				}
				if (article.getData() != null && !article.getData().equals("")) {
					content = article.getData().getContent();
				}
				if (content != null && !content.equals("")) {
					noteInfo.setText(content);
					linear_show.setVisibility(View.VISIBLE);
				} else {
					linear_show.setVisibility(View.GONE);
				}
				break;
			case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
				ResultGetMerchantByType notGetmerchant = fromJson(result, ResultGetMerchantByType.class);
				if (!notGetmerchant.isSuccess()) {
					showToast(notGetmerchant.getFriendlyMessage());
					return;
				}
				if (notGetmerchant.getData() != null && notGetmerchant.getData().size() > 0) {
					// Only the first merchant in the list is used; the goods request waits for
					// this id.
					merchantId = notGetmerchant.getData().get(0).getMerchantId();
					loadData(API.POST_GOODS_LIST, false);
				}
				break;
			default:
				break;

		}
		// The progress bar is hidden after any result that reaches here.
		mCircleProgressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onRefresh() {
		// Clearing the cursor makes the response replace the list instead of appending to it.
		takenId = "";
		loadData(API.POST_GOODS_LIST, false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.POST_GOODS_LIST, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List-view positions are offset by one from the items list, so position 1 maps to
		// items[0].
		CommodityItem item = items.get(position - 1);
		Intent mIntent = new Intent();
		mIntent.setClass(getActivity(), DetailEvaluateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", item);
		bundle.putInt("merchantCategoryType", merchantCategoryType);
		mIntent.putExtras(bundle);
		startActivity(mIntent);
		// The host activity is finished right after the detail screen is launched.
		getActivity().finish();
	}


}
