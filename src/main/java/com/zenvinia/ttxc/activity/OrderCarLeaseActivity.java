/*
 * Shows a car-rental order: it takes the order id from the launching intent, requests
 * GET_ORDER_INFO, and fills the goods row and the renter's details from the first SKU of the first
 * merchant order. The renter fields come from a JSON string inside that SKU, which is parsed a
 * second time into ExtraInfo. Tapping the ID-card thumbnail opens a full-screen overlay with one
 * zoomable copy of that image. The overlay hides the scroll view until a tap animates the image
 * back to the thumbnail's bounds and restores the scroll view.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * @Description : 车辆出行租赁
 */

public class OrderCarLeaseActivity extends DataLoadActivity implements
		View.OnClickListener {
	AlphaAnimation in = new AlphaAnimation(0f, 1.0f);
	/**
	 * Both fades are set to 500 ms in initView; out fades the zoom background when the full-screen
	 * image closes.
	 */
	AlphaAnimation out = new AlphaAnimation(1.0f, 0f);
	private DisplayImageOptions options;
	/**
	 * URL of the ID-card front image, stored by disposeResult and loaded by browsePhotos; still
	 * null if the thumbnail is tapped before the order arrives.
	 */
	private String imgUri;
	private PhotoView img_order_lease;
	private String orderId;
	private TextView tvOrderId;
	private TextView goodsName, goodsType, goodsPrice;
	private TextView name, phoneNum, idNum, date;
	private ImageView img;
	private TextView tv_phonenum_call;
	private LinearLayout layout_detail;
	private TextView tv_address;
	private ScrollView scr_lay;

	// 图片全屏显示
	private PhotoView mPvBg;
	/**
	 * infoTo holds the thumbnail bounds captured at tap time, so the closing animation returns to
	 * where the image opened from.
	 */
	private Info info, infoTo;
	private ViewPager mPhotoPager;
	private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
	/**
	 * Reset to 0 on every open, the only page the adapter has.
	 */
	private int currentPos;
	private CirclePageIndicator mIndicator;
	private View mParent, mBg;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_order_car_lease;
	}

	@Override
	protected void init() {
		// orderId must be read before loadData, because initParams adds it to the request.
		loadExtraData();
		initView();
		setListener();
		// 加载数据
		loadData(API.GET_ORDER_INFO, true);

	}

	private void loadExtraData() {
		Bundle bundle = getIntent().getExtras();
		if (null == bundle) {
			return;
		}
		// Stays null when the intent carries no extras; the request is still sent.
		orderId = bundle.getString("orderId");
	}

	private void initView() {
		// One option set is shared by the goods icon, the ID thumbnail and the full-screen view,
		// so each shows default_goods while loading, on failure or for an empty URI.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_goods)
				// 在ImageView加载过程中显示图片
				.showImageForEmptyUri(R.mipmap.default_goods)
				// image连接地址为空时
				.showImageOnFail(R.mipmap.default_goods)
				// image加载失败
				.cacheInMemory(true)
				// 加载图片时会在内存中加载缓存
				.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		tvOrderId = (TextView) findViewById(R.id.tv_order_number);
		img_order_lease = (PhotoView) findViewById(R.id.img_order_lease);
		goodsName = (TextView) findViewById(R.id.id_tv_goods_name);
		goodsType = (TextView) findViewById(R.id.id_tv_someinfo);
		goodsPrice = (TextView) findViewById(R.id.id_tv_goods_price);
		name = (TextView) findViewById(R.id.tv_name);
		phoneNum = (TextView) findViewById(R.id.tv_phonenum);
		idNum = (TextView) findViewById(R.id.tv_id_num);
		date = (TextView) findViewById(R.id.tv_date);
		img = (ImageView) findViewById(R.id.id_img_goodsimg);
		tv_phonenum_call = (TextView) findViewById(R.id.tv_phonenum_call);
		layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
		tv_address = (TextView) findViewById(R.id.tv_address);
		scr_lay = (ScrollView) findViewById(R.id.scr_lay);
		in.setDuration(500);
		out.setDuration(500);

		mParent = findViewById(R.id.rl_zoom_in_imgs);
		mBg = findViewById(R.id.iv_zoom_in_bg);
		mPvBg = (PhotoView) findViewById(R.id.pv_bg);
		info = mPvBg.getInfo();
		mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
		float density = getResources().getDisplayMetrics().density;
		// 15 dp converted to pixels, e.g. density 2.0 gives a 30 px gap between pages.
		mPhotoPager.setPageMargin((int) (15 * density));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);

	}

	private void setListener() {
		// Only the back button and the ID-card thumbnail get click handling.
		int[] ids = new int[] { R.id.order_lease_back ,R.id.img_order_lease};
		for (int id : ids) {
			findViewById(id).setOnClickListener(OrderCarLeaseActivity.this);
		}
	}

	@Override
	protected void initParams(MParam p) {
		switch (p.getApi()) {
		case GET_ORDER_INFO:
			// Adds the intent's order id to the GET_ORDER_INFO request, then the request is sent
			// through loadData(p).
			p.addParam("orderId", orderId);
			break;

		default:
			break;
		}
		loadData(p);

	}

	@Override
	protected void disposeResult(API api, String result) {
		// A null response leaves every view with its layout content.
		if (null == result) {
			return;
		}

		switch (api) {
		case GET_ORDER_INFO:
			// Every value shown below comes from getMerchantOrders().get(0).getOrderSkus().get(0);
			// later orders and SKUs are not displayed.
			ResultGetOrderInfo resultGetOrderInfo = fromJson(result,
					ResultGetOrderInfo.class);
			if (!resultGetOrderInfo.isSuccess()) {
				return;
			}
			Gson gson = new Gson();
			// extraInfo is a JSON string nested in the response, so it gets its own Gson parse
			// into ExtraInfo.
			ExtraInfo extra = gson.fromJson(resultGetOrderInfo.getData()
					.getMerchantOrders().get(0).getOrderSkus().get(0)
					.getExtraInfo(), ExtraInfo.class);

			// The number shown comes from the intent, not from the response.
			tvOrderId.setText("订单号：" + orderId);

			goodsName.setText(resultGetOrderInfo.getData().getMerchantOrders()
					.get(0).getOrderSkus().get(0).getGoodsName());
			goodsType.setText(resultGetOrderInfo.getData().getMerchantOrders()
					.get(0).getOrderSkus().get(0).getSkuName());
			goodsPrice.setText(resultGetOrderInfo.getData().getMerchantOrders()
					.get(0).getOrderSkus().get(0).getPriceDescription());

			// A null or empty icon passes null to the loader, so the empty-URI placeholder from
			// options is shown.
			if (resultGetOrderInfo.getData().getMerchantOrders().get(0)
					.getOrderSkus().get(0).getIcon() == null
					|| resultGetOrderInfo.getData().getMerchantOrders().get(0)
							.getOrderSkus().get(0).getIcon().isEmpty()) {
				ImageLoaderUtil.display(this, null,
						img, options);
			} else {
				ImageLoaderUtil.display(this, resultGetOrderInfo.getData()
						.getMerchantOrders().get(0).getOrderSkus().get(0)
						.getIcon(), img, options);
			}
			// Each field is written only when it is non-empty, so the layout text stays otherwise.
			// A field absent from the JSON is null and is treated as empty.
			if (!TextUtils.isEmpty(extra.getName())) {
				name.setText(extra.getName());
			}
			if (!TextUtils.isEmpty(extra.getMobileNum())) {
				phoneNum.setText(extra.getMobileNum());
			}

			if (!TextUtils.isEmpty(extra.getIdNum())) {
				idNum.setText(extra.getIdNum());
			}
			if (!TextUtils.isEmpty(extra.getRentFrom()) && !TextUtils.isEmpty(extra.getRentTo())) {
				// The period is shown only if both ends are present, e.g. rentFrom "A" and rentTo
				// "B" give "A--B"; otherwise the layout text stays.
				date.setText(extra.getRentFrom() + "--" + extra.getRentTo());
			}
			if (!TextUtils.isEmpty(extra.getAddress())) {
				tv_address.setText(extra.getAddress());
			}
			if(!TextUtils.isEmpty(extra.getIdFrontImg())){
				ImageLoaderUtil.display(this, extra
						.getIdFrontImg(), img_order_lease, options);
			}
			// Saved even when empty, so the full-screen view then gets the same empty value.
			imgUri = extra.getIdFrontImg();
			break;

		default:
			break;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_lease_back:
			onBackPressed();
			finish();
			break;
		case R.id.img_order_lease:
			// The thumbnail's current position and size are the starting point of the zoom.
			final Info info = img_order_lease.getInfo();
			browsePhotos(info);
			break;
		}

	}

	/**
	 * Builds a one-page pager holding a new zoomable PhotoView of imgUri and then shows the
	 * overlay. A tap on that view fades the background and animates back to infoFrom, and only
	 * after that swaps the overlay for the scroll view again.
	 */
	public void browsePhotos(final Info infoFrom) {
		infoTo = infoFrom;
		currentPos = 0;
		// Cleared first so repeated opens always leave a single view at index 0.
		viewContainer.clear();
		final PhotoView view = new PhotoView(this);
		view.enable();
		ImageLoaderUtil
				.display(this, imgUri, view, options);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBg.startAnimation(out);
				// The visibility swap waits in the callback so the overlay stays until the shrink
				// animation ends.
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
		// A fresh adapter on each open binds the pager to the view just built.
		mPhotoPager.setAdapter(new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewContainer.get(position));
				// The view itself serves as the page key, which isViewFromObject matches by
				// identity.
				return viewContainer.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);

			}

			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

		});

		mPhotoPager.setCurrentItem(currentPos);
		// Bound after the adapter is set so the indicator reads the one-page count.
		mIndicator.setViewPager(mPhotoPager);

		mParent.setVisibility(View.VISIBLE);
		scr_lay.setVisibility(View.GONE);

	}

	/**
	 * Gson fills these fields from the extraInfo JSON by matching key names; keys absent from the
	 * JSON leave the field null.
	 */
	public class ExtraInfo {
		private String name;
		private String mobileNum;
		private String idNum;
		private String idFrontImg;
		private String rentFrom;
		private String rentTo;
		private String address;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getIdNum() {
			return idNum;
		}

		public void setIdNum(String idNum) {
			this.idNum = idNum;
		}

		public String getIdFrontImg() {
			return idFrontImg;
		}

		public void setIdFrontImg(String idFrontImg) {
			this.idFrontImg = idFrontImg;
		}

		public String getRentFrom() {
			return rentFrom;
		}

		public void setRentFrom(String rentFrom) {
			this.rentFrom = rentFrom;
		}

		public String getRentTo() {
			return rentTo;
		}

		public void setRentTo(String rentTo) {
			this.rentTo = rentTo;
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

	}
}
