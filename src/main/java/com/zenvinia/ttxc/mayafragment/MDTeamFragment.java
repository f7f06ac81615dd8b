/*
 * Shows the paged list of people for one door shop, whose id and name arrive as fragment
 * arguments, and routes row taps to the detail, chat, photo and sign-up screens. initData starts
 * the first fetch, initParams fills the paging fields of that request, and disposeResult merges
 * each page into listData. The adapter reads listData directly, so every change to it is followed
 * by notifyDataSetChanged. The page counter is shared by onRefresh, onLoadMore and disposeResult:
 * refresh resets it to 1, load-more raises it, and the response replaces it. A sign-up tap either
 * opens car choice at once or first fetches enrollment orders, and that response decides the next
 * screen.
 */
package com.zenvinia.ttxc.mayafragment;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.adapter.MDTeamListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.fragment.DataLoadFragment;
import com.zenvinia.ttxc.mayactivity.ConsultingServiceActivity;
import com.zenvinia.ttxc.mayactivity.TeamDetailWebViewActivity;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultMDTeamList;

import java.util.ArrayList;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

public class MDTeamFragment extends DataLoadFragment implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {

    //第几页
    private int page = 1;
    /**
     * Door shop id from the "id" argument; it is sent as doorShopId on each list request and
     * passed on as service_md_id.
     */
    private String mId = "";
    /**
     * Shop name from the "name" argument, forwarded to the detail and sign-up screens.
     */
    private String serviceMDName = "";
    private WaterDropListView mLvCoach;
    private MDTeamListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter by reference; it is cleared only when a page-1 response
     * arrives, and later pages are appended to it.
     */
    private List<ResultMDTeamList.DataBean.ItemsBean> listData = new ArrayList<>();
    private TextView tvTitle;
    /**
     * Row index of the last sign-up tap, kept so that the enrollment-orders response can look up
     * that row's phone number.
     */
    private int mCoachPos = 0;
    private double latitude;
    private double longitude;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_md_team;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        initData();

    }


    /**
     * Reads the shop id and name; without arguments no request is made and the list stays empty.
     */
    private void initData() {
        Bundle extras = getArguments();
        if (extras == null) {
            return;
        }
        serviceMDName = extras.getString("name");
        mId = extras.getString("id");
        loadData(API.POST_FETCH_USER_LIST, true);
    }



    /**
     * Binds the list to its adapter and wires the adapter's per-row callbacks; both pull
     * directions start enabled, and disposeResult later turns load-more off on the last page.
     */
    private void initView() {
        mLvCoach = (WaterDropListView) findViewById(R.id.list_coach);
        tvTitle = (TextView) findViewById(R.id.school_shop_tv_title);
        mAdapter = new MDTeamListAdapter(getActivity(), listData);
        mLvCoach.setAdapter(mAdapter);
        mLvCoach.setPullRefreshEnable(true);
        mLvCoach.setPullLoadEnable(true);
        mAdapter.setMyClickLisener(new MDTeamListAdapter.MyClickListener() {
            @Override
            public void photoView(int isAttestation) {
                // The argument is used as an index into listData, and only that row's avatar is
                // shown in the viewer.
                Mojito.with(mContext)
                        .urls(listData.get(isAttestation).getAvatar())
                        .autoLoadTarget(false)
                        .setProgressLoader(() -> new DefaultPercentProgress())
                        .setIndicator(new CircleIndexIndicator())
                        .start();
            }

            @Override
            public void applyClick(int position) {
                mCoachPos = position;
                // Logged-out users go straight to car choice with the row's phone number;
                // logged-in users first fetch their enrollment orders, and disposeResult then
                // builds the same extras.
                if (!F.isLogin()) {
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("service_md_name", serviceMDName);
                    bundle0.putString("service_md_id", mId + "");
                    bundle0.putString("coach_phone", listData.get(mCoachPos).getPhoneNum());
                    switchActivity(CarChooseActivity.class, bundle0);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }


            }

            @Override
            public void phoneClick(int position) {
                Bundle bundle = new Bundle();
                // Only the row's user id, as a string, is handed to the consulting screen.
                bundle.putString("id", listData.get(position).getUserId() + "");
                switchActivity(ConsultingServiceActivity.class, bundle);
            }
        });
        mLvCoach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's first, non-data row, so data rows are offset by one:
                // position 3 shows listData index 2.
                if (position == 0) {
                    return;
                }
                Log.e("aaa", "----------");
                Bundle bundle = new Bundle();
                bundle.putString("id",listData.get(position - 1).getUserId()+"");
                bundle.putString("name", serviceMDName);
                switchActivity(TeamDetailWebViewActivity.class, bundle);
            }
        });
    }

    /**
     * Registers the back button and makes this fragment the list's pull-refresh and load-more
     * listener.
     */
    private void setListener() {
        for (int id : new int[]{R.id.btn_back}) {
            findViewById(id).setOnClickListener(this);
        }
        mLvCoach.setWaterDropListViewListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_base:
                loadData(API.GET_DOOR_SHOP_LIST, true);
                break;
            // Unlike applyClick, this path does not set mCoachPos, and when logged out it opens
            // car choice without extras.
            case R.id.iv_btn:
                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
                break;

        }
    }

    /**
     * Only the user-list request gets extra fields: the shop id, the current page, 20 rows per
     * page, and a flag asking for the total page count that disposeResult uses to stop load-more.
     * Every request, whatever its API, is then sent through loadData(paramBuilder).
     */
    @Override
    protected void initParams(MParam paramBuilder) {
        switch (paramBuilder.getApi()) {
            case POST_FETCH_USER_LIST:
                paramBuilder.addParam("doorShopId", mId);
                paramBuilder.addParam("page", page);
                paramBuilder.addParam("countPerPage", 20);
                paramBuilder.addParam("retTotalPage", true);
                break;
        }
        loadData(paramBuilder);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // The page counter still holds the requested page here, so page 1 ends a pull-refresh and
        // any later page ends a load-more; this runs for every API, including the orders request.
        if (page == 1) {
            mLvCoach.stopRefresh();
        } else {
            mLvCoach.stopLoadMore();
        }
        if (result == null) {
            // A failed load-more is undone: after onLoadMore moved page from 2 to 3, a null result
            // sets it back to 2, so the next pull asks for page 3 again.
            if (api == API.POST_FETCH_USER_LIST && page > 1) {
                page--;
            }
            return;
        }
        switch (api) {
            case POST_FETCH_USER_LIST:
                ResultMDTeamList resultBaseList = fromJson(result, ResultMDTeamList.class);
                if (resultBaseList.isSuccess()) {
                    // A page-1 response replaces the list, so a refresh drops the rows of earlier
                    // pages.
                    if (page == 1) {
                        listData.clear();
                    }
                    List<ResultMDTeamList.DataBean.ItemsBean> items = resultBaseList.getData().getItems();
                    if (items.size() > 0) {
                        listData.addAll(items);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The server's page number becomes the counter; with totalPage 4, a response
                    // for page 4 turns load-more off, and any other page keeps it on.
                    page = resultBaseList.getData().getPage();
                    mLvCoach.setPullRefreshEnable(true);
                    mLvCoach.setPullLoadEnable(page != resultBaseList.getData().getTotalPage());
                } else {
                    if (page > 1) {
                        page--;
                    }
                    showToast(resultBaseList.getFriendlyMessage());
                }
                break;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders enrollmentOrders = fromJson(result, EnrollmentOrders.class);
                // Without order data, no screen is opened.
                if (enrollmentOrders.getData() == null || enrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                Bundle bundle0 = new Bundle();
                bundle0.putString("service_md_name", serviceMDName);
                bundle0.putString("service_md_id", mId + "");
                // mCoachPos is only set by applyClick. If the orders request came from the iv_btn
                // path, this reads whatever row was used last, or row 0. If the list was reloaded
                // and became shorter, the phone number is left out.
                if (mCoachPos < listData.size()) {
                    bundle0.putString("coach_phone", listData.get(mCoachPos).getPhoneNum());
                }
                // No past enrollments leads to car choice; any existing enrollment opens the
                // orders list with the same extras.
                if (enrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, bundle0);
                } else {
                    switchActivity(EnrollmentOrdersActivity.class, bundle0);
                }
                break;
        }
    }

    //拨打电话弹框
    private void showPhoneDialog(final String phone) {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView tvCall = new TextView(getActivity());
        tvCall.setGravity(Gravity.CENTER);
        tvCall.setTextSize(16);
        tvCall.setText("确认拨打" + phone + "？");
        tvCall.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(tvCall);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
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
        // Restarting at page 1 makes disposeResult clear the list and end the refresh spinner.
        page = 1;
        loadData(API.POST_FETCH_USER_LIST, false);
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request is sent, and disposeResult then replaces it with
        // the page the server returns, or steps it back if the request fails.
        page++;
        loadData(API.POST_FETCH_USER_LIST, false);
    }


}
