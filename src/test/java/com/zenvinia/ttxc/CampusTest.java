package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.RouteNode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView2;
import com.zenvinia.ttxc.activity.AppointmentActivity;
import com.zenvinia.ttxc.activity.BusGuideActivity;
import com.zenvinia.ttxc.activity.BusLineActivity;
import com.zenvinia.ttxc.activity.BusLineDetailActivity;
import com.zenvinia.ttxc.activity.BusLineListActivity;
import com.zenvinia.ttxc.activity.BusLineStationActivity;
import com.zenvinia.ttxc.activity.BusQrCodeActivity;
import com.zenvinia.ttxc.activity.CampusNavigationActivity;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.ContactUsActivity;
import com.zenvinia.ttxc.activity.CustomerServiceCenterActivity;
import com.zenvinia.ttxc.activity.DiningReviewActivity;
import com.zenvinia.ttxc.activity.GetQuestionListActivity;
import com.zenvinia.ttxc.activity.JKZNHomePageActivity;
import com.zenvinia.ttxc.activity.JKZNSearchListActivity;
import com.zenvinia.ttxc.activity.MetroFourActivity;
import com.zenvinia.ttxc.activity.MyTryStudyListActivity;
import com.zenvinia.ttxc.activity.NearbyBusActivity;
import com.zenvinia.ttxc.activity.NewsWebViewActivity;
import com.zenvinia.ttxc.activity.PhotoSelectNewActivity;
import com.zenvinia.ttxc.activity.QRCodeActivity;
import com.zenvinia.ttxc.activity.RealTimeActivity;
import com.zenvinia.ttxc.activity.ReviewDetailActivity;
import com.zenvinia.ttxc.activity.ReviewListActivity;
import com.zenvinia.ttxc.activity.SchoolBusGuideActivity;
import com.zenvinia.ttxc.activity.SchoolLifeActivity;
import com.zenvinia.ttxc.activity.StationParticularsActivity;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.activity.TrafficTransferActivity;
import com.zenvinia.ttxc.activity.TransportationTransferActivity;
import com.zenvinia.ttxc.activity.ZoneCmActivity;
import com.zenvinia.ttxc.mayactivity.BaseDetailActivity;
import com.zenvinia.ttxc.mayactivity.BaseJPActivity;
import com.zenvinia.ttxc.mayactivity.CoachDetailWebViewActivity;
import com.zenvinia.ttxc.mayactivity.ConsultingServiceActivity;
import com.zenvinia.ttxc.mayactivity.FreeLearnActivity;
import com.zenvinia.ttxc.mayactivity.HelpChooseActivity;
import com.zenvinia.ttxc.mayactivity.ServiceMDActivity;
import com.zenvinia.ttxc.mayactivity.ServiceMDDetailActivity;
import com.zenvinia.ttxc.mayactivity.TSCenterActivity;
import com.zenvinia.ttxc.mayactivity.TSChannelActivity;
import com.zenvinia.ttxc.mayactivity.TeamDetailWebViewActivity;
import com.zenvinia.ttxc.model.ChatMsgForGuide;
import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.model.ResultGetSchoolBusNearestLine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** E: bus, campus and school services. */
public class CampusTest extends AppTestBase {

    /** The screens here read the school and the place from F; each test starts from the default school, no place. */
    @Before
    @After
    public void defaultSchoolAndPlace() {
        F.drivingSchoolId = 2;
        F.latitude = 0;
        F.longitude = 0;
    }

    // ---- shuttle bus ----

