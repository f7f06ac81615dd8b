/*
 * Shows a driving school's training prices for one vehicle type, with a list of marketing
 * activities above them and an image banner below. init registers the screen, reads the intent
 * extras, builds the views, wires the listeners and requests the banner list, and onResume
 * requests the prices and the marketing settings. initParams adds each request's parameters, some
 * taken from fields such as vehicleType, so those fields must be set before a request is built.
 * disposeResult parses each JSON reply and fills the matching list or opens the next screen.
 * Changing the radio tab sets vehicleType and reloads the prices.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.neusmart.common.view.NoScrollListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.BannerAdapter;
import com.zenvinia.ttxc.adapter.MarketingActivityAdapter;
import com.zenvinia.ttxc.adapter.TrainpriceAdapter;
import com.zenvinia.ttxc.banner.SimpleImageBanner;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.mayactivity.LearningByGroupActivity;
import com.zenvinia.ttxc.mayactivity.MarketingDetailActivity;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MerchantCategoryType;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.result.ResultFetchSetting;
import com.zenvinia.ttxc.result.ResultRafflePage;
import com.zenvinia.ttxc.util.ActivityUtils;
import com.zenvinia.ttxc.util.Utils;
import com.zenvinia.ttxc.view.AutoFlowView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarChooseActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Main list. initView adds the marketing list as its header and the banner as its footer, so
     * its item positions are offset by one.
     */
    private ListView listview_car_type;
    private List<Banner> bannerList;
    private BannerAdapter bannerAdapter;
    private SimpleImageBanner banner;
    private AutoFlowView mAutoFlowView;
    private TextView mDrivingSchoolName;
    private LinearLayout layout_no_data;
    /**
     * Never reassigned in this class, so every request that sends merchantId sends 0.
     */
    private int merchantId = 0;
    /**
     * Sent with GET_ENROLLMENT_TRAINPRICE; onCheckedChanged sets it to 0, 1 or 2 before it reloads
     * the prices.
     */
    private int vehicleType = 0;//车辆类型
    private String serviceMDName;
    private String coachPhone = null;//教练电话
    /**
     * Value of the "from" extra. When it contains the online-enrollment text, back navigation
     * opens MainActivity instead of returning to the previous screen.
     */
    private String label;

    private RadioGroup rgTab;

    private NoScrollListView headerListView;
    /**
     * Backing list that the marketing adapter shares. It is replaced in place on each
     * POST_FETCH_SETTING reply and read by position when a header item is tapped.
     */
    private List<ResultFetchSetting.DataBean.ItemsBean> headerList;
    private MarketingActivityAdapter adapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_choose;
    }

    @Override
    protected void init() {
        // Registers this screen with the ActivityUtils singleton before anything else runs.
        ActivityUtils.getInstance().pushActivity(this);
        // The extras must be read before the listeners run, because the back handling depends on
        // label.
        loadExtraData();
        // initView must run before setListener, because setListener uses rgTab and headerListView,
        // which initView assigns.
        initView();
        setListener();
        // The banner is requested only once, here. Prices and marketing settings are requested in
        // onResume, so they refresh each time the screen comes back to the front, for example
        // after login.
        loadData(API.BANNER_LIST, false);
    }

    private void getTrainPrice() {
        // Both requests start together, and their replies are handled separately in disposeResult.
        loadData(API.GET_ENROLLMENT_TRAINPRICE, true);
        loadData(API.POST_FETCH_SETTING, false);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        serviceMDName = extras.getString("service_md_name", null);
        coachPhone = extras.getString("coach_phone", null);
        label = extras.getString("from");
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            // Merchant lookup by category for the school in F.drivingSchoolId, with the
            // marketing-activity category type.
            case GET_ECOMMERCE_MERCHANT_LISTBYCATEGORYTYPE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("merchantCategoryType", MerchantCategoryType.MarketingAcyivity);
                break;
            case GET_MERCHANT_GOODS_CATEGORY:
                param.addParam("merchantId", merchantId);
                break;
            case GET_GOODS_FETCH_DETAIL:
                param.addParam("takenId", "");
                param.addParam("takeCount", 10);
                param.addParam("merchantId", merchantId);
                break;
            // The price request depends on the tab currently selected, through vehicleType.
            case GET_ENROLLMENT_TRAINPRICE:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("vehicleType", vehicleType);
                break;
            case BANNER_LIST:
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                // The banner position comes from the BannerDisplayPosition enum value reserved for
                // this screen.
                param.addParam("displayPosition", BannerDisplayPosition.CAR_CHOOSE_NEW.getPosition());
                break;
            default:
                break;
        }
        // Every API reaches this call, including those with no case above, which are sent with no
        // added parameters.
        loadData(param);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the price list is rebuilt with the current vehicleType each
        // time.
        getTrainPrice();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setListener() {
        // Both buttons are handled in onClick through this class's View.OnClickListener.
        int[] ids = {R.id.btn_back, R.id.btn_pintuan};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        rgTab.setOnCheckedChangeListener(this);

        //营销活动点击
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // headerListView has no header of its own, so position indexes headerList
                // directly. An item whose getWay is 1 needs a logged-in user and fetches the
                // raffle page, and any other item opens its detail screen.
                if (headerList.get(position).getGetWay() == 1) {
                    if (F.isLogin()) {
                        // The reply is handled in disposeResult under COUPON_HELP_RAFFLE_PAGE,
                        // which opens the returned page URL.
                        loadData(API.COUPON_HELP_RAFFLE_PAGE, true);
                    } else {
                        switchActivity(LoginActivity.class, null);
                    }

                } else {
                    Bundle bundle = new Bundle();
                    // The cast requires ItemsBean to implement Serializable; otherwise it throws
                    // ClassCastException.
                    bundle.putSerializable("MarketingDetail", (Serializable) headerList.get(position));
                    switchActivity(MarketingDetailActivity.class, bundle);
                }


            }
        });


    }

    private void initView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.foot_class_type, null);
        banner = (SimpleImageBanner) footerView.findViewById(R.id.sib_simple_usage);
        // The banner height is 33% of the display width, computed in integers with the multiply
        // first. For example, a width of 1080 gives 1080 * 33 / 100 = 356.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(F.mDisplayWidth, F.mDisplayWidth * 33 / 100);
        banner.setLayoutParams(layoutParams);

        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        // The no-data layout stays hidden until a price reply reports no prices.
        Utils.hideViewIfNeed(layout_no_data);
        listview_car_type = (ListView) findViewById(R.id.listview_car_type);
        mDrivingSchoolName = (TextView) findViewById(R.id.driving_school_name);
        mDrivingSchoolName.setText(F.drivingSchoolCityNameCarChoose);
        bannerList = new ArrayList<>();

        rgTab = (RadioGroup) findViewById(R.id.car_choose_rg_tab);

        View headerListViewRoot = LayoutInflater.from(this).inflate(R.layout.header_list_view, null);
        headerListView = (NoScrollListView) headerListViewRoot.findViewById(R.id.header_list_view);
        headerList = new ArrayList<>();
        adapter = new MarketingActivityAdapter(this, headerList);
        headerListView.setAdapter(adapter);
        // Header and footer are added here, before any adapter is set, because older ListView
        // versions reject addHeaderView after setAdapter. The price adapter is set later, in
        // disposeResult.
        listview_car_type.addHeaderView(headerListViewRoot);

        listview_car_type.addFooterView(footerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Matches the hardware back key in onKeyDown, so both exits behave the same.
                if (!TextUtils.isEmpty(label) && label.contains("在线报名")) {
                    switchActivity(MainActivity.class, null);
                    finish();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_pintuan:
                // Group buying requires login. Without it the user is sent to LoginActivity.
                if (!F.isLogin()) {
                    switchActivity(LoginActivity.class, null);
                } else {
                    switchActivity(LearningByGroupActivity.class, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled, so a held key does not navigate
        // repeatedly. Returning true consumes the event so the default back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(label) && label.contains("在线报名")) {
                switchActivity(MainActivity.class, null);
                finish();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null reply is ignored, and the views keep their current state.
        if (json == null) {
            return;
        }
        switch (api) {
            case GET_ENROLLMENT_TRAINPRICE: {
                final EnrollmentTrainPrice enrollmentTrainPrice = fromJson(json, EnrollmentTrainPrice.class);
                // On failure the server's friendly message is shown, and the current list and
                // no-data visibility are left unchanged.
                if (!enrollmentTrainPrice.isSuccess()) {
                    showToast(enrollmentTrainPrice.getFriendlyMessage());
                    break;
                }

                // A null data object, a null price list and an empty price list all end the same
                // way: the no-data layout is shown and the list is hidden.
                if (enrollmentTrainPrice.getData() == null) {
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listview_car_type);
                    break;
                }

                if (enrollmentTrainPrice.getData().getTrainPrices() == null) {
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listview_car_type);
                    break;
                }

                if (enrollmentTrainPrice.getData().getTrainPrices().size() == 0) {
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listview_car_type);
                    break;
                } else {
                    // The list is shown before the template check, which hides it again for an
                    // unsupported template.
                    Utils.showViewIfNeed(listview_car_type);
                    Utils.hideViewIfNeed(layout_no_data);
                }
                int enrollmentTemplate = enrollmentTrainPrice.getData().getEnrollmentTemplate();
                // Only templates 0 to 5 are handled. Any other value shows the not-available toast
                // and the no-data layout in place of the list.
                if (enrollmentTemplate == 0 || enrollmentTemplate == 1 || enrollmentTemplate == 2 || enrollmentTemplate == 3 || enrollmentTemplate == 4 || enrollmentTemplate == 5) {

                } else {
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listview_car_type);
                    showToast("您所处的校区暂未开通该服务或功能！");
                    break;
                }
                // A new adapter is built for every reply, which replaces the previous vehicle
                // type's rows.
                TrainpriceAdapter trainpriceAdapter = new TrainpriceAdapter(this, enrollmentTrainPrice);
                listview_car_type.setAdapter(trainpriceAdapter);
                // The callback's position is used directly as an index into trainPrices, with no
                // header adjustment, unlike the row listener in itemClick.
                trainpriceAdapter.setMyClickLisener(position -> {
                    String vodVideoId = enrollmentTrainPrice.getData().getTrainPrices().get(position).getVodVideoId();
                    // A price with no video id opens the introduction screen with its fields. A
                    // price with a video id opens VideoDetailActivity, passing only that id.
                    if (vodVideoId == null || vodVideoId.isEmpty()) {
                        int enrollmentTemplate1 = enrollmentTrainPrice.getData().getEnrollmentTemplate();
                        // The incoming extras are reused when present, so keys such as "from" are
                        // forwarded along with the price fields.
                        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
                        bundle.putString("FchrCarTypePhotoPath", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrCarTypePhotoPath());
                        bundle.putString("FchrCarTypeName", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrCarTypeName());
                        bundle.putString("FchrTrainPriceName", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrTrainPriceName());
                        bundle.putString("FchrPerDriveTypeName", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrPerDriveTypeName());
                        // Numbers and the description are turned into strings by concatenation, so
                        // a null description arrives as the text "null".
                        bundle.putString("FlotPrice", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFlotPrice() + "");
                        bundle.putString("FchrDescription", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrDescription() + "");
                        bundle.putString("FlotRealPrice", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFlotRealPrice() + "");
                        bundle.putSerializable("enrollmentTrainPrice", enrollmentTrainPrice);
                        bundle.putInt("position", position);
                        bundle.putInt("enrollmentTemplate", enrollmentTemplate1);
                        bundle.putString("licTypeId", enrollmentTrainPrice.getData().getTrainPrices().get(position).getLicTypeId());
                        bundle.putString("contractTemplateUrl", enrollmentTrainPrice.getData().getTrainPrices().get(position).getContractTemplateUrl());
                        bundle.putStringArrayList("imgList", enrollmentTrainPrice.getData().getTrainPrices().get(position).getImgList());
                        bundle.putBoolean("SupportGroupBuy", enrollmentTrainPrice.getData().getTrainPrices().get(position).isSupportGroupBuy());
                        bundle.putBoolean("SupportPreCoupon", enrollmentTrainPrice.getData().getTrainPrices().get(position).isSupportPreCoupon());
                        switchActivity(CarChooseIntroduceActivity.class, bundle);
                    }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("vodVideoId", vodVideoId);
                            switchActivity(VideoDetailActivity.class, bundle);
                    }
                });
                // The row listener captures this reply. The next reply replaces both the adapter
                // and the listener.
                itemClick(enrollmentTrainPrice);
                break;
            }
            case BANNER_LIST: {
                ResultBannerList result = fromJson(json, ResultBannerList.class);
                if (!result.isSuccess()) {
                    break;
                }

                // The banner list is cleared in place before the source is set again, so the
                // banner never shows stale items next to new ones.
                bannerList.clear();
                List<Banner> banners = result.getData().getBanners();
                if (banners.size() > 0) {
                    bannerList.clear();
                    bannerList.addAll(banners);
                    banner.setSource(bannerList).startScroll();
                } else {
                    // An empty banner reply still resets the banner with an empty source. Any
                    // exception from that is printed instead of thrown.
                    try {
                        bannerList.clear();
                        banner.setSource(bannerList).startScroll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            }

            //营销活动
            case POST_FETCH_SETTING: {
                ResultFetchSetting resultFetchSetting = fromJson(json, ResultFetchSetting.class);
                if (!resultFetchSetting.isSuccess()) {
                    break;
                }
                // The items replace headerList in place, and notifyDataSetChanged then redraws the
                // header list from the same list object the adapter holds.
                List<ResultFetchSetting.DataBean.ItemsBean> fatchSettingItems = resultFetchSetting.getData().getItems();
                headerList.clear();
                headerList.addAll(fatchSettingItems);
                adapter.notifyDataSetChanged();
                break;
            }

            case COUPON_HELP_RAFFLE_PAGE: {
                ResultRafflePage discountPage = fromJson(json, ResultRafflePage.class);
                if (!discountPage.isSuccess()) {
                    showToast(discountPage.getFriendlyMessage());
                    break;
                }
                String pageUrl = discountPage.getData().getPageUrl();
                // An empty page URL ends the handling silently, and no page is opened.
                if ("".equals(pageUrl)) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("link_title", "抽取学车红包");
                // Opens the raffle page in TbsActivity with sharing turned off and a fixed title.
                bundle.putBoolean("Can_Share", false);
                bundle.putString("link_url", pageUrl);
                switchActivity(TbsActivity.class, bundle);
                break;
            }

            default:
                break;
        }
    }

    private void itemClick(final EnrollmentTrainPrice enrollmentTrainPrice) {

        // Row taps open the introduction screen for the tapped price, passing the same extras the
        // adapter callback sends in disposeResult.
        listview_car_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView positions count the header view added in initView, so the first train
                // price is position 1 and maps to index 0; a tap on the header or the footer is no
                // price row.
                int position1 = position - 1;//因为addheaderview  list索引加1 所以要减 1
                // Example with 3 prices: positions 1 to 3 map to indexes 0 to 2. The header at
                // position 0 gives -1, and the footer at position 4 gives 3, so both are rejected.
                if (position1 < 0 || position1 >= enrollmentTrainPrice.getData().getTrainPrices().size()) {
                    return;
                }
                int enrollmentTemplate = enrollmentTrainPrice.getData().getEnrollmentTemplate();
                // As in the adapter callback, the intent's extras are forwarded together with the
                // selected price's fields.
                Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
                bundle.putString("FchrCarTypePhotoPath", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getFchrCarTypePhotoPath());
                bundle.putString("FchrCarTypeName", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getFchrCarTypeName());
                bundle.putString("FchrTrainPriceName", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getFchrTrainPriceName());
                bundle.putString("FchrPerDriveTypeName", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getFchrPerDriveTypeName());
                bundle.putString("FlotPrice", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getFlotPrice() + "");
                bundle.putString("FchrDescription", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getFchrDescription() + "");
                bundle.putString("FlotRealPrice", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getFlotRealPrice() + "");
                bundle.putSerializable("enrollmentTrainPrice", enrollmentTrainPrice);
                bundle.putInt("enrollmentTemplate", enrollmentTemplate);
                bundle.putString("contractTemplateUrl", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getContractTemplateUrl());
                bundle.putInt("position", position1);

                enrollmentTrainPrice.getData().getTrainPrices().get(position1).getVodVideoId();
                bundle.putString("licTypeId", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getLicTypeId());
                bundle.putStringArrayList("imgList", enrollmentTrainPrice.getData().getTrainPrices().get(position1).getImgList());
                bundle.putBoolean("SupportGroupBuy", enrollmentTrainPrice.getData().getTrainPrices().get(position1).isSupportGroupBuy());
                bundle.putBoolean("SupportPreCoupon", enrollmentTrainPrice.getData().getTrainPrices().get(position1).isSupportPreCoupon());
                switchActivity(CarChooseIntroduceActivity.class, bundle);
            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab order does not follow the numbers: the car tab is 0, the key-car tab is 2 and
        // the motorcycle tab is 1. Each choice reloads the prices at once, and any other id
        // changes nothing.
        switch (checkedId) {
            case R.id.car_choose_rb_car:
                vehicleType = 0;
                loadData(API.GET_ENROLLMENT_TRAINPRICE, true);
                break;
            case R.id.car_choose_rb_key_car:
                vehicleType = 2;
                loadData(API.GET_ENROLLMENT_TRAINPRICE, true);
                break;
            case R.id.car_choose_rb_motuo:
                vehicleType = 1;
                loadData(API.GET_ENROLLMENT_TRAINPRICE, true);
                break;
        }

    }
}
