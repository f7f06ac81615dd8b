/*
 * Shows a driving school's coaches in a paged pull-to-refresh list. POST_COACH_FETCH asks for 20
 * coaches a page, either for the whole driving school or for one training base; page, isAll and
 * schoolId are fields that listeners change and initParams reads when it builds the request.
 * disposeResult merges each page into listData, the same list the adapter shows, and turns
 * load-more off on the last page. Tapping the base chooser fetches GET_DOOR_SHOP_LIST and shows
 * the bases with an "all bases" entry first; picking one restarts at page 1. The apply button
 * remembers the coach's position and checks login, then the GET_ENROLLMENTORDERS reply leads to
 * car choice or to the orders screen.
 */
package com.zenvinia.ttxc.mayactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.adapter.CoachListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultCoachRank;
import com.zenvinia.ttxc.result.ResultDoorShopList;
import com.zenvinia.ttxc.view.ChoiceBoxView;

import java.util.ArrayList;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

/**
 * 教练列表:约练教练
 */
public class CoachListActivity extends DataLoadActivity implements View.OnClickListener,WaterDropListView.IWaterDropListViewListener{
    private WaterDropListView                    mLvCoach;
    private CoachListAdapter                     mAdapter;
    /**
     * One-based number of the page last requested or received. It starts at 1 and is set to the
     * server's page after each successful fetch.
     */
    private int                                  page    = 1;
    /**
     * Training base id sent as trainingBaseId. It is only read while isAll is false.
     */
    private String                               schoolId="";
    /**
     * The adapter holds this same list, so clearing or appending here followed by
     * notifyDataSetChanged updates the rows.
     */
    private List<ResultCoachRank.DataBean.ItemsBean> listData       = new ArrayList<>();
    private TextView             tvChooseBase;
    private ChoiceBoxView        ChoiceDriverBase;
    private List<ResultDoorShopList.DataBean.ItemsBean> lsBaseData = new ArrayList<>();
    private ResultDoorShopList.DataBean.ItemsBean driverBase;
    private ResultDoorShopList                    resultDoorShopList;
    /**
     * When true the fetch filters by the driving school; when false it filters by the base in
     * schoolId.
     */
    private boolean              isAll      = true;              //默认查询全部教练
    private AlertView            mMapOptionView;
    private double               latitude;
    private double               longitude;
    /**
     * Row index of the coach whose apply button was tapped last. The GET_ENROLLMENTORDERS reply
     * reads it to find the phone number.
     */
    private int                  mCoachPos  = 0;

    @Override
    protected void init() {
        initView();
        setListener();
        initData();
    }

    private void initData() {
        loadData(API.POST_COACH_FETCH, true);
    }

