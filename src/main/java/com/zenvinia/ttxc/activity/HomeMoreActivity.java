/*
 * Shows a panel of home-screen shortcuts and sends each tap either straight to another screen, to
 * an EventBus event, or to a server request whose reply picks the next screen. Before calling
 * loadData, a tap stores its request input in categoryId or displayPosition. initParams copies
 * that field into the MParam for the matching API and hands it on. disposeResult parses the JSON
 * reply for the same API and opens a screen or shows a toast. displayPosition and categoryId are
 * read again while the reply is handled, so they must keep their values until then. A car-training
 * tap can chain a second request when its banner slot is empty.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.constants.RequestCode;
import com.zenvinia.ttxc.mayactivity.BaseJPActivity;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.DatingEvent;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.model.PrepareExamEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultGetMerchantByType;
import com.zenvinia.ttxc.result.ResultPostArticle;
import com.zenvinia.ttxc.mayactivity.Recommend2Activity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeMoreActivity extends DataLoadActivity implements View.OnClickListener {

    /**
     * Category key sent with GET_POST_BY_CATEGORY. Icons 1, 3, 9 and 10 set it. disposeResult
     * reads it again to choose the page title. It stays empty until one of those taps.
     */
    private String categoryId = "";
    /**
     * Set only when the merchant list reply holds exactly one entry, and then passed to
     * ClubPartnerActivity.
     */
    private int merchantId;
    /**
     * Banner slot requested by BANNER_LIST. disposeResult branches on the same value to decide
     * what the reply means. It is 0 until a banner tap sets it.
     */
    private int displayPosition;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home_more;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    /**
     * Nothing is bound here; every view this screen uses is reached by id in setListener.
     */
    private void initView() {

    }

    //监听
    private void setListener() {
        // Each id here must exist in activity_home_more, because the findViewById result is used
        // without a null check and a missing view would throw a NullPointerException.
        int[] onClick = new int[]{R.id.btn_back, R.id.home_xing_ye_bank,
                R.id.home_recommend, R.id.car_beauty, R.id.change_class_type, R.id.layout_icon_1,
                R.id.layout_icon_2, R.id.layout_icon_3, R.id.layout_icon_4, R.id.layout_icon_5,
                R.id.layout_icon_6, R.id.layout_icon_7, R.id.layout_icon_8, R.id.layout_icon_9,
                R.id.layout_icon_10, R.id.layout_icon_11};
        for (int id : onClick) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch either navigates at once or sets a request field and calls loadData, leaving
        // the rest to disposeResult.
        switch (v.getId()) {
            // 返回
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.layout_icon_1:// 学车流程
                // The reply opens the posting's H5 page in TbsActivity, titled 学车流程.
                categoryId = "xuecheliucheng";
                loadData(API.GET_POST_BY_CATEGORY, true);
                break;
            case R.id.layout_icon_2:
                // Opens BaseJPActivity directly, with no request and no login check.
                switchActivity(BaseJPActivity.class, null);
                break;
            case R.id.layout_icon_10:// 接送路线
                // Icons 10 and 3 load the same category, so their replies are handled identically.
                categoryId = "jiesongxianlu";
                loadData(API.GET_POST_BY_CATEGORY, true);
                break;
            case R.id.layout_icon_3:// 接送路线
                categoryId = "jiesongxianlu";
                loadData(API.GET_POST_BY_CATEGORY, true);
                break;
            case R.id.layout_icon_4:
                // Hands RESULT_OK back to whichever screen started this one and closes.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.home_xing_ye_bank:
                // The reply for this slot only shows a toast when it has no banners; a non-empty
                // list opens nothing here.
                displayPosition = BannerDisplayPosition.XING_YE_BANK.getPosition();
                loadData(API.BANNER_LIST, false);
                break;
            case R.id.home_recommend://推荐有礼
                StatService.onEvent(HomeMoreActivity.this, "click_rec_with_gift", "推荐有礼", 1);
                // Recommend2Activity opens only if this slot returns at least one banner. Icon 8
                // opens the same screen directly for logged-in users.
                displayPosition = BannerDisplayPosition.RECOMMEND.getPosition();
                loadData(API.BANNER_LIST, false);
                break;
            case R.id.change_class_type:// 变更班型
                // The reply's status chooses between the payment screen and StudentSettleActivity.
                loadData(API.POST_SCHOOLINFO_CHECK, true);
                break;
            case R.id.layout_icon_8:// 推荐有礼
                // Logged-out users are sent to LoginActivity instead, and the recommendation
                // screen is not reopened afterwards.
                if (F.isLogin()) {
                    switchActivity(Recommend2Activity.class, null);
                } else {
                    switchActivity(LoginActivity.class, null);
                }
                break;
            case R.id.layout_icon_6:// 备考约考
                StatService.onEvent(HomeMoreActivity.this, "click_exam_prepare", "备考约考", 1);
                PrepareExamEvent mPrepareExamEvent = new PrepareExamEvent();
                // The event goes to the default EventBus; whatever subscribes to it decides what
                // happens, and this screen stays open.
                EventBus.getDefault().post(mPrepareExamEvent);
                break;
            case R.id.car_beauty:// 汽车陪练
                StatService.onEvent(HomeMoreActivity.this, "click_partner_training", "汽车陪练", 1);
                // If this slot has no banners, the reply triggers a merchant-list request, so one
                // tap can produce two requests.
                displayPosition = BannerDisplayPosition.LADDER.getPosition();
                loadData(API.BANNER_LIST, false);
                break;
            case R.id.layout_icon_5:// 在线报名
                StatService.onEvent(HomeMoreActivity.this, "click_enrollment", "在线报名", 1);
                if (F.isLogin()) {
                    // Logged-in users have their enrollment history checked first, which decides
                    // between choosing a car and viewing existing orders.
                    loadData(API.GET_ENROLLMENTORDERS, true);
                } else { // 进入选择车型页面不需要登录
                    switchActivity(CarChooseActivity.class, null);
                }
                break;
            case R.id.layout_icon_9:// 驾考指南
                categoryId = "jiakaozhinan";
                loadData(API.GET_POST_BY_CATEGORY, true);
                break;
            case R.id.layout_icon_7:// 在线约车
                StatService.onEvent(HomeMoreActivity.this, "click_car_appt", "在线约车", 1);
                if (F.isLogin()) {
                    // Logged in: a DatingEvent is posted. Otherwise login is started for a result
                    // under RequestCode.ONLINE_CAR.
                    DatingEvent datingEvent = new DatingEvent();
                    EventBus.getDefault().post(datingEvent);
                } else {
                    switchActivityForResult(LoginActivity.class, RequestCode.ONLINE_CAR, null);
                }
                break;
            case R.id.layout_icon_11: // 积分商城
                // Logged-out users go to LoginActivity instead of the points mall.
                if (F.isLogin()) {
                    switchActivity(MyIntegralMallActivity.class, null);
                } else {
                    switchActivity(LoginActivity.class, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initParams(MParam mParam) {
        // Adds the parameters each API needs from the fields set at tap time, then passes the
        // request on. APIs not listed go out unchanged.
        switch (mParam.getApi()) {
            case GET_POST_BY_CATEGORY:
                // categoryId holds whatever the last category tap stored.
                mParam.addParam("categoryId", categoryId);
                break;
            case BANNER_LIST:
                // Slot and school id are sent together; the same displayPosition is compared again
                // when the reply arrives.
                mParam.addParam("displayPosition", displayPosition);
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                break;
            // This request is made only from the LADDER banner reply, never from a tap.
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                mParam.addParam("merchantCategoryType", MerchantCategoryType.ClubPartnerTraining);
                break;
            default:
                break;
        }
        // Must run after the parameters are added, so the request goes out with them.
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String resultData) {
        // A null reply is dropped without a toast or navigation.
        if (resultData == null) {
            return;
        }
        switch (api) {
            case POST_SCHOOLINFO_CHECK:
                Result result = fromJson(resultData, Result.class);
                // Status 0 opens the class-change payment screen. Any other status opens
                // StudentSettleActivity with bindScenario 11 in its extras.
                if (result.getStatus() == 0) {
                    switchActivity(ChangeClassTypePaymentActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bindScenario", 11);
                    switchActivity(StudentSettleActivity.class, bundle);
                }
                break;
            case GET_POST_BY_CATEGORY:
                ResultPostArticle resultPostArticle = fromJson(resultData, ResultPostArticle.class);
                // A failure shows the server's message, and handling then continues to the data
                // check below.
                if (!resultPostArticle.isSuccess()) {
                    showToast(resultPostArticle.getFriendlyMessage());
                }
                // With no data, "暂无数据" is shown and no page opens.
                if (resultPostArticle.getData() == null) {
                    showToast("暂无数据");
                    return;
                }
                String h5Url = resultPostArticle.getData().getH5Url();
                Intent intent = new Intent();
                intent.setClass(HomeMoreActivity.this, TbsActivity.class);
                String shareTitle = "";

                // The title comes from the categoryId set at tap time. For example, icon 9 stores
                // "jiakaozhinan", which gives 驾考指南. A category not listed here leaves the title
                // empty.
                if (categoryId == "GongSiJianJie") {
                    shareTitle = "公司简介";
                } else if (categoryId == "fazhanlicheng") {
                    shareTitle = "发展历程";
                } else if (categoryId == "rongyuzizhi") {
                    shareTitle = "荣誉资质";
                } else if (categoryId == "jiakaozhinan") {
                    shareTitle = "驾考指南";
                } else if (categoryId == "jiesongxianlu") {
                    shareTitle = "接送路线";
                } else if (categoryId == "xuecheliucheng") {
                    shareTitle = "学车流程";
                }
                Bundle bundle = new Bundle();
                // The H5 page opens with sharing turned off, under the chosen title, at the
                // reply's h5Url.
                bundle.putBoolean("Can_Share", false);
                bundle.putString("link_title", shareTitle);
                bundle.putString("link_url", h5Url);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:// 陪练列表
                ResultGetMerchantByType resultGetMerchantByType = fromJson(resultData, ResultGetMerchantByType.class);
                // A failure shows the server's message and stops before the list is read.
                if (!resultGetMerchantByType.isSuccess()) {
                    showToast(resultGetMerchantByType.getFriendlyMessage());
                    return;
                }
                List<ResultGetMerchantByType.Data> datas = resultGetMerchantByType.getData();
                // A missing list and an empty list both show "正在建设中".
                if (datas == null) {
                    showToast("正在建设中");
                    return;
                }
                // Exactly one merchant opens ClubPartnerActivity for its id. Two or more lead to
                // no action here.
                if (datas.size() == 1) {
                    merchantId = resultGetMerchantByType.getData().get(0).getMerchantId();
                    Bundle merchantBundle = new Bundle();
                    merchantBundle.putInt("merchantId", merchantId);
                    switchActivity(ClubPartnerActivity.class, merchantBundle);
                } else if (datas.size() == 0) {
                    showToast("正在建设中");
                }
                break;
            case GET_ENROLLMENTORDERS: // 获取在线报名记录
                EnrollmentOrders enrollmentOrders = fromJson(resultData, EnrollmentOrders.class);
                // If any layer of the reply is missing, handling returns without navigating.
                if (enrollmentOrders == null || enrollmentOrders.getData() == null
                        || enrollmentOrders.getData().getEnrollmentHistorys() == null) {
                    return;
                }
                // An empty history means no enrollment yet, so car choice opens; otherwise the
                // existing orders list opens.
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    switchActivity(EnrollmentOrdersActivity.class, null);
                }
                break;
            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(resultData, ResultBannerList.class);
                // A failed banner reply is dropped silently, whichever slot was requested.
                if (!resultBannerList.isSuccess()) {
                    return;
                }
                List<Banner> banners = resultBannerList.getData().getBanners();
                // The branch follows the displayPosition stored by the tap that started this
                // request.
                if (displayPosition == BannerDisplayPosition.RECOMMEND.getPosition()) {
                    if (banners == null || banners.size() == 0) {
                        showToast("正在建设中");
                    } else {
                        switchActivity(Recommend2Activity.class, null);
                    }
                } else if (displayPosition == BannerDisplayPosition.XING_YE_BANK.getPosition()) {
                    if (banners != null && banners.size() != 0) {

                    } else {
                        showToast("正在建设中");
                    }
                } else if (displayPosition == BannerDisplayPosition.LADDER.getPosition()) {
                    if (banners == null || banners.size() == 0) {
                        // An empty training slot falls back to the merchant list, which initParams
                        // fills with the ClubPartnerTraining category.
                        loadData(API.GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE, false);
                    } else {
                        // Only the first banner's detailLink is read. If it contains "http",
                        // LadderPublicActivity opens, though the link itself is not passed. Any
                        // other non-null text is shown as a toast, and null does nothing.
                        String stepUrl = resultBannerList.getData().getBanners().get(0).getDetailLink();
                        if (stepUrl != null && stepUrl.contains("http")) {
                            switchActivity(LadderPublicActivity.class, null);
                        } else if (stepUrl != null && stepUrl.contains("http") == false) {
                            showToast(stepUrl);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing beyond the base class's onResume.
        super.onResume();
    }
}
