/*
 * Runs the user's personal screen: on each resume it fills avatar, name and member number from
 * F.mUser, then fetches GET_USER_CLUB_INFO if logged in or posts AuthTokenInvalidEvent on EventBus
 * if not. The club-info response drives the count badges and the topic plate option list, and is
 * also re-posted on EventBus. Tapping a row opens the matching activity, or LoginActivity when
 * logged out. Tapping an option stores its value in configValue, sends CONFIG_TOPIC_PLATE with it,
 * and applies it to the adapter only once the server reports success.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollListView;
import com.neusmart.common.view.pulltozoomview.PullToZoomScrollViewEx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MyFriendsActivity;
import com.zenvinia.ttxc.activity.MyInteractionActivity;
import com.zenvinia.ttxc.activity.MyProfileActivity;
import com.zenvinia.ttxc.activity.ZoneClubsActivity;
import com.zenvinia.ttxc.activity.ZoneTopicsActivity;
import com.zenvinia.ttxc.adapter.ConfigOptionsAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.AuthTokenInvalidEvent;
import com.zenvinia.ttxc.model.ConfigOption;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.TopicPlateConfig;
import com.zenvinia.ttxc.model.UserClubInfo;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUserClubInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends DataLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private CustomShapeImageView mImgAvatar;
    private TextView mTvName, mTvMemberNum, mTvTotalClubsCnt,
            mTvTotalTopicsCnt, mTvInteractionUnreadMsgCnt, mTvFriendsUnreadMsgCnt;
    private NoScrollListView mConfigOptionsListView;
    private List<ConfigOption> configOptionList;
    private ConfigOptionsAdapter configOptionsAdapter;
    /**
     * Value of the option last tapped; onItemClick sets it before every CONFIG_TOPIC_PLATE
     * request, and it is read when building that request and again when its result arrives.
     */
    private int configValue = 1;
    private DisplayImageOptions options;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // The default avatar covers loading, empty URI and failure. RGB_565 stores 2 bytes per
        // pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        final PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) mContentView.findViewById(R.id.mine_scroll_view);
        // Each view is inflated with no parent and attached later by the pull-to-zoom view as
        // header, zoom and scroll content.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.mine_head_view, null, false);
        View zoomView = LayoutInflater.from(mContext).inflate(R.layout.mine_zoom_view, null, false);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.mine_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

        mImgAvatar = (CustomShapeImageView) findViewById(R.id.mine_img_avatar);
        mTvName = (TextView) findViewById(R.id.mine_tv_name);
        mTvMemberNum = (TextView) findViewById(R.id.mine_tv_member_num);
        mTvTotalClubsCnt = (TextView) findViewById(R.id.mine_tv_total_clubs_cnt);
        mTvTotalTopicsCnt = (TextView) findViewById(R.id.mine_tv_total_topics_cnt);
        mTvInteractionUnreadMsgCnt = (TextView) findViewById(R.id.mine_tv_interaction_unread_msg_cnt);
        mTvFriendsUnreadMsgCnt = (TextView) findViewById(R.id.mine_tv_friends_unread_msg_cnt);

        configOptionList = new ArrayList<>();
        mConfigOptionsListView = (NoScrollListView) findViewById(R.id.mine_config_options_listview);
        configOptionsAdapter = new ConfigOptionsAdapter(mContext, configOptionList);
        mConfigOptionsListView.setAdapter(configOptionsAdapter);
        // Keeps the embedded list from taking focus inside the scroll view.
        mConfigOptionsListView.setFocusable(false);

    }

    private void setListener() {
        // All five rows share onClick, which tells them apart by id.
        int[] ids = {R.id.mine_rl_my_clubs, R.id.mine_rl_my_topics, R.id.mine_rl_my_interaction,
                R.id.mine_rl_my_friends, R.id.mine_rl_my_profile};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mConfigOptionsListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every row needs a login; logged-out taps go to LoginActivity with no extras.
        if (!F.isLogin()) {
            switchActivity(LoginActivity.class, null);
            return;
        }

        Bundle bundle = new Bundle();
        // For an id not handled below, c stays null and nothing is launched.
        Class c = null;

        switch (v.getId()) {
            // The clubs and topics screens receive user id and gender; friends, interaction and
            // profile get an empty bundle.
            case R.id.mine_rl_my_clubs:
                bundle.putLong("user_id", F.mUser.getUserId());
                bundle.putInt("gender", F.mUser.getGender());
                c = ZoneClubsActivity.class;
                break;
            case R.id.mine_rl_my_friends:
                c = MyFriendsActivity.class;
                break;
            case R.id.mine_rl_my_interaction:
                c = MyInteractionActivity.class;
                break;
            case R.id.mine_rl_my_profile:
                c = MyProfileActivity.class;
                break;
            case R.id.mine_rl_my_topics:
                bundle.putLong("user_id", F.mUser.getUserId());
                bundle.putInt("gender", F.mUser.getGender());
                c = ZoneTopicsActivity.class;
                break;
        }
        if (c != null)
            switchActivity(c, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume so changes made on other screens show when the user returns;
        // these fields are filled even when logged out.
        ImageLoaderUtil.display(mContext, F.mUser.getAvatar(), mImgAvatar,options);

        mTvName.setText(F.mUser.getName());
        // A member number of 0 shows as empty text; e.g. 1024 shows "1024".
        mTvMemberNum.setText(F.mUser.getMemberNum() == 0 ? "" : F.mUser.getMemberNum() + "");

        if (F.isLogin()) {
            loadData(API.GET_USER_CLUB_INFO, false);
        } else {
            EventBus.getDefault().post(new AuthTokenInvalidEvent());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initParams(MParam param) {
        // Adds the fields for each API before passing the param on: user id for club info, the
        // tapped option value for the topic plate setting.
        switch (param.getApi()) {
            case GET_USER_CLUB_INFO:
                param.addParam("userId", F.mUser.getUserId());
                break;
            case CONFIG_TOPIC_PLATE:
                param.addParam("configValue", configValue);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // A null response is ignored, leaving the screen as it was.
        if (response == null)
            return;
        switch (api) {
            case GET_USER_CLUB_INFO:
                ResultGetUserClubInfo info = fromJson(response, ResultGetUserClubInfo.class);
                // A failed club-info result is dropped silently, leaving the previous badges and
                // options.
                if (!info.isSuccess())
                    return;
                setUnreadMsgCnt(info.getData());
                setConfigOptions(info.getData().getTopicPlateConfig());
                break;
            case CONFIG_TOPIC_PLATE:
                Result r = fromJson(response, Result.class);
                // The server's message is shown whether the change succeeded or failed.
                showToast(r.getFriendlyMessage());
                if (!r.isSuccess())
                    return;
                // The adapter moves to the new value only after the server accepts it, so the
                // shown selection follows the server.
                configOptionsAdapter.setConfigValue(configValue);
                break;
        }
    }

    private void setConfigOptions(TopicPlateConfig topicPlateConfig) {
        // Options are replaced, not appended; an empty list from the server leaves the list empty.
        // The selected value comes from the server, not from configValue.
        configOptionList.clear();
        List<ConfigOption> options = topicPlateConfig.getConfigOptions();
        if (options.size() > 0)
            configOptionList.addAll(options);
        configOptionsAdapter.setConfigValue(topicPlateConfig.getConfigValue());
    }

    private void setUnreadMsgCnt(UserClubInfo data) {
        // The whole UserClubInfo goes to EventBus subscribers before the badges here are updated.
        EventBus.getDefault().post(data);

        // Each badge shows only for a count above 0; INVISIBLE keeps its space in the layout. The
        // shown text comes from the server's preformatted Txt field, not the number.
        mTvTotalClubsCnt.setVisibility(data.getUserTotalClubCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvTotalClubsCnt.setText(data.getUserTotalClubCntTxt());

        mTvTotalTopicsCnt.setVisibility(data.getTotalTopicCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvTotalTopicsCnt.setText(data.getTotalTopicCntTxt());

        mTvInteractionUnreadMsgCnt.setVisibility(data.getUnreadInteractionMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvInteractionUnreadMsgCnt.setText(data.getUnreadInteractionMsgCntTxt());

        mTvFriendsUnreadMsgCnt.setVisibility(data.getUnreadFriendMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvFriendsUnreadMsgCnt.setText(data.getUnreadFriendMsgCntTxt());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes configOptionList, which setConfigOptions filled from the last club-info
        // response.
        configValue = configOptionList.get(position).getValue();
        loadData(API.CONFIG_TOPIC_PLATE, true);
    }
}
