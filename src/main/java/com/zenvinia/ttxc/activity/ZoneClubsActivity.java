/*
 * Lists the clubs of the user passed in the intent, in pages of 10, and lets the viewer join a
 * club or open its topics. takenId is the paging cursor: "" asks for the first page and replaces
 * the list, and any other value appends the next page. The server returns the next cursor with
 * each page. Pull-to-refresh clears the cursor, and load-more reuses it. A join tap from the
 * adapter stores its position and club id in fields before sending JOIN_CLUB, so initParams and
 * disposeResult can read them later. Returning RESULT_OK from a club's topics reloads the first
 * page.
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
import com.zenvinia.ttxc.adapter.ClubAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Club;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetClubs;

import java.util.ArrayList;
import java.util.List;

public class ZoneClubsActivity extends DataLoadActivity implements View.OnClickListener,
        WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener,
        ClubAdapter.OnClubJoinListener {
    private TextView tvTitle;
    private WaterDropListView mClubsListView;
    private CircleProgressBar mCircleProgressBar;

    private ClubAdapter mClubsAdapter;
    private List<Club> mClubsList;

    private long userId;
    private int gender;
    /**
     * Paging cursor: "" means first page; disposeResult stores the server's value after each page
     * and onRefresh resets it.
     */
    private String takenId = "";

    /**
     * "加入俱乐部"相关参数
     */
    private long snsClubId;

    /**
     * 记录后台请求时处理了的项的索引
     */
    private int handledPos;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_zone_clubs;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();

        loadData(API.GET_USER_CLUBS, false);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        userId = bundle.getLong("user_id");
        gender = bundle.getInt("gender");
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.zone_clubs_tv_title);
        // F.mUser must already hold the logged-in user; viewing one's own id uses the "my clubs"
        // title.
        if (userId == F.mUser.getUserId()) {
            tvTitle.setText(R.string.my_clubs);
        } else if (gender == 2) {
            tvTitle.setText(R.string.ta_clubs);
        } else if (gender == 1) {
            tvTitle.setText(R.string.ta_clubs);
        } else if (gender == 0) {
            tvTitle.setText(R.string.ta_clubs);
        }

        mClubsList = new ArrayList<>();
        mClubsListView = (WaterDropListView) findViewById(R.id.zone_clubs_listview);
        mClubsAdapter = new ClubAdapter(this, mClubsList);
        mClubsListView.setAdapter(mClubsAdapter);
        // Both pull gestures stay off until the first page arrives and disposeResult turns them
        // on.
        mClubsListView.setPullRefreshEnable(false);
        mClubsListView.setPullLoadEnable(false);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.zone_clubs_progressbar);
    }

    private void setListener() {
        int[] ids = new int[]{R.id.zone_clubs_btn_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        mClubsListView.setWaterDropListViewListener(this);
        mClubsListView.setOnItemClickListener(this);
        mClubsAdapter.setOnJoinClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zone_clubs_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // listview has a header
        Club club = mClubsList.get(position - 1);
        // Position 1 maps to list index 0 because of the header row.
        Bundle bundle = new Bundle();
        bundle.putLong("club_id", club.getSnsClubId());
        bundle.putString("club_name", club.getName());
        // Request code 2 is the one onActivityResult checks before refreshing.
        switchActivityForResult(ClubTopicsActivity.class, 2, bundle);
    }

    @Override
    public void onRefresh() {
        // An empty cursor makes the next GET_USER_CLUBS reply clear the list and start from the
        // first page.
        takenId = "";
        loadData(API.GET_USER_CLUBS, false);
    }

    @Override
    public void onLoadMore() {
        // The cursor is left unchanged here, so the reply is appended after the items already
        // shown.
        loadData(API.GET_USER_CLUBS, false);
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_USER_CLUBS:
                mParam.addParam("userId", userId);
                mParam.addParam("takenId", takenId);
                // The page size of 10 must match the full-page check in disposeResult that decides
                // whether load-more stays on.
                mParam.addParam("takeCount", 10);
                break;

            case JOIN_CLUB:
                mParam.addParam("snsClubId", snsClubId);
                break;
        }

        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // Which indicator to stop is chosen from the cursor before it is updated, and this runs
        // for every reply, including JOIN_CLUB and null ones.
        if (takenId.equals("")) mClubsListView.stopRefresh();
        else mClubsListView.stopLoadMore();
        mCircleProgressBar.setVisibility(View.INVISIBLE);

        if (result == null) return;

        switch (api) {
            case GET_USER_CLUBS:
                ResultGetClubs getClubs = fromJson(result, ResultGetClubs.class);
                if (!getClubs.isSuccess()) {
                    showToast(getClubs.getFriendlyMessage());
                    return;
                }

                if (takenId.equals("")) {
                    // Only a first-page reply clears the list; later pages keep the earlier items.
                    mClubsList.clear();
                }

                List<Club> items = getClubs.getData().getClubs();
                if (items.size() > 0) {
                    mClubsList.addAll(items);
                }
                mClubsAdapter.notifyDataSetChanged();
                // The server's cursor replaces the local one, so the next load-more continues
                // after this page.
                takenId = getClubs.getData().getTakenId();
                mClubsListView.setPullRefreshEnable(true);
                // Load-more stays on only while the last page returned a full 10 items, so it
                // turns off once a short page shows no more exist.
                mClubsListView.setPullLoadEnable(items.size() == 10);
                break;

            case JOIN_CLUB:
                mClubsList.get(handledPos).setLoginUserJoined(true);
                Result join = fromJson(result, Result.class);
                showToast(join.getFriendlyMessage());
                if (!join.isSuccess()) return;

                mClubsAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the club topics screen, request code 2, reloads the list from the
        // first page.
        if (resultCode == RESULT_OK && requestCode == 2) {
            onRefresh();
        }
    }

    @Override
    public void onClubJoinClick(Club.Type clubType, int pos, long snsClubId) {
        // These fields carry the join request to initParams and disposeResult, which run later; a
        // second tap before the reply overwrites them.
        this.handledPos = pos;
        this.snsClubId = snsClubId;
        loadData(API.JOIN_CLUB, true);
    }
}
