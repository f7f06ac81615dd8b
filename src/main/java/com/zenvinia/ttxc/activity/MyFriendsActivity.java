/*
 * Lists the user's friends in pages of 10, shows a badge for unread friend requests, and looks up
 * a member by number before opening a profile screen. onResume and pull-to-refresh reset the
 * takenId cursor to empty and reload from the start, while load-more sends the cursor the previous
 * response returned. Every response passes through disposeResult. It first stops the refresh or
 * load-more animation, depending on whether takenId is empty. It then opens FriendSearchActivity
 * with the found member, updates the badge, or replaces or appends friend rows. A
 * FriendsRefreshEvent on EventBus triggers the same reload as pull-to-refresh.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.FriendsAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Friend;
import com.zenvinia.ttxc.model.FriendsRefreshEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Member;
import com.zenvinia.ttxc.result.ResultGetFriends;
import com.zenvinia.ttxc.result.ResultGetMemberProfile;
import com.zenvinia.ttxc.result.ResultUnreadReqCnt;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {

    private View content;
    private TextView tvUnreadReqCnt;

    private WaterDropListView mFriendsListView;
    private List<Friend> friendList;
    private FriendsAdapter friendsAdapter;
    /**
     * Paging cursor sent as takenId, where empty means the first page. Each successful list
     * response overwrites it, so it has to be reset to empty before any full reload.
     */
    private String takenId = "";

    private CircleProgressBar mCircleProgressBar;
    private EditText friendSearchInput;
    /**
     * sUserID holds the trimmed search text. memberNum is copied from it only when it is non-empty
     * and is the value initParams sends.
     */
    private String sUserID, memberNum;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_friends;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        content = findViewById(R.id.my_friends_content);

        tvUnreadReqCnt = (TextView) findViewById(R.id.my_friends_tv_unread_req_cnt);

        friendList = new ArrayList<>();
        friendsAdapter = new FriendsAdapter(this, friendList);
        mFriendsListView = (WaterDropListView) findViewById(R.id.my_friends_listview);
        // Load-more stays off until a list response returns a full page.
        mFriendsListView.setPullLoadEnable(false);
        mFriendsListView.setAdapter(friendsAdapter);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.my_friends_progressbar);

        friendSearchInput = (EditText) findViewById(R.id.friend_search_et_input);
    }

    private void setListener() {
        int ids[] = {R.id.my_friends_btn_back, R.id.my_friends_btn_new_friends, R.id.button_friend_search};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }

        mFriendsListView.setWaterDropListViewListener(this);
        mFriendsListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //查询新朋友
            case R.id.my_friends_btn_new_friends:
                switchActivity(NewFriendsActivity.class, null);
                break;

            //返回
            case R.id.my_friends_btn_back:
                onBackPressed();
                break;

            //查询好友
            case R.id.button_friend_search:
                // Input "  12345 " is trimmed to "12345". Input made only of whitespace counts as
                // empty and just shows the prompt.
                sUserID = friendSearchInput.getText().toString().trim();
                if (TextUtils.isEmpty(sUserID)) {
                    showTextToast("请输入会员号");
                } else {
                    memberNum = sUserID;
                    loadData(API.GET_USER_MEMBERPROFILE, false);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge and the list are fetched again each time the screen comes back into view.
        // takenId is cleared so the list response replaces the rows instead of appending to them.
        loadData(API.GET_FRIEND_UNREAD_REQ_CNT, false);
        takenId = "";
        loadData(API.GET_FRIEND_LIST, false);
    }

    @Override
    public void onRefresh() {
        takenId = "";
        loadData(API.GET_FRIEND_LIST, false);
    }

    @Override
    public void onLoadMore() {
        // Keeps the cursor from the last response, so the request continues after the rows already
        // shown.
        loadData(API.GET_FRIEND_LIST, false);
    }

    @Override
    protected void initParams(MParam pParam) {
        switch (pParam.getApi()) {
            case GET_FRIEND_LIST:
                pParam.addParam("takenId", takenId);
                // takeCount 10 must match the page size that disposeResult checks to decide
                // whether more rows may exist.
                pParam.addParam("takeCount", 10);
                break;
            case GET_USER_MEMBERPROFILE:
                // The search sends the school id from F and the entered text under
                // mobileOrStudentNum.
                pParam.addParam("drivingSchoolId", F.drivingSchoolId);
                pParam.addParam("mobileOrStudentNum", memberNum);
                break;
            default:
                break;
        }
        loadData(pParam);
    }

    @Override
    protected void disposeResult(API pApi, String pResult) {
        // takenId still holds the value the request was sent with, because the list branch updates
        // it only further down, so empty means a refresh was running. This step runs for every
        // API's response, including search and badge ones.
        if (takenId.equals("")) {
            mFriendsListView.stopRefresh();
        } else {
            mFriendsListView.stopLoadMore();
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        // A null result stops here; the indicators are already stopped and nothing else changes.
        if (pResult == null) {
            return;
        }

        switch (pApi) {
            case GET_USER_MEMBERPROFILE:
                ResultGetMemberProfile result = fromJson(pResult, ResultGetMemberProfile.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                Member data = result.getData();
                Bundle bundle = null;
                // A successful search can still return no member, in which case only a toast is
                // shown.
                if (data == null) {
                    showTextToast("没有搜索到该用户");
                } else {
                    bundle = new Bundle();
                    bundle.putLong("USERID", data.getUserId());//会员userid
                    bundle.putString("NAME", data.getName());//名称
                    bundle.putString("REGION", data.getCityName());//地区
                    bundle.putString("IMG_AVATAR", data.getAvatar());//头像
                    switchActivity(FriendSearchActivity.class, bundle);
                }
                break;

            case GET_FRIEND_UNREAD_REQ_CNT:
                ResultUnreadReqCnt tmpResult = fromJson(pResult, ResultUnreadReqCnt.class);
                if (!tmpResult.isSuccess()) {
                    return;
                }
                ResultUnreadReqCnt.Data tmpData = tmpResult.getData();
                // The badge is hidden when the count is 0, and its text comes from the separate
                // text field rather than the number.
                tvUnreadReqCnt.setVisibility(tmpData.getUnreadReqCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
                tvUnreadReqCnt.setText(tmpData.getUnreadReqCntTxt());
                break;
            case GET_FRIEND_LIST:
                ResultGetFriends resultGetFriends = fromJson(pResult, ResultGetFriends.class);
                if (resultGetFriends.isSuccess()) {
                    content.setVisibility(View.VISIBLE);
                    // The first page replaces the rows; later pages append to them.
                    if (takenId.equals("")) {
                        friendList.clear();
                    }
                    List<Friend> friends = resultGetFriends.getData().getFriends();
                    if (friends.size() > 0) {
                        friendList.addAll(friends);
                    }
                    // A page of exactly 10 enables load-more, while 7 rows disables it as the end.
                    // If the last page has exactly 10 rows, load-more stays on, the next request
                    // returns 0 rows and switches it off.
                    mFriendsListView.setPullLoadEnable(friends.size() != 10 ? false : true);
                    friendsAdapter.notifyDataSetChanged();
                    // The cursor for the next page comes from the response (getTakendId), not from
                    // the last friend shown.
                    takenId = resultGetFriends.getData().getTakendId();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List view positions are one ahead of friendList, so position 1 opens friendList.get(0).
        Friend friend = friendList.get(position - 1);
        Bundle bundle = new Bundle();
        bundle.putLong("friend_user_id", friend.getUserId());
        bundle.putString("friend_name", friend.getName());
        switchActivity(ChatActivity.class, bundle);
    }

    //获取EventBus传递的消息
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy so events stop reaching a destroyed
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any FriendsRefreshEvent reloads the first page on the main thread, as a pull-to-refresh
     * would.
     */
    public void onEventMainThread(FriendsRefreshEvent event) {
        onRefresh();
    }
}
