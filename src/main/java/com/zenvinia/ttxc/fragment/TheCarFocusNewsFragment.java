/*
 * Builds a car news home screen: a header with the located city, today's date, a traffic
 * restriction notice, a banner carousel and seven shortcut tiles, placed above a pageable news
 * list. init sends three requests: the first news page, the banner items and today's restriction.
 * disposeResult handles each reply by its API, filling the list, the banner source or the notice
 * text. initParams adds the parameters for each request. The list pages by takenId, and that same
 * token is also read when a banner reply arrives, so the list and the banner share paging state.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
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
import com.zenvinia.ttxc.activity.CarInsureActivity;
import com.zenvinia.ttxc.activity.CarModelDetailActivity;
import com.zenvinia.ttxc.activity.LimitedRemindingActivity;
import com.zenvinia.ttxc.activity.NearbyServiceActivity;
import com.zenvinia.ttxc.activity.NewsWebViewActivity;
import com.zenvinia.ttxc.activity.ScoreQueryActivity;
import com.zenvinia.ttxc.activity.VehicleInspectionAgencyActivity;
import com.zenvinia.ttxc.activity.ViolationInquiryActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.adapter.NewsListForCarAdapter;
import com.zenvinia.ttxc.banner.TheCarFocusNewsImageBanner;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.News;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultGetNews;
import com.zenvinia.ttxc.result.ResultTodayLimit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TheCarFocusNewsFragment extends DataLoadFragment implements View.OnClickListener,WaterDropListView.IWaterDropListViewListener  {

    //头
    private Context context;
    /**
     * Header text views, found in the inflated header view rather than the fragment layout.
     */
    private TextView cityName;
    private TextView limitNum;
    private TextView createTimer;
    /**
     * Inflated header layout; initHeader creates it and initView adds it to the list as a header
     * row, so initHeader has to run first.
     */
    View view;
    /**
     * Id of the last tapped row, sent by a GET_ARTICLE_INVEST request.
     */
    private int articleId;
    private int articleType;
    /***读取新闻数据**/
    private WaterDropListView newsListView;
    private NewsListForCarAdapter newsListAdapter;
    private List<News> newsList;
    /**
     * Paging token for the news list: empty asks for a first page, otherwise it holds the token
     * from the last list reply. It is also read by the banner and restriction reply handling in
     * disposeResult.
     */
    private String takenId = "";
    private CircleProgressBar mCircleProgressBar;

    /***新闻的广告数据轮播***/
    private List<News> newsBannerList;
    /**
     * Carousel fed from newsBannerList, a list kept apart from newsList and handed whole to the
     * banner on each banner reply.
     */
    private TheCarFocusNewsImageBanner banner;

    @Override
    protected void init() {
        initView();
        setListener();
        // The three requests are independent and their replies may arrive in any order;
        // disposeResult routes each one by API.
        loadData(API.GET_NEWS_LIST,false);
        loadData(API.GET_NEWS_LIST_FOR_BANNER,false);
        loadData(API.GET_TODAY_LIMIT_TAIL,false);
    }



    private void initView(){
        /*************新闻的加载****************/
        initHeader();
        //资讯
        articleType = 62;
        newsList = new ArrayList<News>();//newsList数据
        newsBannerList = new ArrayList<News>();//banner数据
        newsListAdapter = new NewsListForCarAdapter(getActivity(), newsList);
        //listview
        newsListView = (WaterDropListView) findViewById(R.id.news_list);
        // Added before setAdapter; on older Android releases a ListView accepts header views only
        // before its adapter is set.
        newsListView.addHeaderView(view);
        // Both pull gestures stay off until the first successful list reply enables them.
        newsListView.setPullLoadEnable(false);//不让上拉加载
        newsListView.setPullRefreshEnable(false);
        newsListView.setAdapter(newsListAdapter);
        //加载进程
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);
    }

    private void initHeader(){
        context = getActivity();
        view = View.inflate(context,R.layout.car_focus_news_head_view,null);
        cityName = (TextView) view.findViewById(R.id.position_city_name);//城市名
        createTimer = (TextView) view.findViewById(R.id.create_timer);//时间
        limitNum = (TextView) view.findViewById(R.id.limit_num);//限行小尾巴
        cityName.setText(F.lbsCity);//加载城市
        // hh is the 12-hour field, but only the first ten characters (the year-month-day part) are
        // shown, so the time part never appears.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String date=sdf.format(new Date());
        createTimer.setText(date.substring(0,10));
        //banner
        banner = (TheCarFocusNewsImageBanner) view.findViewById(R.id.sib_simple_usage);
        // Banner height is 5/12 of the display width: a 1080 px wide screen gives 1080*5/12 = 450
        // px.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (F.mDisplayWidth*5.0/12.0));
        banner.setLayoutParams(linearParams);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Seven shortcut tiles; onClick has a case for each of these ids and opens its screen.
        int[] ids = {
                R.id.layout_model_introduction,R.id.layout_insurance,R.id.layout_nearby_service,R.id.layout_score_query,
                R.id.layout_violation_inquiry,R.id.layout_vehicle_inspection_agency,R.id.layout_limited_reminding,
        };
        for (int i = 0; i < ids.length; i++){
            findViewById(ids[i]).setOnClickListener(this);
        }

        newsListView.setWaterDropListViewListener(this);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 前两项为下拉刷新头和自定义头部
                if (i-2 >= 0 && i-2!=newsList.size()){
                    // Row i maps to newsList[i-2], and i equal to size+2, the row after the last
                    // item, is skipped. With 10 items, i=2 opens the first item and i=12 does
                    // nothing.
                    News mCarNews = newsList.get(i-2);
                    // Stored for a GET_ARTICLE_INVEST request; the page opened here gets the id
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


    /**------------------------------------------ListView刷新加载更多监听 开始--------------------------------*/
    @Override
    public void onRefresh() {
        // Clearing the token makes the next list reply replace the rows. The banner is not
        // reloaded by a refresh.
        takenId = "";
        loadData(API.GET_NEWS_LIST,false);
    }

    @Override
    public void onLoadMore() {
        // Sends the current takenId, so the reply is the page after the last list page received.
        loadData(API.GET_NEWS_LIST,false);
    }
    /**------------------------------------------ListView刷新加载更多监听 结束--------------------------------*/

    @Override
    protected void initParams(MParam mParam) {
        // Each API gets its own parameters; the request is sent after the switch in every case.
        switch (mParam.getApi()){

            case GET_NEWS_LIST://读取资讯
                //分页id，查询的条数
                mParam.addParam("takenId", takenId);
                // Page size; the list reply handler compares the reply length with this 10 to
                // decide whether load-more stays on.
                mParam.addParam("takeCount", 10);
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);//驾校Id
                mParam.addParam("articleType", articleType);//资讯类型
                break;
            case GET_NEWS_LIST_FOR_BANNER://获取广告数据
                //分页id，查询的条数
                mParam.addParam("takenId", "");
                // The banner always asks for a first page of up to 10 items and never sends the
                // list's paging token.
                mParam.addParam("takeCount", 10);
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);//驾校Id
                // A fixed type distinct from articleType, so banner items are fetched separately
                // from list items.
                mParam.addParam("articleType", 61);//广告
                break;
            case GET_ARTICLE_INVEST://请求新闻详情的接口
                mParam.addParam("articleId", articleId);
                break;
            case GET_TODAY_LIMIT_TAIL://获取限号小尾巴
                // The restriction lookup uses the same located city that the header shows.
                mParam.addParam("lbsProvince", F.lbsProvince);//区域码
                mParam.addParam("lbsCity", F.lbsCity);//城市名称
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String jsonResult) {
        // Runs for every reply, banner and restriction included, and picks the indicator from the
        // list token as it stands before any update below.
        if (takenId.equals("")) {
            newsListView.stopRefresh();
        } else {
            newsListView.stopLoadMore();
        }
        // Hidden for every reply; a null result then changes nothing else.
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (jsonResult == null) {
            return;
        }
        switch (api){
            //读取资讯
            case GET_NEWS_LIST :
                ResultGetNews resultGetNews = fromJson(jsonResult,ResultGetNews.class);
                if (!resultGetNews.isSuccess()){
                    return;
                }
                newsListAdapter.notifyDataSetChanged();

                // Only a first page replaces the rows; later pages are appended.
                if (takenId.equals("")) {
                    newsList.clear();
                }
                List<News> newsList_ = resultGetNews.getData().getNews();
                // An empty page gives a no-more-data toast while paging, or a no-data toast on a
                // first page.
                if (newsList_.size() > 0) {
                    newsList.addAll(newsList_);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                } else if (newsList_.size() == 0) {
                    showToast("暂无数据");
                }
                newsListView.setPullRefreshEnable(true);
                // Load-more is enabled only after a full page of 10; a shorter page is treated as
                // the last one.
                newsListView.setPullLoadEnable(newsList_.size() != 10 ? false : true);
                // The token is stored right after this, so the next onLoadMore continues from this
                // page.
                newsListAdapter.notifyDataSetChanged();

                //加载更多使用
                takenId = resultGetNews.getData().getTakenId();
                break;

            //获取广告数据
            case GET_NEWS_LIST_FOR_BANNER:
                ResultGetNews resultGetNewsBanner = fromJson(jsonResult,ResultGetNews.class);
                if (!resultGetNewsBanner.isSuccess()){
                    return;
                }
                newsListAdapter.notifyDataSetChanged();
                // This reads the list's takenId, not a banner token. If a list page carrying a
                // token has already arrived, the banner list is not cleared, and an empty banner
                // reply shows the no-more-data toast instead of the no-data one.
                if (takenId.equals("")) {
                    newsBannerList.clear();
                }
                List<News> newsListBanner = resultGetNewsBanner.getData().getNews();
                if (newsListBanner.size() > 0) {
                    newsBannerList.addAll(newsListBanner);
                } else if (!takenId.equals("")) {
                    showToast(R.string.no_more_data);
                } else if (newsListBanner.size() == 0) {
                    showToast("暂无数据");
                }
                // The banner receives the whole accumulated list and its scrolling is started
                // again on each successful banner reply.
                banner.setSource(newsBannerList).startScroll();
                break;
            case GET_ARTICLE_INVEST://请求资讯详情的接口
                // On success, opens a web view whose address is the article's content field and
                // whose title is the article's title; on failure, shows the server's message.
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

            case GET_TODAY_LIMIT_TAIL://获取限号尾号
                ResultTodayLimit resultTodayLimit = fromJson(jsonResult,ResultTodayLimit.class);
                // A failed restriction lookup shows the server's message and leaves the notice
                // text unchanged.
                if (!resultTodayLimit.isSuccess()){
                    showToast(resultTodayLimit.getFriendlyMessage());
                    return;
                }
                // An empty alert shows a fixed placeholder; otherwise the server's alert text is
                // shown as is.
                if ("".equals(resultTodayLimit.getData().getAlert())){
                    limitNum.setText("暂无限行号");
                }else {
                    limitNum.setText(resultTodayLimit.getData().getAlert());
                }
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_the_car_focus_news;
    }

    @Override
    public void onClick(View view) {
        // Each tile opens its own screen with no extras; any other id does nothing.
        switch (view.getId()){
            case R.id.layout_model_introduction://型号介绍
                switchActivity(CarModelDetailActivity.class,null);
                break;
            case R.id.layout_insurance://车辆保险
                switchActivity(CarInsureActivity.class,null);
                break;
            case R.id.layout_nearby_service://周边服务
                switchActivity(NearbyServiceActivity.class,null);
                break;
            case R.id.layout_score_query://积分查询
                switchActivity(ScoreQueryActivity.class,null);
                break;
            case R.id.layout_violation_inquiry://违章查询
                switchActivity(ViolationInquiryActivity.class,null);
                break;
            case R.id.layout_vehicle_inspection_agency://车检机构
                switchActivity(VehicleInspectionAgencyActivity.class,null);
                break;
            case R.id.layout_limited_reminding://限行信息
                switchActivity(LimitedRemindingActivity.class,null);
                break;
            default:
                break;
        }
    }
}
