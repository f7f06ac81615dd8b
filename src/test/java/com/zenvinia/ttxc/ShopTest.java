package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ListView;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.MyIntegralCommodityExchangeActivity;
import com.zenvinia.ttxc.activity.MyIntegralIncomeActivity;
import com.zenvinia.ttxc.activity.MyIntegralMallActivity;
import com.zenvinia.ttxc.activity.PointExchangeRecordListActivity;
import com.zenvinia.ttxc.activity.PointExchangedActivity;
import com.zenvinia.ttxc.activity.PointLookLogisticsActivity;
import com.zenvinia.ttxc.activity.PointRuleActivity;
import com.zenvinia.ttxc.activity.MyOrderActivity;
import com.zenvinia.ttxc.activity.MyShoppingCartActivity;
import com.zenvinia.ttxc.activity.OrderReviewDetailActivity;
import com.zenvinia.ttxc.activity.OrderReviewerListActicity;
import com.zenvinia.ttxc.activity.OrderTwoCodeActivity2;
import com.zenvinia.ttxc.activity.OrderTwoCodeActivity;
import org.robolectric.Robolectric;

import com.zenvinia.ttxc.activity.EvaluateActivity2;
import com.zenvinia.ttxc.activity.GoodsClasssificationActivity;
import com.zenvinia.ttxc.activity.PhotoSelectNewActivity;
import com.zenvinia.ttxc.activity.MerchandiseDetailsActivity;
import com.zenvinia.ttxc.activity.MerchantActivity;
import com.zenvinia.ttxc.activity.OnlinePayAllActivity;
import com.zenvinia.ttxc.activity.SchoolConsumeActivity1;
import com.zenvinia.ttxc.activity.SchoolShopActivity;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;

/** I: shop and points - campus shop, cart, payment, order QR, orders, reviews, points mall. */
public class ShopTest extends AppTestBase {

