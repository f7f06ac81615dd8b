/*
 * Lists car shopping guide articles page by page and opens a tapped article in a web view screen.
 * init asks for the first page of GET_NEWS_LIST; initParams sends the paging cursor takenId, a
 * page size of 10, the driving school id and articleType, and disposeResult merges the reply into
 * newsList, which the adapter displays. takenId is the shared paging state: when it is empty the
 * next reply replaces the list, otherwise the reply is appended, and each successful reply stores
 * the server's cursor for the following page. Pull to refresh and load more both stay off until
 * the first successful reply arrives.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.NewsWebViewActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.adapter.NewsListForCarAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetNews;

import java.util.ArrayList;
import java.util.List;

public class TheCarShoppingGuideFragment extends DataLoadFragment implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {
    private WaterDropListView newsListView;
    private CircleProgressBar mCircleProgressBar;
    private NewsListForCarAdapter newsListAdapter;
    private List<News> newsList;
    /**
     * Paging cursor sent with each list request; an empty value asks for the first page.
     */
    private String takenId = "";
    /**
     * Article category sent with each list request; set in initView.
     */
    private int articleType;
    /**
     * Id of the last tapped article, sent with GET_ARTICLE_INVEST requests.
     */
    private int articleId;


    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_NEWS_LIST, false);
    }

    private void initView() {
        articleType = 65;
        newsList = new ArrayList<>();
        newsListAdapter = new NewsListForCarAdapter(getActivity(), newsList);
        newsListView = (WaterDropListView) findViewById(R.id.news_list);
        // Both pull gestures stay off until disposeResult gets a successful list reply and turns
        // them on.
        newsListView.setPullLoadEnable(false);
        newsListView.setPullRefreshEnable(false);
        newsListView.setAdapter(newsListAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is lowered by one before it indexes newsList, and a lowered
                // value equal to newsList.size() opens nothing; for example, a tap at position 1
                // opens newsList.get(0).
                position--;
                if (position != newsList.size()) {
                    News news = newsList.get(position);
                    articleId = news.getArticleId();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The detail screen receives the article id and type, the share content,
                    // title, link and cover image, and a local asset page to load.
                    intent.setClass(getActivity(), NewsWebViewActivity.class);
                    bundle.putInt("articleId", news.getArticleId());
                    bundle.putInt("articleType", news.getArticleType());
                    bundle.putString("content", news.getShareData().getContent());
                    bundle.putString("shareTitle", news.getShareData().getTitle());
                    bundle.putString("title", "详情");
                    bundle.putString("linkUrl", news.getShareData().getLink());
                    bundle.putString("imgUrl", news.getShareData().getCoverImg());
                    String url = "file:///android_asset/webApp/index.html#/newsDetailPage";
                    bundle.putString("stepUrl", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void setListener() {
        newsListView.setWaterDropListViewListener(this);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor makes the next reply replace the list instead of appending to it.
        takenId = "";
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_NEWS_LIST, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_NEWS_LIST:
                param.addParam("takenId", takenId);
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
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // takenId still holds the cursor the request was sent with, so an empty value means this
        // reply ends a first load or refresh and a non-empty one ends a load more; this runs
        // before the null check, so the indicators stop even on failure.
        if (takenId.equals("")) {
            newsListView.stopRefresh();
        } else {
            newsListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_NEWS_LIST:
                ResultGetNews resultGetNews = fromJson(result, ResultGetNews.class);
                if (!resultGetNews.isSuccess()) {
                    return;
                }
                newsListAdapter.notifyDataSetChanged();
                if (takenId.equals("")) {
                    newsList.clear();
                }
                List<News> items = resultGetNews.getData().getNews();
                // An empty page shows a no-more-data toast when paging further and a no-data toast
                // on a first load.
                if (items.size() > 0) {
                    newsList.addAll(items);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                } else if (items.size() == 0) {
                    showToast("暂无数据");
                }
                newsListView.setPullRefreshEnable(true);
                // Load more stays enabled only when a full page of 10 came back; for example, a
                // reply of 7 items disables it.
                newsListView.setPullLoadEnable(items.size() == 10);
                newsListAdapter.notifyDataSetChanged();
                // Stores the server's cursor so the next onLoadMore continues after the items just
                // added.
                takenId = resultGetNews.getData().getTakenId();
                break;
            case GET_ARTICLE_INVEST:
                ResultArticle resultArticle = fromJson(result, ResultArticle.class);
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                }
                // The article title and content go to the upload web view screen, the content
                // under the stepUrl key.
                Intent it = new Intent();
                Bundle data = new Bundle();
                it.setClass(getActivity(), WebViewUploadPdfActivity.class);
                data.putString("title", resultArticle.getData().getTitle());
                data.putString("stepUrl", resultArticle.getData().getContent());
                it.putExtras(data);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_the_car_shopping_guide;
    }
}
