/*
 * Shows the detail of one goods item, whose id comes from the fragment arguments. The detail reply
 * yields a list of SKUs, and each gets a radio button whose id is its index. Checking a button
 * copies that SKU's name, price text, label, introduction, images and skuId into the views and
 * fields. A stepper keeps the purchase count between 1 and 1000. Add-to-cart and order requests
 * both send the checked skuId and count, and the order reply routes to an order-code screen or an
 * online-pay screen by amount. Tapping the main image opens a zoomable pager of the checked SKU's
 * images over the page.
 */
package com.zenvinia.ttxc.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.activity.OrderTwoCodeActivity;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.AuthTokenInvalidEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.SkuSubmitInto;
import com.zenvinia.ttxc.model.Skus;
import com.zenvinia.ttxc.model.Tag;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetGoodsDetail;
import com.zenvinia.ttxc.result.ResultOrderInfo;
import com.zenvinia.ttxc.view.FlowRadioGroup;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.zenvinia.ttxc.view.TagListView;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchandiseDetailsFragment extends DataLoadFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private FlowRadioGroup rg2;
	private PhotoView ivGoodsImg;
	private TextView buyCount;
	private LinearLayout tenancy_no_detail;
	private LinearLayout layout_buy_type_detail;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private TextView coupon;
	private ScrollView ly_layout;
	private TextView tvIntroduce;
	private TextView goodsName;
	private TextView tvPriceDescription;
	private RatingBar rbavgScore;
	private String goodsId;
	private IconFontTextView count_reduce;
	private DisplayImageOptions options;
	/**
	 * Filled by the detail reply; a radio button's id is its index in this list.
	 */
	private List<Skus> skusList;;
	private String skuId;
	private List<SkuSubmitInto> skuSubmitInto = new ArrayList<SkuSubmitInto>();
	private double price;
	private String priceDes;
	private String description;
	private Map<String, Object> extraInfo = new HashMap<String, Object>();
	/**
	 * skuInfo and skuData are reused for every order request and cleared first, so a repeated
	 * submit does not stack SKU entries.
	 */
	private Map<String, Object> skuInfo = new HashMap<String, Object>();
	private List<Map<String, Object>> skuData = new ArrayList<Map<String, Object>>();
	private String orderId;
	private double zPrice;
	/**
	 * Purchase count; the stepper keeps it in 1..1000.
	 */
	private int count = 1;
	private String imgUrl;
	private TagListView mTagListView;
	private final List<Tag> mTags = new ArrayList<Tag>();
	/**
	 * Images of the checked SKU, replaced on every SKU change and empty when that SKU has none.
	 */
	private List<Skus.Imgs> imgsList;
	private PhotoView image_magnify;
	private String extrainfo;
	private int purchaseCount;
	private int taste = 1;

	@Override
	protected void init() {
		loadExtraData();
		initView();
		setListener();
		loadData(API.GET_MERCHANT_GOODS_DETAIL,true);
	}

	private void loadExtraData() {
		Bundle args = getArguments();
		if (args == null) {
			return;
		}
		goodsId = args.getString("goods_id");
	}

	private void initView() {
		count_reduce = (IconFontTextView) findViewById(R.id.count_reduce);
		ly_layout = (ScrollView) findViewById(R.id.ly_layout);
		// Content stays hidden until a detail reply with at least one SKU arrives.
		ly_layout.setVisibility(View.GONE);
		tenancy_no_detail = (LinearLayout) findViewById(R.id.tenancy_no_detail);
		layout_buy_type_detail = (LinearLayout) findViewById(R.id.layout_buy_type_detail);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_goods)
				.showImageForEmptyUri(R.mipmap.default_goods)
				.showImageOnFail(R.mipmap.default_goods).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		buyCount = (TextView) findViewById(R.id.buy_count);
		tvPriceDescription = (TextView) findViewById(R.id.tv_price_description);
		goodsName = (TextView) findViewById(R.id.tv_goods_name);
		rbavgScore = (RatingBar) findViewById(R.id.app_ratingbar);
		tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
		coupon = (TextView) findViewById(R.id.tv_price_coupon);
		// ivGoodsImg and image_magnify come from the same view id, so the shown SKU image is also
		// the view the gallery animates from and back to.
		ivGoodsImg = (PhotoView) findViewById(R.id.image_magnify);
		rg2 = (FlowRadioGroup) findViewById(R.id.flow_radiogroup);
		image_magnify = (PhotoView) findViewById(R.id.image_magnify);
		mPhotoPager = (ViewPager) findViewById(R.id.pager);
		// 15 dp in pixels; at density 2.0 the margin is 30 px.
		mPhotoPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The background fades run 500 ms.
		in.setDuration(500);
		out.setDuration(500);
		mParent = findViewById(R.id.parent);
		mBg = findViewById(R.id.bg);
		
		
	}

	private void setListener() {
		// All five views share this fragment's onClick.
		int[] ids = new int[] { R.id.add_shopping_car, R.id.btn_submit_detail,
				R.id.count_reduce, R.id.count_add,R.id.image_magnify };
		for (int i = 0; i < ids.length; i++) {
			findViewById(ids[i]).setOnClickListener(this);
		}
		rg2.setOnCheckedChangeListener(this);
	}

	private void showAuthTokenInvalidDialog() {
		CustomAlertDialog cad = new CustomAlertDialog(mContext);
		cad.setLeftButton(R.string.cancel);
		cad.setRightButton(R.string.re_login);
		TextView tv = new TextView(mContext);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setText(R.string.auth_token_invalid);
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		cad.addContentView(tv);
		cad.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onLeftClick() {
				// Cancelling still posts an AuthTokenInvalidEvent on the default EventBus.
				EventBus.getDefault().post(new AuthTokenInvalidEvent());
			}

			@Override
			public void onRightClick() {
				// Opens login for a result with request code 1.
				switchActivityForResult(LoginActivity.class, 1, null);
			}
		});
		cad.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_shopping_car:
			loadData(API.POST_SHOPPINGCART_ADDSKU,false);
			break;
		case R.id.btn_submit_detail:
			// A logged-in user gets the submit confirmation; anyone else gets the invalid-token
			// dialog with its re-login button.
			if (F.isLogin()) {
				showReLoginDialog();
			} else {
				showAuthTokenInvalidDialog();
			}
			break;
		case R.id.count_add:
			// The reduce button turns gray at a count of 1 and black above it, as a sign of
			// whether the count can go lower.
			if (count < 1000) {
				count = count + 1;
				if (count == 1) {
					count_reduce.setTextColor(Color.GRAY);
				} else {
					count_reduce.setTextColor(Color.BLACK);
				}
			}
			showCount(count);
			break;
		case R.id.count_reduce:
			// Example: at a count of 1, tapping reduce leaves it at 1 and only redraws it.
			if (count > 1) {
				count = count - 1;
				if (count == 1) {
					count_reduce.setTextColor(Color.GRAY);
				} else {
					count_reduce.setTextColor(Color.BLACK);
				}
			}
			showCount(count);
			break;
		case R.id.image_magnify:
			// A SKU without images makes the tap do nothing, which keeps configImage from reading
			// a first image that isn't there.
			if(imgsList.size() == 0){
				return;
			}
			ly_layout.setVisibility(View.GONE);
			configImage();
			break;
		}
	}
	private void showReLoginDialog() {
		CustomAlertDialog cad = new CustomAlertDialog(getActivity());
		cad.setLeftButton("返回编辑");
		cad.setRightButton("确认提交");
		TextView tv = new TextView(getActivity());
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(16);
		tv.setText("是否确定提交信息并立即去支付");
		tv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		cad.addContentView(tv);
		cad.setOnNewClickListener(new OnNewClickListener() {

			@Override
			public void onRightClick() {
				// The order is placed only on the confirm button; the left button just closes the
				// dialog.
				submitOrder();
			}

			@Override
			public void onLeftClick() {
			}
		});
		cad.show();
	}

	private void showCount(int count) {
		buyCount.setText(count + "");
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_MERCHANT_GOODS_DETAIL:
			param.addParam("goodsId", goodsId);
			break;
		case POST_SHOPPINGCART_ADDSKU:
			param.addParam("skuId", skuId);
			param.addParam("purchaseCount", count);
			param.addParam("extraInfo", extrainfo);
			break;
		// Sends one SKU entry built from the checked skuId, the count and extraInfo, marked as not
		// coming from the cart.
		case GET_ECO_ORDER:
			skuInfo.clear();
			skuData.clear();
			// Mobile number and SMS code are sent as explicit nulls.
			param.addParam("mobileNum", null);
			param.addParam("shortMsgCode", null);
			param.addParam("isFromShoppingCart", false);
			skuInfo.put("skuId", skuId);
			skuInfo.put("purchaseCount", count);
			skuInfo.put("extraInfo", extraInfo);
			skuData.add(skuInfo);
			param.addParam("skus", skuData);
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String content) {
		if (content == null) {
			return;
		}
		switch (api) {
		case GET_MERCHANT_GOODS_DETAIL:
			// 拉取商品详情
			ResultGetGoodsDetail result = fromJson(content,
					ResultGetGoodsDetail.class);
			if (!result.isSuccess()) {
				return;
			}
			skusList = result.getData().getSkus();
			// With zero SKUs the empty-state view is shown and the content stays hidden.
			if (skusList.size() == 0) {
				tenancy_no_detail.setVisibility(View.VISIBLE);
			} else {
				ly_layout.setVisibility(View.VISIBLE);
			}
			// A single SKU hides the type selector, but createRadioButton still adds and checks
			// its button so the fields get filled.
			if (skusList.size() == 1) {
				layout_buy_type_detail.setVisibility(View.GONE);
			}
			createRadioButton();
			break;
		case POST_SHOPPINGCART_ADDSKU:
			// 加入购物车
			Result result1 = fromJson(content, Result.class);
			if (!result1.isSuccess()) {
				return;
			}
			// The message is shown only on success; a failed add returns with no feedback.
			showToast(result1.getFriendlyMessage());
			break;
		case GET_ECO_ORDER:
			// 下单
			ResultOrderInfo resultOrderInfo = fromJson(content,
					ResultOrderInfo.class);
			if (!resultOrderInfo.isSuccess()) {
				showToast(resultOrderInfo.getFriendlyMessage());
				return;
			}
			orderId = resultOrderInfo.getData().getOrderId();
			zPrice = resultOrderInfo.getData().getPaymentAmount();
			// A payment amount of 0 skips payment and opens the order-code screen; any other
			// amount opens online pay with the amount.
			if (zPrice == 0) {
				Bundle bundle2 = new Bundle();
				bundle2.putInt("pay", 1);
				bundle2.putString("orderId", orderId);
				switchActivity(OrderTwoCodeActivity.class, bundle2);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("orderId", orderId);
				bundle.putInt("pay", 1);
				bundle.putDouble("price", zPrice);
				switchActivity(OnlinePayAllActivity.class, bundle);
			}
			break;
		}

	}

	private void submitOrder() {
		loadData(API.GET_ECO_ORDER,true);
	}

	private void createRadioButton() {
		int i = 0;
		for (Skus skus : skusList) {
			RadioButton radioButton = (RadioButton) LayoutInflater.from(
					getActivity()).inflate(R.layout.view_radiobutton, null);
			radioButton.setText(skus.getSkuName());
			// Using the index as id lets onCheckedChanged pass checkedId straight to setUi;
			// example: the third SKU gets id 2.
			radioButton.setId(i);
			rg2.addView(radioButton);
			if (i == 0) {
				// Checking the first button fires onCheckedChanged, so setUi(0) fills the page
				// before any user input.
				radioButton.setChecked(true);
			}
			i++;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		setUi(checkedId);
	}

	private void setUi(int i) {
		price = skusList.get(i).getPrice();
		priceDes = skusList.get(i).getPriceDescription();
		description = skusList.get(i).getIntroduce();
		// When the SKU has no images, imgUrl keeps the previous SKU's value.
		if (skusList.get(i).getImgs().size() != 0) {
			imgUrl = skusList.get(i).getImgs().get(0).getUrl();
		}
		if (skusList.get(i).getLabel() != null) {
			coupon.setText(skusList.get(i).getLabel());
		}
		goodsName.setText(skusList.get(i).getGoodsName());
		tvIntroduce.setText(skusList.get(i).getIntroduce());
		tvPriceDescription.setText(skusList.get(i).getPriceDescription());
		if (skusList.get(i).getImgs().size() != 0) {
			imgsList = new ArrayList<Skus.Imgs>();
			imgsList.clear();
			imgsList.addAll(skusList.get(i).getImgs());
			ImageLoaderUtil.display(skusList.get(i).getImgs().get(0).getUrl(),
					ivGoodsImg, options);
		} else {
			// With no image URL the loader gets null, and options sets default_goods as the
			// empty-URI image.
			ImageLoaderUtil.display(getActivity(), null, ivGoodsImg, options);
			imgsList = new ArrayList<Skus.Imgs>();
		}
		skuId = skusList.get(i).getSkuId();
	}

	private ViewPager mPhotoPager;
	private CirclePageIndicator mIndicator;

	private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
	private ArrayList<String> titles = new ArrayList<String>();
	private View mParent;
	private View mBg;
	private Info infoTo;
	AlphaAnimation in = new AlphaAnimation(0f, 1f);
	AlphaAnimation out = new AlphaAnimation(1f, 0f);

	/**
	 * Saves the thumbnail's placement, builds one zoomable PhotoView per image and pages through
	 * them in an overlay; the first page animates out from the thumbnail. Tapping any page fades
	 * the background and animates back to the thumbnail, then hides the overlay and shows the
	 * content again. It relies on imgsList being non-empty, which onClick checks.
	 */
	private void configImage() {

		infoTo = image_magnify.getInfo();
		List<Photo> photos = new ArrayList<Photo>();
		for (int i = 0; i < imgsList.size(); i++) {
			Photo photo = new Photo();
			photo.setUrl(imgsList.get(i).getUrl());
			photos.add(photo);
		}
		// Clearing drops views from an earlier opening so pages don't pile up.
		viewContainer.clear();

		for (Photo photo : photos) {
			final PhotoView view = new PhotoView(getActivity());
			// 启用图片缩放功能
			view.enable();
			ImageLoaderUtil.display(photo.getUrl(), view);
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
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
		viewContainer.get(0).animaFrom(infoTo);
		mPhotoPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Matches viewContainer's size, since one view was built per image.
				return imgsList.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(((viewContainer.get(position))));
				return viewContainer.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the PhotoView itself.
				return arg0 == arg1;
			}

		});

		mPhotoPager.setCurrentItem(0);
		mIndicator.setViewPager(mPhotoPager);
		// The scrolling content is hidden while the gallery overlay is visible.
		ly_layout.setVisibility(View.GONE);
		mParent.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.fragment_merchandise_detail;
	}
}
