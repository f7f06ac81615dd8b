/*
 * Shows one school-bus stop: its name, description, the departure and arrival times, and a photo
 * viewer. init() runs initView(), then loadExtraData(), then setListener(). loadExtraData() reads
 * the "key" extra to choose the data source: a plain Stations object, one entry of a nearest-line
 * result picked by "clickposition", or that result's nearest station. That source then fills the
 * fixed time slots, the time list and the photo thumbnail. Tapping the thumbnail runs
 * configImage(), which builds a full-screen pager of PhotoViews that animates out from the
 * thumbnail and back into it.
 */
package com.zenvinia.ttxc.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.photoview.Info;
import com.neusmart.common.view.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.ResultGetSchoolBusNearestLine;
import com.zenvinia.ttxc.model.StationTimes;
import com.zenvinia.ttxc.model.Stations;
import com.zenvinia.ttxc.util.IBrowsePhotos;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 站点、时间、驾校图片
 */
public class StationParticularsActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * Fixed grid of departure (text_begin) and arrival (text_arrive) slots. Slots 1–4 are always
     * written. Slots 5–8 and 9–12 sit in the llJzShow2 and llJzShow3 rows and are only filled when
     * F.drivingSchoolId is 5.
     */
    private TextView text_station_describe, text_station_name,
            text_begin1, text_begin2, text_begin3, text_begin4, text_begin5, text_begin6, text_begin7, text_begin8, text_begin9, text_begin10, text_begin11, text_begin12,
            text_arrive1, text_arrive2, text_arrive3, text_arrive4, text_arrive5, text_arrive6, text_arrive7, text_arrive8, text_arrive9, text_arrive10, text_arrive11, text_arrive12,
            text_imgamount;

    /**
     * Lists every time entry of the chosen stop, whatever the school id, unlike the fixed grid,
     * which stops at twelve.
     */
    private ListView listview_drive_time;
    /**
     * Hosts the full-screen PhotoViews built by configImage(); views are separated by a 15 dp page
     * margin.
     */
    private ViewPager mPhotoPager;
    private CirclePageIndicator mIndicator;
    private LinearLayout layoutPhotos;
    /**
     * Besides showing the first image, its getInfo() supplies the start and end geometry for the
     * viewer's open and close animations.
     */
    private PhotoView image_magnify;//点击图片查看，放大图片
    private LinearLayout layout_particulars;//站点、时间图片
    private LinearLayout show_img;
    private LinearLayout layout_show_image;
    private FrameLayout frame_layout;
    private Stations BusStation;//普通站点
    private ResultGetSchoolBusNearestLine nearestLine;//最近站点或完整路线
    /**
     * Selects the data source: 0 uses BusStation, 1 uses nearestLine's stations at clickPosition,
     * and any other value uses nearestLine's nearest station. gridViewInit() and configImage()
     * branch on it the same way.
     */
    private int key;
    /**
     * Image count of the selected stop. It is the loop bound in configImage() and the pager's page
     * count, so it must match viewContainer's size.
     */
    private int imgSize;


    /**
     * Rows holding slots 5–8 and 9–12. The show methods set them VISIBLE only when the list is
     * long enough.
     */
    private View llJzShow2, llJzShow3;


    @Override
    protected int getLayoutResID() {
        // Layout inflated by the base class; all findViewById calls in initView() depend on it.
        return R.layout.activity_station_particulars;
    }

    @Override
    protected void init() {
        // Order matters: initView() must run first because loadExtraData() writes into the views
        // and gridViewInit() needs options. setListener() needs the ids from the same layout.
        initView();
        loadExtraData();
        setListener();
    }

    private void getNearSchoolBusline() {
        // Starts the nearest-line request; the school id and location are attached in
        // initParams().
        loadData(API.GET_SCHOOLBUS_NEARESTLINE, false);
    }


    @Override
    protected void initParams(MParam params) {
        // Only GET_SCHOOLBUS_NEARESTLINE gets extra parameters (school id, longitude, latitude
        // from F). Every API, including unlisted ones, is then passed on to loadData(params).
        API api = params.getApi();

        switch (api) {
            case GET_SCHOOLBUS_NEARESTLINE:
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                params.addParam("lbsLongitude", F.longitude);
                params.addParam("lbsLatitude", F.latitude);
                break;
        }
        loadData(params);
    }

    /**
     * Index into nearestLine.getData().getStations(); it is only read from the extras when key is
     * 1.
     */
    private int clickPosition;


    //获取候车站的站点信息
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();

        // Without extras nothing is filled and gridViewInit() is skipped, so the layout keeps its
        // default content.
        if (bundle == null) {
            return;
        }


        // getInt returns 0 for a missing entry, so a bundle without "key" takes the plain-station
        // path.
        key = bundle.getInt("key");

        if (key == 0) {//普通站点
            BusStation = (Stations) bundle.getSerializable("BusStation");
            busStationShow();
        }

        if (key == 1) {//最近站点
            nearestLine = (ResultGetSchoolBusNearestLine) bundle.getSerializable("nearestLine");
            clickPosition = bundle.getInt("clickposition");
            busLineShow();

        }
        if (key == 2) {//完整路线
            nearestLine = (ResultGetSchoolBusNearestLine) bundle.getSerializable("nearestLine");
            busLineShow1();
        }

        // Runs after the show method so the source fields (BusStation, nearestLine, clickPosition)
        // are already set.
        gridViewInit();


    }

    /**
     * Fills the screen from nearestLine's nearest station: fixed slots, optional extra rows, then
     * the list adapter.
     */
    private void busLineShow1() {//完整路线
        ResultGetSchoolBusNearestLine.Data.NearestStation nearestStation = nearestLine.getData().getNearestStation();
        text_station_describe.setText(nearestStation.getIntroduction());
        text_station_name.setText(nearestStation.getStation());
        List<ResultGetSchoolBusNearestLine.Data.NearestStation.stationTime> nearestStationList = nearestStation.getStationTimes();

        // Indexes 0–3 are read without a size check, so this path needs at least four time
        // entries; a shorter list throws IndexOutOfBoundsException.
        text_begin1.setText(nearestStationList.get(0).getSchooltime());
        text_begin2.setText(nearestStationList.get(1).getSchooltime());
        text_begin3.setText(nearestStationList.get(2).getSchooltime());
        text_begin4.setText(nearestStationList.get(3).getSchooltime());

        text_arrive1.setText(nearestStationList.get(0).getArrivalTime());
        text_arrive2.setText(nearestStationList.get(1).getArrivalTime());
        text_arrive3.setText(nearestStationList.get(2).getArrivalTime());
        text_arrive4.setText(nearestStationList.get(3).getArrivalTime());

        // Example: with F.drivingSchoolId 5 and 10 entries, row 2 shows entries 5–8 and row 3
        // shows entries 9 and 10, while slots 11 and 12 keep their layout text. For any other
        // school id only four slots appear.
        if (F.drivingSchoolId == 5l) {
            if (nearestStationList.size() > 4) {
                llJzShow2.setVisibility(View.VISIBLE);
                text_begin5.setText(nearestStationList.get(4).getSchooltime());
                text_arrive5.setText(nearestStationList.get(4).getArrivalTime());
                if (nearestStationList.size() > 5) {
                    text_begin6.setText(nearestStationList.get(5).getSchooltime());
                    text_arrive6.setText(nearestStationList.get(5).getArrivalTime());
                }
                if (nearestStationList.size() > 6) {
                    text_begin7.setText(nearestStationList.get(6).getSchooltime());
                    text_arrive7.setText(nearestStationList.get(6).getArrivalTime());
                }
                if (nearestStationList.size() > 7) {
                    text_begin8.setText(nearestStationList.get(7).getSchooltime());
                    text_arrive8.setText(nearestStationList.get(7).getArrivalTime());
                }
            }
            // This check sits outside the size > 4 block, but a size above 8 also passes that
            // block, so both rows become visible together.
            if (nearestStationList.size() > 8) {
                llJzShow3.setVisibility(View.VISIBLE);
                text_begin9.setText(nearestStationList.get(8).getSchooltime());
                text_arrive9.setText(nearestStationList.get(8).getArrivalTime());
                if (nearestStationList.size() > 9) {
                    text_begin10.setText(nearestStationList.get(9).getSchooltime());
                    text_arrive10.setText(nearestStationList.get(9).getArrivalTime());
                }
                if (nearestStationList.size() > 10) {
                    text_begin11.setText(nearestStationList.get(10).getSchooltime());
                    text_arrive11.setText(nearestStationList.get(10).getArrivalTime());
                }
                if (nearestStationList.size() > 11) {
                    text_begin12.setText(nearestStationList.get(11).getSchooltime());
                    text_arrive12.setText(nearestStationList.get(11).getArrivalTime());
                }
            }
        }

        // Each map is one list row. The adapter below reads it by key, so the key strings here
        // must match the from-array.
        List listitem = new ArrayList();

        //循环获取数据
        for (int i = 0; i < nearestStationList.size(); i++) {
            Map map = new HashMap();
            map.put("schooltime", nearestStationList.get(i).getSchooltime());//放班车动态数据
            // The distance belongs to the stop, not the trip, so every row carries the same value.
            map.put("distanceFromSchool", nearestStation.getDistanceFromSchool());//放班车动态数据
            map.put("arrivalTime", nearestStationList.get(i).getArrivalTime());
            listitem.add(map);
        }

        //设置适配器
        SimpleAdapter adapter = new SimpleAdapter(this,
                listitem, R.layout.item_school_time,
                new String[]{"schooltime", "arrivalTime", "distanceFromSchool", "distanceFromSchool"},//map的鍵名
                new int[]{R.id.text_school_class_1,
                        R.id.text_school_class_2,
                        R.id.text_school_class_3,
                        R.id.text_school_class_4,
                });
        //设置适配器
        listview_drive_time.setAdapter(adapter);
    }


    /**
     * Same display steps as busLineShow1(), but the stop is the one at clickPosition in the line's
     * stations list. clickPosition must be within that list's bounds.
     */
    private void busLineShow() {//最近站点
        ResultGetSchoolBusNearestLine.Data.Station nearestLineStation =
                nearestLine.getData().getStations().get(clickPosition);

        text_station_describe.setText(nearestLineStation.getIntroduction());
        text_station_name.setText(nearestLineStation.getStation());
        List<ResultGetSchoolBusNearestLine.Data.Station.StationTime> nearestStationList = nearestLineStation.getStationTimes();

        // Needs at least four entries, as in busLineShow1().
        text_begin1.setText(nearestStationList.get(0).getSchooltime());
        text_begin2.setText(nearestStationList.get(1).getSchooltime());
        text_begin3.setText(nearestStationList.get(2).getSchooltime());
        text_begin4.setText(nearestStationList.get(3).getSchooltime());

        text_arrive1.setText(nearestStationList.get(0).getArrivalTime());
        text_arrive2.setText(nearestStationList.get(1).getArrivalTime());
        text_arrive3.setText(nearestStationList.get(2).getArrivalTime());
        text_arrive4.setText(nearestStationList.get(3).getArrivalTime());

        // Extra slots again depend only on F.drivingSchoolId being 5 and on the list size; the
        // same 10-entry example fills slots 5–10.
        if (F.drivingSchoolId == 5l) {
            if (nearestStationList.size() > 4) {
                llJzShow2.setVisibility(View.VISIBLE);
                text_begin5.setText(nearestStationList.get(4).getSchooltime());
                text_arrive5.setText(nearestStationList.get(4).getArrivalTime());
                if (nearestStationList.size() > 5) {
                    text_begin6.setText(nearestStationList.get(5).getSchooltime());
                    text_arrive6.setText(nearestStationList.get(5).getArrivalTime());
                }
                if (nearestStationList.size() > 6) {
                    text_begin7.setText(nearestStationList.get(6).getSchooltime());
                    text_arrive7.setText(nearestStationList.get(6).getArrivalTime());
                }
                if (nearestStationList.size() > 7) {
                    text_begin8.setText(nearestStationList.get(7).getSchooltime());
                    text_arrive8.setText(nearestStationList.get(7).getArrivalTime());
                }
            }
            if (nearestStationList.size() > 8) {
                llJzShow3.setVisibility(View.VISIBLE);
                text_begin9.setText(nearestStationList.get(8).getSchooltime());
                text_arrive9.setText(nearestStationList.get(8).getArrivalTime());
                if (nearestStationList.size() > 9) {
                    text_begin10.setText(nearestStationList.get(9).getSchooltime());
                    text_arrive10.setText(nearestStationList.get(9).getArrivalTime());
                }
                if (nearestStationList.size() > 10) {
                    text_begin11.setText(nearestStationList.get(10).getSchooltime());
                    text_arrive11.setText(nearestStationList.get(10).getArrivalTime());
                }
                if (nearestStationList.size() > 11) {
                    text_begin12.setText(nearestStationList.get(11).getSchooltime());
                    text_arrive12.setText(nearestStationList.get(11).getArrivalTime());
                }
            }
        }

        List listitem = new ArrayList();

        //循环获取数据
        for (int i = 0; i < nearestStationList.size(); i++) {
            Map map = new HashMap();
            map.put("schooltime", nearestStationList.get(i).getSchooltime());//放班车动态数据
            // The stop's distance is repeated on every row.
            map.put("distanceFromSchool", nearestLineStation.getDistanceFromSchool());//放班车动态数据
            map.put("arrivalTime", nearestStationList.get(i).getArrivalTime());
            listitem.add(map);
        }

        //设置适配器
        SimpleAdapter adapter = new SimpleAdapter(this,
                listitem, R.layout.item_school_time,
                new String[]{"schooltime", "arrivalTime", "distanceFromSchool", "distanceFromSchool"},//map的鍵名
                new int[]{R.id.text_school_class_1,
                        R.id.text_school_class_2,
                        R.id.text_school_class_3,
                        R.id.text_school_class_4,
                });
        //设置适配器
        listview_drive_time.setAdapter(adapter);
    }

    /**
     * Plain-station variant: reads the Stations object passed as "BusStation" and fills the same
     * slots and list.
     */
    private void busStationShow() {//普通站点
        text_station_describe.setText(BusStation.getIntroduction());
        text_station_name.setText(BusStation.getStation());
        List<StationTimes> StationTimes = BusStation.getStationTimes();

        // Indexes 0–3 are read unchecked, so the station needs at least four StationTimes entries.
        text_begin1.setText(StationTimes.get(0).getSchooltime());
        text_begin2.setText(StationTimes.get(1).getSchooltime());
        text_begin3.setText(StationTimes.get(2).getSchooltime());
        text_begin4.setText(StationTimes.get(3).getSchooltime());

        text_arrive1.setText(StationTimes.get(0).getArrivalTime());
        text_arrive2.setText(StationTimes.get(1).getArrivalTime());
        text_arrive3.setText(StationTimes.get(2).getArrivalTime());
        text_arrive4.setText(StationTimes.get(3).getArrivalTime());

        // Same school-id 5 rule: row 2 shows for more than four entries, row 3 for more than
        // eight.
        if (F.drivingSchoolId == 5l) {
            if (StationTimes.size() > 4) {
                llJzShow2.setVisibility(View.VISIBLE);
                text_begin5.setText(StationTimes.get(4).getSchooltime());
                text_arrive5.setText(StationTimes.get(4).getArrivalTime());
                if (StationTimes.size() > 5) {
                    text_begin6.setText(StationTimes.get(5).getSchooltime());
                    text_arrive6.setText(StationTimes.get(5).getArrivalTime());
                }
                if (StationTimes.size() > 6) {
                    text_begin7.setText(StationTimes.get(6).getSchooltime());
                    text_arrive7.setText(StationTimes.get(6).getArrivalTime());
                }
                if (StationTimes.size() > 7) {
                    text_begin8.setText(StationTimes.get(7).getSchooltime());
                    text_arrive8.setText(StationTimes.get(7).getArrivalTime());
                }
            }
            if (StationTimes.size() > 8) {
                llJzShow3.setVisibility(View.VISIBLE);
                text_begin9.setText(StationTimes.get(8).getSchooltime());
                text_arrive9.setText(StationTimes.get(8).getArrivalTime());
                if (StationTimes.size() > 9) {
                    text_begin10.setText(StationTimes.get(9).getSchooltime());
                    text_arrive10.setText(StationTimes.get(9).getArrivalTime());
                }
                if (StationTimes.size() > 10) {
                    text_begin11.setText(StationTimes.get(10).getSchooltime());
                    text_arrive11.setText(StationTimes.get(10).getArrivalTime());
                }
                if (StationTimes.size() > 11) {
                    text_begin12.setText(StationTimes.get(11).getSchooltime());
                    text_arrive12.setText(StationTimes.get(11).getArrivalTime());
                }
            }
        }

        List listitem = new ArrayList();

        //循环获取数据
        for (int i = 0; i < StationTimes.size(); i++) {
            Map map = new HashMap();
            map.put("schooltime", StationTimes.get(i).getSchooltime());//放班车动态数据
            // Same stop-level distance on every row.
            map.put("distanceFromSchool", BusStation.getDistanceFromSchool());//放班车动态数据
            map.put("arrivalTime", StationTimes.get(i).getArrivalTime());
            listitem.add(map);
        }

        //设置适配器
        SimpleAdapter adapter = new SimpleAdapter(this,
                listitem, R.layout.item_school_time,
                new String[]{"schooltime", "arrivalTime", "distanceFromSchool", "distanceFromSchool"},//map的鍵名
                new int[]{R.id.text_school_class_1,
                        R.id.text_school_class_2,
                        R.id.text_school_class_3,
                        R.id.text_school_class_4,
                });
        //设置适配器
        listview_drive_time.setAdapter(adapter);
    }

    private void setListener() {
        // Both ids route to this activity's onClick(). findViewById must find them in the current
        // layout, or setOnClickListener throws on null.
        int[] viewIds = new int[]{R.id.company_profile_back, R.id.image_magnify};

        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.company_profile_back:
                // The back view acts like the system back key.
                onBackPressed();
                break;

            case R.id.image_magnify:
                // Details are hidden before the viewer opens. The close animation's Runnable in
                // configImage() makes them visible again.
                layout_particulars.setVisibility(View.GONE);
                configImage();//点击图片查看
                break;
        }
    }

    private GridView gridView;
    private LayoutInflater inflater;
    private int gridposition;
    private List<Bitmap> images;

    private IBrowsePhotos iBrowsePhotos;

    private void initView() {

        // Built first because gridViewInit() passes options to the thumbnail load. The default
        // avatar covers loading, empty URI and failure. RGB_565 stores 2 bytes per pixel instead
        // of 4 for ARGB_8888, at the cost of the alpha channel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_avatar_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_avatar_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();// 构建完成

        text_station_describe = (TextView) findViewById(R.id.text_station_describe);
        text_station_name = (TextView) findViewById(R.id.text_station_name);
        // The time list; busLineShow(), busLineShow1() and busStationShow() each give it a
        // SimpleAdapter.
        listview_drive_time = (ListView) findViewById(R.id.listview_drive_time);//固定时间线路动态表示
        layoutPhotos = (LinearLayout) findViewById(R.id.my_profile_ll_photo_layout);//最外层布局


        image_magnify = (PhotoView) findViewById(R.id.image_magnify);//点击图片查看，放大图片
        layout_particulars = (LinearLayout) findViewById(R.id.layout_particulars);//点击跳转父布局

        text_begin1 = (TextView) findViewById(R.id.text_begin1);
        text_begin2 = (TextView) findViewById(R.id.text_begin2);
        text_begin3 = (TextView) findViewById(R.id.text_begin3);
        text_begin4 = (TextView) findViewById(R.id.text_begin4);

        text_arrive1 = (TextView) findViewById(R.id.text_arrive1);
        text_arrive2 = (TextView) findViewById(R.id.text_arrive2);
        text_arrive3 = (TextView) findViewById(R.id.text_arrive3);
        text_arrive4 = (TextView) findViewById(R.id.text_arrive4);

        llJzShow2 = findViewById(R.id.station_particulars_ll_jz_show_2);
        text_begin5 = (TextView) findViewById(R.id.text_begin5);
        text_begin6 = (TextView) findViewById(R.id.text_begin6);
        text_begin7 = (TextView) findViewById(R.id.text_begin7);
        text_begin8 = (TextView) findViewById(R.id.text_begin8);

        text_arrive5 = (TextView) findViewById(R.id.text_arrive5);
        text_arrive6 = (TextView) findViewById(R.id.text_arrive6);
        text_arrive7 = (TextView) findViewById(R.id.text_arrive7);
        text_arrive8 = (TextView) findViewById(R.id.text_arrive8);

        llJzShow3 = findViewById(R.id.station_particulars_ll_jz_show_3);
        text_begin9 = (TextView) findViewById(R.id.text_begin9);
        text_begin10 = (TextView) findViewById(R.id.text_begin10);
        text_begin11 = (TextView) findViewById(R.id.text_begin11);
        text_begin12 = (TextView) findViewById(R.id.text_begin12);

        text_arrive9 = (TextView) findViewById(R.id.text_arrive9);
        text_arrive10 = (TextView) findViewById(R.id.text_arrive10);
        text_arrive11 = (TextView) findViewById(R.id.text_arrive11);
        text_arrive12 = (TextView) findViewById(R.id.text_arrive12);


        text_imgamount = (TextView) findViewById(R.id.text_imgamount);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);//底部图片
        show_img = (LinearLayout) findViewById(R.id.show_img);

        mPhotoPager = (ViewPager) findViewById(R.id.pager);
        // Converts dp to pixels; for example, density 2.0 gives a 30 px gap between pages.
        final float density = getResources().getDisplayMetrics().density;

        mPhotoPager.setPageMargin((int) (15f * density));
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);


        // The in and out fades already exist here because field initializers run when the activity
        // is constructed, before init().
        in.setDuration(500);
        out.setDuration(500);

        // mParent is the viewer overlay that configImage() shows and the close animation hides;
        // mBg is the backdrop the out fade plays on.
        mParent = findViewById(R.id.parent);
        mBg = findViewById(R.id.bg);
    }

    /**
     * 初始化数据
     */
    private void gridViewInit() {

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final float density = dm.density;

        // The bottom photo area is made visible for every source; only the inner thumbnail parts
        // are hidden when there are no images.
        frame_layout.setVisibility(View.VISIBLE);

        // Example: a stop with 3 image URLs loads the first into the thumbnail and shows "3张".
        // With 0 images, the thumbnail, count and show_img are hidden, so the image_magnify click
        // that opens configImage() is not available.
        if (key == 0) {//普通班车
            imgSize = BusStation.getImgs().size();
            if (BusStation.getImgs().size() != 0) {
                ImageLoaderUtil.display(this, BusStation.getImgs().get(0), image_magnify, options);
                text_imgamount.setText(imgSize + "张");
            } else {
                image_magnify.setVisibility(View.GONE);
                text_imgamount.setVisibility(View.GONE);
                show_img.setVisibility(View.GONE);
            }
        } else if (key == 1) {//最近站点
            // Same image count and thumbnail logic for the stop at clickPosition in the nearest
            // line.
            imgSize = nearestLine.getData().getStations().get(clickPosition).getImgs().size();
            if (nearestLine.getData().getStations().get(clickPosition).getImgs().size() != 0) {
                ImageLoaderUtil.display(this, nearestLine.getData().getStations().get(clickPosition).getImgs().get(0), image_magnify, options);
                text_imgamount.setText(imgSize + "张");
            } else {
                image_magnify.setVisibility(View.GONE);
                text_imgamount.setVisibility(View.GONE);
                show_img.setVisibility(View.GONE);
            }
        } else {//完整路线
            imgSize = nearestLine.getData().getNearestStation().getImgs().size();
            if (nearestLine.getData().getNearestStation().getImgs().size() != 0) {
                ImageLoaderUtil.display(this, nearestLine.getData().getNearestStation().getImgs().get(0), image_magnify, options);
                text_imgamount.setText(imgSize + "张");
            } else {
                image_magnify.setVisibility(View.GONE);
                text_imgamount.setVisibility(View.GONE);
                show_img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null response is ignored. The nearest-line case has no effect on the screen.
        if (json == null) {
            return;
        }

        switch (api) {
            case GET_SCHOOLBUS_NEARESTLINE:
                break;
        }
    }

    /**
     * 拿到PhotoView的信息 作为animaFrom()和animaTo()所需要的参数
     */
    private Info infoTo;

    /**
     * 图片大图数据源
     */
    private ArrayList<PhotoView> viewContainer = new ArrayList<PhotoView>();


    /**
     * 点击放大图片设置
     */
    private void configImage() {

        //通过getInfo方法就可以获取到PhotoView中图片位置 大小的各种信息 来作为入场动画
        infoTo = image_magnify.getInfo();


        // URLs are rebuilt from the same source gridViewInit() counted, so indexes 0 to imgSize−1
        // stay valid.
        final List<Photo> photos = new ArrayList<>();
        for (int i = 0; i < imgSize; i++) {//服务器网络图片

            Photo photo = new Photo();

            if (key == 0) {//普通站点
                photo.setUrl(BusStation.getImgs().get(i));
            } else if (key == 1) {//最近站点
                photo.setUrl(nearestLine.getData().getStations().get(clickPosition).getImgs().get(i));
            } else {//完整路线
                photo.setUrl(nearestLine.getData().getNearestStation().getImgs().get(i));
            }
            photos.add(photo);
        }


        for (Photo photo : photos) {

            // One zoomable PhotoView per URL, created before the pager asks for pages.
            final PhotoView view = new PhotoView(StationParticularsActivity.this);
            view.enable();

            ImageLoaderUtil.display(photo.getUrl(), view);

            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping a full-screen image fades the backdrop and shrinks the image back to infoTo.
            // Only when that animation finishes does the Runnable hide the overlay and restore the
            // details, so the details never show under a running animation.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mBg.startAnimation(out);
                    view.animaTo(infoTo, new Runnable() {
                        @Override
                        public void run() {
                            mParent.setVisibility(View.GONE);//隐藏当前显示大图的父控件
                            layout_particulars.setVisibility(View.VISIBLE);//把包含有图片的区域显示出来
                        }
                    });

                }
            });
            // The pager's instantiateItem reads this list by position, so the views keep the URL
            // order.
            viewContainer.add(view);
        }


        // The first image grows out of the thumbnail's geometry. This needs at least one view,
        // which holds because the thumbnail is hidden when imgSize is 0.
        viewContainer.get(0).animaFrom(infoTo);

        mPhotoPager.setAdapter(new PagerAdapter() {//把所有的图片放到ViewPage里显示 达到左右滑动看图的效果

            @Override
            public int getCount() {
                // Page count equals imgSize, which for one call matches the number of views
                // created above.
                return imgSize;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a prebuilt view attached on demand; destroyItem detaches it but
                // keeps it in viewContainer for reuse.
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned from instantiateItem is the view itself, so identity
                // comparison is enough.
                return view == object;
            }
        });
        // Starts on page 0, the page whose view just ran the entry animation.
        mPhotoPager.setCurrentItem(0);
        // The indicator is bound after the adapter is set so it can read the page count.
        mIndicator.setViewPager(mPhotoPager);

        // The overlay is shown last, once the pager and indicator are ready.
        mParent.setVisibility(View.VISIBLE);//显示父控件
    }

    private View mParent, mBg;

    /**
     * in fades from transparent to opaque and out does the reverse; both last 500 ms, set in
     * initView().
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * Loader options shared by the thumbnail load in gridViewInit(); set in initView().
     */
    private DisplayImageOptions options;

}
