/*
 * Draws a driving route on a Baidu map from F.latitude,F.longitude to a destination passed in the
 * launching intent, and shows its name, address, travel time, distance and traffic-light count,
 * with an option to hand navigation to an external map app. init runs initView first, which
 * creates the route search and its result listener, binds views and builds the action sheet and
 * popup. loadExtraData then reads the extras, centres the map and starts the driving search. The
 * asynchronous search callback draws the first route line and fills the route labels through the
 * two static formatters. The destination fields are shared by the marker popup, lockView and both
 * launchers.
 */
package com.zenvinia.ttxc.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.NavMap;
import com.zenvinia.ttxc.util.DrivingRouteOverlay;

import java.io.Serializable;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 驾校周边路线图界面
 */
public class NearbyCircuitDiagramActivity extends DataLoadActivity implements View.OnClickListener, Serializable {

	MapView mMapView;
	BaiduMap mBaiduMap;
	private TextView text_name;// 名称
	private TextView tv_address;// 地址
	private TextView tv_time_need;// 路程时间
	private TextView tv_km;// 路程公里数
	private TextView tv_traffic_lights;// 红绿灯个数
	private AlertView mMapOptionView;// 地图导航选择
	private TextView popupText;// 显示标注
	/**
	 * Created in initView and released in onDestroy before the map view.
	 */
	RoutePlanSearch mSearch;
	//导航路线对象
	DrivingRouteLine route = null;
	private NavMap navMap;//地图・导航
	/**
	 * Boxed destination coordinates; they stay null when the intent carries no extras, because
	 * loadExtraData returns early.
	 */
	private Double longitude;
	private Double latitude;
	private String name;
	private String address;
	@Override
	protected int getLayoutResID() {
		return R.layout.activity_nearby_circuit_diagram;
	}
	@Override
	protected void init() {
		initView();
		loadExtraData();
		setListener();
	}
	private void loadExtraData() {
		// Keys read are name, address, long and wei; a missing coordinate key yields 0.0 from
		// getDouble.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			return;
		}
		name = bundle.getString("name");//名称
		address = bundle.getString("address");//地址
		text_name.setText(name);
		tv_address.setText(address);
		longitude = bundle.getDouble("long");//经度
		latitude = bundle.getDouble("wei");//纬度
		// The camera is centred first, then the route search is started.
		lockView();
		drawpoint();
		// Shows the name in an info window at a y offset of -90 from the point. A successful route
		// result replaces this listener, because the overlay is also set with
		// setOnMarkerClickListener on the same map.
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				// The name is padded with eight spaces on each side to widen the popup.
				popupText.setText("        " + name
						+ "        ");
				LatLng ll = new LatLng(latitude, longitude);
				InfoWindow mInfoWindow = new InfoWindow(popupText, ll, -90);
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
	}
	private void drawpoint() {
		// The origin comes from F.latitude and F.longitude; the destination comes from the intent
		// extras.
		LatLng latLng = new LatLng(F.latitude, F.longitude);//第一个点
		LatLng endLatLng = new LatLng(latitude, longitude);//第二个点
		//添加图标及线路
		StartRouteSearch(PlanNode.withLocation(latLng), PlanNode.withLocation(endLatLng));
	}
	private void lockView() {
		LatLng comLngLat = new LatLng(latitude, longitude);
		// Zoom 18 gives a close view of the destination.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(comLngLat, 18);
		mBaiduMap.animateMapStatus(mapStatusUpdate);
	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Search and listener are set up here, before loadExtraData starts a search, so the
		// callback is attached in time.
		mSearch = RoutePlanSearch.newInstance();
		OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
			@Override
			public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
			}
			@Override
			public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
			}
			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				System.out.println("搜索结果"+result);
				// A null or error result shows a toast. Null or an ambiguous-address result then
				// returns, and other errors fall through without drawing, since only NO_ERROR
				// draws the first route line.
				if (result == null||result.error != SearchResult.ERRORNO.NO_ERROR) {
					showToast("抱歉，未找到结果");
				}
				if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR){
					route = result.getRouteLines().get(0);
					MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
					// From here the route overlay handles marker clicks.
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
					// Duration is in seconds. Under 60 the time label hides; otherwise it shows
					// whole minutes, e.g. 4500 s is 75 min, formatted as 1小时15分钟. A light count of
					// 0 hides that label too.
					if (route.getDuration() < 60) {
						tv_time_need.setVisibility(View.GONE);
					}else{
						tv_time_need.setVisibility(View.VISIBLE);
					}
					if (route.getLightNum() == 0) {
						tv_traffic_lights.setVisibility(View.GONE);
					}else{
						tv_traffic_lights.setVisibility(View.VISIBLE);
					}
					tv_time_need.setText(timeFormatter(route.getDuration() / 60));
					tv_km.setText(distanceFormatter(route.getDistance()));
					tv_traffic_lights.setText("红绿灯" + route.getLightNum() + "个");
				}
			}
			@Override
			public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
			}
			@Override
			public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
			}
			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
			}
		};
		mSearch.setOnGetRoutePlanResultListener(listener);

		text_name = (TextView) findViewById(R.id.text_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_time_need = (TextView) findViewById(R.id.tv_time_need);
		tv_km = (TextView) findViewById(R.id.tv_km);
		tv_traffic_lights = (TextView) findViewById(R.id.tv_traffic_lights);
		// Position -1 is ignored, 0 launches Baidu and 1 launches Gaode, in array order; callbacks
		// from other AlertViews are skipped.
		mMapOptionView = new AlertView(null, null, "取消", null,
				new String[]{"使用百度地图导航", "使用高德地图导航"},
				this, AlertView.Style.ActionSheet, new OnItemClickListener() {

			@Override
			public void onItemClick(Object o, int position) {
				if(position == -1){
					return;
				}
				if(o == mMapOptionView) {
					if (position == 0) {
						launchBaiduMap();
					} else if (position == 1) {
						launchGaoDeMap();
					}
				}
			}

		});
		// Created once and reused by the marker listener for every info window.
		popupText = new TextView(this);
		popupText.setBackgroundResource(R.drawable.popup);
		popupText.setTextColor(Color.BLACK);
		popupText.setGravity(Gravity.CENTER);
	}

	/**
	 * 复制
	 *
	 * @param content
	 *            要复制的内容
	 * @param context
	 *            上下文
	 */
	public static void copy(String content, Context context) {
		// Puts the trimmed content on the system clipboard through the clipboard service.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	@Override
	protected void onDestroy() {
		// The search is released before the map view, and both before the superclass.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	// 设置监听
	private void setListener() {
		// Every id here must exist in the layout, since each is given this activity as its click
		// listener.
		int[] weightSum = new int[]{R.id.about_btn_back,
				R.id.goto_here};
		for (int r : weightSum) {
			findViewById(r).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_btn_back:
				onBackPressed();
				break;

			case R.id.goto_here:
				// Recentres on the destination before offering navigation apps; the sheet is built
				// in initView, so no null check is needed.
				lockView();
				mMapOptionView.show();
				break;

			default:
				break;
		}
	}

	/**
	 * 发起驾车路线规划搜索
	 *
	 * @param startNode
	 *            设置起点
	 * @param endNode
	 *            设置终点
	 */
	private void StartRouteSearch(PlanNode startNode, PlanNode endNode) {
		// Asynchronous: the outcome arrives in onGetDrivingRouteResult, registered in initView.
		mSearch.drivingSearch((new DrivingRoutePlanOption())
				.from(startNode)
				.to(endNode));
	}

	private void launchBaiduMap() {
		// If the Baidu Map package is installed, it gets a driving-route intent from the F
		// coordinates to the destination, and parse failures are only logged; otherwise a toast
		// appears and the download page opens.
		if (isAvilible(this, "com.baidu.BaiduMap")) {//传入指定应用包名
			try {
			String startStr = F.latitude+","+ F.longitude;
			// Boxed coordinates concatenate as decimal text, e.g. 31.2,121.5.
			String endStr = latitude+","+longitude;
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

	private void launchGaoDeMap() {
		LatLng latLng = new LatLng(latitude,longitude);
		// If the Gaode package is installed, an androidamap navi URI with the destination lat and
		// lon is launched, and a parse failure is printed; otherwise a toast appears and its web
		// page opens.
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
		// Membership test over all installed package names; a null or empty list means false.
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

	/**
	 * 绘制路线节点
	 *
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		/**
		 * A route overlay whose only change is the icons for the start and end markers.
		 */
		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_start);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_end);
		}
	}
	/**
	 * 格式化距离
	 * @param distance 返回距离（单位:米）
	 */
	public static String distanceFormatter(int distance) {
		// Below 1000 metres the value prints as-is, e.g. 800 gives 800米, and exact kilometres
		// print as integers, e.g. 3000 gives 3公里. Otherwise the remainder is formatted to one
		// decimal, parsed back and added numerically to the whole kilometres: 1500 gives 0.5 + 1 =
		// 1.5, printed as 1.5公里.
		if(distance < 1000) {
			return distance+"米";
		}
		else {
			int m = distance % 1000;
			if(m == 0) {
				return distance/1000+"公里";
			}
			else {
				DecimalFormat decimalFormat =new DecimalFormat("0.0");
				return Double.parseDouble(decimalFormat.format((double)m/1000)) + distance/1000+"公里";
			}
		}
	}
	/**
	 * 格式化时间
	 * @param time 返回时间（单位:分钟）
	 */
	public static String timeFormatter(int time) {
		// Below 60 minutes only the minutes print. Otherwise whole hours print, plus any leftover
		// minutes, e.g. 120 gives 2小时 and 135 gives 2小时15分钟.
		if(time < 60) {
			return time+"分钟";
		}
		else {
			int m = time % 60;
			if(m == 0) {
				return time/60+"小时";
			}
			else {
				return time/60+"小时" + m + "分钟";
			}
		}
	}
}
