/*
 * Shows the details of one order: it reads an order id from the launching intent, requests the
 * order through the GET_ORDER_INFO call of the DataLoadActivity base, and fills the screen from
 * the reply. init runs its steps in a fixed order (extras, view lookup, listeners, then the load),
 * so orderId is set before initParams adds it to the request. disposeResult uses only the first
 * merchant order and its first SKU. It shows that SKU's name, spec and price, loads its icon, and
 * parses the SKU's extraInfo JSON string into an ExtraInfo for the contact name, phone number and
 * appointment time.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetOrderInfo;

public class OrderCarBeautifulActivity extends DataLoadActivity implements
		View.OnClickListener {

	private TextView tvOrderId;
	private ImageView img;
	private TextView goodsName;
	private TextView goodsType;
	private TextView goodsPrice;
	/**
	 * Taken from the intent extras. It stays null when the activity starts without extras or
	 * without this key, and the order-number label then reads the label text followed by "null".
	 */
	private String orderId;
	private LinearLayout layout_car_fault_message;
	private LinearLayout layout_detail;

	private TextView name;// 姓名
	private TextView phoneNum; // 手机号码
	private TextView date;// 预约时间
    private TextView tv_phonenum_call;
	private DisplayImageOptions options;

	@Override
	protected void init() {
		loadExtraData();
		initView();
		setListener();
		// The order id must already be loaded here, because initParams reads it when it adds the
		// request parameter.
		loadData(API.GET_ORDER_INFO, true);
	}

	private void loadExtraData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		orderId = bundle.getString("orderId");
	}

	private void initView() {
		// All three placeholder cases (loading, empty URI, failure) show default_goods. RGB_565
		// stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the bitmap memory
		// for the product picture.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_goods)
				.showImageForEmptyUri(R.mipmap.default_goods)
				.showImageOnFail(R.mipmap.default_goods).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		tvOrderId = (TextView) findViewById(R.id.tv_order_number);

		img = (ImageView) findViewById(R.id.id_img_goodsimg);
		goodsName = (TextView) findViewById(R.id.id_tv_goods_name);
		goodsType = (TextView) findViewById(R.id.id_tv_someinfo);
		goodsPrice = (TextView) findViewById(R.id.id_tv_goods_price);

		name = (TextView) findViewById(R.id.tv_name);
		phoneNum = (TextView) findViewById(R.id.tv_phonenum);
		date = (TextView) findViewById(R.id.tv_date);
		img = (ImageView) findViewById(R.id.id_img_goodsimg);

		tv_phonenum_call = (TextView) findViewById(R.id.tv_phonenum_call);
		layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
	}

	private void setListener() {
		// Only the back button is registered. Any id added to this array is routed through
		// onClick.
		int[] ids = { R.id.order_server_back };
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
	}

	@Override
	protected void initParams(MParam param) {
		// Only GET_ORDER_INFO gets the orderId parameter. Every other API passes through
		// unchanged, but loadData(param) is still called for all of them.
		switch (param.getApi()) {
		case GET_ORDER_INFO:
			param.addParam("orderId", orderId);
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String resultStr) {
		// A null reply is ignored, so every view keeps its layout default.
		if (resultStr == null) {
			return;
		}
		switch (api) {
		case GET_ORDER_INFO:
			ResultGetOrderInfo result = fromJson(resultStr,
					ResultGetOrderInfo.class);

			// An unsuccessful reply returns before any view is touched.
			if (!result.isSuccess()) {
				return;
			}

			/** 解析ExtraInfo **/
			Gson gson = new Gson();
			// extraInfo is itself a JSON string nested inside the response, so it is parsed a
			// second time with a fresh Gson. This parse, like the lines below, needs the data to
			// hold at least one merchant order with at least one SKU.
			ExtraInfo extraInfo = gson.fromJson(result.getData()
					.getMerchantOrders().get(0).getOrderSkus().get(0)
					.getExtraInfo(), ExtraInfo.class);

			tvOrderId.setText("订单号：" + orderId);
			goodsName.setText(result.getData().getMerchantOrders().get(0)
					.getOrderSkus().get(0).getGoodsName());
			goodsType.setText(result.getData().getMerchantOrders().get(0)
					.getOrderSkus().get(0).getSkuName());
			goodsPrice.setText(result.getData().getMerchantOrders().get(0)
					.getOrderSkus().get(0).getPriceDescription());

			// A null or blank icon is replaced by a null URI, so the request carries no URI at
			// all. The options map that case to the default_goods placeholder.
			if (result.getData().getMerchantOrders().get(0).getOrderSkus()
					.get(0).getIcon() == null
					|| result.getData().getMerchantOrders().get(0)
							.getOrderSkus().get(0).getIcon().isEmpty()) {
				ImageLoaderUtil.display(this, null, img, options);
			} else {
				ImageLoaderUtil.display(this, result.getData()
						.getMerchantOrders().get(0).getOrderSkus().get(0)
						.getIcon(), img, options);
			}

			name.setText(extraInfo.getName());
			phoneNum.setText(extraInfo.getMobileNum());
			date.setText(extraInfo.getAppointmentTime());
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button in the layout header leaves the screen.
		case R.id.order_server_back:
			onBackPressed();
			finish();
			break;

		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_order_car_beautiful;
	}

	/**
	 * Gson fills this class by matching its field names against the keys of the extraInfo JSON. A
	 * key that is absent leaves its field null.
	 */
	public class ExtraInfo {
		private String appointmentTime;
		private String name;
		private String mobileNum;

		public String getAppointmentTime() {
			return appointmentTime;
		}

		public void setAppointmentTime(String appointmentTime) {
			this.appointmentTime = appointmentTime;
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
