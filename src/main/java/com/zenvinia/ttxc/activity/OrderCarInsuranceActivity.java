/*
 * Shows one order's insurance details and lets the user enlarge the attached licence photo. init
 * reads the order id, looks up views, registers clicks and requests GET_ORDER_INFO. disposeResult
 * joins the SKU names of the first merchant order into one line and parses the first SKU's
 * extraInfo JSON into owner name, phone, frame number, engine type, licence number and photo URI.
 * The URI is kept in imgUri so that browsePhotos can show the photo in a one-page ViewPager
 * overlay while the scroll view is hidden. Tapping the enlarged photo fades the background,
 * animates the photo back to the thumbnail's position and restores the scroll view.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetOrderInfo;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class OrderCarInsuranceActivity extends DataLoadActivity implements
		View.OnClickListener {

	private TextView tvOrderId;

	private TextView insuranceType;
	private TextView name;// 姓名
	private TextView phoneNum; // 手机号码
	private TextView vehicleFrameNum;// 车架号
	private TextView engineType;// 发动机型号
	private TextView travelLicense;// 行驶证编号
	/**
	 * Fade animations for the zoom overlay background. Their 500 ms duration is set in initView.
	 */
	AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
	AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
	private PhotoView img_order_insurance;
	private LinearLayout layout_detail;
	private String orderId;
	private View mParent;// 照片详情的背景
	private View mBg;// 背景
	private ViewPager mPhotoPager;
	private Info info = null;
	/**
	 * The thumbnail's Info, captured when browsePhotos is called. It is the target of the shrink
	 * animation, so it must be set before the enlarged view can be tapped.
	 */
	private Info infoTo = null;
	/**
	 * Pages for mPhotoPager. browsePhotos clears this list and refills it with exactly one view
	 * each time it runs.
	 */
	private ArrayList<PhotoView> viewContainer = new ArrayList<>();
	private int currentPos;
	private CirclePageIndicator mIndicator;
	private PhotoView mPvBg;
	private ScrollView scr_lay;
	private DisplayImageOptions options;
    /**
     * Set by disposeResult. It is null until the reply arrives or when the extraInfo has no image,
     * and browsePhotos passes whatever value it holds to the image loader.
     */
    private String imgUri;

	@Override
	protected void init() {
		loadExtraData();
		initView();
		setListener();
		loadData(API.GET_ORDER_INFO, true);
	}

	private void loadExtraData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		orderId = bundle.getString("orderId");

	}

	@SuppressWarnings("deprecation")
	private void initView() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_goods)
				.showImageForEmptyUri(R.mipmap.default_goods)
				.showImageOnFail(R.mipmap.default_goods).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		tvOrderId = (TextView) findViewById(R.id.tv_order_number);
		insuranceType = (TextView) findViewById(R.id.tv_insurance_name);
		name = (TextView) findViewById(R.id.tv_name);
		phoneNum = (TextView) findViewById(R.id.tv_phonenum);
		vehicleFrameNum = (TextView) findViewById(R.id.tv_car_jia_num);
		engineType = (TextView) findViewById(R.id.tv_engine_model);
		travelLicense = (TextView) findViewById(R.id.tv_travel_num);
		img_order_insurance = (PhotoView) findViewById(R.id.img_order_insurance);
		layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
		scr_lay = (ScrollView) findViewById(R.id.scr_lay);
		in.setDuration(500);
		out.setDuration(500);
		mParent = findViewById(R.id.rl_zoom_in_imgs);
		mBg = findViewById(R.id.iv_zoom_in_bg);
		mPvBg = (PhotoView) findViewById(R.id.pv_bg);
		info = mPvBg.getInfo();
		mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
		// Converts a 15 dp page gap to pixels. At density 2.0 it is 15 × 2 = 30 px. At density 1.5
		// it is 22.5, which the int cast truncates to 22.
		mPhotoPager.setPageMargin((int) (15 * getResources()
				.getDisplayMetrics().density));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);
	}

	private void setListener() {
		// Registers both the back button and the thumbnail, so a tap on the photo reaches onClick
		// and opens the enlarged view.
		int[] ids = { R.id.order_insurance_back, R.id.img_order_insurance };
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_ORDER_INFO:
			param.addParam("orderId", orderId);
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String resultStr) {
		if (resultStr == null) {
			return;
		}
		switch (api) {
		case GET_ORDER_INFO:
			ResultGetOrderInfo result = fromJson(resultStr,
					ResultGetOrderInfo.class);

			if (!result.isSuccess()) {
				return;
			}

			/** 解析ExtraInfo **/
			Gson gson = new Gson();
			// Only the first SKU's extraInfo is parsed. The data must hold at least one merchant
			// order with at least one SKU.
			String jsonExtraInfo = result.getData().getMerchantOrders().get(0)
					.getOrderSkus().get(0).getExtraInfo();

			ExtraInfo extraInfo = gson.fromJson(jsonExtraInfo, ExtraInfo.class);

			tvOrderId.setText("订单号：" + orderId);
			// Appends each SKU name followed by three spaces. For SKUs "A" and "B" the result is
			// "A   B   ", trailing spaces included, and with no SKUs it stays empty.
			String str = "";
			for (int i = 0; i < result.getData().getMerchantOrders().get(0)
					.getOrderSkus().size(); i++) {
				str = str
						+ result.getData().getMerchantOrders().get(0)
								.getOrderSkus().get(i).getSkuName() + "   ";
			}

			insuranceType.setText(str);
			name.setText(extraInfo.getName());
			phoneNum.setText(extraInfo.getMobileNum());
			vehicleFrameNum.setText(extraInfo.getVehicleFrameNum());
			engineType.setText(extraInfo.getEngineType());
			travelLicense.setText(extraInfo.getVechicleNum());
			// The thumbnail is loaded only for a non-empty URI. Otherwise the PhotoView keeps what
			// the layout gives it.
			if (extraInfo.getTravelLicenseImg() != null
					&& !extraInfo.getTravelLicenseImg().isEmpty()) {
				ImageLoaderUtil.display(this, extraInfo.getTravelLicenseImg(),
						img_order_insurance, options);
			}
            // Stored even when it is null or empty, so the enlarged view always shows the same
            // source as the thumbnail.
            imgUri = extraInfo.getTravelLicenseImg();
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_order_insurance:// 大图浏览
			// Passes the thumbnail's current position and size, so closing the enlarged view can
			// shrink back onto it.
			browsePhotos(img_order_insurance.getInfo());
			break;
		case R.id.order_insurance_back:
			onBackPressed();
			finish();
			break;

		}
	}

	/**
	 * 放大显示行驶证图片
	 *
	 * @param info 关闭大图时动画缩回的目标位置
	 */
	public void browsePhotos(Info info) {
		// State is reset on every call, so repeated taps rebuild a single page instead of stacking
		// views.
		infoTo = info;
		currentPos = 0;
		viewContainer.clear();
		final PhotoView view = new PhotoView(this);
		view.enable();
        ImageLoaderUtil.display(this, imgUri, view, options);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The background fades out while the photo animates back to infoTo. The Runnable
				// runs once that animation finishes, so the overlay stays visible until the photo
				// has shrunk, and only then is swapped back for the scroll view.
				mBg.startAnimation(out);
				view.animaTo(infoTo, new Runnable() {
					@Override
					public void run() {
						mParent.setVisibility(View.GONE);
						scr_lay.setVisibility(View.VISIBLE);
					}
				});
			}
		});

		viewContainer.add(view);

		// A fixed one-page adapter over viewContainer, and getCount returning 1 matches the single
		// view added above. instantiateItem returns the view itself as the page key, which
		// isViewFromObject compares by identity.
		mPhotoPager.setAdapter(new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Detaches the page view, so the same PhotoView could be added again if the pager
				// recreates the page.
				container.removeView((View) object);
			}

			@Override
			public int getCount() {
				return 1;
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
		mPhotoPager.setCurrentItem(0);
		// Must follow setAdapter, because CirclePageIndicator.setViewPager throws
		// IllegalStateException on a pager that has no adapter.
		mIndicator.setViewPager(mPhotoPager);
		// The overlay and the scroll view are swapped, so only one is visible at a time. The close
		// Runnable reverses this.
		mParent.setVisibility(View.VISIBLE);
		scr_lay.setVisibility(View.GONE);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_order_insurance;
	}

	/**
	 * Gson matches these field names against the extraInfo JSON keys, with vechicleNum spelled as
	 * it stands. vechicleNum is shown in the travel-licence number view.
	 */
	public class ExtraInfo {
		private String vechicleNum;
		private String travelLicenseImg;
		private String name;
		private String mobileNum;
		private String vehicleFrameNum;
		private String engineType;

		public String getVechicleNum() {
			return vechicleNum;
		}

		public void setVechicleNum(String vechicleNum) {
			this.vechicleNum = vechicleNum;
		}

		public String getTravelLicenseImg() {
			return travelLicenseImg;
		}

		public void setTravelLicenseImg(String travelLicenseImg) {
			this.travelLicenseImg = travelLicenseImg;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMobileNum() {
			return mobileNum;
		}

		public void setMobileNum(String mobileNum) {
			this.mobileNum = mobileNum;
		}

		public String getVehicleFrameNum() {
			return vehicleFrameNum;
		}

		public void setVehicleFrameNum(String vehicleFrameNum) {
			this.vehicleFrameNum = vehicleFrameNum;
		}

		public String getEngineType() {
			return engineType;
		}

		public void setEngineType(String engineType) {
			this.engineType = engineType;
		}

	}
}
