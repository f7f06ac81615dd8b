/*
 * Shows the reconsideration result of an accident repair: the result and its remark as text, plus
 * a single-row strip of result photos that can be tapped to open a full-screen pager. init binds
 * the views, reads the serialized Data extra and fills the views, and only then attaches
 * listeners, because the indicator and pager fields are assigned in initView. Tapping a thumbnail
 * calls browsePhotos, which builds one PhotoView per image path, shows them in a ViewPager with a
 * circle indicator and reveals the overlay. Tapping a page fades the background and animates the
 * photo back before hiding the overlay.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairDetailPhotoAdapter;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 复议结果
 */
public class RepairReasonForReconsiderationResultActivity extends DataLoadActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String title = "复议结果";

    @BindView(R.id.tv_recorded)
    TextView tvRecorded;
    @BindView(R.id.et_repair_accident_detail)
    TextView etRepairAccidentDetail;
    @BindView(R.id.horizontal_scrollView)
    NoScrollGridView horizontalScrollView;

    private TextView tv_title;

    /**
     * Image paths shown both in the thumbnail strip and in the pager; the adapter holds this same
     * list, so filling it and calling notifyDataSetChanged updates the strip.
     */
    private List<String> listPathImg = new ArrayList<>();
    private RepairDetailPhotoAdapter photoAdapter;

    private DisplayImageOptions photoOptions;
    private ViewPager       mPhotoPager;
    private CirclePageIndicator mIndicator;
    private View            mParent;
    private View            mBg;
    private PhotoView       mPvBg;
    /**
     * Position info of the placeholder PhotoView, read once in initView and passed as the target
     * that each enlarged photo animates back to when it is closed.
     */
    private Info            info;
    private Info            infoTo;
    /**
     * Index of the page being viewed, set when the viewer opens and kept current through
     * onPageSelected.
     */
    private int             currentPos;
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);

    private ResultGetAccidentDetail.Data data;

    @Override
    protected void init() {
        // Views must be bound before initView writes to them, and loadExtraData must run before
        // initView, which reads data.
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
    }

    /**
     * 加载传递过来的数据
     */
    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        data = (ResultGetAccidentDetail.Data) extras.getSerializable("Data");
    }

    /**
     * 设置监听器们
     */
    private void setListener() {
        for (int id : new int[] {R.id.accident_btn_back}) {
            findViewById(id).setOnClickListener(this);
        }

        // mIndicator is only assigned in initView, so this step depends on initView having run
        // first.
        mIndicator.setOnPageChangeListener(this);
        horizontalScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 browsePhotos(listPathImg, position, info);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(""+title);

        // Concatenating with an empty string turns a null value into the text null rather than
        // failing.
        tvRecorded.setText("" + data.getReconsiderationResult());
        etRepairAccidentDetail.setText("" + data.getReconsiderationResultRemark());

        photoAdapter = new RepairDetailPhotoAdapter(this, listPathImg);
        horizontalScrollView.setAdapter(photoAdapter);

        // Skipped when there are no images, which leaves the grid at its layout width with an
        // empty list.
        if (data.getReconsiderationResultImgs() != null && data.getReconsiderationResultImgs().size() != 0) {
            changeUiForPhoto();
        }


        photoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A 15 dp gap between pages; at density 2.0 that is 30 px.
        int pageMargin = (int) (15 * dm.density);
        mPhotoPager.setPageMargin(pageMargin);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_zoom_in_imgs);
        mBg = findViewById(R.id.iv_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_bg);
        info = mPvBg.getInfo();

    }

    /**
     * Copies the image paths into the shared list and lays the grid out as one row: with 3 images
     * at density 2.0 the grid is 84*3*2 = 504 px wide with 160 px columns, and the column count
     * equals the image count so nothing wraps. photoAdapter must already exist, which initView
     * ensures.
     */
    private void changeUiForPhoto() {
        listPathImg.addAll(data.getReconsiderationResultImgs());
        int size = listPathImg.size();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float mDensity = metrics.density;
        int allWidth = (int) (84 * size * mDensity);
        int itemWidth = (int) (80 * mDensity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        horizontalScrollView.setLayoutParams(params);
        horizontalScrollView.setColumnWidth(itemWidth);
        horizontalScrollView.setHorizontalSpacing(1);
        horizontalScrollView.setStretchMode(GridView.NO_STRETCH);
        horizontalScrollView.setNumColumns(size);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.accident_btn_back:
            onBackPressed();
            break;
        }

    }

    /**
     * 图片缩放
     * @param uris    当前展示的图片地址的列表
     * @param cur     当前展示的图片的位置
     * @param from    当前图片的坐标信息，用于退场动画
     */
    public void browsePhotos(final List<String> uris, int cur, Info from) {
        infoTo = from;
        currentPos = cur;
        //准备要展示的PhotoView
        viewContainer.clear();
        for (final String uri : uris) {
            final PhotoView view = new PhotoView(this);
            view.setTag(uri.toString());
            ImageLoaderUtil.display(this, uri, view, photoOptions);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.enable();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing fades the background while the photo shrinks back to infoTo; the
                    // overlay is hidden only once that animation finishes.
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
        //给ViewPager设置Adapter
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return uris.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built up front, so instantiateItem only attaches the prepared view and
                // returns it as its own key, which isViewFromObject compares by identity.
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

        mPhotoPager.setCurrentItem(cur);
        mIndicator.setViewPager(mPhotoPager);
        mParent.setVisibility(View.VISIBLE);
    }

    private ArrayList<PhotoView> viewContainer = new ArrayList<>();

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        // Page changes reach here through the indicator, which was given this activity as its page
        // change listener.
        currentPos = position;
    }

    @Override public void onPageScrollStateChanged(int state) {

    }



    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_reason_reconsideration_result;
    }
}
