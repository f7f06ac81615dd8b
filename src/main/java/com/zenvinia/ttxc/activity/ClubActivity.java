/*
 * Hosts three tab fragments in one content frame and lays a full-screen photo pager over them. The
 * radio group drives switchContent, which hides the current fragment and either adds or shows the
 * chosen one, so each fragment is created once and then kept. browsePhotos, the IBrowsePhotos
 * entry point, fills the pager and opens the overlay. onPageSelected keeps currentPos and infoTo
 * on the visible photo, so closing by tap or by back animates toward that photo's Info. Location
 * results are converted, reverse-geocoded into static fields on F, and announced with a
 * RefreshLocation event.
 */
package com.zenvinia.ttxc.activity;

import android.location.Address;
import android.location.Location;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dlong.rep.dlocationmanager.DLocationTools;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.ClubsFragment;
import com.zenvinia.ttxc.fragment.MineFragment;
import com.zenvinia.ttxc.fragment.TopicFragment;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.RefreshLocation;
import com.zenvinia.ttxc.util.CoodinateCovertor;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.zenvinia.ttxc.util.LngLat;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClubActivity extends GetLocationActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, IBrowsePhotos {

    private RadioGroup rgTab;
    private RadioButton rbTopics, rbClubs, rbMine;
    private TopicFragment topicFragment;
    private ClubsFragment clubFragment;
    private MineFragment mineFragment;
    private Fragment currentFragment;
    /**
     * Both fades last 500 ms once initView has run; out fades the overlay background when the
     * photo browser closes.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1), out = new AlphaAnimation(1, 0);

    /**
     * Holds one PhotoView per photo of the last browsePhotos call, in the same order, so list
     * index equals pager position.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    private int currentPos;
    /**
     * Info of the photo on the visible page, taken from infoMap; the close animation runs toward
     * it.
     */
    private Info infoTo;
    /**
     * Keyed by photo index; browsePhotos and onPageSelected both look up the current position in
     * it.
     */
    private Map<Integer, Info> infoMap;
    /**
     * mParent is the photo overlay, whose visibility decides what back does; mBg is its
     * background, which fades out on close.
     */
    private View mParent, mBg;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_club;
    }

    @Override
    protected void init() {
        // initView must run first because setListener attaches to views that initView looks up.
        initView();
        setListener();
        initLocation();
    }

    private void initView() {
        rgTab = (RadioGroup) findViewById(R.id.club_rg_tab);
        rbTopics = (RadioButton) findViewById(R.id.club_rb_topics);
        rbClubs = (RadioButton) findViewById(R.id.club_rb_clubs);
        rbMine = (RadioButton) findViewById(R.id.club_rb_mine);

        topicFragment = new TopicFragment();
        clubFragment = new ClubsFragment();
        mineFragment = new MineFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored into the content frame after recreation are removed, so the three new
        // instances are the only ones the tabs switch between.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.club_content_frame) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.club_content_frame, topicFragment).commit();
        currentFragment = topicFragment;

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // Converts 15 dp to pixels, for example 15 × 3.0 density gives a 45 px gap between pages.
        mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    private void setListener() {
        // Each id listed here is routed to onClick.
        int[] ids = {R.id.club_btn_add};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        rgTab.setOnCheckedChangeListener(this);
        mIndicator.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.club_btn_add:
                switchActivity(PublishTopicActivity.class, null);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.club_rb_topics:
                switchContent(topicFragment);
                break;
            case R.id.club_rb_clubs:
                switchContent(clubFragment);
                break;
            case R.id.club_rb_mine:
                switchContent(mineFragment);
                break;
        }

        // The selected tab's label grows to 18 sp while the other two drop to 15 sp.
        rbTopics.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.club_rb_topics ? 18 : 15);
        rbClubs.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.club_rb_clubs ? 18 : 15);
        rbMine.setTextSize(TypedValue.COMPLEX_UNIT_SP, checkedId == R.id.club_rb_mine ? 18 : 15);
    }

    private void switchContent(Fragment to) {
        // Reselecting the visible fragment would hide it and then show it again, so it returns
        // early.
        if (currentFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first visit adds the fragment to the frame; later visits only show it, so it keeps
        // its state.
        if (!to.isAdded()) {
            transaction.hide(currentFragment).add(R.id.club_content_frame, to).commit();
        } else {
            transaction.hide(currentFragment).show(to).commit();
        }
        currentFragment = to;
    }

    @Override
    public void onBackPressed() {
        // While the photo overlay is up, back closes it with the same animation as a tap instead
        // of leaving the activity.
        if (mParent.isShown()) {
            mBg.startAnimation(out);
            // currentPos is set in browsePhotos and then kept up to date by onPageSelected.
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
    public void browsePhotos(final List<Photo> photos, int index, Map<Integer, Info> infoMap) {
        this.infoMap = infoMap;
        infoTo = infoMap.get(index);
        currentPos = index;
        // Old views are dropped so positions line up with the new photos list.
        viewContainer.clear();
        for (Photo photo : photos) {
            final PhotoView view = new PhotoView(this);
            view.enable();
            ImageLoaderUtil.display(this, photo.getUrl(), view);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Closing uses the infoTo field rather than this photo's own Info; onPageSelected
            // keeps that field on the current page.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // Only the photo that was opened plays the opening animation, starting from its Info in
        // infoMap; index must fall within photos.
        viewContainer.get(index).animaFrom(infoTo);
        mPhotoPager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The view itself serves as the page key, which is why isViewFromObject compares
                // by identity.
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

            @Override
            public int getCount() {
                return photos.size();
            }
        });
        // The pager is moved to the opened photo before the indicator is attached, so the
        // indicator starts on that page.
        mPhotoPager.setCurrentItem(index);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Follows the visible page so that back and tap close toward the photo now on screen.
        currentPos = position;
        infoTo = infoMap.get(position);
    }

    @Override
    protected void onReceiveLoc(Location result) {
        super.onReceiveLoc(result);
        // The converted pair fills F.latitude and F.longitude, while the address lookups below use
        // the raw reading.
        LngLat cElat = CoodinateCovertor.bd_encrypt(new LngLat(result.getLongitude(), result
                .getLatitude()));
        F.latitude = cElat.getLantitude();
        F.longitude = cElat.getLongitude();
        // The value saved as the province is the address's sub-locality. If getAddress returns null,
        // the province is stored as empty.
        Address address = DLocationTools.getAddress(
                getApplicationContext(), result.getLatitude(),
                result.getLongitude());
        F.lbsProvince = address == null ? "" : address.getSubLocality();
        F.lbsCity = DLocationTools.getLocality(
                getApplicationContext(), result.getLatitude(),
                result.getLongitude());
        F.location = DLocationTools.getStreet(
                getApplicationContext(), result.getLatitude(),
                result.getLongitude());
        // Posted after all F fields are set, so subscribers read a complete set of values.
        EventBus.getDefault().post(new RefreshLocation());
    }
}
