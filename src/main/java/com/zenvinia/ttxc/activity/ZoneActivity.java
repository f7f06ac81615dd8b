/*
 * Shows another user's profile page inside a pull-to-zoom scroll view. On start it reads user_id
 * from the intent and requests that user's club info, then fills in the avatar, name, club and
 * topic counts and the friend button label. The user field is set only after that request
 * succeeds, so until then the friend button and the links to clubs, topics and profile do nothing.
 * The friend button sends ADD_FRIEND or REMOVE_FRIEND depending on the current friend flag. The
 * links pass user_id and gender to the next screen.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.pulltozoomview.PullToZoomScrollViewEx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.model.UserClubInfo;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUserClubInfo;

public class ZoneActivity extends DataLoadActivity implements View.OnClickListener {
    private CustomShapeImageView mImgAvatar;
    private TextView mTvName, mTvMemberNum, mTvTotalClubsCnt, mTvTotalTopicsCnt;
    private Button mBtnAddFriend;

    /**
     * Stays 0 when the intent has no extras; it is sent both as the profile id and as the friend
     * id.
     */
    private long userId = 0;
    private UserClubInfo userClubInfo;
    private User user;
    private DisplayImageOptions options;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_zone;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();

        loadData(API.GET_USER_CLUB_INFO, true);
    }


    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;

        // getLong returns 0 when the key is absent.
        userId = bundle.getLong("user_id");
    }

    private void initView() {
        // The default avatar covers loading, empty URIs and failures, and RGB_565 uses 2 bytes per
        // pixel instead of 4.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default).showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.zone_scroll_view);

        View headView = LayoutInflater.from(this).inflate(R.layout.zone_head_view, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.zone_zoom_view, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.zone_content_view, null, false);

        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

        mImgAvatar = (CustomShapeImageView) findViewById(R.id.zone_img_avatar);
        mTvName = (TextView) findViewById(R.id.zone_tv_name);
        mTvMemberNum = (TextView) findViewById(R.id.zone_tv_member_num);
        mTvTotalClubsCnt = (TextView) findViewById(R.id.zone_tv_total_clubs_cnt);
        mTvTotalTopicsCnt = (TextView) findViewById(R.id.zone_tv_total_topics_cnt);
        mBtnAddFriend = (Button) findViewById(R.id.zone_btn_add_friend);
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.zone_btn_back, R.id.zone_rl_clubs, R.id.zone_rl_topics, R.id.zone_rl_profile, R.id.zone_btn_add_friend
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle is filled before the switch from the loaded user, so each target screen gets
        // user_id and gender under the keys ZoneClubsActivity reads.
        Bundle bundle = new Bundle();
        Class cls = null;
        if (user != null) {
            bundle.putLong("user_id", user.getUserId());
            bundle.putInt("gender", user.getGender());
        }

        switch (v.getId()) {
            case R.id.zone_btn_back:
                onBackPressed();
                return;

            case R.id.zone_btn_add_friend: {
                if (user != null) {
                    // The current friend flag picks the call, so a user already marked as a friend
                    // is removed rather than added.
                    API api = user.isFriend() ? API.REMOVE_FRIEND : API.ADD_FRIEND;
                    loadData(api, true);
                }

                return;
            }

            case R.id.zone_rl_clubs:
                cls = ZoneClubsActivity.class;
                break;

            case R.id.zone_rl_topics:
                cls = ZoneTopicsActivity.class;
                break;

            case R.id.zone_rl_profile:
                cls = ZoneProfileActivity.class;
                break;
        }

        // Navigation needs both a matched row and a loaded user, so taps before the profile
        // arrives are ignored.
        if (cls == null || user == null) return;
        switchActivity(cls, bundle);
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_USER_CLUB_INFO:
                mParam.addParam("userId", userId);
                break;

            case ADD_FRIEND:
            case REMOVE_FRIEND:
                // The friend id is the userId from the intent extras, not user.getUserId().
                mParam.addParam("friendUserId", userId);
                break;
        }

        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is ignored for every API.
        if (result == null) return;

        switch (api) {
            case GET_USER_CLUB_INFO:
                ResultGetUserClubInfo getUserClubInfo = fromJson(result, ResultGetUserClubInfo.class);
                if (!getUserClubInfo.isSuccess()) {
                    showToast(getUserClubInfo.getFriendlyMessage());
                    return;
                }

                userClubInfo = getUserClubInfo.getData();
                // user comes from the club info's profile; if it is null, initUserClubInfo returns
                // early and user stays null, which keeps the buttons inactive.
                user = userClubInfo.getUserProfile();
                initUserClubInfo();
                break;

            case ADD_FRIEND:
                Result addFriend = fromJson(result, Result.class);
                // A failure shows the server's message; a success leaves the button text and
                // friend flag as they were.
                if (!addFriend.isSuccess()) {
                    showToast(addFriend.getFriendlyMessage());
                    return;
                }
                showToast("请求发送成功");
                break;

            case REMOVE_FRIEND:
                Result removeFriend = fromJson(result, Result.class);
                showToast(removeFriend.getFriendlyMessage());
                if (!removeFriend.isSuccess()) return;

                // The button text and local flag change only on success, so the next tap on the
                // same button sends ADD_FRIEND.
                mBtnAddFriend.setText("加好友");
                user.setIsFriend(false);
                break;
        }
    }

    /**
     * Each count shows only when it is above 0, and INVISIBLE keeps its space in the layout; the
     * button label follows the same friend flag that onClick uses to pick the API.
     */
    private void initUserClubInfo() {
        if (user == null) return;

        mTvName.setText(user.getName());
        ImageLoaderUtil.display(this, user.getAvatar(), mImgAvatar, options);
        mTvTotalClubsCnt.setVisibility(userClubInfo.getUserTotalClubCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvTotalClubsCnt.setText(userClubInfo.getUserTotalClubCntTxt());
        mTvTotalTopicsCnt.setVisibility(userClubInfo.getTotalTopicCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvTotalTopicsCnt.setText(userClubInfo.getTotalTopicCntTxt());
        mBtnAddFriend.setText(user.isFriend() ? "删除好友" : "加好友");
    }
}
