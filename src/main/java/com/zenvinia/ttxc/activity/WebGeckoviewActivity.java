/*
 * Hosts a GeckoView page that can call back into the app, and lets the page ask for an image
 * upload, the enrollment screen or the login screen. init reads the intent extras, sets up the
 * title bar and share button, and then opens a GeckoSession on the shared runtime. Image requests
 * from the page open a menu for the camera or the gallery. The chosen photo is rotated, cropped or
 * compressed, sent through the base class's UPLOAD_NOTIFY request, and its URL is passed back to
 * the page through a javascript: URI. The fullscreen-view fields are shared by the back button,
 * the Back key and showCustomView/hideCustomView.
 */
package com.zenvinia.ttxc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.crop.Crop;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ShareMenuForWebViewDialog;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetUploadNotify;
import com.zenvinia.ttxc.util.GeckoRuntimeSingLeton;
import com.zenvinia.ttxc.util.JavascriptBridge;
import com.zenvinia.ttxc.view.UploadMenuDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;

public class WebGeckoviewActivity extends ShareUploadBaseActivity implements View.OnClickListener,
	ShareMenuForWebViewDialog.OnShareMenuItemClickListener, OnItemClickListener, UploadMenuDialog.OnUploadMenuSelectListener {

	/**
	 * Layout params shared by the fullscreen holder and the views it wraps, so both fill their
	 * whole parent.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

	private String  title, shareTitle, shareContent, shareCoverImg, shareLink;
	private TextView  share_tv;
	private String linkUrl;
	private TextView tvTitle;
	/**
	 * Starts empty, but loadExtraData can set it to null when the "from" extra is absent, which is
	 * why the finish button checks for null.
	 */
	private String from = "";
	private boolean isStep = false;
	private int articleType;
	private boolean canShare = true;
	private GeckoRuntime runtime;
	private GeckoSession session;
	private JavascriptBridge jsb;
	private GeckoView geckoView;
	private AlertView  mPhotoMenuView;
	private FrameLayout fullscreenContainer;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_geckoview_web;
	}

	@Override
	protected int getMaxPhotoNum() {
		return 1;
	}

	@Override
	protected void init() {
		// Order matters: initView and initggView read the title, share flags and URL that
		// loadExtraData fills in.
		loadExtraData();
		initView();
		setListener();
		initggView();
	}

	private void initggView(){
		// With no URL no session is created, so session stays null; onDestroy and onRefresh check
		// for that.
		if (TextUtils.isEmpty(linkUrl)) {
			return;
		}
		geckoView = (GeckoView) findViewById(R.id.geckoview);
		// The page shows in the WebView that GeckoView wraps here, so the bridge goes on it.
		jsb = new JavascriptBridge((WebView) geckoView.getChildAt(0));
		// Handlers are registered on the bridge before the session is opened and the page is
		// loaded.
		addJavaMethods();

		session = new GeckoSession();
		runtime = GeckoRuntimeSingLeton.getInstance(getApplicationContext());
		session.open(runtime);
		geckoView.setSession(session);
		session.setPermissionDelegate(new GeckoSession.PermissionDelegate() {
			@Override
			public GeckoResult<Integer> onContentPermissionRequest(GeckoSession geckoSession, ContentPermission contentPermission) {
				final GeckoResult<Integer> result = new GeckoResult<>();
				// The one-element array gives the three anonymous listeners a shared, mutable
				// flag, so the GeckoResult is completed at most once, by whichever of allow, deny
				// or cancel comes first.
				final boolean[] answered = {false};
				new AlertDialog.Builder(WebGeckoviewActivity.this)
					.setTitle("权限请求")
					.setMessage(contentPermission.uri)
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							if (!answered[0]) {
								answered[0] = true;
								result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
							}
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							if (!answered[0]) {
								answered[0] = true;
								result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
							}
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							if (!answered[0]) {
								answered[0] = true;
								result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
							}
						}
					})
					.show();
				// Returned before the user answers; Gecko waits on it until one of the dialog
				// listeners completes it.
				return result;
			}
		});
		session.loadUri(this.linkUrl);

		session.setNavigationDelegate(new GeckoSession.NavigationDelegate() {
			@Override
			public void onCanGoBack(GeckoSession geckoSession, boolean b) {

			}
		});
	}

	private void loadExtraData() {
		// With no extras every field keeps its default: canShare stays true and from stays empty.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		title = bundle.getString("link_title");
		linkUrl = bundle.getString("link_url");

		// Bundle.getBoolean returns false for a missing key, so a caller that omits "Can_Share"
		// hides the share button.
		this.canShare = bundle.getBoolean("Can_Share");
		this.articleType = bundle.getInt("articleType");
		shareTitle = bundle.getString("Share_TITLE");
		shareContent = bundle.getString("Share_CONTEN");
		shareCoverImg = bundle.getString("Share_COVERIMG");
		shareLink = bundle.getString("Share_LINK");
		this.canShare = bundle.getBoolean("Can_Share");
		this.isStep = bundle.getBoolean("Is_True");
		this.from = bundle.getString("from");
	}

	private void initView () {
		tvTitle = (TextView) findViewById(R.id.web_title);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		share_tv = (TextView) findViewById(R.id.share_tv);
		if (this.articleType == 48){
			share_tv.setVisibility(View.GONE);
		}else{
			share_tv.setVisibility(View.VISIBLE);
		}
		// This check runs after the articleType check, so canShare sets the visibility the button
		// ends with.
		if (canShare) {
			share_tv.setVisibility(View.VISIBLE);
		} else {
			share_tv.setVisibility(View.GONE);
		}
	}

	private void setStatusBarVisibility(boolean visible) {
		// The FULLSCREEN bit is always the mask, so passing 0 clears it and shows the status bar,
		// while passing the flag sets it.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			// The new view is reported hidden at once, so the view already shown keeps the screen.
			callback.onCustomViewHidden();
			return;
		}

		// Add the custom view to its container.
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		// The holder is added to the decor view, so it covers the whole window above the normal
		// layout.
		fullscreenContainer = new FullscreenHolder(this);
		fullscreenContainer.addView(view,COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer,COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		// Kept so that hideCustomView can tell the page the view has gone.
		customViewCallback = callback;
	}

	/**
	 * Black backdrop for a fullscreen view.
	 */
	static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		/**
		 * Consumes every touch so that nothing reaches the views underneath while fullscreen is
		 * up.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}

	private void addJavaMethods() {
		// Each handler returns the same fixed JSON string straight away. For uploadImage the real
		// outcome reaches the page later, through uploadImageCallback or
		// uploadImageCancelCallback.
		jsb.addJavaMethod("uploadImage", new JavascriptBridge.Function() {
			@Override
			public Object execute(JSONObject params) {
				uploadImage(params);

				return "{\"ret\":123}";
			}
		});

		jsb.addJavaMethod("openEnrollmentListPage", new JavascriptBridge.Function() {
			@Override
			public Object execute(JSONObject params) {
				switchActivity(CarChooseActivity.class, null);
				return "{\"ret\":123}";
			}
		});

		jsb.addJavaMethod("openEnrollmentPage", new JavascriptBridge.Function() {
			@Override
			public Object execute(JSONObject params) {
				// The price list arrives in disposeResult, which opens the sign-up screen.
				getTrainPrice();
				return "{\"ret\":123}";
			}
		});

		jsb.addJavaMethod("appLogin", new JavascriptBridge.Function() {
			@Override
			public Object execute(JSONObject params) {
				switchActivity(LoginActivity.class, null);
				return "{\"ret\":123}";
			}
		});
	}

	/**
	 * Filled from the GET_ENROLLMENT_TRAINPRICE response; trainPrice holds the first entry.
	 */
	private EnrollmentTrainPrice.Data.TrainPrice trainPrice;
	private List<EnrollmentTrainPrice.Data.TrainPrice> trainPrices;

	private void getTrainPrice() {
		loadData(API.GET_ENROLLMENT_TRAINPRICE, false);
	}

	private void uploadImage(JSONObject params) {
		// The params from the page are not read; the dialog only offers camera, gallery or cancel
		// through the listener methods below.
		UploadMenuDialog dialog = new UploadMenuDialog(this);

		dialog.setOnUploadMenuSelectListener(this);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();  //设置宽度为屏幕宽度
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}

	@Override
	protected void initParams(MParam mParam) {
		// Only UPLOAD_NOTIFY gets an extra parameter, the base class's pending fileUploads; every
		// other API is sent as given.
		switch (mParam.getApi()) {
			case UPLOAD_NOTIFY:
				mParam.addParam("fileUploads", fileUploads);
				break;
		}

		loadData(mParam);
	}

	@Override
	protected void disposeResult(API api, String json) {
		// A null body ends handling here, so neither the upload nor the sign-up step goes on.
		if (json == null) {
			return;
		}

		switch (api) {
			case UPLOAD_NOTIFY:
				ResultGetUploadNotify result = this.fromJson(json,
						ResultGetUploadNotify.class);

				// On failure the server's message is shown and the upload stops, so the page gets
				// neither callback from here.
				if (!result.isSuccess()) {
					showToast(result.getFriendlyMessage());
					return;
				}

				// The returned file list is later read by uploadImageCallback, which takes its
				// first entry's URL.
				uploadNotifies = result.getData().getFiles();

				uploadNextPhoto(false);
				break;
			case GET_ENROLLMENT_TRAINPRICE:
				EnrollmentTrainPrice getEnrollmentTrainPrice = fromJson(json,
						EnrollmentTrainPrice.class);
				// A missing body or data section ends handling quietly, and so does an empty list,
				// as checked below.
				if (getEnrollmentTrainPrice == null || getEnrollmentTrainPrice.getData() == null)
					return;
				trainPrices = getEnrollmentTrainPrice.getData()
						.getTrainPrices();

				if (trainPrices != null && trainPrices.size() > 0) {
					trainPrice = trainPrices.get(0);
					Bundle bundle = new Bundle();
					bundle.putSerializable("enrollmentTrainPrice",
							getEnrollmentTrainPrice);
					bundle.putInt("position", 0);
					bundle.putString("noBack", "true");
					// Always opens the first price entry, so the target screen receives the whole
					// response plus position 0.
					switchActivity(OnlineSignUpActivity.class, bundle);
				}
				break;
		}
	}

	private void setListener() {
		int[] ids = {R.id.web_btn_back,R.id.share_tv,R.id.web_btn_finish};
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both branches of isStep do the same thing: leave fullscreen if it is showing,
			// otherwise close the activity.
			case R.id.web_btn_back:
				//返回：
				if (isStep) {
					if (customView != null) {
						hideCustomView();
					} else {
						finish();
					}
				}else{

					if (customView != null) {
						hideCustomView();
					} else {
						finish();
					}

				}
				break;
			case R.id.web_btn_finish:

				// When opened with from "start", MainActivity is started before this screen
				// closes, so the user does not fall out of the app.
				if (from != null && from != "" && from.equals("start")) {
					switchActivity(MainActivity.class, null);
					finish();
				} else {
					finish();
				}

				break;
			case R.id.share_tv:
				showShareMenuDialog();
				break;
		}
	}

	@Override
	protected  void onDestroy(){
		if(this.session != null){
			// Closed before super.onDestroy so the session does not stay attached to the shared
			// runtime.
			this.session.close();
		}
		super.onDestroy();
	}

	private void showShareMenuDialog() {
		ShareMenuForWebViewDialog shareDialog = new ShareMenuForWebViewDialog(this);

		shareDialog.setOnShareMenuItemClickListener(this);
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
		lp.width = display.getWidth();  //设置宽度为屏幕宽度
		shareDialog.getWindow().setAttributes(lp);
		shareDialog.show();
	}

	@Override
	public void onWeChatShare() {
		shareViaWeChat(shareTitle, shareContent, shareCoverImg, shareLink);
	}

	@Override
	public void onWeChatMomentsShare() {
		shareViaWeChatMoments(shareContent, shareContent, shareCoverImg, shareLink);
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
	public void onQZoneShare() { shareViQZone(shareTitle, shareContent, shareCoverImg, shareLink);
	}

	@Override
	public void onRefresh() {
		if (session != null) {
			// Reloads the current page in place rather than the original linkUrl.
			session.reload();
		}
	}

	@Override
	public void onItemClick(Object o, int position) {
		// -1 means the menu was dismissed; the page is told the upload was cancelled. Any position
		// other than 0 or 1 is ignored.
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

	/**
	 * 读取照片exif信息中的旋转角度
	 *
	 * @param path 照片路径
	 * @return角度
	 */
	public static int readPictureDegree(String path) {
		// Maps only the three rotate tags to degrees. Normal, flipped or missing orientation, or
		// an IOException, gives 0. For example, ORIENTATION_ROTATE_90 returns 90.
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
	 * 旋转图片并写回拍照文件,处理某些手机拍照角度旋转的问题
	 *
	 * @param orientationDegree 图片需要旋转的角度
	 */
	public  void adjustPhotoRotation(final String path, final int orientationDegree) {
		// Decodes the full image into memory before rotating it.
		Bitmap bm = BitmapFactory.decodeFile(path);
		int targetX = bm.getWidth();
		int targetY = bm.getHeight();
		Matrix matrix = new Matrix();
		// Rotates about the centre. With createBitmap this turns a 4000x3000 image into 3000x4000
		// for 90 or 270 degrees.
		matrix.setRotate(orientationDegree, (float) targetX / 2, (float) targetY / 2);
		final Bitmap newBm = Bitmap.createBitmap(bm, 0, 0, targetX, targetY, matrix, true);

		if (bm != null) {
			bm.recycle();
			bm = null;
		}

		// The result is written as a JPEG at quality 100 to capturePhotoPath, replacing the
		// captured file; write errors are swallowed.
		File file = new File(capturePhotoPath);
		try {
			BufferedOutputStream bos =
				new BufferedOutputStream(new FileOutputStream(file));
			newBm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than OK, for any request, counts as a cancelled upload and notifies the
		// page.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Camera result: the file is turned upright from its EXIF angle before cropping,
				// so the crop shows the photo the right way up.
				case 5:  //拍照
					int degree = readPictureDegree(capturePhotoPath);
					if (degree == 90) {
						adjustPhotoRotation(capturePhotoPath, 90);
					} else if (degree == 270) {
						adjustPhotoRotation(capturePhotoPath, 270);
					} else if (degree == 180) {
						adjustPhotoRotation(capturePhotoPath, 180);
					}
					// The photo from the camera goes through the square crop; photos from the
					// gallery skip it.
					beginCrop(Uri.fromFile(new File(capturePhotoPath)));

					break;
				case 6: //相册选择
					addSelectPhoto(data);

					break;
				case Crop.REQUEST_CROP:
					String path = Crop.getOutput(data).getPath();

					compressPhoto(path);

					// The cropped file is compressed on the main thread, and then the upload
					// request is sent through initParams.
					loadData(API.UPLOAD_NOTIFY, false);
					break;
			}
		} else {
			cancelUpload();
		}
	}

	private void beginCrop(Uri source) {
		// A fixed file name in the cache directory, so each crop overwrites the one before.
		Uri destination = Uri.fromFile(new File(this.getCacheDir(), "cropped"));
		Crop.of(source, destination).asSquare().start(this);
	}

	private void addSelectPhoto(Intent data) {
		// The picker must report code 100; a missing extra gives -1, and nothing is uploaded.
		int code = data.getIntExtra("code", -1);
		if (code != 100) {
			return;
		}

		List<String> paths = data.getStringArrayListExtra("path");

		processPhotosAndUpload(paths);
	}

	private void processPhotosAndUpload(List<String> paths) {
		// Copied to an array because AsyncTask.execute takes varargs.
		String[] strs = new String[paths.size()];
		paths.toArray(strs);

		new AsyncTask<String, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				showProgressHUD();
			}

			@Override
			protected Void doInBackground(String... strings) {
				try {
					// Compression runs off the main thread. An exception stops the loop, but
					// onPostExecute still starts the upload with whatever was prepared.
					for (String s : strings) {
						compressPhoto(s);
					}
				} catch (Exception e) {

				}

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);

				dismissProgressHUD();

				// Runs on the main thread after the progress HUD is dismissed, starting the
				// UPLOAD_NOTIFY request.
				loadData(API.UPLOAD_NOTIFY, false);
			}
		}.execute(strs);
	}

	@Override
	protected void onFinishUpload() {
		uploadImageCallback();
	}



	private void uploadImageCallback() {
		List<String> result = new ArrayList<String>();
		// Only the first uploaded file's URL is returned, matching the one-photo limit from
		// getMaxPhotoNum.
		result.add(uploadNotifies.get(0).getUrl());
		// The list is JSON-encoded and placed inside single quotes, so the page's
		// uploadImageCallback receives a string such as a one-element JSON array.
		session.loadUri("javascript:uploadImageCallback('" + F.toJson(result) + "')");
		// Temporary files are cleared only after the page has been called.
		clearTemp();
	}

	@Override
	public void takePicture() {
		this.takePhoto();
	}

	@Override
	public void fromGallery() {
		this.selectPhoto();
	}

	@Override
	public void cancelUpload() {
		uploadImageCancelCallback();
	}

	private void uploadImageCancelCallback() {
		// Uses session with no null check.
		session.loadUri("javascript:uploadImageCancelCallback()");
	}

	private void hideCustomView() {
		// Does nothing when no fullscreen view is showing, so the back handlers can call it
		// safely.
		if (customView == null) {
			return;
		}
		// Hide the custom view.
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		// Fields are cleared before the callback runs, so a new fullscreen request made from
		// inside it is accepted.
		customViewCallback.onCustomViewHidden();
		// Show the content view.
		geckoView.setVisibility(View.VISIBLE);
	}

	/**
	 * Handles the Back key
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back leaves fullscreen if it is showing and otherwise closes the activity. Either way
		// the key is consumed, so the page history is never walked back.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// If a view exists.
			if (customView != null) {
				hideCustomView();
			}else{
				finish();
			}
			return true;
		}
		}
		return super.onKeyUp(keyCode, event);
	}
}
