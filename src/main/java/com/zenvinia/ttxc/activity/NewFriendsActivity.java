/*
 * Lists incoming friend requests in a pull-to-refresh list and lets the user accept them. Requests
 * are paged with a cursor. takenId is empty for the first page and afterwards holds the value
 * returned by the last successful page, so refresh resets it and load-more reuses it. initParams
 * fills in the request for whichever API is being loaded, and disposeResult either merges a page
 * into the list or removes an accepted request. handledPos carries the accepted row from
 * onAgreeFriend to both of those methods.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.NewFriendsAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Friend;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetFriends;

import java.util.ArrayList;
import java.util.List;

public class NewFriendsActivity extends DataLoadActivity implements View.OnClickListener
		, NewFriendsAdapter.OnNewFriendActionListener, WaterDropListView.IWaterDropListViewListener {

	private WaterDropListView mFriendsListView;
	private NewFriendsAdapter friendsAdapter;
	private List<Friend> friendList;
	/**
	 * Paging cursor. While it is empty, the next response replaces the list instead of appending
	 * to it.
	 */
	private String takenId = "";
	private CircleProgressBar mCircleProgressBar;
	private int handledPos;

	@Override
	protected void init() {
		initView();
		setListener();

		loadData(API.GET_FRIEND_REQ_LIST, false);
	}

	private void initView() {
		friendList = new ArrayList<>();
		friendsAdapter = new NewFriendsAdapter(this, friendList);

		mFriendsListView = (WaterDropListView) findViewById(R.id.new_friends_listview);
		// Load-more stays off until a full page arrives.
		mFriendsListView.setPullLoadEnable(false);
		mFriendsListView.setAdapter(friendsAdapter);

		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.new_friends_progressbar);
	}

	private void setListener() {
		int[] viewIds = new int[]{
				R.id.new_friends_btn_back
		};
		for (int i = 0; i < viewIds.length; i++) {
			findViewById(viewIds[i]).setOnClickListener(this);
		}

		mFriendsListView.setWaterDropListViewListener(this);
		friendsAdapter.setOnNewFriendActionListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.new_friends_btn_back:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onRefresh() {
		takenId = "";
		loadData(API.GET_FRIEND_REQ_LIST, false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.GET_FRIEND_REQ_LIST, false);
	}

	@Override
	protected void initParams(MParam mParam) {
		switch (mParam.getApi()) {
			case GET_FRIEND_REQ_LIST:
				mParam.addParam("takenId", takenId);
				mParam.addParam("takeCount", 10);
				break;
			case AGREE_FRIEND:
				// Reads the user id of the row stored by onAgreeFriend.
				mParam.addParam("friendUserId", friendList.get(handledPos).getUserId());
				break;
		}
		loadData(mParam);
	}

	@Override
	protected void disposeResult(API mApi, String result) {
		// takenId is updated only after a successful page, so at this point it still shows whether
		// the request was a refresh or a load-more.
		if (takenId.equals("")) {
			mFriendsListView.stopRefresh();
		} else {
			mFriendsListView.stopLoadMore();
		}
		mCircleProgressBar.setVisibility(View.INVISIBLE);

		if (result == null)
			return;

		switch (mApi) {
			case GET_FRIEND_REQ_LIST:
				ResultGetFriends mResult = fromJson(result, ResultGetFriends.class);
				if (!mResult.isSuccess())
					return;
				friendsAdapter.notifyDataSetChanged();

				if (takenId.equals("")) {
					friendList.clear();
				}
				List<Friend> friends = mResult.getData().getFriends();
				if (friends.size() > 0) {
					friendList.addAll(friends);
				} else if (!takenId.equals("")) {
					showToast(R.string.no_more_data);
				}
				// The page size is 10. A full page of 10 enables load-more, and a short page, such
				// as 7 items, disables it.
				mFriendsListView.setPullLoadEnable(friends.size() == 10);
				friendsAdapter.notifyDataSetChanged();
				takenId = mResult.getData().getTakendId();
				break;
			case AGREE_FRIEND:
				Result agreeResult = fromJson(result, Result.class);
				// The server message is shown whether or not the accept succeeded, but the row is
				// removed only on success.
				showToast(agreeResult.getFriendlyMessage());
				if (!agreeResult.isSuccess())
					return;
				friendList.remove(handledPos);
				friendsAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onAgreeFriend(int pos) {
		// Stored before the request, so that initParams and disposeResult address the same row.
		handledPos = pos;
		loadData(API.AGREE_FRIEND, true);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_new_friends;
	}
}
