package com.zenvinia.ttxc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.PublishTopicActivity;
import com.zenvinia.ttxc.activity.PublishTopicVideoActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MenuPopwindowBean;
import com.zenvinia.ttxc.model.ReFreshMsgEvent;
import com.zenvinia.ttxc.model.SwitchToMyZoneFragmentEvent;
import com.zenvinia.ttxc.model.UserClubInfo;
import com.zenvinia.ttxc.result.ResultGetInitData;
import com.zenvinia.ttxc.view.MenuPopwindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Community tab host: it switches among topics, clubs and the user's zone, sends users who are not
 * logged in to the login screen, and shows the unread message badge.
 */
public class CommunityFragment extends DataLoadFragment
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgTab;
	private RadioButton rbTopics;
	private RadioButton rbClubs;
	private RadioButton rbMine;
	private TextView tvNewMsgFlag;

	private Fragment currentFragment;

	private ClubsFragment clubFragment;
	private MineFragment mineFragment;

	private TopicFragment topicFragment;

	private TextView community_btn_add;
	private OnSetRadioGroupVisibilityListener listener;

	private MenuPopwindow pw;
	private MyZoneFragment myZoneFragment;
	//是否跳转到我的，用于登录后跳转;
	private boolean isGotoMyZone = false;
	//用于记录进入我的之前的checkid;
	int currentId = R.id.community_rb_topics;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_community;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void initView() {
		rgTab = (RadioGroup) findViewById(R.id.community_rg_tab);
		rbTopics = (RadioButton) findViewById(R.id.community_rb_topics);
		rbClubs = (RadioButton) findViewById(R.id.community_rb_clubs);
		rbMine = (RadioButton) findViewById(R.id.community_rb_mine);

		tvNewMsgFlag = (TextView) findViewById(R.id.community_mine_new_msg_flag);
		community_btn_add = (TextView) findViewById(R.id.community_btn_add);
		initMenu();
		topicFragment = new TopicFragment();
		clubFragment = new ClubsFragment();
		mineFragment = new MineFragment();
		myZoneFragment = new MyZoneFragment();

		// commitAllowingStateLoss lets the transaction go through even after the state has been
		// saved, at the cost that this change may not survive a restore.
		getChildFragmentManager().beginTransaction().add(R.id.community_content_frame,topicFragment).commitAllowingStateLoss();
		currentFragment = topicFragment;
	}

	private void setListener() {
		int[] ids = new int[] {
				R.id.community_btn_add
		};

		for (int i = 0; i < ids.length; i++)
			findViewById(ids[i]).setOnClickListener(this);

		rgTab.setOnCheckedChangeListener(this);
		// listener is passed on as it is when setListener runs, so a listener set after init never
		// reaches topicFragment.
		topicFragment.setOnSetRadioGroupVisibilityListener(listener);
		rbMine.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.community_btn_add:
				StatService.onEvent(getActivity(),"sns_add_topic","发表话题",1);
				//未登陆
				if(!F.isLogin()){
					switchActivity(LoginActivity.class,null);
				}else{
				pw.showPopupWindow(community_btn_add);
				}
				break;
		}
	}

	private void initMenu() {
		int[] iconRes = new int[] {
				R.mipmap.menu_icon,
				R.mipmap.menu_video
		};

		String[] texts = new String[] {
				"发布图片/文字",
				"发布视频"
		};

		List<MenuPopwindowBean> beanList = new ArrayList<>();

		// The loop runs over both arrays by index, so iconRes and texts must each hold at least 2
		// entries.
		for (int i = 0; i < 2; i++) {
			MenuPopwindowBean bean = new MenuPopwindowBean();
			bean.setIcon(iconRes[i]);
			bean.setText(texts[i]);
			beanList.add(bean);
		}

		pw = new MenuPopwindow(getActivity(),beanList);
		pw.setOnItemClick(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pw.dismiss();

				switch (position){
					case 0:
						switchActivity(PublishTopicActivity.class,null);
						break;
					case 1:
						switchActivity(PublishTopicVideoActivity.class,null);
						break;
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 21 is the login launched from the "mine" tab; a successful login opens that
		// tab.
		if(resultCode== android.app.Activity.RESULT_OK &&requestCode == 21){
			rbMine.setChecked(true);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId){
			case R.id.community_rb_topics:
				StatService.onEvent(getActivity(),"sns_switch_topic_tab","切换到话题",1);
				switchContent(topicFragment);
				setTital(R.id.community_rb_topics);
				currentId = R.id.community_rb_topics;
				break;

			case R.id.community_rb_clubs:
				StatService.onEvent(getActivity(),"sns_switch_club_tab","切换到社区",1);
				switchContent(clubFragment);
				setTital(R.id.community_rb_clubs);
				currentId = R.id.community_rb_clubs;
				break;
			case R.id.community_rb_mine:
				StatService.onEvent(getActivity(),"sns_switch_mine","切换到我的",1);
				if(F.isLogin()){
					switchContent(myZoneFragment);
					setTital(R.id.community_rb_mine);
				}else{
					// The flag lets onResume open "mine" once the user comes back logged in, even
					// if the result callback is not delivered.
					isGotoMyZone = true;
					switchActivityForResult(LoginActivity.class,21,null);
					// Checking the previous tab again fires onCheckedChanged for it, which
					// restores the earlier content and title styling.
					rgTab.check(currentId);
				}

				break;
		}
	}

	private void setTital(int R_id){
		// The selected tab is shown at 18sp in black; the others are shown at 15sp in white_40.
		rbTopics.setTextSize(TypedValue.COMPLEX_UNIT_SP, R_id == R.id.community_rb_topics ? 18 : 15);
		rbClubs.setTextSize(TypedValue.COMPLEX_UNIT_SP, R_id == R.id.community_rb_clubs ? 18 : 15);
		rbMine.setTextSize(TypedValue.COMPLEX_UNIT_SP, R_id == R.id.community_rb_mine ? 18 : 15);
		rbTopics.setTextColor(getResources().getColor(R_id == R.id.community_rb_topics?R.color.black:R.color.white_40));
		rbClubs.setTextColor(getResources().getColor(R_id == R.id.community_rb_clubs?R.color.black:R.color.white_40));
		rbMine.setTextColor(getResources().getColor(R_id == R.id.community_rb_mine?R.color.black:R.color.white_40));
	}

	private void switchContent(Fragment fragment) {
		// Nothing happens when the target is already visible. Fragments are added on first use and
		// only hidden and shown after that, so each tab keeps its state.
		if (currentFragment != null && fragment != null && currentFragment != fragment) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

			if (!fragment.isAdded())
				transaction.hide(currentFragment).add(R.id.community_content_frame, fragment).commitAllowingStateLoss();
			else
				transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();

			currentFragment = fragment;
		}
	}

	public interface OnSetRadioGroupVisibilityListener {
		void OnSetRadioGroupVisibility(boolean visibility, MainFragment.OnReplyLayoutActionListener listener);
	}

	public void setOnSetRadioGroupVisibilityListener(OnSetRadioGroupVisibilityListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {

		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String json) {
		if (json == null) {
			return;
		}

		switch (api) {
			case GET_INIT_DATA:
				ResultGetInitData result = fromJson(json, ResultGetInitData.class);

				if (!result.isSuccess())
					return;

				// Stores the init data globally, updates the badge, and then notifies other
				// subscribers to refresh their message counts.
				F.initData = result.getData();
				tvNewMsgFlag.setVisibility(F.initData.getUnreadTotalMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
				tvNewMsgFlag.setText(F.initData.getUnreadTotalMsgCntTxt());
				EventBus.getDefault().post(new ReFreshMsgEvent());
				break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so the onEventMainThread handlers
		// receive events for the whole life of the fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unread counts are fetched again each time the fragment resumes.
		loadData(API.GET_INIT_DATA,false);

		// The flag is cleared before the tab is checked, so the switch to "mine" after login
		// happens only once.
		if(F.isLogin()&&isGotoMyZone){
			isGotoMyZone = false;
			rgTab.check(R.id.community_rb_mine);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(UserClubInfo info) {
		if(info!=null){
			// The badge shows the sum of interaction and friend unread counts and is hidden when
			// that sum is 0.
			tvNewMsgFlag.setVisibility(info.getUnreadInteractionMsgCnt()+info.getUnreadFriendMsgCnt()>0?View.VISIBLE:View.INVISIBLE);
			tvNewMsgFlag.setText(""+(info.getUnreadInteractionMsgCnt()+info.getUnreadFriendMsgCnt()));
		}
	}

	public void onEventMainThread(SwitchToMyZoneFragmentEvent event){
		rbMine.setChecked(true);
	}

	@Override
	protected void onRefreshContent() {
		loadData(API.GET_INIT_DATA,false);
	}
}
