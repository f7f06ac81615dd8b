/*
 * Shows a pull-to-refresh, paged list of car videos that starts one video automatically when
 * scrolling stops, and lets the user share a video externally or as an in-app post. The list is
 * loaded with GET_AUTO_AUTOVIDEO_LIST using the takenId cursor and a page size of 10;
 * disposeResult replaces or appends to mVideoList, and the footer view marks a load in progress.
 * playItem, isFirst and pastVisiblesItems together decide which row autoPlayVideo starts, and
 * refreshData resets them along with the list. Sharing keeps the chosen item in video; the in-app
 * path requires login, then fetches GET_INIT_DATA and opens the publish screen. The shared player
 * is stopped when the fragment is hidden or its view is destroyed.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jarvanmo.exoplayerview.ListPlayer.PlayerManager;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.PublishVideoShareActivity;
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.adapter.VideoCarAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ShareMenuForVideoDetailDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultAutoVideoList;
import com.zenvinia.ttxc.result.ResultGetInitData;
import com.zenvinia.ttxc.view.recycler.CommonRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：车市-视频
 */

public class TheCarVideoFragment extends ShareBaseFragment implements View.OnClickListener, CommonRecyclerView.LoadMoreListener , ShareMenuForVideoDetailDialog.OnShareMenuItemClickListener{
    private List<ResultAutoVideoList.Data.Items> mVideoList;
    /**
     * Paging cursor: an empty value requests the first page and makes the reply replace the list;
     * otherwise the reply is appended.
     */
    private String takenId = "";
    private VideoCarAdapter adapter;
    CommonRecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager mlinearLayoutManager;
    private View mFooterView;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Row the user last started with the play button; -1 at start and after a refresh means none.
     */
    private int playItem=-1;
    /**
     * True until the user starts a video; while true, autoplay targets the first visible row, and
     * afterwards the row below it.
     */
    private boolean isFirst=true;
    /**
     * Id sent with the VIDEO_PLAY request; set just before that request.
     */
    private String vodVideoId;
    /**
     * Item chosen for sharing; every share callback and the publish screen read it, so onShare
     * sets it before the dialog opens.
     */
    private ResultAutoVideoList.Data.Items video;
    private long snsClubId;

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_AUTO_AUTOVIDEO_LIST, false);
    }

    private void initView() {
        mVideoList = new ArrayList<>();
        mRecyclerView = (CommonRecyclerView) findViewById(R.id.recyclerview);
        mSwipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.contentView);
        mlinearLayoutManager=new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlinearLayoutManager);
        adapter = new VideoCarAdapter(getContext(),mVideoList);
        adapter.enableFooterView();
        // The footer is inflated against the list without attaching, then handed to the adapter;
        // showLoadMoreView and showLoadMoreErrorView toggle its visibility.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, mRecyclerView, false);
        adapter.addFooterView(mFooterView);
        mRecyclerView.setAdapter(adapter);
    }

    private void setListener() {
        mRecyclerView.setOnLoadMoreListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });

        adapter.setOnItemClickListener(new VideoCarAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onPlayItem(int data) {
                // vodVideoId must be set before loadData because initParams reads it when building
                // the VIDEO_PLAY request.
                vodVideoId=mVideoList.get(data).getVodVideoId();
                loadData(API.VIDEO_PLAY, false);
                // After the first manual play, autoplay switches to the one-row-later target, and
                // the repeat check in autoPlayVideo uses this row.
                isFirst=false;
                playItem=data;
            }

            @Override
            public void onItemClick(int data) {
                Bundle bundle = new Bundle();
                bundle.putString("vodVideoId", mVideoList.get(data).getVodVideoId());
                switchActivity(VideoDetailActivity.class, bundle);
            }

            @Override
            public void onShare(int data) {
                video= mVideoList.get(data);
                showShareMenuDialog();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 未滚动
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        // Autoplay is decided only once scrolling has fully stopped, using the
                        // first visible position recorded by onScrolled.
                        autoPlayVideo();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 手指拖动

                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 惯性滚动
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll step, so the values match the list's current position
                // when the idle state arrives.
                visibleItemCount = mlinearLayoutManager.getChildCount();
                totalItemCount = mlinearLayoutManager.getItemCount();
                pastVisiblesItems = mlinearLayoutManager.findFirstVisibleItemPosition();
                Log.e("LOGCAT", pastVisiblesItems+"----"+"playItem---"+playItem+".........."+isFirst);
            }
        });
    }

    /**
     * Picks the row to play from the first visible position. Example: after the user played row 3,
     * stopping with row 2 first visible gives 2 + 1 = 3, equal to playItem, so nothing restarts;
     * stopping with row 4 first visible plays row 5. Before any manual play, row 4 first visible
     * plays row 4. The repeat check never applies while playItem is 0.
     */
    void autoPlayVideo() {
        if (playItem == pastVisiblesItems+1 && playItem != 0) {
            //避免重复播放 刚播过的
            return;
        }
        if (isFirst) {
            adapter.playItem(pastVisiblesItems);
        } else {
            //除去第一个，全部滞后一
            adapter.playItem(pastVisiblesItems + 1);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    // loadMore()操作
    @Override
    public void onLoadMore() {
        // Shows the footer, then requests the next page with the current cursor.
        showLoadMoreView();
        loadData(API.GET_AUTO_AUTOVIDEO_LIST, false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_AUTO_AUTOVIDEO_LIST:
                param.addParam("takenId", takenId);
                param.addParam("takeCount", 10);
                break;
            case VIDEO_PLAY:
                param.addParam("vodVideoId", vodVideoId);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        if (result == null) {
            // On a failed list load, the refresh spinner and the footer are both cleared so
            // neither stays on screen; other failed requests end here with no change.
            if (api == API.GET_AUTO_AUTOVIDEO_LIST) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                showLoadMoreErrorView();
            }
            return;
        }
        switch (api) {
            case GET_AUTO_AUTOVIDEO_LIST:
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                ResultAutoVideoList resultAutoVideoList = fromJson(result, ResultAutoVideoList.class);
                if (!resultAutoVideoList.isSuccess()) {
                    return;
                }
                List<ResultAutoVideoList.Data.Items> videoList = resultAutoVideoList.getData().getItems();
                // On a first page, an empty reply shows a no-data toast and the old rows are
                // dropped; on later pages, an empty reply shows a no-more-data toast, and the
                // footer is hidden in both later-page cases.
                if (takenId.equals("")) {
                    if (videoList.size() == 0) {
                        showToast("暂无数据");
                    }
                    mVideoList.clear();
                } else {
                    if (videoList.size() > 0) {
                    } else {
                        showToast(R.string.no_more_data);
                    }
                    showLoadMoreErrorView();
                }
                mVideoList.addAll(videoList);
                adapter.notifyDataSetChanged();
                // Before any manual play, the first row starts as soon as the list has items.
                if (isFirst&&mVideoList.size()>0){
                    adapter.playItem(0);
                }
                // Saves the server's cursor for the next onLoadMore.
                takenId = resultAutoVideoList.getData().getTakenId();
                break;
            case GET_INIT_DATA:
                ResultGetInitData resultGetTopic = fromJson(result, ResultGetInitData.class);
                if (!resultGetTopic.isSuccess()) {
                    return;
                }
                // The fetched data is stored globally in F.initData, and the first club option's
                // id goes with the selected video's share title, content and id to the publish
                // screen.
                F.initData = resultGetTopic.getData();
                snsClubId = F.initData.getClubOptions().get(0).getSnsClubId();
                Bundle sharedBundle = new Bundle();
                sharedBundle.putString("title", video.getSharedData().getTitle());
                sharedBundle.putString("content", video.getSharedData().getContent());
                sharedBundle.putString("vodVideoId", video.getVodVideoId());
                sharedBundle.putLong("snsClubId", snsClubId);
                switchActivity(PublishVideoShareActivity.class, sharedBundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops the shared player so a hidden fragment does not keep playing.
            PlayerManager.getInstance().stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PlayerManager.getInstance().stop();
    }

    private void showShareMenuDialog() {
        ShareMenuForVideoDetailDialog shareMenuDialog = new ShareMenuForVideoDetailDialog(getActivity());
        shareMenuDialog.setOnShareMenuItemClickListener(this);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = shareMenuDialog.getWindow().getAttributes();
        // Stretches the share dialog to the full display width.
        lp.width = display.getWidth();
        shareMenuDialog.getWindow().setAttributes(lp);
        shareMenuDialog.show();
    }

    // 下拉刷新与上拉加载的显示控制

    public void showLoading( boolean pullToRefresh ) {
        if ( pullToRefresh ) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Resets paging and autoplay state and empties the list before reloading, so the reply is
     * handled as a first page and the first row autoplays again.
     */
    public void refreshData( boolean pullToRefresh) {
        showLoading(pullToRefresh);
        takenId="";
        playItem=-1;
        isFirst=true;
        mVideoList.clear();
        adapter.notifyDataSetChanged();
        loadData(API.GET_AUTO_AUTOVIDEO_LIST, false);
    }

    public void showLoadMoreErrorView() {
        if (mFooterView.getVisibility() == View.VISIBLE) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    public void showLoadMoreView() {
        if (mFooterView.getVisibility() == View.GONE) {
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWeChatShare() {
        shareViaWeChat(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onWeChatMomentsShare() {
        shareViaWeChatMoments(video.getSharedData().getContent(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onSinaWeiboShare() {
        shareViaSinaWeibo(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onQqShare() {
        shareViaQq(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onEmailShare() {
        shareViaEmail(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onQZoneShare() {
        shareViQZone(video.getSharedData().getTitle(), video.getSharedData().getContent(), video.getSharedData().getCoverImg(), video.getSharedData().getLink());
    }

    @Override
    public void onTtxcShare() {
        if (!F.isLogin()) {
            // Without a login, the in-app share stops here and opens the login screen with request
            // code 100.
            switchActivityForResult(LoginActivity.class, 100, null);
            return;
        }
        // The reply is handled in disposeResult, which opens the publish screen for the item held
        // in video.
        loadData(API.GET_INIT_DATA, true);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_the_car_video;
    }
}
