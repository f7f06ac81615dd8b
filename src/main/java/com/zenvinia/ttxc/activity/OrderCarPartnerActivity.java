/*
 * Shows a chauffeur-service order: it reads the order id from the intent, requests GET_ORDER_INFO,
 * and fills the goods row from the first SKU of the first merchant order. The client's name,
 * phone, ID number and driving licence come from a JSON string in that SKU, parsed into ExtraInfo.
 * The ID and licence numbers have their middle digits masked before display. The back button is
 * the only click handled.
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

/**
 * @Description : 车辆陪驾
 */

public class OrderCarPartnerActivity extends DataLoadActivity implements
		View.OnClickListener {

	private DisplayImageOptions options;

	private String orderId;
	private TextView tvOrderId;
	private TextView goodsName, goodsType, goodsPrice;
	private TextView name, phoneNum, idNum, drivingNum;
	private ImageView img;
	private TextView tv_phonenum_call;
	private LinearLayout layout_car_fault_message;
	private LinearLayout layout_detail;
	private TextView address;
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_order_car_partner;
	}

	@Override
	protected void init() {
		// Order matters: orderId has to be set before loadData triggers initParams.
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
		// Left null when the intent has no extras.
		orderId = bundle.getString("orderId");
	}
	private void initView() {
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
		img = (ImageView) findViewById(R.id.id_img_goodsimg);
		goodsName = (TextView) findViewById(R.id.id_tv_goods_name);
		goodsType = (TextView) findViewById(R.id.id_tv_someinfo);
		goodsPrice = (TextView) findViewById(R.id.id_tv_goods_price);
		name = (TextView) findViewById(R.id.tv_name);
		phoneNum = (TextView) findViewById(R.id.tv_phonenum);
		idNum = (TextView) findViewById(R.id.tv_idnum);
		drivingNum = (TextView) findViewById(R.id.tv_drivingnum);
		address = (TextView) findViewById(R.id.tv_address);
		img = (ImageView) findViewById(R.id.id_img_goodsimg);
		tv_phonenum_call = (TextView) findViewById(R.id.tv_phonenum_call);
		layout_detail = (LinearLayout) findViewById(R.id.layout_detail);
	}
	private void setListener() {
		// Only the back button is wired.
		int[] ids = new int[] {R.id.order_server_back };
		for (int id : ids) {
			findViewById(id).setOnClickListener(OrderCarPartnerActivity.this);
		}
	}
	@Override
	protected void initParams(MParam p) {

		switch (p.getApi()) {
		case GET_ORDER_INFO:
			// Adds the intent's order id to GET_ORDER_INFO before handing the request to
			// loadData(p).
			p.addParam("orderId", orderId);
			break;

		default:
			break;
		}
		loadData(p);

	}

	@Override
	protected void disposeResult(API api, String result) {
		// A null response leaves the layout untouched.
		if(null == result){
			return;
		}
		
		switch (api) {
		case GET_ORDER_INFO:
			ResultGetOrderInfo resultGetOrderInfo = fromJson(result,ResultGetOrderInfo.class) ;
			if (!resultGetOrderInfo.isSuccess()) {
				return;
			}
			Gson gson = new Gson();
			// The SKU's extraInfo is a JSON string of its own, parsed here; only the first
			// merchant order's first SKU is used.
			ExtraInfo extra = gson.fromJson(resultGetOrderInfo.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getExtraInfo(), ExtraInfo.class);

			// The displayed number is the intent's id, not one from the response.
			tvOrderId.setText("订单号："+orderId);
		
			
			 goodsName.setText(resultGetOrderInfo.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getGoodsName());
			 goodsType.setText(resultGetOrderInfo.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getSkuName());
			 goodsPrice.setText(resultGetOrderInfo.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getPriceDescription());
			 
			 // A null or empty icon is passed on as null, so the empty-URI placeholder in options
			 // is shown.
			 if(resultGetOrderInfo.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getIcon()==null||resultGetOrderInfo.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getIcon().isEmpty()){
				 ImageLoaderUtil.display(OrderCarPartnerActivity.this, null, img , options);
			 }else{
				 ImageLoaderUtil.display(OrderCarPartnerActivity.this, resultGetOrderInfo.getData().getMerchantOrders().get(0).getOrderSkus().get(0).getIcon(), img , options);
			 }
			 // Unlike the empty checks elsewhere, these fields are written without checking them
			 // first.
			 name.setText(extra.getName());
			 phoneNum.setText(extra.getMobileNum());
			 // Masks the middle 8 of 18 consecutive digits, e.g. 123456789012345678 becomes
			 // 123456********5678; a value without 18 consecutive digits is shown unchanged.
			 idNum.setText(extra.getIdNum().replaceAll("(\\d{6})\\d{8}(\\d{4})", "$1********$2"));
			 // Matches 12 consecutive digits and writes back 6 + 8 stars + 4, e.g. 123456789012
			 // becomes 123456********9012, so the masked text is longer than the source.
			 drivingNum.setText(extra.getDrivingLicence().replaceAll("(\\d{6})\\d{2}(\\d{4})", "$1********$2"));
			 
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_server_back:
			onBackPressed();
			finish();
			break;

		}
		
	}
	/**
	 * Gson fills these fields from the extraInfo JSON by key name; keys missing from the JSON stay
	 * null.
	 */
	public class ExtraInfo {

		private String name;
		private String mobileNum;
		private String idNum;
		private String drivingLicence;
		private String address;
		

		public String getIdNum() {
			return idNum;
		}
		public void setIdNum(String idNum) {
			this.idNum = idNum;
		}
		public String getDrivingLicence() {
			return drivingLicence;
		}
		public void setDrivingLicence(String drivingLicence) {
			this.drivingLicence = drivingLicence;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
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
