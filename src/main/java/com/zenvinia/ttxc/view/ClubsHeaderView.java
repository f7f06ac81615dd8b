/*
 * Builds a club header with three lists: the user's joined clubs, recommended clubs and a ranking,
 * each a NoScrollListView backed by its own ClubAdapter over a list this class owns. The
 * constructor inflates the layout, then wires views and listeners. Callers then push data through
 * setUserClubs, setRecommendedClubs and setClubRankList, which mutate the owned lists and notify
 * the adapters. Tapping any row opens ClubTopicsActivity for that club, the more button opens
 * ZoneClubsActivity, and the search button is forwarded to an OnSearchClickListener. After a join,
 * succeed2Join keeps the total count, the joined flag and the more button in step.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.neusmart.common.view.NoScrollListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.ClubTopicsActivity;
import com.zenvinia.ttxc.activity.ZoneClubsActivity;
import com.zenvinia.ttxc.adapter.ClubAdapter;
import com.zenvinia.ttxc.model.Club;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 俱乐部页面Header布局
 */
public class ClubsHeaderView extends LinearLayout implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Context from the constructor, used for inflation, for the adapters and for starting
	 * activities.
	 */
	private Context context;

	public ClubsHeaderView(Context context) {
		super(context);
		this.context = context;

		// init runs only after context is stored, because inflation and the adapters read it.
		init();
	}

	private void init() {
		inflate(context, R.layout.clubs_header_view, this);

		// initView must run before setListener, which attaches listeners to the list views that
		// initView looks up.
		initView();
		setListener();
	}

	private void initView() {
		// 已加入（最多达到3条）
		mUserClubList = new ArrayList<>();
		// Only succeed2Join keeps this list at three rows; setUserClubs copies whatever it is
		// given.
		mUserListView = (NoScrollListView) findViewById(R.id.clubs_user_list);
		mUserClubAdapter = new ClubAdapter(context, mUserClubList);
		mUserListView.setAdapter(mUserClubAdapter);
		btnMore = (IconFontTextView) findViewById(R.id.clubs_btn_more_user_clubs);

		// 推荐
		mRecommendedList = new ArrayList<>();
		mRecommendedListView = (NoScrollListView) findViewById(R.id.clubs_recommended_list);
		mRecommendedAdapter = new ClubAdapter(context, mRecommendedList);
		// The recommended and rank adapters are given a club type; the user adapter is given none
		// here.
		mRecommendedAdapter.setClubType(Club.Type.RECOMMENDED_CLUB);
		mRecommendedListView.setAdapter(mRecommendedAdapter);

		// 排行
		mRankList = new ArrayList<>();
		mRankListView = (NoScrollListView) findViewById(R.id.clubs_rank_list);
		mRankAdapter = new ClubAdapter(context, mRankList);
		mRankAdapter.setClubType(Club.Type.RANK_CLUB);
		mRankListView.setAdapter(mRankAdapter);
	}

	private void setListener() {
		// Both buttons route to onClick, which tells them apart by id.
		int[] viewIds = new int[]{R.id.clubs_btn_search, R.id.clubs_btn_more_user_clubs};
		for (int i = 0; i < viewIds.length; i++) {
			findViewById(viewIds[i]).setOnClickListener(this);
		}

		// All three lists share onItemClick, which picks the backing list by the parent's id.
		mUserListView.setOnItemClickListener(this);
		mRecommendedListView.setOnItemClickListener(this);
		mRankListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long clubId = 0;
		String clubName = "";
		// position indexes the list behind the tapped ListView, because each adapter was built
		// over that same list object.
		switch (parent.getId()) {
			// 我的俱乐部
			case R.id.clubs_user_list:
				clubId = mUserClubList.get(position).getSnsClubId();
				clubName = mUserClubList.get(position).getName();
				break;
			case R.id.clubs_recommended_list:
				clubId = mRecommendedList.get(position).getSnsClubId();
				clubName = mRecommendedList.get(position).getName();
				break;
			case R.id.clubs_rank_list:
				clubId = mRankList.get(position).getSnsClubId();
				clubName = mRankList.get(position).getName();
				break;
		}

		// The club id and name travel as the "club_id" and "club_name" extras.
		Intent intent = new Intent(context, ClubTopicsActivity.class);
		intent.putExtra("club_id", clubId);
		intent.putExtra("club_name", clubName);

		context.startActivity(intent);
	}

	/**
	 * 顶部 - 我的俱乐部
	 */
	private List<Club> mUserClubList;
	private ClubAdapter mUserClubAdapter;
	private NoScrollListView mUserListView;
	private IconFontTextView btnMore;
	/**
	 * Total number of joined clubs reported by the caller; it may exceed the rows shown and
	 * decides the more button.
	 */
	private int userTotalClubCnt = 0; // 用于显示《更多》按钮

	public void setUserClubs(List<Club> data, int userTotalClubCnt) {
		// The list is cleared and refilled in place rather than replaced, because the adapter
		// holds this same list object.
		mUserClubList.clear();

		if (data.size() > 0) {
			mUserClubList.addAll(data);
		}

		mUserClubAdapter.notifyDataSetChanged();

		this.userTotalClubCnt = userTotalClubCnt;
		refreshBtnMore();
	}

	/**
	 * 控制《更多》按钮显示/隐藏
	 */
	private void refreshBtnMore() {
		// Example: a total of 5 with 3 rows shown makes the button visible; a total of 3 with 3
		// rows hides it, and INVISIBLE keeps its space in the layout.
		btnMore.setVisibility(userTotalClubCnt > mUserClubList.size() ? VISIBLE : INVISIBLE);
	}

	/**
	 * 推荐俱乐部
	 */
	private List<Club> mRecommendedList;
	private ClubAdapter mRecommendedAdapter;
	private NoScrollListView mRecommendedListView;

	public void setRecommendedClubs(List<Club> data) {
		mRecommendedList.clear();
		if (data.size() > 0) {
			mRecommendedList.addAll(data);
		}
		mRecommendedAdapter.notifyDataSetChanged();
	}

	/**
	 * 排行列表
	 */
	private List<Club> mRankList;
	private ClubAdapter mRankAdapter;
	private NoScrollListView mRankListView;

	public void setClubRankList(List<Club> data, String takenId) {
		// An empty takenId starts the ranking over; any other value appends data after the rows
		// already shown.
		if (takenId.equals("")) {
			mRankList.clear();
		}

		if (data.size() > 0) {
			mRankList.addAll(data);
		}
		mRankAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		//更多事件
		switch (v.getId()) {
			case R.id.clubs_btn_more_user_clubs:
				Intent intent = new Intent(context, ZoneClubsActivity.class);
				intent.putExtra("user_id", F.mUser.getUserId());
				intent.putExtra("gender", F.mUser.getGender());
				context.startActivity(intent);
				break;
			case R.id.clubs_btn_search:
				// Search does nothing until setOnSearchClickListener has been called.
				if (listener != null) {
					listener.onSearchClick();
				}
				break;
		}
	}

	private OnSearchClickListener listener;

	public interface OnSearchClickListener {
		void onSearchClick();
	}

	public void setOnSearchClickListener(OnSearchClickListener listener) {
		this.listener = listener;
	}

	/**
	 * The same listener goes to the recommended and rank adapters; the user list adapter gets
	 * none.
	 */
	public void setOnClubJoinListener(ClubAdapter.OnClubJoinListener listener) {
		mRecommendedAdapter.setOnJoinClickListener(listener);
		mRankAdapter.setOnJoinClickListener(listener);
	}

	/**
	 * 加入俱乐部成功后，做相应的数据刷新
	 *
	 * @param clubType   俱乐部类型
	 * @param handledPos 发生变化的俱乐部在list中的对应下标
	 */
	public void succeed2Join(Club.Type clubType, final int handledPos) {
		// handledPos must index the list named by clubType. Example: with a total of 3 and 3 rows
		// shown, the count becomes 4, the more button appears, and the club is not added to the
		// full user list.
		userTotalClubCnt++;  //加入俱乐部成功，所属俱乐部总数自增1
		refreshBtnMore();

		switch (clubType) {
			case RECOMMENDED_CLUB:
				// The joined club is appended to the user list only while that list shows fewer
				// than three rows.
				if (mUserClubList.size() < 3) {
					mUserClubAdapter.add(mRecommendedList.get(handledPos));
				}

				// 设置当前用户已加入该俱乐部
				mRecommendedList.get(handledPos).setLoginUserJoined(true);
				// 显示/隐藏更多按钮
				refreshBtnMore();
				// Notifying lets the adapter redraw the row whose joined flag just changed.
				mRecommendedAdapter.notifyDataSetChanged();
				break;
			case RANK_CLUB:
				if (mUserClubList.size() < 3) {
					mUserClubAdapter.add(mRankList.get(handledPos));
				}

				// 设置当前用户已加入该俱乐部
				mRankList.get(handledPos).setLoginUserJoined(true);
				// 显示/隐藏更多按钮
				refreshBtnMore();
				mRankAdapter.notifyDataSetChanged();
				break;
		}

	}

}
