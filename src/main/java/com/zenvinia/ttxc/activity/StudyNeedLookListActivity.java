/*
 * Lists articles of the type passed in the intent, ten per request, in a pull-to-refresh list.
 * takenId is the paging cursor: an empty value asks for the first page, and each list reply
 * replaces it with the server's value. disposeResult also uses the cursor to tell a refresh from a
 * load-more. Tapping a row stores the article id for a read-count request and opens
 * NewsWebViewActivity with the article's share data.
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
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetNews;

import java.util.ArrayList;
import java.util.List;

public class StudyNeedLookListActivity extends DataLoadActivity implements 
	View.OnClickListener, WaterDropListView.IWaterDropListViewListener {
	
	private WaterDropListView newsListView;
	private NewsListAdapter newsListAdapter;
	private List<News> newsList;
	
	private CircleProgressBar mCircleProgressBar;
	
	private String takenId = "";
	private int articleType;
	private int articleId;
	private boolean showSignUp;
	private String title;
	
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_study_need_look_list;
	}
	
	@Override
	protected void init() {
		initView();
		setListener();
		loadData(API.GET_NEWS_LIST, false);
	}

	private void setListener() {
		int[] arr = new int[] {R.id.news_back};
		
		for (int i = 0; i < arr.length; i ++) {
			findViewById(arr[i]).setOnClickListener(this);
		}
		
		newsListView.setWaterDropListViewListener(this);
	}
	
	private void initView() {
		Bundle bundle = getIntent().getExtras();
		articleType = bundle.getInt("articleType");
		title = bundle.getString("title");
		newsList = new ArrayList<News>();
		((TextView)findViewById(R.id.webView_title)).setText(title);
		newsListAdapter = new NewsListAdapter(this, newsList);
		newsListView = (WaterDropListView) findViewById(R.id.news_list);
		// Both pulls stay off until the first list reply arrives. That reply turns refresh on, and
		// turns load-more on only when the page was full.
		newsListView.setPullLoadEnable(false);
		newsListView.setPullRefreshEnable(false);
		newsListView.setAdapter(newsListAdapter);
		
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);
		//ItemClick事件
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int index,
					long arg3) {
				// Row positions are one ahead of newsList, so position 1 is item 0, and the
				// position just past the last item opens nothing.
				index -= 1;
				if(index == newsList.size()){
					return;
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				News module = newsList.get(index);
				// Kept in a field because initParams reads it when it builds the read-count
				// request.
				articleId = module.getArticleId();
				loadData(API.POST_ADD_USER_READ_COUND,false);
				intent.setClass(StudyNeedLookListActivity.this, NewsWebViewActivity.class);
				
				bundle.putInt("articleId", module.getArticleId());
				bundle.putString("content", module.getShareData().getContent());
				bundle.putString("shareTitle", module.getShareData().getTitle());
				bundle.putString("title", "详情");
				bundle.putBoolean("show_sign_up", showSignUp);
				bundle.putString("linkUrl", module.getShareData().getLink());
				bundle.putString("imgUrl", module.getShareData().getCoverImg());
				bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
				
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Emptying the cursor makes the next reply replace the list instead of appending to it.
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
			case GET_NEWS_LIST: //新闻列表
				param.addParam("takenId", takenId);
				// Page size; it must stay equal to the 10 that decides load-more at the end of
				// disposeResult.
				param.addParam("takeCount", 10);
				param.addParam("drivingSchoolId", F.drivingSchoolId);
				param.addParam("articleType", articleType);
				break;
			case POST_ADD_USER_READ_COUND: //标记已读
				param.addParam("articleId", articleId);
				break;
			default:
				break;
			}		
		
		loadData(param);
	}
	
	@Override
	protected void disposeResult(API api, String jsonStr) {
		// Runs before the cursor is updated and for every reply, null or not, so the pull
		// indicator always stops.
		if (takenId.equals("")) {
			newsListView.stopRefresh();
		} else {
			newsListView.stopLoadMore();
		}
				
		mCircleProgressBar.setVisibility(View.INVISIBLE);
		
		if (jsonStr == null) {
			return;
		}
		
		switch (api) {
			case GET_NEWS_LIST:
				ResultGetNews resultGN = fromJson(jsonStr, ResultGetNews.class);
				
				if (!resultGN.isSuccess()) {
					return;
				}
				
				newsListAdapter.notifyDataSetChanged();
				// A first page replaces whatever was already listed.
				if (takenId.equals("")) {
					newsList.clear();
				}
				
				List<News> newses = resultGN.getData().getNews();
				if(newses.size() > 0){
					newsList.addAll(newses);
				}else{
					// An empty later page means the end was reached, while an empty first page
					// means this type has no articles.
					if(!takenId.equals("")){
						showToast(R.string.no_more_data);
					}else if(newses.size()==0){
						showToast("暂无数据");
					}
				}
				newsListView.setPullRefreshEnable(true);
				// Load-more is enabled only after a full page: 10 items turn it on, and 7 turn it
				// off.
				newsListView.setPullLoadEnable(newses.size() == 10);
				newsListAdapter.notifyDataSetChanged();
				takenId = resultGN.getData().getTakenId();
				break;
			case POST_ADD_USER_READ_COUND:
				ResultArticle ra = fromJson(jsonStr, ResultArticle.class);
				if (!ra.isSuccess()) {
					return;
				}
				break;
			default:
				break;
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
}
