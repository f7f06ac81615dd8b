/*
 * Inflates the engagement-dated layout without attaching it to the container, since the fragment
 * manager attaches it; the class holds no state or logic.
 */
package com.zenvinia.ttxc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvinia.ttxc.R;

public class EngagementDatedFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_engagement_dated,
				container, false);
		return view;
	}

}
