/*
 * A club search panel. Each edit of the input resets the paging cursor and asks for the first page
 * of matches, and later pages come from the list's load-more pull. initParams puts the keywords,
 * cursor and a page size of 10 on a search request, or the chosen club id on a join request.
 * disposeResult then replaces or extends the club list, stores the reply's next cursor and
 * switches paging on or off. A join tap stores the row position and club id in fields, which
 * initParams and disposeResult read later.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.ClubTopicsActivity;
import com.zenvinia.ttxc.adapter.ClubAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Club;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetClubs;

import java.util.ArrayList;
import java.util.List;

public class ClubSearchFragment extends DataLoadFragment implements
		View.OnClickListener,
		WaterDropListView.IWaterDropListViewListener,
		ClubAdapter.OnClubJoinListener,
		TextWatcher,
		AdapterView.OnItemClickListener {

	private EditText etInput;
	private WaterDropListView mClubsListView;
	private ClubAdapter clubAdapter;

	private List<Club> clubList;

	/**
	 * keywords is sent as "key". takenId is the paging cursor taken from the last search reply;
	 * while it is empty, the next search asks for the first page and its result replaces the list.
	 */
	private String keywords = "";
	private String takenId = "";

	private OnCancelClickListener listener;

	/**
	 * Set by onClubJoinClick just before the join request: initParams sends snsClubId, and
	 * disposeResult marks the club at index handledPos as joined.
	 */
	private int handledPos;
	private long snsClubId;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_club_search;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void initView() {
		etInput = (EditText) findViewById(R.id.club_search_et_input);
		clubList = new ArrayList<>();
		mClubsListView = (WaterDropListView) findViewById(R.id.club_search_listview);
		clubAdapter = new ClubAdapter(mContext, clubList);
		mClubsListView.setAdapter(clubAdapter);
		// Both pulls stay off until a search reply arrives, and disposeResult then turns them on.
		mClubsListView.setPullRefreshEnable(false);
		mClubsListView.setPullLoadEnable(false);
	}

	private void setListener() {
		int[] ids = new int[]{
				R.id.club_search_btn_cancel
		};

		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}

		mClubsListView.setWaterDropListViewListener(this);
		mClubsListView.setOnItemClickListener(this);
		clubAdapter.setOnJoinClickListener(this);
		etInput.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden only while some view of the activity has focus.
		if(getActivity().getCurrentFocus()!=null)
			hideSoftInput();

		switch (v.getId()) {
			case R.id.club_search_btn_cancel:
				if(listener!=null)
					listener.onCancelSearch();

				// Clearing the input is an edit like any other, so afterTextChanged also runs and
				// sends a search with empty keywords.
				etInput.setText("");
				clubList.clear();
				clubAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every keystroke starts a fresh first-page search; initParams cancels the searches still
		// pending.
		takenId = "";
		keywords = s.toString();
		loadData(API.SEARCH_CLUBS,false);
	}


	@Override
	public void onRefresh() {
		// A refresh clears the cursor so the reply replaces the list. onLoadMore keeps the cursor,
		// so its reply is appended.
		takenId = "";
		loadData(API.SEARCH_CLUBS,false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.SEARCH_CLUBS,false);
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
			case SEARCH_CLUBS:
				// A reply does not say which search it answers, so a new search cancels the older
				// ones still in flight; only the latest one reaches disposeResult.
				F.cancelRequests(API.SEARCH_CLUBS);
				param.addParam("key",keywords);
				param.addParam("takenId",takenId);
				// This page size of 10 matches the full-page check in disposeResult.
				param.addParam("takeCount",10);
				break;
			case JOIN_CLUB:
				param.addParam("snsClubId",snsClubId);
				break;
		}

		// With its parameters filled in, the request is handed on to loadData.
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String json) {
		// An empty cursor means a first-page request, so the refresh indicator needs stopping.
		// The load-more indicator is always stopped: a load-more that a newer search cancelled
		// gets no reply of its own.
		if(takenId.equals(""))
			mClubsListView.stopRefresh();
		mClubsListView.stopLoadMore();

		// With no reply body, only the indicators above are stopped, and the list and cursor stay
		// as they were.
		if (json == null) {
			return;
		}

		switch (api) {
			case SEARCH_CLUBS:
				ResultGetClubs result = fromJson(json, ResultGetClubs.class);

				if (!result.isSuccess())
					return;

				List<Club> clubs = result.getData().getClubs();

				// Example: with the cursor "" and 10 clubs returned, the list is replaced and the
				// cursor becomes the server's value; the next load-more then appends its clubs to
				// those 10.
				if (takenId.equals(""))
					clubList.clear();

				if (clubs.size() > 0) {
					clubList.addAll(clubs);
				}

				clubAdapter.notifyDataSetChanged();

				// The cursor changes only after the clear decision above, which must still see the
				// old cursor.
				takenId = result.getData().getTakenId();

				mClubsListView.setPullRefreshEnable(true);
				// Load-more stays on only while the last page returned exactly 10 clubs, which is
				// one full page of takeCount 10; a shorter page means no more results remain.
				mClubsListView.setPullLoadEnable(clubs.size()== 10 ? true : false);
				break;
			case JOIN_CLUB:
				Result res = fromJson(json,Result.class);

				// The server's message is shown whether the join succeeded or failed.
				showToast(res.getFriendlyMessage());

				if(!res.isSuccess())
					return;

				// handledPos is the list index the adapter passed with the join tap.
				clubList.get(handledPos).setLoginUserJoined(true);
				clubAdapter.notifyDataSetChanged();
				break;
		}

	}

	@Override
	public void onClubJoinClick(Club.Type clubType, int handledPos, long snsClubId) {
		this.handledPos = handledPos;
		this.snsClubId = snsClubId;
		loadData(API.JOIN_CLUB,true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item positions run one ahead of clubList, so position 1 maps to index 0.
		Club club = clubList.get(position-1);
		long club_id = club.getSnsClubId();
		String name = club.getName();
		Intent intent = new Intent(mContext,ClubTopicsActivity.class);

		// ClubTopicsActivity receives the club's id and name under these extra keys.
		intent.putExtra("club_id",club_id);
		intent.putExtra("club_name",name);
		mContext.startActivity(intent);
	}

	/**
	 * Implemented by the parent so it can switch back to the club list on cancel.
	 */
	public interface OnCancelClickListener {
		void onCancelSearch();
	}

	public void setOnCancelClickListener(OnCancelClickListener listener) {
		this.listener = listener;
	}
}
