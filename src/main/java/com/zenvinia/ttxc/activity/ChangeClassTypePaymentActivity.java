/*
 * Runs the screen for switching to a different training class type and paying any price
 * difference. On start it fetches the current class name and the list of alternative classes.
 * Picking one through ChoiceBoxView stores its priceToken and realprice and decides whether
 * payment is needed. Confirming creates an order via POST_CLASS_CHANGE_CREATEORDER, and the
 * returned orderId drives a pay-info request for whichever channel flag is set. disposeResult
 * routes each response back into this flow, while initParams attaches orderId, payMethod or
 * priceToken to each outgoing request.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.NewTrainPriceList;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultClassChangeCreateOrder;
import com.zenvinia.ttxc.result.ResultClassChangeGet;
import com.zenvinia.ttxc.result.ResultGetAlipayInfo;
import com.zenvinia.ttxc.result.ResultGetUnionpayInfo;
import com.zenvinia.ttxc.result.ResultGetWXPayInfo;
import com.zenvinia.ttxc.util.ActivityUtils;
import com.zenvinia.ttxc.view.ChoiceBoxView;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Covers the raw ArrayList handed to ChoiceCarClass in onClick.
 */
@SuppressWarnings("unchecked")
public class ChangeClassTypePaymentActivity extends ActPayBase implements View.OnClickListener {
	private IconFontTextView wechatText, jingDongText, alipayText, yinLianText;
	private LinearLayout showWechat,layout_show_jingdong, layout_yin_lian,layout_pay_need,layout_no_pay;
	private ChoiceBoxView ChoiceCarClass;
	private TextView tv_changeIntroduction, need_price, old_class_name,
			new_class_name;
	/**
	 * Each payment click sets one of these and clears the other three; onlinePay tests them in the
	 * order wechat, alipay, jingdong, yinlian, so the first true flag decides the channel.
	 */
	private boolean isCheckWechat = false, isCheckAlipay = false,
			isCheckJingDong = false, isCheckYinLian = false;
	private double realprice;
	/**
	 * An empty orderId means no order exists yet for the current class choice; picking a new class
	 * resets it to "".
	 */
	private String priceToken,orderId = "";
	private NewTrainPriceList lines;
	private List<NewTrainPriceList> classTypes;
	/**
	 * payMethod stays 2 in the shown code and is sent with every pay-info request and to the
	 * JingDong page.
	 */
	private int payMethod = 2, drivingSchoolId, isMotorbike;

	/**
	 * Starts true; the class picker sets it false when the chosen realprice is zero or negative,
	 * and then order creation skips payment.
	 */
	private boolean isNeedPay = true;

	/**
	 * initView must run before loadData, because the GET_CLASS_CHANGE result writes into
	 * old_class_name and fills classTypes for the picker.
	 */
	protected void init() {
		ActivityUtils.getInstance().pushActivity(this);
		initView();
		setListener();
		loadData(API.GET_CLASS_CHANGE, true);
	}

