/*
 * Shows an appointment's details on a screen with two tabs, a detail fragment and an evaluation
 * fragment that share one container, plus a full-screen photo viewer laid over the page. initView
 * reads the plan, order SKU id and time range from the intent extras, hands them to both fragments
 * and shows the detail tab first. onClick swaps tabs through switchContent, which tracks the
 * visible fragment in currentFragment. browsePhotos builds one PhotoView per image, opens the
 * pager at the tapped index and animates that photo out of its thumbnail's Info. onPageSelected
 * keeps infoTo on the shown page, so tapping a photo animates it back to the matching thumbnail
 * before the overlay is hidden.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Color;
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
import com.zenvinia.ttxc.fragment.AppointmentDetailFragment;
import com.zenvinia.ttxc.fragment.AppointmentEvaluateFragment;
import com.zenvinia.ttxc.model.AppointmentEvaluateModel;
import com.zenvinia.ttxc.model.IBroImages;
import com.zenvinia.ttxc.model.LadderLesson;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewTestamentDetailActivity extends DataLoadActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener,IBroImages {
    private AppointmentDetailFragment appointmentDetailFragment;
    private AppointmentEvaluateFragment appointmentEvaluateFragment;
    /**
     * Fragment now shown in frame_maintain; switchContent hides it before showing another, and
     * compares against it to ignore a tap on the open tab.
     */
    private Fragment currentFragment;
    private TextView tv_maintain,service_explain;
    private CirclePageIndicator mIndicator;
    private LinearLayout lv;
    private View mBg, mParent;
    private ViewPager mPhotoPager;
    AlphaAnimation in = new AlphaAnimation(0,1);
    AlphaAnimation out = new AlphaAnimation(1,0);
    /**
     * Thumbnail geometry the open photo animates back to when tapped; browsePhotos sets it to the
     * tapped position and onPageSelected replaces it on every page change.
     */
    private Info infoTo;
    /**
     * Thumbnail Info keyed by pager position, as handed in by browsePhotos; null until the first
     * browsePhotos call.
     */
    private Map<Integer, Info> infoMap;
    private int currentPos;
    private LadderLesson handledPlan;
    private int merchantOrderSkuId;
    private String startTime,endTime;

    /**
     * One PhotoView per photo of the current browse, indexed like the pager pages; cleared and
     * refilled on every browsePhotos call.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();
    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        tv_maintain = (TextView) findViewById(R.id.tv_maintain);
        service_explain = (TextView) findViewById(R.id.service_explain);
        tv_maintain.setTextColor(Color.parseColor("#ffc300"));
        lv=(LinearLayout) findViewById(R.id.maintain_layout);
        // getExtras() must return a bundle here, or the getSerializable call throws a
        // NullPointerException; a missing merchantOrderSkuId reads as 0 and missing strings as
        // null.
        Bundle bundle=getIntent().getExtras();
        handledPlan=(LadderLesson)bundle.getSerializable("handledPlan");
        merchantOrderSkuId=bundle.getInt("merchantOrderSkuId");
        startTime=bundle.getString("startTime");
        endTime=bundle.getString("endTime");
        appointmentDetailFragment = new AppointmentDetailFragment();
        appointmentEvaluateFragment = new AppointmentEvaluateFragment();
        // A recreated activity keeps the fragments restored by the fragment manager; they get their
        // data again below, and the detail tab is shown again to match the highlighted tab.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof AppointmentDetailFragment) appointmentDetailFragment = (AppointmentDetailFragment) restored;
            else if (restored instanceof AppointmentEvaluateFragment) appointmentEvaluateFragment = (AppointmentEvaluateFragment) restored;
        }
        appointmentEvaluateFragment.setAppointmentEvaluateFragment(handledPlan,merchantOrderSkuId);
        appointmentDetailFragment.setAppointmentDetailFragment(handledPlan,merchantOrderSkuId,startTime,endTime);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A newly created detail fragment is added to the container; a restored one may have been
        // left hidden, so it is shown instead.
        if (!appointmentDetailFragment.isAdded()) {
            transaction.add(R.id.frame_maintain, appointmentDetailFragment);
        } else {
            transaction.show(appointmentDetailFragment);
        }
        // Only an evaluation fragment that is already attached needs hiding; a new one stays
        // detached until its tab is first picked.
        if (appointmentEvaluateFragment.isAdded()) {
            transaction.hide(appointmentEvaluateFragment);
        }
        transaction.commit();
        currentFragment = appointmentDetailFragment;
        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        float density = getResources().getDisplayMetrics().density;
        // A 15 dp gap between photo pages converted to pixels; with a density of 2.0 it is 30 px.
        mPhotoPager.setPageMargin((int) (15 * density));
        mPhotoPager.addOnPageChangeListener(this);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Both fades last 500 ms; out is started on the backdrop when an open photo is tapped.
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    private void setListener() {
        int[] ids = new int[]{
            R.id.btn_back,R.id.service_explain, R.id.tv_maintain
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Does nothing for a null target or for the tab already shown. A target not yet attached is
     * added to frame_maintain, an attached one is shown, and the old one is hidden either way;
     * commitAllowingStateLoss lets a tap that arrives after the state was saved go through without
     * an exception.
     */
    private void switchContent(Fragment to) {
        if (currentFragment == null || to == null || currentFragment == to)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(currentFragment).add(R.id.frame_maintain, to).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(to).commitAllowingStateLoss();
        }
        currentFragment = to;

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_maintain:
                // The tab colors are set before switching, so the highlight follows the tap even
                // when switchContent returns early.
                tv_maintain.setTextColor(Color.parseColor("#ffc300"));
                service_explain.setTextColor(Color.parseColor("#ffffff"));
                switchContent(appointmentDetailFragment);
                break;
            case R.id.service_explain:
                service_explain.setTextColor(Color.parseColor("#ffc300"));
                tv_maintain.setTextColor(Color.parseColor("#ffffff"));
                switchContent(appointmentEvaluateFragment);
                break;
        }
    }

    /**
     * pos must be a valid index into photos, since viewContainer.get(pos) is read before the
     * adapter exists, and infoMap needs an entry for every position the user can swipe to.
     */
    @Override
    public void browsePhotos(final List<AppointmentEvaluateModel.Imgs> photos, int pos, Map<Integer, Info> infoMap) {

        this.infoMap = infoMap;
        this.infoTo = infoMap.get(pos);
        viewContainer.clear();
        for(AppointmentEvaluateModel.Imgs i:photos) {
            final PhotoView view = new PhotoView(this);
            view.enable();

            ImageLoaderUtil.display(this, i.getUrl(), view);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // On tap the backdrop fades out and the photo shrinks to infoTo, the thumbnail of the
            // page now shown rather than the one first tapped; only when that animation ends is
            // the overlay hidden and the main layout shown again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // The tapped photo grows out of its thumbnail; for example, tapping the third image gives
        // pos 2, so it animates from infoMap.get(2).
        viewContainer.get(pos).animaFrom(infoTo);
        // Pages come from the prebuilt viewContainer instead of being created on demand, so
        // instantiateItem attaches the stored view and destroyItem only detaches it; the views are
        // kept until the next browsePhotos.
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
        mPhotoPager.setCurrentItem(pos);
        mIndicator.setViewPager(mPhotoPager);
        lv.setVisibility(View.GONE);
        mParent.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps infoTo on the visible page; opening at index 2 and swiping to index 0 makes the next
     * tap animate back to infoMap.get(0).
     */
    @Override
    public void onPageSelected(int position) {
        currentPos = position;
        infoTo = infoMap.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_maintain_detail;
    }
}
