/*
 * Shows a commodity item in two switchable fragments, a detail view and an evaluation list, and
 * overlays a full-screen photo browser. init reads the item and merchant category type from the
 * intent and hands them to the fragments, which may be restored ones. It also wires the tab and
 * back buttons, and switchContent hides the visible fragment and shows or adds the other.
 * browsePhotos, called through IBrowseImages, builds one zoomable view per image and pages them in
 * a ViewPager with a circle indicator, animating between the tapped thumbnail's Info and full
 * screen. onPageSelected keeps infoTo on the current page, so closing animates back to the
 * matching thumbnail.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.CarDetailFragment;
import com.zenvinia.ttxc.fragment.CommonEvaluatrFragment;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList.Data.Comments.Imgs;
import com.zenvinia.ttxc.util.IBrowseImages;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 详情与评价页面
 *
 */
public class DetailEvaluateActivity extends DataLoadActivity implements View.OnClickListener , ViewPager.OnPageChangeListener,IBrowseImages {

	/**
	 * This is the fragment now visible; switchContent hides it before showing the target.
	 */
	private Fragment currentFragment;
	private CarDetailFragment carDetailFragment;
	private CommonEvaluatrFragment carEvaluateFragment;
	private TextView tv_detail;
	private TextView tv_evaluate;
	private LinearLayout lv;
	private CommodityItem item;
	private int merchantCategoryType;

	/**
	 * Both fades last half a second; only out is started, on mBg when the browser closes.
	 */
	AlphaAnimation in = new AlphaAnimation(0f, 1f);
	AlphaAnimation out = new AlphaAnimation(1f, 0f);

	private ViewPager mPhotoPager;
	private CirclePageIndicator mIndicator;
	private View mParent, mBg;
	/**
	 * infoTo holds the Info of the selected page's thumbnail, the target of the closing animation.
	 */
	private Info infoTo;
	/**
	 * This holds the Info for each photo index, as supplied to browsePhotos.
	 */
	private Map<Integer, Info > infoMap;
	private int currentPos;
	/**
	 * These page views are rebuilt on each browsePhotos call, and the adapter hands them out by
	 * index instead of creating views.
	 */
	private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_detail_evaluate;
	}

	@Override
	protected void init() {
		initView();
		setListener();
	}
	
	private void initView() {
		tv_detail = (TextView)findViewById(R.id.webView_title);
		tv_evaluate = (TextView)findViewById(R.id.tv_evaluate);
		lv = (LinearLayout)findViewById(R.id.maintain_layout);
		
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry extras with a serializable "item"; a missing
		// merchantCategoryType reads as 0.
		item=(CommodityItem) bundle.getSerializable("item");
		merchantCategoryType = bundle.getInt("merchantCategoryType");
		
		carDetailFragment = new CarDetailFragment();
		carEvaluateFragment = new CommonEvaluatrFragment();
		// A recreated activity keeps the fragments restored by the fragment manager and hands them
		// the item again.
		for (Fragment restored : getSupportFragmentManager().getFragments()) {
			if (restored instanceof CarDetailFragment) carDetailFragment = (CarDetailFragment) restored;
			else if (restored instanceof CommonEvaluatrFragment) carEvaluateFragment = (CommonEvaluatrFragment) restored;
		}
		carDetailFragment.setItem(item);
		carDetailFragment.setMerchantCategoryType(merchantCategoryType);
		carEvaluateFragment.setItem(item);
		
		// The detail fragment is added first, unless it was restored, and currentFragment must
		// point at the one shown so switchContent knows what to hide.
		if (!carDetailFragment.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.detail_content_frame, carDetailFragment ).commit();
		}
		currentFragment = carEvaluateFragment.isAdded() && !carEvaluateFragment.isHidden() ? carEvaluateFragment : carDetailFragment;
		
		mPhotoPager = (ViewPager) findViewById(R.id.pager);
		// The 15 dp gap between pages is converted to pixels, e.g. 30 px at density 2.0.
		mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		in.setDuration(500);
		out.setDuration(500);
		mParent = findViewById(R.id.parent);
		mBg = findViewById(R.id.bg);
	}
	
	private void setListener() {
		int[] ids = new int[] { R.id.webView_title, R.id.tv_evaluate, R.id.back_up };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_up:
			onBackPressed();
			break;
		case R.id.webView_title:

			switchContent(carDetailFragment);
			break;
		case R.id.tv_evaluate:

			switchContent(carEvaluateFragment);

			break;
		}

	}
	
	private void switchContent(Fragment to) {
		// Nothing happens when either fragment is null or the target is already shown, so repeated
		// taps on the same tab start no transaction.
		if (null != currentFragment && null != to && currentFragment != to) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (!to.isAdded()) {
				// commitAllowingStateLoss avoids the exception a plain commit throws after
				// onSaveInstanceState, but then this switch may be lost when the activity is
				// restored.
				transaction.hide(currentFragment).add(R.id.detail_content_frame, to).commitAllowingStateLoss();
			} else {
				transaction.hide(currentFragment).show(to).commitAllowingStateLoss();
			}
			currentFragment = to;
		}
	}

	@Override
	public void browsePhotos(final List<Imgs> photos, final int position, final Map<Integer, Info> infoMap) {
		this.infoMap = infoMap;
		infoTo = infoMap.get(position);
		// Views from an earlier browse are dropped so indices line up with the new photo list.
		viewContainer.clear();
		for (final Imgs item : photos) {
			final PhotoView view = new PhotoView(this);
			view.enable();
			ImageLoaderUtil.display(this, item.getUrl(), view);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping any page fades the background and shrinks the view to the selected
					// page's Info, then hides the browser and shows the main layout again.
					mBg.startAnimation(out);
					view.animaTo(infoTo, new Runnable() {

						@Override
						public void run() {
							mParent.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
						}
					});
				}
			});
			viewContainer.add(view);
		}
		// Only the starting view animates in from its thumbnail.
		viewContainer.get(position).animaFrom(infoTo);
		mPhotoPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewContainer.get(position));
				return viewContainer.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// The adapter is set before the start page is selected and before the indicator is
		// attached, so both see the full page count.
		mPhotoPager.setCurrentItem(position);
		mIndicator.setViewPager(mPhotoPager);
		// the indicator owns the pager's listener, so page changes are forwarded through it
		mIndicator.setOnPageChangeListener(this);

		// The main layout stays hidden while the browser is shown; the close callback reverses
		// this.
		lv.setVisibility(View.GONE);
		mParent.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPageSelected(final int position) {
		this.currentPos = position;
		// For example, opening at index 0 and swiping to 2 sets infoTo to infoMap.get(2), so
		// closing animates to the third thumbnail.
		infoTo = this.infoMap.get(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

}
