/*
 * Shows one merchant good with its variants (SKUs) and lets the user book it. init binds the
 * views, sets up the date picker and listeners, then requests the goods detail. Every network
 * response returns through disposeResult, which builds one radio button per variant; checking a
 * button makes setUi show that variant and record its skuId. The form gets an SMS code (the phone
 * is validated first, and success starts a 60-second resend countdown), a time from the picker and
 * vehicle fields. Submitting validates the form, asks for confirmation, then posts one order whose
 * extra fields travel as a JSON string inside the SKU entry; success opens the completion screen
 * and finishes the host activity. Tapping the product image opens a full-screen pager of the
 * current variant's pictures.
 */
package com.zenvinia.ttxc.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.util.TimeUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.OrderCompleteActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.Skus;
import com.zenvinia.ttxc.model.Tag;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetGoodsDetail;
import com.zenvinia.ttxc.result.ResultOrderInfo;
import com.zenvinia.ttxc.util.RegexUtil;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.zenvinia.ttxc.view.MyTimePickerView;
import com.zenvinia.ttxc.view.NoUnderLineSpan;
import com.zenvinia.ttxc.view.TagListView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarDetailFragment extends DataLoadFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, MyTimePickerView.OnTimeSelectListener{
	/**
	 * Display settings for product images: a default picture while loading, for an empty URI and
	 * on failure, cached in memory and on disk, decoded as RGB_565, which uses two bytes per pixel
	 * instead of ARGB_8888's four.
	 */
	private DisplayImageOptions options;

    public int getMerchantCategoryType() {
		return merchantCategoryType;
	}

	/**
	 * initView reads this to show the repair-only block, and the submit check reads it to require
	 * a fault description, so it must be set before init runs.
	 */
	public void setMerchantCategoryType(int merchantCategoryType) {
		this.merchantCategoryType = merchantCategoryType;
	}

	private PhotoView ivGoodsImg;
	private LinearLayout layNoTel;
	private TextView commodity_price;
    private MyTimePickerView pvTime;
	/**
	 * Picker bounds and chosen values, each created as the current time in initTimerController;
	 * refreshDate changes fromDate and toDate in place rather than replacing them.
	 */
	private Date maxDate;
	private Date minDate;
	private Date fromDate;
	private Date toDate;
	/**
	 * Decides whether onTimeSelect updates fromDate or toDate; the time button sets it to true
	 * before opening the picker.
	 */
	private boolean isSelectFrom;
	private TextView device_name;
	private TextView commodity_describe;//商品描述
	/**
	 * Variants from the detail response; a variant's index in this list is also the id of its
	 * radio button.
	 */
	private List<Skus> skus;
	private FlowRadioGroup flowRadioGroup;
	private EditText et_name;
	private EditText et_phone_num;
	private EditText et_auth_code;
	private EditText et_car_type;
	private EditText et_car_type1;
	private EditText et_coutent;//故障信息描述
	private Button et_yu_timer;
	private TextView get_code;
	/**
	 * 500 ms fades whose durations are set in initView; out fades the backdrop when the image
	 * viewer closes.
	 */
	AlphaAnimation in = new AlphaAnimation(0, 1);
	AlphaAnimation out = new AlphaAnimation(1, 0);
	private Context context;
	/**
	 * Full-format time sent as extraInfo's appointmentTime; stays null until the picker returns a
	 * date.
	 */
	private String appointmentTime;
	private TextView phoneNum;
	private LinearLayout goneEdit;
	private LinearLayout layout_buy_type_detail;
	private TagListView mTagListView;
	private float avgScore;
	private RatingBar ratingBar;
	private ScrollView ly_layout;
	private TextView coupon;
	private LinearLayout tenancy_no_detail;
	private CommodityItem item;
	/**
	 * Id of the variant shown now, written by setUi and sent with the order.
	 */
	private String skuId;
	private PhotoView image_magnify;
	private View mParent;
	private View mBg;
	private CirclePageIndicator mIndicator;
	private ViewPager mPhotoPager;
	/**
	 * One zoomable view per image of the current variant, rebuilt by configImage and handed out by
	 * position by the pager adapter.
	 */
	private ArrayList<PhotoView> viewContainer = new ArrayList<>();
	private ArrayList<String> titles = new ArrayList<>();
	/**
	 * Position and size of the small product image, captured when the viewer opens so a tapped
	 * page can shrink back into it.
	 */
	private Info infoTo;
	private final List<Tag> mTags = new ArrayList<>();
	private String phone;
	/**
	 * Reused on every order attempt: extraInfo is turned into JSON and stored as a string under
	 * skuInfo's extraInfo key, and skuInfo is the only element of skuData.
	 */
	private Map<String,Object> extraInfo = new HashMap<String,Object>();
	private Map<String,Object> skuInfo = new HashMap<String,Object>();
	private List<Map<String,Object>> skuData = new ArrayList<Map<String, Object>>();
	/**
	 * Images of the variant shown now; setUi swaps in a new list, which is empty when the variant
	 * has none.
	 */
	private List<Skus.Imgs> imgs = new ArrayList<Skus.Imgs>();
	Gson gson = new Gson();
	private String jsString;
	private int merchantCategoryType;
	public void setItem(CommodityItem item) {
		this.item = item;
	}
	public CommodityItem getItem() {
		return item;
	}
	@Override
	protected void init() {
		// Views come first and the picker second because setListener attaches to both; the detail
		// request goes last so its result finds every view bound.
		initView();
		initTimerController();
		setListener();
		loadData(API.GET_MERCHANT_GOODS_DETAIL, true);
	}

	private void initView() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_goods) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.default_goods) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.default_goods) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型
				.build(); // 构建完成
		layNoTel = (LinearLayout)findViewById(R.id.layout_no_tel);
		layout_buy_type_detail=(LinearLayout)findViewById(R.id.layout_buy_type_detail);
		goneEdit = ((LinearLayout) findViewById(R.id.layout_gone_edit));
		goneEdit.setVisibility(View.GONE);
		if(merchantCategoryType == MerchantCategoryType.CarRepair)
			goneEdit.setVisibility(View.VISIBLE);
		device_name = (TextView) findViewById(R.id.device_name);
		commodity_describe = (TextView) findViewById(R.id.commodity_describe);
		commodity_price=(TextView)findViewById(R.id.commodity_price);
		et_name = (EditText) findViewById(R.id.et_name);
		phoneNum=(TextView) findViewById(R.id.tv_phonenum);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		et_auth_code = (EditText) findViewById(R.id.et_auth_code);
		et_car_type = (EditText) findViewById(R.id.et_car_type);
		et_car_type1 = (EditText) findViewById(R.id.et_car_type1);
		et_coutent = (EditText) findViewById(R.id.edit_content);
		et_yu_timer = (Button) findViewById(R.id.et_yu_timer);
		this.ratingBar = (RatingBar) findViewById(R.id.app_ratingbar);
		ly_layout = (ScrollView) findViewById(R.id.ly_layout);
		ly_layout.setVisibility(View.GONE);
		flowRadioGroup = (FlowRadioGroup) findViewById(R.id.flow_radiogroup);
		get_code = (TextView) findViewById(R.id.get_code);
		coupon= (TextView) findViewById(R.id.commodity_coupon);
		tenancy_no_detail = (LinearLayout) findViewById(R.id.tenancy_no_detail);
		image_magnify = (PhotoView) findViewById(R.id.image_magnify);
		// Both fields point at the same view: setUi draws into ivGoodsImg and configImage reads
		// image_magnify's geometry, so the viewer grows out of the picture on screen.
		ivGoodsImg=(PhotoView) findViewById(R.id.image_magnify);
		mPhotoPager = (ViewPager) findViewById(R.id.pager);
		// A 15 dp gap between pages, converted to pixels; at density 2.0 it is 30 px.
		mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		in.setDuration(500);
		out.setDuration(500);
		mParent = findViewById(R.id.parent);
		mBg = findViewById(R.id.bg);
	}
	private void initTimerController() {
		fromDate = new Date();
		toDate = new Date();
		minDate = new Date();
		maxDate = new Date();
	    pvTime = new MyTimePickerView(mContext, MyTimePickerView.Type.YEAR_MONTH_DAY_HOUR);
		Calendar c2 = Calendar.getInstance();
		// The picker can scroll through the current year and the next one.
		pvTime.setRange(c2.get(Calendar.YEAR), c2.get(Calendar.YEAR) + 1);
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
	}

	@Override
	protected void initParams(MParam param) {
		// Adds each API's fields, then sends the request; the phone checks in the code branch
		// return before loadData, so an invalid number sends nothing.
		switch (param.getApi()) {
			case GET_MERCHANT_GOODS_DETAIL:
				param.addParam("goodsId", item.getGoodsId());
				break;
			// Repeats the checks of checkBeforeGetCaptcha and keeps the number in phone.
			case GET_SHORT_MSG_CODE:
				phone = et_phone_num.getText().toString();
				if(TextUtils.isEmpty(phone)){
					showToast("请输入手机号");
					return;
				}
				if(!RegexUtil.checkMobile(phone)){
					showToast("请输入正确的手机号");
					return;
				}
				param.addParam("phoneNum", phone);
				param.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
				param.addParam("authpwd", F.authpwd);
				break;

			case GET_ECO_ORDER:
				// The order uses the phone and code as typed; onClick has already checked that
				// neither is empty.
				param.addParam("mobileNum",et_phone_num.getText().toString());
				param.addParam("shortMsgCode",et_auth_code.getText().toString());
				param.addParam("isFromShoppingCart",false);
				extraInfo.put("name", et_name.getText().toString());
				extraInfo.put("mobileNum", et_phone_num.getText().toString());
				extraInfo.put("vehicleFrameNum", et_car_type.getText().toString());
				extraInfo.put("vehicleType", et_car_type1.getText().toString());
				extraInfo.put("troubleDescription", et_coutent.getText().toString());
				extraInfo.put("appointmentTime", appointmentTime);
				// Gson leaves out null values by default, so appointmentTime is missing from this
				// string while it is still null.
				jsString = gson.toJson(extraInfo);
				// skuId is whatever setUi stored last; the purchase count is always one.
				skuInfo.put("skuId",skuId);
				skuInfo.put("purchaseCount",1);
				skuInfo.put("extraInfo",jsString);
				// only one sku per order; drop entries left from an earlier attempt
				skuData.clear();
				skuData.add(skuInfo);
				param.addParam("skus", skuData);
				break;
		}
		loadData(param);
	}

	private void setListener() {
		// Taps on these views go to onClick; tv_phonenum has no case there and falls to default.
		int[] ids = { R.id.btn_submit, R.id.get_code,R.id.image_magnify,R.id.et_yu_timer ,R.id.tv_phonenum};
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
		flowRadioGroup.setOnCheckedChangeListener(this);
		pvTime.setOnTimeSelectListener(this);
	}
	@Override
	protected void disposeResult(API api, String dataString) {
		switch (api) {
		case GET_MERCHANT_GOODS_DETAIL:
			ResultGetGoodsDetail result= fromJson(dataString,
					ResultGetGoodsDetail.class);
			if (!result.isSuccess()) {
				showToast(result.getFriendlyMessage());
				return;
			}
			skus=result.getData().getSkus();
			// An empty list hides the whole form and shows the no-detail block instead.
			if(skus.size() == 0){
				ly_layout.setVisibility(View.GONE);
				tenancy_no_detail.setVisibility(View.VISIBLE);
				return;
			}else{
				ly_layout.setVisibility(View.VISIBLE);
			}
			// With one variant the chooser row is hidden, but its radio button is still built and
			// checked below.
			if(skus.size()==1)
			layout_buy_type_detail.setVisibility(View.GONE);
			if(TextUtils.isEmpty(result.getData().getGoodsInfo().getMerchantInfo().getContactPhone())){
				layNoTel.setVisibility(View.GONE);
			}else{
				layNoTel.setVisibility(View.VISIBLE);
				phoneNum.setText(result.getData().getGoodsInfo().getMerchantInfo().getContactPhone());
				// The span covers the whole number, from 0 to its length, and is applied only when
				// the TextView keeps its text as a Spannable.
				NoUnderLineSpan span = new NoUnderLineSpan();
				if (phoneNum.getText() instanceof Spannable) {
					Spannable spannable = (Spannable) phoneNum.getText();
					int length = spannable.length();
					spannable.setSpan(span, 0, length,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
			this.avgScore = result.getData().getGoodsInfo().getAvgScore();
			this.ratingBar.setRating(avgScore);
			// Buttons are built last, after the rating; their ids are the variant indices.
			createRadioButton();
			break;
		case GET_SHORT_MSG_CODE:
			Result captchaResult = fromJson(dataString, Result.class);
			showToast(captchaResult.getFriendlyMessage());
			// The server message is shown on success and on failure; only success starts the
			// resend countdown.
			if (!captchaResult.isSuccess()) {
				return;
			}
			startCountDownForNextSend();
			break;
		case GET_ECO_ORDER:
			ResultOrderInfo resultOrderInfo=fromJson(dataString, ResultOrderInfo.class);
			if (!resultOrderInfo.isSuccess()) {
				showToast(resultOrderInfo.getFriendlyMessage());
				return;
			}
			// Only the first returned item is read; a null merchant name becomes an empty string.
			String merchantName = resultOrderInfo.getData().getItems().get(0).getMerchantName() == null?"":
					resultOrderInfo.getData().getItems().get(0).getMerchantName();
			Bundle bundle =new Bundle();
			// phoneNum is the merchant contact number shown on the page, not the user's phone
			// field.
			bundle.putString("phoneNum", phoneNum.getText().toString());
			bundle.putString("orderName", merchantName);
			switchActivity(OrderCompleteActivity.class, bundle);
			// Finishing the host activity means going back does not return to the filled-in form.
			getActivity().finish();
			break;
		}
	}
	/**
	 * 确定此订单是否提交
	 */
	private void showDialog() {
		// The right button sends the order through the order branch of initParams; the left one
		// only hides the dialog and keeps the form as it is.
		final CustomAlertDialog dialog = new CustomAlertDialog(mContext);
		dialog.setTitle("提示");
		dialog.setLeftButton("返回编辑");
		dialog.setRightButton("确认提交");
		TextView textView=new TextView(mContext);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setText("是否确定提交信息并立即预约");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		dialog.addContentView(textView);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onLeftClick() {
				dialog.hide();
			}

			@Override
			public void onRightClick() {
				loadData(API.GET_ECO_ORDER,true);
			}
		});
		dialog.show();
	}
	protected void startCountDownForNextSend() {
		 // 60 000 ms in total with one tick every 1 000 ms, so the label updates about sixty
		 // times.
		 TimeCount time = new TimeCount(60000, 1000);
		time.start();
	}
	@Override
	public void onTimeSelect(Date date) {
		if (isSelectFrom) {
			// A start earlier than minDate, the moment the picker was set up, is raised to
			// minDate; for example, yesterday at 10:00 is stored as that moment instead.
			if (date.before(minDate)) {
				refreshDate(minDate, true);
			} else if (date.after(toDate)) {
				refreshDate(date, true);
			} else {
				refreshDate(date, true);
			}
		}else {
			// An end time earlier than fromDate is raised to fromDate.
			if (date.before(fromDate)) {
				refreshDate(fromDate , false);
			} else if (date.after(date)) {
				refreshDate(maxDate, false);
			} else {
				refreshDate(date, false);
			}
		}
	}
	private void refreshDate(Date newDate, boolean isUpdateFrom) {
		if (isUpdateFrom) {
			// Copying the millis keeps the same Date objects. The button shows the first nine
			// characters of the short format plus "00", and substring throws if that text is
			// shorter than nine characters.
			fromDate.setTime(newDate.getTime());
			String date=TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_MD_HM);
			String days=date.substring(0,9)+"00";
			et_yu_timer.setText(days);
			appointmentTime =TimeUtil.getTimeByFormat(fromDate, TimeUtil.DATE_FORMAT_YMD_HMS);
		} else {
			toDate.setTime(newDate.getTime());
			String date=TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_MD_HM);
			String days=date.substring(0,9)+"00";
			et_yu_timer.setText(days);
			appointmentTime = TimeUtil.getTimeByFormat(toDate, TimeUtil.DATE_FORMAT_YMD_HMS);
		}
	}
	private void createRadioButton() {
		RadioButton radioButton;
		int i=0;
		// Each variant gets an inflated button whose id is its index: 0, 1, 2 and so on.
		for (Skus skus : skus) {
			radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(
					R.layout.view_radiobutton, null);
			radioButton.setText(skus.getSkuName());
			radioButton.setId(i);
			flowRadioGroup.addView(radioButton);
            // Only the first button starts checked, which selects the first variant by default.
            if (i == 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
			i++;
		}

	}
	private void setUi(int i){
		// i is a radio button id, which createRadioButton set to the variant's index, so it
		// indexes skus directly.
		device_name.setText(skus.get(i).getGoodsName());
		commodity_describe.setText(skus.get(i).getIntroduce());
		commodity_price.setText(skus.get(i).getPriceDescription());
		skuId = skus.get(i).getSkuId();
		// A null label leaves the coupon text of the previously shown variant in place.
		if(skus.get(i).getLabel()!=null){
			coupon.setText(skus.get(i).getLabel());
		}
		// The first image becomes the thumbnail, and the whole list is kept for the viewer.
		if(skus.get(i).getImgs().size() !=0){
			ImageLoaderUtil.display(skus.get(i).getImgs().get(0).getUrl(),ivGoodsImg,options);
			imgs = new ArrayList<>();
			imgs.clear();
			imgs.addAll(skus.get(i).getImgs());
		}else{
			// With no images, the loader shows the default picture that options sets for an empty
			// URI, and the viewer list is reset.
			ImageLoaderUtil.display(null,ivGoodsImg,options);
			imgs = new ArrayList<>();
		}
	}
	// 获取验证码
	private void checkBeforeGetCaptcha() {
		phone = et_phone_num.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号");
			return;
		}

		if (!RegexUtil.checkMobile(phone)) {
			showToast("请输入正确的手机号");
			return;
		}

		loadData(API.GET_SHORT_MSG_CODE, true);
	}
	// 开始预约
	private void submitOrder() {
		showDialog();
	}
	/**
	 * 配置商品详情大图
	 */
	private void configImage() {
		viewContainer.clear();
		// Reads the small image's position and size before the overlay covers it.
		infoTo = this.image_magnify.getInfo();
		List<Photo> list = new ArrayList<Photo>();
		if(imgs.size() == 0){
			return;
		}
		for(int i = 0; i < imgs.size(); i++){
			Photo photo = new Photo();
			photo.setUrl(imgs.get(i).getUrl());
			list.add(photo);
		}
		for (final Photo photo : list) {
			final PhotoView view = new PhotoView(getActivity());
			view.enable();
			ImageLoaderUtil.display(photo.getUrl(),view);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            // Tapping any page fades the backdrop, shrinks the page back into the small
		            // image, then hides the overlay and shows the details again.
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
		// Only the first page grows out of the small image, matching setCurrentItem(0) below.
		viewContainer.get(0).animaFrom(infoTo);
		mPhotoPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				// Matches viewContainer's size because the views were built from imgs.
				return imgs.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are the views built above; the adapter never creates its own.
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
		mPhotoPager.setCurrentItem(0);
		mIndicator.setViewPager(mPhotoPager);
        // The overlay takes the place of the details until a page is tapped.
        ly_layout.setVisibility(View.GONE);
		mParent.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The checks run in order, and only the first failing field is reported.
			case R.id.btn_submit://开始预约
		         String nameStr =et_name.getText().toString();
		         String phoneNumStr = et_phone_num.getText().toString();
		         String codeStr = et_auth_code.getText().toString();
		         String carStr = et_car_type.getText().toString();
		         String timeStr = et_yu_timer.getText().toString();
		         String carStr1 = et_car_type1.getText().toString();
		         String contenteStr = et_coutent.getText().toString();

		         if (TextUtils.isEmpty(nameStr)) {
		 			 showToast("请输入姓名");
		 			 return;
				 }
		 		 else if (TextUtils.isEmpty(phoneNumStr)) {
		 			 showToast("请输入手机号");
		 			 return;
		 		 }
		 		 else if (TextUtils.isEmpty(codeStr)) {
		 			 showToast("请输入验证码");
		 			 return;
		 		 }
		 		 else if (TextUtils.isEmpty(carStr)) {
		 			 showToast("请输入车驾号");
		 			 return;
		 		 }
					 else if (carStr.length() > 0 && carStr.length() <17) {
		 			 showToast("车驾号不足17位");
		 			 return;
		 		 }else if (TextUtils.isEmpty(timeStr)) {
		 			 showToast("请输入预约时间");
		 			 return;
		 		 }else if (TextUtils.isEmpty(carStr1)) {
		 			 showToast("请输入车型");
		 			 return;
		 		 }else if(merchantCategoryType == MerchantCategoryType.CarRepair && TextUtils.isEmpty(contenteStr)) {
		 			 showToast("请输入故障信息");
		 			 return;
		 		 }
		 		 submitOrder();
				break;
			case R.id.et_yu_timer:
				// The picker opens at the current start time, and the flag sends its result to the
				// start-time branch of onTimeSelect.
				pvTime.setTime(fromDate);
				isSelectFrom = true;
				pvTime.show();
				break;
			case R.id.get_code:
				checkBeforeGetCaptcha();
				break;
			case R.id.image_magnify:
				configImage();
				break;
			default:
				break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		// i is the checked button's id, which equals the variant's index.
		setUi(i);
	}
	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_maintain_detail;
	}
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			get_code.setEnabled(true);
			get_code.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_code.setEnabled(false);
			// Whole seconds left, rounded down: with 45 300 ms left the label reads 45秒后重试.
			String time = millisUntilFinished / 1000 + "秒";
			get_code.setText(time + "后重试");
		}
	}
}
