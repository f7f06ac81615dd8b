package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.zenvinia.ttxc.activity.AddDriverInfoActivity;
import com.zenvinia.ttxc.activity.AddLimitRemingingActivity;
import com.zenvinia.ttxc.activity.AddViolationInquiryActivity;
import com.zenvinia.ttxc.activity.AddressSearchListCommonActivity;
import com.zenvinia.ttxc.activity.CarInsureActivity;
import com.zenvinia.ttxc.activity.CarModelDetailActivity;
import com.zenvinia.ttxc.activity.CarRescueActivity;
import com.zenvinia.ttxc.activity.CarServiceActivity1;
import com.zenvinia.ttxc.activity.CarTenancyActivity;
import com.zenvinia.ttxc.activity.ClubPartnerActivity;
import com.zenvinia.ttxc.activity.DetailEvaluateActivity;
import com.zenvinia.ttxc.activity.DrverPersonListActivity;
import com.zenvinia.ttxc.activity.FristCarServiceListActivity;
import com.zenvinia.ttxc.activity.FullCalculationActivity;
import com.zenvinia.ttxc.activity.HomeMoreActivity;
import com.zenvinia.ttxc.activity.HomePageForCarActivity;
import com.zenvinia.ttxc.activity.LimitedRemindingActivity;
import com.zenvinia.ttxc.activity.LoansCalculateActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.MaintianActivity;
import com.zenvinia.ttxc.activity.MyCarRescueDetailActivity;
import com.zenvinia.ttxc.activity.MyCarRescueListActivity;
import com.zenvinia.ttxc.activity.MyIntegralMallActivity;
import com.zenvinia.ttxc.activity.NearbyCircuitDiagramActivity;
import com.zenvinia.ttxc.activity.NearbyServiceActivity;
import com.zenvinia.ttxc.activity.NearbyServiceListCommonActivity;
import com.zenvinia.ttxc.activity.OrderCompleteActivity;
import com.zenvinia.ttxc.activity.OrderReviewDetailActivity;
import com.zenvinia.ttxc.activity.PayForPartnerActivity;
import com.zenvinia.ttxc.activity.PhotoSelectNewActivity;
import com.zenvinia.ttxc.activity.PurchaseDetailActivity;
import com.zenvinia.ttxc.activity.PurchasePriceMatchActivity;
import com.zenvinia.ttxc.activity.SubscribeLadderActivity;
import com.zenvinia.ttxc.activity.TenancyCompletedActivity;
import com.zenvinia.ttxc.activity.TenancyDetailActivity;
import com.zenvinia.ttxc.activity.TheCarListForViolationInquiryActivity;
import com.zenvinia.ttxc.activity.TheCarViolationInquiryDetailActivity;
import com.zenvinia.ttxc.activity.ViolationInquiryActivity;
import com.zenvinia.ttxc.model.CommodityItem;
import com.zenvinia.ttxc.model.MerchantCategoryType;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** F: car owner - hub, models, violations, limits, licences, services, insurance, rescue, rental, 陪练. */
public class CarOwnerTest extends AppTestBase {

    // ---- car-owner hub ----

    @Test
    public void carOwnerHubShowsNewsTodaysLimitAndVideos() {
        HomePageForCarActivity car = openCarHub();
        shows(car, "今日限行尾号：3和8");
        shows(car, "新手上路：冬季行车安全注意事项");
        car.findViewById(R.id.rb_videos).performClick();
        shows(car, "车市小李");
    }

    @Test
    public void insuranceToolOpensCarInsurance() {
        HomePageForCarActivity car = openCarHub();
        car.findViewById(R.id.layout_insurance).performClick();
        assertEquals(CarInsureActivity.class.getName(), started(car).getComponent().getClassName());
    }

    // ---- car models and calculators ----

    @Test
    public void modelTrimCalculateLeadsToLoanCalculator() {
        HomePageForCarActivity car = openCarHub();
        CarModelDetailActivity models = next(car, R.id.layout_model_introduction, CarModelDetailActivity.class);
        shows(models, "2017款 Sportback 35TFSI 进取型");
        clickText(models, "计算");
        FullCalculationActivity full = launch(FullCalculationActivity.class, started(models));
        next(full, R.id.loans, LoansCalculateActivity.class);
    }

    // ---- violation lookup ----

    @Test
    public void violationLookupNeedsTheVin() {
        ViolationInquiryActivity inquiry = launch(ViolationInquiryActivity.class, null);
        shows(inquiry, "京");
        type(inquiry, R.id.car_num, "N8K262");
        inquiry.findViewById(R.id.add_limit).performClick();
        toastIs("请输入车架号");
        assertTrue(backend.requests("api/v2/AutoSvc/AutoViolation/Query").isEmpty());
    }