	/**
	 * Acts only when the launching intent carries extras: it keeps the JingDong row hidden,
	 * highlights alipay and sets isCheckAlipay, leaving isCheckWechat unchanged.
	 */
	private void loadExtraData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		showWechat.setVisibility(View.VISIBLE);
		layout_show_jingdong.setVisibility(View.GONE);
		isCheckAlipay = true;
		alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
	}

	private void initView() {
		need_price = (TextView) findViewById(R.id.need_price);
		old_class_name = (TextView) findViewById(R.id.old_class_name);
		new_class_name = (TextView) findViewById(R.id.new_class_name);
		tv_changeIntroduction = (TextView) findViewById(R.id.tv_changeIntroduction);
		wechatText = (IconFontTextView) findViewById(R.id.payment_weixin);
		jingDongText = (IconFontTextView) findViewById(R.id.payment_jingdong);
		alipayText = (IconFontTextView) findViewById(R.id.payment_zhifubao);
		yinLianText = (IconFontTextView)findViewById(R.id.payment_yinlian);
		showWechat = (LinearLayout) findViewById(R.id.show_wechat);
		layout_show_jingdong = (LinearLayout) findViewById(R.id.layout_show_jingdong);
		layout_yin_lian = (LinearLayout) findViewById(R.id.layout_yin_lian);
		// The JingDong row starts hidden, so its channel cannot be tapped unless the row is shown
		// again.
		layout_show_jingdong.setVisibility(View.GONE);
		
		layout_pay_need = (LinearLayout)findViewById(R.id.layout_pay_need);
		layout_no_pay = (LinearLayout)findViewById(R.id.layout_no_pay);
		// Until a class is picked the pay-needed layout is shown, matching the default isNeedPay
		// of true.
		layout_no_pay.setVisibility(View.GONE);
		layout_pay_need.setVisibility(View.VISIBLE);

		showWechat.setVisibility(View.VISIBLE);
		layout_show_jingdong.setVisibility(View.GONE);
		// Wechat is the default channel, highlighted and flagged before any click.
		isCheckWechat = true;
		wechatText.setTextColor(getResources().getColor(R.color.tvTitle));

		// Picker callback: for a class with realPrice 150.0 it shows "￥150.0" and keeps the pay
		// layout; with realPrice 0 it sets isNeedPay false and swaps in the no-pay layout, whose
		// btn_commit creates the order without payment.
		ChoiceCarClass = new ChoiceBoxView(this,
				new ChoiceBoxView.OnDrivingSchoolPickListener() {
					@Override
					public void onDrivingSchoolPick(Object object) {
						lines = (NewTrainPriceList) object;
						new_class_name.setText((lines.getTrainPriceName()));
						priceToken = lines.getPriceToken();
						realprice = lines.getRealPrice();
						need_price.setText("￥" + realprice);
						// The server text holds literal backslash-n pairs, which are turned into
						// real line breaks here.
						tv_changeIntroduction.setText(lines
								.getChangeIntroduction().replace("\\n","\n"));
						// Clearing orderId makes the next confirmation create a fresh order for
						// the new priceToken instead of paying an order made for the previous
						// choice.
						orderId = "";
						
						if (realprice <= 0) {
							isNeedPay = false;
						} else {
							isNeedPay = true;
						}
						layout_no_pay.setVisibility(isNeedPay ? View.GONE : View.VISIBLE);
						layout_pay_need.setVisibility(isNeedPay ? View.VISIBLE : View.GONE);
					}
				});

	}

	private void setListener() {
		findViewById(R.id.payment_btn_back).setOnClickListener(this);
		findViewById(R.id.payment_yinlian).setOnClickListener(this);
		findViewById(R.id.new_class_name).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);
		findViewById(R.id.payment_weixin).setOnClickListener(this);
		findViewById(R.id.payment_zhifubao).setOnClickListener(this);
		findViewById(R.id.payment_jingdong).setOnClickListener(this);
		findViewById(R.id.layout_new_class).setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);

	}

	@Override
	protected void initParams(MParam param) {
		// Only the APIs listed get extra parameters; GET_CLASS_CHANGE gets none. loadData(param)
		// runs after the switch for every API, so every request is still sent.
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

		case POST_CLASS_CHANGE_CREATEORDER:
			param.addParam("priceToken", priceToken);
			break;
		}
		loadData(param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_btn_back:
			onBackPressed();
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
			
		case R.id.new_class_name:
		case R.id.layout_new_class:
			// The picker has nothing to show until GET_CLASS_CHANGE has succeeded with a non-empty
			// list.
			if (classTypes == null || classTypes.size() == 0) {
				return;
			}
			// The classes are copied into a new list on each open before being handed to the
			// picker.
			ArrayList list = new ArrayList();
			list.addAll(classTypes);
			ChoiceCarClass.setDrivingSchools(list);
			ChoiceCarClass.show();
			break;

		case R.id.btn_next:
			// new_class_name keeps the layout's placeholder text "请选择" until the picker callback
			// sets a class name, so matching that text means no class has been chosen yet.
			if(new_class_name.getText().toString().equals("请选择")){
				showToast("请选择您要更换的新班型");
				return;
			}
			showDialog();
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
		case R.id.payment_zhifubao:
			isCheckAlipay = true;
			alipayText.setTextColor(getResources().getColor(R.color.tvTitle));
			wechatText.setTextColor(getResources().getColor(R.color.backC));
			jingDongText.setTextColor(getResources().getColor(R.color.backC));
			yinLianText.setTextColor(getResources().getColor(R.color.backC));
			isCheckWechat = false;
			isCheckJingDong = false;
			isCheckYinLian = false;
			break;
		case R.id.payment_jingdong:
			isCheckJingDong = true;
			jingDongText.setTextColor(getResources().getColor(R.color.tvTitle));
			alipayText.setTextColor(getResources().getColor(R.color.backC));
			wechatText.setTextColor(getResources().getColor(R.color.backC));
			yinLianText.setTextColor(getResources().getColor(R.color.backC));
			isCheckAlipay = false;
			isCheckWechat = false;
			isCheckYinLian = false;
			break;
		case R.id.btn_commit:
			// btn_commit belongs to the no-pay layout; its dialog always requests order creation.
			showDialogNoPay();
			break;
		}
	}

	/**
	 * Same dialog as showDialog, but its confirm button always creates the order, and with
	 * isNeedPay false the result goes straight to MainActivity.
	 */
	private void showDialogNoPay() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setLeftButton("返回修改");
		dialog.setRightButton("确定提交");
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setText("是否确定变更班型?");
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.addContentView(textView);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onLeftClick() {
				// Cancelling only hides the dialog; the chosen class and orderId stay as they
				// were.
				dialog.hide();
			}

			@Override
			public void onRightClick() {
				loadData(API.POST_CLASS_CHANGE_CREATEORDER, true);
			}
		});
		dialog.show();
	}

	private void showDialog() {
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setLeftButton("返回修改");
		dialog.setRightButton("确定提交");
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setText("是否确定变更班型?");
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.addContentView(textView);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onLeftClick() {
				dialog.hide();
			}

			@Override
			public void onRightClick() {
				// reuse an already created order, otherwise create one first
				if(orderId != ""){
					onlinePay();
				}else{
					loadData(API.POST_CLASS_CHANGE_CREATEORDER, true);
				}

			}
		});
		dialog.show();
	}

	/**
	 * If no channel flag is set, nothing is sent. JingDong does not request pay info; it opens a
	 * web page and passes it orderId and payMethod.
	 */
	private void onlinePay() {
		if (isCheckWechat) {
			loadData(API.GET_WWECHAT_INFO, true);
		} else if (isCheckAlipay) {
			loadData(API.GET_ALIPAY_INFO, true);
		} else if (isCheckJingDong) {
			Bundle bundle = new Bundle();
			bundle.putString("orderId", orderId);
			bundle.putInt("payMethod", payMethod);
			switchActivity(JingDongWebViewActivity.class, bundle);
		} else if(isCheckYinLian){
			loadData(API.GET_UNIONPAY_INFO, true);
		}
	}

	@Override
	protected void disposeResult(API api, String data) {
		// A null response is ignored silently, with no toast.
		if (data == null) {
			return;
		}
		switch (api) {
		case GET_CLASS_CHANGE:
			// On failure classTypes stays null, so taps on the class picker do nothing.
			ResultClassChangeGet resultClassChangeGet = fromJson(data,ResultClassChangeGet.class);
			if (resultClassChangeGet.isSuccess()) {
				old_class_name.setText(resultClassChangeGet.getData()
						.getOldTrainPriceName());
				classTypes = resultClassChangeGet.getData()
						.getNewTrainPriceList();
			} else {
				showToast(resultClassChangeGet.getFriendlyMessage());
			}
			break;

		case POST_CLASS_CHANGE_CREATEORDER:
			ResultClassChangeCreateOrder resultClassChangeCreateOrder = fromJson(
					data, ResultClassChangeCreateOrder.class);
			if (resultClassChangeCreateOrder.isSuccess()) {
				// orderId is stored before payment starts, so tapping btn_next again after a
				// failed or abandoned payment reuses this order instead of creating another.
				orderId = resultClassChangeCreateOrder.getData().getOrderId();
				if (isNeedPay) {
					onlinePay();
				} else {
					showToast(resultClassChangeCreateOrder.getFriendlyMessage());
					switchActivity(MainActivity.class, null);
				}

			} else {
				showToast(resultClassChangeCreateOrder.getFriendlyMessage());
			}
			break;
		case GET_WWECHAT_INFO:
			ResultGetWXPayInfo resultGetVXPayInfo = fromJson(data,
					ResultGetWXPayInfo.class);
			if (resultGetVXPayInfo.isSuccess()) {
				// The server's pay data goes to the ActPayBase helper for this channel; the
				// returns in these failure branches have the same effect as break.
				payByWechat(resultGetVXPayInfo.getData());
			} else {
				showToast(resultGetVXPayInfo.getFriendlyMessage());
				return;
			}
			break;

		case GET_ALIPAY_INFO:
			ResultGetAlipayInfo resultGetAlipayInfo = fromJson(data,
					ResultGetAlipayInfo.class);
			if (resultGetAlipayInfo.isSuccess()) {
				payByAlipay(resultGetAlipayInfo.getData());
			} else {
				showToast(resultGetAlipayInfo.getFriendlyMessage());
				return;
			}
			break;
		case GET_UNIONPAY_INFO:
			ResultGetUnionpayInfo resultGetUnionpayInfo = fromJson(data, ResultGetUnionpayInfo.class);
			if(resultGetUnionpayInfo.isSuccess()){
				payByUnionPay(resultGetUnionpayInfo.getData());
			}else{
				showToast(resultGetUnionpayInfo.getFriendlyMessage());
				return;
			}
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_change_class_type_payment;
	}

	@Override
	protected void paySucceed() {
		super.paySucceed();
		switchActivity(MainActivity.class, null);
	}

	@Override
	protected void payFailed() {
		super.payFailed();
	}

	// returns only the last line of the response body
	public String doPost(String url, List<NameValuePair> params) {
		// Form fields are encoded as gbk, and the body is read with the platform default charset.
		// Any exception is printed and swallowed, so the caller gets "" if nothing was read.
		String strResponse = "";
		BufferedReader reader = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"gbk");
			httpPost.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			reader = new BufferedReader(new InputStreamReader(httpResponse
					.getEntity().getContent()));
			StringBuffer buffer = new StringBuffer("");
			String str = "";
			// Each line read replaces strResponse, so for a body "a\nb" the result is "b"; an
			// empty body leaves "".
			while ((str = reader.readLine()) != null) {
				buffer.append(str + "\n");
				strResponse = str;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed whenever it was opened, even after an exception while reading.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return strResponse;
	}
}
