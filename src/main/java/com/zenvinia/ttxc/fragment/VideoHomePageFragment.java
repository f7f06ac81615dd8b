/*
 * Shows one category's videos in a pull-to-refresh grid, with a header banner of slides that
 * scrolls by itself. init reads the fragment arguments, builds the views and listeners, then asks
 * for both the slides and the first page of videos. initParams adds each request's parameters and
 * passes it on through loadData(param), and disposeResult parses the JSON reply into the banner
 * list or the video list. The paging cursor takenId is shared by these steps. Pull-down resets it,
 * initParams sends it, and disposeResult reads it to choose between replacing and appending, then
 * stores the server's next value.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.GridViewWithHeaderAndFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView2;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.adapter.BannerVideoHomeAdapter;
import com.zenvinia.ttxc.adapter.VideoHomeCategoryAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetVideoListByCategory;
import com.zenvinia.ttxc.result.ResultGetVideoSlides;
import com.zenvinia.ttxc.view.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

public class VideoHomePageFragment extends DataLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    private Context context;
    private VideoHomeCategoryAdapter adapter;
    private PullToRefreshGridView2 my_video_gridview;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Backs the grid adapter, so it is cleared and refilled in place and never replaced, which
     * keeps the adapter pointing at it.
     */
    private List<ResultGetVideoListByCategory.Data.Items> videoList;
    private BannerVideoHomeAdapter bannerAdapter;
    private LinearLayout layout_no_data;
    private FrameLayout fl_is_live;
    /**
     * Read from the arguments; when true, the fl_is_live frame is shown, otherwise it is gone.
     */
    private boolean isLive;
    private AutoFlowView mAutoFlowView;

    /**
     * 获取当前的类别，也就是categoryId
     */
    private String categoryId;
    /**
     * 翻页用的，每次从服务器获取10条数据
     */
    private String takenId = "";
    /**
     * 是否已经加载完全部的数据了
     */
    private boolean mIsLoadEnd = false;
    View view;
    /**
     * Backs the banner adapter and is refilled in place for the same reason as videoList.
     */
    private List<ResultGetVideoSlides.Data.Items> videoListBanner;


    /**
     * fragment 传参
     */
    public static VideoHomePageFragment newInstance(String categoryId, boolean isLive) {

        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putBoolean("isLive", isLive);
        VideoHomePageFragment fragment = new VideoHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        //加载额外的数据
        loadExtraData();
        //初始化布局
        initView();
        //设置监听
        setListener();

        // Both requests are started together, and their replies are handled independently in
        // disposeResult.
        loadData(API.GET_VOD_VIDEO_SLIDES, false);
        loadData(API.GET_VOD_VIDEO_LIST_BY_CATEGORY_ID, false);

    }


    /**
     * 加载额外的数据,传递到到这里的参数
     */
    private void loadExtraData() {
        //获取传递过来的categoryId
        categoryId = getArguments().getString("categoryId");
        isLive = getArguments().getBoolean("isLive");

    }

    /**
     * Must run after loadExtraData, because the visibility of the live frame depends on isLive.
     */
    private void initView() {

        videoList = new ArrayList<>();
        fl_is_live = (FrameLayout) findViewById(R.id.fl_is_live);
        if (isLive) {
            fl_is_live.setVisibility(View.VISIBLE);

        } else {
            fl_is_live.setVisibility(View.GONE);

        }

        my_video_gridview = (PullToRefreshGridView2) findViewById(R.id.my_video_gridview);
        //加入头布局
        initHeader();
        gridView = my_video_gridview.getRefreshableView();
        gridView.addHeaderView(view);

        //初始化数据为null时的界面
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        layout_no_data.setVisibility(View.GONE);

        //初始化适配器
        adapter = new VideoHomeCategoryAdapter(getActivity(), videoList);
        my_video_gridview.setAdapter(adapter);


    }

    /**
     * Builds the banner header with an empty list, which the GET_VOD_VIDEO_SLIDES reply fills
     * later.
     */
    private void initHeader() {

        context = getActivity();
        view = View.inflate(context, R.layout.video_home_head_view, null);
        mAutoFlowView = (AutoFlowView) view.findViewById(R.id.video_home_view_flow);
        // The banner height is 5/12 of the display width, so for a width of 1080 px it is 1080 × 5
        // / 12 = 450 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((F.mDisplayWidth * 5.0 / 12.0)));
        mAutoFlowView.setLayoutParams(params);
        videoListBanner = new ArrayList<>();
        bannerAdapter = new BannerVideoHomeAdapter(context, videoListBanner);
        mAutoFlowView.setAdapter(bannerAdapter);


    }


    private void setListener() {
        my_video_gridview.setOnItemClickListener(this);
        // BOTH lets a pull-down refresh from the first page and a pull-up fetch the next page.
        my_video_gridview.setMode(PullToRefreshBase.Mode.BOTH);
        my_video_gridview.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
        my_video_gridview.getLoadingLayoutProxy(true, false).setReleaseLabel("释放后刷新");
        my_video_gridview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        my_video_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("刷新中…");
        my_video_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即加载");


        // While the banner is touched, its parent is told not to intercept, so the grid and the
        // pull-to-refresh wrapper do not take over horizontal swipes. Returning true consumes the
        // event.
        mAutoFlowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mAutoFlowView.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
        my_video_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                my_video_gridview.setMode(PullToRefreshBase.Mode.BOTH);
                // Clearing the cursor makes the next reply replace the list rather than append to
                // it.
                takenId = "";

                //下拉刷新，重新请求数据，判断是否有数据更新
                loadData(API.GET_VOD_VIDEO_LIST_BY_CATEGORY_ID, false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                if (!mIsLoadEnd) {
                    //请求服务器
                    loadData(API.GET_VOD_VIDEO_LIST_BY_CATEGORY_ID, false);
                } else {
                    // Once the end is reached, no request is sent, and the pull is closed after
                    // 300 ms so the footer does not stay open.
                    my_video_gridview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //没有更多了，不能上拉加载
                            my_video_gridview.onRefreshComplete();
                        }
                    }, 300);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_VOD_VIDEO_LIST_BY_CATEGORY_ID:
                param.addParam("takenId", takenId);
                param.addParam("takeCount", 10);
                param.addParam("categoryId", categoryId);
                break;

            case GET_VOD_VIDEO_SLIDES://轮播图
                param.addParam("categoryId", categoryId);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {

        // A null result only ends any pull in progress, with no other change to the view.
        if (result == null) {
            // Without this, a failed request would leave the pull indicator spinning.
            my_video_gridview.onRefreshComplete();
            return;
        }
        switch (api) {

            case GET_VOD_VIDEO_LIST_BY_CATEGORY_ID:
                //获取到服务器的数据，转变成对象
                ResultGetVideoListByCategory resultGetVideoListByCategory = fromJson(result, ResultGetVideoListByCategory.class);

                // Any response ends whichever pull, down or up, started it.
                my_video_gridview.onRefreshComplete();

                // On a failed reply the list and cursor stay as they were. The refresh was already
                // completed above.
                if (!resultGetVideoListByCategory.isSuccess())
                    return;

                // An empty cursor means this reply answers a first-page load, so it replaces the
                // old items.
                if (takenId == "") {
                    //清空旧数据
                    videoList.clear();
                }
                List<ResultGetVideoListByCategory.Data.Items> videoListTemp = resultGetVideoListByCategory.getData().getItems();

                if (videoListTemp.size() > 0) {
                    //往视频列表添加数据
                    videoList.addAll(videoListTemp);
                }
                //判断有没有更多数据
                if (takenId != "") {
                    if (videoListTemp.size() >= 10) {
                        mIsLoadEnd = false;
                    } else {
                        mIsLoadEnd = true;
                    }
                } else {
                    //重新刷新
                    mIsLoadEnd = false;
                }

                // The footer labels change to show that nothing more will load, and they are
                // restored once paging can continue.
                if (mIsLoadEnd) {
                    my_video_gridview.getLoadingLayoutProxy(false, true).setPullLabel("没有更多了");
                    my_video_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多了");
                    my_video_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("没有更多了");
                } else {

                    my_video_gridview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
                    my_video_gridview.getLoadingLayoutProxy(false, true).setRefreshingLabel("刷新中…");
                    my_video_gridview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开立即加载");
                }
                // The empty view depends on the whole list, not on this page, so a short last page
                // still shows the grid.
                if (videoList.size() == 0) {
                    layout_no_data.setVisibility(View.VISIBLE);
                } else {
                    layout_no_data.setVisibility(View.GONE);
                }
                //更新适配器
                adapter.notifyDataSetChanged();

                // The cursor is stored last, so the next pull-up asks for the items after this
                // page.
                takenId = resultGetVideoListByCategory.getData().getTakenId();


                break;
            case GET_VOD_VIDEO_SLIDES:
                // A failed reply keeps the current banner items.
                ResultGetVideoSlides resultGetVideoSlides = fromJson(result, ResultGetVideoSlides.class);
                if (!resultGetVideoSlides.isSuccess())
                    return;

                List<ResultGetVideoSlides.Data.Items> videoListBannerTemp = resultGetVideoSlides.getData().getItems();

                //清理旧数据
                videoListBanner.clear();
                //加入新数据
                if (videoListBannerTemp.size() > 0) {
                    videoListBanner.addAll(videoListBannerTemp);
                }
                //更新数据
                bannerAdapter.notifyDataSetChanged();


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
        // Auto-scroll runs only while the fragment is resumed and is stopped again in onPause.
        mAutoFlowView.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAutoFlowView.stopAutoScroll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions at or past the list size are ignored, so the lookup below never goes out of
        // range.
        if (position >= videoList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The detail screen receives only the video id, under "vodVideoId".
        bundle.putString("vodVideoId", videoList.get(position).getVodVideoId());
        switchActivity(VideoDetailActivity.class, bundle);


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_video_home_page;
    }
}
