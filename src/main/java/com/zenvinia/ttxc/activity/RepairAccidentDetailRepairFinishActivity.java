/*
 * Shows the detail of a finished repair for one accident. The ids and appointment data come from
 * the launching Intent's extras, then init() binds the views, creates the adapters and starts the
 * GET_ACCIDENT_DETAIL load. initParams adds each API's request parameters. disposeResult parses
 * the reply, fills the header fields, appends our-side and opposite-side rows to the lists the two
 * expandable lists display, and shows or hides sections from flags in the reply. The parsed Data
 * is kept in a field that checkShowReason reads and that onClick passes to three follow-up
 * screens, while row taps open a per-side detail screen.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MySideDetailAdapter;
import com.zenvinia.ttxc.adapter.OtherSideDetailAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.MySidesCommit;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class RepairAccidentDetailRepairFinishActivity extends DataLoadActivity implements View.OnClickListener  {
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;
    @BindView(R.id.et_accident_num)
    TextView etAccidentNum;
    @BindView(R.id.tv_accident_time)
    TextView tvAccidentTime;
    @BindView(R.id.layout_accident_time)
    LinearLayout layoutAccidentTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.tv_settle_in_private)
    TextView tvSettleInPrivate;
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;
    @BindView(R.id.tv_price)
    EditText tvPrice;
    @BindView(R.id.layout_price)
    LinearLayout layoutPrice;
    @BindView(R.id.layout_changwai)
    LinearLayout layoutChangwai;
    @BindView(R.id.lv_we_side_info)
    MyExpandListView lvWeSideInfo;
    @BindView(R.id.lv_other_side_info)
    MyExpandListView lvOtherSideInfo;
    @BindView(R.id.layout_other_side)
    LinearLayout layoutOtherSide;
    @BindView(R.id.sv_scrollview)
    MyScrollView svScrollview;
    @BindView(R.id.tv_last_result)
    TextView tvLastResult;
    @BindView(R.id.layout_no_reconsideration)
    LinearLayout layoutNoReconsideration;
    @BindView(R.id.et_accident_appt_num)
    TextView etAccidentApptNum;
    @BindView(R.id.tv_accident_appt_time)
    TextView tvAccidentApptTime;
    @BindView(R.id.layout_accident_reason)
    RelativeLayout layoutAccidentReason;
    @BindView(R.id.layout_last_result)
    LinearLayout layoutLastResult;
    @BindView(R.id.layout_accident_detail)
    RelativeLayout layoutAccidentDetail;
    @BindView(R.id.tv_is_Outside)
    TextView tvIsOutside;
    @BindView(R.id.tv_outside_address)
    TextView tvOutsideAddress;
    @BindView(R.id.tv_outside_price)
    TextView tvOutsidePrice;
    @BindView(R.id.layout_repair_outside)
    LinearLayout layoutRepairOutside;
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;
    @BindView(R.id.tv_accident_result_time)
    TextView tvAccidentResultTime;
    @BindView(R.id.layout_accident_result_time)
    LinearLayout layoutAccidentResultTime;
    /**
     * Reply payload from the last successful detail load. It stays null until then, is read by
     * checkShowReason, and is put into the Bundle for each of the three screens opened from
     * onClick.
     */
    ResultGetAccidentDetail.Data data;

    /**
     * accidentId and repairApptId come from the extras and are 0 when the extras are missing. Both
     * are sent with the detail request, and accidentId also goes with the post-fault request and
     * to the our-side detail screen.
     */
    private int accidentId;
    private String scheduleTime;
    private String apptNum;
    private int repairApptId;


    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    //我方
    private List<MySides> mySideList = new ArrayList();
    /**
     * Sent as it stands as the mySides parameter of POST_ACCIDENT_POSTFAULT_RESULT; only
     * initMysideCommit adds to it.
     */
    private List<MySidesCommit> listCommit = new ArrayList();
    //对方
    private List<OppositeSides> oppositeSideList = new ArrayList<>();


    @Override
    protected void init() {
        ButterKnife.bind(this);
        // loadExtraData must run before initView, which shows apptNum and scheduleTime. initView
        // must run before setListener, which calls setDetailListener on the adapters initView
        // creates; in the other order setListener would dereference null adapters.
        loadExtraData();
        initView();
        setListener();
        // The detail request goes last, once the ids are read and the adapters exist for
        // disposeResult to notify.
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, both ids stay 0 and both strings stay null; the screen still runs and
        // requests detail with accidentId 0.
        if (bundle == null) {
            return;
        }
        accidentId = bundle.getInt("accidentId");
        scheduleTime = bundle.getString("scheduleTime");
        apptNum=bundle.getString("apptNum");
        repairApptId=bundle.getInt("repairApptId");

    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.accident_btn_back,
                R.id.layout_accident_detail,
                R.id.layout_accident_reason,
                R.id.layout_last_result,



        };
        for (int id : ids) {
            // findViewById returns null for an id not in the activity's view hierarchy, so every
            // id listed above must exist there or this call throws.
            findViewById(id).setOnClickListener(this);
        }
        //我方
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // The position indexes mySideList directly, so this assumes the adapter was built on
                // this same list instance.
                MySides mySides=mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides",mySides);
                bundle.putInt("accidentId",accidentId);
                switchActivity(RepairOurPartInfoDetailfinishActivity.class,bundle);
            }
        });
        //对方
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // Same index-into-list rule as the our-side listener, but only the OppositeSides
                // row is passed, without accidentId.
                OppositeSides oppositeSides=oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides",oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class,bundle);
            }
        });

    }

    /**
     * The adapters wrap mySideList and oppositeSideList by reference, so disposeResult fills those lists in place
     * and calls notifyDataSetChanged rather than building new adapters.
     */
    private void initView() {

        mySideAdapter = new MySideDetailAdapter(this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);

        // These two values come from the extras, not from the detail reply, so they are shown
        // before any request returns.
        etAccidentApptNum.setText(apptNum);
        tvAccidentApptTime.setText(scheduleTime);
        // Both sections start hidden; disposeResult sets their visibility once the detail arrives.
        layoutNoReconsideration.setVisibility(View.GONE);
        layoutRepairOutside.setVisibility(View.GONE);


    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_repair_finish;
    }

    @Override
    protected void initParams(MParam param) {
        // Each API adds its own parameters. An API without a case gets none, but param is still
        // handed to loadData.
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId",accidentId);
                param.addParam("repairApptId",repairApptId);
                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                param.addParam("accidentId",accidentId);
                // listCommit goes out with whatever it holds at request time; it has one entry per
                // our-side row only after initMysideCommit has run.
                param.addParam("mySides",listCommit);
                break;

        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null reply is dropped without any feedback, for either API.
        if (result == null) {
            return;
        }

        switch (api) {
            case GET_ACCIDENT_DETAIL:


                ResultGetAccidentDetail resultGetAccidentDetail = fromJson(result, ResultGetAccidentDetail.class);
                // On failure no view is touched and no message is shown, so the appointment fields
                // from the extras and the empty lists remain.
                if (!resultGetAccidentDetail.isSuccess()) {
                    return;
                }


                etAccidentNum.setText(resultGetAccidentDetail.getData().getAccidentNum());
                tvAccidentTime.setText(resultGetAccidentDetail.getData().getAccidentTime());
                tvAddress.setText(resultGetAccidentDetail.getData().getAccidentAddress());


                // data has to be set before checkShowReason below, which reads this field rather
                // than the local result.
                data = resultGetAccidentDetail.getData();
                // The lists are appended to, not replaced, so a second load would duplicate the
                // rows.
                if (resultGetAccidentDetail.getData().getMySides() != null && resultGetAccidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> data1 = resultGetAccidentDetail.getData().getMySides();
                    mySideList.addAll(data1);
                    mySideAdapter.notifyDataSetChanged();


                }
                // A null or empty opposite-side list leaves oppositeSideList and its adapter
                // unchanged.
                if (resultGetAccidentDetail.getData().getOppositeSides() != null) {
                    if (resultGetAccidentDetail.getData().getOppositeSides().size() > 0) {
                        List<OppositeSides> data2 = resultGetAccidentDetail.getData().getOppositeSides();
                        oppositeSideList.addAll(data2);
                        otherSideAdapter.notifyDataSetChanged();

                    }

                }
                // Appending "" turns the created value into its String form before it is
                // displayed.
                tvAccidentCreateTime.setText(resultGetAccidentDetail.getData().getCreated() + "");
                // The result-time row is shown only for a non-null, non-empty value. Otherwise it
                // is hidden, which also undoes an earlier VISIBLE.
                if (resultGetAccidentDetail.getData().getPostFaultResultTime() != null
                        && !resultGetAccidentDetail.getData().getPostFaultResultTime().isEmpty()) {

                    tvAccidentResultTime.setText(resultGetAccidentDetail.getData().getPostFaultResultTime());
                    layoutAccidentResultTime.setVisibility(View.VISIBLE);
                } else {
                    layoutAccidentResultTime.setVisibility(View.GONE);
                }
                // Any exception while reading or showing the reconsideration result is printed and
                // skipped, so the visibility updates below still run.
                try {
                    tvLastResult.setText(resultGetAccidentDetail.getData().getReconsiderationResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkShowReason();
                // A privately settled accident hides both the reason row and the last-result row.
                // Both are click targets in onClick, so those two screens cannot be opened in that
                // case.
                if (resultGetAccidentDetail.getData().isSettleInPrivate()) {
                    layoutAccidentReason.setVisibility(View.GONE);
                    layoutLastResult.setVisibility(View.GONE);
                } else {
                    layoutAccidentReason.setVisibility(View.VISIBLE);
                    layoutLastResult.setVisibility(View.VISIBLE);
                }
                // Internal repair shows 否 and hides the outside-repair block. Otherwise 是 is shown
                // and the block is filled with the repair address and the amount, the amount
                // turned into text with "".
                if(resultGetAccidentDetail.getData().isInternalRepair()){
                    tvIsOutside.setText("否");
                    layoutRepairOutside.setVisibility(View.GONE);
                }else {
                    tvIsOutside.setText("是");
                    layoutRepairOutside.setVisibility(View.VISIBLE);
                    tvOutsideAddress.setText(resultGetAccidentDetail.getData().getRepairAddress());
                    tvOutsidePrice.setText(resultGetAccidentDetail.getData().getRepairAmount()+"");
                }



                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                // Both outcomes show the friendly message; only success closes the activity with
                // finish().
                Result postRepairDetailInfo = fromJson(result, Result.class);
                if (!postRepairDetailInfo.isSuccess()) {
                    showToast(postRepairDetailInfo.getFriendlyMessage());
                    return;
                } else {
                    showToast(postRepairDetailInfo.getFriendlyMessage());
                    finish();
                }

                break;

        }
    }

    /**
     * Builds one MySidesCommit per row of mySideList, in list order, carrying only its mySideId.
     * It appends, so a second call adds each id again. Example: rows with ids 4 and 9 give
     * listCommit entries 4 and 9.
     */
    private void initMysideCommit() {
        for (int i = 0; mySideList.size() > i; i++) {
            MySidesCommit mySidesCommit = new MySidesCommit();
            mySidesCommit.setMySideId(mySideList.get(i).getMySideId());
            listCommit.add(mySidesCommit);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made per click. If no detail reply has succeeded yet, data is null and
        // goes into the bundle as null.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail:
                //事故详情
                bundle.putSerializable("Data",data);
                switchActivity(RepairAccidentDetailCommonActivity.class,bundle);
                break;
            case R.id.layout_accident_reason:
                //事故原因和复议原因
                bundle.putSerializable("Data",data);
                switchActivity(RepairReasonForReconsiderationListActivity.class,bundle);
                break;
            case R.id.layout_last_result:
                //上次复议结果
                bundle.putSerializable("Data",data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class,bundle);
                break;

        }
    }

    /**
     * Shows layoutNoReconsideration when at least one coach-confirmed duty has isApproved() false.
     * A null or empty list, or an all-approved one, hides it; for example, duties approved then
     * not approved show it. It dereferences data, so it must run only after data is set.
     */
    private void checkShowReason() {
        int needCommit = 0;
        if (data.getCoachConfirmDuties() != null) {
            if (data.getCoachConfirmDuties().size() > 0) {
                needCommit = data.getCoachConfirmDuties().size();
            }
        }
        boolean isNeedCommit = false;
        if (data.getCoachConfirmDuties() != null) {
            for (int i = 0; data.getCoachConfirmDuties().size() > i; i++) {
                // Comparing with != true matches only false. One unapproved entry is enough, and
                // later entries cannot reset the flag.
                if (data.getCoachConfirmDuties().get(i).isApproved() != true) {
                    isNeedCommit = true;
                }
            }
        }
        if (isNeedCommit) {
            layoutNoReconsideration.setVisibility(View.VISIBLE);
        } else {
            layoutNoReconsideration.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
