package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusmart.common.view.pickerview.lib.WheelView;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.zenvinia.ttxc.activity.AddPhotoActivity;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.CarChooseGroupActivity;
import com.zenvinia.ttxc.activity.CarChooseIntroduceActivity;
import com.zenvinia.ttxc.activity.ChangeClassTypePaymentActivity;
import com.zenvinia.ttxc.activity.BuyClassHourTActivity;
import com.zenvinia.ttxc.activity.ConfirmPaymentActivity;
import com.zenvinia.ttxc.activity.ConfirmPaymentSecondActivity;
import com.zenvinia.ttxc.activity.ConfirmSignupActivity;
import com.zenvinia.ttxc.activity.ContractListActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.FashionActivity;
import com.zenvinia.ttxc.activity.GroupBuyUploadPdfActivity;
import com.zenvinia.ttxc.activity.GroupSignNameActivity;
import com.zenvinia.ttxc.activity.GroupStudentInformationActivity;
import com.zenvinia.ttxc.activity.GroupSuccessActivity;
import com.zenvinia.ttxc.activity.HomeMoreActivity;
import com.zenvinia.ttxc.activity.JingDongWebViewActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.MyOrderActivity;
import com.zenvinia.ttxc.activity.OnlineOrderDetailActivity;
import com.zenvinia.ttxc.activity.OnlineOrderDetailForGaoAnActivity;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.activity.OnlineSignUpActivity;
import com.zenvinia.ttxc.activity.OnlineSignUpNewActivity;
import com.zenvinia.ttxc.activity.OnlineSignUpSuccessActivity;
import com.zenvinia.ttxc.activity.OutSellPublicActivity;
import com.zenvinia.ttxc.activity.ReminderActivity;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.dialog.ShareMenuForWebViewDialog;
import com.zenvinia.ttxc.mayactivity.LearningByGroupActivity;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.fragment.PdfFragment;
import com.google.gson.Gson;
import com.zenvinia.ttxc.mayactivity.MarketingDetailActivity;
import com.zenvinia.ttxc.zxing.MipcaActivityCapture;
import com.zenvinia.ttxc.view.cropperCamera.CropperCameraActivity;
import com.zenvinia.ttxc.view.faceView.FaceCameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * C: enrollment and payment. Payments end unpaid through the billing stand-ins; a test reaches the paid path only with
 * its own call (the WeChat result broadcast, UPPayAssistEx.setTestResult). The served Alipay SDK is not driven here:
 * past its 3-second repeat guard it calls Alipay's servers (mobilegw.alipay.com), so the tests pay with WeChat or
 * UnionPay.
 */
@Config(qualifiers = "w400dp-h3000dp")
public class EnrollmentTest extends AppTestBase {

    @Before
    public void grantPermissionsAndResetPayments() {
        // the user allowed camera and storage earlier (the screens ask through RxPermissions)
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        UPPayAssistEx.setTestResult("cancel");
    }

    @After
    public void resetPayments() {
        UPPayAssistEx.setTestResult("cancel");
    }

    // ---------------------------------------------------------------- choose a class and sign up

    @Test
    public void signUpFromMyOrdersReachesPaymentThroughTheOnlineForm() {
        login();
        MyOrderActivity orders = myOrders();
        tap(orders, R.id.go_on_signup);
        CarChooseActivity choose = follow(orders, CarChooseActivity.class);
        assertTrue(shownText(choose), shownText(choose).contains("C1小型汽车"));

        clickRow(choose, R.id.listview_car_type, 1);
        CarChooseIntroduceActivity intro = follow(choose, CarChooseIntroduceActivity.class);
        assertTrue(shownText(intro).contains("C1手动挡普通班"));
        tap(intro, R.id.btn_sign_up);

        OnlineSignUpNewActivity form = follow(intro, OnlineSignUpNewActivity.class);
        fillSignUpForm(form);
        tap(form, R.id.text_department);
        pick(form, 1);
        tap(form, R.id.btn_next);
        String order = backend.requests("api/v1/Enrollment/CreateOrder").get(0).body;
        assertTrue(order, order.contains("\"name\":\"李四\"") && order.contains("\"trainPriceID\":\"TP001\"")
                && order.contains("\"admissionDepartmentName\":\"铁西报名处\""));

        ConfirmSignupActivity confirm = follow(form, ConfirmSignupActivity.class);
        assertTrue(shownText(confirm), shownText(confirm).contains("订单号：BM20240520100001")
                && shownText(confirm).contains("￥5800.0"));
        tap(confirm, R.id.btn_next);
        ConfirmPaymentActivity pay = follow(confirm, ConfirmPaymentActivity.class);
        assertTrue(shownText(pay), shownText(pay).contains("BM20240520100001") && shownText(pay).contains("￥5800.0"));
    }

    @Test
    public void signUpFormChecksNameTheRepeatedPhoneAndTheStore() {
        login();
        OnlineSignUpNewActivity form = launch(OnlineSignUpNewActivity.class, classIntent(OnlineSignUpNewActivity.class));
        settle();
        tap(form, R.id.notice_tick_disagree);
        tap(form, R.id.image_tick_disagree);
        tap(form, R.id.btn_next);
        assertEquals("请输入姓名", toast());
        fillSignUpForm(form);
        type(form, R.id.edit_captcha, "13912345670");
        tap(form, R.id.btn_next);
        assertEquals("您两次输入的手机号不一致", toast());
        type(form, R.id.edit_captcha, "13912345678");
        tap(form, R.id.btn_next);
        assertEquals("请选择服务门店", toast());
        assertTrue(backend.requests("api/v1/Enrollment/CreateOrder").isEmpty());
        tap(form, R.id.verification_code);
        assertTrue(backend.requests("api/v1/ShortMsgCode/Get").get(0).query.contains("phoneNum=13912345678"));
    }

