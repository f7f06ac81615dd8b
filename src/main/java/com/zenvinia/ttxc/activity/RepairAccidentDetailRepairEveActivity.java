/*
 * Shows the details of one accident linked to a repair appointment and lets the user open related
 * screens. init first reads accidentId, repairApptId, scheduleTime and apptNum from the intent
 * extras. It then builds two adapters over lists the activity owns, wires the click handlers and
 * requests GET_ACCIDENT_DETAIL, whose parameters initParams adds. disposeResult parses the reply,
 * appends rows to both lists, keeps the reply's data in `data`, and shows or hides sections based
 * on the settlement, internal-repair and coach-confirmation flags. Taps on a row or a section open
 * another activity, passing the chosen row or `data` in a Bundle.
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

import com.zenvinia.ttxc.F;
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

public class RepairAccidentDetailRepairEveActivity extends DataLoadActivity implements View.OnClickListener {
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;

    @BindView(R.id.et_accident_num)
    TextView etAccidentNum;
    @BindView(R.id.tv_accident_time)
    TextView tvAccidentTime;
    @BindView(R.id.layout_accident_time)
    LinearLayout layoutAccidentTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;//地址
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.tv_settle_in_private)
    TextView tvSettleInPrivate;//事故双方是否私了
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
    @BindView(R.id.linear_show)
    LinearLayout linearShow;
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
     * Both adapters are created in initView, so setListener, which registers callbacks on them,
     * must run after initView.
     */
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    private List<MySides> mySideList = new ArrayList<>();
    /**
     * Holds one entry per our-side row, carrying only its mySideId; it is the mySides payload of
     * POST_ACCIDENT_POSTFAULT_RESULT.
     */
    private List<MySidesCommit> listCommit = new ArrayList<>();
    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    /**
     * accidentId and repairApptId stay 0, and scheduleTime and apptNum stay null, when the intent
     * carries no extras.
     */
    private int accidentId;
    private int repairApptId;
    private String scheduleTime;//预约时间
    private String apptNum;//预约编号
    /**
     * Null until a successful GET_ACCIDENT_DETAIL reply arrives. onClick puts it into the Bundle
     * as it is, so a tap before loading passes null.
     */
    ResultGetAccidentDetail.Data data;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_repair_eve;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        // The extras must be read first: initView shows apptNum and scheduleTime, and the detail
        // request sends accidentId and repairApptId.
        loadExtraData();
        initView();
        setListener();
        // The request starts only after the adapters and listeners exist, so the reply always
        // finds them ready.
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // With no extras the method returns early and the fields keep their defaults; the request
        // then sends accidentId 0.
        if (extras == null) return;
        accidentId = extras.getInt("accidentId");
        scheduleTime = extras.getString("scheduleTime");
        apptNum = extras.getString("apptNum");
        repairApptId = extras.getInt("repairApptId");
    }

    private void setListener() {
        // Each of these four views is routed to onClick, which switches on the view id.
        int[] clickSet = {R.id.accident_btn_back, R.id.layout_accident_detail, R.id.layout_accident_reason, R.id.layout_last_result};
        for (int id : clickSet) {
            findViewById(id).setOnClickListener(this);
        }
        // The position is used as an index into mySideList, so it stays valid only while the adapter is
        // backed by this same list instance.
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                MySides mySides = mySideList.get(position);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("MySides", mySides);
                mBundle.putInt("accidentId", accidentId);
                switchActivity(RepairOurPartInfoDetailfinishActivity.class, mBundle);
            }
        });
        // Unlike the our-side callback, this passes only the chosen row and no accidentId.
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                OppositeSides oppositeSides = oppositeSideList.get(position);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("OppositeSides", oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class, mBundle);
            }
        });

    }

    /**
     * The adapters take mySideList and oppositeSideList by reference. disposeResult later fills these same lists
     * and notifies, so they must never be reassigned.
     */
    private void initView() {

        mySideAdapter = new MySideDetailAdapter(this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);
        // Starts hidden; checkShowReason decides its visibility once the detail reply arrives.
        layoutNoReconsideration.setVisibility(View.GONE);
        etAccidentApptNum.setText(apptNum);
        tvAccidentApptTime.setText(scheduleTime);
        // A user type of 1 shows the appointment number and time block; any other value hides it.
        if (F.mUser.getUserType() == 1) {
            linearShow.setVisibility(View.VISIBLE);
        } else {
            linearShow.setVisibility(View.GONE);
        }
        // Starts hidden; disposeResult shows it only when the accident was not repaired
        // internally.
        layoutRepairOutside.setVisibility(View.GONE);
    }


    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case GET_ACCIDENT_DETAIL:
                // Both ids come from the intent extras read in loadExtraData.
                params.addParam("accidentId", accidentId);
                params.addParam("repairApptId", repairApptId);
                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                params.addParam("accidentId", accidentId);
                // The payload is listCommit, which initMysideCommit fills from mySideList.
                params.addParam("mySides", listCommit);
                break;

            default:
                break;
        }
        // Runs for every api, including the default branch, so parameters are forwarded even when
        // none were added.
        loadData(params);

    }

    @Override
    protected void disposeResult(API api, String responseBody) {
        // A null body is ignored silently: no toast, and the views keep their current state.
        if (responseBody == null) return;

        switch (api) {
            case GET_ACCIDENT_DETAIL:
                ResultGetAccidentDetail result = fromJson(responseBody, ResultGetAccidentDetail.class);
                // A failed result returns without any message, so the screen keeps its empty
                // fields.
                if (!result.isSuccess()) return;
                etAccidentNum.setText(result.getData().getAccidentNum());//事故编号
                tvAccidentTime.setText(result.getData().getAccidentTime());//事故时间
                tvAddress.setText(result.getData().getAccidentAddress());
                // Must be assigned before checkShowReason runs, because that method reads the
                // duties from data.
                data = result.getData();
                // Items are appended, so a second successful load would duplicate the rows.
                if (result.getData().getMySides() != null && result.getData().getMySides().size() > 0) {
                    List<MySides> mylist1 = result.getData().getMySides();
                    mySideList.addAll(mylist1);
                    mySideAdapter.notifyDataSetChanged();
                }
                if (result.getData().getOppositeSides() != null && result.getData().getOppositeSides().size() > 0) {
                    List<OppositeSides> oppositeSides = result.getData().getOppositeSides();
                    oppositeSideList.addAll(oppositeSides);
                    otherSideAdapter.notifyDataSetChanged();
                }

                // The empty-string concatenation turns the returned value into text for setText.
                tvAccidentCreateTime.setText(result.getData().getCreated() + "");
                // A null or empty result time hides the whole row instead of showing an empty
                // label.
                if (result.getData().getPostFaultResultTime() != null && !result.getData().getPostFaultResultTime().isEmpty()) {
                    tvAccidentResultTime.setText(result.getData().getPostFaultResultTime());
                    layoutAccidentResultTime.setVisibility(View.VISIBLE);
                } else {
                    layoutAccidentResultTime.setVisibility(View.GONE);
                }
                // An exception thrown here is only printed, so the rest of the screen is still
                // filled in.
                try {
                    tvLastResult.setText(result.getData().getReconsiderationResult());//最后结果
                } catch (Exception e) {
                    e.printStackTrace();
                }

                checkShowReason();
                // A private settlement hides both reconsideration sections; otherwise both are
                // shown.
                if (result.getData().isSettleInPrivate() == true) {
                    layoutAccidentReason.setVisibility(View.GONE);
                    layoutLastResult.setVisibility(View.GONE);
                } else {
                    layoutAccidentReason.setVisibility(View.VISIBLE);
                    layoutLastResult.setVisibility(View.VISIBLE);
                }
                // Internal repair shows "否" (no) for the outside field and hides the outside
                // details. Otherwise it shows "是" (yes) along with the repair address and amount.
                if (result.getData().isInternalRepair() == true) {
                    tvIsOutside.setText("否");
                    layoutRepairOutside.setVisibility(View.GONE);
                } else {
                    tvIsOutside.setText("是");
                    layoutRepairOutside.setVisibility(View.VISIBLE);
                    tvOutsideAddress.setText(result.getData().getRepairAddress());
                    tvOutsidePrice.setText(result.getData().getRepairAmount() + "");
                }


                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                // Both branches show the server's friendly message; only success closes the
                // screen.
                Result result1 = fromJson(responseBody, Result.class);
                if (result1.isSuccess()) {
                    showToast(result1.getFriendlyMessage());
                    finish();
                } else {
                    showToast(result1.getFriendlyMessage());
                    return;
                }
                break;
        }
    }

    /**
     * Appends to listCommit without clearing it, so a second call would send each mySideId twice.
     * For example, two rows with ids 5 and 8 produce entries 5, 8, 5, 8.
     */
    private void initMysideCommit() {
        for (int i = 0; i < mySideList.size(); i++) {
            MySidesCommit mySidesCommit = new MySidesCommit();
            mySidesCommit.setMySideId(mySideList.get(i).getMySideId());
            listCommit.add(mySidesCommit);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail://事故信息
                Bundle mBundle = new Bundle();
                // All three section taps pass the same `data` object under the key "Data".
                mBundle.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, mBundle);
                break;
            case R.id.layout_accident_reason://复议不通过理由
                Bundle mBundle1 = new Bundle();
                mBundle1.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationListActivity.class, mBundle1);
                break;
            case R.id.layout_last_result://复议结果
                Bundle mBundle2 = new Bundle();
                mBundle2.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class, mBundle2);
                break;
        }
    }

    // Shows the "no reconsideration" layout when any coach duty confirmation is not approved
    private void checkShowReason() {
        // count stays 0 when the duty list is null, so the loop is skipped and the layout is
        // hidden.
        int count = 0;
        if (data.getCoachConfirmDuties() != null) {
            count = data.getCoachConfirmDuties().size();
        }
        boolean b = false;
        // The loop does not stop early; any single unapproved entry sets b. For example, approvals
        // true, false, true give b = true, and the layout is shown.
        for (int i = 0; i < count; i++) {
            if (data.getCoachConfirmDuties().get(i).isApproved() != true) {
                b = true;
            }
        }
        if (b == true) {
            layoutNoReconsideration.setVisibility(View.VISIBLE);
        } else {
            layoutNoReconsideration.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views again after super.onCreate; init also calls ButterKnife.bind.
        ButterKnife.bind(this);
    }
}
