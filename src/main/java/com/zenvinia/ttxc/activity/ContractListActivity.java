/*
 * Displays a swipeable gallery of contract images whose URLs arrive in the string list extra
 * listPathImg. init builds the image options and finds the pager, indicator and background views,
 * and loadExtraData then passes the list to browsePhotos. browsePhotos creates one zoomable
 * PhotoView per URL and serves them to a ViewPager through an inline PagerAdapter. currentPos
 * tracks the page on screen, set by browsePhotos and updated by onPageSelected. Tapping a photo or
 * the back button leaves the screen.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.ContractAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultContractList;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContractListActivity extends DataLoadActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvTitle;
    private ListView contract_listview;
    private String takenId = "";
    private List<ResultContractList.Data.Items> list;
    private String title;
    private ContractAdapter contractAdapter;
    private Boolean isPdfContract;
    /**
     * Replaced by the extra's list in loadExtraData; the empty list remains only when no extras
     * arrive.
     */
    private List<String> listPathImg = new ArrayList<>();
    private List<String> contractUrl;
    private DisplayImageOptions photoOptions;
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    private View mParent;
    private View mBg;
    /**
     * Geometry Info of the pv_bg PhotoView, read once in initView and handed to browsePhotos,
     * which stores it as infoTo.
     */
    private Info info;
    private Info infoTo;
    private int currentPos;
    private Map<Integer, Info> infoMap;
    private PhotoView mPvBg;

    @Override
    protected void init() {
        // initView has to run before loadExtraData, because browsePhotos uses photoOptions,
        // mPhotoPager, mIndicator, mParent and info, which are all set there.
        initView();
        loadExtraData();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // With no extras browsePhotos is never called, so the pager gets no adapter and mParent
        // keeps its layout visibility.
        if (extras == null) {
            return;
        }
        listPathImg = extras.getStringArrayList("listPathImg");
        browsePhotos(listPathImg, 0, info);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.school_shop_tv_title);
        // 图片显示配置
        photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_image) // 加载中显示的图片
                .showImageForEmptyUri(R.mipmap.bg_default_image) // url为空时的图片
                .showImageOnFail(R.mipmap.bg_default_image) // 加载失败的图片
                .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        mPhotoPager = (ViewPager) this.findViewById(R.id.pager);
        // The page gap is 15 dp turned into pixels and truncated: at density 2.0 it is 30 px, and
        // at 1.5 it is 22 px.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        info = mPvBg.getInfo();

    }

    private void setListener() {
        int[] listenerViews = {
                R.id.btn_back
        };
        for (int view : listenerViews) {
            findViewById(view).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ENROLLMENT_CONTRACT_LIST:
            default:
                this.loadData(param);
                break;
        }
    }

    @Override
    protected void disposeResult(API api, String result) {
        // 数据为空处理
        if (result == null)
            return;
        switch (api) {
            case GET_ENROLLMENT_CONTRACT_LIST:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_contract_list;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Rebuilds the gallery from scratch: viewContainer is cleared first, so a second call replaces
     * the pages instead of adding to them. The list is iterated directly and its size drives
     * getCount, so it has to be non-null.
     */
    public void browsePhotos(final List<String> pProvinceList, int pCurrentPos, Info pInfo) {
        infoTo = pInfo;
        currentPos = pCurrentPos;
        viewContainer.clear();

        for (String contractUrl : pProvinceList) {
            PhotoView tmpPv = new PhotoView(this);
            tmpPv.setTag(contractUrl.toString());
            // Uses the shared options, so a missing or failing URL shows bg_default_image, and
            // loaded images are cached in memory and on disk as RGB_565.
            ImageLoaderUtil.display(this, contractUrl, tmpPv, photoOptions);
            tmpPv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tmpPv.enable();
            tmpPv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            viewContainer.add(tmpPv);
        }
        // Every page is one of the prebuilt PhotoViews. instantiateItem attaches the view at that
        // position and returns the view itself as the key, isViewFromObject matches it by
        // identity, and destroyItem only detaches it so it can be attached again later.
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pProvinceList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        // The chosen page is selected before the indicator is attached, and mParent is shown only
        // after the pager has its pages.
        mPhotoPager.setCurrentItem(pCurrentPos);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPos in step with the visible page as the user swipes.
        currentPos = position;
    }

}
