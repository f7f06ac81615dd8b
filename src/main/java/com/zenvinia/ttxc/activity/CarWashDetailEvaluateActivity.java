/*
 * Shows one commodity item under two tabs, details and evaluations, each held by a fragment in the
 * frame_car_wash container. initView reads the item from the "item" extra, hands it to both
 * fragments and leaves the detail tab visible and highlighted. Tab clicks recolour the two labels
 * and call switchContent. That method hides the visible fragment and shows or adds the chosen one,
 * with currentFragment tracking which is on screen.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.CarWashDetailFragment;
import com.zenvinia.ttxc.fragment.CommonEvaluatrFragment;
import com.zenvinia.ttxc.model.CommodityItem;

public class CarWashDetailEvaluateActivity extends DataLoadActivity
		implements View.OnClickListener {
	private TextView tv_detail;
	private TextView tv_evaluate;
	private CarWashDetailFragment carWashDetailFragment;
	private CommonEvaluatrFragment carWashEvaluateFragment;

	private Fragment currentFragment;

	private CommodityItem item;


	@Override
	protected int getLayoutResID() {
		return R.layout.activity_car_wash;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}

	private void initView() {
		// The launching intent must carry extras with a serializable "item"; both fragments depend
		// on it.
		item = (CommodityItem) getIntent().getExtras().getSerializable("item");
		tv_detail = (TextView) findViewById(R.id.tv_car_wash_detail);
		tv_evaluate = (TextView) findViewById(R.id.tv_car_wash_evaluate);

		// The selected tab is drawn in this yellow and the other in white; detail starts selected.
		tv_detail.setTextColor(Color.parseColor("#ffc300"));
		carWashDetailFragment = new CarWashDetailFragment();
		carWashEvaluateFragment = new CommonEvaluatrFragment();
		// A recreated activity keeps the fragments restored by the fragment manager, hands them the
		// item again and shows the detail fragment again to match the highlighted tab.
		for (Fragment restored : getSupportFragmentManager().getFragments()) {
			if (restored instanceof CarWashDetailFragment) carWashDetailFragment = (CarWashDetailFragment) restored;
			else if (restored instanceof CommonEvaluatrFragment) carWashEvaluateFragment = (CommonEvaluatrFragment) restored;
		}
		carWashDetailFragment.setItem(item);
		carWashEvaluateFragment.setItem(item);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// A fragment the manager restored is already added, so it is shown rather than added a
		// second time.
		if (!carWashDetailFragment.isAdded()) {
			transaction.add(R.id.frame_car_wash, carWashDetailFragment);
		} else {
			transaction.show(carWashDetailFragment);
		}
		// The evaluation fragment is added only on its first tab click; if restored, it is hidden
		// so that only the detail tab shows.
		if (carWashEvaluateFragment.isAdded()) {
			transaction.hide(carWashEvaluateFragment);
		}
		transaction.commit();
		currentFragment = carWashDetailFragment;
	}

	private void setListener() {
		int[] ids = { R.id.btn_back, R.id.tv_car_wash_detail, R.id.tv_car_wash_evaluate };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
		case R.id.tv_car_wash_detail:
			tv_detail.setTextColor(Color.parseColor("#ffc300"));
			tv_evaluate.setTextColor(Color.parseColor("#ffffff"));
			switchContent(carWashDetailFragment);
			break;
		case R.id.tv_car_wash_evaluate:
			tv_evaluate.setTextColor(Color.parseColor("#ffc300"));
			tv_detail.setTextColor(Color.parseColor("#ffffff"));
			switchContent(carWashEvaluateFragment);
			break;
		}
	}

	private void switchContent(Fragment toFragment) {
		// Clicking the tab that is already showing does nothing, because currentFragment equals
		// toFragment.
		if (currentFragment != null && toFragment != null && currentFragment != toFragment) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			if (!toFragment.isAdded()) { // 先判断是否被add过
				// The commit is allowed to run after state saving, so a click made at that moment
				// still switches tabs.
				transaction.hide(currentFragment).add(R.id.frame_car_wash, toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(currentFragment).show(toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
			}
			currentFragment = toFragment;
		}
	}
}
