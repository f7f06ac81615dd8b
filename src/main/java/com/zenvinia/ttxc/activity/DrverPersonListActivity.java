/*
 * Shows the user's drivers and lets each row be score-queried, edited or deleted. Requests are
 * named by an API value: initParams adds each request's parameters and hands the MParam to
 * loadData, and disposeResult parses the reply text for the same API to update the list or show a
 * dialog. Row actions come from DriverListAdapter through queryListener, deleteListener and
 * editListener. These store the chosen driver, position or id in fields that initParams and
 * disposeResult read later, so they must be set before the matching request starts. The list is
 * requested again on every onResume.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.DriverListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ConfirmAlertDialog;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.dialog.PromptBoxListener;
import com.zenvinia.ttxc.dialog.ScoreQueryDialog;
import com.zenvinia.ttxc.model.DriverInfo;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultDriverInfo;
import com.zenvinia.ttxc.result.ResultQueryScore;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶人员
 */
public class DrverPersonListActivity extends DataLoadActivity implements View.OnClickListener, DriverListAdapter.ComponentListener {

    private ListView driverList;//驾驶人集合
    private LinearLayout layoutNoData;//无数据显示
    private List<DriverInfo> driverInfoList;//驾驶人信息列表
    private DriverListAdapter driverListAdapter;//驾驶人适配器
    /**
     * Driver picked for the score query, set by queryListener and read by initParams; it is null
     * until a row's query action has fired.
     */
    private DriverInfo driverInfo;//驾驶人对象
    private int deletePosition;//删除的时候，记录selectedPosition，用于判断修改元素集合大小
    /**
     * Score text from the last query that returned status 0, used as the ScoreQueryDialog title.
     */
    private String scoreStr;
    /**
     * Id of the driver last chosen for deletion or editing; the removal request sends this value.
     */
    private int autoDrivingLicenseId;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        layoutNoData = (LinearLayout) findViewById(R.id.layout_no_data);
        driverList = (ListView) findViewById(R.id.driver_list);
        // The adapter starts over this empty list; later results replace driverInfoList, and the
        // new reference is handed to the adapter through setDriverInfo.
        driverInfoList = new ArrayList<>();
        driverListAdapter = new DriverListAdapter(this, driverInfoList);
        driverList.setAdapter(driverListAdapter);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        int[] resIds = {R.id.btn_back, R.id.add_driver};
        for (int resId : resIds) {
            findViewById(resId).setOnClickListener(this);
        }

