/*
 * Shows the student's certificate images from one POST_STUDENT_FETCH_CERPRAISE request as
 * swipeable pages, and lets the user share or save the image on the page in view. init sets up the
 * views and listeners, then starts the request. disposeResult fills the shared list and, only when
 * it is non-empty, builds the pager adapter and binds the dot indicator. A page listener keeps
 * currentIndex in step with the visible page. The save button and the WeChat, Moments and QQ share
 * callbacks all read list.get(currentIndex), so they depend on the list already holding data.
 */
package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ShareMenuForWebViewDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.OrderCountRefreshEvent;
import com.zenvinia.ttxc.result.ResultStudentCerpraise;
import com.zenvinia.ttxc.util.DonwloadSaveImg;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyDiplomaActivity extends ShareBaseActivity implements OnClickListener, ShareMenuForWebViewDialog.OnShareMenuItemClickListener {

    private ViewPager viewpager;
    private DisplayImageOptions options;
    /**
     * Backing data for the pager, created empty in initView and refilled in place (clear, then
     * addAll), so the adapter's getCount and instantiateItem always read this same instance.
     */
    private List<ResultStudentCerpraise.DataBean> list;
    /**
     * Index of the selected page, 0 until the user swipes; it is the index into list used for
     * saving and sharing.
     */
    private int currentIndex;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_recommend_maya;
    }

    @Override
    protected void init() {
        // Order matters: initView must create list and find viewpager before setListener attaches
        // the page listener to it, and before any response can reach disposeResult.
        loadExtraData();
        initView();
        setListener();
        loadData(API.POST_STUDENT_FETCH_CERPRAISE, true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
    }

    private void initView() {
        list = new ArrayList<>();
        // The same placeholder drawable is shown while loading, for an empty URL and on failure.
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 1000 x 1000 certificate takes about
        // 2 MB rather than 4 MB in the memory cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_bg_def_2)
                .showImageForEmptyUri(R.drawable.icon_bg_def_2)
                .showImageOnFail(R.drawable.icon_bg_def_2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initCircleIndicator() {
        final CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // Runs only after initViewPage has set an adapter, because the indicator draws one dot per
        // adapter page.
        mIndicator.setViewPager(viewpager);
    }

    //viewpage适配器
    private void initViewPage() {
        // A new adapter is built on every non-empty response, and its count is whatever
        // list.size() is when the pager asks.
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(MyDiplomaActivity.this).inflate(R.layout.custom_pager_item, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.iv_pager);
                view.findViewById(R.id.ll_pager);
                // Each page inflates its own view and loads the URL through the shared options.
                // The view itself is returned as the page key, which destroyItem removes and
                // isViewFromObject compares by identity.
                ImageLoaderUtil.display(MyDiplomaActivity.this, list.get(position).getImg(), imageView, options);
                (container).addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            /**
             * 判断出去的view是否等于进来的view 如果为true直接复用
             */
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        viewpager.setAdapter(mPagerAdapter);
    }

    private void setListener() {
        int ids[] = {R.id.btn_back, R.id.btn_share, R.id.btn_add};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        // Only the selected position is tracked; the scroll callbacks do nothing.
        viewpager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(final int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_share://分享
                // With no images loaded there is nothing to share, and the share callbacks would
                // index into an empty list.
                if (list.size() == 0) {
                    return;
                }
                showShareMenuDialog();
                break;
            case R.id.btn_add://保存图片
                if (list.size() == 0) {
                    return;
                }
                // The download starts only after WRITE_EXTERNAL_STORAGE is granted, and a refusal
                // shows a toast pointing to the system settings. The image saved is the one at
                // currentIndex when the permission result arrives.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                DonwloadSaveImg.donwloadImg(this, list.get(currentIndex).getImg());
                            } else {
                                showToast("读写权限授权失败，请到设置里开启权限");
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void initParams(MParam pParam) {
        API api = pParam.getApi();
        // No request here needs extra parameters, so every API falls through the switch and the
        // parameter object is sent as built.
        switch (api) {
            default:
                break;
        }
        loadData(pParam);
    }

    @Override
    protected void disposeResult(API pApi, String pResult) {
        // A null result ends handling without touching list, so any pages already shown stay in
        // place.
        if (null == pResult) {
            return;
        }
        switch (pApi) {
            case POST_STUDENT_FETCH_CERPRAISE:
                ResultStudentCerpraise result = fromJson(pResult, ResultStudentCerpraise.class);
                if (!result.isSuccess()) {
                    return;
                }

                // Clearing before adding replaces the data instead of appending to it. With zero
                // items only a toast appears, and no adapter or indicator is created.
                list.clear();
                list.addAll(result.getData());
                if (result.getData().size() == 0) {
                    showToast("暂无数据");
                } else {
                    initViewPage();
                    initCircleIndicator();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 显示菜单
     */
    private void showShareMenuDialog() {
        ShareMenuForWebViewDialog shareMenuForWebViewDialog = new ShareMenuForWebViewDialog(this);
        shareMenuForWebViewDialog.setOnShareMenuItemClickListener(this);
        // The dialog is stretched to the full display width in pixels before show().
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = shareMenuForWebViewDialog.getWindow().getAttributes();
        attributes.width = display.getWidth();
        shareMenuForWebViewDialog.getWindow().setAttributes(attributes);
        shareMenuForWebViewDialog.show();
    }

    //获取EventBus传递的消息
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus 2 throws when registering a subscriber
        // with no onEvent method, and the empty onEventMainThread below supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OrderCountRefreshEvent event) {

    }

    @Override
    public void onWeChatShare() {
        // Only the image URL of the current page is shared. Title, text and link are left empty
        // (the Kotlin base takes non-null strings).
        shareViaWeChat("", "", list.get(currentIndex).getImg(), "");
    }

    @Override
    public void onWeChatMomentsShare() {
        // Unlike onWeChatShare, null is passed for title, text and link; only the current page's
        // image URL carries data, and onQqShare does the same.
        shareViaWeChatMoments(null, null, list.get(currentIndex).getImg(), null);
    }

    @Override
    public void onSinaWeiboShare() {

    }

    @Override
    public void onQZoneShare() {

    }

    @Override
    public void onQqShare() {
        shareViaQq(null, null, list.get(currentIndex).getImg(), null);
    }

    @Override
    public void onEmailShare() {

    }
}