    @Test
    public void prefixWithoutVinSendsNone() {
        ViolationInquiryActivity inquiry = launch(ViolationInquiryActivity.class, null);
        shows(inquiry, "京");
        inquiry.findViewById(R.id.select_prefix).performClick();
        pickWheel(inquiry, 0, 1);
        clickText(inquiry, "完成");
        type(inquiry, R.id.car_num, "C5T111");
        type(inquiry, R.id.vin_num, "999999");
        inquiry.findViewById(R.id.add_limit).performClick();
        String body = last("api/v2/AutoSvc/AutoViolation/Query");
        assertTrue(body, body.contains("沪") && !body.contains("999999"));
    }

    @Test
    public void savedCarEditIsPrefilledAndCloses() {
        AddViolationInquiryActivity edit = editSavedCar("6Q208", 1, "京");
        assertEquals("6Q208", text(edit, R.id.car_num));
        assertEquals("B", text(edit, R.id.prefix_letter));
        edit.findViewById(R.id.add_limit).performClick();
        String body = last("api/v2/AutoSvc/AutoPlateNum/Post");
        assertTrue(body, body.contains("32") && body.contains("6Q208") && body.contains("\"plateNumPrefixLetter\":\"B\""));
        toastIs("保存成功");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void savedCarEditTakesItsOwnPrefixFields() {
        // A saved 沪A car (沪A is not the first prefix and needs neither VIN nor engine number).
        backend.reply("api/v2/AutoSvc/AutoPlateNum/List", "{\"status\":0,\"data\":{\"carInfos\":[{\"autoPlateNumId\":33,"
                + "\"plateNum\":\"沪A7M516\",\"plateNumPrefix\":\"沪A\",\"plateNumPrefixProvince\":\"沪\",\"plateNumPrefixLetter\":\"A\","
                + "\"plateNumLeft\":\"7M516\",\"plateNumClassfication\":\"小型车\",\"isLimit\":false}]}}");
        AddViolationInquiryActivity edit = editSavedCar("7M516", 0, "沪");
        assertEquals(View.GONE, edit.findViewById(R.id.is_hind_vin).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.is_hind_eng).getVisibility());
        edit.findViewById(R.id.add_limit).performClick();
        String body = last("api/v2/AutoSvc/AutoPlateNum/Post");
        assertTrue(body, body.contains("33") && body.contains("7M516") && body.contains("\"plateNumPrefixProvince\":\"沪\"")
                && body.contains("\"vin\":\"\"") && body.contains("\"engineNum\":\"\""));
        toastIs("保存成功");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void savedCarListEmptiedElsewhereShowsNoOldRowsOnReturn() {
        org.robolectric.android.controller.ActivityController<TheCarListForViolationInquiryActivity> c =
                org.robolectric.Robolectric.buildActivity(TheCarListForViolationInquiryActivity.class).setup();
        shows(c.get(), "6Q208");
        backend.reply("api/v2/AutoSvc/AutoPlateNum/List", "{\"status\":0,\"data\":{\"carInfos\":[]}}");
        c.pause().resume();
        assertTrue(idleUntil(() -> !shownText(c.get()).contains("6Q208")));
    }

    // ---- driving-restriction reminders ----

    @Test
    public void limitReminderAddsACarWithItsCity() {
        LimitedRemindingActivity limits = next(openCarHub(), R.id.layout_limited_reminding, LimitedRemindingActivity.class);
        shows(limits, "12345");
        AddLimitRemingingActivity add = next(limits, R.id.id_add_car_info, AddLimitRemingingActivity.class);
        type(add, R.id.car_num, "HX3021");
        // the city list comes with the prefix reply: tap again until the picker offers it
        assertTrue(idleUntil(() -> {
            add.findViewById(R.id.limit_city).performClick();
            add.findViewById(R.id.picker_btn_ok).performClick();
            return "北京".equals(text(add, R.id.limit_city));
        }));
        add.findViewById(R.id.add_limit).performClick();
        String body = last("api/v2/AutoSvc/AutoPlateNum/Post");
        assertTrue(body, body.contains("HX3021") && body.contains("北京") && body.contains("京"));
        assertTrue(idleUntil(add::isFinishing));
    }

    @Test
    public void limitReminderNeedsACity() {
        Intent intent = new Intent().putExtra("usageScenario", true);
        AddLimitRemingingActivity add = launch(AddLimitRemingingActivity.class, intent);
        type(add, R.id.car_num, "HX3021");
        add.findViewById(R.id.add_limit).performClick();
        toastIs("请选择提醒城市");
    }

    @Test
    public void limitReminderPrefixTapAfterAFailedListAsksAgain() {
        backend.reply("api/v2/AutoSvc/AutoPlateNum/PrefixListForAutoLimit", "{\"status\":1,\"friendlyMessage\":\"网络繁忙\"}");
        AddLimitRemingingActivity add = launch(AddLimitRemingingActivity.class, new Intent().putExtra("usageScenario", true));
        toastIs("网络繁忙");
        add.findViewById(R.id.select_prefix).performClick();
        assertTrue(idleUntil(() -> backend.requests("api/v2/AutoSvc/AutoPlateNum/PrefixListForAutoLimit").size() == 2));
    }

    @Test
    public void limitReminderDeletesAfterConfirm() {
        LimitedRemindingActivity limits = launch(LimitedRemindingActivity.class, null);
        shows(limits, "12345");
        clickDescribed(limits, "删除", 0);
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(last("api/v2/AutoSvc/AutoPlateNum/Remove").contains("31"));
        assertTrue(idleUntil(() -> !shownText(limits).contains("12345")));
    }

    // ---- driver licence ----

    @Test
    public void driverLicenceIsSaved() {
        DrverPersonListActivity drivers = launch(DrverPersonListActivity.class, null);
        shows(drivers, "王建国");
        AddDriverInfoActivity add = next(drivers, R.id.add_driver, AddDriverInfoActivity.class);
        type(add, R.id.driver_name, "李娜");
        // the cities come with their reply: tap again until the picker opens
        assertTrue(idleUntil(() -> {
            add.findViewById(R.id.driver_city).performClick();
            return find(add.getWindow().getDecorView(), "完成", false, new int[]{0}) != null;
        }));
        pickWheel(add, 0, 1);
        clickText(add, "完成");
        type(add, R.id.driver_num, "130102199205061228");
        type(add, R.id.driver_archives_num, "130012345601");
        add.findViewById(R.id.btn_add).performClick();
        String body = last("api/v2/AutoSvc/AutoDrivingLicense/Post");
        assertTrue(body, body.contains("李娜") && body.contains("河北") && body.contains("石家庄") && body.contains("130012345601"));
        assertTrue(idleUntil(add::isFinishing));
    }

    @Test
    public void driverLicenceNeedsEveryField() {
        AddDriverInfoActivity add = launch(AddDriverInfoActivity.class, null);
        add.findViewById(R.id.btn_add).performClick();
        toastIs("请输入姓名");
        type(add, R.id.driver_name, "李娜");
        add.findViewById(R.id.btn_add).performClick();
        toastIs("请选择驾驶证核发省市");
    }

    @Test
    public void editingALicenceWithoutProvinceShowsItsCity() {
        Intent intent = new Intent().putExtra("autoDrivingLicenseId", 51).putExtra("driverName", "王建国")
                .putExtra("provinceOrCityName", "北京");
        AddDriverInfoActivity edit = launch(AddDriverInfoActivity.class, intent);
        assertEquals("北京", text(edit, R.id.driver_city));
    }

    // ---- nearby services ----

    @After
    public void noPlaces() {
        PoiSearch.setTestResult(null);
    }

    @Test
    public void nearbyPlaceOpensItsRouteAndNavigation() {
        PoiSearch.setTestResult(places("中国石化加油站(建国路站)", "北京市朝阳区建国路88号"));
        NearbyServiceActivity service = next(openCarHub(), R.id.layout_nearby_service, NearbyServiceActivity.class);
        NearbyServiceListCommonActivity nearby = next(service, R.id.nearby_cas_station, NearbyServiceListCommonActivity.class);
        shows(nearby, "附近加油站");
        shows(nearby, "中国石化加油站(建国路站)");
        ListView list = nearby.findViewById(R.id.addre_poi);
        list.performItemClick(null, 0, 0);
        NearbyCircuitDiagramActivity route = launch(NearbyCircuitDiagramActivity.class, started(nearby));
        shows(route, "北京市朝阳区建国路88号");
        route.findViewById(R.id.goto_here).performClick();
        clickText(route, "使用百度地图导航");
        toastIs("请安装百度地图后查看！");
        assertEquals(Intent.ACTION_VIEW, started(route).getAction());
    }

    @Test
    public void pickedAddressSearchesAroundIt() {
        Intent intent = new Intent().putExtra("TITLE", "洗车").putExtra("POI", "洗车");
        NearbyServiceListCommonActivity nearby = launch(NearbyServiceListCommonActivity.class, intent);
        settle();
        PoiSearch.setTestResult(places("望京SOHO", "北京市朝阳区望京街10号"));
        AddressSearchListCommonActivity search = next(nearby, R.id.tv_selected_address, AddressSearchListCommonActivity.class);
        type(search, R.id.start_et, "望京");
        settle();
        ((ListView) search.findViewById(R.id.addre_poi)).performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(nearby).receiveResult(shadowOf(nearby).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(search).getResultIntent());
        settle();
        assertEquals("望京SOHO", text(nearby, R.id.tv_address));
        shows(nearby, "北京市朝阳区望京街10号");
    }

    @Test
    public void aPlacesLandlineIsDialledWhole() {
        PoiSearch.setTestResult(places("中国石化加油站(建国路站)", "北京市朝阳区建国路88号"));
        NearbyServiceListCommonActivity nearby = launch(NearbyServiceListCommonActivity.class,
                new Intent().putExtra("TITLE", "加油站").putExtra("POI", "加油站"));
        shows(nearby, "中国石化加油站(建国路站)");
        ListView list = nearby.findViewById(R.id.addre_poi);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_phone).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertEquals("tel:010-65668888", started(nearby).getDataString());
    }

