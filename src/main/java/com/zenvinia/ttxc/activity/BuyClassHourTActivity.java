/*
 * Lets the user pick a car type, a lesson and a number of hours, shows the price, then creates an
 * order and pays it. init starts a chain in disposeResult: a successful lesson list load requests
 * the price list, which requests the hour list, which builds the three radio groups. A failed step
 * shows its message and stops the chain. Submitting goes through a confirm dialog that either
 * creates an order or reuses orderId. An order result calls onlinePay, which requests payment data
 * for the chosen method and hands it to the ActPayBase pay methods. Any selection change clears
 * orderId, so the next submit creates a new order.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.Hour;
import com.zenvinia.ttxc.model.LessonHour;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.PriceHour;
import com.zenvinia.ttxc.result.ResultBuyHourLesson;
import com.zenvinia.ttxc.result.ResultGetAlipayInfo;
import com.zenvinia.ttxc.result.ResultGetUnionpayInfo;
import com.zenvinia.ttxc.result.ResultGetWXPayInfo;
import com.zenvinia.ttxc.result.ResultTrainingHourLessonList;
import com.zenvinia.ttxc.result.ResultTrainingHourList;
import com.zenvinia.ttxc.result.ResultTrainingHourPriceList;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyClassHourTActivity extends ActPayBase implements View.OnClickListener{
	private FlowRadioGroup flowViewGroup1,flowViewGroup2,flowViewGroup3;
	private TextView tv_all_price,tv_real_price;
	private IconFontTextView wechatText;
	private IconFontTextView alipayText;
	private IconFontTextView yinLianText;
	private IconFontTextView jingDongText;
	/**
	 * After initView, exactly one of these four flags is true: each payment click sets its own
	 * flag and clears the other three, and onlinePay tests them in the order WeChat, Alipay, JD,
	 * UnionPay.
	 */
	private boolean isCheckWechat = false;
	private boolean isCheckAlipay = false;
	private boolean isCheckJingDong = false;
	private boolean isCheckYinLian = false;
	/**
	 * Empty until the create-order response arrives; changeUI resets it to "" so that a changed
	 * selection leads to a new order.
	 */
	private String orderId = "";
	/**
	 * Sent unchanged with every payment-info request and passed to the JD web view; nothing in
	 * this class reassigns it.
	 */
	private int payMethod = 2;
	private LinearLayout showWechat;
	private LinearLayout layout_show_jingdong;
	private LinearLayout layout_yin_lian;
	private List<LessonHour> classList = new ArrayList<>();
	private List<PriceHour> carTypeList = new ArrayList<>();
	private List<Hour> hourList = new ArrayList<>();
	private List<Map<String, Object>> skuData = new ArrayList<>();
	private String originalPrice;
	private String realprice;
	/**
	 * Per-hour price of the selected car type; changeUI multiplies it by hour to get the total.
	 */
	private float realPrice;
	private String jdBaiTiaoRealPrice;
	/**
	 * hour, lessonId, lessonName and priceToken hold the current selection and are the values sent
	 * when the order is created.
	 */
	private int hour;
	private String lessonId;
	private String lessonName;
	
	private String priceToken;
	

	@Override
	protected void init() {
		initView();
		setListener();
		
		// Only the first list is requested here; disposeResult requests the price and hour lists
		// after it succeeds, passing false for the loading flag.
		loadData(API.GET_TRAININGHOUR_LESSONLIST,true);
	}

	private void initView() {
		flowViewGroup1 = (FlowRadioGroup)findViewById(R.id.flow_radiogroup1);
		flowViewGroup2 = (FlowRadioGroup)findViewById(R.id.flow_radiogroup2);
		flowViewGroup3 = (FlowRadioGroup)findViewById(R.id.flow_radiogroup3);
		tv_all_price = (TextView) findViewById(R.id.tv_all_price);
		tv_real_price = (TextView) findViewById(R.id.tv_real_price);
		wechatText = (IconFontTextView) findViewById(R.id.payment_weixin);
		jingDongText = (IconFontTextView) findViewById(R.id.payment_jingdong);
		alipayText = (IconFontTextView) findViewById(R.id.payment_zhifubao);
		yinLianText = (IconFontTextView) findViewById(R.id.payment_yinlian);
		showWechat = (LinearLayout) findViewById(R.id.show_wechat);
		layout_show_jingdong = (LinearLayout) findViewById(R.id.layout_show_jingdong);
		layout_yin_lian = (LinearLayout) findViewById(R.id.layout_yin_lian);

		// WeChat starts as the selected payment method, matching isCheckWechat, so submit works
		// without first clicking a method.
		showWechat.setVisibility(View.VISIBLE);
		layout_show_jingdong.setVisibility(View.GONE);
		isCheckWechat = true;
		wechatText.setTextColor(getResources().getColor(R.color.tvTitle));
		
	}

	private void setListener() {
		// All six views must exist in the layout, because a null from findViewById would fail at
		// setOnClickListener.
		int[] ids = {
				R.id.company_profile_back,
				R.id.btn_submit,
				R.id.payment_yinlian, 
				R.id.payment_weixin,
				R.id.payment_zhifubao,
				R.id.payment_jingdong
				};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * Uses the current orderId, so it must run only after an order exists. JD payment opens a web
	 * view with the order instead of requesting payment data.
	 */
	private void onlinePay(){
		if (isCheckWechat) {
			loadData(API.GET_WWECHAT_INFO, true);
		}else if(isCheckAlipay){
			loadData(API.GET_ALIPAY_INFO, true);
		}else if (isCheckJingDong) {
			Bundle bundle = new Bundle();
			bundle.putString("orderId", orderId);
			bundle.putInt("payMethod", payMethod);
			switchActivity(JingDongWebViewActivity.class,bundle);
		}else if (isCheckYinLian){
			loadData(API.GET_UNIONPAY_INFO,true);
		}
	}
	@Override
	protected void paySucceed() {
		// Runs the base success handling first, then returns to MainActivity.
		super.paySucceed();
		switchActivity(MainActivity.class, null);
	}
	
	@Override
	protected void payFailed() {
		super.payFailed();
		showToast("支付失败");
	}
	
	@Override
	protected void initParams(MParam param) {
		// Adds request parameters per API and then passes the param to loadData; APIs with no case
		// here, such as the three list loads, get no extra parameters from this method.
		switch (param.getApi()) {
		case GET_WWECHAT_INFO:
			param.addParam("orderId", orderId);
			param.addParam("payMethod", payMethod);
			break;
		case GET_ALIPAY_INFO:
			param.addParam("orderId", orderId);
			param.addParam("payMethod", payMethod);
			break;
		case GET_UNIONPAY_INFO:
			param.addParam("orderId", orderId);
			param.addParam("payMethod", payMethod);
			break;
		case POST_TRAININGHOUR_CREATEORDER:
			// These fields are set by the createCheckBox defaults and the radio listeners, so they
			// stay null or 0 for any group whose list was empty.
			param.addParam("priceToken", priceToken);
			param.addParam("hour",hour);
			param.addParam("lessonId", lessonId);
			param.addParam("lessonName", lessonName);
		default:
			break;
		}
		loadData(param);

	}

	@Override
	protected void disposeResult(API api, String data) {
		switch (api) {
		case GET_TRAININGHOUR_LESSONLIST:
			ResultTrainingHourLessonList classlist = fromJson(data, ResultTrainingHourLessonList.class);
			if (classlist.isSuccess()) {
				// addAll appends without clearing, so each list holds a single copy only while
				// each load runs once per activity.
				classList.addAll(classlist.getData().getItems());
			}else {
				showToast(classlist.getFriendlyMessage());
				return;
			}
			
			// Next step of the chain; a failure above returns before this line, which leaves the
			// price and hour groups unbuilt.
			loadData(API.GET_TRAININGHOUR_PRICELIST,false);
			break;
			
		case GET_TRAININGHOUR_PRICELIST:
			ResultTrainingHourPriceList pricelist = fromJson(data, ResultTrainingHourPriceList.class);
			if (pricelist.isSuccess()) {
				carTypeList.addAll(pricelist.getData().getItems());
			}else {
				showToast(pricelist.getFriendlyMessage());
				return;
			}
			loadData(API.GET_TRAININGHOUR_HOURLIST,false);
			break;

		case GET_TRAININGHOUR_HOURLIST:
			ResultTrainingHourList hourlist = fromJson(data, ResultTrainingHourList.class);
			if (hourlist.isSuccess()) {
				hourList.addAll(hourlist.getData().getItems());
			}else {
				showToast(hourlist.getFriendlyMessage());
				return;
			}
			
			// Reached only after all three lists have loaded, so the groups are built from
			// complete data.
			createCheckBox();
			break;
		case GET_WWECHAT_INFO:
			ResultGetWXPayInfo wxresult = fromJson(data, ResultGetWXPayInfo.class);
			if (wxresult.isSuccess()) {
				payByWechat(wxresult.getData());
			}else {
				showToast(wxresult.getFriendlyMessage());
				return;
			}
			break;

		case GET_ALIPAY_INFO:
			ResultGetAlipayInfo aPayResutl = fromJson(data, ResultGetAlipayInfo.class);
			if (aPayResutl.isSuccess()) {
				payByAlipay(aPayResutl.getData());
			}else {
				showToast(aPayResutl.getFriendlyMessage());
				return;
			}
			
			break;
		case GET_UNIONPAY_INFO:
			ResultGetUnionpayInfo unionpayresult = fromJson(data, ResultGetUnionpayInfo.class);
			if (unionpayresult.isSuccess()) {
				payByUnionPay(unionpayresult.getData());
			}else {
				showToast(unionpayresult.getFriendlyMessage());
				return;
			}
			
			break;
			
		case POST_TRAININGHOUR_CREATEORDER:
			ResultBuyHourLesson buyHourlesson = fromJson(data, ResultBuyHourLesson.class);
			if (buyHourlesson.isSuccess()) {
				// Saved before paying, so a retry from the dialog pays this order instead of
				// creating another one.
				orderId = buyHourlesson.getData().getOrderId();
				onlinePay();
			}else {
				showToast(buyHourlesson.getFriendlyMessage());
				return;
			}
			
			break;

		default:
			break;

		}
	}
	
	private void showDialog(){
		// Confirms the purchase. The right button pays or creates an order; the left button only
		// hides the dialog and keeps every selection.
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setLeftButton("返回修改");
		dialog.setRightButton("确定提交");

		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setText("是否确定提交信息并立即购买");
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		dialog.addContentView(tv);

		dialog.setOnNewClickListener(new OnNewClickListener() {

			@Override
			public void onRightClick() {
				// This compares references, not contents. It is true only after orderId has been
				// replaced by the server's value, not for the "" literal.
				if (orderId != "") {
					// An order already exists for the current selection, so it is paid directly.
					onlinePay();
				}else {
					// No order yet, so one is created first; its result stores orderId and then
					// calls onlinePay.
					loadData(API.POST_TRAININGHOUR_CREATEORDER, true);
				}
				
			}

			@Override
			public void onLeftClick() {
				dialog.hide();
			}
		});
		dialog.show();
	}
	
	private void createCheckBox() {
		// 车型
		if (carTypeList.size() != 0 ) {
			// 循环动态创建按钮
			int k = 0;
			// Each button's id is its list index, so a checked id can be used directly as an
			// index: three car types get ids 0, 1 and 2, and checking the third reads
			// carTypeList.get(2).
			for (PriceHour carTypeEntity : carTypeList) {
				RadioButton radioButton = (RadioButton) LayoutInflater.from(BuyClassHourTActivity.this).inflate(
						R.layout.view_radiobutton_buy_class, null);
				radioButton.setText(carTypeEntity.getCarTypeName());

				radioButton.setId(k);
				flowViewGroup1.addView(radioButton);
				// The first entry is the default. It is checked before the listener is attached,
				// so its priceToken and realPrice are stored here directly.
				if (k==0) {
					radioButton.setChecked(true);
					priceToken = carTypeList.get(k).getPriceToken();
					realPrice = carTypeList.get(k).getRealPrice();
				}
				k ++;
			}
			
			flowViewGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radiogroup, int rid) {
					// Ids repeat across the three groups, but each listener receives only ids from
					// its own group.
					priceToken = carTypeList.get(rid).getPriceToken();
					realPrice = carTypeList.get(rid).getRealPrice();
					changeUI();

				}
			});
		}else {
			flowViewGroup1.setVisibility(View.GONE);
		}
		
		// 课程类型
		if (classList.size() != 0 ) {
			// 循环动态创建按钮
			int j = 0;
			for (LessonHour lessonHour : classList) {
				RadioButton radioButton = (RadioButton) LayoutInflater.from(BuyClassHourTActivity.this).inflate(
						R.layout.view_radiobutton_buy_class, null);
				radioButton.setText(lessonHour.getLessonName());

				radioButton.setId(j);
				flowViewGroup2.addView(radioButton);
				if (j==0) {
					radioButton.setChecked(true);
					lessonId = classList.get(j).getLessonId();
					lessonName = classList.get(j).getLessonName();
				}
				j ++;
			}
			
			flowViewGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radiogroup, int rid) {
					lessonId = classList.get(rid).getLessonId();
					lessonName = classList.get(rid).getLessonName();
					changeUI();

				}
			});
		}else {
			flowViewGroup2.setVisibility(View.GONE);
		}
		
		
		//课时
		createAdditionCheckBox();
	}
	private void createAdditionCheckBox() {
		if (hourList.size() != 0 ) {
			// 循环动态创建按钮
			int l = 0;
			for (Hour lessonHour : hourList) {
				RadioButton radioButton = (RadioButton) LayoutInflater.from(BuyClassHourTActivity.this).inflate(
						R.layout.view_radiobutton_buy_class, null);
				radioButton.setText(lessonHour.getHour()+"");

				radioButton.setId(l);
				flowViewGroup3.addView(radioButton);
				if (l==0) {
					radioButton.setChecked(true);
					hour = hourList.get(l).getHour();
					// This is the only initial price refresh; with an empty hour list this code
					// sets no price text until a later selection.
					changeUI();
				}
				l ++;
			}
			
			flowViewGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radiogroup, int rid) {
					hour = hourList.get(rid).getHour();
					changeUI();
				}
			});
		}else {
			flowViewGroup3.setVisibility(View.GONE);
		}
	}

	public void changeUI() {
		// A new choice needs a new order, so the order of the old choice is not paid
		orderId = "";
		tv_real_price.setText("￥" + realPrice);
		// The total is hour times the per-hour price. For 10 hours at 150.0 it shows ￥1500.0,
		// because float concatenation keeps the decimal.
		tv_all_price.setText("￥" + hour* realPrice);
	}
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_buy_class_hour;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_profile_back:
			onBackPressed();
			break;
		case R.id.btn_submit:
			// Asks for a payment method only when none of the three flags tested here is set;
			// otherwise the confirm dialog follows.
			if (!isCheckAlipay&&!isCheckWechat&&!isCheckYinLian) {
				showToast("请选择支付方式");
				return;
			}
			showDialog();
			break;
		case R.id.payment_zhifubao:
			// Each payment case highlights its own text with tvTitle, greys the other three with
			// backC and clears their flags.
			isCheckAlipay = true;
			alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
			wechatText.setTextColor(getResources().getColor(R.color.backC));
			jingDongText.setTextColor(getResources().getColor(R.color.backC));
			yinLianText.setTextColor(getResources().getColor(R.color.backC));

			isCheckWechat = false;
			isCheckJingDong = false;
			isCheckYinLian = false;
			break;
		case R.id.payment_weixin:
			isCheckWechat = true;
			wechatText.setTextColor(getResources().getColor(R.color.tvTitle));
			alipayText.setTextColor(getResources().getColor(R.color.backC));
			jingDongText.setTextColor(getResources().getColor(R.color.backC));
			yinLianText.setTextColor(getResources().getColor(R.color.backC));

			isCheckAlipay = false;
			isCheckJingDong = false;
			isCheckYinLian = false;
			break;
		case R.id.payment_jingdong:
			isCheckJingDong = true;
			jingDongText.setTextColor(getResources().getColor(R.color.tvTitle));
			alipayText.setTextColor(getResources().getColor(R.color.backC));
			wechatText.setTextColor(getResources().getColor(R.color.backC));
			yinLianText.setTextColor(getResources().getColor(R.color.backC));

			isCheckWechat = false;
			isCheckAlipay = false;
			isCheckYinLian = false;
			break;
		case R.id.payment_yinlian:
			isCheckYinLian = true;
			yinLianText.setTextColor(getResources().getColor(R.color.tvTitle));
			alipayText.setTextColor(getResources().getColor(R.color.backC));
			wechatText.setTextColor(getResources().getColor(R.color.backC));
			jingDongText.setTextColor(getResources().getColor(R.color.backC));

			isCheckWechat = false;
			isCheckJingDong = false;
			isCheckAlipay = false;
			break;
		default:
			break;
		}
	}
}