        // The adapter reports row taps back to queryListener, deleteListener and editListener in
        // this activity.
        driverListAdapter.setComponentListener(this);
    }

    //初始化请求参数
    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            //驾驶人列表查询
            case GET_AUTO_AUTODRVINGLICENSE_LIST:
                // The list query adds no parameters of its own.
                break;
            //查询驾驶人满分记录
            case GET_AUTO_AUTODRIVING_QUERYSCORE:
                // All five values come from driverInfo, so queryListener must have set it first or
                // these calls fail on null.
                mParam.addParam("drivingLicenseNum", driverInfo.getDrivingLicenseNum());//驾驶证代码
                mParam.addParam("drivingDocumentNum", driverInfo.getDrivingDocumentNum());//档案编号
                mParam.addParam("driverName", driverInfo.getDriverName());//驾驶人姓名
                mParam.addParam("provinceName", driverInfo.getProvinceName());//省
                mParam.addParam("provinceOrCityName", driverInfo.getProvinceOrCityName());//市
                mParam.addParam("addDrivingLicense", false);//新增或修改标示
                break;
            //删除驾驶人
            case GET_AUTO_AUTODRIVING_REMOVE:
                mParam.addParam("autoDrivingLicenseId", autoDrivingLicenseId);
                break;
        }
        // Every path reaches loadData, so an API with no case here is still sent, only without
        // extra parameters.
        loadData(mParam);
    }

    /**
     * 查询结果提示
     */
    private void initDialogView() {
        // Builds the score dialog from scoreStr; confirming only dismisses it.
        final ScoreQueryDialog scoreQueryDialog = new ScoreQueryDialog(this);
        scoreQueryDialog.setTitle(scoreStr);
        scoreQueryDialog.setPromptBoxListener(new PromptBoxListener() {
            @Override
            public void promptConfirm() {
                scoreQueryDialog.dismiss();
            }
        });
        scoreQueryDialog.show();


    }

    /**
     * 查询结果提示
     */
    private void initInfoDialogView(String msg) {
        // Puts msg in a centred 16sp TextView that fills the dialog width, the only content added
        // below the title.
        final ConfirmAlertDialog dialob = new ConfirmAlertDialog(this);
        dialob.setTitle("提示");
        dialob.setButton("确定");
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText(msg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        dialob.addContentView(textView);
        dialob.setPromptBoxListener(new PromptBoxListener() {
            @Override
            public void promptConfirm() {
                dialob.dismiss();
            }
        });
        dialob.show();


    }


    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is dropped without any message to the user.
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_AUTO_AUTODRVINGLICENSE_LIST:
                ResultDriverInfo driverInfoResult = fromJson(result, ResultDriverInfo.class);
                // On failure the server's friendly message is shown and the list and its views
                // stay as they were.
                if (!driverInfoResult.isSuccess()) {
                    showToast(driverInfoResult.getFriendlyMessage());
                    return;
                }
                //控制驾驶人无数据缺省图显示
                if (driverInfoResult.getData().getItems().size() > 0) {
                    // A non-empty result replaces the list object and shows the ListView; an empty
                    // one shows the no-data layout instead.
                    driverInfoList = driverInfoResult.getData().getItems();
                    layoutNoData.setVisibility(View.GONE);
                    driverList.setVisibility(View.VISIBLE);
                } else {
                    layoutNoData.setVisibility(View.VISIBLE);
                    driverList.setVisibility(View.GONE);
                }
                //设置数据源
                driverListAdapter.setDriverInfo(driverInfoList);
                // Redraws the ListView from the list reference just handed to the adapter.
                driverListAdapter.notifyDataSetChanged();
                break;
            case GET_AUTO_AUTODRIVING_REMOVE:
                Result result1 = fromJson(result, Result.class);
                if (!result1.isSuccess()) {
                    showToast(result1.getFriendlyMessage());
                    return;
                }
                // Removes the row at the position stored by deleteListener, updating the local
                // list without asking the server for it again.
                driverInfoList.remove(deletePosition);
                // Same empty-state toggle as after loading, since removing the last row leaves the
                // list empty.
                if (driverInfoList.size() > 0) {
                    layoutNoData.setVisibility(View.GONE);
                    driverList.setVisibility(View.VISIBLE);
                } else {
                    layoutNoData.setVisibility(View.VISIBLE);
                    driverList.setVisibility(View.GONE);
                }
                driverListAdapter.setDriverInfo(driverInfoList);
                driverListAdapter.notifyDataSetChanged();
                break;
            case GET_AUTO_AUTODRIVING_QUERYSCORE:
                ResultQueryScore resultQueryScore = fromJson(result, ResultQueryScore.class);

                if (!resultQueryScore.isSuccess()) {
                    showToast(resultQueryScore.getFriendlyMessage());
                    return;
                }

                // With status 0 the data's score becomes the title of the score dialog; any other
                // status shows the friendly message in the plain confirm dialog.
                if (resultQueryScore.getStatus() == 0){
                    scoreStr = resultQueryScore.getData().getScore();
                    initDialogView();
                }else {
                    initInfoDialogView(resultQueryScore.getFriendlyMessage());
                }
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_driver_per_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            //添加驾驶人
            case R.id.add_driver:
                // Opens the add screen with no extras; onResume requests the list again on return.
                switchActivity(AddDriverInfoActivity.class, null);
                break;
        }
    }

    @Override
    public void queryListener(int position) {
        // Stored before the request because initParams reads driverInfo to build the score query
        // parameters.
        driverInfo = driverInfoList.get(position);
        loadData(API.GET_AUTO_AUTODRIVING_QUERYSCORE, true);
    }

    /**
     * 删除驾驶人提示
     */
    private void showDialog() {
        // Asks for confirmation before deleting; only the right button sends the removal request.
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");//设置标题
        dialog.setLeftButton("取消");   // 设置左按钮
        dialog.setRightButton("确定"); // 设置右按钮
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText("您是否删除该驾驶人？");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        dialog.addContentView(textView);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onLeftClick() {
                // Cancel hides the dialog; after either button CustomAlertDialog also dismisses
                // it, so it does not stay open while the removal request runs.
                dialog.hide();

            }

            @Override
            public void onRightClick() {

                // Sends the id stored by deleteListener; disposeResult then removes the row at the
                // stored deletePosition.
                loadData(API.GET_AUTO_AUTODRIVING_REMOVE, true);

            }
        });
        dialog.show();
    }

    @Override
    public void deleteListener(int position) {
        // Both values are saved before the dialog shows, because the request and its result
        // handler run later and read them from fields.
        deletePosition = position;
        autoDrivingLicenseId = driverInfoList.get(position).getAutoDrivingLicenseId();
        showDialog();
    }

    @Override
    public void editListener(int position) {
        // The id also lands in the shared field that the removal request sends; it and the
        // driver's details go to AddDriverInfoActivity as extras.
        autoDrivingLicenseId = driverInfoList.get(position).getAutoDrivingLicenseId();
        Intent intent = new Intent(DrverPersonListActivity.this, AddDriverInfoActivity.class);
        //存储
        intent.putExtra("autoDrivingLicenseId", autoDrivingLicenseId);
        intent.putExtra("drivingLicenseNum", driverInfoList.get(position).getDrivingLicenseNum());//驾驶证代码
        intent.putExtra("drivingDocumentNum", driverInfoList.get(position).getDrivingDocumentNum());//档案编号
        intent.putExtra("driverName", driverInfoList.get(position).getDriverName());//驾驶人姓名
        intent.putExtra("provinceName", driverInfoList.get(position).getProvinceName());//省
        intent.putExtra("provinceOrCityName", driverInfoList.get(position).getProvinceOrCityName());//市
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here covers the first display and every return from the add or edit screen,
        // so the list reflects those changes.
        loadData(API.GET_AUTO_AUTODRVINGLICENSE_LIST, true);
    }
}