    @Test
    public void busLinesShowTheStationsOfTheChosenLineAndItsDetail() {
        NearbyBusActivity bus = launch(NearbyBusActivity.class, null);
        settle();
        String shown = shownText(bus);
        assertTrue(shown, shown.contains("1号线 地铁莘庄站") && shown.contains("2号线 虹桥火车站") && shown.contains("莘庄地铁站北广场"));
        AdapterView<?> grid = bus.findViewById(R.id.grid01);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        assertTrue(shownText(bus).contains("虹桥火车站P9停车场"));
        AdapterView<?> stations = bus.findViewById(R.id.list_line);
        stations.performItemClick(stations.getChildAt(0), 0, 0);
        Intent next = nextStarted(bus);
        assertEquals(StationParticularsActivity.class.getName(), next.getComponent().getClassName());
        StationParticularsActivity station = launch(StationParticularsActivity.class, next);
        shown = shownText(station);
        assertTrue(shown, shown.contains("虹桥火车站P9停车场") && shown.contains("08:00") && shown.contains("16:50") && shown.contains("2张"));
        station.findViewById(R.id.image_magnify).performClick();
        assertEquals(2, ((ViewPager) station.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void nearbyStationsAreListedForYourPlace() {
        F.latitude = 31.11;
        F.longitude = 121.38;
        NearbyBusActivity bus = launch(NearbyBusActivity.class, null);
        bus.findViewById(R.id.nearby_station).performClick();
        settle();
        String shown = shownText(bus);
        assertTrue(shown, shown.contains("莘庄地铁站北广场") && shown.contains("0.8公里") && shown.contains("班车发车前5分钟停止上车"));
        String query = backend.requests("api/v1/SchoolBus/NearestLine").get(0).query;
        assertTrue(query, query.contains("lbsLatitude=31.11") && query.contains("lbsLongitude=121.38"));
        AdapterView<?> stations = bus.findViewById(R.id.bus_line_list);
        stations.performItemClick(stations.getChildAt(1), 1, 1);
        BusGuideActivity guide = launch(BusGuideActivity.class, nextStarted(bus));
        shown = shownText(guide);
        assertTrue(shown, shown.contains("七宝万科广场") && shown.contains("07:45"));
    }

    @Test
    public void aStationWithTwoRunsOpensItsGuide() {
        backend.reply("api/v1/SchoolBus/NearestLine", "{\"status\":0,\"data\":{\"stations\":[{\"station\":\"七宝万科广场\","
                + "\"busLineName\":\"1号线 地铁莘庄站\",\"disdanceFromCurrLoc\":\"5.2公里\",\"latitude\":31.158,\"longitude\":121.349,"
                + "\"imgs\":[],\"stationTimes\":[{\"schooltime\":\"07:45\",\"arrivalTime\":\"08:20\"},"
                + "{\"schooltime\":\"15:45\",\"arrivalTime\":\"16:20\"}]}]}}");
        NearbyBusActivity bus = launch(NearbyBusActivity.class, null);
        bus.findViewById(R.id.nearby_station).performClick();
        settle();
        AdapterView<?> stations = bus.findViewById(R.id.bus_line_list);
        stations.performItemClick(stations.getChildAt(0), 0, 0);
        BusGuideActivity guide = launch(BusGuideActivity.class, nextStarted(bus));
        String shown = shownText(guide);
        assertTrue(shown, shown.contains("七宝万科广场") && shown.contains("15:45"));
    }

    @Test
    public void trafficTransferOpensTheTappedBusLine() {
        NearbyBusActivity bus = launch(NearbyBusActivity.class, null);
        bus.findViewById(R.id.nearby_station).performClick();
        settle();
        bus.findViewById(R.id.nearby_station_btn_traffic_transfer).performClick();
        Intent next = nextStarted(bus);
        TrafficTransferActivity transfer = launch(TrafficTransferActivity.class, next);
        settle();
        assertTrue(shownText(transfer).contains("闵行16路（推荐）"));
        transfer.findViewById(R.id.image_list).performClick();
        next = nextStarted(transfer);
        assertEquals(TransportationTransferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("闵行16路、莘闵线", next.getStringExtra("busLineName"));
        AdapterView<?> list = transfer.findViewById(R.id.traffic_bus_line_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        next = nextStarted(transfer);
        assertEquals(BusLineDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("闵行16路", next.getStringExtra("busLineName"));
        assertEquals(1, next.getIntExtra("busLineId", 0));
    }

    @Test
    public void busGuideMapsTheNearestLineAndShowsATappedStation() {
        ResultGetSchoolBusNearestLine nearest = F.fromJson(
                "{\"status\":0,\"data\":{\"stations\":[{\"station\":\"莘庄地铁站北广场\",\"stationTimes\":[]}]}}",
                ResultGetSchoolBusNearestLine.class);
        Intent intent = new Intent();
        intent.putExtra("title", "莘庄地铁站北广场");
        intent.putExtra("mLatitude", 31.1113);
        intent.putExtra("mLongitude", 121.3853);
        intent.putExtra("nearestLine", nearest);
        BusGuideActivity guide = launch(BusGuideActivity.class, intent);
        settle();
        assertEquals(1, backend.requests("api/v1/SchoolBus/NearestLine").size());
        MapView map = guide.findViewById(R.id.bmapView);
        List<Marker> stations = new ArrayList<>();
        for (Marker m : markers(map)) if (m.getExtraInfo() != null) stations.add(m);
        assertEquals(2, stations.size());
        assertTrue(shownText(guide).contains("根据您的位置已选择出最近的路线"));
        tap(map, stations.get(1));
        String shown = shownText(guide);
        assertTrue(shown, shown.contains("七宝万科广场") && shown.contains("07:45"));
    }

    @Test
    public void busGuideShowsTheTappedStationAfterOneWithoutAPlace() {
        backend.reply("api/v1/SchoolBus/NearestLine", "{\"status\":0,\"data\":{\"stations\":["
                + "{\"station\":\"驾校本部\",\"latitude\":0,\"longitude\":0,\"stationTimes\":[]},"
                + "{\"station\":\"七宝万科广场\",\"latitude\":31.158,\"longitude\":121.349,"
                + "\"stationTimes\":[{\"schooltime\":\"07:45\",\"arrivalTime\":\"08:20\"}]}]}}");
        Intent intent = new Intent();
        intent.putExtra("title", "校车路线");
        intent.putExtra("mLatitude", 31.158);
        intent.putExtra("mLongitude", 121.349);
        intent.putExtra("nearestLine", F.fromJson("{\"status\":0,\"data\":{\"stations\":[]}}", ResultGetSchoolBusNearestLine.class));
        BusGuideActivity guide = launch(BusGuideActivity.class, intent);
        settle();
        MapView map = guide.findViewById(R.id.bmapView);
        List<Marker> stations = new ArrayList<>();
        for (Marker m : markers(map)) if (m.getExtraInfo() != null) stations.add(m);
        assertEquals(1, stations.size());
        tap(map, stations.get(0));
        String shown = shownText(guide);
        assertTrue(shown, shown.contains("七宝万科广场") && shown.contains("07:45"));
    }

    @Test
    public void realTimeMarksTheBusesAndPollsEveryTenSeconds() {
        RealTimeActivity live = launch(RealTimeActivity.class, null);
        settle();
        MapView map = live.findViewById(R.id.bmapView);
        assertEquals(2, markers(map).size());
        assertTrue(shownText(live).contains("沪A·C5678"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals(2, backend.requests("api/v1/SchoolBus/RealTimeLocation").size());
    }

    @Test
    public void schoolFiveListsItsLinesInAListAndNoLinesShowTheHint() {
        F.drivingSchoolId = 5;
        BusLineListActivity lines = launch(BusLineListActivity.class, null);
        settle();
        assertEquals(View.GONE, lines.findViewById(R.id.grid01).getVisibility());
        AdapterView<?> list = lines.findViewById(R.id.list01);
        list.performItemClick(list.getChildAt(1), 1, 1);
        AdapterView<?> stations = lines.findViewById(R.id.list_line);
        stations.performItemClick(stations.getChildAt(1), 1, 1);
        StationParticularsActivity station = launch(StationParticularsActivity.class, nextStarted(lines));
        assertTrue(shownText(station).contains("九亭大街"));
        F.drivingSchoolId = 2;
        backend.reply("api/v1/SchoolBus/Lines", "{\"status\":0,\"data\":{\"lines\":[]}}");
        BusLineListActivity empty = launch(BusLineListActivity.class, null);
        settle();
        assertTrue(shownText(empty).contains("暂无班车路线"));
    }

    @Test
    public void busQrCodeShowsTheRideCode() {
        Intent intent = new Intent();
        intent.putExtra("bus_code", "BUS-20240315-0001");
        BusQrCodeActivity qr = launch(BusQrCodeActivity.class, intent);
        assertNotNull(((ImageView) qr.findViewById(R.id.two_code_order)).getDrawable());
    }

    // ---- public transit and metro ----

    @Test
    public void transitPicksTheLineNearestToYouAndOpensIt() {
        F.latitude = 31.2040;
        F.longitude = 121.5240;
        Intent intent = new Intent();
        intent.putExtra("city", "上海");
        intent.putExtra("busLineName", "闵行16路、莘闵线");
        TransportationTransferActivity transit = launch(TransportationTransferActivity.class, intent);
        // the search service answers the five lines, then the nearest one again
        transit.onGetBusLineResult(line("地铁4号线(宜山路-宜山路)", "浦电路站", 31.2200, 121.5300, "世纪大道站", 31.2290, 121.5200));
        transit.onGetBusLineResult(line("969路(浦东-闵行)", "浦电路东方路", 31.2045, 121.5245, "金科路", 31.2000, 121.6000));
        transit.onGetBusLineResult(line("842路(浦东-徐汇)", "梅花路", 31.2100, 121.5400, "徐家汇", 31.1900, 121.4400));
        transit.onGetBusLineResult(line("480路(浦东-杨浦)", "东方路", 31.2300, 121.5300, "五角场", 31.3000, 121.5100));
        transit.onGetBusLineResult(line("967路(浦东-宝山)", "张杨路", 31.2400, 121.5300, "宝山", 31.4000, 121.4900));
        transit.onGetBusLineResult(line("969路(浦东-闵行)", "浦电路东方路", 31.2045, 121.5245, "金科路", 31.2000, 121.6000));
        idle();
        String shown = shownText(transit);
        assertTrue(shown, shown.contains("根据您的位置已选择出最近路线") && shown.contains("浦电路东方路")
                && shown.contains("969路（推荐）") && shown.contains("闵行16路、莘闵线"));
        assertEquals(2, markers(transit.findViewById(R.id.bmapView)).size());
        AdapterView<?> lines = transit.findViewById(R.id.listview_busline);
        assertEquals(5, lines.getCount());
        assertEquals("967路（距训练场较远）", ((java.util.Map<?, ?>) lines.getItemAtPosition(4)).get("busname"));
        lines.performItemClick(lines.getChildAt(2), 2, 2);
        BusLineActivity line = launch(BusLineActivity.class, nextStarted(transit));
        shown = shownText(line);
        assertTrue(shown, shown.contains("842路(浦东-徐汇)") && shown.contains("梅花路") && shown.contains("徐家汇") && shown.contains("06:00"));
        AdapterView<?> stations = line.findViewById(R.id.listview_busline_chlid);
        stations.performItemClick(stations.getChildAt(1), 1, 1);
        BusLineStationActivity station = launch(BusLineStationActivity.class, nextStarted(line));
        assertTrue(shownText(station).contains("徐家汇"));
        Marker marker = markers(station.findViewById(R.id.bmapView)).get(0);
        assertEquals(31.19, marker.getPosition().latitude, 1e-6);
        station.findViewById(R.id.layout_navigation).performClick();
        clickText(station, "使用百度地图导航");
        assertEquals("请安装百度地图后查看！", toast());
        assertEquals("map.baidu.com", nextStarted(station).getData().getHost());
    }

    @Test
    public void busLineDetailShowsTheFoundStationsAndItsMetroFerry() {
        Intent intent = new Intent();
        intent.putExtra("city", "上海");
        intent.putExtra("busLineName", "地铁4号线");
        intent.putExtra("startStation", "宜山路");
        intent.putExtra("endStation", "宜山路");
        intent.putExtra("showFerryDetail", true);
        intent.putExtra("busLineId", 4);
        BusLineDetailActivity detail = launch(BusLineDetailActivity.class, intent);
        assertEquals("抱歉，未找到结果", toast()); // the offline search finds nothing at first
        detail.onGetBusLineResult(line("地铁4号线(宜山路-宜山路)", "浦电路站", 31.2200, 121.5300, "世纪大道站", 31.2290, 121.5200));
        idle();
        String shown = shownText(detail);
        assertTrue(shown, shown.contains("浦电路站") && shown.contains("世纪大道站") && shown.contains("22:30"));
        detail.findViewById(R.id.btn_metro).performClick();
        MetroFourActivity metro = launch(MetroFourActivity.class, nextStarted(detail));
        settle();
        assertTrue(backend.requests("api/v1/BusLine/SubwayFerryInfo").get(0).query.contains("buslineId=4"));
        shown = shownText(metro);
        assertTrue(shown, shown.contains("周一至周日早06:00 - 晚22:30") && shown.contains("浦电路站3号口") && shown.contains("训练场东门候车亭"));
    }

    @Test
    public void metroPhotosOfALineThatDidNotLoadStayClosed() {
        backend.reply("api/v1/BusLine/SubwayFerryInfo", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"暂无接驳信息\"}");
        MetroFourActivity metro = launch(MetroFourActivity.class, new Intent().putExtra("busLineId", 4));
        settle();
        assertEquals("暂无接驳信息", toast());
        metro.findViewById(R.id.outside).performClick();
        assertTrue(metro.findViewById(R.id.parent).getVisibility() != View.VISIBLE);
    }

    // ---- campus life and navigation ----

    @Test
    public void campusZonesListPlacesThatCanBeSearchedAndOpened() {
        SchoolLifeActivity life = launch(SchoolLifeActivity.class, null);
        life.findViewById(R.id.treasure_box_ll_coach).performClick();
        ZoneCmActivity zones = launch(ZoneCmActivity.class, nextStarted(life));
        settle();
        assertTrue(shownText(zones).contains("生活区"));
        AdapterView<?> list = zones.findViewById(R.id.zone_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        CampusNavigationActivity places = launch(CampusNavigationActivity.class, nextStarted(zones));
        settle();
        assertTrue(backend.requests("api/v1/DrivingSchool/NavMap").get(0).query.contains("areaType=2"));
        String shown = shownText(places);
        assertTrue(shown, shown.contains("生活区") && shown.contains("学员服务中心") && shown.contains("理论教室"));
        ((EditText) places.findViewById(R.id.club_search_et_input)).setText("食堂");
        idle();
        shown = shownText(places);
        assertTrue(shown, shown.contains("学员食堂") && !shown.contains("理论教室"));
        list = places.findViewById(R.id.listview_campus);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppointmentActivity place = launch(AppointmentActivity.class, nextStarted(places));
        shown = shownText(place);
        assertTrue(shown, shown.contains("学员食堂") && shown.contains("暂无实景图"));
        assertEquals(31.2040, markers(place.findViewById(R.id.bmapView)).get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void aFailedZoneListShowsItsMessage() {
        backend.reply("api/v1/DrivingSchool/NavMapAreaType", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"暂无校区导航\"}");
        SchoolLifeActivity life = launch(SchoolLifeActivity.class, null);
        life.findViewById(R.id.treasure_box_ll_coach).performClick();
        ZoneCmActivity zones = launch(ZoneCmActivity.class, nextStarted(life));
        settle();
        assertEquals("暂无校区导航", toast());
    }

    // ---- dining review ----

    @Test
    public void diningReviewListsTheStaffOfTheChosenCounter() {
        backend.reply("api/v2/Evaluation/CoachByStu", "{\"status\":0,\"data\":{\"coachByStus\":[{\"fchrCoachName\":\"张丽\","
                + "\"fchrDepartmentName\":\"学员餐厅\",\"fchrEvalTargetID\":\"T3001\",\"fchrCoachID\":\"E3001\"}]}}");
        Intent intent = new Intent();
        intent.putExtra("title", "餐厅");
        DiningReviewActivity dining = launch(DiningReviewActivity.class, intent);
        dining.findViewById(R.id.meal_ticket_person).performClick();
        ReviewListActivity staff = launch(ReviewListActivity.class, nextStarted(dining));
        settle();
        String body = backend.requests("api/v2/Evaluation/CoachByStu").get(0).body;
        assertTrue(body, body.contains("售餐券人员") && body.contains("餐厅"));
        assertTrue(shownText(staff).contains("姓名:张丽"));
        AdapterView<?> list = staff.findViewById(R.id.reviewers_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted(staff);
        assertEquals(ReviewDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T3001", next.getStringExtra("fchrEvalTargetID"));
    }

    // ---- school service points, coaches, teams ----

    @Test
    public void trainingBaseShowsItsCoachesAndACoachPage() {
        BaseJPActivity bases = launch(BaseJPActivity.class, null);
        settle();
        assertTrue(shownText(bases).contains("浑南报名处"));
        AdapterView<?> list = bases.findViewById(R.id.list_home_all);
        list.performItemClick(list.getChildAt(0), 0, 0);
        BaseDetailActivity base = launch(BaseDetailActivity.class, nextStarted(bases));
        settle();
        assertTrue(backend.requests("api/v2/DoorShop/GetDetail").get(0).body.contains("\"id\":\"11\""));
        base.findViewById(R.id.student_plan_rb_dated).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Coach/Fetch").get(0).body.contains("\"trainingBaseId\":\"11\""));
        assertTrue(shownText(base).contains("陈志强"));
        AdapterView<?> coaches = base.findViewById(R.id.list_coach);
        coaches.performItemClick(coaches.getChildAt(1), 1, 1);
        CoachDetailWebViewActivity coach = launch(CoachDetailWebViewActivity.class, nextStarted(base));
        settle();
        String shown = shownText(coach);
        assertTrue(shown, shown.contains("陈志强") && shown.contains("耐心细致") && shown.contains("C2"));
        assertEquals(backend.url() + "h5/coach/3101", shadowOf(webView(coach)).getLastLoadedUrl());
    }

    @Test
    public void aTrainingBaseSignsUpALoggedInUserToTheirOrders() {
        login();
        BaseDetailActivity base = launch(BaseDetailActivity.class, new Intent().putExtra("id", "11"));
        settle();
        base.findViewById(R.id.iv_sign_up_now).performClick();
        settle();
        assertEquals(com.zenvinia.ttxc.activity.EnrollmentOrdersActivity.class.getName(), nextStarted(base).getComponent().getClassName());
    }

    @Test
    public void freeTrialNeedsAName() {
        FreeLearnActivity trial = launch(FreeLearnActivity.class, null);
        settle();
        trial.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入姓名", toast());
        assertTrue(backend.requests("api/v2/Student/SubmitTryStudy").isEmpty());
    }

    @Test
    public void freeTrialNeedsTheSmsCode() {
        FreeLearnActivity trial = launch(FreeLearnActivity.class, null);
        settle();
        ((EditText) trial.findViewById(R.id.et_free_learn_name)).setText("张伟");
        ((EditText) trial.findViewById(R.id.et_free_learn_phone)).setText("13812345678");
        trial.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入验证码", toast());
        assertTrue(backend.requests("api/v2/Student/SubmitTryStudy").isEmpty());
    }

    @Test
    public void freeTrialIsBookedWithTheChosenStoreTypeAndDuration() {
        backend.reply("api/v2/Option/List", "{\"status\":0,\"data\":{\"items\":[{\"optionType\":15,\"optionText\":\"1小时\",\"optionValue\":\"1小时\"}]}}");
        FreeLearnActivity trial = launch(FreeLearnActivity.class, null);
        settle();
        ((EditText) trial.findViewById(R.id.et_free_learn_name)).setText("张伟");
        ((EditText) trial.findViewById(R.id.et_free_learn_phone)).setText("13812345678");
        ((EditText) trial.findViewById(R.id.et_tenancy_phone)).setText("123456");
        ((EditText) trial.findViewById(R.id.et_help_choose_place)).setText("川沙地铁站2号口");
        for (int field : new int[]{R.id.et_help_choose_driver_type, R.id.et_help_choose_driver_base, R.id.head_free_learn_tv_time}) {
            trial.findViewById(field).performClick();
            settle();
            trial.findViewById(R.id.driving_school_picker_btn_ok).performClick();
        }
        assertTrue(shownText(trial).contains("C1手动挡"));
        trial.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("api/v2/Student/SubmitTryStudy").get(0).body;
        assertTrue(body, body.contains("张伟") && body.contains("\"doorShopId\":11") && body.contains("1小时") && body.contains("C1手动挡")
                && body.contains("\"shortMsgCode\":\"123456\""));
        assertEquals("试学预约成功", toast());
        assertEquals(MyTryStudyListActivity.class.getName(), nextStarted(trial).getComponent().getClassName());
    }

    @Test
    public void helpMeChooseChecksThePhone() {
        HelpChooseActivity help = launch(HelpChooseActivity.class, null);
        settle();
        ((EditText) help.findViewById(R.id.et_help_choose_name)).setText("张伟");
        ((EditText) help.findViewById(R.id.et_help_choose_phone)).setText("23812345678");
        help.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入正确的手机号", toast());
        assertTrue(backend.requests("api/v2/ChooseDriverSchool/ChooseDriverSchoolPost").isEmpty());
    }

    @Test
    public void helpMeChooseAppliesForTheChosenDistrict() {
        HelpChooseActivity help = launch(HelpChooseActivity.class, null);
        settle();
        ((EditText) help.findViewById(R.id.et_help_choose_name)).setText("张伟");
        ((android.widget.RadioButton) help.findViewById(R.id.btnWoman)).setChecked(true);
        ((EditText) help.findViewById(R.id.et_help_choose_phone)).setText("13812345678");
        help.findViewById(R.id.et_help_choose_driver_type).performClick();
        settle();
        help.findViewById(R.id.driving_school_picker_btn_ok).performClick();
        help.findViewById(R.id.et_help_choose_driver_address).performClick();
        settle();
        AdapterView<?> cities = firstList(dialog().getWindow().getDecorView());
        for (int i = 0; i < cities.getCount(); i++) {
            if ("大连市".equals(((DrivingSchool) cities.getItemAtPosition(i)).getCity())) cities.performItemClick(null, i, i);
        }
        help.findViewById(R.id.btn_commit).performClick();
        assertEquals("请阅读并同意示例驾培服务协议", toast());
        help.findViewById(R.id.image_tick_disagree).performClick();
        help.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("api/v2/ChooseDriverSchool/ChooseDriverSchoolPost").get(0).body;
        assertTrue(body, body.contains("张伟") && body.contains("\"sex\":1") && body.contains("C1手动挡") && body.contains("\"schoolId\":5"));
        assertEquals("提交成功，招生顾问会尽快与您联系", toast());
        assertEquals(CarChooseActivity.class.getName(), nextStarted(help).getComponent().getClassName());
    }

    @Test
    public void serviceStoreShowsItsTeamAndAMemberPage() {
        ServiceMDActivity stores = launch(ServiceMDActivity.class, null);
        settle();
        AdapterView<?> list = stores.findViewById(R.id.list_home_all);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ServiceMDDetailActivity store = launch(ServiceMDDetailActivity.class, nextStarted(stores));
        settle();
        store.findViewById(R.id.student_plan_rb_dated).performClick();
        settle();
        assertTrue(shownText(store).contains("周海燕"));
        AdapterView<?> team = store.findViewById(R.id.list_coach);
        team.performItemClick(team.getChildAt(1), 1, 1);
        TeamDetailWebViewActivity member = launch(TeamDetailWebViewActivity.class, nextStarted(store));
        settle();
        assertTrue(shownText(member).contains("招生顾问 五年经验"));
        assertEquals(backend.url() + "h5/team/4101", shadowOf(webView(member)).getLastLoadedUrl());
    }

    @Test
    public void serviceStoreDetailBackButtonClosesTheStore() {
        ServiceMDActivity stores = launch(ServiceMDActivity.class, null);
        settle();
        AdapterView<?> list = stores.findViewById(R.id.list_home_all);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ServiceMDDetailActivity store = launch(ServiceMDDetailActivity.class, nextStarted(stores));
        settle();
        View back = store.findViewById(R.id.back_to);
        assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        idle();
        assertTrue(store.isFinishing());
    }

    // ---- consulting ----

    @Test
    public void consultingSendsTheEnquiryToTheCoach() {
        Intent intent = new Intent();
        intent.putExtra("id", "3101");
        ConsultingServiceActivity consult = launch(ConsultingServiceActivity.class, intent);
        ((EditText) consult.findViewById(R.id.et_free_learn_name)).setText("张伟");
        ((EditText) consult.findViewById(R.id.et_free_learn_phone)).setText("13812345678");
        ((EditText) consult.findViewById(R.id.et_help_choose_place)).setText("周末能约车吗？");
        consult.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("api/v2/Enquire/Post").get(0).body;
        assertTrue(body, body.contains("\"coachId\":\"3101\"") && body.contains("张伟") && body.contains("13812345678") && body.contains("周末能约车吗？"));
        assertEquals("咨询已提交，我们会尽快与您联系", toast());
        assertTrue(consult.isFinishing());
    }

    @Test
    public void consultingWithoutExtrasOpensAndNeedsAMessage() {
        ConsultingServiceActivity consult = launch(ConsultingServiceActivity.class, null);
        ((EditText) consult.findViewById(R.id.et_free_learn_name)).setText("张伟");
        ((EditText) consult.findViewById(R.id.et_free_learn_phone)).setText("13812345678");
        consult.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入留言", toast());
        assertTrue(backend.requests("api/v2/Enquire/Post").isEmpty());
    }

    // ---- complaints ----

    @Test
    public void complaintIsFiled() {
        TSCenterActivity complaint = launch(TSCenterActivity.class, null);
        settle();
        assertTrue(shownText(complaint).contains("投诉电话：024-88886667"));
        ((EditText) complaint.findViewById(R.id.et_free_learn_phone)).setText("13812345678");
        ((EditText) complaint.findViewById(R.id.et_free_learn_id_no)).setText("110101199003074514");
        ((EditText) complaint.findViewById(R.id.et_feedback_content)).setText("班车早上7点半没有按时到站");
        complaint.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("api/v2/ComplaintCenter/ComplaintCenterPost").get(0).body;
        assertTrue(body, body.contains("13812345678") && body.contains("110101199003074514") && body.contains("班车早上7点半没有按时到站"));
        assertEquals("投诉已提交，我们会在3个工作日内处理", toast());
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void complaintChecksThePhoneAndThePhotoCap() {
        TSChannelActivity complaint = launch(TSChannelActivity.class, null);
        ((EditText) complaint.findViewById(R.id.et_free_learn_name)).setText("张伟");
        ((EditText) complaint.findViewById(R.id.et_free_learn_phone)).setText("1381234567");
        ((EditText) complaint.findViewById(R.id.et_feedback_content)).setText("教练态度不好");
        complaint.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入正确的手机号", toast());
        shadowOf(complaint.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        complaint.onItemClick(null, 1); // the photo sheet's "从手机选择"
        Intent picker = nextStarted(complaint);
        assertEquals(PhotoSelectNewActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 10; i++) picked.add("/sdcard/DCIM/IMG_" + i + ".jpg");
        Intent photos = new Intent().putExtra("code", 100).putStringArrayListExtra("path", picked);
        shadowOf(complaint).receiveResult(picker, android.app.Activity.RESULT_OK, photos);
        assertEquals("最多可添加9张图片", toast());
        assertEquals(9, ((AdapterView<?>) complaint.findViewById(R.id.publish_topic_photo_gridview)).getCount());
        assertTrue(backend.requests("api/v2/ComplaintCenter/ComplaintCenterPost").isEmpty());
    }

    @Test
    public void channelComplaintIsFiledOnlyWithACityAndSchool() {
        login();
        TSChannelActivity complaint = launch(TSChannelActivity.class, null);
        ((EditText) complaint.findViewById(R.id.et_free_learn_wechat)).setText("zhangwei88");
        ((EditText) complaint.findViewById(R.id.et_free_learn_student_no)).setText("SY20231001");
        ((EditText) complaint.findViewById(R.id.et_free_learn_id_no)).setText("110101199003074514");
        ((EditText) complaint.findViewById(R.id.et_feedback_content)).setText("教练态度不好");
        complaint.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择报名城市", toast());
        assertTrue(backend.requests("api/v2/ComplaintCenter/ComplaintCenterPost").isEmpty());
        complaint.findViewById(R.id.et_feedback_city).performClick();
        settle();
        AdapterView<?> cities = firstList(dialog().getWindow().getDecorView());
        for (int i = 0; i < cities.getCount(); i++) {
            if ("沈阳市".equals(((DrivingSchool) cities.getItemAtPosition(i)).getCity())) cities.performItemClick(null, i, i);
        }
        settle();
        complaint.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("api/v2/ComplaintCenter/ComplaintCenterPost").get(0).body;
        assertTrue(body, body.contains("沈阳市") && body.contains("\"dirverSchoolId\":2"));
        assertTrue(complaint.isFinishing());
    }

    // ---- contact us, customer service ----

    @Test
    public void contactUsShowsTheSchoolOnTheMapDialsAndListsQrCodes() {
        ContactUsActivity contact = launch(ContactUsActivity.class, null);
        settle();
        String shown = shownText(contact);
        assertTrue(shown, shown.contains("沈阳天天机动车驾驶员培训学校") && shown.contains("地址：沈阳市浑南区学车路8号") && shown.contains("024-88886666"));
        assertEquals(41.7, markers(contact.findViewById(R.id.bmapView)).get(0).getPosition().latitude, 1e-6);
        contact.findViewById(R.id.text_phone).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        Intent dial = nextStarted(contact);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:024-88886666", dial.getDataString());
        contact.findViewById(R.id.layout_navigation).performClick();
        clickText(contact, "使用高德地图导航");
        assertEquals("mobile.amap.com", nextStarted(contact).getData().getHost());
        contact.findViewById(R.id.qr_code_summary).performClick();
        QRCodeActivity codes = launch(QRCodeActivity.class, nextStarted(contact));
        settle();
        assertTrue(shownText(codes).contains("驾校微信公众号"));
    }

    @Test
    public void customerServiceOpensTheFaqPage() {
        CustomerServiceCenterActivity service = launch(CustomerServiceCenterActivity.class, null);
        settle();
        service.findViewById(R.id.layout_icon_3_all).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Post/GetByCategoryId").get(0).query.contains("categoryId=FuWuYouYue"));
        Intent page = nextStarted(service);
        assertEquals(TbsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("服务有约", page.getStringExtra("link_title"));
        assertEquals(backend.url() + "page/post.html", page.getStringExtra("link_url"));
    }

    @Test
    public void customerServiceAppliesForTheTappedSchool() {
        CustomerServiceCenterActivity service = launch(CustomerServiceCenterActivity.class, null);
        settle();
        AdapterView<?> list = service.findViewById(R.id.list_home_all);
        list.getChildAt(2).findViewById(R.id.tv_sign_up).performClick();
        assertEquals("沈阳天天驾校铁西校区", F.drivingSchoolName);
        assertEquals(2, F.drivingSchoolId);
        assertEquals(CarChooseActivity.class.getName(), nextStarted(service).getComponent().getClassName());
    }

    // ---- driving-test guide ----

    @Test
    public void drivingTestGuideShowsCategoryArticlesAndSearches() {
        JKZNHomePageActivity guide = launch(JKZNHomePageActivity.class, null);
        settle();
        String shown = shownText(guide);
        assertTrue(shown, shown.contains("科目一技巧") && shown.contains("科目四技巧") && shown.contains("科目一速记口诀"));
        assertTrue(backend.requests("api/v2/Post/GetListByCategoryId").stream().anyMatch(r -> r.query.contains("categoryId=KeMuYiJiQiao")));
        AdapterView<?> articles = ((PullToRefreshGridView2) guide.findViewById(R.id.my_video_gridview)).getRefreshableView();
        articles.performItemClick(articles.getChildAt(0), 0, 0);
        Intent page = nextStarted(guide);
        assertEquals(TbsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("科目一速记口诀", page.getStringExtra("link_title"));
        guide.findViewById(R.id.btn_search).performClick();
        JKZNSearchListActivity search = launch(JKZNSearchListActivity.class, nextStarted(guide));
        ((EditText) search.findViewById(R.id.club_search_et_input)).setText("口诀");
        search.findViewById(R.id.btn_search).performClick();
        settle();
        String query = backend.requests("api/v2/Post/GetListByCategoryId").get(backend.requests("api/v2/Post/GetListByCategoryId").size() - 1).query;
        assertTrue(query, query.contains("categoryId=KeMuYiJiQiao") && query.contains("title=%E5%8F%A3%E8%AF%80"));
        assertTrue(shownText(search).contains("科目一速记口诀"));
    }

    // ---- FAQ and voice guide ----

    @Test
    public void faqListIsSearchedAndOpensAnAnswer() {
        backend.reply("api/v1/Article/List", "{\"status\":0,\"data\":{\"takenId\":\"2201\",\"news\":[{\"articleId\":2201,\"articleType\":22,"
                + "\"title\":\"退学后费用怎么退？\",\"sharedData\":{\"title\":\"退学后费用怎么退？\",\"content\":\"退费说明\",\"link\":\"http://127.0.0.1:8089/page/post.html\"}}]}}");
        Intent intent = new Intent();
        intent.putExtra("articleType", 22);
        intent.putExtra("title", "常见问题");
        GetQuestionListActivity faq = launch(GetQuestionListActivity.class, intent);
        settle();
        faq.findViewById(R.id.clubs_btn_search).performClick();
        ((EditText) faq.findViewById(R.id.club_search_et_input)).setText("退费");
        settle();
        String query = backend.requests("api/v1/Article/List").get(1).query;
        assertTrue(query, query.contains("articleType=22") && query.contains("titleLike=%E9%80%80%E8%B4%B9"));
        assertTrue(shownText(faq).contains("退学后费用怎么退？"));
        AdapterView<?> list = faq.findViewById(R.id.news_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent page = nextStarted(faq);
        assertEquals(NewsWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2201, page.getIntExtra("articleId", 0));
    }

    @Test
    public void guideAnswersATypedAndASpokenQuestion() {
        SchoolBusGuideActivity guide = launch(SchoolBusGuideActivity.class, null);
        settle();
        String shown = shownText(guide);
        assertTrue(shown, shown.contains("您正在学习科目一") && shown.contains("科目一考试需要带什么证件？") && shown.contains("科目一视频"));
        ((EditText) guide.findViewById(R.id.chat_et_input)).setText("怎么报名？");
        guide.findViewById(R.id.chat_btn_send).performClick();
        settle();
        String body = backend.requests("api/v2/Guide/SearchFaqList").get(0).body;
        assertTrue(body, body.contains("\"searchKey\":\"怎么报名\"") && body.contains("LearningSubject1"));
        assertEquals("报名后多久可以约考科目一？", lastReply(guide).getItems().get(0).getQuestion());
        // voice: hold the speak button; the speech SDK hears "分期付款" and answers the recognizer listener
        guide.findViewById(R.id.iv_yuyin).performClick();
        View speak = guide.findViewById(R.id.chat_tv_speak);
        speak.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        recognizerHears(guide, "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"分期\"}]},{\"cw\":[{\"w\":\"付款\"}]}]}");
        settle();
        body = backend.requests("api/v2/Guide/SearchFaqList").get(1).body;
        assertTrue(body, body.contains("\"searchKey\":\"分期付款\""));
        assertEquals(2, lastReply(guide).getItems().size());
    }

    @Test
    public void guideIgnoresQuestionsShorterThanThreeCharacters() {
        SchoolBusGuideActivity guide = launch(SchoolBusGuideActivity.class, null);
        settle();
        ((EditText) guide.findViewById(R.id.chat_et_input)).setText("你好");
        guide.findViewById(R.id.chat_btn_send).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Guide/SearchFaqList").isEmpty());
    }

    @Test
    public void guideServicePhoneOpensTheDialer() {
        SchoolBusGuideActivity guide = launch(SchoolBusGuideActivity.class, null);
        settle();
        // 没有找到答案？联系人工客服 under the questions everyone asks
        AdapterView<?> chat = guide.findViewById(R.id.chat_content_listview);
        View phone = null;
        for (int i = 0; i < chat.getChildCount() && phone == null; i++) {
            View v = chat.getChildAt(i).findViewById(R.id.tv_phone1);
            if (v != null && v.isShown()) phone = v;
        }
        phone.performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        Intent dial = nextStarted(guide);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-1234", dial.getDataString());
    }

    /** The latest message in the guide's chat list. */
    private static ChatMsgForGuide lastReply(SchoolBusGuideActivity guide) {
        android.widget.Adapter chat = ((AdapterView<?>) guide.findViewById(R.id.chat_content_listview)).getAdapter();
        if (chat instanceof android.widget.HeaderViewListAdapter) chat = ((android.widget.HeaderViewListAdapter) chat).getWrappedAdapter();
        return (ChatMsgForGuide) chat.getItem(chat.getCount() - 1);
    }

    /** The speech SDK's answer to the running dictation: its final result, handed to the app's recognizer listener. */
    private static void recognizerHears(SchoolBusGuideActivity guide, String json) {
        try {
            Field f = SchoolBusGuideActivity.class.getDeclaredField("mRecognizerListener");
            f.setAccessible(true);
            ((com.iflytek.cloud.RecognizerListener) f.get(guide)).onResult(new com.iflytek.cloud.RecognizerResult(json), true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the shown text (an action-sheet item). */
    private static void clickText(android.app.Activity activity, String text) {
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(activity.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
                v.performClick();
                idle();
                return;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("not shown: " + text);
    }

    private static AdapterView<?> firstList(View root) {
        if (root instanceof android.widget.ListView) return (AdapterView<?>) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> found = firstList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The web page view a screen added to its layout. */
    private static android.webkit.WebView webView(android.app.Activity activity) {
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(activity.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no web view");
    }

    /** A bus line as Baidu's bus line search answers it: two stations, service 06:00-22:30. */
    private static BusLineResult line(String name, String first, double lat1, double lng1, String last, double lat2, double lng2) {
        try {
            BusLineResult r = new BusLineResult();
            set(r, BusLineResult.class, "busLineName", name);
            set(r, BusLineResult.class, "startTime", new SimpleDateFormat("HH:mm").parse("06:00"));
            set(r, BusLineResult.class, "endTime", new SimpleDateFormat("HH:mm").parse("22:30"));
            List<BusLineResult.BusStation> stations = new ArrayList<>();
            for (Object[] s : new Object[][]{{first, lat1, lng1}, {last, lat2, lng2}}) {
                BusLineResult.BusStation st = new BusLineResult.BusStation();
                set(st, RouteNode.class, "title", s[0]);
                set(st, RouteNode.class, "location", new LatLng((Double) s[1], (Double) s[2]));
                stations.add(st);
            }
            set(r, BusLineResult.class, "stations", stations);
            return r;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Object o, Class<?> c, String field, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** The overlays on the map stand-in, i.e. what the map shows. */
    @SuppressWarnings("unchecked")
    private static List<Marker> markers(android.view.View mapView) {
        MapView map = (MapView) mapView;
        try {
            Field f = BaiduMap.class.getDeclaredField("overlays");
            f.setAccessible(true);
            List<Marker> out = new ArrayList<>();
            for (Overlay o : (List<Overlay>) f.get(map.getMap())) if (o instanceof Marker) out.add((Marker) o);
            return out;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a marker: the map hands it to the app's marker listener. */
    private static void tap(MapView map, Marker marker) {
        try {
            Field f = BaiduMap.class.getDeclaredField("onMarkerClickListener");
            f.setAccessible(true);
            ((BaiduMap.OnMarkerClickListener) f.get(map.getMap())).onMarkerClick(marker);
            idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aCoachPageThatDidNotLoadStillSignsUp() {
        backend.reply("api/v2/Coach/GetCoachDetail", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"教练信息加载失败\"}");
        Intent intent = new Intent();
        intent.putExtra("id", "3101");
        CoachDetailWebViewActivity coach = launch(CoachDetailWebViewActivity.class, intent);
        settle();
        assertEquals("教练信息加载失败", toast());
        coach.findViewById(R.id.id_img_goodsimg).performClick();
        coach.findViewById(R.id.tv_sign_up).performClick();
        assertEquals(CarChooseActivity.class.getName(), nextStarted(coach).getComponent().getClassName());
    }

    @Test
    public void aServiceStoreThatDidNotLoadIgnoresTapsOnItsPhotoAndPhone() {
        backend.reply("api/v2/DoorShop/GetDetail", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"门店信息加载失败\"}");
        // Shop 0 is the one whose phone row shows while F.showDoorShopTelId keeps its default.
        ServiceMDDetailActivity store = launch(ServiceMDDetailActivity.class, new Intent().putExtra("id", "0"));
        settle();
        store.findViewById(R.id.id_img_goodsimg).performClick();
        store.findViewById(R.id.ll_door_shop_item_phone).performClick();
        idle();
        assertFalse(store.isFinishing());
    }

    @Test
    public void aTeamMemberPageThatDidNotLoadStillSignsUp() {
        backend.reply("api/v2/DoorShop/GetUserDetail", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"成员信息加载失败\"}");
        login();
        Intent intent = new Intent();
        intent.putExtra("id", "4101");
        intent.putExtra("name", "浑南门店");
        TeamDetailWebViewActivity member = launch(TeamDetailWebViewActivity.class, intent);
        settle();
        member.findViewById(R.id.id_img_goodsimg).performClick();
        member.findViewById(R.id.tv_sign_up).performClick();
        settle();
        Intent next = nextStarted(member);
        assertEquals(com.zenvinia.ttxc.activity.EnrollmentOrdersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4101", next.getStringExtra("service_md_id"));
    }

    @Test
    public void coachListAsksAgainForAPageThatFailedToLoad() {
        backend.reply("api/v2/Coach/Fetch", "{\"status\":0,\"data\":{\"page\":1,\"totalPage\":3,\"items\":[{\"userId\":3101,\"name\":\"陈志强\"}]}}");
        Intent intent = new Intent();
        intent.putExtra("id", "11");
        BaseDetailActivity base = launch(BaseDetailActivity.class, intent);
        base.findViewById(R.id.student_plan_rb_dated).performClick();
        settle();
        backend.reply("api/v2/Coach/Fetch", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"加载失败\"}");
        clickText(base, "查看更多");
        settle();
        clickText(base, "查看更多");
        settle();
        String again = backend.requests("api/v2/Coach/Fetch").get(2).body;
        assertTrue(again, again.contains("\"page\":2"));
    }

    @Test
    public void storeTeamAsksAgainForAPageThatFailedToLoad() {
        backend.reply("api/v2/DoorShop/FetchUserList", "{\"status\":0,\"data\":{\"page\":1,\"totalPage\":3,\"items\":[{\"userId\":4101,\"name\":\"周海燕\"}]}}");
        Intent intent = new Intent();
        intent.putExtra("id", "21");
        ServiceMDDetailActivity store = launch(ServiceMDDetailActivity.class, intent);
        store.findViewById(R.id.student_plan_rb_dated).performClick();
        settle();
        backend.reply("api/v2/DoorShop/FetchUserList", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"加载失败\"}");
        clickText(store, "查看更多");
        settle();
        clickText(store, "查看更多");
        settle();
        String again = backend.requests("api/v2/DoorShop/FetchUserList").get(2).body;
        assertTrue(again, again.contains("\"page\":2"));
    }

    @Test
    public void aServiceStoreShowsEachTabOnceAfterRotation() {
        ServiceMDActivity stores = launch(ServiceMDActivity.class, null);
        settle();
        AdapterView<?> list = stores.findViewById(R.id.list_home_all);
        list.performItemClick(list.getChildAt(0), 0, 0);
        org.robolectric.android.controller.ActivityController<ServiceMDDetailActivity> store =
                org.robolectric.Robolectric.buildActivity(ServiceMDDetailActivity.class, nextStarted(stores)).setup();
        settle();
        store.get().findViewById(R.id.student_plan_rb_dated).performClick();
        settle();
        store.recreate();
        settle();
        assertEquals(2, store.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void consultingContactRowOffersToDial() {
        ConsultingServiceActivity consult = launch(ConsultingServiceActivity.class, null);
        consult.findViewById(R.id.ll_contact_me).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted(consult).getAction());
    }
}