    @Test
    public void schoolWithAnUnknownSignUpTemplateIsNotOpen() {
        login();
        backend.reply("api/v1/Enrollment/TrainPrice", readData("api/v1/Enrollment/TrainPrice")
                .replace("\"enrollmentTemplate\":3", "\"enrollmentTemplate\":7"));
        CarChooseActivity choose = launch(CarChooseActivity.class, null);
        settle();
        assertEquals("您所处的校区暂未开通该服务或功能！", toast());
        assertNull(((ListView) choose.findViewById(R.id.listview_car_type)).getAdapter());
    }

    @Test
    public void classListTabsHeaderAndFooterRaffleAndGroupBuy() {
        login();
        CarChooseActivity choose = launch(CarChooseActivity.class, null);
        settle();
        ListView list = choose.findViewById(R.id.listview_car_type);
        // the marketing header and the banner footer are no class rows
        clickRow(choose, R.id.listview_car_type, 0);
        clickRow(choose, R.id.listview_car_type, list.getCount() - 1);
        assertNull(nextScreen(choose));

        ((RadioGroup) choose.findViewById(R.id.car_choose_rg_tab)).check(R.id.car_choose_rb_key_car);
        settle();
        List<BackendServer.Request> prices = backend.requests("api/v1/Enrollment/TrainPrice");
        assertTrue(prices.get(prices.size() - 1).query.contains("vehicleType=2"));

        // the first marketing item is a raffle (getWay 1): its page opens for a logged-in user
        ListView marketing = list.findViewById(R.id.header_list_view);
        layout(choose);
        marketing.performItemClick(marketing.getChildAt(0), 0, 0);
        settle();
        Intent raffle = nextScreen(choose);
        assertEquals(TbsActivity.class.getName(), raffle.getComponent().getClassName());
        assertEquals(backend.url() + "page/raffle.html", raffle.getStringExtra("link_url"));

        tap(choose, R.id.btn_pintuan);
        assertEquals(LearningByGroupActivity.class.getName(), nextScreen(choose).getComponent().getClassName());
        logoutOnMine();
        tap(choose, R.id.btn_pintuan);
        assertEquals(LoginActivity.class.getName(), nextScreen(choose).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- older online sign-up form

    @Test
    public void olderSignUpFromTheWebNoticeToTheContract() throws Exception {
        login();
        OutSellPublicActivity notice = launch(OutSellPublicActivity.class, null);
        settle();
        assertTrue(shownText(notice).contains("在线报名"));
        // the notice page calls the app through its bridge
        callBridge(notice.findViewById(R.id.web_content), "openEnrollmentPage");
        settle();
        OnlineSignUpActivity form = follow(notice, OnlineSignUpActivity.class);
        type(form, R.id.edit_name, "王五");
        type(form, R.id.edit_phone, "13700001111");
        type(form, R.id.edit_captcha, "13700001111");
        type(form, R.id.edit_card, "210102199203040022");
        type(form, R.id.edit_address, "沈阳市皇姑区黄河大街5号");
        tap(form, R.id.text_department);
        pick(form, 0);
        tap(form, R.id.text_busLinename);
        pick(form, 0);
        tap(form, R.id.image_tick_disagree);
        tap(form, R.id.image_not_checking);
        tap(form, R.id.btn_next);
        String order = backend.requests("api/v1/Enrollment/CreateOrder").get(0).body;
        assertTrue(order, order.contains("\"name\":\"王五\"") && order.contains("\"busLineName\":\"1号线 地铁莘庄站\""));

        ConfirmSignupActivity confirm = follow(form, ConfirmSignupActivity.class);
        assertTrue(shownText(confirm), shownText(confirm).contains("王五") && shownText(confirm).contains("￥5800.0"));
        tap(confirm, R.id.btn_next);
        ConfirmPaymentActivity pay = follow(confirm, ConfirmPaymentActivity.class);
        backend.reply("api/v1/Enrollment/EnrollmentOrders", ordersWith(true, true));
        payByWeChat(pay, 0);

        OnlineSignUpSuccessActivity success = follow(pay, OnlineSignUpSuccessActivity.class);
        assertTrue(shownText(success).contains("您的学员编号：SY20231001"));
        tap(success, R.id.text_from);
        pick(success, 3); // 介绍人电话
        type(success, R.id.tv_phone, "13600002222");
        tap(success, R.id.text_department);
        pick(success, 0);
        type(success, R.id.edit_address, "皇姑区黄河大街地铁站");
        tap(success, R.id.btn_next);
        String info = backend.requests("api/v1/Enrollment/UpdateInfo").get(0).body;
        assertTrue(info, info.contains("\"comeFrom\":\"介绍人电话\"") && info.contains("\"comeFromInfo\":\"13600002222\"")
                && info.contains("\"trainBaseId\":11") && info.contains("\"orderId\":\"BM20240520100001\""));
        Intent contract = nextScreen(success);
        assertEquals(GroupBuyUploadPdfActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("学车合同", contract.getStringExtra("title"));
    }

    @Test
    public void infoPageOfAnOrderWhoseStoreIsNotListedTakesAPickedStore() {
        login();
        // 我的订单 > 完善信息 passes the order's admission department, which the store list may not hold
        Intent intent = new Intent(app(), OnlineSignUpSuccessActivity.class).putExtra("orderId", "BM20240520100001")
                .putExtra("service_md_name", "皇姑招生部");
        OnlineSignUpSuccessActivity success = launch(OnlineSignUpSuccessActivity.class, intent);
        settle();
        tap(success, R.id.text_from);
        pick(success, 1); // 介绍人姓名
        type(success, R.id.tv_phone, "赵六");
        tap(success, R.id.text_department);
        pick(success, 0);
        tap(success, R.id.btn_next);
        String info = backend.requests("api/v1/Enrollment/UpdateInfo").get(0).body;
        assertTrue(info, info.contains("\"trainBaseId\":11") && info.contains("\"comeFromInfo\":\"赵六\""));
    }

    @Test
    public void fashionPageOpensItsPhotoAndShareMenusAndTheForm() throws Exception {
        login();
        FashionActivity page = launch(FashionActivity.class, null);
        settle();
        callBridge(page.findViewById(R.id.web_content), "uploadImage");
        idle();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("拍照 | 从相册选择 | 取消"));
        dialog().findViewById(R.id.upload_cancel).performClick();
        idle();
        assertFalse(dialog().isShowing());
        tap(page, R.id.share_tv); // 分享
        assertTrue(dialog() instanceof ShareMenuForWebViewDialog && dialog().isShowing());
        dialog().findViewById(R.id.share_menu_ll_cancel).performClick();
        callBridge(page.findViewById(R.id.web_content), "openEnrollmentPage");
        settle();
        OnlineSignUpActivity form = follow(page, OnlineSignUpActivity.class);
        assertTrue(shownText(form), shownText(form).contains("在线报名 | ￥6000 | ￥5800"));
    }

    @Test
    public void olderFormChecksThePhonesAndSendsTheSmsCode() {
        login();
        OnlineSignUpActivity form = launch(OnlineSignUpActivity.class, classIntent(OnlineSignUpActivity.class));
        settle();
        type(form, R.id.edit_name, "王五");
        type(form, R.id.edit_phone, "1370000111");
        tap(form, R.id.btn_next);
        assertEquals("请输入正确的手机号", toast());
        type(form, R.id.edit_phone, "13700001111");
        type(form, R.id.edit_captcha, "13700001112");
        tap(form, R.id.btn_next);
        assertEquals("您两次输入的手机号不一致", toast());

        tap(form, R.id.verification_code);
        assertTrue(backend.requests("api/v1/ShortMsgCode/Get").get(0).query.contains("phoneNum=13700001111"));
        assertEquals("验证码已发送，请注意查收", toast());
    }

    // ---------------------------------------------------------------- first instalment

    @Test
    public void firstInstalmentFromMyOrdersStaysUnpaidWithoutAPayment() {
        login();
        MyOrderActivity orders = myOrders();
        rowButton(orders, R.id.listview_enrollment_orders, 2, R.id.btn_submit).performClick();
        settle();
        ConfirmPaymentActivity pay = follow(orders, ConfirmPaymentActivity.class);
        assertTrue(shownText(pay), shownText(pay).contains("￥5800.0"));

        installWeChat();
        tap(pay, R.id.payment_weixin);
        tap(pay, R.id.image_disagree);
        tap(pay, R.id.btn_next);
        assertTrue(backend.requests("api/v1/Ecommerce/Pay/WxPayInfo").get(0).query.contains("orderId=BM20240520100001"));
        assertEquals("微信支付中...", toast());
        // WeChat never answers: nothing is confirmed
        settle();
        assertEquals(0, orderConfirmations());
        assertFalse(pay.isFinishing());
        // a cancelled payment is reported
        sendWeChatResult(-2);
        assertEquals("支付失败", toast());
        assertEquals(0, orderConfirmations());
    }

    @Test
    public void jdBaiTiaoOpensItsPayPageForTheOrder() {
        login();
        ConfirmPaymentActivity pay = launch(ConfirmPaymentActivity.class, orderPayIntent());
        tap(pay, R.id.payment_jingdong);
        tap(pay, R.id.image_disagree);
        tap(pay, R.id.btn_next);
        JingDongWebViewActivity jd = follow(pay, JingDongWebViewActivity.class);
        WebView page = (WebView) ((android.view.ViewGroup) jd.findViewById(R.id.new_webview)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("api/v1/Ecommerce/Pay/JDBaiTiaoWap") && url.contains("orderId=BM20240520100001"));
        tap(jd, R.id.web_btn_finish);
        assertEquals(MainActivity.class.getName(), nextScreen(jd).getComponent().getClassName());
    }

    @Test
    public void paidFirstInstalmentLeadsToTheNoticeTheInfoPageOrTheContract() {
        login();
        // nothing left to do: the success notice, then the school's reminder
        ConfirmPaymentActivity pay = launch(ConfirmPaymentActivity.class, orderPayIntent());
        backend.reply("api/v1/Enrollment/EnrollmentOrders", ordersWith(false, false));
        payByWeChat(pay, 0);
        assertEquals("支付成功！", toast());
        assertTrue(backend.requests("api/v1/Enrollment/EnrollmentOrders").get(0).body.contains("BM20240520100001"));
        dialogShowing("您的付款已成功").findViewById(R.id.confirm_alert_dialog_btn).performClick();
        settle();
        Intent reminder = nextScreen(pay);
        assertEquals(ReminderActivity.class.getName(), reminder.getComponent().getClassName());

        // info to complete: the success page
        pay = launch(ConfirmPaymentActivity.class, orderPayIntent());
        backend.reply("api/v1/Enrollment/EnrollmentOrders", ordersWith(true, false));
        payByWeChat(pay, 0);
        assertEquals(OnlineSignUpSuccessActivity.class.getName(), nextScreen(pay).getComponent().getClassName());

        // a contract to sign: its preview
        pay = launch(ConfirmPaymentActivity.class, orderPayIntent());
        backend.reply("api/v1/Enrollment/EnrollmentOrders", ordersWith(false, true));
        payByWeChat(pay, 0);
        Intent contract = nextScreen(pay);
        assertEquals(GroupBuyUploadPdfActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals(backend.url() + "files/contract.pdf", contract.getStringExtra("contractTemplate"));
    }

    @Test
    public void paymentNeedsWeChat() {
        login();
        ConfirmPaymentActivity pay = launch(ConfirmPaymentActivity.class, orderPayIntent());
        tap(pay, R.id.payment_weixin);
        tap(pay, R.id.image_disagree);
        tap(pay, R.id.btn_next);
        assertEquals("请您先安装微信客户端，再请求支付。", toast());
    }

    @Test
    public void paymentNeedsTheAgreement() {
        login();
        ConfirmPaymentActivity pay = launch(ConfirmPaymentActivity.class, orderPayIntent());
        installWeChat();
        tap(pay, R.id.payment_weixin);
        tap(pay, R.id.btn_next);
        assertEquals("请先阅读并同意相关协议", toast());
        assertTrue(backend.requests("api/v1/Ecommerce/Pay/WxPayInfo").isEmpty());
    }

    // ---------------------------------------------------------------- second instalment

    @Test
    public void balanceFromMyOrdersPaysTheSecondOrder() {
        login();
        MyOrderActivity orders = myOrders();
        rowButton(orders, R.id.listview_enrollment_orders, 3, R.id.btn_pay_second).performClick();
        settle();
        ConfirmPaymentSecondActivity pay = follow(orders, ConfirmPaymentSecondActivity.class);
        assertTrue(shownText(pay), shownText(pay).contains("￥3800.0"));

        installWeChat();
        tap(pay, R.id.payment_weixin);
        tap(pay, R.id.image_disagree);
        tap(pay, R.id.btn_next);
        assertTrue(backend.requests("api/v1/Ecommerce/Pay/WxPayInfoSecond").get(0).query
                .contains("secondOrderId=BM20240401100002-2"));
        settle();
        assertEquals(0, orderConfirmations());

        backend.reply("api/v1/Enrollment/EnrollmentOrders", ordersWith(false, true));
        sendWeChatResult(0);
        assertEquals("支付成功！", toast());
        Intent contract = nextScreen(pay);
        assertEquals(GroupBuyUploadPdfActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("BM20240401100002", contract.getStringExtra("orderId"));
    }

    // ---------------------------------------------------------------- manage enrollment orders

    @Test
    public void myOrdersCancelShowDetailSignUploadPhotosAndPay() {
        login();
        MyOrderActivity orders = myOrders();
        String shown = shownText(orders);
        assertTrue(shown, shown.contains("您共有2次报名记录") && shown.contains("春季学车红包") && shown.contains("拼团中")
                && shown.contains("待付尾款"));

        // the coupon and group-buy headers are no order rows
        clickRow(orders, R.id.listview_enrollment_orders, 0);
        clickRow(orders, R.id.listview_enrollment_orders, 1);
        assertNull(nextScreen(orders));

        rowButton(orders, R.id.listview_enrollment_orders, 2, R.id.btn_cancel).performClick();
        settle();
        assertEquals("orderId=BM20240520100001", backend.requests("api/v1/Enrollment/CancelOrder").get(0).query);
        assertEquals("报名已撤销", toast());

        clickRow(orders, R.id.listview_enrollment_orders, 2);
        Intent detail = nextScreen(orders);
        assertEquals(OnlineOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OnlineOrderDetailActivity detailScreen = launch(OnlineOrderDetailActivity.class, detail);
        assertTrue(shownText(detailScreen).contains("BM20240520100001"));

        rowButton(orders, R.id.listview_enrollment_orders, 3, R.id.btn_sign_name).performClick();
        settle();
        Intent contract = nextScreen(orders);
        assertEquals(GroupBuyUploadPdfActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("BM20240401100002", contract.getStringExtra("orderId"));

        rowButton(orders, R.id.listview_enrollment_orders, 3, R.id.btn_up_photo).performClick();
        settle();
        Intent photos = nextScreen(orders);
        assertEquals(AddPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("BM20240401100002", photos.getStringExtra("orderId"));

        rowButton(orders, R.id.listview_enrollment_orders, 2, R.id.btn_submit).performClick();
        settle();
        Intent pay = nextScreen(orders);
        assertEquals(ConfirmPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("￥6000", pay.getStringExtra("jdBaiTiaoRealPrice"));
        assertEquals(5800f, pay.getFloatExtra("realprice", 0), 0.01);
    }

    @Test
    public void aGroupBuyOrderAwaitingPaymentOpensThePayment() {
        backend.reply("api/v1/GroupBuy/FetchMyGroupBuyList", "{\"status\":0,\"message\":\"成功\",\"friendlyMessage\":\"\",\"data\":{\"items\":[{"
                + "\"orderId\":\"TG20240510000002\",\"licName\":\"C1\",\"userName\":\"张三\",\"userTel\":\"13800138000\",\"createTime\":\"2024-05-10 14:00\","
                + "\"timeoutTime\":\"2024-05-12 14:00\",\"state\":7,\"stateStr\":\"拼团成功\",\"payStateStr\":\"待付款\",\"payTypeStr\":\"\",\"firstAmount\":500}]}}");
        login();
        MyOrderActivity orders = myOrders();
        rowButton(orders, R.id.header_list_view2, 0, R.id.btn_submit).performClick();
        settle();
        Intent pay = nextScreen(orders);
        assertEquals(OnlinePayAllActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("TG20240510000002", pay.getStringExtra("orderId"));
    }

    @Test
    public void myOrdersWithAFailedEnrollmentListShowNoEnrollment() {
        backend.reply("api/v1/Enrollment/EnrollmentOrders", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"服务繁忙\"}");
        login();
        MyOrderActivity orders = myOrders();
        String shown = shownText(orders);
        assertTrue(shown, shown.contains("您共有0次报名记录") && shown.contains("春季学车红包"));
    }

    @Test
    public void pendingDealPromptOpensTheOrdersWhoseHeadersAreNoRows() {
        backend.reply("api/v1/Enrollment/HavePendingDeal",
                "{\"status\":0,\"message\":\"成功\",\"data\":{\"havePendingDeal\":true,\"promptMsg\":\"您有一笔报名订单尚未支付\"}}");
        MainActivity main = launch(MainActivity.class, null);
        settle();
        // home asks after a login
        login();
        settle();
        dialogShowing("您有一笔报名订单尚未支付", main).findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        EnrollmentOrdersActivity orders = follow(main, EnrollmentOrdersActivity.class);
        assertTrue(shownText(orders).contains("您共有2次报名记录"));
        clickRow(orders, R.id.listview_enrollment_orders, 0);
        clickRow(orders, R.id.listview_enrollment_orders, 1);
        assertNull(nextScreen(orders));
        clickRow(orders, R.id.listview_enrollment_orders, 2);
        assertEquals(OnlineOrderDetailActivity.class.getName(), nextScreen(orders).getComponent().getClassName());
        rowButton(orders, R.id.listview_enrollment_orders, 2, R.id.btn_submit).performClick();
        settle();
        Intent pay = nextScreen(orders);
        assertEquals(ConfirmPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("¥6000", pay.getStringExtra("jdBaiTiaoRealPrice"));
    }

    @Test
    public void removingACouponOrderSendsItsIdAndDropsItsRow() {
        login();
        EnrollmentOrdersActivity orders = launch(EnrollmentOrdersActivity.class, null);
        settle();
        rowView(orders, R.id.header_list_view, 0).findViewById(R.id.btn_cancel).performClick();
        dialogShowing("是否取消该订单", orders).findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertEquals("orderId=YH20240505000001", backend.requests("api/v1/Ecommerce/Order/Remove").get(0).query);
        assertEquals(0, ((ListView) orders.findViewById(R.id.header_list_view)).getAdapter().getCount());
    }

    @Test
    public void gaoAnOrderDetailShowsNoNullForTheMailingFields() {
        EnrollmentOrders list = new Gson().fromJson(readData("api/v1/Enrollment/EnrollmentOrders"), EnrollmentOrders.class);
        Intent intent = new Intent(app(), OnlineOrderDetailForGaoAnActivity.class)
                .putExtra("EnrollmentHistory", list.getData().getEnrollmentHistorys().get(0));
        String shown = shownText(launch(OnlineOrderDetailForGaoAnActivity.class, intent));
        assertTrue(shown, shown.contains("13800138000") && !shown.contains("null"));
    }

    // ---------------------------------------------------------------- group buy by QR code

    @Test
    public void groupBuyByQrCodeToTheSignedContract() {
        login();
        MainActivity main = mine();
        main.findViewById(R.id.tv_qr_code).performClick();
        settle();
        Intent scan = nextScreen(main);
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "ttxc|2|2|春季拼团"));
        settle();
        CarChooseGroupActivity group = follow(main, CarChooseGroupActivity.class);
        assertTrue(backend.requests("api/v1/Enrollment/TrainPrice").get(0).query.contains("isGroupon=1"));
        rowView(group, R.id.listview_car_type, 0).findViewById(R.id.layout_item).performClick();
        settle();

        GroupStudentInformationActivity info = follow(group, GroupStudentInformationActivity.class);
        type(info, R.id.edit_name, "赵六");
        type(info, R.id.edit_phone, "13500003333");
        type(info, R.id.edit_card, "210102199806070033");
        type(info, R.id.edit_address, "沈阳市大东区小东路9号");
        backend.reply("api/v2/Enrollment/GrouponContract/Create",
                "{\"status\":0,\"message\":\"成功\",\"data\":{\"contractUrl\":\"" + backend.url()
                        + "files/contract.pdf\",\"contractId\":3001}}");
        tap(info, R.id.btn_next);
        String create = backend.requests("api/v2/Enrollment/GrouponContract/Create").get(0).body;
        assertTrue(create, create.contains("\"grouponName\":\"春季拼团\"") && create.contains("\"cerNum\":\"210102199806070033\""));

        GroupBuyUploadPdfActivity pdf = follow(info, GroupBuyUploadPdfActivity.class);
        assertTrue(idleUntil(() -> backend.requests("files/contract.pdf").size() == 1));
        assertTrue(idleUntil(() -> downloaded("contract.pdf").exists()));
        settle();
        assertEquals(View.GONE, pdf.findViewById(R.id.propress_page).getVisibility());
        // The viewer shows the sign button on the contract's last page. The served PDF renderer (pdfium) has no
        // native library here, so no page is drawn and the button stays hidden: its own click code is run instead.
        pdf.findViewById(R.id.btn_sign_name).performClick();
        Intent signIntent = nextScreen(pdf);
        GroupSignNameActivity sign = launch(GroupSignNameActivity.class, signIntent);
        assertEquals("3001", signIntent.getStringExtra("orderId"));
        drawStroke(sign.findViewById(R.id.signView));
        backend.reply("api/v2/Enrollment/Contract/UploadSignature",
                "{\"status\":0,\"message\":\"成功\",\"data\":{\"contractUrl\":\"" + backend.url() + "files/contract-signed.pdf\"}}");
        sign.findViewById(R.id.btn_save).performClick();
        assertTrue(idleUntil(sign::isFinishing));
        assertTrue(backend.requests("api/v2/Enrollment/Contract/UploadSignature").get(0).query.contains("orderId=3001"));

        shadowOf(pdf).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertTrue(idleUntil(() -> backend.requests("files/contract-signed.pdf").size() == 1));
        settle();
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.btn_commit).getVisibility());
        tap(pdf, R.id.btn_commit);
        dialogShowing("确认提交？").findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Enrollment/Contract/Post").get(0).body.contains("contract-signed.pdf"));
        GroupSuccessActivity done = follow(pdf, GroupSuccessActivity.class);
        tap(done, R.id.btn_commit);
        assertEquals(MainActivity.class.getName(), nextScreen(done).getComponent().getClassName());
    }

    @Test
    public void groupBuyNeedsTheIdNumberAndASignature() {
        login();
        Intent infoIntent = new Intent(app(), GroupStudentInformationActivity.class)
                .putExtra("driving_school_id", "2").putExtra("group_on_name", "春季拼团");
        GroupStudentInformationActivity info = launch(GroupStudentInformationActivity.class, infoIntent);
        settle();
        type(info, R.id.edit_name, "赵六");
        type(info, R.id.edit_phone, "13500003333");
        tap(info, R.id.btn_next);
        assertEquals("请输入证件号码", toast());
        assertTrue(backend.requests("api/v2/Enrollment/GrouponContract/Create").isEmpty());

        GroupSignNameActivity sign = launch(GroupSignNameActivity.class,
                new Intent(app(), GroupSignNameActivity.class).putExtra("orderId", "3001"));
        tap(sign, R.id.btn_save);
        assertEquals("笔画为空时不能保存", toast());
        assertFalse(sign.isFinishing());
    }

    // ---------------------------------------------------------------- my training contract

    @Test
    public void myPdfContractOpensInTheViewer() {
        login();
        backend.reply("api/v2/Enrollment/Contract/List", contractList(true, "\"" + backend.url() + "files/contract.pdf\""));
        MainActivity main = mine();
        main.findViewById(R.id.my_contract).performClick();
        settle();
        WebViewUploadPdfActivity viewer = follow(main, WebViewUploadPdfActivity.class);
        assertTrue(shownText(viewer).contains("我的合同"));
        // the downloaded contract goes to the PDF viewer (which draws nothing here: pdfium has no native library)
        assertTrue(idleUntil(() -> viewer.getFragmentManager().findFragmentById(R.id.content_frame_pdf) instanceof PdfFragment));
        assertEquals(View.GONE, viewer.findViewById(R.id.propress_page).getVisibility());
        assertEquals(downloaded("contract.pdf").getPath(),
                viewer.getFragmentManager().findFragmentById(R.id.content_frame_pdf).getArguments().getString("filepath"));
        assertEquals(readData("files/contract.pdf", ""), new String(readBytes(downloaded("contract.pdf")), java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    @Test
    public void imageContractOpensAPagerAndAContractWithoutFilesShowsNone() {
        login();
        backend.reply("api/v2/Enrollment/Contract/List", contractList(false,
                "\"http://127.0.0.1:8089/img/banner.png\",\"http://127.0.0.1:8089/img/avatar.png\""));
        MainActivity main = mine();
        main.findViewById(R.id.my_contract).performClick();
        settle();
        ContractListActivity pages = follow(main, ContractListActivity.class);
        androidx.viewpager.widget.ViewPager pager = pages.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());

        backend.reply("api/v2/Enrollment/Contract/List", contractList(true, ""));
        main.findViewById(R.id.my_contract).performClick();
        settle();
        assertEquals("暂无学车合同！", toast());
        assertNull(nextScreen(main));
    }

    // ---------------------------------------------------------------- change class type

    @Test
    public void changeClassTypePaysTheDifferenceByUnionPay() {
        login();
        HomeMoreActivity more = launch(HomeMoreActivity.class, null);
        tap(more, R.id.change_class_type);
        ChangeClassTypePaymentActivity change = follow(more, ChangeClassTypePaymentActivity.class);
        assertTrue(shownText(change).contains("C1手动挡普通班"));
        tap(change, R.id.layout_new_class);
        pick(change, 0);
        assertTrue(shownText(change), shownText(change).contains("￥2000.0") && shownText(change).contains("补交差价2000元"));

        tap(change, R.id.payment_yinlian);
        tap(change, R.id.btn_next);
        dialogShowing("是否确定变更班型?").findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Dfss/ClassChange/CreateOrder").get(0).body.contains("pt-tp002-2000"));
        assertTrue(backend.requests("api/v1/Ecommerce/Pay/UnionPayInfo").get(0).query.contains("orderId=BG20240520000001"));
        answerUnionPay(change);
        assertEquals("用户取消了支付", toast());
        assertNull(nextScreen(change));

        // paying again reuses the order; this time the test lets UnionPay answer "success"
        UPPayAssistEx.setTestResult("success");
        tap(change, R.id.btn_next);
        dialogShowing("是否确定变更班型?").findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertEquals(1, backend.requests("api/v2/Dfss/ClassChange/CreateOrder").size());
        int toasts = ShadowToast.shownToastCount();
        answerUnionPay(change);
        assertEquals("支付成功！", toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(MainActivity.class.getName(), nextScreen(change).getComponent().getClassName());
    }

    @Test
    public void classChangeNeedsANewClassAndAFreeChangeGoesHome() {
        login();
        ChangeClassTypePaymentActivity change = launch(ChangeClassTypePaymentActivity.class, null);
        settle();
        tap(change, R.id.btn_next);
        assertEquals("请选择您要更换的新班型", toast());
        tap(change, R.id.layout_new_class);
        pick(change, 1);
        assertTrue(shownText(change).contains("本次变更无需补差价"));
        tap(change, R.id.btn_commit);
        dialogShowing("是否确定变更班型?").findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Dfss/ClassChange/CreateOrder").get(0).body.contains("pt-tp003-0"));
        assertEquals("班型变更已提交", toast());
        assertEquals(MainActivity.class.getName(), nextScreen(change).getComponent().getClassName());
    }

    @Test
    public void cancelledWeChatPaymentOfTheDifferenceIsReportedOnce() {
        login();
        ChangeClassTypePaymentActivity change = launch(ChangeClassTypePaymentActivity.class, null);
        settle();
        tap(change, R.id.layout_new_class);
        pick(change, 0);
        installWeChat();
        tap(change, R.id.btn_next);
        dialogShowing("是否确定变更班型?").findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertTrue(backend.requests("api/v1/Ecommerce/Pay/WxPayInfo").get(0).query.contains("orderId=BG20240520000001"));
        int toasts = ShadowToast.shownToastCount();
        sendWeChatResult(-2);
        assertEquals("支付失败", toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(nextScreen(change));
    }

    // ---------------------------------------------------------------- buy training hours

    @Test
    public void buyTrainingHoursForALessonAndPayByUnionPay() {
        login();
        BuyClassHourTActivity buy = launch(BuyClassHourTActivity.class, null);
        settle();
        assertTrue(shownText(buy), shownText(buy).contains("C1手动挡") && shownText(buy).contains("科目二")
                && shownText(buy).contains("￥300.0"));
        ((RadioGroup) buy.findViewById(R.id.flow_radiogroup3)).check(1); // 5 hours
        ((RadioGroup) buy.findViewById(R.id.flow_radiogroup2)).check(1); // 科目三
        assertTrue(shownText(buy).contains("￥750.0"));

        tap(buy, R.id.payment_yinlian);
        tap(buy, R.id.btn_submit);
        dialogShowing("是否确定提交信息并立即购买").findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        String order = backend.requests("api/v2/Dfss/TrainingHour/CreateOrder").get(0).body;
        assertTrue(order, order.contains("\"hour\":5") && order.contains("\"lessonId\":\"K3\"")
                && order.contains("\"priceToken\":\"hp-c1-150\""));
        assertTrue(backend.requests("api/v1/Ecommerce/Pay/UnionPayInfo").get(0).query.contains("orderId=KS20240520000001"));
        answerUnionPay(buy);
        assertEquals("用户取消了支付", toast());
        assertNull(nextScreen(buy));

        ((RadioGroup) buy.findViewById(R.id.flow_radiogroup3)).check(0); // 2 hours: a new order
        UPPayAssistEx.setTestResult("success");
        tap(buy, R.id.btn_submit);
        dialogShowing("是否确定提交信息并立即购买").findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Dfss/TrainingHour/CreateOrder").get(1).body.contains("\"hour\":2"));
        answerUnionPay(buy);
        assertEquals("支付成功！", toast());
        assertEquals(MainActivity.class.getName(), nextScreen(buy).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- promo order

    @Test
    public void promoOrderFromTheClassListToPayment() {
        login();
        CarChooseActivity choose = launch(CarChooseActivity.class, null);
        settle();
        ListView marketing = ((ListView) choose.findViewById(R.id.listview_car_type)).findViewById(R.id.header_list_view);
        layout(choose);
        marketing.performItemClick(marketing.getChildAt(1), 1, 1);
        settle();
        MarketingDetailActivity detail = follow(choose, MarketingDetailActivity.class);
        assertTrue(shownText(detail).contains("暑期学生班"));
        tap(detail, R.id.choose_city);
        pick(detail, 1); // 大连
        tap(detail, R.id.tv_tenancy_get_captcha);
        assertTrue(backend.requests("api/v1/ShortMsgCode/Get").get(0).query.contains("phoneNum=13800138000"));
        type(detail, R.id.et_tenancy_phone, "246810");
        type(detail, R.id.et_address, "大连市甘井子区学府路3号");
        tap(detail, R.id.btn_commit);
        String order = backend.requests("api/v1/Preferentia/CreateOrder").get(0).body;
        assertTrue(order, order.contains("\"preSettingId\":32") && order.contains("\"cityName\":\"大连市\"")
                && order.contains("\"shortMsgCode\":\"246810\"") && order.contains("\"userName\":\"张三\""));

        OnlinePayAllActivity pay = follow(detail, OnlinePayAllActivity.class);
        assertTrue(shownText(pay).contains("暑期学生班") && shownText(pay).contains("￥4980.0"));
        tap(pay, R.id.payment_yinlian);
        tap(pay, R.id.btn_next);
        assertTrue(backend.requests("api/v1/Ecommerce/Pay/UnionPayInfo").get(0).query.contains("orderId=YX20240520000001"));
        answerUnionPay(pay);
        assertEquals("用户取消了支付", toast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void promoOrderChecksTheCodeAndRefusesTheWholeCountry() {
        login();
        CarChooseActivity choose = launch(CarChooseActivity.class, null);
        settle();
        ListView marketing = ((ListView) choose.findViewById(R.id.listview_car_type)).findViewById(R.id.header_list_view);
        layout(choose);
        marketing.performItemClick(marketing.getChildAt(1), 1, 1);
        settle();
        MarketingDetailActivity detail = follow(choose, MarketingDetailActivity.class);
        tap(detail, R.id.btn_commit);
        assertEquals("请输入验证码", toast());
        type(detail, R.id.et_tenancy_phone, "246810");
        // the preset school (2) stands for the whole country
        tap(detail, R.id.btn_commit);
        assertEquals("暂不支持全国", toast());
        assertTrue(backend.requests("api/v1/Preferentia/CreateOrder").isEmpty());
    }

    @Test
    public void promoDetailOpenedWithoutItsItemStillOpens() {
        MarketingDetailActivity detail = launch(MarketingDetailActivity.class,
                new Intent(app(), MarketingDetailActivity.class).putExtra("from", 1));
        settle();
        assertFalse(detail.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** The next screen the app started, leaving out the system's permission prompts (home asks for location). */
    private static Intent nextScreen(Activity a) {
        Intent next = nextStarted(a);
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = nextStarted(a);
        }
        return next;
    }

    /** The dialog on screen that shows this text (home may show others, e.g. an update). */
    private static android.app.Dialog dialogShowing(String text) {
        return dialogShowing(text, null);
    }

    /** The same, of one screen (or any screen for null). */
    private static android.app.Dialog dialogShowing(String text, Activity of) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            android.content.Context c = d.getContext();
            while (of != null && c != of && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if ((of == null || c == of) && d.isShowing() && shownText(d.getWindow().getDecorView()).contains(text)) return d;
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static java.io.File downloaded(String name) {
        return new java.io.File(app().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** The order list requests that ask for one paid order (what the payment screens send after a payment). */
    private static long orderConfirmations() {
        return backend.requests("api/v1/Enrollment/EnrollmentOrders").stream().filter(r -> r.body.contains("orderId")).count();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next screen started from {@code from}: it must be {@code cls}; it is started the way the host does. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = nextScreen(from);
        assertNotNull("no screen started after " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T to = launch(cls, next);
        settle();
        return to;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Turns the open picker's wheel to the item and confirms it. */
    private static void pick(Activity a, int index) {
        ((WheelView) a.findViewById(R.id.driving_school_picker)).setCurrentItem(index);
        a.findViewById(R.id.driving_school_picker_btn_ok).performClick();
        settle();
    }

    /** Lays the screen out on the test display, so lists have their rows. */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1200, 9000);
    }

    private static View rowView(Activity a, int listId, int position) {
        layout(a);
        ListView list = a.findViewById(listId);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    private static View rowButton(Activity a, int listId, int position, int buttonId) {
        View button = rowView(a, listId, position).findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        return button;
    }

    private static void clickRow(Activity a, int listId, int position) {
        View row = rowView(a, listId, position);
        ListView list = a.findViewById(listId);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    private static MainActivity mine() {
        MainActivity main = launch(MainActivity.class, null);
        settle();
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        return main;
    }

    /** 我的 > 我的订单. */
    private static MyOrderActivity myOrders() {
        MainActivity main = mine();
        main.findViewById(R.id.my_order).performClick();
        settle();
        MyOrderActivity orders = follow(main, MyOrderActivity.class);
        settle();
        return orders;
    }

    private static void logoutOnMine() {
        MainActivity main = mine();
        main.findViewById(R.id.setting_btn_logout).performClick();
        settle();
        assertFalse(F.isLogin());
    }

    private static void fillSignUpForm(Activity form) {
        type(form, R.id.edit_name, "李四");
        type(form, R.id.edit_phone, "13912345678");
        type(form, R.id.edit_captcha, "13912345678");
        type(form, R.id.edit_card, "210102199001011234");
        type(form, R.id.edit_address, "沈阳市浑南区创新路100号");
        if (form.findViewById(R.id.notice_tick_disagree).getVisibility() == View.VISIBLE) {
            tap(form, R.id.notice_tick_disagree);
        }
        if (form.findViewById(R.id.image_tick_disagree).getVisibility() == View.VISIBLE) {
            tap(form, R.id.image_tick_disagree);
        }
    }

    /** The extras the class detail hands to a sign-up form: the school's prices and the chosen row. */
    private static Intent classIntent(Class<?> form) {
        EnrollmentTrainPrice prices = new Gson().fromJson(readData("api/v1/Enrollment/TrainPrice"), EnrollmentTrainPrice.class);
        return new Intent(app(), form).putExtra("enrollmentTrainPrice", prices).putExtra("position", 0)
                .putExtra("enrollmentTemplate", 3);
    }

    /** What 我的订单 hands to the payment screen for the unpaid order. */
    private static Intent orderPayIntent() {
        return new Intent(app(), ConfirmPaymentActivity.class).putExtra("orderId", "BM20240520100001")
                .putExtra("expireTime", "2024-05-21 10:00").putExtra("realprice", 5800f)
                .putExtra("originalPrice", "￥6000").putExtra("jdBaiTiaoRealPrice", "￥6000")
                .putExtra("drivingSchoolId", 2).putExtra("fromOderList", true);
    }

    private static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wx);
    }

    /** The answer the WeChat client sends back through the app's WXPayEntry: 0 paid, -2 cancelled. */
    private static void sendWeChatResult(int errCode) {
        app().sendBroadcast(new Intent("com.zenvinia.ttxc.WECHAT_PAY").setPackage(app().getPackageName())
                .putExtra("wechat_pay_result", errCode));
        settle();
    }

    private static void payByWeChat(Activity pay, int errCode) {
        installWeChat();
        tap(pay, R.id.payment_weixin);
        tap(pay, R.id.image_disagree);
        tap(pay, R.id.btn_next);
        sendWeChatResult(errCode);
    }

    /** Runs the UnionPay screen the app started and hands its answer back. */
    private static void answerUnionPay(Activity payer) {
        Intent upPay = nextScreen(payer);
        assertEquals(PayActivity.class.getName(), upPay.getComponent().getClassName());
        PayActivity screen = launch(PayActivity.class, upPay);
        shadowOf(payer).receiveResult(upPay, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    /** The order list's reply after a payment: the paid order, with or without info to complete or a contract. */
    private static String ordersWith(boolean needUpdateInfo, boolean canSignContract) {
        return readData("api/v1/Enrollment/EnrollmentOrders")
                .replaceFirst("\"needUpdateInfo\":false", "\"needUpdateInfo\":" + needUpdateInfo)
                .replaceFirst("\"canSignContract\":false", "\"canSignContract\":" + canSignContract);
    }

    private static String contractList(boolean pdf, String urls) {
        return "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":[{\"trainPriceName\":\"C1手动挡普通班\",\"isPdfContract\":"
                + pdf + ",\"contractUrl\":[" + urls + "]}]}}";
    }

    private static String readData(String path) {
        return new String(readBytes(new java.io.File("stubs/backend/data", path + ".json")), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String readData(String path, String ext) {
        return new String(readBytes(new java.io.File("stubs/backend/data", path + ext)), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBytes(java.io.File f) {
        try {
            return java.nio.file.Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void callBridge(View webView, String function) throws Exception {
        Object bridge = shadowOf((WebView) webView).getJavascriptInterface("JavascriptBridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, function, "{}");
    }

    /** A finger stroke over the signature pad. */
    private static void drawStroke(View pad) {
        long t = android.os.SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 120, 30, 0));
    }

    @Test
    public void promoDetailShowsInfoWhoseColourLacksItsClosingParenthesis() {
        backend.reply("api/v1/Preferentia/FetchSetting", "{\"status\":0,\"data\":{\"items\":[{\"title\":\"春季学车红包\",\"licList\":[]},"
                + "{\"title\":\"暑期学生班\",\"licList\":[],\"info\":\"<span style=\\\"color:rgb(255,0,0\\\">学生凭学生证报名</span>\"}]}}");
        CarChooseActivity choose = launch(CarChooseActivity.class, null);
        settle();
        ListView marketing = ((ListView) choose.findViewById(R.id.listview_car_type)).findViewById(R.id.header_list_view);
        layout(choose);
        marketing.performItemClick(marketing.getChildAt(1), 1, 1);
        settle();
        MarketingDetailActivity detail = follow(choose, MarketingDetailActivity.class);
        assertTrue(shownText(detail).contains("学生凭学生证报名"));
    }

    @Test
    public void cropperCropsThePhotoTakenBeforeTheScreenWasRecreated() {
        ActivityController<CropperCameraActivity> controller = Robolectric.buildActivity(CropperCameraActivity.class, new Intent()).setup();
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        controller.recreate();
        shadowOf(controller.get()).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        Intent crop = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(photo.getLastPathSegment(), crop.getData().getLastPathSegment());
    }

    @Test
    public void faceCheckCountdownGoesOnAfterTheScreenComesBack() {
        Intent intent = new Intent();
        intent.putExtra("name", "张三");
        intent.putExtra("idNum", "110101199001011234");
        ActivityController<FaceCameraActivity> controller = Robolectric.buildActivity(FaceCameraActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("2", ((TextView) controller.get().findViewById(R.id.tv_num)).getText().toString());
    }

}
