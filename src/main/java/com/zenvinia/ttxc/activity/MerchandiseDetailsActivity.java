/*
 * Shows one product with a details tab and a reviews tab, and overlays a full-screen photo pager
 * when a review image is opened. The launching extras pick the details fragment (room-style for
 * order types 2 and 3) and are passed to both fragments. Tab changes go through switchContent,
 * which hides the current fragment and shows or adds the target under a tag, so fragments restored
 * after recreation are found and reused in initView. browsePhotos builds one PhotoView per image,
 * hides the main layout and shows the pager; tapping any photo reverses that.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.MerchandiseDetailsFragment;
import com.zenvinia.ttxc.fragment.MerchandiseEvaluateFragment;
import com.zenvinia.ttxc.fragment.RoomDetailsFragment;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;
import com.zenvinia.ttxc.util.IBrowseImages;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 显示商品详情
 */
public class MerchandiseDetailsActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,ViewPager.OnPageChangeListener,IBrowseImages {

    /**
     * The tab group's checked-change events are the only trigger for switching between the two
     * fragments.
     */
    private RadioGroup rgTab;
    private  RadioButton rbDetails;
    private RadioButton rbAssessments;
    //当前显示的Fragment
    private Fragment currentFragment;
    //缓存Fragment
    private Fragment detailsFragment;

    /**
     * Kept as the concrete type, so a restored fragment is reused only after an instanceof check.
     */
    private MerchandiseEvaluateFragment evaluateFragment;

    /**添加到购物车*/
    private TextView merchandise_btn_to_shopping_cart;
    //商品ID
    private String goodsId;
    //商家ID
    private int merchantId;
    //商品类型
    private int merchantOrderType;

    public String getGoodsId() {
        return goodsId;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_merchandise_details;
    }

    @Override
    protected void init(){
        loadExtraData();
        initView();
        setListener();
    }

    /**
     * With no extras, goodsId stays null and both ints stay 0, so initView picks
     * MerchandiseDetailsFragment and keeps the cart button visible.
     */
    private void loadExtraData() {
        Bundle params = getIntent().getExtras();
        if(params == null) return;
        goodsId= params.getString("goods_id");
        merchantId = params.getInt("merchantId");
        merchantOrderType = params.getInt("merchant_order_type");
    }

    private void initView() {
        lv = (LinearLayout) findViewById(R.id.maintain_layout);
        merchandise_btn_to_shopping_cart= (TextView) findViewById(R.id.merchandise_btn_to_shopping_cart);
        rgTab = (RadioGroup) findViewById(R.id.merchandise_details_rg_tab);
        rbDetails = (RadioButton) findViewById(R.id.merchandise_rb_details);
        rbAssessments = (RadioButton) findViewById(R.id.merchandise_rb_assessment);

        // Order types 2 and 3 get the room layout; INVISIBLE hides the cart button but keeps its
        // space in the layout.
        if(merchantOrderType == 3 || merchantOrderType == 2){
            detailsFragment = new RoomDetailsFragment();
            merchandise_btn_to_shopping_cart.setVisibility(View.INVISIBLE);
        } else {
            detailsFragment = new MerchandiseDetailsFragment();
        }

        //通过获取Activity的参数，将数据传给detailsFragment做处理
        Bundle b = getIntent().getExtras();
        // Both fragments get the same extras bundle as their arguments.
        detailsFragment.setArguments(b);


        evaluateFragment = new MerchandiseEvaluateFragment();
        evaluateFragment.setArguments(b);
        // After recreation the fragment manager already holds the tagged fragments, so the new
        // instances above are dropped and the live ones are used instead, which avoids stacking a
        // second details fragment over the restored one.
        Fragment restoredDetails = getSupportFragmentManager().findFragmentByTag("details");
        if(restoredDetails != null){
            detailsFragment = restoredDetails;
            Fragment restoredEvaluate = getSupportFragmentManager().findFragmentByTag("evaluate");
            if(restoredEvaluate instanceof MerchandiseEvaluateFragment) evaluateFragment = (MerchandiseEvaluateFragment) restoredEvaluate;
            // Reviews count as current only if they were added and are not hidden; otherwise
            // details are assumed to be showing.
            currentFragment = evaluateFragment.isAdded() && !evaluateFragment.isHidden() ? evaluateFragment : detailsFragment;
        } else {
            // Only details are added up front; the reviews fragment is added lazily by
            // switchContent on its first selection.
            getSupportFragmentManager().beginTransaction().add(R.id.merchandise_content_frame, detailsFragment, "details").commit();
            currentFragment = detailsFragment;
        }

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // For example, a density of 2.0 gives a 30-pixel gap between photo pages.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // Both fades last 500 ms; out runs on the background when the photo overlay is closed.
        in.setDuration(500);
        out.setDuration(500);

        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    private void setListener() {
        rgTab.setOnCheckedChangeListener(this);
        int [] ids = {R.id.setting_btn_back,R.id.merchandise_btn_to_shopping_cart};

    for(int i:ids)
        findViewById(i).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.merchandise_btn_to_shopping_cart://跳转到添加购物车界面
                switchActivity(MyShoppingCartActivity.class, null);
                break;
            case R.id.setting_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.merchandise_rb_details:
                switchContent(detailsFragment);
                break;
            case R.id.merchandise_rb_assessment:
                switchContent(evaluateFragment);
                break;
        }
    }

