/*
 * Lists a driving school's group-purchase training price packages for the chosen vehicle type,
 * with a banner carousel above the list. Requests are named by API constant: initParams adds the
 * per-API parameters and passes the request on to loadData, and disposeResult parses the returned
 * JSON for that API. The radio tabs set vehicleType and re-request prices, so vehicleType is the
 * state shared between the tab listener and initParams. Tapping a package opens either a video
 * page or the group sign-up form, forwarding the school id, QR code type and group name received
 * in the intent extras.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.BannerAdapter;
import com.zenvinia.ttxc.adapter.TrainPriceGroupeAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.BannerDisplayPosition;
import com.zenvinia.ttxc.model.Banner;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultBannerList;
import com.zenvinia.ttxc.util.ActivityUtils;
import com.zenvinia.ttxc.util.Utils;
import com.zenvinia.ttxc.view.AutoFlowView;

import java.util.ArrayList;
import java.util.List;

public class CarChooseGroupActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ListView listview_car_type;
    private LinearLayout layout_no_data;
    private String drivingSchoolId;

    /**
     * Vehicle type sent with the price request: 0 for the car tab, 1 for the motorcycle tab. It
     * starts at 0, so the first load fetches car packages.
     */
    private int vehicleType = 0;

    private AutoFlowView mAutoFlowView;
    private BannerAdapter bannerAdapter;
    private List<Banner> bannerList;
    private TextView mDrivingSchoolName;

    private RadioGroup rgTab;

    private String qrCodeType;

    private String grouponName;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_group_choose;
    }

    /**
     * The order matters: extras are read first so drivingSchoolId is set before any request is
     * built, and initView must run before setListener because rgTab is only assigned inside
     * initView.
     */
    @Override
    protected void init() {
        ActivityUtils.getInstance().pushActivity(this);
        loadExtraData();
        initView();
        getTrainPrice();
        setListener();
        loadData(API.BANNER_LIST,false);
    }

    private void getTrainPrice() {
        loadData(API.GET_ENROLLMENT_TRAINPRICE,true);
    }

    /**
     * 获取传递的数据
     */
    private void loadExtraData() {
        // If the intent carries no extras, all three fields stay null and the requests go out with
        // a null school id.
        Bundle extras = this.getIntent().getExtras();
        if (extras == null)
            return;
        qrCodeType = extras.getString("qr_code_type");
        drivingSchoolId = extras.getString("driving_school_id");
        grouponName = extras.getString("group_on_name");
    }

    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_ENROLLMENT_TRAINPRICE:
                mParam.addParam("drivingSchoolId",drivingSchoolId);
                mParam.addParam("vehicleType",vehicleType);
                // Flags the price request as a group-purchase query, which separates this screen's
                // list from the ordinary price list.
                mParam.addParam("isGroupon",1);
                break;
            case BANNER_LIST:
                mParam.addParam("drivingSchoolId",drivingSchoolId);
                mParam.addParam("displayPosition", BannerDisplayPosition.CAR_CHOOSE.getPosition());
                break;
        }
        loadData(mParam);
    }

    /**
     * Auto-scroll starts in onResume and stops in onStop, so the carousel only moves while the
     * screen can be visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAutoFlowView.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAutoFlowView.stopAutoScroll();
    }

    private void setListener() {
        int[] ids = {R.id.btn_back};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // rgTab is non-null here only because initView already ran.
        rgTab.setOnCheckedChangeListener(this);
    }

    private void initView() {
        layout_no_data = (LinearLayout) findViewById(R.id.layout_no_data);
        Utils.hideViewIfNeed(layout_no_data);
        listview_car_type = (ListView) findViewById(R.id.listview_car_type);
        mDrivingSchoolName = (TextView) findViewById(R.id.driving_school_name);
        mDrivingSchoolName.setText(F.drivingSchoolName);

        //初始化控件
        bannerList = new ArrayList<>();
        mAutoFlowView = (AutoFlowView) findViewById(R.id.prepare_exam_view_flow);
        // The banner height is kept at 25/72 of the screen width. For example, a 1080-pixel-wide
        // display gives 1080 * 25 / 72 = 375 pixels. The multiplication comes before the division
        // so that integer math does not truncate the ratio to zero.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, F.mDisplayWidth * 25 / 72);
        mAutoFlowView.setLayoutParams(layoutParams);
        // The adapter holds this same bannerList instance, and disposeResult refills it in place.
        bannerAdapter = new BannerAdapter(CarChooseGroupActivity.this, bannerList);
        mAutoFlowView.setAdapter(bannerAdapter);

        rgTab = (RadioGroup) findViewById(R.id.car_choose_rg_tab);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, so holding the key down does not trigger repeated back
        // actions. Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null response is dropped silently, so the views keep whatever state they already had.
        if (json == null) {
            return;
        }
        switch (api) {
            case BANNER_LIST:
                ResultBannerList resultBannerList = fromJson(json, ResultBannerList.class);
                if (!resultBannerList.isSuccess()) {
                    return;
                }

                // The list is cleared and refilled in place rather than replaced, so the adapter's
                // reference stays valid. A response with no banners leaves the carousel empty.
                bannerList.clear();
                List<Banner> mBanners = resultBannerList.getData().getBanners();
                if (mBanners.size() > 0) {
                    bannerList.addAll(mBanners);
                }
                bannerAdapter.notifyDataSetChanged();
                break;
            case GET_ENROLLMENT_TRAINPRICE:
                final EnrollmentTrainPrice enrollmentTrainPrice = fromJson(json, EnrollmentTrainPrice.class);
                if (!enrollmentTrainPrice.isSuccess()) {
                    showToast(enrollmentTrainPrice.getFriendlyMessage());
                    return;
                }
                // Three separate checks (null data, null price list, empty price list) each show
                // the empty view and hide the list.
                if (enrollmentTrainPrice.getData() == null) {
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listview_car_type);
                    return;
                }
                if (enrollmentTrainPrice.getData().getTrainPrices() == null) {
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listview_car_type);
                    return;
                }
                if (enrollmentTrainPrice.getData().getTrainPrices().size() == 0) {
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listview_car_type);
                    return;
                }
                // The list is shown before the template check, and the check below may hide it
                // again.
                Utils.showViewIfNeed(listview_car_type);
                Utils.hideViewIfNeed(layout_no_data);

                int enrollmentTemplate = enrollmentTrainPrice.getData().getEnrollmentTemplate();

                // Only templates 0 to 5 are accepted. For any other value the empty view is
                // shown in place of the list.
                if (enrollmentTemplate != 0 && enrollmentTemplate != 1 && enrollmentTemplate != 2 && enrollmentTemplate != 3
                        && enrollmentTemplate != 4 && enrollmentTemplate != 5) {
                    Utils.showViewIfNeed(layout_no_data);
                    Utils.hideViewIfNeed(listview_car_type);
                    showToast("您所处的校区暂未开通该服务或功能！");
                    return;
                }

                // A new adapter is built for every response, so switching tabs replaces the whole
                // list instead of appending to it.
                final TrainPriceGroupeAdapter trainPriceGroupeAdapter = new TrainPriceGroupeAdapter(this, enrollmentTrainPrice);
                listview_car_type.setAdapter(trainPriceGroupeAdapter);
                trainPriceGroupeAdapter.setMyClickLisener(new TrainPriceGroupeAdapter.MyClickLisener() {
                    @Override
                    public void imageClick(int position) {
                        // Positions index into the trainPrices list of the response captured here,
                        // which is the same list the adapter was built from.
                        String vodVideoId = enrollmentTrainPrice.getData().getTrainPrices().get(position).getVodVideoId();
                        // A package without a video id (null or empty) goes straight to the
                        // sign-up form. A package with a video id opens the video page, which
                        // receives only that id.
                        if (vodVideoId == null || vodVideoId.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("contractTemplateUrl", enrollmentTrainPrice.getData().getTrainPrices().get(position).getContractTemplateUrl());
                            bundle.putString("fchrTrainPriceID", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrTrainPriceID());
                            bundle.putString("FchrTrainPriceName", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrTrainPriceName());
                            bundle.putString("qr_code_type", qrCodeType);
                            bundle.putString("driving_school_id", drivingSchoolId);
                            // Forwarded under the same keys that loadExtraData reads, so the next
                            // screen can read them the same way.
                            bundle.putString("group_on_name",grouponName);
                            switchActivity(GroupStudentInformationActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("vodVideoId", vodVideoId);
                            switchActivity(VideoDetailActivity.class, bundle);
                        }
                    }

                    @Override
                    public void itemClick(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("contractTemplateUrl", enrollmentTrainPrice.getData().getTrainPrices().get(position).getContractTemplateUrl());
                        bundle.putString("fchrTrainPriceID", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrTrainPriceID());
                        bundle.putString("FchrTrainPriceName", enrollmentTrainPrice.getData().getTrainPrices().get(position).getFchrTrainPriceName());
                        bundle.putString("qr_code_type", qrCodeType);
                        bundle.putString("driving_school_id", drivingSchoolId);
                        bundle.putString("group_on_name",grouponName);
                        switchActivity(GroupStudentInformationActivity.class, bundle);
                    }
                });
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab change updates vehicleType and then re-requests prices, which initParams reads
        // when building the request. Checked ids other than the two tabs are ignored.
        switch (checkedId) {
            case R.id.car_choose_rb_car://汽车
                vehicleType = 0;
                loadData(API.GET_ENROLLMENT_TRAINPRICE,true);
                break;
            case R.id.car_choose_rb_motuo://摩托
                vehicleType = 1;
                loadData(API.GET_ENROLLMENT_TRAINPRICE, true);
                break;
        }
    }
}
