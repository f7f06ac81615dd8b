/*
 * Shows a driving school's contact details and its location on a Baidu map, and lets the user dial
 * its phone or hand navigation off to an external map app. Setup binds views, requests the school
 * detail and registers click handlers. disposeResult then fills the text fields, stores the
 * coordinates and phone, and calls showOverlay, which drops the marker, centres the map and builds
 * the navigation action sheet. Until a response succeeds, latitude, longitude and phone keep their
 * defaults and the action sheet does not exist, so the navigation click does nothing. Both
 * launchers use the stored coordinates as the destination.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetSchoolDetail;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系我们界面
 */
public class ContactUsActivity extends DataLoadActivity implements View.OnClickListener {
	/**
	 * Map widget and its controller; the MapView is forwarded the activity's resume, pause and
	 * destroy callbacks below.
	 */
	MapView mMapView;
	BaiduMap mBaiduMap;
	/**
	 * Built only in showOverlay, so it stays null until a school detail has loaded successfully.
	 */
	private AlertView mMapOptionView;// 地图导航选择
	private TextView popupText;// 显示标注
	private TextView text_phone;// 联系电话
	private TextView tv_company_name;// 公司名称
	private TextView tv_post_code;// 邮政地址
	private TextView tv_address;// 联系地址
	private TextView tv_fax;// 传真
	private LinearLayout layout_phone;// 联系电话布局
	/**
	 * Destination coordinates for the marker and both navigation launchers; they are 0.0 until
	 * disposeResult stores the loaded values.
	 */
	private double latitude;// 纬度
	private double longitude;// 经度
	/**
	 * Set from the response and read later by the dial dialog when its confirm button is pressed.
	 */
	private String phone;// 驾校电话
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_contact_us;
	}
	@Override
	protected void init() {
		initView();
		// initParams below is where this API's request gets the driving school id before being
		// sent.
		loadData(API.GET_DRIVING_SCHOOL_DETAIL, true);
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check keeps lifecycle forwarding from failing if the map view was never bound.
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		// The map is paused before the superclass callback runs.
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The map is destroyed before the superclass callback runs.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		// mBaiduMap is taken from the MapView once here; showOverlay and lockView both draw
		// through it.
		mBaiduMap = mMapView.getMap();
		text_phone = (TextView) findViewById(R.id.text_phone);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_post_code = (TextView) findViewById(R.id.tv_post_code);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_fax = (TextView) findViewById(R.id.tv_fax);
		layout_phone = (LinearLayout) findViewById(R.id.layout_phone);
	}
	private void showOverlay() {
		// Runs after each successful load: adds a marker at the loaded coordinates, then lockView
		// animates the camera there at zoom level 15.
		LatLng ll = new LatLng(latitude, longitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		// 构建MarkerOption，用于在地图上添加Marker
		MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
		lockView();
		popupText = new TextView(this);
		popupText.setBackgroundResource(R.drawable.popup);
		popupText.setTextColor(Color.BLACK);

		// Items are indexed in array order, so position 0 is Baidu and 1 is Gaode; -1 returns
		// without action, and the identity check ignores callbacks from any other AlertView.
		mMapOptionView = new AlertView(null, null, "取消", null,
				new String[]{"使用百度地图导航", "使用高德地图导航"},
				this, AlertView.Style.ActionSheet, new OnItemClickListener() {

			@Override
			public void onItemClick(Object o, int position) {
				if(position == -1){
					return;
				}
				if(o == mMapOptionView) {
					if (position == 0) {// 使用百度地图导航
						launchBaiduMap();
					} else if (position == 1) {// 使用高德地图导航
						launchGaoDeMap();
					}
				}
			}

		});

	}
	/**
	 * 启动百度地图
	 */
	private void launchBaiduMap() {
		// If the Baidu Map package is installed, an intent: URI is parsed into an intent for it
		// with a driving route from F.latitude,F.longitude to the school, and a parse failure is
		// only logged. Otherwise a toast is shown and the download page opens through ACTION_VIEW.
		if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
			try {
				String startStr = F.latitude+","+ F.longitude;
				// Coordinates are joined as latitude,longitude text, e.g. 31.2,121.5.
				String endStr = String.valueOf(latitude)+","+String.valueOf(longitude);
				Intent intent = Intent.parseUri("intent://map/direction?" +
						"origin=latlng:"+startStr+"|name:我的位置&" +
						"destination=latlng:"+endStr+"|name:终点" +
						"&mode=driving" +
						"&region=上海" +
						"&src=com.zenvinia.ttxc" +
						"#Intent;" +
						"scheme=bdapp;" +
						"package=com.baidu.BaiduMap;" +
						"end", 0);
				startActivity(intent); //启动调用
			} catch (URISyntaxException e) {
				Log.e("intent", e.getMessage());
			}
		} else {//未安装，打开下载页面
			showToast("请安装百度地图后查看！");
			Uri uri = Uri.parse("http://map.baidu.com/zt/client/index/?fr=pinzhuan&qd=1012337a");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);

		}
	}
	/**
	 * 启动高德地图
	 */
	private void launchGaoDeMap() {
		LatLng latLng = new LatLng(latitude,longitude);
		// Same pattern as launchBaiduMap: if the Gaode package is installed, an androidamap URI
		// carrying the school's lat and lon becomes the navigation intent; otherwise a toast
		// appears and the app's web page opens.
		if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
			try {
				Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="
						+ "天天学车" + "&poiname=我的目的地&lat="
						+ latLng.latitude + "&lon="
						+ latLng.longitude + "&dev=0");
				startActivity(intent);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			showToast("请安装高德地图后查看！");
			Uri uri = Uri.parse("http://mobile.amap.com/");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);

		}
	}
	/**
	 * 检查手机上是否安装了指定的软件
	 * @param packageName：应用包名
	 */
	private boolean isAvilible(Context context, String packageName){
		// Collects every installed package name into a list and tests membership; a null package
		// list leaves the list empty, so the result is false.
		final PackageManager packageManager = context.getPackageManager();//获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
		//从pinfo中将包名字逐一取出，压入pName list中
		if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}
	private void lockView() {
		LatLng comLngLat = new LatLng(latitude, longitude);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(comLngLat,15);
		mBaiduMap.animateMapStatus(mapStatusUpdate);
	}
	// 设置监听
	private void setListener() {
		// Each id is looked up and given this activity as its click listener, so every id must
		// exist in the layout or the call on a null view throws.
		int[] weightSum = new int[]{R.id.company_profile_back,R.id.layout_navigation,R.id.text_phone,R.id.qr_code_summary};
		for(int r : weightSum) {
			findViewById(r).setOnClickListener(this);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.company_profile_back:
				onBackPressed();
				break;
			case R.id.layout_navigation:
				// Needed because the sheet is created only after a successful school-detail
				// response.
				if (mMapOptionView != null) {
					mMapOptionView.show();
				}
				break;
			case R.id.qr_code_summary:
				switchActivity(QRCodeActivity.class, null);
				break;
			case R.id.text_phone:
				showPhoneDialog();
				break;
			default:
				break;
		}
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
			case GET_DRIVING_SCHOOL_DETAIL:// 获取驾校信息
				// Only the school-detail API gets a parameter; any other API is passed to loadData
				// unchanged.
				param.addParam("drivingSchoolId", F.drivingSchoolId);
				break;
		}
		loadData(param);
	}

	@Override
	protected void disposeResult(API api, String result) {
		// A null response is dropped silently; a failed one only shows the server's friendly
		// message and leaves the fields and map untouched.
		if (result == null) {
			return;
		}
		switch (api) {
			case GET_DRIVING_SCHOOL_DETAIL:// 获取驾校信息
				ResultGetSchoolDetail getSchoolDetail = fromJson(result, ResultGetSchoolDetail.class);
				if (!getSchoolDetail.isSuccess()) {
					showToast(getSchoolDetail.getFriendlyMessage());
					return;
				}
				// Coordinates are stored before showOverlay, which reads them for the marker and
				// camera.
				latitude = getSchoolDetail.getData().getLatitude();
				longitude = getSchoolDetail.getData().getLongitude();
				tv_company_name.setText(getSchoolDetail.getData().getCompanyName());// 公司名称
				tv_post_code.setText("邮编：" + getSchoolDetail.getData().getPostCode());// 邮政地址
				tv_address.setText("地址：" + getSchoolDetail.getData().getAddress());// 联系地址
				tv_fax.setText("传真：" + getSchoolDetail.getData().getFax());// 传真
				phone = getSchoolDetail.getData().getContactPhone();// 驾校电话
				text_phone.setText(phone);

				showOverlay();

				// Each optional field is hidden when null or empty; a null fax, for example, would
				// otherwise show its label followed by null. The phone row hides the same way.
				tv_post_code.setVisibility(getSchoolDetail.getData().getPostCode() != null && !getSchoolDetail.getData().getPostCode().isEmpty() ? View.VISIBLE : View.GONE);
				tv_address.setVisibility(getSchoolDetail.getData().getAddress() != null && !getSchoolDetail.getData().getAddress().isEmpty() ? View.VISIBLE : View.GONE);
				tv_fax.setVisibility(getSchoolDetail.getData().getFax() != null && !getSchoolDetail.getData().getFax().isEmpty() ? View.VISIBLE : View.GONE);
				layout_phone.setVisibility(phone == null || phone.isEmpty() ? View.GONE : View.VISIBLE);
				break;
		}
	}
	/**
	 * 拨打电话界面
	 */
	private void showPhoneDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setLeftButton(R.string.cancel);// 左边按钮的文字
		dialog.setRightButton(R.string.ok);// 右边按钮的文字
		// 中间的提示文字
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16);
		textView.setText("确认拨打电话？");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		dialog.addContentView(textView);
		dialog.setOnNewClickListener(new OnNewClickListener() {
			@Override
			public void onRightClick() {// 确认拨打电话
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));// 打开拨号界面
				startActivity(dialIntent);
			}
			@Override
			public void onLeftClick() {

			}
		});
		dialog.show();
	}

}
