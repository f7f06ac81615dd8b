/*
 * Shows a car sales ranking for one classification in a WaterDropListView, paged by a takenId
 * token. newInstance puts the classification in the fragment arguments. init reads it back, builds
 * the list and asks for the first page. initParams sends the token, a count of 10 and the
 * classification. disposeResult stops the matching pull animation, replaces or appends the rows
 * and sets the header text. It then allows load-more only after a full page and switches between
 * the list and the empty layout. onRefresh clears the token and onLoadMore reuses it.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.CarRankingAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetCarRankingList;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆销量排行页
 */
public class CarHomePageFragment extends DataLoadFragment implements View.OnClickListener,
        WaterDropListView.IWaterDropListViewListener {
    private WaterDropListView newsListView;// 自定义列表
    private List<ResultGetCarRankingList.Data.Items> newsList;// 数据
    private CarRankingAdapter newsListAdapter;// 列表适配器
    private CircleProgressBar mCircleProgressBar;// 进度圆圈
    private String takenId = "";

    private String optionValue;
    private TextView tv_header_txt;

    private LinearLayout layout_no_data;

    /**
     * 创建一个新的实例 CarHomePageFragment.
     */
    public static CarHomePageFragment newInstance(String optionValue) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("optionValue", optionValue);
        CarHomePageFragment fragment = new CarHomePageFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    // 初始化布局
    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        // takenId is still empty here, so disposeResult treats this reply as a first page.
        loadData(API.GET_AUTOSVC_AUTOSALES_RANKINGLIST, false);

    }

    /**
     * 加载额外数据
     */
    private void loadExtraData() {

        // getArguments() is only set when the fragment is made through newInstance.
        optionValue = getArguments().getString("optionValue");

    }

    /**
     * 初始化控件
     */
    private void initView() {
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        tv_header_txt = (TextView) findViewById(R.id.tv_header_txt);
        newsList = new ArrayList<ResultGetCarRankingList.Data.Items>();
        newsListAdapter = new CarRankingAdapter(getActivity(), newsList);

        newsListView = (WaterDropListView) findViewById(R.id.news_list);
        // Both pull gestures stay off until the first successful reply turns them on in
        // disposeResult.
        newsListView.setPullLoadEnable(false);// (true(加载更多),false(无加载更多))
        newsListView.setPullRefreshEnable(false);// (true(开启下拉刷新),false(关闭下拉刷新))
        newsListView.setAdapter(newsListAdapter);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.news_progressbar);
    }

    /**
     * 添加监听事件
     */
    private void setListener() {
        // Makes onRefresh and onLoadMore the pull callbacks.
        newsListView.setWaterDropListViewListener(this);
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case GET_AUTOSVC_AUTOSALES_RANKINGLIST:
                params.addParam("takenId", takenId);
                params.addParam("takeCount", 10);
                params.addParam("autoClassfication", optionValue);
                break;
        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // 加载结束,关闭刷新,加载更多动画
        if (takenId.equals("")) {
            newsListView.stopRefresh();
        } else {
            newsListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        // With no result nothing else changes, and takenId keeps its old value for the next
        // request.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_AUTOSVC_AUTOSALES_RANKINGLIST: {
                ResultGetCarRankingList result3 = fromJson(result, ResultGetCarRankingList.class);
                // A failed reply returns quietly, so the pull states stay as they were; after a
                // failed first load, both pulls are still off.
                if (!result3.isSuccess()) {
                    return;
                }
                tv_header_txt.setText("" + result3.getData().getSalesRankingTimeTxt());
                // A first page replaces the old rows rather than adding to them.
                if (takenId.equals("")) {
                    newsList.clear();
                }
                List<ResultGetCarRankingList.Data.Items> items = result3.getData().getItems();
                if (items.size() > 0) {
                    newsList.addAll(items);
                } else {
                    // An empty page while paging means the end was reached; an empty first page
                    // shows the no-data toast instead.
                    if (!takenId.equals("")) {
                        showToast(R.string.no_more_data);
                    } else if (items.size() == 0) {
                        showToast("暂无数据");
                    }
                }
                newsListView.setPullRefreshEnable(true);// (true(开启下拉刷新),false(关闭下拉刷新))
                // A full page of 10 rows leaves load-more on. A short page, such as 7 rows, turns
                // it off because nothing more is expected.
                newsListView.setPullLoadEnable(items.size() == 10 ? true : false);// (true(加载更多),false(无加载更多))
                newsListAdapter.notifyDataSetChanged();
                // Updated only after the checks above, so they still read the token of this
                // request rather than the next one.
                takenId = result3.getData().getTakenId();
                // The empty layout and the list swap places depending on whether any row is held.
                if (newsList.size() > 0) {
                    layout_no_data.setVisibility(View.GONE);
                    newsListView.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.VISIBLE);
                    newsListView.setVisibility(View.GONE);
                }

            }
            break;

        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //刷新
    @Override
    public void onRefresh() {
        // An empty token makes the request fetch page one, and disposeResult then clears the rows
        // and stops the refresh animation.
        takenId = "";
        loadData(API.GET_AUTOSVC_AUTOSALES_RANKINGLIST, false);
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // Reuses the token from the last reply, so this fetches the page that follows.
        loadData(API.GET_AUTOSVC_AUTOSALES_RANKINGLIST, false);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_car_rank_page;
    }

}
