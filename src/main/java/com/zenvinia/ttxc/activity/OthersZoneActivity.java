/*
 * Shows another user's profile summary and lets the viewer open that user's clubs, topics or
 * profile, or add or remove them as a friend. init reads user_id and requests GET_USER_CLUB_INFO;
 * initParams adds userId or friendUserId depending on the API. disposeResult stores the returned
 * UserClubInfo and its user, and initUserClubInfo then fills in the name, avatar, counts and
 * friend button. Navigation and the friend button do nothing until that user has loaded.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.model.UserClubInfo;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUserClubInfo;

public class OthersZoneActivity extends DataLoadActivity implements View.OnClickListener {

    private TextView mTvName;
    private TextView mTvMemberNum;
    private TextView mTvTotalClubsCnt;
    private TextView mTvTotalTopicsCnt;
    private CustomShapeImageView mImgAvatar;
    private Button mBtnAddFriend;

    /**
     * Avatar options: the default avatar is shown while loading, for an empty URI and on failure;
     * images are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
     */
    private DisplayImageOptions options;

    /**
     * Target user's id from the user_id extra, 0 if the intent has no extras; it is sent with both
     * the info request and the friend requests.
     */
    private long userId;
    /**
     * Stays null until GET_USER_CLUB_INFO succeeds; onClick checks it before navigating or sending
     * a friend request.
     */
    private User user;
    private UserClubInfo userClubInfo;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();

        loadData(API.GET_USER_CLUB_INFO, false);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        userId = extras.getLong("user_id");
    }

    private void initView() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mImgAvatar = (CustomShapeImageView) findViewById(R.id.iv_user_avatar);
        mTvName = (TextView) findViewById(R.id.tv_user_name);
        mTvMemberNum = (TextView) findViewById(R.id.tv_user_member_num);
        mTvTotalClubsCnt = (TextView) findViewById(R.id.zone_tv_total_clubs_cnt);
        mTvTotalTopicsCnt = (TextView) findViewById(R.id.zone_tv_total_topics_cnt);
        mBtnAddFriend = (Button) findViewById(R.id.zone_btn_add_friend);
    }

    private void setListener() {
        final int[] ids = new int[]{R.id.zone_btn_back, R.id.zone_rl_clubs, R.id.zone_rl_topics,
                R.id.zone_rl_profile, R.id.zone_btn_add_friend};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle carries the loaded user's id and gender to the sub-screens; it stays empty
        // when user is null, but no switch happens then.
        final Bundle bundle = new Bundle();
        if (user != null) {
            bundle.putLong("user_id", user.getUserId());
            bundle.putInt("gender",user.getGender());
        }

        Class target = null;

        switch (v.getId()) {
            case R.id.zone_btn_back: {
                onBackPressed();
                return;
            }

            case R.id.zone_rl_clubs: {
                target = ZoneClubsActivity.class;
                break;
            }

            case R.id.zone_rl_topics: {
                target = ZoneTopicsActivity.class;
                break;
            }

            case R.id.zone_rl_profile: {
                target = ZoneProfileActivity.class;
                break;
            }

            case R.id.zone_btn_add_friend: {
                if (user != null) {
                    // Toggles the friendship: a current friend gets REMOVE_FRIEND, anyone else
                    // gets ADD_FRIEND.
                    loadData(user.isFriend() ? API.REMOVE_FRIEND : API.ADD_FRIEND, true);
                }
                break;
            }
        }

        // Back has already returned above; clicks made before the profile loads do nothing.
        if (target != null && user != null) {
            switchActivity(target, bundle);
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_USER_CLUB_INFO: {
                param.addParam("userId", userId);
                break;
            }

            case ADD_FRIEND:
            case REMOVE_FRIEND: {
                // Friend requests use the id from the intent, not user.getUserId().
                param.addParam("friendUserId", userId);
                break;
            }
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // A null response is ignored.
        if (response == null) {
            return;
        }

        switch (api) {
            case GET_USER_CLUB_INFO: {
                final ResultGetUserClubInfo resultGetUserClubInfo = fromJson(response,
                        ResultGetUserClubInfo.class);
                if (!resultGetUserClubInfo.isSuccess()) {
                    showToast(resultGetUserClubInfo.getFriendlyMessage());
                    return;
                }

                userClubInfo = resultGetUserClubInfo.getData();
                user = userClubInfo.getUserProfile();
                initUserClubInfo();
                break;
            }

            case ADD_FRIEND: {
                final Result result = fromJson(response, Result.class);
                // The server's message is shown on both success and failure.
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) {
                    return;
                }

                break;
            }

            case REMOVE_FRIEND: {
                final Result result = fromJson(response, Result.class);
                showToast(result.getFriendlyMessage());
                if (!result.isSuccess()) {
                    return;
                }

                // On success the button text and the stored flag change together, so the next
                // click sends ADD_FRIEND.
                mBtnAddFriend.setText("加为好友");
                user.setIsFriend(false);
                break;
            }
        }
    }

    private void initUserClubInfo() {
        if (user == null) {
            return;
        }

        mTvName.setText(user.getName());
        ImageLoaderUtil.display(this, user.getAvatar(), mImgAvatar, options);
        // A count of 0 or less hides the badge with INVISIBLE, which keeps its space in the
        // layout.
        mTvTotalClubsCnt.setVisibility(userClubInfo.getUserTotalClubCnt() <= 0 ?
                View.INVISIBLE : View.VISIBLE);
        mTvTotalClubsCnt.setText(userClubInfo.getUserTotalClubCntTxt());
        mTvTotalTopicsCnt.setVisibility(userClubInfo.getTotalTopicCnt() <= 0 ?
                View.INVISIBLE : View.VISIBLE);
        mTvTotalTopicsCnt.setText(userClubInfo.getTotalTopicCntTxt());
        // Button text follows isFriend: friends see the remove label and others see the add label.
        mBtnAddFriend.setText(user.isFriend() ? "删除好友" : "加为好友");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_others_zone;
    }

}
