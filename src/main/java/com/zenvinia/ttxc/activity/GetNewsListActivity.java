/*
 * Shows a paged list of articles of one type, given in the launching Intent, and opens a detail
 * screen when an entry is tapped. init reads the extras, wires the views and asks for the first
 * page. onRefresh and onLoadMore ask for later pages, and initParams fills in each request's
 * fields before it is sent. disposeResult takes every response, merges pages into newsList (which
 * the adapter shows) and moves the takenId cursor forward. For articleType 23, a tap first fetches
 * the article and then opens an upload/PDF web view with its content, in place of the news web
 * view.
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

/**
 * 获取新闻列表
 */
public class GetNewsListActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {

    private CircleProgressBar mCircleProgressBar;
    private String title;
    private WaterDropListView newsListView;
    private NewsListAdapter newsListAdapter;
    private List<News> newsList;
    /**
     * Paging cursor sent with each list request. Empty means the first page; disposeResult
     * replaces it with the cursor the server returns after each successful list answer.
     */
    private String takenId = "";
    /**
     * Article category read from the launching extras and sent with every list request. The value
     * 23 also sends taps down the article-fetch path.
     */
    private int articleType;
    /**
     * Id of the tapped article. It is stored just before GET_ARTICLE_INVEST is requested so that
     * initParams can send it.
     */
    private int articleId;
    /**
     * Set only for the second special title, and passed to the detail screen as show_sign_up.
     */
    private boolean showSignUp;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // First page request, sent with an empty takenId. Both pull gestures stay off until this
        // answer arrives.
        loadData(API.GET_NEWS_LIST, false);
    }

    private void setListener() {
        int[] ids = {R.id.news_back};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        newsListView.setWaterDropListViewListener(this);
    }

    private void initView() {
        // The extras are used at once, so the launching Intent must carry a bundle with
        // articleType and title. The title is compared with equals below.
        Bundle bundle = GetNewsListActivity.this.getIntent().getExtras();
        articleType = bundle.getInt("articleType");
        title = bundle.getString("title");
        newsList = new ArrayList<>();
        TextView titleView = (TextView) findViewById(R.id.webView_title);
        titleView.setText(title);
        // The title picks the adapter variant. One title gets the three-argument constructor with
        // false, the other gets it with true, and any other title uses the two-argument form.
        if (title.equals("招贤纳士")) {
            newsListAdapter = new NewsListAdapter(GetNewsListActivity.this, newsList, false);
        } else if (title.equals("价格公示")) {
            showSignUp = true;
            newsListAdapter = new NewsListAdapter(GetNewsListActivity.this, newsList, true);
        } else {
            newsListAdapter = new NewsListAdapter(GetNewsListActivity.this, newsList);
        }
        newsListView = (WaterDropListView) findViewById(R.id.news_list);
        // Both pull gestures start off so nothing can be triggered before the first page loads.
        // disposeResult turns them on after a successful list answer.
        newsListView.setPullLoadEnable(false);
        newsListView.setPullRefreshEnable(false);
        newsListView.setAdapter(newsListAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count a header row first, so the tapped item is one less. An
                // index equal to newsList.size() is the footer row and is ignored.
                position = position - 1;
                if (position == newsList.size()) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                News news = newsList.get(position);
                // Type 23 articles are not opened directly. The id is stored and the article is
                // fetched, and disposeResult opens the viewer when that answer comes back.
                if (articleType == 23) {
                    articleId = news.getArticleId();
                    loadData(API.GET_ARTICLE_INVEST, false);
                } else {
                    intent.setClass(GetNewsListActivity.this, NewsWebViewActivity.class);
                    bundle.putInt("articleId", news.getArticleId());
                    bundle.putString("content", news.getShareData().getContent());
                    bundle.putString("shareTitle", news.getShareData().getTitle());
                    bundle.putString("title", "详情");
                    bundle.putBoolean("show_sign_up", showSignUp);
                    bundle.putString("linkUrl", news.getShareData().getLink());
                    bundle.putString("imgUrl", news.getShareData().getCoverImg());
                    // The detail screen loads a route of a bundled local web page. The link and
                    // cover image go along with it as share data.
                    bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next response replace the list instead of being appended
        // to it.
        takenId = "";
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    public void onLoadMore() {
        // The current takenId is kept, so the server continues after the last page received.
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_NEWS_LIST:
                param.addParam("takenId", takenId);
                // Page size. disposeResult compares the returned count with this 10 to decide
                // whether load-more stays on.
                param.addParam("takeCount", 10);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("articleType", articleType);

                break;
            case GET_ARTICLE_INVEST:
                param.addParam("articleId", articleId);

                break;
            default:
                break;
        }
        // Once the fields are added, the parameter object is sent. Every API case ends up here.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // takenId still holds the value sent with the request. An empty one means this answer ends
        // a refresh or the first load rather than a load-more.
        if (takenId.equals("")) {
            newsListView.stopRefresh();
        } else {
            newsListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        // A null result stops here, after the spinner and the pull indicators have already been
        // stopped.
        if (result == null) {
            return;
        }
        boolean more = true;
        switch (api) {
            case GET_NEWS_LIST: {
                ResultGetNews resultGetNews = fromJson(result, ResultGetNews.class);
                if (!resultGetNews.isSuccess()) {
                    return;
                }
                newsListAdapter.notifyDataSetChanged();
                // On the first page, old rows are dropped before the new ones are added.
                if (takenId.equals("")) {
                    newsList.clear();
                }
                List<News> results = resultGetNews.getData().getNews();

                // Rows are added only when some came back. An empty answer while paging toasts
                // no-more-data, and an empty first page toasts a no-data message.
                if (results.size() > 0) {
                    newsList.addAll(results);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                } else if (results.size() == 0) {
                    showToast("暂无数据");
                }
                newsListView.setPullRefreshEnable(true);
                // Load-more stays on only when a full page came back. For example, 10 items enable
                // it, while 7 or 0 disable it.
                newsListView.setPullLoadEnable(results.size() == 10 ? more : !more);

                newsListAdapter.notifyDataSetChanged();
                // The cursor moves forward only after a successful list answer, so a failed
                // request leaves the position unchanged.
                takenId = resultGetNews.getData().getTakenId();
            }
            break;

            case GET_ARTICLE_INVEST: {
                ResultArticle resultArticle = fromJson(result, ResultArticle.class);
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The article's title and content string are handed to the viewer, with the
                // content passed under stepUrl.
                intent.setClass(this, WebViewUploadPdfActivity.class);
                bundle.putString("title", resultArticle.getData().getTitle());
                bundle.putString("stepUrl", resultArticle.getData().getContent());
                intent.putExtras(bundle);
                startActivity(intent);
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
