/*
 * Shows a web page chosen by the server for the ladder banner position and lets that page call
 * back into the app for enrollment and image upload. init requests BANNER_LIST, and disposeResult
 * takes the first banner. From it, disposeResult fills the share fields, adds an AuthToken to the
 * link when the banner needs login, registers the JavaScript methods and loads the page. An upload
 * runs from the page's uploadImage call through the camera or gallery, EXIF rotation, square crop
 * for camera shots, compression and an UPLOAD_NOTIFY request. Its result reaches the base class's
 * uploadNextPhoto, and onFinishUpload hands the first uploaded URL back to the page. Any cancel or
 * failed activity result calls the page's uploadImageCancelCallback instead.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.jsbridge.BridgeWebView;
import com.neusmart.common.util.L;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.crop.Crop;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.dialog.ShareMenuDialog;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.UploadMenuDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 阶梯课程
 *
 */
public class LadderPublicActivity extends ShareUploadBaseActivity implements
		View.OnClickListener, ShareMenuDialog.OnShareMenuItemClickListener,
		OnItemClickListener, UploadMenuDialog.OnUploadMenuSelectListener {

	/**
	 * Placeholder shown only when the banner list comes back empty.
	 */
	private LinearLayout order_no_detail;
	// ------ webview
	private JavascriptBridge jsb;
	/**
	 * Hidden or shown by the layout at start; disposeResult makes it visible only after a usable
	 * link is found.
	 */
	private BridgeWebView webView;
	private AlertView mPhotoMenuView;

	// --------------报名 --------------
	private EnrollmentTrainPrice.Data.TrainPrice trainPrice;
	/**
	 * Filled from the enrollment price response; only the first entry is used to open the sign-up
	 * screen.
	 */
	private List<EnrollmentTrainPrice.Data.TrainPrice> trainPrices;

	private TextView share_tv, web_title;
	/**
	 * Share fields come from the first banner's shared data and stay null until BANNER_LIST
	 * succeeds, so sharing earlier passes nulls.
	 */
	private String shareTitle, shareContent, shareCoverImg, shareLink, detailLink;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_ladder_public;
	}

	@Override
	protected void init() {
		initView();
		setListener();
		loadData(API.BANNER_LIST, true);
	}


	private void initView() {
		order_no_detail = ((LinearLayout) this.findViewById(R.id.order_no_detail));
		order_no_detail.setVisibility(View.GONE);
		share_tv = (TextView) this.findViewById(R.id.share_tv);
		web_title = (TextView) this.findViewById(R.id.web_title);

		webView = ((BridgeWebView) findViewById(R.id.web_content));
		jsb = new JavascriptBridge(webView);
		String ua = webView.getSettings().getUserAgentString();
		// Requests from this web view carry the existing user agent followed by ";ttxc-android".
		webView.getSettings().setUserAgentString(ua + ";ttxc-android");
		webView.getSettings().setJavaScriptEnabled(true);

	}

	/**
	 * Each bridge method replies with the same fixed JSON string whatever happens, and the page's
	 * params are not read by any of them.
	 */
	private void addJavaMethods() {
		jsb.addJavaMethod("uploadImage", new JavascriptBridge.Function() {
			@Override
			public Object execute(JSONObject params) {
				uploadImage(params);
				return "{\"ret\":123}";
			}
		});
		jsb.addJavaMethod("openEnrollmentListPage",
				new JavascriptBridge.Function() {
					@Override
					public Object execute(JSONObject params) {
						switchActivity(CarChooseActivity.class, null);
						return "{\"ret\":123}";
					}
				});

		jsb.addJavaMethod("openEnrollmentPage",
				new JavascriptBridge.Function() {
					@Override
					public Object execute(JSONObject params) {
						// The page gets its reply at once; the sign-up screen opens later, only if
						// the price request returns at least one price.
						getTrainPrice();
						return "{\"ret\":123}";
					}
				});

	}

	private void loadLinkUrl() {
		// No page is loaded while detailLink is null or empty.
		if (TextUtils.isEmpty(detailLink))
			return;
		L.d("linkUrl", detailLink);
		webView.loadUrl(detailLink);

	}

	private void setListener() {
		findViewById(R.id.practice_btn_back).setOnClickListener(this);
		findViewById(R.id.share_tv).setOnClickListener(this);
		findViewById(R.id.web_btn_finish).setOnClickListener(this);
	}

	/**
	 * 得到报名价格
	 */
	private void getTrainPrice() {
		loadData(API.GET_ENROLLMENT_TRAINPRICE, false);
	}

	private void uploadImage(JSONObject params) {
		UploadMenuDialog uploadMenuDialog = new UploadMenuDialog(this);
		uploadMenuDialog.setOnUploadMenuSelectListener(this);
		// 得到屏幕宽
		Display display = getWindowManager().getDefaultDisplay();
		// The dialog is widened to the full screen width so the menu spans the bottom of the
		// display.
		WindowManager.LayoutParams lp = uploadMenuDialog.getWindow()
				.getAttributes();
		lp.width = display.getWidth();
		uploadMenuDialog.getWindow().setAttributes(lp);
		uploadMenuDialog.show();

	}

	@Override
	protected void initParams(MParam mParam) {
		// Adds the parameters each API needs, then passes the same MParam on to loadData; other
		// APIs go through unchanged.
		switch (mParam.getApi()) {
			case BANNER_LIST:
				mParam.addParam("displayPosition",
						BannerDisplayPosition.LADDER.getPosition());
				mParam.addParam("drivingSchoolId", F.drivingSchoolId);
				break;
			case UPLOAD_NOTIFY:
				// fileUploads is filled by the base class's compression step before UPLOAD_NOTIFY
				// is requested.
				mParam.addParam("fileUploads", fileUploads);
				break;
		}
		loadData(mParam);
	}

	@Override
	protected void disposeResult(API api, String result) {
		if (result == null)
			return;
		switch (api) {
			case BANNER_LIST:
				ResultBannerList resultBannerList = fromJson(result,
						ResultBannerList.class);
				if (resultBannerList.isSuccess()) {

					List<Banner> banners = resultBannerList.getData()
							.getBanners();
					// A null or empty list shows the no-detail placeholder and leaves the web view
					// unloaded.
					if (banners == null || banners.size() == 0) {
						order_no_detail.setVisibility(View.VISIBLE);
						return;
					}
					Banner banner = banners.get(0);
					this.shareTitle = banner.getSharedData().getTitle();
					this.shareContent = banner.getSharedData().getContent();
					this.shareCoverImg = banner.getSharedData().getCoverImg();
					this.shareLink = banner.getSharedData().getLink();

					String linkUrl = null;
					// When login is needed but the user is logged out, the login screen opens and
					// nothing is loaded; the page is not retried here on return.
					if (banner.isNeedLogin()) {
						if (!F.isLogin()) {
							Intent intent = new Intent(this,
									LoginActivity.class);
							startActivity(intent);
							return;
						}
						// The token is joined with "&" if the link already has a query, otherwise
						// with "?": "page?a=1" becomes "page?a=1&AuthToken=tok", and "page"
						// becomes "page?AuthToken=tok".
						if (banner.getDetailLink().indexOf("?") != -1) {
							linkUrl = banner.getDetailLink() + "&AuthToken="
									+ F.mUser.getToken();
						} else {
							linkUrl = banner.getDetailLink() + "?AuthToken="
									+ F.mUser.getToken();
						}
					} else {
						linkUrl = banner.getDetailLink();
					}

					if (linkUrl == null || "".equals(linkUrl)) {
						return;
					}
					// The title view keeps its layout text unless the banner has a non-empty
					// title.
					if (banner.getTitle() != null && !"".equals(banner.getTitle())) {
						web_title.setText(banner.getTitle());
					}

					this.detailLink = linkUrl;
					webView.setVisibility(View.VISIBLE);
					// The bridge methods are registered before the page load is started.
					addJavaMethods();
					loadLinkUrl();
				}

				break;
			case UPLOAD_NOTIFY:
				ResultGetUploadNotify getUploadNotify = fromJson(result,
						ResultGetUploadNotify.class);
				if (!getUploadNotify.isSuccess()) {
					showToast(getUploadNotify.getFriendlyMessage());
					return;
				}
				// The returned file list replaces uploadNotifies and uploading starts in the base
				// class; uploadImageCallback later reads entry 0 of it.
				uploadNotifies = getUploadNotify.getData().getFiles();
				uploadNextPhoto(false);
				break;
			case GET_ENROLLMENT_TRAINPRICE:
				EnrollmentTrainPrice getEnrollmentTrainPrice = fromJson(result,
						EnrollmentTrainPrice.class);
				if (getEnrollmentTrainPrice == null || getEnrollmentTrainPrice.getData() == null)
					return;
				trainPrices = getEnrollmentTrainPrice.getData()
						.getTrainPrices();

				// With no prices nothing happens; otherwise the whole response goes to
				// OnlineSignUpActivity, with position 0 and noBack set to "true".
				if (trainPrices != null && trainPrices.size() > 0) {
					trainPrice = trainPrices.get(0);
					Bundle bundle = new Bundle();
					bundle.putSerializable("enrollmentTrainPrice",
							getEnrollmentTrainPrice);
					bundle.putInt("position", 0);
					bundle.putString("noBack", "true");
					switchActivity(OnlineSignUpActivity.class, bundle);
				}
				break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.practice_btn_back:
				onBackPressed();
				break;
			case R.id.share_tv:
				showShareMenuDialog();
				break;
			case R.id.web_btn_finish:
				finish();
				break;
		}
	}

	/**
	 * 显示分享
	 *
	 */
	private void showShareMenuDialog() {
		ShareMenuDialog shareMenuDialog = new ShareMenuDialog(this);
		shareMenuDialog.setOnShareMenuItemClickListener(this);
		// 得到屏幕宽
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = shareMenuDialog.getWindow()
				.getAttributes();
		lp.width = display.getWidth();
		shareMenuDialog.getWindow().setAttributes(lp);
		shareMenuDialog.show();

	}

	@Override
	public void onWeChatShare() {
		shareViaWeChat(shareTitle, shareContent, shareCoverImg, shareLink);
	}

	@Override
	public void onWeChatMomentsShare() {
		shareViaWeChatMoments(shareContent, shareContent, shareCoverImg,
				shareLink);
	}

	@Override
	public void onSinaWeiboShare() {
		shareViaSinaWeibo(shareTitle, shareContent, shareCoverImg, shareLink);
	}

	@Override
	public void onQqShare() {
		shareViaQq(shareTitle, shareContent, shareCoverImg, shareLink);
	}

	@Override
	public void onEmailShare() {
		shareViaEmail(shareTitle, shareContent, shareCoverImg, shareLink);
	}

	@Override
	public void onQZoneShare() {
		shareViQZone(shareTitle, shareContent, shareCoverImg, shareLink);
	}

	@Override
	public void onItemClick(Object o, int position) {
		// Position -1 means the photo menu was dismissed; 0 is the camera, 1 the gallery, and any
		// other position is ignored.
		if (position == -1) {
			uploadImageCancelCallback();
			return;
		}

		switch (position) {
			case 0:
				takePhoto();
				break;
			case 1:
				selectPhoto();
				break;
		}
	}

	// 取消 回调
	private void uploadImageCancelCallback() {
		// Posted to the web view so the JavaScript call runs on the view's own thread.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:uploadImageCancelCallback()");
			}
		});
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270; a normal, missing or mirrored orientation
	 * gives 0, and a read error also gives 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Decodes the whole file, rotates it about its centre and writes it as a quality-100 JPEG to
	 * capturePhotoPath, not to filePath; the shown caller passes capturePhotoPath for both.
	 */
	public void adjustPhotoRotation(String filePath, final int orientationDegree) {

		Bitmap bm = BitmapFactory.decodeFile(filePath);

		Matrix m = new Matrix();
		m.setRotate(orientationDegree, bm.getWidth() / 2,
				bm.getHeight() / 2);
		// 得到新的图片
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
				bm.getHeight(), m, true);
		if (bm != null) {
			bm.recycle();
		}

		File dcimFile = new File(capturePhotoPath);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(dcimFile));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, for camera, gallery or crop alike, cancels the upload
		// and notifies the page.
		if (resultCode != RESULT_OK) {
			cancelUpload();
			return;
		}
		switch (requestCode) {
			case 5:
				// Only 90, 180 and 270 lead to a rewrite, so an upright photo is cropped as it is.
				int readPictureDegree = readPictureDegree(capturePhotoPath);
				if (readPictureDegree == 90) {
					adjustPhotoRotation(capturePhotoPath, 90);
				} else if (readPictureDegree == 270) {
					adjustPhotoRotation(capturePhotoPath, 270);
				} else if (readPictureDegree == 180) {
					adjustPhotoRotation(capturePhotoPath, 180);
				}
				// Camera shots go through the square crop; gallery picks skip it and are
				// compressed straight away.
				beginCrop(Uri.fromFile(new File(capturePhotoPath)));
				break;
			case 6:
				addSelectPhoto(data);
				break;
			case Crop.REQUEST_CROP:
				compressPhoto(Crop.getOutput(data).getPath());
				// The cropped file is compressed on this thread before the upload request is sent.
				loadData(API.UPLOAD_NOTIFY, false);
				break;

		}
	}

	private void beginCrop(Uri source) {
		// The crop output always goes to the same "cropped" file in the cache dir, so each crop
		// replaces the last one.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
		Crop.of(source, destination).asSquare().start(this);
	}

	// 相册
	private void addSelectPhoto(Intent data) {
		// The gallery result counts only when its "code" extra is 100; a missing extra reads as -1
		// and nothing is uploaded or cancelled.
		int code = data.getIntExtra("code", -1);
		if (code != 100)
			return;
		List<String> pathList = data.getStringArrayListExtra("path");
		processPhotosAndUpload(pathList);
	}

	private void processPhotosAndUpload(List<String> pathList) {
		String[] paths = new String[pathList.size()];
		pathList.toArray(paths);
		// Compression runs on a background thread behind the progress HUD; UPLOAD_NOTIFY is sent
		// from onPostExecute on the main thread.
		new AsyncTask<String, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressHUD();
			}

			@Override
			protected Void doInBackground(String... params) {
				// An exception ends the loop, so later paths are not compressed, yet the upload
				// request still follows.
				try {
					for (String path : params)
						compressPhoto(path);
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				dismissProgressHUD();
				loadData(API.UPLOAD_NOTIFY, false);
			}
		}.execute(paths);
	}

	@Override
	protected void onFinishUpload() {
		this.uploadImageCallback();
	}

	// 回调js
	private void uploadImageCallback() {
		// Only the first uploaded file's URL is returned, as a JSON array string inside single
		// quotes, e.g. uploadImageCallback('["url"]').
		List<String> uploadUrl = new ArrayList<>();
		uploadUrl.add(uploadNotifies.get(0).getUrl());

		String imgJson = F.toJson(uploadUrl);

		webView.loadUrl("javascript:uploadImageCallback('" + imgJson + "')");
		// Temporary files are cleared only after the page has been given the URL.
		clearTemp();
	}

	@Override
	public void takePicture() {
		takePhoto();
	}

	@Override
	public void fromGallery() {
		selectPhoto();
	}

	@Override
	public void cancelUpload() {
		this.uploadImageCancelCallback();
	}

	@Override
	protected int getMaxPhotoNum() {
		// One photo per upload, which matches uploadImageCallback reading only entry 0.
		return 1;
	}
}
