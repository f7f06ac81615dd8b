/*
 * Shows the user's personal area: an avatar, name and member-number header, badge counts for
 * clubs, topics, interaction messages and friend messages, and a list of topic-plate options the
 * user can pick from. Each onResume repaints the header from F.mUser and, when logged in, requests
 * GET_USER_CLUB_INFO; initParams adds the parameters each API needs, and disposeResult turns the
 * JSON reply into badge counts and options. Tapping an option stores its value in configValue and
 * sends CONFIG_TOPIC_PLATE; a successful reply applies that same field to the adapter. The
 * fragment is on EventBus from onCreate to onDestroy, so a ReFreshMsgEvent reloads the counts, and
 * each club-info result is posted back on the bus.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollListView;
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
import com.zenvinia.ttxc.model.ReFreshMsgEvent;
import com.zenvinia.ttxc.model.TopicPlateConfig;
import com.zenvinia.ttxc.model.UserClubInfo;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetUserClubInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyZoneFragment extends DataLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView mTvName;
    private TextView mTvMemberNum;
    private RoundedImageView mImgAvatar;
    private DisplayImageOptions options;
    private TextView mTvTotalTopicsCnt;
    private TextView mTvTotalClubsCnt;
    private TextView mTvInteractionUnreadMsgCnt;
    private TextView mTvFriendsUnreadMsgCnt;
    private NoScrollListView mConfigOptionsListView;
    private TextView orderMsgCnt;
    private ConfigOptionsAdapter configOptionsAdapter;
    private List<ConfigOption> configOptionList;

    /**
     * Value of the last tapped option, starting at 1. It is read twice: when the
     * CONFIG_TOPIC_PLATE request is built and again when its successful reply is applied.
     */
    private int configValue = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_zone;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // The default avatar covers three cases: loading, an empty URI and a failed load. RGB_565
        // stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves avatar memory
        // and drops transparency.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mImgAvatar = (RoundedImageView) findViewById(R.id.iv_user_avatar);
        mTvName = (TextView) findViewById(R.id.tv_user_name);
        mTvMemberNum = (TextView) findViewById(R.id.tv_user_member_num);
        mTvTotalClubsCnt = (TextView) findViewById(R.id.mine_tv_total_clubs_cnt);
        mTvTotalTopicsCnt = (TextView) findViewById(R.id.mine_tv_total_topics_cnt);
        mTvInteractionUnreadMsgCnt = (TextView) findViewById(R.id.mine_tv_interaction_unread_msg_cnt);
        mTvFriendsUnreadMsgCnt = (TextView) findViewById(R.id.mine_tv_friends_unread_msg_cnt);


        // setConfigOptions clears and refills this same list instance, the one handed to the
        // adapter here, rather than assigning a new list.
        configOptionList = new ArrayList<>();
        mConfigOptionsListView = (NoScrollListView) findViewById(R.id.mine_config_options_listview);
        configOptionsAdapter = new ConfigOptionsAdapter(mContext, configOptionList);
        mConfigOptionsListView.setAdapter(configOptionsAdapter);
        // With focus off, the list cannot take focus away from the surrounding layout.
        mConfigOptionsListView.setFocusable(false);
    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.mine_rl_my_clubs,
                R.id.mine_rl_my_topics,
                R.id.person_info,
                R.id.my_friends,
                R.id.mine_rl_my_interaction,

        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        mConfigOptionsListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A logged-out user is sent to LoginActivity from every button, before any F.mUser data is
        // read.
        if (!F.isLogin()) {
            switchActivity(LoginActivity.class, null);
            return;
        }

        // For an id not in the switch, target stays null and nothing starts. The profile,
        // interaction and friends screens get an empty bundle.
        Class target = null;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.mine_rl_my_clubs:
                target = ZoneClubsActivity.class;
                // The clubs and topics screens are given the current user's id and gender.
                bundle.putLong("user_id", F.mUser.getUserId());
                bundle.putInt("gender", F.mUser.getGender());
                break;
            case R.id.mine_rl_my_topics:
                target = ZoneTopicsActivity.class;
                bundle.putLong("user_id", F.mUser.getUserId());
                bundle.putInt("gender", F.mUser.getGender());
                break;
            case R.id.person_info:
                target = MyProfileActivity.class;
                break;
            case R.id.mine_rl_my_interaction:
                target = MyInteractionActivity.class;
                break;
            case R.id.my_friends:
                target = MyFriendsActivity.class;
                break;
        }

        if (target != null) {
            switchActivity(target, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is refreshed on every resume, so it reflects any change to F.mUser made while
        // another screen was in front.
        ImageLoaderUtil.display(mContext, F.mUser.getAvatar(), mImgAvatar, options);
        mTvName.setText(F.mUser.getName());
        // The member number is shown only when logged in; otherwise the text is set to empty.
        mTvMemberNum.setText(F.isLogin() ? (F.mUser.getMemberNum() + "") : "");
        // A logged-in user gets fresh counts. Otherwise an AuthTokenInvalidEvent is posted for
        // other subscribers, and the badges keep their old state.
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
        // Adds one parameter for each known API, then passes the param to loadData(param) to send.
        // Any other API goes out with no extra parameters.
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
    protected void disposeResult(API api, String json) {
        // A null reply means there is nothing to parse, so the badges and options keep their
        // previous values.
        if (json == null) {
            return;
        }

        switch (api) {
            case GET_USER_CLUB_INFO:
                ResultGetUserClubInfo result1 = fromJson(json, ResultGetUserClubInfo.class);
                if (!result1.isSuccess()) {
                    return;
                }

                // The counts are applied before the options. A failed result stops at the
                // isSuccess check and changes neither.
                setUnreadMsgCnt(result1.getData());

                setConfigOptions(result1.getData().getTopicPlateConfig());
                break;

            case CONFIG_TOPIC_PLATE:
                Result result2 = fromJson(json, Result.class);
                if (!result2.isSuccess()) {
                    return;
                }
                // The adapter learns the new value only on success. On failure it keeps showing
                // the previous choice, even though configValue already holds the tapped value.
                configOptionsAdapter.setConfigValue(configValue);
                break;
        }
    }

    private void setConfigOptions(TopicPlateConfig topicPlateConfig) {
        configOptionList.clear();
        List<ConfigOption> configOptions = topicPlateConfig.getConfigOptions();
        // An empty option list leaves configOptionList cleared. The configured value is still
        // passed on.
        if (configOptions.size() > 0) {
            configOptionList.addAll(configOptions);
        }
        configOptionsAdapter.setConfigValue(topicPlateConfig.getConfigValue());
    }

    private void setUnreadMsgCnt(UserClubInfo userClubInfo) {
        // Reposts the UserClubInfo so other EventBus subscribers see the same counts.
        EventBus.getDefault().post(userClubInfo);
        // A badge with a count of 0 is made INVISIBLE rather than GONE, so it keeps its layout
        // space. The displayed text comes from the separate ...Txt getters, not from the numbers.
        mTvTotalClubsCnt.setVisibility(userClubInfo.getUserTotalClubCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvTotalClubsCnt.setText(userClubInfo.getUserTotalClubCntTxt());
        mTvTotalTopicsCnt.setVisibility(userClubInfo.getTotalTopicCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvTotalTopicsCnt.setText(userClubInfo.getTotalTopicCntTxt());
        mTvInteractionUnreadMsgCnt.setVisibility(userClubInfo.getUnreadInteractionMsgCnt() > 0? View.VISIBLE : View.INVISIBLE);
        mTvInteractionUnreadMsgCnt.setText(userClubInfo.getUnreadInteractionMsgCntTxt());
        mTvFriendsUnreadMsgCnt.setVisibility(userClubInfo.getUnreadFriendMsgCnt() > 0? View.VISIBLE : View.INVISIBLE);
        mTvFriendsUnreadMsgCnt.setText(userClubInfo.getUnreadFriendMsgCntTxt());
    }

    /**
     * Under EventBus's onEventMainThread naming, this runs on the main thread for every posted
     * ReFreshMsgEvent and reloads the club info.
     */
    public void onEventMainThread(ReFreshMsgEvent reFreshMsgEvent) {
        loadData(API.GET_USER_CLUB_INFO, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so events are received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes configOptionList, the list the adapter displays, so the tapped
        // row's value is the one sent.
        configValue = configOptionList.get(position).getValue();
        loadData(API.CONFIG_TOPIC_PLATE, false);
    }
}
