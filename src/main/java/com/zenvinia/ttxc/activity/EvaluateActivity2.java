/*
 * Runs a screen for rating and reviewing one ordered product. Product details arrive as intent
 * extras, and the user picks a whole-star score, writes text, toggles anonymity and attaches up to
 * three photos through a camera/album action sheet. After the user confirms, the photos are
 * compressed off the UI thread and an UPLOAD_NOTIFY request is sent. Its result feeds the
 * inherited upload chain, whose onFinishUpload callback submits SUBMIT_GOODS_EVALUATE with the
 * uploaded image URLs and sizes. Tapping a thumbnail opens a full-screen ViewPager browser that
 * animates back to a placeholder view when a photo is tapped.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollGridView;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.crop.Crop;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EvaluateSelectPhotoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.result.ResultTenancyDetailList;
import com.zenvinia.ttxc.util.SDCardImageLoader;
import com.zenvinia.ttxc.view.IconFontTextView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单商品评价页面
 * 
 */
public class EvaluateActivity2 extends UploadPhotoBaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, OnItemClickListener, ViewPager.OnPageChangeListener,
		EvaluateSelectPhotoAdapter.OnSelectPhotoActionListener {
	private RatingBar bar;
	private TextView goodName, goodCount, priceDes;
	private ImageView img;
	private EditText editText;
	private IconFontTextView checkBox;
	/**
	 * isCheck and isAnonymous always flip together in onClick. isUpdate becomes true only after
	 * the confirm dialog, and onFinishUpload checks it before submitting.
	 */
	private boolean isCheck = true, isUpdate = false;
	// 订单商品Id
	private int merchantOrderSkuId;
	/**
	 * Starts at 5 to match the bar.setRating(5) call in inintView, so an untouched bar submits 5.
	 */
	private float score = 5;// 评分
	private boolean isAnonymous = true;
	private String name, count, price, imgUrl, content;// 商品名称、数量、价格、图片、评论
	private DisplayImageOptions options;// 图片展示效果
	/**
	 * May hold the literal "image_add_url" entry, which the add and delete methods strip so it
	 * does not count toward the photo limit.
	 */
	private List<String> imagePathList = new ArrayList<String>();// 评价图片
	private NoScrollGridView photoGridView;// 评价上传图片
	private EvaluateSelectPhotoAdapter photoAdapter;// 选择评价图片结果显示适配
	private AlertView mAlertView;
	private CirclePageIndicator mIndicator;
	private View mParent, mBg;
	private Info info, infoTo;
	private ViewPager mPhotoPager;
	private int currentPos;
	private PhotoView mPvBg;
	/**
	 * Both fades get their 500 ms durations in initPhoneView. Only out is started, when the
	 * browser closes.
	 */
	AlphaAnimation in = new AlphaAnimation(0f, 1f);
	AlphaAnimation out = new AlphaAnimation(1f, 0f);
	private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();
	/**
	 * Rebuilt from uploadNotifies each time SUBMIT_GOODS_EVALUATE params are built.
	 */
	private List<Map<String, Object>> listImg = new ArrayList<Map<String, Object>>(); // 上传图片的参数


	@Override
	protected int getLayoutResID() {
		return R.layout.activity_evalute;
	}

	@Override
	protected void init() {
		// Extras must be loaded before inintView writes them into the views. setListener runs last
		// because it needs bar and photoAdapter to be non-null.
		loadExtraData();
		inintView();
		initUpdatePhone();
		initPhoneView();
		setListener();
	}

	@Override
	protected int getMaxPhotoNum() {
		return 3;// 每次选择最多三张照片
	}

	/**
	 * 初始化上传图片
	 */
	private void initUpdatePhone() {
		// Item order must match onItemClick: position 0 takes a photo and position 1 opens the
		// album.
		mAlertView = new AlertView(null, null, "取消", null, new String[] { "拍照", "从手机选择" }, this, AlertView.Style.ActionSheet, this);
		imagePathList = new ArrayList<String>();
		photoGridView = (NoScrollGridView) findViewById(R.id.gv_tenancy_id_imgs);
		photoAdapter = new EvaluateSelectPhotoAdapter(this, imagePathList);
		photoGridView.setAdapter(photoAdapter);
	}

	private void initPhoneView() {
		mPhotoPager = (ViewPager) findViewById(R.id.vp_zoom_in_imgs);
		// Converts a 15dp gap to pixels, for example 30 px at density 2.0.
		mPhotoPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator_zoom_in_imgs);

		in.setDuration(500);
		out.setDuration(500);
		mParent = findViewById(R.id.rl_zoom_in_imgs);
		mBg = findViewById(R.id.iv_zoom_in_bg);
		mPvBg = (PhotoView) findViewById(R.id.pv_bg);
		// Geometry of the placeholder view, used later as the target the zoomed photo animates
		// back to.
		info = mPvBg.getInfo();
	}

	private void setListener() {
		int[] btnIds = new int[] { R.id.but_submit, R.id.company_profile_back, R.id.my_profile_rl_add_photo_container, R.id.check_box };
		for (int i : btnIds) {
			findViewById(i).setOnClickListener(this);
		}
		photoAdapter.setOnSelectPhotoActionListener(this);
		bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				/* 评分最低为1 */
				score = (rating < 1) ? 1 : rating;
				bar.setRating(score);
			}
		});
	}

	private void showsDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setTitle("提示");
		dialog.setLeftButton("取消");
		dialog.setRightButton("确定");
		// 要显示的内容
		TextView contentView = new TextView(this);
		contentView.setGravity(Gravity.CENTER);
		contentView.setTextSize(16);
		contentView.setText("是否确定提交评价");
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.addContentView(contentView);

		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onRightClick() {
				// Upload completion arrives only after the AsyncTask posts back to the UI thread,
				// so setting isUpdate on the next line still happens before onFinishUpload runs.
				processPhotosAndUpload(imagePathList);
				isUpdate = true;
			}

			@Override
			public void onLeftClick() {
				dialog.hide();
			}
		});

		dialog.show();
	}


	/** 获取上一个页面传来的商品信息 */
	private void loadExtraData() {
		Bundle extra = getIntent().getExtras();
		if (extra == null) {
			return;
		}
		// getInt yields 0 when the key is absent. The string fields stay null in that case.
		merchantOrderSkuId = extra.getInt("merchantOrderSkuId");
		name = extra.getString("name");
		count = extra.getString("count");
		price = extra.getString("price");
		imgUrl = extra.getString("imgUrl");
	}

	private void inintView() {
		// The default_goods image covers loading, empty and failed URLs. RGB_565 uses two bytes
		// per pixel instead of four for ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.default_goods)
				.showImageForEmptyUri(R.mipmap.default_goods)
				.showImageOnFail(R.mipmap.default_goods).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		img = (ImageView) findViewById(R.id.appointment_img);
		goodName = (TextView) findViewById(R.id.evaluate_good_name);
		goodCount = (TextView) findViewById(R.id.evaluate_good_count);
		priceDes = (TextView) findViewById(R.id.evaluate_price_des);
		goodName.setText(name);
		goodCount.setText("数量x" + count);
		priceDes.setText(price);
		ImageLoaderUtil.display(this, imgUrl, img, options);
		editText = (EditText) findViewById(R.id.edit_content);
		checkBox = (IconFontTextView) findViewById(R.id.check_box);
		bar = (RatingBar) findViewById(R.id.app_ratingbar);
		bar.setRating(5);
		// Step size 1 limits the score to whole stars.
		bar.setStepSize(1);
	}

	/**
	 * 请求参数
	 */
	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case SUBMIT_GOODS_EVALUATE:
			param.addParam("merchantOrderSkuId", merchantOrderSkuId);// 商品订单Id
			param.addParam("score", score);// 评价分数
			param.addParam("content", content);// 评价内容
			param.addParam("isAnonymous", isAnonymous);// 是否匿名
			param.addParam("commentType", 1);
			// 上传的图片
			listImg.clear();
			// Each uploaded file becomes one map of url, imgWidth and imgHeight; for example, two
			// uploaded files give an images list of two maps.
			for (int i = 0; i < uploadNotifies.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("url", uploadNotifies.get(i).getUrl());
				map.put("imgWidth", uploadNotifies.get(i).getImgWidth());
				map.put("imgHeight", uploadNotifies.get(i).getImgHeight());
				listImg.add(map);
			}
			param.addParam("images", listImg);
			break;
		case UPLOAD_NOTIFY:
			param.addParam("fileUploads", fileUploads);
			break;
		case ADD_USER_PHOTO:
			param.addParam("fileUploadIds", fileUploadIds);
			break;
		default:
			break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String result) {
		// A null response is ignored with no toast.
		if (result == null) {
			return;
		}
		switch (api) {
		case SUBMIT_GOODS_EVALUATE:
			com.zenvinia.ttxc.result.Result resultEvaluation = fromJson(result, com.zenvinia.ttxc.result.Result.class);
			if (!resultEvaluation.isSuccess()) {
				showToast(resultEvaluation.getFriendlyMessage());
				return;
			}
			showToast(resultEvaluation.getFriendlyMessage());
			// On success the server message is shown and the page is closed.
			onBackPressed();
			break;
		case UPLOAD_NOTIFY:
			ResultGetUploadNotify resultGetUploadNotify = fromJson(result, ResultGetUploadNotify.class);
			if (!resultGetUploadNotify.isSuccess()) {
				showToast(resultGetUploadNotify.getFriendlyMessage());
				return;
			}
			// Stores the server's file list, which SUBMIT_GOODS_EVALUATE later turns into its
			// images param, then continues the inherited upload chain.
			uploadNotifies = resultGetUploadNotify.getData().getFiles();
			/** 通过上传后的图片链接 提交评价的请求 */
			uploadNextPhoto(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照、选择图片、裁剪的返回结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed camera, album and crop results are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 5:// 拍照
			addCapturePhoto();
			break;
		case 6:// 从相册选择 自定义相册
			addSelectPhoto(data);
			break;
		case Crop.REQUEST_CROP:// 裁剪
			// A cropped image is compressed and an upload request is started at once with true,
			// unlike the false used after confirmation.
			compressPhoto(Crop.getOutput(data).getPath());
			loadData(API.UPLOAD_NOTIFY, true);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取拍摄的图片
	 */
	private void addCapturePhoto() {
		// Dropping the placeholder first keeps it out of the count; for example, [a, b,
		// "image_add_url"] becomes [a, b], size 2 is under 3, and the capture is added.
		if (imagePathList.contains("image_add_url")) {
			imagePathList.remove("image_add_url");
		}
		if (imagePathList.size() == getMaxPhotoNum()) {
			showToast("最多可添加" + getMaxPhotoNum() + "张图片");
			return;
		}
		imagePathList.add(capturePhotoPath);
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取手机相册的图片
	 * 
	 * @param data
	 */
	private void addSelectPhoto(Intent data) {
		// The album result is accepted only when its code extra equals 100.
		if (data.getIntExtra("code", -1) != 100) {
			return;
		}

		if (imagePathList.contains("image_add_url")) {
			imagePathList.remove("image_add_url");
		}
		boolean isAdd = false;
		// Already-chosen paths are skipped. Once the list reaches three, one toast is shown and
		// the rest are dropped; with two photos held and three new picks, only the first new pick
		// is added.
		for (String path : data.getStringArrayListExtra("path")) {
			if (imagePathList.contains(path)) {
				continue;
			}
			if (imagePathList.size() == getMaxPhotoNum()) {
				showToast("最多可添加" + getMaxPhotoNum() + "张图片");
				break;
			}
			isAdd = true;

			imagePathList.add(path);
		}

		// The grid is refreshed only when at least one path was added.
		if (isAdd) {
			photoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 压缩图片并上传
	 */
	private void processPhotosAndUpload(List<String> paths) {
		final String[] imagePathArray = paths.toArray(new String[paths.size()]);
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The progress HUD appears on the UI thread before compression starts.
				// onPostExecute hides it and then requests UPLOAD_NOTIFY.
				showProgressHUD();
			}

			@Override
			protected Void doInBackground(Void... params) {
				// 压缩
				for (String imagePath : imagePathList) {
					compressPhoto(imagePath);
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				dismissProgressHUD();
				loadData(API.UPLOAD_NOTIFY, false);
			}
		}.execute(new Void[0]);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_profile_back:
			onBackPressed();
			break;
		case R.id.but_submit:// 提交评价
			content = editText.getText().toString();
			// Only an empty string is rejected, so text of spaces alone passes.
			if (content.length() == 0) {
				showToast("评价不能为空");
				return;
			}
			// At least one photo is required. onSelectPhotoDelete clears a lone placeholder so
			// this check can fail.
			if (imagePathList.size() == 0) {
				showToast("请上传照片");
				return;
			}
			showsDialog();
			break;
		case R.id.check_box:// 是否匿名
			// Anonymity starts on, shown in the tvTitle colour. Each tap swaps both flags and the
			// colour between tvTitle and gray.
			if (!isCheck) {
				isCheck = true;
				checkBox.setTextColor(getResources().getColor(R.color.tvTitle));
				isAnonymous = true;
			} else {
				isCheck = false;
				checkBox.setTextColor(getResources().getColor(R.color.gray));
				isAnonymous = false;
			}
			break;
		case R.id.my_profile_rl_add_photo_container:
			mAlertView.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 上传完成后提交评价
	 */
	@Override
	protected void onFinishUpload() {
		// Uploads started from the crop path reach this callback too, but they only submit once
		// the user has confirmed.
		if (isUpdate) {
			loadData(API.SUBMIT_GOODS_EVALUATE, true);
		}
	}

	/**
	 * 上传图片时，选择图片
	 */
	@Override
	public void onItemClick(Object o, int position) {
		switch (position) {
		case 0:
			takePhoto();
			break;
		case 1:
			selectPhoto();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Unlike the listener installed in setListener, this one stores the rating without
		// clamping it to 1.
		score = rating;
		bar.setRating(score);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPos = position;
	}

	/**
	 * 删除已选择的图片
	 */
	@Override
	public void onSelectPhotoDelete(final int position) {
		// Removes by adapter index. If only the placeholder is left, it is dropped too so the list
		// is truly empty.
		imagePathList.remove(position);
		if (imagePathList.size() == 1 && imagePathList.contains("image_add_url")) {
			imagePathList.remove("image_add_url");
		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSelectPhotoZoomIn(int position) {
		// Passes the placeholder geometry as the close-animation target.
		browsePhotos(imagePathList, position, info);
	}

	/**
	 * Accepts a raw list of local path Strings or Imgs items with a url. Any other element gets a
	 * PhotoView with no image. Views are rebuilt on every call, one per element, so pager
	 * positions match list indices.
	 */
	public void browsePhotos(final List photos, int pos, Info inf) {
		infoTo = inf;
		currentPos = pos;
		viewContainer.clear();
		for (Object str : photos) {
			PhotoView view = new PhotoView(this);
			if (str instanceof String) {
				// The loader is sized by the display dimension fields, which bounds the decoded
				// bitmap to the screen.
				SDCardImageLoader imageLoader = new SDCardImageLoader(F.mDisplayWidth, F.mDisplayHeight);
				imageLoader.loadImage(1, (String) str, view);
				view.setTag(str.toString());
			}
			if (str instanceof ResultTenancyDetailList.Data.Skus.Imgs) {
				ImageLoaderUtil.display(this, ((ResultTenancyDetailList.Data.Skus.Imgs) str).url, view, options);
			}
			view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			view.enable();
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing fades out the dim background, animates the photo back to infoTo and
					// hides the overlay only when that animation ends.
					mBg.startAnimation(out);
					view.animaTo(infoTo, new Runnable() {
						@Override
						public void run() {
							mParent.setVisibility(View.GONE);
						}
					});
				}
			});
			viewContainer.add(view);
		}
		mPhotoPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// Equals viewContainer's size, because the loop above adds one view per element.
				return photos.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Views are pre-built and reused, so instantiateItem only attaches them and
				// destroyItem only detaches them.
				container.addView(viewContainer.get(position));
				return viewContainer.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Identity comparison works because instantiateItem returns the view itself as the
				// page key.
				return view == object;
			}
		});
		// The page is set before the indicator is bound, so the indicator starts on the tapped
		// photo.
		mPhotoPager.setCurrentItem(pos);
		mIndicator.setViewPager(mPhotoPager);
		mParent.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismisses the action sheet when the activity pauses, for example while the camera or
		// album is open.
		mAlertView.dismiss();
	}	
}
