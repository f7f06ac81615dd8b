/*
 * Wraps an auto-scrolling pager and a dot indicator in one layout that callers use as a carousel.
 * The constructor inflates the layout before it looks up either child. setAdapter must run before
 * startAutoScroll, so the pager has pages to cycle and the indicator is bound to it.
 */
package com.zenvinia.ttxc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.zenvinia.ttxc.R;
import com.viewpagerindicator.CirclePageIndicator;

public class AutoFlowView extends RelativeLayout{

	private AutoScrollViewPager viewPager;
	private CirclePageIndicator indicator;

	public AutoFlowView(Context context) {
		this(context,null);
	}

	public AutoFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout's children here, so the lookups in
		// init only find them after this call.
		inflate(context, R.layout.auto_flow_view, this);
		init();
	}

	private void init() {
		viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
		
		indicator = (CirclePageIndicator)findViewById(R.id.indicator);
	}
	
	public void setAdapter(PagerAdapter adapter){
		viewPager.setAdapter(adapter);
		// Binding comes after setAdapter because CirclePageIndicator will not accept a pager that
		// has no adapter.
		indicator.setViewPager(viewPager);
		viewPager.setInterval(3000);
		viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_NONE);
		viewPager.setBorderAnimation(false);
		viewPager.setOffscreenPageLimit(0);
	}

	/**
	 * Passing true hides the indicator with GONE, so it takes no layout space; false shows it
	 * again.
	 */
	public void setIndicator(boolean Gone){
		if(Gone)indicator.setVisibility(View.GONE);
		else indicator.setVisibility(View.VISIBLE);
	}

	
	public void startAutoScroll(){
		viewPager.startAutoScroll();
	}
	
	public void stopAutoScroll(){
		viewPager.stopAutoScroll();
	}
}