    // ---- car services ----

    @Test
    public void maintenanceIsBookedToTheDonePage() {
        carGoods();
        FristCarServiceListActivity first = launch(FristCarServiceListActivity.class, null);
        CarServiceActivity1 services = next(first, R.id.first_car_service, CarServiceActivity1.class);
        MaintianActivity maintain = next(services, R.id.layout_car_maintain, MaintianActivity.class);
        shows(maintain, "小保养套餐");
        ((ListView) maintain.findViewById(R.id.listview_purchase)).performItemClick(null, 1, 0);
        DetailEvaluateActivity detail = launch(DetailEvaluateActivity.class, started(maintain));
        shows(detail, "更换全合成机油与机油滤清器");
        fillBooking(detail, "LSVAM4187C2184523");
        detail.findViewById(R.id.btn_submit).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        String body = last("api/v1/Ecommerce/Order/Create");
        assertTrue(body, body.contains("9001") && body.contains("LSVAM4187C2184523") && body.contains("13912345678"));
        OrderCompleteActivity done = launch(OrderCompleteActivity.class, started(detail));
        String shown = shownText(done);
        assertTrue(shown, shown.contains("京通汽车养护中心") && shown.contains("010-84561234"));
    }

    @Test
    public void aGoodsDetailErrorIsShown() {
        backend.reply("api/v1/ecommerce/Goods/Detail", "{\"status\":1,\"message\":\"商品已下架\",\"friendlyMessage\":\"商品已下架\"}");
        CommodityItem item = new com.google.gson.Gson().fromJson("{\"goodsId\":801}", CommodityItem.class);
        Intent intent = new Intent().putExtra("item", item).putExtra("merchantCategoryType", MerchantCategoryType.CarMaintenance);
        launch(DetailEvaluateActivity.class, intent);
        settle();
        toastIs("商品已下架");
    }

