/*
 * Shows a paged list of news articles, opening one in NewsWebViewActivity on tap. The screen title
 * comes from the "title" extra. Paging uses takenId as a cursor: an empty value asks for the first
 * 10 articles, and each response returns the cursor for the next page. onRefresh clears the
 * cursor, and onLoadMore sends the current one. disposeResult uses the cursor to tell which
 * indicator to stop and whether to replace or append the list.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.NewsListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.result.ResultGetNews;

import java.util.ArrayList;
import java.util.List;

public class CelebratedSholarsActivity extends DataLoadActivity
		implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {
	private WaterDropListView newsListView;
	private List<News> newsList;
	private NewsListAdapter newsListAdapter;
	/**
	 * An empty string means the next response is the first page; it is set from each successful
	 * response.
	 */
	private String takenId = "";
	private int articleType;
	private CircleProgressBar mCircleProgressBar;
	private String title;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_news_list;
	}

	@Override
	protected void init() {
		initView();
		setListener();
		loadData(API.GET_NEWS_LIST, false);
	}

	private void setListener() {
		int[] ids = { R.id.news_back };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		newsListView.setWaterDropListViewListener(this);
	}

	private void initView() {
		Bundle bundle = getIntent().getExtras();
		articleType = bundle.getInt("articleType");
		title = bundle.getString("title");
		newsList = new ArrayList<>();
		TextView webViewTitle=findViewById(R.id.webView_title);
		webViewTitle.setText(title);
		newsListAdapter = new NewsListAdapter(this, newsList);

		newsListView = findViewById(R.id.news_list);
		newsListView.setPullLoadEnable(false);
		newsListView.setAdapter(newsListAdapter);
		mCircleProgressBar = findViewById(R.id.news_progressbar);

		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The click position is one ahead of the newsList index, for example 1 for the
				// first article, which becomes 0. After the shift, a value equal to the list size
				// lies past the data and is ignored.
				position--;
				if (position == newsList.size()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(CelebratedSholarsActivity.this, NewsWebViewActivity.class);
				News news = newsList.get(position);
				Bundle bundle = new Bundle();
				bundle.putInt("articleId", news.getArticleId());
				bundle.putString("title", news.getTitle());
				bundle.putString("shareTitle", news.getShareData().getTitle());
				// The article screen also gets this fixed local asset page as stepUrl.
				bundle.putString("stepUrl", "file:///android_asset/call_recruitment.html");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRefresh() {
		// Clearing the cursor makes the response replace the list instead of appending to it.
		takenId = "";
		loadData(API.GET_NEWS_LIST, false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.GET_NEWS_LIST, false);
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_NEWS_LIST:
			param.addParam("takenId", takenId);
			// Pages are 10 items; disposeResult compares against this size to decide on load-more.
			param.addParam("takeCount", 10);
			param.addParam("drivingSchoolId", F.drivingSchoolId);
			param.addParam("articleType", 1);
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String response) {
		// The cursor still shows which gesture is pending: empty means a refresh, otherwise a
		// load-more.
		if (takenId.equals("")) {
			newsListView.stopRefresh();
		} else {
			newsListView.stopLoadMore();
		}
		mCircleProgressBar.setVisibility(View.INVISIBLE);
		if (response == null) {
			return;
		}
		switch (api) {
		case GET_NEWS_LIST:
			ResultGetNews result = fromJson(response, ResultGetNews.class);
			showToast(result.getFriendlyMessage());
			if (!result.isSuccess()) {
				return;
			}
			newsListAdapter.notifyDataSetChanged();
			if (takenId.equals("")) {
				// Only the first page clears old items; later pages are appended.
				newsList.clear();
			}
			List<News> list = result.getData().getNews();
			if (list.size() > 0) {
				newsList.addAll(list);
			} else {
				// An empty later page shows "no more data"; an empty first page just leaves the
				// list empty.
				if (!takenId.equals("")) {
					showToast(R.string.no_more_data);
				}
			}
			// Load-more stays on only after a full page: 10 items enable it, 7 turn it off.
			newsListView.setPullLoadEnable(list.size() == 10);
			newsListAdapter.notifyDataSetChanged();
			// The returned cursor is kept for the next onLoadMore.
			takenId = result.getData().getTakenId();
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back:
			this.onBackPressed();
			break;
		}
	}

}
