/*
 * Shows a goods item's reviews in a paged list and opens their photos in a full-screen pager. The
 * goods id comes from the fragment arguments. POST_GOODS_COMMENT_FETCH is sent on start, on
 * pull-to-refresh and on load-more, with takenId as the server's cursor, and disposeResult
 * replaces or extends the list depending on that cursor. When the adapter reports a tapped photo,
 * browsePhotos builds one PhotoView per image of that review and shows them in the overlay pager,
 * starting at the tapped one. Tapping a photo fades the background and animates the photo back to
 * info, then hides the overlay.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.TenancyEvaluateAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList;
import com.zenvinia.ttxc.result.ResultTenancyEvaluationList.Data.Comments;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TenancyEvaluationFragment extends DataLoadFragment implements
        View.OnClickListener, WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener,
        ViewPager.OnPageChangeListener, TenancyEvaluateAdapter.OnEvaluatePhotoListener {

    private WaterDropListView mTenancyEvaluateListView;
    private CircleProgressBar mCircleProgressBar;
    private TenancyEvaluateAdapter mTenancyEvaluateAdapter;
    private List<Comments> mTenancyEvaluateList;
    private DisplayImageOptions photoOptions;

    private int gridIndex;
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    private PhotoView mPvBg;

    /**
     * Paging cursor: when empty, the next fetch is for a first page and its reply replaces the
     * list.
     */
    private String takenId = "";
    private int currentPos;
    private int goodsId;

    /**
     * Half-second fades (durations set in initView); out runs on the overlay background when a
     * photo is closed.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);

    private Info info;//点击控件位置信息
    private Info infoTo;//点击控件被关闭时跳转到的位置信息
    /**
     * Rebuilt on every browsePhotos call; the pager adapter hands out these same views as its
     * pages.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>(); //容纳图片的view集合
    private View mParent, mBg;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        loadData(API.POST_GOODS_COMMENT_FETCH, false);
    }

    private void loadExtraData() {
        // With no arguments, goodsId stays 0 and is sent as 0.
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }
        goodsId = extras.getInt("goods_id");
    }

    private void initView() {
        mTenancyEvaluateListView = (WaterDropListView) findViewById(R.id.tenancy_evaluation_listview);
        mTenancyEvaluateList = new ArrayList<>();
        mTenancyEvaluateAdapter = new TenancyEvaluateAdapter(mContext, mTenancyEvaluateList);
        mTenancyEvaluateListView.setAdapter(mTenancyEvaluateAdapter);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.tenancy_evaluation_progressbar);

        // Every image shows the default picture while loading, for an empty url and on failure;
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        photoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_default_image)
                .showImageForEmptyUri(R.mipmap.bg_default_image)
                .showImageOnFail(R.mipmap.bg_default_image)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        mPhotoPager = (ViewPager) findViewById(R.id.vp_tenancy_evaluation_zoom_in_imgs);
        // Sets 15 dp between pages, converted to pixels; at density 2.0 this is 30 px.
        mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_tenancy_evaluation_zoom_in_imgs);

        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.rl_tenancy_evaluation_zoom_in_imgs);
        mBg = findViewById(R.id.iv_tenancy_evaluation_zoom_in_bg);
        mPvBg = (PhotoView) findViewById(R.id.pv_tenancy_evaluation_bg);
        // The close-animation target is read once here from mPvBg and reused for every photo
        // opened.
        info = mPvBg.getInfo();
    }

    private void setListener() {
        mTenancyEvaluateListView.setWaterDropListViewListener(this);
        mTenancyEvaluateListView.setOnItemClickListener(this);
        // Pull gestures stay off until a successful reply enables them in disposeResult.
        mTenancyEvaluateListView.setPullLoadEnable(false);
        mTenancyEvaluateListView.setPullRefreshEnable(false);
        mTenancyEvaluateAdapter.setOnSelectPhotoActionListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case POST_GOODS_COMMENT_FETCH:
                params.addParam("goodsId", goodsId);
                params.addParam("takenId", takenId);
                // Page size; disposeResult uses the same 10 to decide whether more pages may
                // follow.
                params.addParam("takeCount", 10);
                break;
            default:
                break;
        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // Decided before takenId is replaced below: an empty cursor means the request was for a
        // first page.
        if (takenId.equals("")) {
            mTenancyEvaluateListView.stopRefresh();
        } else {
            mTenancyEvaluateListView.stopLoadMore();
        }
        // On a null or failed reply, the method returns before the progress bar is hidden.
        if (result == null) {
            return;
        }
        ResultTenancyEvaluationList resultTenancyEvaluationList;
        List<Comments> tenancyEvaluateAdd;
        switch (api) {
            case POST_GOODS_COMMENT_FETCH:
                resultTenancyEvaluationList = fromJson(result, ResultTenancyEvaluationList.class);
                if (!resultTenancyEvaluationList.isSuccess()) {
                    showToast(resultTenancyEvaluationList.getFriendlyMessage());
                    return;
                }
                // A first page replaces the list and a later page is appended; an empty first page
                // shows no toast.
                if (takenId.equals("")) {
                    mTenancyEvaluateList.clear();
                }
                tenancyEvaluateAdd = resultTenancyEvaluationList.data.comments;
                if (tenancyEvaluateAdd.size() > 0) {
                    mTenancyEvaluateList.addAll(tenancyEvaluateAdd);
                } else {
                    if (!takenId.equals("")) {
                        showToast(R.string.no_more_data);
                    }
                }
                mTenancyEvaluateListView.setPullRefreshEnable(true);
                // Load-more stays on only when a full page of 10 came back; for example, 7
                // comments turn it off.
                mTenancyEvaluateListView.setPullLoadEnable(tenancyEvaluateAdd.size() == 10);
                mTenancyEvaluateAdapter.notifyDataSetChanged();
                // Stored last, so the indicator choice and the clear above used the cursor of the
                // request just answered.
                takenId = resultTenancyEvaluationList.data.takenId;
                break;
            default:
                break;
        }
        mCircleProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        takenId = "";
        loadData(API.POST_GOODS_COMMENT_FETCH, false);
    }

    @Override
    public void onLoadMore() {
        // Sends the current cursor, so the next page follows the last one received.
        loadData(API.POST_GOODS_COMMENT_FETCH, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onEvaluatePhotoZoomIn(int position, int selected) {
        // Skips the tap while no comments are loaded; position indexes the review, and selected
        // indexes the image within it.
        if (mTenancyEvaluateList.size() > 0) {
            browsePhotos(mTenancyEvaluateList.get(position).imgs, selected, info);
        }
    }

    /**
     * index selects the starting page, and info becomes the target the closing animation returns
     * to. Elements that are not Imgs still get a page with no image loaded, so the page count
     * always equals imgs.size() and matches viewContainer.
     */
    public void browsePhotos(final List imgs, int index, Info info) {
        infoTo = info;
        currentPos = index;
        viewContainer.clear();
        for (Object img : imgs) {
            final PhotoView view = new PhotoView(mContext);
            if (img instanceof ResultTenancyEvaluationList.Data.Comments.Imgs) {
                ImageLoaderUtil.display(mContext,
                        ((ResultTenancyEvaluationList.Data.Comments.Imgs) img).url,
                        view, photoOptions);
            }
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.enable();
            // Closing fades the background and animates the photo back to infoTo; the overlay is
            // hidden only when that animation finishes.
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
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the PhotoView itself, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages reuse the views prebuilt above instead of creating new ones; destroyItem
                // only detaches them.
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }
        });
        // The start page is set before the indicator is attached and the overlay shown, so the
        // overlay opens on the tapped photo.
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
        // Records which page is shown.
        currentPos = position;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tenancy_evaluation;
    }
}