    @Test
    public void carWashReviewListOpens() {
        androidx.fragment.app.FragmentActivity host = launch(androidx.fragment.app.FragmentActivity.class, null);
        com.zenvinia.ttxc.fragment.CarWashEvaluateFragment reviews = new com.zenvinia.ttxc.fragment.CarWashEvaluateFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, reviews).commitNow();
        settle();
        assertTrue(reviews.isResumed());
    }

    @Test
    public void maintenanceBookingNeedsA17CharacterVin() {
        carGoods();
        CommodityItem item = new com.google.gson.Gson().fromJson("{\"goodsId\":801}", CommodityItem.class);
        Intent intent = new Intent().putExtra("item", item).putExtra("merchantCategoryType", MerchantCategoryType.CarMaintenance);
        DetailEvaluateActivity detail = launch(DetailEvaluateActivity.class, intent);
        settle();
        fillBooking(detail, "LSVAM4187C");
        detail.findViewById(R.id.btn_submit).performClick();
        toastIs("车驾号不足17位");
    }

    @Test
    public void moreServicesIconsRespond() {
        login();
        HomeMoreActivity more = launch(HomeMoreActivity.class, null);
        more.findViewById(R.id.layout_icon_11).performClick();
        assertEquals(MyIntegralMallActivity.class.getName(), started(more).getComponent().getClassName());
    }

    private static void carGoods() {
        backend.reply("api/v1/Ecommerce/Merchant/ListByCategoryType",
                "{\"status\":0,\"data\":[{\"merchantId\":401,\"merchantName\":\"京通汽车养护中心\"}]}");
        backend.reply("api/v1/Ecommerce/Goods/Fetch", "{\"status\":0,\"data\":{\"takenId\":\"\",\"items\":[{\"goodsId\":801,"
                + "\"goodsName\":\"小保养套餐（机油+机滤）\",\"merchantId\":401,\"merchantOrderType\":2,"
                + "\"lowestPriceDescription\":\"￥299起\",\"label\":\"工时费全免\"}]}}");
        backend.reply("api/v1/ecommerce/Goods/Detail", "{\"status\":0,\"data\":{\"goodsInfo\":{\"avgScore\":4.6,\"merchantInfo\":"
                + "{\"merchantId\":401,\"merchantName\":\"京通汽车养护中心\",\"contactPhone\":\"010-84561234\"}},\"skus\":[{\"skuId\":\"9001\","
                + "\"skuName\":\"小保养\",\"goodsName\":\"小保养套餐（机油+机滤）\",\"introduce\":\"更换全合成机油与机油滤清器\","
                + "\"priceDescription\":\"￥299\",\"imgs\":[]}]}}");
        backend.reply("api/v1/Ecommerce/Order/Create", "{\"status\":0,\"data\":{\"orderId\":\"EO2024112100018\","
                + "\"paymentAmount\":299.0,\"items\":[{\"merchantName\":\"京通汽车养护中心\"}]}}");
    }

    private static void fillBooking(Activity a, String vin) {
        type(a, R.id.et_name, "张伟");
        type(a, R.id.et_phone_num, "13912345678");
        type(a, R.id.et_auth_code, "6842");
        type(a, R.id.et_car_type, vin);
        type(a, R.id.et_car_type1, "大众朗逸");
        a.findViewById(R.id.et_yu_timer).performClick();
        clickText(dialog().getWindow().getDecorView(), "确定");
    }

    // ---- car insurance ----

    @Test
    public void licencePhotoIsNamedInTheUploadNotice() {
        CarInsureActivity insure = launch(CarInsureActivity.class, null);
        grantStorage();
        insure.findViewById(R.id.my_profile_rl_add_photo_container).performClick();
        clickText(insure, "从手机选择");
        shadowOf(insure).receiveResult(shadowOf(insure).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photoPicked());
        uploaded(insure.findViewById(R.id.my_profile_rl_add_photo_container));
        String body = last("api/v1/File/UploadNotify");
        assertTrue(body, body.contains("\"fileName\":\"") && body.contains(".jpg\""));
    }

    @Test
    public void carInsuranceNeedsA17CharacterVin() {
        CarInsureActivity insure = launch(CarInsureActivity.class, null);
        fillInsurance(insure, "LSVAM4187C21845");
        insure.findViewById(R.id.btn_submit).performClick();
        toastIs("车驾号不足17位");
    }

    @Test
    public void carInsuranceOrdersNoAdditionOnceItIsLockedAgain() {
        login();
        CarInsureActivity insure = launch(CarInsureActivity.class, null);
        fillInsurance(insure, "LSVAM4187C2184512");
        checkOption(insure, "车辆损失险");
        checkOption(insure, "车上人员责任险");
        // unticking 车辆损失险 locks the additions again, unticked
        checkOption(insure, "车辆损失险");
        grantStorage();
        insure.findViewById(R.id.my_profile_rl_add_photo_container).performClick();
        clickText(insure, "从手机选择");
        shadowOf(insure).receiveResult(shadowOf(insure).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photoPicked());
        uploaded(insure.findViewById(R.id.my_profile_rl_add_photo_container));
        insure.findViewById(R.id.btn_submit).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        String body = last("api/v1/Ecommerce/Order/Create");
        assertTrue(body, body.contains("9101") && !body.contains("9301"));
    }

    private static void fillInsurance(Activity a, String vin) {
        shows(a, "交强险（6座以下）");
        checkOption(a, "交强险（6座以下）");
        type(a, R.id.et_name, "张伟");
        type(a, R.id.et_phone_num, "13912345678");
        type(a, R.id.et_auth_code, "6842");
        type(a, R.id.et_vechicle_num, "京N8K262");
        type(a, R.id.et_car_num, vin);
        type(a, R.id.et_engine_type, "C21845");
    }

    // ---- roadside rescue ----

    @Test
    public void rescueRequestIsSent() {
        login();
        CarRescueActivity rescue = launch(CarRescueActivity.class, null);
        shows(rescue, "拖车服务");
        type(rescue, R.id.edit_phone_num, "13912345678");
        type(rescue, R.id.edit_address, "北京市朝阳区京通快速路四惠桥东");
        type(rescue, R.id.edit_fault_description, "爆胎");
        rescue.findViewById(R.id.submit_position).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        String body = last("api/v1/CarRescue/Post");
        assertTrue(body, body.contains("13912345678") && body.contains("四惠桥东") && body.contains("爆胎"));
        toastIs("救援请求已提交，请保持电话畅通");
    }

    @Test
    public void rescueNeedsAn11DigitPhone() {
        login();
        CarRescueActivity rescue = launch(CarRescueActivity.class, null);
        type(rescue, R.id.edit_phone_num, "1391234567");
        rescue.findViewById(R.id.submit_position).performClick();
        toastIs("请输入正确的手机号码");
    }

    @Test
    public void carRentalIsBookedToTheDonePage() {
        login();
        backend.reply("api/v1/Ecommerce/Goods/Fetch", "{\"status\":0,\"data\":{\"takenId\":\"\",\"items\":[{\"goodsId\":901,"
                + "\"merchantId\":404,\"goodsName\":\"大众朗逸 自动挡\",\"lowestPriceDescription\":\"￥198/天起\",\"briefIntroduction\":\"五座家用轿车\"}]}}");
        backend.reply("api/v1/ecommerce/Goods/Detail", "{\"status\":0,\"data\":{\"goodsInfo\":{\"canBuy\":true,\"avgScore\":4.5,"
                + "\"merchantInfo\":{\"merchantId\":404,\"merchantName\":\"京通租车\",\"contactPhone\":\"010-84561366\"}},\"skus\":[{\"skuId\":9401,"
                + "\"skuName\":\"按天租\",\"goodsName\":\"大众朗逸 自动挡\",\"introduce\":\"含基础保险\",\"priceDescription\":\"￥198/天\","
                + "\"unitName\":\"天\",\"label\":\"押金3000元\",\"imgs\":[{\"url\":\"http://127.0.0.1:8089/img/banner.png\"}]}]}}");
        CarTenancyActivity rental = launch(CarTenancyActivity.class, new Intent().putExtra("merchantId", 404));
        shows(rental, "大众朗逸 自动挡");
        ((ListView) rental.findViewById(R.id.car_tenancy_listview)).performItemClick(null, 1, 0);
        TenancyDetailActivity detail = launch(TenancyDetailActivity.class, started(rental));
        shows(detail, "有车可租");
        type(detail, R.id.et_tenancy_name, "张伟");
        type(detail, R.id.et_tenancy_phone, "13912345678");
        type(detail, R.id.et_tenancy_captcha, "6842");
        type(detail, R.id.et_tenancy_person_num, "110105198803124518");
        type(detail, R.id.et_address, "北京市朝阳区建国路88号");
        grantStorage();
        detail.findViewById(R.id.rl_tenancy_add_photo_container).performClick();
        clickText(detail, "从手机选择");
        // Taken off the started screens (not only the for-result ones), so started(detail) below waits for the order's reply
        shadowOf(detail).receiveResult(nextStarted(detail), Activity.RESULT_OK, photoPicked());
        uploaded(detail.findViewById(R.id.rl_tenancy_add_photo_container));
        detail.findViewById(R.id.btn_tenancy_submit).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        String body = last("api/v1/Ecommerce/Order/Create");
        assertTrue(body, body.contains("9401") && body.contains("110105198803124518") && body.contains("idFrontImg"));
        TenancyCompletedActivity done = launch(TenancyCompletedActivity.class, started(detail));
        shows(done, "010-84561366");
        done.findViewById(R.id.btn_tenancy_completed_back).performClick();
        launch(CarTenancyActivity.class, started(done));
    }

    // ---- buy 陪练 ----

    @Test
    public void partnerTrainingIsOrderedAndLeftUnpaid() {
        login();
        partnerGoods();
        ClubPartnerActivity club = launch(ClubPartnerActivity.class, new Intent().putExtra("merchantId", 403));
        shows(club, "新手陪练");
        ((ListView) club.findViewById(R.id.listview_purchase)).performItemClick(null, 1, 0);
        PurchaseDetailActivity buy = launch(PurchaseDetailActivity.class, started(club));
        shows(buy, "城市道路陪练");
        type(buy, R.id.et_purchase_name, "张伟");
        type(buy, R.id.et_purchase_phone, "13912345678");
        type(buy, R.id.et_purchase_captcha, "6842");
        type(buy, R.id.et_purchase_idnum, "110105198803124518");
        type(buy, R.id.et_purchase_drivinglicence, "110105198803124518");
        buy.findViewById(R.id.btn_purchase_submit).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(last("api/v1/Ecommerce/Order/Create").contains("9501"));
        PayForPartnerActivity pay = launch(PayForPartnerActivity.class, started(buy));
        shows(pay, "￥1280");
        pay.findViewById(R.id.btn_next).performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("暂不支持线上退款"));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(last("api/v1/Ecommerce/Pay/WxPayInfo").contains("orderId=EO202405200001"));
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void partnerTrainingChecksIdAndPriceDecimals() {
        login();
        partnerGoods();
        PurchaseDetailActivity buy = launch(PurchaseDetailActivity.class, new Intent().putExtra("goods_id", 951));
        type(buy, R.id.et_purchase_name, "张伟");
        type(buy, R.id.et_purchase_phone, "13912345678");
        type(buy, R.id.et_purchase_captcha, "6842");
        type(buy, R.id.et_purchase_idnum, "11010519880312");
        buy.findViewById(R.id.btn_purchase_submit).performClick();
        toastIs("请输入正确的身份证号");

        PurchasePriceMatchActivity match = launch(PurchasePriceMatchActivity.class, new Intent().putExtra("goods_id", 951));
        type(match, R.id.et_match_price, "99.999");
        match.findViewById(R.id.btn_price_match_submit).performClick();
        toastIs("小数点后只允许2位");
    }

    private static void partnerGoods() {
        backend.reply("api/v1/Ecommerce/Goods/Fetch", "{\"status\":0,\"data\":{\"takenId\":\"\",\"items\":[{\"goodsId\":951,"
                + "\"merchantId\":403,\"merchantOrderType\":2,\"goodsName\":\"新手陪练\",\"lowestPriceDescription\":\"￥1280/10小时\"}]}}");
        backend.reply("api/v1/ecommerce/Goods/Detail", "{\"status\":0,\"data\":{\"goodsInfo\":{\"canBuy\":true,"
                + "\"merchantInfo\":{\"merchantId\":403,\"merchantName\":\"安途陪练中心\",\"contactPhone\":\"010-84561377\"}},\"skus\":[{\"skuId\":9501,"
                + "\"skuName\":\"10小时套餐\",\"goodsName\":\"新手陪练\",\"introduce\":\"城市道路陪练\",\"priceDescription\":\"￥1280/10小时\","
                + "\"price\":1280.0,\"imgs\":[]}]}}");
    }

    @Test
    public void payStillWorksWhenTheOrderInfoFails() {
        backend.reply("api/v1/Ecommerce/Order/Get", "{\"status\":1,\"friendlyMessage\":\"订单查询失败\"}");
        PayForPartnerActivity pay = launch(PayForPartnerActivity.class, new Intent().putExtra("orderId", "EO202405200001"));
        settle();
        pay.findViewById(R.id.btn_next).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(last("api/v1/Ecommerce/Pay/WxPayInfo").contains("orderId=EO202405200001"));
    }

    // ---- book 陪练 sessions ----

    @Test
    public void partnerSessionIsBookedCancelledAndRated() {
        login();
        ClubPartnerActivity club = launch(ClubPartnerActivity.class, new Intent().putExtra("merchantId", 403));
        club.findViewById(R.id.rb_partner_engagement).performClick();
        shows(club, "10小时套餐");
        ((ListView) club.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        SubscribeLadderActivity ladder = launch(SubscribeLadderActivity.class, started(club));
        settle();
        ladder.findViewById(R.id.student_available_plan_btn_query).performClick();
        assertTrue(last("api/v1/PartnerTraing/Lesson").contains("7301"));
        shows(ladder, "09:00-11:00");
        clickText(ladder, "预约");
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        String body = last("api/v1/PartnerTraining/Appt/Add");
        assertTrue(body, body.contains("7301") && body.contains("2024-11-23 09:00:00"));
        toastIs("预约成功");

        ladder.findViewById(R.id.student_plan_rb_dated).performClick();
        shows(ladder, "取消预约");
        clickText(ladder, "取消预约");
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(last("api/v1/PartnerTraining/Appt/Cancel").contains("9901"));
        toastIs("已取消预约");
        clickText(ladder, "去评价");
        settle();
        assertEquals(OrderReviewDetailActivity.class.getName(), started(ladder).getComponent().getClassName());
    }

    @Test
    public void aSecondQueryStartsFromTheFirstPage() {
        backend.reply("api/v1/PartnerTraing/Lesson", "{\"status\":0,\"data\":{\"takenId\":\"8801\",\"items\":["
                + "{\"lessonId\":8801,\"fromTime\":\"2024-11-23 09:00:00\",\"toTime\":\"2024-11-23 11:00:00\"}]}}");
        login();
        ClubPartnerActivity club = launch(ClubPartnerActivity.class, new Intent().putExtra("merchantId", 403));
        club.findViewById(R.id.rb_partner_engagement).performClick();
        shows(club, "10小时套餐");
        ((ListView) club.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        SubscribeLadderActivity ladder = launch(SubscribeLadderActivity.class, started(club));
        settle();
        ladder.findViewById(R.id.student_available_plan_btn_query).performClick();
        shows(ladder, "09:00-11:00");
        ladder.findViewById(R.id.student_available_plan_btn_query).performClick();
        idleUntil(() -> backend.requests("api/v1/PartnerTraing/Lesson").size() == 2);
        assertTrue(last("api/v1/PartnerTraing/Lesson").contains("\"takenId\":\"\""));
    }

    /** Storage access, which the user has granted before picking a photo. */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Waits until the picked photo is uploaded: the (one-photo) add button then hides. */
    private static void uploaded(View addPhoto) {
        assertTrue(idleUntil(() -> addPhoto.getVisibility() == View.GONE));
        assertEquals(1, backend.requests("api/v2/File/Upload").size());
    }

    /** The result of the photo picker: one picture chosen. */
    private static Intent photoPicked() {
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(new java.io.File("stubs/backend/data/img/avatar.png").getAbsolutePath());
        return new Intent().putExtra("code", 100).putStringArrayListExtra("path", paths);
    }

    /** Ticks the box of the option with this name. */
    private static void checkOption(Activity a, String name) {
        View label = find(a.getWindow().getDecorView(), name, false, new int[]{0});
        assertNotNull(name, label);
        ((ViewGroup) label.getParent()).getChildAt(0).performClick();
    }

    // ---- helpers ----

    private static HomePageForCarActivity openCarHub() {
        MainActivity main = launch(MainActivity.class, null);
        settle();
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        HomePageForCarActivity car = next(main, R.id.my_car, HomePageForCarActivity.class);
        settle();
        return car;
    }

    /** Clicks the view and launches the screen it started, which must be of the given class. */
    private static <T extends Activity> T next(Activity from, int viewId, Class<T> cls) {
        from.findViewById(viewId).performClick();
        settle();
        Intent next = started(from);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** Waits (for replies) until the screen shows this text. */
    private static void shows(Activity a, String s) {
        assertTrue(s, idleUntil(() -> shownText(a).contains(s)));
    }

    /** Waits until the latest toast reads this. */
    private static void toastIs(String s) {
        idleUntil(() -> s.equals(toast()));
        assertEquals(s, toast());
    }

    /** Opens 违章查询's car list, taps 编辑 on the row of this plate, and returns the edit screen once it shows the province. */
    private static AddViolationInquiryActivity editSavedCar(String plateLeft, int row, String province) {
        ViolationInquiryActivity inquiry = launch(ViolationInquiryActivity.class, null);
        TheCarListForViolationInquiryActivity list = next(inquiry, R.id.bt_car_list, TheCarListForViolationInquiryActivity.class);
        shows(list, plateLeft);
        clickDescribed(list, "编辑", row);
        AddViolationInquiryActivity edit = launch(AddViolationInquiryActivity.class, started(list));
        shows(edit, province);
        return edit;
    }

    /** Waits (for a reply) until the screen has started another, and returns its intent. */
    private static Intent started(Activity a) {
        assertTrue(a.getClass().getSimpleName() + " started no other screen",
                idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        return nextStarted(a);
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The body (or query) of the latest request for a path. */
    private static String last(String path) {
        assertTrue("no request for " + path, idleUntil(() -> !backend.requests(path).isEmpty()));
        java.util.List<BackendServer.Request> list = backend.requests(path);
        BackendServer.Request r = list.get(list.size() - 1);
        return java.net.URLDecoder.decode(r.body + "&" + r.query, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Clicks the first shown view whose text is exactly this, as a user taps a label. */
    private static void clickText(Activity a, String s) {
        clickText(a.getWindow().getDecorView(), s);
    }

    private static void clickText(View root, String s) {
        View v = find(root, s, false, new int[]{0});
        assertNotNull("no \"" + s + "\" shown", v);
        v.performClick();
        idle();
    }

    /** Clicks the n-th shown view described so (an icon). */
    private static void clickDescribed(Activity a, String s, int n) {
        View v = find(a.getWindow().getDecorView(), s, true, new int[]{n});
        assertNotNull("no icon \"" + s + "\"", v);
        v.performClick();
        idle();
    }

    private static java.util.List<PoiInfo> places(String name, String address) {
        PoiInfo p = new PoiInfo();
        p.name = name;
        p.address = address;
        p.phoneNum = "010-65668888";
        p.location = new LatLng(39.908, 116.472);
        return java.util.Collections.singletonList(p);
    }

    /** Turns the n-th wheel shown to an item, as a user's drag settles on it. */
    private static void pickWheel(Activity a, int n, int item) {
        java.util.List<WheelView> wheels = new java.util.ArrayList<>();
        wheels(a.getWindow().getDecorView(), wheels);
        wheels.get(n).setCurrentItem(item);
    }

    private static void wheels(View v, java.util.List<WheelView> out) {
        if (v instanceof WheelView && v.isShown()) out.add((WheelView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View find(View v, String s, boolean described, int[] skip) {
        if (v.getVisibility() != View.VISIBLE) return null;
        CharSequence t = described ? v.getContentDescription() : v instanceof TextView ? ((TextView) v).getText() : null;
        if (t != null && s.contentEquals(t) && skip[0]-- == 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s, described, skip);
                if (f != null) return f;
            }
        }
        return null;
    }
}
