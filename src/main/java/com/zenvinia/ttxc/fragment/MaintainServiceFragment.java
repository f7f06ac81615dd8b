/*
 * Shows the goods of the first merchant in the car-repair category, with an optional note article
 * above the list. init starts an article request and a merchant-list request. When the merchant
 * list arrives, merchantId is taken from its first entry and a goods request follows. Goods are
 * paged with the takenId cursor: an empty cursor means a first page or refresh, which replaces the
 * list, and any other value appends the page. initParams fills each request's parameters before
 * sending, disposeResult parses each reply, and tapping a row opens its detail screen.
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

public class MaintainServiceFragment extends DataLoadFragment implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener,AdapterView.OnItemClickListener {
	
	private LinearLayout linear_show;
	private TextView noteInfo;
	private WaterDropListView mPurchaseListview;
	private CircleProgressBar mCircleProgressBar;
	private MaintainRecyclerAdapter mAdapter;
	private List<CommodityItem> items;
	/**
	 * Paging cursor sent with each goods request and replaced by the server's value after every
	 * successful goods reply; the empty string marks the first page.
	 */
	private String takenId = "";
	/**
	 * Page size; only a reply holding exactly this many items (10) enables pull-to-load-more.
	 */
	private int DATASIZE = 10;
	/**
	 * Stays unset until the merchant-list reply arrives, so goods are requested only after that
	 * reply.
	 */
	private int merchantId;
	/**
	 * Article text; disposeResult's parameter of the same name hides this field, so the code must
	 * write this.content.
	 */
	private String content;
	private int merchantCategoryType = MerchantCategoryType.CarRepair;

	@Override
	protected void init() {
		initView();
		setListener();
		loadData(API.GET_ARTICLE,false);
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
		// Both pull gestures stay off until the first successful goods reply turns them on.
		mPurchaseListview.setPullLoadEnable(false);
		mPurchaseListview.setPullRefreshEnable(false);
	}

	@Override
	protected void initParams(MParam param) {
		// Only the three listed APIs get parameters; any other API is sent with none.
		switch (param.getApi()) {
		case POST_GOODS_LIST:
			param.addParam("merchantId", merchantId);
			param.addParam("merchantGoodsCategoryId", "");
			param.addParam("takenId", takenId);
			param.addParam("takeCount", DATASIZE);
			break;
			case GET_ARTICLE:
				param.addParam("drivingSchoolId", F.drivingSchoolId);
				param.addParam("articleType", 41);
				break;
			case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
				param.addParam("drivingSchoolId", F.drivingSchoolId);
				param.addParam("merchantCategoryType", merchantCategoryType);
				break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String content) {
		// Runs for every reply, including article and merchant replies, and picks which spinner to
		// stop from the cursor before this reply changes it.
		if (takenId.equals("")) {
			mPurchaseListview.stopRefresh();
		} else {
			mPurchaseListview.stopLoadMore();
		}
		if (content == null) {
			return;
		}
		switch (api) {
		case POST_GOODS_LIST:
			ResultMaintainGoods result = fromJson(content, ResultMaintainGoods.class);
			if (result.getStatus() != 0) {
				showToast(result.getFriendlyMessage());
				return;
			}
			// Clearing only on the first page keeps earlier pages when more are appended.
			if (takenId.equals("")) {
				items.clear();
			}
			List<CommodityItem> itemsList = result.getData().getItems();
			if (itemsList.size() > 0) {
				items.addAll(itemsList);
			} else {
				// An empty first page just shows an empty list; an empty later page tells the user
				// there is nothing more.
				if (!takenId.equals("")) {
					showToast(R.string.no_more_data);
				}
			}
			mPurchaseListview.setPullRefreshEnable(true);
			// Example: 10 items returned gives true and load-more stays on; 7 items gives false
			// and switches it off.
			mPurchaseListview.setPullLoadEnable(itemsList.size() == DATASIZE);
			mAdapter.notifyDataSetChanged();
			// Stored after rendering, so the next onLoadMore continues from here.
			takenId = result.getData().getTakenId();
			break;
		case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
			ResultGetMerchantByType resultGetMerchantByType = fromJson(content, ResultGetMerchantByType.class);
			if (!resultGetMerchantByType.isSuccess()) {
				showToast(resultGetMerchantByType.getFriendlyMessage());
				return;
			}
			// The first merchant of the category is used. An empty list from a successful response
			// loads no goods.
			if (resultGetMerchantByType.getData().isEmpty()) {
				break;
			}
			merchantId = resultGetMerchantByType.getData().get(0)
					.getMerchantId();
			loadData(API.POST_GOODS_LIST,false);
			break;
			case GET_ARTICLE:
			ResultArticle resultArticle = fromJson(content, ResultArticle.class);
			if (!resultArticle.isSuccess()) {
				showToast(resultArticle.getFriendlyMessage());
			}
			if(resultArticle.getData()!=null&&!resultArticle.getData().equals("")){
				this.content = resultArticle.getData().getContent();
			}
			// If the reply carried no content, any text from an earlier reply is kept and shown;
			// with no text at all the note area is hidden.
			if(this.content!=null&&!this.content.equals("")){
				noteInfo.setText(this.content);
				linear_show.setVisibility(View.VISIBLE);
			}else{
				linear_show.setVisibility(View.GONE);
			}
			break;
		}
		// Failed replies and null content return earlier, so the progress bar stays visible in
		// those cases.
		mCircleProgressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onRefresh() {
		// Resetting the cursor makes the coming reply clear the list instead of appending.
		takenId = "";
		loadData(API.POST_GOODS_LIST, false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.POST_GOODS_LIST, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: the first item row is position 1 and maps to items index 0.
		CommodityItem item = items.get(position - 1);// 减去HeaderView
		Intent intent = new Intent();
		
		intent.setClass(getActivity(), DetailEvaluateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("item", item);
		bundle.putInt("merchantCategoryType", merchantCategoryType);
		intent.putExtras(bundle);
		startActivity(intent);
		// The host activity closes once the detail screen starts.
		getActivity().finish();
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_maintain;
	}
}
