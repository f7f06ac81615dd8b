package com.zenvinia.ttxc.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MyFriendsActivity;
import com.zenvinia.ttxc.activity.MyInteractionActivity;
import com.zenvinia.ttxc.activity.MyProfileActivity;
import com.zenvinia.ttxc.activity.SettingActivity;
import com.zenvinia.ttxc.activity.ZoneClubsActivity;
import com.zenvinia.ttxc.activity.ZoneTopicsActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.UserClubInfo;
import com.zenvinia.ttxc.result.ResultGetUserClubInfo;

import de.greenrobot.event.EventBus;

/**
 * Side menu that shows the user, club and topic counts, and unread badges. Every entry except
 * settings requires login.
 */
public class LeftMenuFragment extends DataLoadFragment implements View.OnClickListener {
    private CustomShapeImageView imgAvatar;
    private DisplayImageOptions options;
    private TextView tvUserName;
    private TextView tvTotalClubsCnt;
    private TextView tvTotalTopicsCnt;
    private TextView tvInteractionUnreadMsgCnt;
    private TextView tvFriendsUnreadMsgCnt;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_left_menu;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // All three placeholder states use the default avatar. RGB_565 uses 2 bytes per pixel
        // instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imgAvatar = (CustomShapeImageView) findViewById(R.id.left_menu_img_avatar);
        tvUserName = (TextView) findViewById(R.id.left_menu_tv_user_name);
        tvTotalClubsCnt = (TextView) findViewById(R.id.left_menu_tv_total_clubs_cnt);
        tvTotalTopicsCnt = (TextView) findViewById(R.id.left_menu_tv_total_topics_cnt);
        tvInteractionUnreadMsgCnt = (TextView) findViewById(R.id.left_menu_tv_interaction_unread_msg_cnt);
        tvFriendsUnreadMsgCnt = (TextView) findViewById(R.id.left_menu_tv_friends_unread_msg_cnt);
    }

    private void setListener() {
        // Every id must exist in fragment_left_menu, or findViewById returns null and the loop
        // throws.
        int[] ids = {
                R.id.left_menu_user_name_container,
                R.id.left_menu_rl_my_clubs,
                R.id.left_menu_rl_my_topics,
                R.id.left_menu_rl_my_interaction,
                R.id.left_menu_rl_my_friends,
                R.id.left_menu_rl_my_profile,
                R.id.left_menu_rl_setting
        };

        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // When logged out, only settings opens. Every other entry redirects to login and does not
        // open its target afterwards.
        if (!F.isLogin() && view.getId() != R.id.left_menu_rl_setting) {
            switchActivity(LoginActivity.class, null);
            return;
        }

        Class<?> cls = null;
        // The bundle is passed on every switch. Only the clubs and topics entries put values into
        // it.
        Bundle data = new Bundle();
        switch (view.getId()) {
            case R.id.left_menu_rl_my_clubs:
                cls = ZoneClubsActivity.class;
                data.putLong("user_id", F.mUser.getUserId());
                data.putInt("gender", F.mUser.getGender());
                break;
            case R.id.left_menu_rl_my_topics:
                cls = ZoneTopicsActivity.class;
                data.putLong("user_id", F.mUser.getUserId());
                data.putInt("gender", F.mUser.getGender());
                break;
            case R.id.left_menu_rl_my_interaction:
                cls = MyInteractionActivity.class;
                break;
            case R.id.left_menu_rl_my_friends:
                cls = MyFriendsActivity.class;
                break;
            case R.id.left_menu_rl_my_profile:
                cls = MyProfileActivity.class;
                break;
            case R.id.left_menu_rl_setting:
                cls = SettingActivity.class;
                break;
            case R.id.left_menu_user_name_container:
                cls = MyProfileActivity.class;
                break;
            default:
                break;
        }

        if (cls != null) {
            switchActivity(cls, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout elsewhere is picked up. F.mUser is read even
        // when logged out.
        ImageLoaderUtil.display(mContext, F.mUser.getAvatar(), imgAvatar, options);

        if (F.isLogin()) {
            tvUserName.setText(F.mUser.getName());
        } else {
            tvUserName.setText("点击登录");
        }

        // When logged out, a fresh UserClubInfo is used, so its counts hide the badges and it is
        // broadcast like a server result.
        if (F.isLogin()) {
            loadData(API.GET_USER_CLUB_INFO, false);
        } else {
            setUnreadMsgCnt(new UserClubInfo());
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_USER_CLUB_INFO:
                mParam.addParam("userId", F.mUser.getUserId());
                break;
            default:
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String error) {
        if (error == null) {
            return;
        }
        switch (api) {
            case GET_USER_CLUB_INFO:
                ResultGetUserClubInfo userClubInfoResult = fromJson(error, ResultGetUserClubInfo.class);
                // On failure the badges keep their previous values and no event is posted.
                if (!userClubInfoResult.isSuccess()) {
                    return;
                }
                UserClubInfo userClubInfo = userClubInfoResult.getData();
                setUnreadMsgCnt(userClubInfo);
                break;
        }
    }

    /**
     * Posts the info on EventBus first so other subscribers get the same counts, then updates each
     * badge.
     */
    private void setUnreadMsgCnt(UserClubInfo userClubInfo) {
        EventBus.getDefault().post(userClubInfo);
        // A count of 0 or below uses INVISIBLE rather than GONE, so the badge area keeps its space
        // and the layout does not shift.
        tvTotalClubsCnt.setVisibility(userClubInfo.getUserTotalClubCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvTotalClubsCnt.setText(userClubInfo.getUserTotalClubCntTxt());
        tvTotalTopicsCnt.setVisibility(userClubInfo.getTotalTopicCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvTotalTopicsCnt.setText(userClubInfo.getTotalTopicCntTxt());
        tvInteractionUnreadMsgCnt.setVisibility(userClubInfo.getUnreadInteractionMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvInteractionUnreadMsgCnt.setText(userClubInfo.getUnreadInteractionMsgCntTxt());
        tvFriendsUnreadMsgCnt.setVisibility(userClubInfo.getUnreadFriendMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvFriendsUnreadMsgCnt.setText(userClubInfo.getUnreadFriendMsgCntTxt());
    }
}
