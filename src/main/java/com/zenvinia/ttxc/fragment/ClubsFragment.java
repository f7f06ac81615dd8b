/*
 * Holds the club list and club search panels in one child container and swaps between them. A
 * search tap on the list shows the search panel, and cancel on the search panel shows the list
 * again. Only the visible panel is tracked in currentFragment.
 */
package com.zenvinia.ttxc.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.ClubsHeaderView;

public class ClubsFragment extends DataLoadFragment
		implements
		View.OnClickListener,
		ClubsHeaderView.OnSearchClickListener,
		ClubSearchFragment.OnCancelClickListener {

	private Fragment currentFragment;
	private ClubListFragment clubListFragment;
	private ClubSearchFragment clubSearchFragment;

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_clubs;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void initView() {
		clubListFragment = new ClubListFragment();
		clubSearchFragment = new ClubSearchFragment();

		// The list is the only child added at start and becomes the current one.
		getChildFragmentManager().beginTransaction().add(R.id.clubs_content_frame,clubListFragment).commit();
		currentFragment = clubListFragment;
	}

	private void setListener() {
		// Listeners are set on the fragment objects directly, so they are ready before either
		// fragment is attached.
		clubListFragment.setOnSearchClickListener(this);
		clubSearchFragment.setOnCancelClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void switchContent(Fragment fragment) {
		// Nothing happens for a null target or when the target is already showing.
		if (currentFragment != null && fragment != null && currentFragment != fragment) {
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

			// The search panel is added on its first switch and only shown afterwards, so a hidden
			// panel keeps its view and results.
			if (!fragment.isAdded())
				transaction.hide(currentFragment).add(R.id.clubs_content_frame, fragment).commit();
			else
				transaction.hide(currentFragment).show(fragment).commit();

			currentFragment = fragment;
		}
	}

	@Override
	public void onSearchClick() {
		switchContent(clubSearchFragment);
	}

	@Override
	public void onCancelSearch() {
		switchContent(clubListFragment);
	}
}
