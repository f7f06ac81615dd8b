/*
 * Lists news items of one article type, fetched in pages of 10, and opens a web detail page for a
 * tapped row. init builds the list and sends the first request. initParams adds the request
 * parameters by API and sends them. disposeResult turns each reply into list rows or a detail
 * screen. The paging token takenId links these steps: onRefresh empties it to start over, each
 * successful list reply replaces it, and onLoadMore sends it to get the following page.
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

public class TheCarNewCarFragment extends DataLoadFragment implements View.OnClickListener,WaterDropListView.IWaterDropListViewListener {

    /**
     * Id of the last tapped row; a GET_ARTICLE_INVEST request sends it as its only parameter.
     */
    private int articleId;
    /**
     * Type value sent with each GET_NEWS_LIST request; set once in initView.
     */
    private int articleType;
    /***读取新闻数据**/
    private WaterDropListView newsListView;
    private NewsListForCarAdapter newsListAdapter;
    private List<News> newsList;
    /**
     * Empty means the next list reply is a first page that replaces the rows; otherwise this is
     * the token the server returned with the last page.
     */
    private String takenId = "";
    private CircleProgressBar mCircleProgressBar;


    @Override
    protected void init() {
        // initView creates the list, the adapter and the progress bar that setListener and
        // disposeResult rely on, so it must come first.
        initView();
        setListener();
        loadData(API.GET_NEWS_LIST,false);
    }



    private void initView(){
        //新车
        articleType = 63;
        newsList = new ArrayList<News>();//资讯数据
        newsListAdapter = new NewsListForCarAdapter(getActivity(), newsList);
        //listview
        newsListView = (WaterDropListView) findViewById(R.id.news_list);
        // Pull gestures stay disabled until the first successful list reply switches them on.
        newsListView.setPullLoadEnable(false);//不让上拉加载
        newsListView.setPullRefreshEnable(false);
        newsListView.setAdapter(newsListAdapter);
        //加载进程
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list's own header fills position 0, so row i maps to newsList[i-1]; the
                // header and the footer, at an index equal to the size, are skipped.
                if (i >= 1 && i-1!=newsList.size()){
                    // For example, i=1 opens the first item, and with 10 items i=11 is ignored.
                    News mCarNews = newsList.get(i-1);
                    // Stored for a GET_ARTICLE_INVEST request; the screen opened here gets the id
                    // through its extras.
                    articleId = mCarNews.getArticleId();//资讯id
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(getActivity(), NewsWebViewActivity.class);
                    bundle.putInt("articleId", mCarNews.getArticleId());
                    bundle.putInt("articleType", mCarNews.getArticleType());
                    bundle.putString("content", mCarNews.getShareData().getContent());
                    bundle.putString("shareTitle", mCarNews.getShareData().getTitle());
                    bundle.putString("title", "详情");
                    bundle.putString("linkUrl", mCarNews.getShareData().getLink());
                    bundle.putString("imgUrl", mCarNews.getShareData().getCoverImg());
                    bundle.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetailPage");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 设置监听
     */
    private void setListener() {
        newsListView.setWaterDropListViewListener(this);
    }


    /**------------------------------------------ListView刷新加载更多监听 开始--------------------------------*/
    @Override
    public void onRefresh() {
        // With the token cleared, the next reply replaces the rows rather than appending to them.
        takenId = "";
        loadData(API.GET_NEWS_LIST,false);
    }

    @Override
    public void onLoadMore() {
        // Reuses the token from the last reply to ask for the next page.
        loadData(API.GET_NEWS_LIST,false);
    }
    /**------------------------------------------ListView刷新加载更多监听 结束--------------------------------*/

    @Override
    protected void initParams(MParam mParam) {
        // Only two APIs get parameters; the request is sent after the switch for any API.
        switch (mParam.getApi()){

            case GET_NEWS_LIST://读取资讯
                //分页id，查询的条数
                mParam.addParam("takenId", takenId);
                // The same 10 is the threshold disposeResult uses to keep load-more enabled.
                mParam.addParam("takeCount", 10);
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);//驾校Id
                mParam.addParam("articleType", articleType);//资讯类型
                break;
            case GET_ARTICLE_INVEST://请求新闻详情的接口
                mParam.addParam("articleId", articleId);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String jsonResult) {
        // Read before takenId is updated below, so an empty token means this reply answers a first
        // load or refresh, otherwise a load-more.
        if (takenId.equals("")) {
            newsListView.stopRefresh();
        } else {
            newsListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        // After a null result the rows and the token stay as they were, so a later load-more asks
        // for the same page again.
        if (jsonResult == null) {
            return;
        }
        switch (api){
            //读取资讯
            case GET_NEWS_LIST:
                ResultGetNews resultGetNews = fromJson(jsonResult,ResultGetNews.class);
                // A failed list reply is ignored without a message.
                if (!resultGetNews.isSuccess()){
                    return;
                }
                newsListAdapter.notifyDataSetChanged();

                // Only a first page clears the old rows before the new ones are added.
                if (takenId.equals("")) {
                    newsList.clear();
                }
                List<News> newsList_ = resultGetNews.getData().getNews();
                // An empty page gives a no-more-data toast while paging, or a no-data toast when
                // it was the first page.
                if (newsList_.size() > 0) {
                    newsList.addAll(newsList_);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                } else if (newsList_.size() == 0) {
                    showToast("暂无数据");
                }
                newsListView.setPullRefreshEnable(true);
                // Exactly 10 rows keep load-more on; for example 4 rows turn it off, since a short
                // page is taken as the last.
                newsListView.setPullLoadEnable(newsList_.size() != 10 ? false : true);
                // The token from this reply is stored right after, so the next onLoadMore
                // continues from this page.
                newsListAdapter.notifyDataSetChanged();

                //加载更多使用
                takenId = resultGetNews.getData().getTakenId();
                break;

            case GET_ARTICLE_INVEST://请求资讯详情的接口
                // On success, opens a web view at the article's content field with the article's
                // title; on failure, shows the server's message.
                ResultArticle result = fromJson(jsonResult,ResultArticle.class);
                if (!result.isSuccess()){
                    showToast(result.getFriendlyMessage());
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getActivity(), WebViewUploadPdfActivity.class);
                bundle.putString("title", result.getData().getTitle());
                bundle.putString("stepUrl", result.getData().getContent());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_the_car_new_car;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }
}
