/*
 * Shows one goods item, lets the user pick one of its SKUs and places an order for it. init asks
 * for the detail by goodsId. The reply's SKU list becomes one radio button per SKU, and checking a
 * button calls setUi, which fills the name, description, price and main image and stores skuId and
 * imgs. Tapping the main image opens a full-screen pager that zooms out from the image's position
 * and zooms back on tap. Submitting sends an order for the stored skuId with a count of 1. The
 * returned orderId feeds a confirmation dialog that opens OnlinePayAllActivity.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.Skus;
import com.zenvinia.ttxc.result.ResultGetGoodsDetail;
import com.zenvinia.ttxc.result.ResultOrderInfo;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 洗车
 */
// 实现RadioGroup选择提供回掉
public class CarWashDetailFragment extends DataLoadFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private TextView commodity_price;// 价格
    private FlowRadioGroup flowRadioGroup;// 多行
    private TextView device_name, commodity_describe;// 商品名称, 商品介绍
    private LinearLayout tenancy_no_detail;// 没有详情
    private ScrollView ly_layout;// 滚动视野
    /**
     * Set from the order reply just before showDialog, and read by the dialog's right button.
     */
    private String orderId;
    private List<Skus> skus;// 属性
    private List<Skus.Imgs> imgs;// 图
    private CirclePageIndicator mIndicator;
    private RatingBar ratingBar;// 评分
    private float avgScore;// 评分值
    /**
     * Written by setUi when a SKU is checked and sent as the single SKU in the order request.
     */
    private String skuId;

    private String iconUrl;
    private Double price;

    /**
     * The main image of the checked SKU; its getInfo() is the start and end point of the viewer's
     * zoom animation.
     */
    private PhotoView image_magnify;  //商品主图

    /**
     * mParent holds the full-screen viewer; mBg is its background, faded out when the viewer
     * closes.
     */
    private View mParent, mBg;//大图控件

    private ViewPager mPhotoPager;

    // 过度动画
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    /**
     * Both durations are set to 500 ms in initView.
     */
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);

    /**
     * 大图当前的信息
     */
    private Info infoTo;

    /**
     * The default_goods placeholder shows while loading, on error and for a null URL; it is used
     * only for the main image.
     */
    private DisplayImageOptions options;

    private CommodityItem item;

    /**
     * Both are reused for every order; initParams overwrites the map's keys and clears the list,
     * so each request carries exactly one SKU entry.
     */
    private Map<String, Object> skuInfo = new HashMap<String, Object>();
    private List<Map<String, Object>> skuData = new ArrayList<Map<String, Object>>();

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_car_wash_detail;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // Detail request; the content stays hidden until its reply brings at least one SKU.
        loadData(API.GET_MERCHANT_GOODS_DETAIL, true);
    }

    /**
     * 初始化view
     */
    private void initView() {
        ly_layout = (ScrollView) findViewById(R.id.ly_layout);
        // Hidden until a detail reply with at least one SKU arrives.
        ly_layout.setVisibility(View.GONE);
        flowRadioGroup = (FlowRadioGroup) findViewById(R.id.flow_radiogroup);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_goods) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.default_goods) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.default_goods) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();
        device_name = (TextView) findViewById(R.id.device_name);
        commodity_describe = (TextView) findViewById(R.id.commodity_describe);
        commodity_price = (TextView) findViewById(R.id.commodity_price);
        ratingBar = (RatingBar) findViewById(R.id.app_ratingbar);
        tenancy_no_detail = (LinearLayout) findViewById(R.id.tenancy_no_detail);
        image_magnify = (PhotoView) findViewById(R.id.image_magnify);

        //大图
        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // The 15 dp gap between pages is turned into pixels; at density 3 that is 45 px.
        mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        in.setDuration(500);
        out.setDuration(500);
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }


    public void setItem(CommodityItem item) {
        this.item = item;
    }

    public CommodityItem getItem() {
        return item;
    }

    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case GET_MERCHANT_GOODS_DETAIL:
                // item must be set through setItem before init, because the detail request reads
                // its goodsId.
                params.addParam("goodsId", item.getGoodsId());
                break;
            case GET_ECO_ORDER:
                // Fixed values for this order type: empty phone number and code, and not placed
                // from the shopping cart.
                params.addParam("mobileNum", "");
                params.addParam("shortMsgCode", "");
                params.addParam("isFromShoppingCart", false);
                // skuId is whatever the last setUi call stored for the checked button.
                skuInfo.put("skuId", skuId);
                skuInfo.put("purchaseCount", 1);
                skuInfo.put("extraInfo", "");
                // Clearing before adding keeps the list at exactly one entry, even when the user
                // submits more than once.
                skuData.clear();
                skuData.add(skuInfo);
                params.addParam("skus", skuData);
                break;
        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        switch (api) {
            case GET_MERCHANT_GOODS_DETAIL:
                ResultGetGoodsDetail resultGetProductDetail = fromJson(result, ResultGetGoodsDetail.class);
                // With no parsed reply the content stays hidden and no buttons are made.
                if (resultGetProductDetail == null) {
                    return;
                }
                if (!resultGetProductDetail.isSuccess()) {
                    showToast(resultGetProductDetail.getFriendlyMessage());
                    return;
                }
                skus = resultGetProductDetail.getData().getSkus();
                // With no SKUs only the no-detail layout shows; setUi never runs, so the name,
                // price, skuId and imgs stay unset.
                if (skus.size() == 0) {
                    tenancy_no_detail.setVisibility(View.VISIBLE);
                    return;
                }
                ly_layout.setVisibility(View.VISIBLE);
                avgScore = resultGetProductDetail.getData().getGoodsInfo().getAvgScore();
                ratingBar.setRating(avgScore);

                // Runs last so the buttons are only made for a reply that passed every check
                // above.
                createRadioButton();
                break;
            case GET_ECO_ORDER:
                ResultOrderInfo orderInfo = fromJson(result, ResultOrderInfo.class);
                if (orderInfo == null) {
                    return;
                }
                if (!orderInfo.isSuccess()) {
                    showToast(orderInfo.getFriendlyMessage());
                    return;
                }
                // Stored before the dialog opens so its right button can pass it on.
                orderId = orderInfo.getData().getOrderId();
                showDialog();
                break;
        }

    }

    /**
     * 创建产品属性按钮
     */
    private void createRadioButton() {
        // 动态添加多个单选按钮
        int i = 0;
        // Inside the loop the variable skus hides the field of the same name, but the list being
        // walked is the field.
        for (Skus skus : skus) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.view_radiobutton, null);
            radioButton.setText(skus.getSkuName());
            //设置id号
            radioButton.setId(i);
            // Button ids are list positions 0 to n-1, and onCheckedChanged passes the id to setUi
            // as an index into skus; the third button has id 2 and maps to skus.get(2).
            flowRadioGroup.addView(radioButton);
            //默认选中第一个按钮
            if (i == 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            i++;
        }
    }

    /**
     * 添加监听
     */
    private void setListener() {
        // Submit and the main image both go to onClick.
        int[] listenedIds = {R.id.btn_submit, R.id.image_magnify};
        for (int id : listenedIds) {
            findViewById(id).setOnClickListener(this);
        }
        flowRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 提交预约
     */
    private void submitOrder() {
        loadData(API.GET_ECO_ORDER, true);
    }

    /**
     * 进入大图页
     */
    private void configImage() {
        // 保存当前的信息
        infoTo = image_magnify.getInfo();
        // Cleared so that opening the viewer again rebuilds the pages instead of adding to the old
        // ones.
        viewContainer.clear();
        List<Photo> photos = new ArrayList<>();
        // Copies the checked SKU's image URLs into Photo objects, in the same order as imgs.
        for (int j = 0; j < imgs.size(); j++) {
            Photo photo = new Photo();
            photo.setUrl(imgs.get(j).getUrl());
            photos.add(photo);
        }
        //放入资源
        for (Photo match : photos) {
            // One zoomable page per image; every page is built up front and kept in viewContainer.
            final PhotoView view = new PhotoView(getActivity());
            // 启用图片缩放功能
            view.enable();
            ImageLoaderUtil.display(match.getUrl(), view);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 设置点击退出
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing fades the background and animates the page back to the main image's
                    // saved position, then hides the viewer and shows the detail again.
                    mBg.startAnimation(out);
                    view.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);
                            ly_layout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            viewContainer.add(view);
        }
        // 放大到全部显示
        viewContainer.get(0).animaFrom(infoTo);
        // 设置页卡切换器
        mPhotoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Equal to viewContainer's size, because that list was just built from imgs.
                return imgs.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the page built in advance; destroyItem only removes it from the container,
                // so the view is kept for reuse.
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned by instantiateItem is the page view itself, so identity is
                // enough.
                return view == object;
            }

        });
        // Starts on the first image, the same page that animaFrom zoomed out from.
        mPhotoPager.setCurrentItem(0);
        mIndicator.setViewPager(mPhotoPager);
        // 显示大图视图和大图
        ly_layout.setVisibility(View.GONE);
        // The detail scroll view is hidden while the viewer is shown, and the page's close
        // listener swaps them back.
        mParent.setVisibility(View.VISIBLE);

    }

    /**
     * Pages of the full-screen viewer, rebuilt by configImage each time it opens.
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<>();


    /**
     * 选择规格,操作UI上的数据
     */
    private void setUi(int id) {
        // id is a list position that comes from the radio button id set in createRadioButton.
        device_name.setText(skus.get(id).getGoodsName());
        commodity_describe.setText(skus.get(id).getIntroduce());
        commodity_price.setText(skus.get(id).getPriceDescription());
        skuId = skus.get(id).getSkuId();
        // An SKU without images passes a null URL, so the main image shows default_goods.
        if (skus.get(id).getImgs().size() != 0) {
            ImageLoaderUtil.display(skus.get(id).getImgs().get(0).getUrl(), image_magnify, options);
        } else {
            ImageLoaderUtil.display(null, image_magnify, options);
        }
        // Kept for onClick, which opens the viewer only when this list is not empty.
        imgs = skus.get(id).getImgs();
        price = skus.get(id).getPrice();
        iconUrl = skus.get(id).getIcon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit: // 提交
                submitOrder();
                break;
            case R.id.image_magnify: // 进入大图
                // An SKU with no images does not open the viewer.
                if (imgs.size() == 0) {
                    return;
                } else {
                    configImage();
                }
                break;
        }

    }

    private void showDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setTitle("提示");
        dialog.setLeftButton("返回修改");
        dialog.setRightButton("确定提交");
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("是否确定提交信息并立即预约");
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                // Only hides the dialog; orderId stays stored from the order reply.
                dialog.hide();
            }

            @Override
            public void onRightClick() {
                // 跳转支付页面
                Bundle bundle = new Bundle();
                // The pay page receives the flag 1 and the orderId from the order reply.
                bundle.putInt("pay", 1);
                bundle.putString("orderId", orderId);
                switchActivity(OnlinePayAllActivity.class, bundle);
            }
        });
        dialog.show();

    }

    /**
     * 当选中发生改变的时候触发
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the list position given to the button, so it indexes skus directly.
        setUi(checkedId);
    }


}
