/*
 * Shows a club screen whose header view holds the user's clubs, recommended clubs and a paged club
 * ranking, with a join action. Loading goes through loadData: GET_INIT_DATA fills the shared
 * F.initData when it is empty, and CLUB_RANK_LIST fetches ten clubs per page using takenId as the
 * cursor. Pull-to-refresh, later resumes, ClubRefreshEvent posts on EventBus and a successful join
 * all reset the cursor, clear F.initData and reload everything. The list's own adapter is a
 * placeholder; every visible row lives in the header.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.View;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ClubAdapter;
import com.zenvinia.ttxc.adapter.DummyAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Club;
import com.zenvinia.ttxc.model.ClubRefreshEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetClubs;
import com.zenvinia.ttxc.result.ResultGetInitData;
import com.zenvinia.ttxc.view.ClubsHeaderView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ClubListFragment extends DataLoadFragment implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener ,ClubAdapter.OnClubJoinListener{

    private CircleProgressBar mCircleProgressBar;
    private WaterDropListView mClubsListView;

    /**
     * Paging cursor: empty means the first page; replaced by the server's takenId after each
     * ranking reply and reset to empty by onRefresh.
     */
    private String takenId = "";

    // init 刚加载过内容时，跳过紧接着的一次 onResume 刷新
    private boolean skipNextResumeRefresh;

    private ClubsHeaderView headerView;

    // 以下用于点击加入俱乐部后本地刷新
    private Club.Type clubType;
    /**
     * Written by onClubJoinClick and read when the JOIN_CLUB reply arrives; a second click before
     * that reply overwrites them.
     */
    private int handledPos;
    private long snsClubId;

    /**
     * Handed to the header only in setListener during init, so setOnSearchClickListener must be
     * called before init runs for the header to receive it.
     */
    private ClubsHeaderView.OnSearchClickListener listener;

    @Override
    protected void init() {
        initView();
        setListener();
        loadContent();
        // Set after the first load so the onResume that follows init does not send the same
        // requests again.
        skipNextResumeRefresh = true;
    }

    private void initView() {
        mClubsListView  = (WaterDropListView) findViewById(R.id.clubs_listview);
        headerView = new ClubsHeaderView(mContext);
        mClubsListView.addHeaderView(headerView);
        // Pull refresh and pull load stay disabled until the first ranking page arrives and
        // enables them in disposeResult.
        mClubsListView.setAdapter(new DummyAdapter());
        mClubsListView.setPullLoadEnable(false);
        mClubsListView.setPullRefreshEnable(false);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.clubs_progressbar);
    }

    private void setListener(){
        mClubsListView.setWaterDropListViewListener(this);
        headerView.setOnClubJoinListener(this);
        headerView.setOnSearchClickListener(listener);
    }

    /**
     * 正式加载网络内容，
     * 1.如果没有初始化数据，则加载初始化数据，否则直接显示用户已参加和推荐俱乐部信息；
     * 2.加载俱乐部排行榜
     */
    private void loadContent(){
        // With F.initData already cached the header is filled at once and no init request is sent.
        if (F.initData==null)
            loadData(API.GET_INIT_DATA,false);
        else
            setUserClubsAndRecommendedClubs();
        loadData(API.CLUB_RANK_LIST, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResumeRefresh) {
            skipNextResumeRefresh = false;
            return;
        }
        // Every resume after the first reloads all content from scratch.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        takenId = "";
        // Clearing the shared cache makes loadContent fetch the init data again instead of reusing
        // it.
        F.initData = null; // 清空数据
        loadContent();
    }

    @Override
    public void onLoadMore() {
        // Sends the current takenId, so the server returns the page after the one last shown.
        loadData(API.CLUB_RANK_LIST, false);
    }

    @Override
    protected void initParams(MParam paramObj) {
        switch (paramObj.getApi()){
            case CLUB_RANK_LIST:
                paramObj.addParam("takenId", takenId);
                // The page size of 10 matches the check that decides whether more pages can be
                // loaded.
                paramObj.addParam("takeCount", 10);
                break;
            case JOIN_CLUB:
                paramObj.addParam("snsClubId",snsClubId);
                break;
        }
        loadData(paramObj);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // 复位
        if (takenId.equals("")) {
            mClubsListView.stopRefresh();
        } else {
            mClubsListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (result==null)return;
        switch (api){
            case CLUB_RANK_LIST:
                ResultGetClubs resultGetClubs = fromJson(result, ResultGetClubs.class);
                if (!resultGetClubs.isSuccess())return;
                List<Club> clubs = resultGetClubs.getData().getClubs();
                // The cursor is passed before being overwritten, so the header gets the value this
                // page was requested with.
                headerView.setClubRankList(clubs, takenId);
                takenId = resultGetClubs.getData().getTakenId();
                mClubsListView.setPullRefreshEnable(true);
                // Exactly 10 clubs leaves load-more enabled; 7 means the last page was reached, so
                // it is turned off.
                mClubsListView.setPullLoadEnable(clubs.size()==10);
                break;
            case JOIN_CLUB:
                Result resultJoinClub = fromJson(result,Result.class);
                showToast(resultJoinClub.getFriendlyMessage());
                if (!resultJoinClub.isSuccess())return;
                // The header is updated locally first, then a full refresh reloads both the init
                // data and the ranking.
                headerView.succeed2Join(clubType,handledPos);
                onRefresh();
                break;
            case GET_INIT_DATA:
                ResultGetInitData getInitData = fromJson(result,ResultGetInitData.class);
                if (!getInitData.isSuccess())return;
                // Cached globally, so later loadContent calls skip this request until a refresh
                // clears it.
                F.initData = getInitData.getData(); // 初始化数据
                setUserClubsAndRecommendedClubs();
                break;
        }
    }

    private void setUserClubsAndRecommendedClubs(){
        headerView.setUserClubs(F.initData.getUserPartClubs(), F.initData.getUserTotalClubCnt());
        headerView.setRecommendedClubs(F.initData.getRecommendedClubs());
    }

    @Override
    public void onClubJoinClick(Club.Type clubType,int pos,long clubId) {
        this.clubType = clubType;
        this.handledPos = pos;
        this.snsClubId = clubId;
        loadData(API.JOIN_CLUB,true);
    }

    public void setOnSearchClickListener(ClubsHeaderView.OnSearchClickListener listener){
        this.listener = listener;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_club_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment only
        // while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to a method with this name on the main thread, so starting a refresh from
     * here is done on the UI thread.
     */
    public void onEventMainThread(ClubRefreshEvent clubRefreshEvent){
        onRefresh();
    }

    @Override
    protected void onRefreshContent() {
        onRefresh();
    }
}
