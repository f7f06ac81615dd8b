/*
 * Shows two tabs in one frame, a maintenance fragment and a service fragment, switched by tapping
 * their titles, plus a full-screen photo viewer overlay for comment images. init builds the views
 * and wires the three click targets. initView reuses any fragments the FragmentManager already
 * holds under their tags, and switchContent hides the current fragment and then shows or adds the
 * chosen one. browsePhotos fills the pager with one PhotoView per image and animates the chosen
 * one in from its thumbnail. onPageSelected, photo clicks and onBackPressed share currentPos and
 * infoTo to animate the current photo back before the overlay hides.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.MaintainFragment;
import com.zenvinia.ttxc.fragment.MaintainServiceFragment;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;
import com.zenvinia.ttxc.util.IBrowseImages;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 维修保养
 */

public class MaintianActivity extends DataLoadActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, IBrowseImages {
    private MaintainFragment maintainFragment;
    private MaintainServiceFragment maintainServiceFragment;

    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);

    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    private View mParent;
    private Map<Integer, Info> infoMap;
    private int currentPos;
    private View mBg;
    private Info infoTo;
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();

    private TextView tv_maintain;
    private TextView service_explain;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    /**
     * The fragment now shown in frame_maintain; switchContent hides it on each switch and then
     * replaces this reference.
     */
    private Fragment currentFragment;

    private void initView() {
        tv_maintain = (TextView) findViewById(R.id.tv_maintain);
        service_explain = (TextView) findViewById(R.id.service_explain);

        // The selected tab's title is drawn in #85D0F4 and the other in white; the maintenance tab
        // starts selected.
        tv_maintain.setTextColor(Color.parseColor("#85D0F4"));
        FragmentManager fm = getSupportFragmentManager();
        // Looking fragments up by tag lets a recreated activity reuse the ones the FragmentManager
        // restored instead of adding duplicates.
        maintainFragment = (MaintainFragment) fm.findFragmentByTag("maintain");
        maintainServiceFragment = (MaintainServiceFragment) fm.findFragmentByTag("service");
        if (maintainServiceFragment == null) {
            // The service fragment is only created here; it is added to the frame on the first
            // switch to it, under the tag "service".
            maintainServiceFragment = new MaintainServiceFragment();
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (maintainFragment == null) {
            maintainFragment = new MaintainFragment();
            ft.add(R.id.frame_maintain, maintainFragment, "maintain");
        } else {
            ft.show(maintainFragment);
        }
        // A restored service fragment is hidden so that only the maintenance fragment shows at
        // start.
        if (maintainServiceFragment.isAdded()) {
            ft.hide(maintainServiceFragment);
        }
        ft.commit();
        currentFragment = maintainFragment;

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        // The pager reports page changes here, so currentPos and infoTo follow the visible photo.
        mPhotoPager.addOnPageChangeListener(this);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_maintain;
    }

    private void setListener() {
        int[] ids = {R.id.tv_maintain, R.id.service_explain, R.id.btn_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_maintain:
                tv_maintain.setTextColor(Color.parseColor("#85D0F4"));
                service_explain.setTextColor(Color.parseColor("#ffffff"));
                switchContent(maintainFragment);
                break;
            case R.id.service_explain:
                service_explain.setTextColor(Color.parseColor("#85D0F4"));
                tv_maintain.setTextColor(Color.parseColor("#ffffff"));
                switchContent(maintainServiceFragment);

                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void switchContent(Fragment to) {
        // Switching to the fragment already shown, or with either side null, does nothing.
        if ((currentFragment == null) || (to == null) || (currentFragment == to)) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!to.isAdded()) {
            // initView already adds or shows maintainFragment, so in this class only
            // maintainServiceFragment reaches this add, which is why it uses the tag "service".
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved.
            ft.hide(currentFragment).add(R.id.frame_maintain, to, "service").commitAllowingStateLoss();
        } else {
            ft.hide(currentFragment).show(to).commitAllowingStateLoss();
        }
        currentFragment = to;
    }


    @Override
    public void onBackPressed() {
        // An open photo overlay closes with the animation back to its thumbnail; otherwise back
        // behaves as usual. btn_back also routes here.
        if (mParent.isShown()) {
            mBg.startAnimation(out);
            viewContainer.get(currentPos).animaTo(infoTo, new Runnable() {
                @Override
                public void run() {
                    mParent.setVisibility(View.GONE);
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void browsePhotos(final List<ResultTenancyEvaluationList.Data.Comments.Imgs> photos, int pos, Map<Integer, Info> map) {
        infoMap = map;
        // infoMap is read here and in onPageSelected without a null check, so callers must pass a
        // non-null map.
        infoTo = infoMap.get(pos);
        currentPos = pos;
        viewContainer.clear();
        for (ResultTenancyEvaluationList.Data.Comments.Imgs photo : photos) {
            final PhotoView view = new PhotoView(this);
            view.enable();
            ImageLoaderUtil.display(this, photo.getUrl(), view);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mBg.startAnimation(out);
                    view.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                        }
                    });
                }
            });
            viewContainer.add(view);
        }
        // The chosen photo starts animating from its thumbnail's Info before the pager is filled
        // and the overlay is shown.
        viewContainer.get(pos).animaFrom(infoTo);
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
        // Opens at pos, binds the indicator once the adapter is set, and then reveals the overlay.
        mPhotoPager.setCurrentItem(pos);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Keeps the photo that back or a click animates home in step with the page now shown.
        currentPos = pos;
        infoTo = infoMap.get(pos);
    }
}