    /** The next screen the app starts (skipping system screens such as the permission dialog), waited for. */
    private static Intent next(Activity activity) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The screen the app has started by now, if any (system screens skipped). */
    private static Intent startedNow(Activity activity) {
        for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
            if (i.getComponent() != null) return i;
        }
        return null;
    }

    /** Clicks row `position` of a list the way a user taps it and returns the screen that opens. */
    private static Intent tapRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
        return next(activity);
    }

    /** Logs in, opens 我的 on the home screen, taps one of its tiles and returns the screen it opens. */
    private static Intent fromMy(int tileId) {
        login();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        main.findViewById(tileId).performClick();
        return next(main);
    }

    /** Ticks good `child` of shop `group` in the cart. */
    private static void tickGood(MyShoppingCartActivity cart, int group, int child) {
        ExpandableListView list = cart.findViewById(R.id.id_elv_goods);
        list.getExpandableListAdapter().getChildView(group, child, false, null, list)
                .findViewById(R.id.id_img_check).performClick();
        settle();
    }

    /** 我的 > 购物车: ticks the first good (2 x 18.0) and settles; returns the cart. */
    private static MyShoppingCartActivity cartWithFirstGoodSettled() {
        MyShoppingCartActivity cart = launch(MyShoppingCartActivity.class, fromMy(R.id.my_shopping_cart));
        settle();
        tickGood(cart, 0, 0);
        cart.findViewById(R.id.id_btn_pay).performClick();
        settle();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        return cart;
    }

    /** 我的 > 我的订单, then one of its tabs. */
    private static MyOrderActivity myOrders(int tabId) {
        MyOrderActivity orders = launch(MyOrderActivity.class, fromMy(R.id.my_order));
        orders.findViewById(tabId).performClick();
        settle();
        return orders;
    }

    /** The header row of merchant order `group` in an order tab, as the list shows it. */
    private static View orderGroup(MyOrderActivity orders, int group) {
        ExpandableListView list = orders.findViewById(R.id.no_consume_expand_listview);
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) list = f.getView().findViewById(R.id.no_consume_expand_listview);
        }
        return list.getExpandableListAdapter().getGroupView(group, true, null, list);
    }

    /** Taps the first view under root that shows exactly this text. */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @After
    public void unpaid() {
        UPPayAssistEx.setTestResult("cancel");
    }

    private static void assertOpens(Class<?> cls, Intent next) {
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    @Test
    public void campusShopLeadsFromCategoryToMerchantGoodsSkuCartAndOrder() {
        login();
        SchoolConsumeActivity1 consume = launch(SchoolConsumeActivity1.class, null);
        consume.findViewById(R.id.layout_school_consume_restaurant).performClick();
        settle();
        Intent next = next(consume);
        assertOpens(MerchantActivity.class, next);

        MerchantActivity merchants = launch(MerchantActivity.class, next);
        settle();
        assertTrue(shownText(merchants), shownText(merchants).contains("餐厅 | 驾校一号餐厅 | 学员之家餐厅"));
        next = tapRow(merchants, R.id.shop_commodity_listview, 0);
        assertOpens(SchoolShopActivity.class, next);

        SchoolShopActivity shop = launch(SchoolShopActivity.class, next);
        settle();
        next = tapRow(shop, R.id.school_shop_lv_category, 1);
        assertOpens(GoodsClasssificationActivity.class, next);

        GoodsClasssificationActivity goods = launch(GoodsClasssificationActivity.class, next);
        settle();
        assertTrue(backend.requests("api/v1/Ecommerce/Goods/Fetch").get(0).body.contains("\"merchantGoodsCategoryId\":42"));
        assertTrue(shownText(goods), shownText(goods).contains("宫保鸡丁套餐"));
        next = tapRow(goods, R.id.shop_goods_classification_listview, 1); // row 0 is the pull header
        assertOpens(MerchandiseDetailsActivity.class, next);

        MerchandiseDetailsActivity detail = launch(MerchandiseDetailsActivity.class, next);
        settle();
        assertTrue(shownText(detail), shownText(detail).contains("红烧牛肉套餐"));
        detail.findViewById(R.id.add_shopping_car).performClick();
        settle();
        assertEquals("已加入购物车", toast());
        assertTrue(backend.requests("api/v1/Ecommerce/ShoppingCart/AddSku").get(0).body.contains("\"skuId\":\"5011\""));

        detail.findViewById(R.id.btn_submit_detail).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        next = next(detail);
        assertOpens(OnlinePayAllActivity.class, next);
        assertEquals("EO202405200001", next.getStringExtra("orderId"));
    }

    @Test
    public void cartShowsGoodsByShopAndSettlesTheTickedOnes() {
        MyShoppingCartActivity cart = launch(MyShoppingCartActivity.class, fromMy(R.id.my_shopping_cart));
        settle();
        String shown = shownText(cart);
        assertTrue(shown, shown.contains("驾校一号餐厅") && shown.contains("红烧牛肉套餐  标准份") && shown.contains("校园便利店"));
        tickGood(cart, 0, 0);
        assertTrue(shownText(cart), shownText(cart).contains("￥36.00 | 结算(2)"));

        cart.findViewById(R.id.id_btn_pay).performClick();
        settle();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        String body = backend.requests("api/v1/Ecommerce/Order/PreCreate").get(0).body;
        assertTrue(body, body.contains("\"skuId\":\"5011\"") && body.contains("\"purchaseCount\":2")
                && !body.contains("sku-6001"));
        Intent next = next(cart);
        assertOpens(OnlinePayAllActivity.class, next);
        assertEquals(36.0, next.getDoubleExtra("price", 0), 0.001);
    }

    @Test
    public void cartWithNothingTickedDoesNotSettle() {
        MyShoppingCartActivity cart = launch(MyShoppingCartActivity.class, fromMy(R.id.my_shopping_cart));
        settle();
        cart.findViewById(R.id.id_btn_pay).performClick();
        settle();
        assertFalse(dialog() instanceof CustomAlertDialog);
        assertTrue(shownText(cart).contains("￥0.00 | 结算(0)"));
    }

    @Test
    public void cartWithAZeroTotalPlacesTheOrderAndShowsItsQrCode() {
        backend.reply("api/v1/Ecommerce/Order/PreCreate",
                "{\"status\":0,\"message\":\"成功\",\"data\":{\"orderId\":\"EO202405200003\",\"paymentAmount\":0}}");
        MyShoppingCartActivity cart = cartWithFirstGoodSettled();
        assertEquals(1, backend.requests("api/v1/Ecommerce/Order/Create").size());
        Intent next = next(cart);
        assertOpens(OrderTwoCodeActivity.class, next);
        // the order's codes, polled every second while the screen is open
        OrderTwoCodeActivity qr = launch(OrderTwoCodeActivity.class, next);
        settle();
        ListView codes = qr.findViewById(R.id.two_code_order_list);
        String shown = shownText(codes.getAdapter().getView(1, null, codes));
        assertTrue(shown, shown.contains("驾校一号餐厅 | 消费号：MO202405200003 | 待消费"));
        int polls = backend.requests("api/v1/Ecommerce/Order/Status").size();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        settle();
        assertTrue(backend.requests("api/v1/Ecommerce/Order/Status").size() >= polls + 2);
    }

    @Test
    public void orderCodeRowShowsTheMerchantOrderAndItsQrCode() {
        com.zenvinia.ttxc.result.ResultGetOrderStatus status = F.fromJson("{\"status\":0,\"data\":{\"items\":[{\"merchantName\":"
                + "\"驾校一号餐厅\",\"merchantOrderId\":\"MO202405200003\",\"qrCode\":\"TTXC-MO202405200003\",\"status\":6}]}}",
                com.zenvinia.ttxc.result.ResultGetOrderStatus.class);
        View row = new com.zenvinia.ttxc.adapter.TwoCodeItemAdapter(org.robolectric.RuntimeEnvironment.getApplication(),
                status.getData().getItems()).getView(0, null, null);
        assertTrue(shownText(row), shownText(row).contains("驾校一号餐厅 | 订单号:MO202405200003"));
        assertTrue(((android.widget.ImageView) row.findViewById(R.id.item_two_code_order)).getDrawable() != null);
    }

    /** Pays the order of the cart with UnionPay; the stand-in plugin answers `result`. */
    private static OnlinePayAllActivity payWithUnionPay(String result) {
        OnlinePayAllActivity pay = launch(OnlinePayAllActivity.class, next(cartWithFirstGoodSettled()));
        assertTrue(shownText(pay), shownText(pay).contains("合计： | ￥36.0"));
        UPPayAssistEx.setTestResult(result);
        pay.findViewById(R.id.payment_yinlian).performClick();
        pay.findViewById(R.id.btn_next).performClick();
        settle();
        assertTrue(backend.requests("api/v1/Ecommerce/Pay/UnionPayInfo").get(0).query.contains("orderId=EO202405200002"));
        Intent plugin = next(pay);
        assertOpens(PayActivity.class, plugin);
        PayActivity up = Robolectric.buildActivity(PayActivity.class, plugin).setup().get();
        org.robolectric.Shadows.shadowOf(pay).receiveResult(plugin,
                org.robolectric.Shadows.shadowOf(up).getResultCode(), org.robolectric.Shadows.shadowOf(up).getResultIntent());
        idle();
        return pay;
    }

    @Test
    public void paidShopOrderClosesThePaymentScreen() {
        OnlinePayAllActivity pay = payWithUnionPay("success");
        assertEquals("支付成功！", toast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void failedShopPaymentSaysSoAndStays() {
        OnlinePayAllActivity pay = payWithUnionPay("fail");
        assertEquals("支付失败", toast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void orderQrCodeIsPolledUntilTheMerchantMarksItUsed() {
        MyOrderActivity orders = myOrders(R.id.my_order_rb_no_consume);
        View group = orderGroup(orders, 0);
        assertTrue(shownText(group), shownText(group).contains("订单号：EO202405180001 | 驾校一号餐厅 | 点击打开二维码消费"));
        group.findViewById(R.id.order_tv_right).performClick();
        Intent next = next(orders);
        assertOpens(OrderTwoCodeActivity2.class, next);

        OrderTwoCodeActivity2 qr = launch(OrderTwoCodeActivity2.class, next);
        settle();
        assertTrue(shownText(qr), shownText(qr).contains("驾校一号餐厅 | 消费号：MO202405180001 | 待消费"));
        backend.reply("api/v1/Ecommerce/Merchant/Order/Status", "{\"status\":0,\"message\":\"成功\",\"data\":"
                + "{\"qrCode\":\"TTXC-MO202405180001\",\"merchantName\":\"驾校一号餐厅\",\"merchantOrderId\":\"MO202405180001\",\"status\":6}}");
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle();
        assertTrue(shownText(qr), shownText(qr).contains("消费已完成"));
        int polls = backend.requests("api/v1/Ecommerce/Merchant/Order/Status").size();
        assertTrue(backend.requests("api/v1/Ecommerce/Merchant/Order/Status").get(0).query.contains("merchantOrderId=MO202405180001"));
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        settle();
        assertEquals(polls, backend.requests("api/v1/Ecommerce/Merchant/Order/Status").size());
    }

    @Test
    public void unconsumedOrderCanBeRefunded() {
        backend.reply("api/v1/Article/Detail", "{\"status\":0,\"message\":\"成功\",\"data\":{\"articleId\":4501,"
                + "\"articleType\":45,\"title\":\"退款说明\",\"content\":\"退款将在3个工作日内原路退回\"}}");
        MyOrderActivity orders = myOrders(R.id.my_order_rb_no_consume);
        View good = ((ExpandableListView) orders.findViewById(R.id.no_consume_expand_listview)).getExpandableListAdapter()
                .getChildView(0, 0, true, null, null);
        assertTrue(shownText(good), shownText(good).contains("红烧牛肉套餐  标准份 | ￥18.0/份 | 2 | 2024-05-18 11:32 | 合计：￥36.00 | 申请退款"));
        // a 陪练 order: paid, with its period, and no refund
        assertTrue(shownText(orderGroup(orders, 1)).contains("订单号：EO202405200001 | 安途陪练中心 | 支付已完成"));
        View partner = ((ExpandableListView) orders.findViewById(R.id.no_consume_expand_listview)).getExpandableListAdapter()
                .getChildView(1, 0, true, null, null);
        assertTrue(shownText(partner), shownText(partner).contains("新手陪练  11-23--12-23 | ￥1280/10小时 | 1 | 2024-11-21 10:12"));
        good.findViewById(R.id.order_tv_apply_refund).performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("退款将在3个工作日内原路退回"));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertEquals("orderId=EO202405180001", backend.requests("api/v1/Ecommerce/Order/ApplyForRefund").get(0).query);
        assertEquals(2, backend.requests("api/v1/Ecommerce/Order/Fetch").size()); // the list reloads
    }

    @Test
    public void allOrdersTabComesBackAfterAnotherTab() {
        MyOrderActivity orders = myOrders(R.id.my_order_rb_no_consume);
        orders.findViewById(R.id.my_order_rb_all).performClick();
        settle();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            assertEquals(f.getClass().getSimpleName(), f instanceof com.zenvinia.ttxc.fragment.AllOrderSignUpFragment, f.isVisible());
        }
    }

    @Test
    public void negativeServiceReviewIsConfirmedThenSent() {
        MyOrderActivity orders = myOrders(R.id.my_order_rb_no_evalu);
        orderGroup(orders, 0).findViewById(R.id.order_tv_right).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Evaluation/Object/List").get(0).query.contains("triggerBy=MO202405180001"));
        Intent next = next(orders);
        assertOpens(OrderReviewDetailActivity.class, next);

        OrderReviewDetailActivity review = launch(OrderReviewDetailActivity.class, next);
        settle();
        ListView questions = review.findViewById(R.id.list_review);
        View first = questions.getAdapter().getView(0, null, questions);
        assertTrue(shownText(first), shownText(first).startsWith("服务态度: | 非常满意 | 满意 | 一般 | 不满意"));
        assertTrue(clickText(first, "不满意"));
        ((TextView) review.findViewById(R.id.edt_operator_name)).setText("上菜太慢");
        review.findViewById(R.id.submit_edit).performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("是否确认差评"));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        String body = backend.requests("api/v2/Evaluation/Object/Question/PostOption").get(0).body;
        assertTrue(body, body.contains("\"evaluationQuestionOptionId\":714") && body.contains("\"comment\":\"上菜太慢\"")
                && body.contains("\"objectId\":\"emp-2031\""));
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("感谢您的评价"));
        dialog().findViewById(R.id.confirm_alert_dialog_btn).performClick();
        idle();
        assertTrue(review.isFinishing());
    }

    @Test
    public void severalPeopleToReviewAreListedAndEachCanBeOpened() {
        backend.reply("api/v2/Evaluation/Object/List", "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":["
                + "{\"objectId\":\"emp-2031\",\"objectType\":2,\"objectName\":\"李师傅\",\"serviceItem\":\"堂食\"},"
                + "{\"objectId\":\"emp-2032\",\"objectType\":2,\"objectName\":\"王阿姨\",\"serviceItem\":\"收银\"}]}}");
        MyOrderActivity orders = myOrders(R.id.my_order_rb_no_evalu);
        orderGroup(orders, 0).findViewById(R.id.order_tv_right).performClick();
        settle();
        Intent next = next(orders);
        assertOpens(OrderReviewerListActicity.class, next);
        OrderReviewerListActicity people = launch(OrderReviewerListActicity.class, next);
        settle();
        next = tapRow(people, R.id.reviewers_list, 0);
        assertOpens(OrderReviewDetailActivity.class, next);
        assertEquals("李师傅", ((com.zenvinia.ttxc.result.ResultEvaluationObjectList.Items) next.getSerializableExtra("evaItem")).getObjectName());
    }

    /** 我的订单 > 待评价: the 评价 button of the first good opens EvaluateActivity2 for it. */
    private static EvaluateActivity2 goodsReview() {
        MyOrderActivity orders = myOrders(R.id.my_order_rb_no_evalu);
        ExpandableListView list = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) list = f.getView().findViewById(R.id.no_consume_expand_listview);
        }
        View good = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertTrue(shownText(good), shownText(good).contains("红烧牛肉套餐  标准份 | ￥18.0/份 | 2 | 评价"));
        good.findViewById(R.id.no_evalute_btn_evalute).performClick();
        Intent next = next(orders);
        assertOpens(EvaluateActivity2.class, next);
        assertEquals(880101, next.getIntExtra("merchantOrderSkuId", 0));
        EvaluateActivity2 eva = launch(EvaluateActivity2.class, next);
        ((RatingBar) eva.findViewById(R.id.app_ratingbar)).setRating(4);
        ((EditText) eva.findViewById(R.id.edit_content)).setText("牛肉很入味，分量足");
        return eva;
    }

    @Test
    public void goodsReviewWithStarsTextAndAPhotoIsUploadedAndSent() {
        EvaluateActivity2 eva = goodsReview();
        org.robolectric.Shadows.shadowOf(eva.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        eva.findViewById(R.id.my_profile_rl_add_photo_container).performClick();
        assertTrue(clickText(eva.getWindow().getDecorView(), "从手机选择"));
        idle();
        Intent album = next(eva);
        assertOpens(PhotoSelectNewActivity.class, album);
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(new java.io.File("stubs/backend/data/img/banner.png").getAbsolutePath());
        org.robolectric.Shadows.shadowOf(eva).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("code", 100).putStringArrayListExtra("path", picked));

        eva.findViewById(R.id.but_submit).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(idleUntil(() -> !backend.requests("api/v1/Ecommerce/Goods/Comment/Create").isEmpty()));
        settle();
        assertEquals(1, backend.requests("api/v2/File/Upload").size());
        String body = backend.requests("api/v1/Ecommerce/Goods/Comment/Create").get(0).body;
        assertTrue(body, body.contains("\"merchantOrderSkuId\":880101") && body.contains("\"score\":4,")
                && body.contains("牛肉很入味，分量足") && body.contains("\"isAnonymous\":true") && body.contains("\"url\":"));
        assertEquals("评价成功", toast());
        assertTrue(eva.isFinishing());
    }

    @Test
    public void goodsReviewWithoutAPhotoIsRefused() {
        EvaluateActivity2 eva = goodsReview();
        eva.findViewById(R.id.but_submit).performClick();
        assertEquals("请上传照片", toast());
        assertFalse(dialog() instanceof CustomAlertDialog);
    }

    @Test
    public void campusCategoryWithOneMerchantAndNoGoodsSaysSo() {
        backend.reply("api/v1/Ecommerce/Merchant/ListByCategoryType",
                "{\"status\":0,\"message\":\"成功\",\"data\":[{\"merchantId\":305,\"merchantName\":\"校园便利店\"}]}");
        backend.reply("api/v1/ecommerce/Merchant/GoodsCategory/List", "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":[]}}");
        backend.reply("api/v1/Ecommerce/Goods/Fetch", "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":[]}}");
        SchoolConsumeActivity1 consume = launch(SchoolConsumeActivity1.class, null);
        consume.findViewById(R.id.layout_school_consume_convenientstore).performClick();
        settle();
        assertTrue(backend.requests("api/v1/ecommerce/Merchant/GoodsCategory/List").get(0).query.contains("merchantId=305"));
        assertEquals("暂无商品", toast());
        assertEquals(null, startedNow(consume));
    }

    /** 我的 > 我的积分: the points mall with its goods and the user's points loaded. */
    private static MyIntegralMallActivity pointsMall() {
        MyIntegralMallActivity mall = launch(MyIntegralMallActivity.class, fromMy(R.id.my_shop_core));
        settle();
        return mall;
    }

    /** Taps good `position` of the points mall grid. */
    private static void tapMallGood(MyIntegralMallActivity mall, int position) {
        AdapterView<?> grid = ((com.handmark.pulltorefresh.library.PullToRefreshGridView2)
                mall.findViewById(R.id.my_shopping_gridview)).getRefreshableView();
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        settle();
    }

    /** The exchange screen of the first good (500 points), its detail loaded. */
    private static MyIntegralCommodityExchangeActivity exchangeFirstGood() {
        MyIntegralMallActivity mall = pointsMall();
        tapMallGood(mall, 0);
        Intent next = next(mall);
        assertOpens(MyIntegralCommodityExchangeActivity.class, next);
        MyIntegralCommodityExchangeActivity exchange = launch(MyIntegralCommodityExchangeActivity.class, next);
        settle();
        return exchange;
    }

    @Test
    public void pointsBuyAGoodForPickupAndShowItsCode() {
        MyIntegralCommodityExchangeActivity exchange = exchangeFirstGood();
        assertTrue(shownText(exchange), shownText(exchange).contains("驾校定制保温杯 | 500.00 | 积分 | 316不锈钢内胆"));
        exchange.findViewById(R.id.btn_submit_detail).performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("是否确认使用积分兑换该商品？"));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        String body = backend.requests("api/v2/PointShop/RedeemSku").get(0).body;
        assertTrue(body, body.contains("\"skuId\":9001") && !body.contains("consignee"));
        assertEquals("兑换成功", toast());
        Intent next = next(exchange);
        assertOpens(PointExchangedActivity.class, next);

        PointExchangedActivity done = launch(PointExchangedActivity.class, next);
        assertTrue(shownText(done), shownText(done).contains("请凭兑换码到驾校服务大厅领取 | 查看兑换码 | 联系电话： | 024-88880000"));
        done.findViewById(R.id.btn_submit_detail).performClick();
        next = next(done);
        assertOpens(OrderTwoCodeActivity2.class, next);
        assertEquals("PO202405200001", next.getStringExtra("merchantOrderId"));
    }

    @Test
    public void goodCostingMorePointsThanLeftCannotBeExchanged() {
        MyIntegralMallActivity mall = pointsMall();
        tapMallGood(mall, 1); // 3000 points, 1280 left
        assertEquals(null, startedNow(mall));
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("您的积分不足，不可以兑换该商品"));
    }

    @Test
    public void deliveryNeedsTheConsigneeAndSendsTheAddress() {
        MyIntegralCommodityExchangeActivity exchange = exchangeFirstGood();
        exchange.findViewById(R.id.rb_no_agree).performClick();
        exchange.findViewById(R.id.btn_submit_detail).performClick();
        assertEquals("请输入姓名", toast());

        ((EditText) exchange.findViewById(R.id.et_name)).setText("张三");
        ((EditText) exchange.findViewById(R.id.et_phone_num)).setText("13800138000");
        exchange.findViewById(R.id.get_code).performClick();
        settle();
        assertTrue(backend.requests("api/v1/ShortMsgCode/Get").get(0).query.contains("phoneNum=13800138000"));
        ((EditText) exchange.findViewById(R.id.et_auth_code)).setText("246810");
        exchange.findViewById(R.id.text_department).performClick();
        settle();
        assertTrue(clickText(exchange.getWindow().getDecorView(), "完成"));
        assertTrue(shownText(exchange).contains("辽宁省沈阳市"));
        ((TextView) exchange.findViewById(R.id.edit_address_ji)).setText("浑南区创新路100号");
        exchange.findViewById(R.id.btn_submit_detail).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        String body = backend.requests("api/v2/PointShop/RedeemSku").get(0).body;
        assertTrue(body, body.contains("\"consignee\":\"张三\"") && body.contains("\"consigneeCity\":\"沈阳市\"")
                && body.contains("\"shortMsgCode\":\"246810\"") && body.contains("浑南区创新路100号"));
        assertTrue(shownText(launch(PointExchangedActivity.class, next(exchange))).contains("请凭兑换码到驾校服务大厅领取"));
    }

    @Test
    public void pointsRuleWithoutARuleBannerShowsTheLocalRules() {
        backend.reply("api/v1/Banner/List", "{\"status\":0,\"message\":\"成功\",\"data\":{\"banners\":[]}}");
        MyIntegralMallActivity mall = pointsMall();
        mall.findViewById(R.id.layout_integral_rule).performClick();
        settle();
        assertTrue(backend.requests("api/v1/Banner/List").stream().anyMatch(r -> r.query.contains("displayPosition=16")));
        assertOpens(PointRuleActivity.class, next(mall));
    }

    @Test
    public void pointsLogListsWhatWasEarnedAndSpent() {
        MyIntegralMallActivity mall = pointsMall();
        mall.findViewById(R.id.layout_my_score).performClick();
        MyIntegralIncomeActivity log = launch(MyIntegralIncomeActivity.class, next(mall));
        settle();
        assertTrue(shownText(log), shownText(log).contains("可用积分： | 1280.00 | 即将过期： | 200.00"));
        ListView list = log.findViewById(R.id.my_point_log_list);
        View spent = list.getAdapter().getView(2, null, list); // row 0 is the pull header
        assertTrue(shownText(spent), shownText(spent).contains("兑换驾校定制保温杯") && shownText(spent).contains("-500积分"));
    }

    /** 我的积分 > 兑换记录, loaded; returns the row of record `position`. */
    private static PointExchangeRecordListActivity records() {
        MyIntegralMallActivity mall = pointsMall();
        mall.findViewById(R.id.layout_my_exchange_record).performClick();
        PointExchangeRecordListActivity records = launch(PointExchangeRecordListActivity.class, next(mall));
        settle();
        return records;
    }

    private static View record(PointExchangeRecordListActivity records, int position) {
        ListView list = records.findViewById(R.id.video_list);
        return list.getAdapter().getView(position + 1, null, list); // after the pull header
    }

    @Test
    public void deliveredRedemptionIsConfirmedReceived() {
        PointExchangeRecordListActivity records = records();
        View delivered = record(records, 1);
        assertTrue(shownText(delivered), shownText(delivered).contains("已发货 | 订单号：EO202405150102 | 车载手机支架 | 800.00 | 查看物流 | 确认收货"));
        delivered.findViewById(R.id.tv_confirm_receipt).performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("您确认收货了吗？"));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertEquals("merchantOrderId=PO202405150002", backend.requests("api/v2/PointShop/ConfirmReceipt").get(0).query);
        assertEquals("已确认收货", toast());
        // the row is fetched again on its own
        assertTrue(backend.requests("api/v2/PointShop/RedeemMerchantOrderList").get(1).query.contains("merchantOrderId=PO202405150002"));
    }

    @Test
    public void pickupRedemptionCanBeCancelled() {
        PointExchangeRecordListActivity records = records();
        record(records, 0).findViewById(R.id.tv_off_exchange).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertEquals("merchantOrderId=PO202405200001", backend.requests("api/v2/PointShop/CancelRedeem").get(0).query);
        assertEquals("已取消兑换，积分已退回", toast());
    }

    @Test
    public void deliveredRedemptionShowsItsLogistics() {
        PointExchangeRecordListActivity records = records();
        record(records, 1).findViewById(R.id.bt_look_logistics).performClick();
        Intent next = next(records);
        assertOpens(PointLookLogisticsActivity.class, next);
        PointLookLogisticsActivity logistics = launch(PointLookLogisticsActivity.class, next);
        settle();
        ListView traces = logistics.findViewById(R.id.news_list);
        String shown = shownText(traces.getAdapter().getView(0, null, traces)) + shownText(traces.getAdapter().getView(1, null, traces));
        assertTrue(shown, shown.contains("订单号： | EO202405150102 | 物流公司： | 顺丰速运 | 运单号： | SF1302458877123")
                && shown.contains("快件已到达沈阳浑南营业点，派送中"));
    }

    @Test
    public void ordersShowEachTabOnceAfterRotation() {
        org.robolectric.android.controller.ActivityController<MyOrderActivity> orders =
                Robolectric.buildActivity(MyOrderActivity.class, fromMy(R.id.my_order)).setup();
        settle();
        orders.get().findViewById(R.id.my_order_rb_no_consume).performClick();
        settle();
        orders.recreate();
        settle();
        assertEquals(2, orders.get().getSupportFragmentManager().getFragments().size());
    }
}
