/*
 * Shows one category's posts as a pull-to-refresh grid loaded ten at a time, and opens a tapped
 * post in TbsActivity with its share details. The category id travels in the arguments bundle set
 * by newInstance and is read in init. Pulling down resets page to 1 and reloads; pulling up asks
 * for the next page unless mIsLoadEnd says the last page was short. disposeResult adds each page
 * to afterList, the list the adapter reads, sets the end flag and footer labels, shows the empty
 * view when nothing has loaded, then advances page.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView2;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.adapter.AfterItemCategoryAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetAfterListByCategory;

import java.util.ArrayList;
import java.util.List;

public class JKZNItemPageFragment extends DataLoadFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private List<ResultGetAfterListByCategory.Data.Items> afterList;
	private GridViewWithHeaderAndFooter gridView;
	private PullToRefreshGridView2 my_video_gridview;
	private LinearLayout layout_no_data;
	private AfterItemCategoryAdapter adapter;
	/**
	 * Next page to request; it starts at 1 and is bumped only after a successful list reply.
	 */
	private int page = 1;
	/**
	 * True once a page after the first came back with fewer than ten items; a pull-up then only
	 * closes the indicator.
	 */
	private boolean mIsLoadEnd = false;
	private String url = "http://www.driving-school.example/#/";
	private String categoryId;
	private Context context;
	View view;

	/**
	 * Create the fragment here, since loadExtraData reads categoryId from the arguments without a
	 * null check.
	 */
	public static JKZNItemPageFragment newInstance(String param1) {
		Bundle args = new Bundle();
		args.putString("categoryId", param1);
		JKZNItemPageFragment fragment = new JKZNItemPageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void init() {
		loadExtraData();
		initView();
		setListener();
		loadData(API.GET_POST_LIST_BY_CATEGORY_ID, false);
	}

	private void loadExtraData() {
		categoryId = getArguments().getString("categoryId");
	}

	private void initView() {
		afterList = new ArrayList<ResultGetAfterListByCategory.Data.Items>();
		my_video_gridview = (PullToRefreshGridView2) findViewById(R.id.my_video_gridview);
		gridView = my_video_gridview.getRefreshableView();
		layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);

		// Stays hidden until a reply shows the list is empty, so no empty message appears while
		// the first page loads.
		layout_no_data.setVisibility(View.GONE);
		adapter = new AfterItemCategoryAdapter(getActivity(), afterList);
		my_video_gridview.setAdapter(adapter);
	}

	private void setListener() {
		my_video_gridview.setOnItemClickListener(this);
		// BOTH enables pull-down refresh and pull-up paging; the header labels are set through
		// (true, false) and the footer labels through (false, true).
		my_video_gridview.setMode(PullToRefreshBase.Mode.BOTH);

		my_video_gridview.getLoadingLayoutProxy(true, false).setPullLabel(
				"下拉可以刷新");
		my_video_gridview.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"释放后刷新");
		my_video_gridview.getLoadingLayoutProxy(false, true).setPullLabel(
				"上拉加载更多");
		my_video_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"刷新中…");
		my_video_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松开立即加载");

		my_video_gridview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
						my_video_gridview.setMode(PullToRefreshBase.Mode.BOTH);
						// Resetting page makes disposeResult clear afterList before it adds the
						// new first page.
						page = 1;
						loadData(API.GET_POST_LIST_BY_CATEGORY_ID, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
						if (mIsLoadEnd) {
							// With no more pages the indicator is still closed, posted 300 ms
							// later so it runs after this callback returns instead of leaving the
							// footer spinning.
							my_video_gridview.postDelayed(new Runnable() {
								public void run() {
									my_video_gridview.onRefreshComplete();
								}
							}, 300);
							return;
						} else {
							loadData(API.GET_POST_LIST_BY_CATEGORY_ID, false);
						}
					}
				});

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_POST_LIST_BY_CATEGORY_ID:
			// countPerPage matches the threshold of 10 in disposeResult: a later page with fewer
			// items is taken as the last one.
			param.addParam("page", page);
			param.addParam("countPerPage", 10);
			param.addParam("categoryId", categoryId);
			break;
		case GET_VOD_VIDEO_SLIDES:
			param.addParam("categoryId", categoryId);
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String data) {
		// The refresh indicator is cleared on every reply, failed ones included, so the grid can
		// be pulled again.
		my_video_gridview.onRefreshComplete();
		if (data == null) {
			return;
		}
		switch (api) {
		case GET_POST_LIST_BY_CATEGORY_ID:
			ResultGetAfterListByCategory r3 = fromJson(data,
					ResultGetAfterListByCategory.class);
			// When a reply fails, page and the list stay as they are.
			if (!r3.isSuccess()) {
				return;
			}
			// Page 1 replaces the list; later pages are added to its end.
			if (page == 1) {
				afterList.clear();
			}
			List<ResultGetAfterListByCategory.Data.Items> items = r3.getData().getItems();
			if (items.size() > 0) {
				afterList.addAll(items);
			}

			// Example: page 2 returns 7 items, so 7 < 10 sets mIsLoadEnd and the footer labels
			// switch to no more; page 1 leaves it false even when it holds fewer than ten.
			if (page != 1) {// 不足一页时切换为没有更多了
				if (items.size() >= 10) {
					mIsLoadEnd = false;
				} else {
					mIsLoadEnd = true;
				}
			} else {// 第一页不切换为没有更多了
				mIsLoadEnd = false;
			}

			if (mIsLoadEnd == true) {
				my_video_gridview.getLoadingLayoutProxy(false, true)
						.setPullLabel("没有更多了");
				my_video_gridview.getLoadingLayoutProxy(false, true)
						.setRefreshingLabel("没有更多了");
				my_video_gridview.getLoadingLayoutProxy(false, true)
						.setReleaseLabel("没有更多了");
			} else {
				my_video_gridview.getLoadingLayoutProxy(false, true)
						.setPullLabel("上拉加载更多");
				my_video_gridview.getLoadingLayoutProxy(false, true)
						.setRefreshingLabel("刷新中…");
				my_video_gridview.getLoadingLayoutProxy(false, true)
						.setReleaseLabel("松开立即加载");
			}

			if (afterList.size() == 0) {
				layout_no_data.setVisibility(View.VISIBLE);
			} else {
				layout_no_data.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
			// Advancing only here means the next pull-up asks for the page after the one just
			// shown.
			page++;
			break;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	;

	@Override
	public void onPause() {
		super.onPause();
	}

	;

	/**
	 * 点击监听
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores taps on positions with no loaded item behind them.
		if (position >= afterList.size()) {
			return;
		}

		// Each share extra calls getSharingInfo on the item, so every item needs non-null sharing
		// info for a tap to work.
		Intent b = new Intent(mContext, TbsActivity.class);
		b.putExtra("Can_Share", true); // 开启分享功能
		b.putExtra("link_title", afterList.get(position).getTitle());
		b.putExtra("link_url", afterList.get(position).getH5Url());
		b.putExtra("Share_TITLE", afterList.get(position).getSharingInfo()
				.getTitle()); // 分享标题
		b.putExtra("Share_CONTEN", afterList.get(position).getSharingInfo()
				.getContent()); // 分享内容
		b.putExtra("Share_COVERIMG", afterList.get(position).getSharingInfo()
				.getCoverImg()); // 分享封面图
		b.putExtra("Share_LINK", afterList.get(position).getSharingInfo()
				.getLink()); // 分享链接
		mContext.startActivity(b);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_after_item_page;
	}
}