    private void initView() {
        mLvCoach = (WaterDropListView) findViewById(R.id.list_coach);
        tvChooseBase = (TextView) findViewById(R.id.tv_choose_base);

        // The adapter gets listData itself, so the list must never be replaced by a new one, only
        // changed in place.
        mAdapter = new CoachListAdapter(this, listData);
        mLvCoach.setAdapter(mAdapter);

        // Both gestures are enabled at the start. disposeResult turns load-more off once the last
        // page has arrived.
        mLvCoach.setPullRefreshEnable(true);
        mLvCoach.setPullLoadEnable(true);


        //设置列表监听
        mAdapter.setMyClickLisener(new CoachListAdapter.MyClickListener() {
            @Override
            public void photoView(int position) {
                // Opens a full-screen preview of the tapped row's avatar.
                Mojito.with(CoachListActivity.this)
                      .urls(listData.get(position).getAvatar())
                      .autoLoadTarget(false)
                      .setProgressLoader(() -> new DefaultPercentProgress())
                      .setIndicator(new CircleIndexIndicator())
                      .start();
            }

            @Override
            public void applyClick(int position) {
                // Saved before the request because the enrollment reply arrives later and has no
                // position of its own.
                mCoachPos = position;
                if (!F.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("coach_phone", listData.get(mCoachPos).getPhoneNum());
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
            }

            @Override
            public void phoneClick(int position) {
                Bundle bundle = new Bundle();
                // Appending an empty string turns the numeric user id into text. For example 42
                // becomes "42".
                bundle.putString("id", listData.get(position).getUserId() + "");
                switchActivity(ConsultingServiceActivity.class, bundle);

            }
        });
        //设置item监听
        mLvCoach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are one ahead of listData. The row at position 0 is ignored, and
                // position i maps to index i - 1, so position 3 opens the coach at index 2.
                if (i == 0) {
                    return;
                }
                Log.e("aaa", "----------");
                Bundle bundle = new Bundle();
                bundle.putString("id", listData.get(i - 1).getUserId() + "");
                switchActivity(CoachDetailWebViewActivity.class, bundle);
            }
        });

        //选择地图
        mMapOptionView = new AlertView(null, null, "取消", null,
                                       new String[]{"使用百度地图导航", "使用高德地图导航"},
                                       this, AlertView.Style.ActionSheet,
                                       new OnItemClickListener() {
                                           @Override
                                           public void onItemClick(Object o, int position) {
                                               if (position == -1) {
                                                   return;
                                               }
                                           }
                                       });

        ChoiceDriverBase = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object obj) {
                // The picked item comes from lsBaseData, filled in disposeResult. The first entry
                // there is the added "all bases" item.
                driverBase = (ResultDoorShopList.DataBean.ItemsBean) obj;
                tvChooseBase.setText(driverBase.getName());
                int name = driverBase.getId();
                // An id of 0 selects all coaches of the driving school. Any other id selects that
                // base: for example id 15 sets isAll to false and schoolId to "15", which
                // initParams sends as trainingBaseId.
                if (name == 0) {
                    isAll = true;
                    schoolId = "1";
                } else {
                    isAll = false;
                    schoolId =   name + "";
                }
                // Restarting at page 1 makes the reply clear listData before adding, so coaches
                // from the earlier filter are not kept.
                page = 1;
                loadData(API.POST_COACH_FETCH, true);


            }
        });

    }

    private void setListener() {
        int[] ids = {R.id.btn_back, R.id.ll_choose_base};
        // Only the back button and the base chooser are registered here. The list rows use their
        // own listeners from initView.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Pull-to-refresh and load-more gestures call onRefresh and onLoadMore on this activity.
        mLvCoach.setWaterDropListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_btn:

                // 判断是否登录
                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
                break;
            case R.id.ll_choose_base:
                loadData(API.GET_DOOR_SHOP_LIST, true);
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case POST_COACH_FETCH:
                // Exactly one filter is sent: the driving school when isAll is true, the training
                // base otherwise.
                if (isAll) {
                    param.addParam("drivingSchoolId", F.drivingSchoolId);
                } else {
                    param.addParam("trainingBaseId",schoolId);
                }
                param.addParam("page", page);
                // The page size is fixed at 20. Asking for the total page count lets disposeResult
                // detect the last page.
                param.addParam("countPerPage", 20);
                param.addParam("retTotalPage", true);//默认返回总页数
                break;
            case GET_DOOR_SHOP_LIST:
                param.addParam("modelType", 2);
                // The driving school id is sent as an int, together with the current coordinates
                // from F.
                param.addParam("schoolID", (int) F.drivingSchoolId);
                param.addParam("longitude", F.longitude);
                param.addParam("latitude", F.latitude);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // Stops whichever loading indicator matches the current page: refresh for page 1,
        // load-more for later pages. This runs for every API, including the door-shop and
        // enrollment replies.
        if (page == 1) {
            mLvCoach.stopRefresh();
        } else {
            mLvCoach.stopLoadMore();
        }

        if (result == null) {
            // A failed fetch after onLoadMore lowers page again, so the next load-more asks for
            // the same page. For example page 2 raised to 3 by onLoadMore goes back to 2.
            if (api == API.POST_COACH_FETCH && page > 1) {
                page--;
            }
            return;
        }
        switch (api) {
            case POST_COACH_FETCH:
                ResultCoachRank resultCoachRank = fromJson(result, ResultCoachRank.class);
                if (!resultCoachRank.isSuccess()) {
                    // An unsuccessful reply for a later page is undone the same way, and page 1 is
                    // never lowered below 1.
                    if (page > 1) {
                        page--;
                    }
                    showToast(resultCoachRank.getFriendlyMessage());
                    return;
                }
                // Only page 1 replaces the list; later pages are appended to the rows already
                // shown.
                if (page == 1) { //下拉刷新,清空数据源
                    listData.clear();
                }
                List<ResultCoachRank.DataBean.ItemsBean> listItem = resultCoachRank.getData().getItems();
                if (listItem.size() > 0) {
                    listData.addAll(listItem);
                }

                mAdapter.notifyDataSetChanged();

                page = resultCoachRank.getData().getPage();
                mLvCoach.setPullRefreshEnable(true);
                // Load-more turns off when the server's page equals its total, for example page 3
                // of 3, and stays on otherwise.
                mLvCoach.setPullLoadEnable(page == resultCoachRank.getData().getTotalPage() ? false : true);
                break;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                Bundle bundle = new Bundle();
                // Relies on mCoachPos set by applyClick, so the phone belongs to the coach whose
                // apply button was tapped. If the list was reloaded and became shorter, the phone
                // number is left out.
                if (mCoachPos < listData.size()) {
                    bundle.putString("coach_phone", listData.get(mCoachPos).getPhoneNum());
                }
                // An empty enrollment history leads to car choice; any earlier enrollment opens
                // the orders screen. Both get the same bundle.
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }
                break;
            case GET_DOOR_SHOP_LIST:
                resultDoorShopList = fromJson(result, ResultDoorShopList.class);
                if (!resultDoorShopList.isSuccess()) {
                    showToast(resultDoorShopList.getFriendlyMessage());
                    return;
                } else {
                    boolean noItems = resultDoorShopList.getData() == null || resultDoorShopList.getData()
                                                                                .getItems() == null;
                    // The toast only reports an empty result. The chooser below still opens, then
                    // with only the "all bases" entry.
                    if (noItems || resultDoorShopList.getData()
                                                                                                                         .getItems()
                                                                                                                         .size() == 0) {
                        showToast("暂无数据");
                    }
                    // The list is rebuilt on every reply, so opening the chooser again does not
                    // repeat bases.
                    lsBaseData.clear();
                    if (!noItems) {
                        lsBaseData.addAll(resultDoorShopList.getData().getItems());
                    }

                    ResultDoorShopList.DataBean.ItemsBean itemsBean1 =
                            new ResultDoorShopList.DataBean.ItemsBean();
                    itemsBean1.setName("全部基地");
                    // Inserted at index 0 so the "all bases" choice is always first in the
                    // chooser.
                    lsBaseData.add(0,itemsBean1);
                    ChoiceDriverBase.setDrivingSchools((ArrayList) lsBaseData);
                    ChoiceDriverBase.show();
                }
                break;
            default:
                break;
        }
    }

    private void showPhoneDialog(final String phone) {
        //弹出框
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText("确认拨打" + phone + "？");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        dialog.addContentView(tv);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts from page 1, so its reply clears the list before filling it.
        page = 1;
        loadData(API.POST_COACH_FETCH,false);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request. The reply then sets page again from the server value,
        // or a failed request lowers it again.
        page++;
        loadData(API.POST_COACH_FETCH,false);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_coach_list_all;
    }
}