    /**
     * Swaps the visible fragment by hiding rather than removing, so each fragment keeps its state
     * between tab changes.
     */
    private void switchContent(Fragment to){

        // Re-selecting the current tab, or a null fragment, does nothing, so no empty transaction
        // is committed.
        if(currentFragment==null||to==null||currentFragment==to){
            return;
        }
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        if(!to.isAdded()){//如果to没被添加
            // The tag is what lets initView find this fragment again after recreation.
            fragmentTransaction.hide(currentFragment).add(R.id.merchandise_content_frame,to,to==detailsFragment?"details":"evaluate").commit();
        }else {
            fragmentTransaction.hide(currentFragment).show(to).commit();
        }
        currentFragment=to;
    }

    private LinearLayout lv;
    private Map<Integer, Info> infoMap;
    private View mParent;
    private View mBg;
    private CirclePageIndicator mIndicator;
    private ViewPager mPhotoPager;

    @Override
    public void browsePhotos(final List<ResultTenancyEvaluationList.Data.Comments.Imgs> list, int tag, Map<Integer, Info> infoMap) {
        this.infoMap = infoMap;
        // infoTo holds the tapped thumbnail's position info, and the zoom animation starts from
        // it.
        this.infoTo = infoMap.get(tag);

        // Cleared first so views from an earlier call are not mixed into this image set.
        viewContainer.clear();
        for (ResultTenancyEvaluationList.Data.Comments.Imgs info : list) {
            PhotoView photoView = new PhotoView(this);
            photoView.enable();
            ImageLoaderUtil.display(this, info.getUrl(), photoView);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any photo closes the overlay and shows the main layout again.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);
                    mParent.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }
            });
            viewContainer.add(photoView);
        }

        viewContainer.get(tag).animaFrom(infoTo);
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page shows a prebuilt view; destroyItem removes it from the container so it
                // has no parent when it is added again later.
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
        // The current item is set before the indicator is bound, so the indicator starts on the
        // tapped image.
        mPhotoPager.setCurrentItem(tag);
        mIndicator.setViewPager(mPhotoPager);
        lv.setVisibility(View.GONE);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps infoTo pointing at the selected page's entry in infoMap.
        currentPos = i;
        infoTo = infoMap.get(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private Info infoTo;
    private int currentPos;

    AlphaAnimation in = new AlphaAnimation(0,1);
    AlphaAnimation out = new AlphaAnimation(1,0);
    /**
     * One PhotoView per image, in list order, so a pager position indexes directly into it.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
}
