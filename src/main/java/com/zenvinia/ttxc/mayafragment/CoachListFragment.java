/*
 * Lists the coaches of one training base, named by the "id" argument, in a pull-to-refresh list
 * loaded ten per page. The field page is shared by the refresh, load-more and response paths.
 * onRefresh resets it to 1, onLoadMore raises it and initParams sends it. disposeResult then
 * either takes the server's page number or steps page back after a failure. Row buttons show a
 * coach's avatar, open the consulting screen or start an application. Applying while logged in
 * first fetches enrollment orders, and that response picks car selection or the orders screen.
 * Tapping a row opens the coach's detail page.
 */
package com.zenvinia.ttxc.mayafragment;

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
import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.adapter.CoachListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.fragment.DataLoadFragment;
import com.zenvinia.ttxc.mayactivity.CoachDetailWebViewActivity;
import com.zenvinia.ttxc.mayactivity.ConsultingServiceActivity;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultCoachRank;

import java.util.ArrayList;
import java.util.List;

import net.mikaelzero.mojito.Mojito;
import net.mikaelzero.mojito.impl.CircleIndexIndicator;
import net.mikaelzero.mojito.impl.DefaultPercentProgress;

public class CoachListFragment extends DataLoadFragment implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener {

    private WaterDropListView mLvCoach;
    private CoachListAdapter mAdapter;
    /**
     * 1-based number of the last page requested; onLoadMore and disposeResult move it.
     */
    private int page = 1;
    /**
     * Sent as trainingBaseId. It stays empty, and nothing loads, when the fragment has no
     * arguments.
     */
    private String schoolId = "";
    /**
     * Passed to CoachListAdapter; the row callbacks use their pos as an index into this list.
     */
    private List<ResultCoachRank.DataBean.ItemsBean> listData = new ArrayList<>();
    /**
     * Row of the last apply tap, read later when the enrollment-orders response arrives.
     */
    private int mCoachPos = 0;
    private AlertView mMapOptionView;
    private double latitude;
    private double longitude;
    private CircleProgressBar mCircleProgressBar;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_coach_list;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        schoolId = bundle.getString("id");
        loadData(API.POST_COACH_FETCH, true);
    }

    private void initView() {
        mLvCoach = (WaterDropListView) findViewById(R.id.list_coach);
        mAdapter = new CoachListAdapter(getActivity(), listData);
        mLvCoach.setAdapter(mAdapter);
        // Pull refresh and load-more start disabled. Only a successful coach response in
        // disposeResult switches them on.
        mLvCoach.setPullRefreshEnable(false);
        mLvCoach.setPullLoadEnable(false);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.clubs_progressbar);
        mAdapter.setMyClickLisener(new CoachListAdapter.MyClickListener() {
            @Override
            public void photoView(int pos) {
                Mojito.with(mContext).urls(listData.get(pos).getAvatar()).autoLoadTarget(false)
                .setProgressLoader(()-> new DefaultPercentProgress())
                .setIndicator(new CircleIndexIndicator()).start();
            }
            @Override
            public void applyClick(int pos) {
                // Stored because the coach's phone is needed again when the async
                // enrollment-orders response comes back.
                mCoachPos = pos;
                if (!F.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("coach_phone", listData.get(pos).getPhoneNum());
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
            }

            @Override
            public void phoneClick(int pos) {
                Bundle data = new Bundle();
                data.putString("id", listData.get(pos).getUserId()+"");
                switchActivity(ConsultingServiceActivity.class,data);
            }
        });
        mLvCoach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item positions are one ahead of listData: position 0 is ignored, and position 3
                // opens listData.get(2).
                if (position == 0) {
                    return;
                }
                Log.e("aaa", "----------");
                Bundle bundle = new Bundle();
                bundle.putString("id", listData.get(position - 1).getUserId()+"");
                switchActivity(CoachDetailWebViewActivity.class, bundle);
            }
        });

        mMapOptionView = new AlertView(null, null, "取消", null, new String[]{"使用百度地图导航", "使用高德地图导航"}, getActivity(),
                AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == -1) {
                            return;
                        }
                    }
                });
    }

    private void setListener() {
        mLvCoach.setWaterDropListViewListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn:
                if (!F.isLogin()) {
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    loadData(API.GET_ENROLLMENTORDERS, true);
                }
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            // Asks for page page with 10 items per page, plus the total page count. disposeResult
            // uses that count to decide whether load-more stays on.
            case POST_COACH_FETCH:
                param.addParam("trainingBaseId", schoolId);
                param.addParam("page", page);
                param.addParam("countPerPage", 10);
                param.addParam("retTotalPage", true);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // page is above 1 only when this answers a load-more, so the matching indicator is stopped
        // first. This happens even on failure and for the enrollment request.
        if (this.page == 1) {
            mLvCoach.stopRefresh();
        } else {
            mLvCoach.stopLoadMore();
        }
        if (result == null) {
            // A failed load-more undoes onLoadMore's increment; a failed first page leaves page at
            // 1.
            if (api == API.POST_COACH_FETCH && page > 1) {
                page--;
            }
            return;
        }
        switch (api) {
            case POST_COACH_FETCH:
                ResultCoachRank resultCoaches = fromJson(result, ResultCoachRank.class);
                if (!resultCoaches.isSuccess()) {
                    if (page > 1) {
                        page--;
                    }
                    showToast(resultCoaches.getFriendlyMessage());
                    return;
                }
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    listData.clear();
                }
                List<ResultCoachRank.DataBean.ItemsBean> temp = resultCoaches.getData().getItems();
                if (temp.size() > 0) {
                    listData.addAll(temp);
                }
                mAdapter.notifyDataSetChanged();
                // The server's page number becomes the current page. If page 2 of 3 comes back,
                // load-more stays enabled; page 3 of 3 turns it off.
                page = resultCoaches.getData().getPage();
                mLvCoach.setPullRefreshEnable(true);
                mLvCoach.setPullLoadEnable(page != resultCoaches.getData().getTotalPage());
                break;
            case GET_ENROLLMENTORDERS:
                EnrollmentOrders mEnrollmentOrders = fromJson(result, EnrollmentOrders.class);
                if (mEnrollmentOrders.getData() == null || mEnrollmentOrders.getData().getEnrollmentHistorys() == null) return;
                Bundle bundle = new Bundle();
                // This uses mCoachPos from the last apply tap. If the list was reloaded and became
                // shorter, the phone number is left out.
                if (mCoachPos < listData.size()) {
                    bundle.putString("coach_phone", listData.get(mCoachPos).getPhoneNum());
                }
                // An empty history goes to car selection, otherwise to EnrollmentOrdersActivity.
                // Both receive only the phone extra here.
                if (mEnrollmentOrders.getData().getEnrollmentHistorys().size() == 0) {
                    switchActivity(CarChooseActivity.class, bundle);
                } else {
                    switchActivity(EnrollmentOrdersActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    private void showPhoneDialog(final String phone) {
        CustomAlertDialog mCustomAlertDialog = new CustomAlertDialog(getActivity());
        mCustomAlertDialog.setLeftButton(R.string.cancel);
        mCustomAlertDialog.setRightButton(R.string.ok);
        TextView mTv = new TextView(getActivity());
        mTv.setGravity(Gravity.CENTER);
        mTv.setTextSize(16);
        mTv.setText("确认拨打" + phone + "？");
        mTv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mCustomAlertDialog.addContentView(mTv);
        mCustomAlertDialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        mCustomAlertDialog.show();
    }

    @Override
    public void onRefresh() {
        // Resetting page first makes disposeResult clear the list and stop the refresh indicator.
        page = 1;
        loadData(API.POST_COACH_FETCH, false);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request is sent. A failed request lowers it again,
        // so the next load-more asks for the same page.
        page++;
        loadData(API.POST_COACH_FETCH, false);
    }
}
