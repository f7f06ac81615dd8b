/*
 * Shows a paged list of question articles of one type and lets the user filter it by title while
 * typing. init asks for the first page. initParams adds the cursor, page size, school id, type and
 * the current titleLike filter. disposeResult merges pages into newsList and moves takenId
 * forward. Each text change resets the cursor, stores the text as titleLike and sends a new
 * request, counting it in pendingSearches so that only the answer to the latest keystroke is
 * shown. A tap on an entry opens the news web view, or for articleType 23 fetches the article
 * first and opens the upload/PDF viewer.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ConsumptionSearchAdapter;
import com.zenvinia.ttxc.adapter.QuestionListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Items;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetNews;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取常见问题列表
 */
public class GetQuestionListActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, TextWatcher {

    private CircleProgressBar mCircleProgressBar;
    private String title;
    private WaterDropListView newsListView;
    private QuestionListAdapter newsListAdapter;
    private List<News> newsList;
    /**
     * Paging cursor for list requests. Empty means the first page; it is cleared by refresh, by
     * cancel (through onRefresh) and by every text change.
     */
    private String takenId = "";
    /**
     * Article category from the launching extras. It is sent with list requests and passed on to
     * the detail screen, and the value 23 switches taps to the article-fetch path.
     */
    private int articleType;
    /**
     * Id of the tapped article, stored just before GET_ARTICLE_INVEST is requested so initParams
     * can send it.
     */
    private int articleId;
    private List<Items> mGoodsList;
    private WaterDropListView mGoodsListView;
    private ConsumptionSearchAdapter adapter;
    private RelativeLayout searchBtn;
    private EditText etInput;
    private RelativeLayout searchEdit;
    private boolean isfinish = true;
    /**
     * Raised by afterTextChanged, and lowered again as soon as any response reaches disposeResult.
     */
    private boolean txtChanged = false;
    /**
     * Number of keyword-driven list requests whose answers have not arrived yet. Only the answer
     * that brings it back to 0 is shown.
     */
    private int pendingSearches = 0;
    private String keywords = "";
    /**
     * Empty while no search text is set. The cancel button empties it again.
     */
    private String titleLike = "";//标题模糊搜索

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // First page request with an empty cursor and an empty title filter.
        loadData(API.GET_NEWS_LIST, false);
    }

    private void setListener() {
        // The back, open-search and cancel-search buttons all share onClick.
        int[] ids = {R.id.news_back, R.id.clubs_btn_search, R.id.club_search_btn_cancel};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        newsListView.setWaterDropListViewListener(this);
        // Every edit to the search box reaches afterTextChanged, which starts a new list request.
        etInput.addTextChangedListener(this);
    }

    private void initView() {
        Bundle bundle = GetQuestionListActivity.this.getIntent().getExtras();
        // The extras are read without a check, so the launching Intent must carry a bundle with
        // articleType and title.
        articleType = bundle.getInt("articleType");
        title = bundle.getString("title");
        newsList = new ArrayList<>();
        TextView titleView = (TextView) findViewById(R.id.webView_title);
        newsListAdapter = new QuestionListAdapter(GetQuestionListActivity.this, newsList);

        newsListView = (WaterDropListView) findViewById(R.id.news_list);
        searchBtn = (RelativeLayout) findViewById(R.id.layout_search_btn);
        searchEdit = (RelativeLayout) findViewById(R.id.layout_search_edit);
        etInput = (EditText) findViewById(R.id.club_search_et_input);

        // Both pull gestures start off and are turned on by the first successful list answer.
        newsListView.setPullLoadEnable(false);
        newsListView.setPullRefreshEnable(false);
        newsListView.setAdapter(newsListAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row shifts positions by one; a tap on the header (index -1) or the
                // footer row (index newsList.size()) is ignored.
                position = position - 1;
                if (position < 0 || position == newsList.size()) {
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                News news = newsList.get(position);
                // Type 23 articles are fetched first, and disposeResult opens the upload/PDF
                // viewer with the fetched content.
                if (articleType == 23) {
                    articleId = news.getArticleId();
                    loadData(API.GET_ARTICLE_INVEST, false);
                } else {
                    intent.setClass(GetQuestionListActivity.this, NewsWebViewActivity.class);
                    bundle.putInt("articleId", news.getArticleId());
                    // Unlike the plain news list, articleType is passed to the detail screen too.
                    bundle.putInt("articleType", articleType);
                    bundle.putString("content", news.getShareData().getContent());
                    bundle.putString("shareTitle", news.getShareData().getTitle());
                    bundle.putString("title", "详情");
                    bundle.putString("linkUrl", news.getShareData().getLink());
                    bundle.putString("imgUrl", news.getShareData().getCoverImg());
                    bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next answer replace the list.
        takenId = "";
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    public void onLoadMore() {
        // The cursor and titleLike are kept, so the next page continues within the same filter.
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_NEWS_LIST:
                param.addParam("takenId", takenId);
                // Page size. disposeResult compares the returned count with this 10.
                param.addParam("takeCount", 10);
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("articleType", articleType);
                // The current search text goes with every page request, load-more included.
                param.addParam("titleLike", titleLike);
                break;

            case GET_ARTICLE_INVEST:
                param.addParam("articleId", articleId);
                break;

            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        txtChanged = false;
        // Only list answers are counted. For example, typing two letters quickly sends two
        // requests and pendingSearches reaches 2. The first answer to arrive lowers it to 1 and is
        // dropped, and the second lowers it to 0 and is shown.
        if (api == API.GET_NEWS_LIST && pendingSearches > 0) {
            pendingSearches--;
            if (pendingSearches > 0) {
                // A newer keyword has been sent since; this answer belongs to an older one.
                return;
            }
        }
        // takenId still holds the value sent with the request, so an empty one marks this answer
        // as a first-page load.
        if (takenId.equals("")) {
            newsListView.stopRefresh();
        } else {
            newsListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        // A null result stops here, after the indicators are stopped.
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

                // A first-page answer drops the old rows, so results from an earlier keyword are
                // replaced.
                if (takenId.equals("") || txtChanged) {
                    newsList.clear();
                }
                List<News> results = resultGetNews.getData().getNews();

                // Rows are added only when some came back. Otherwise a toast says there is no more
                // data while paging, or no data on a first page.
                if (results.size() > 0) {
                    newsList.addAll(results);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                } else if (results.size() == 0) {
                    showToast("暂无数据");
                }
                newsListView.setPullRefreshEnable(true);
                // Load-more stays on only for a full page: 10 items enable it, and 9 or fewer
                // disable it.
                newsListView.setPullLoadEnable(results.size() == 10 ? more : !more);

                newsListAdapter.notifyDataSetChanged();
                // The cursor moves forward only after a successful list answer.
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
                // The fetched article's title and content string are passed to the viewer, with
                // the content under stepUrl.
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
            case R.id.club_search_btn_cancel:
                // Closing the search swaps the input field back for the search button, drops the
                // filter and reloads from the first page.
                searchEdit.setVisibility(View.GONE);
                searchBtn.setVisibility(View.VISIBLE);
                titleLike = "";
                onRefresh();
                break;

            case R.id.clubs_btn_search:
                // This only swaps the button for the input field. No request is sent until the
                // text changes.
                searchBtn.setVisibility(View.GONE);
                searchEdit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each new keyword starts from the first page. The cursor is cleared so that the answer
        // replaces the list.
        txtChanged = true;
        // Counted so that disposeResult can skip answers to earlier keystrokes.
        pendingSearches++;
        takenId = "";
        titleLike = s.toString();
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
