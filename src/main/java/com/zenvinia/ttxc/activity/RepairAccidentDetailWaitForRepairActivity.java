/*
 * Shows one accident's details while it waits for repair, and lets the user start the repair. init
 * reads the accident and appointment ids from the intent extras, wires the two side lists to their
 * adapters, registers click handlers, then requests the accident detail. initParams attaches the
 * ids each API needs, and disposeResult fills the header views, appends the returned own-side and
 * opposite-side entries to the lists the adapters render, and decides whether the
 * no-reconsideration row shows. The start-repair button posts the appointment id and closes the
 * screen on success, while the detail payload kept in data is what the detail rows hand on to
 * other screens.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

// 过账定责会办理完毕等待维修
public class RepairAccidentDetailWaitForRepairActivity extends DataLoadActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;
    @BindView(R.id.tv_accident_result_time)
    TextView tvAccidentResultTime;
    @BindView(R.id.layout_accident_result_time)
    LinearLayout layoutAccidentResultTime;


    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    private List<MySides> mySideList = new ArrayList<>();
    private List<MySidesCommit> listCommit = new ArrayList<>();
    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    /**
     * Both ids come from the intent extras and stay 0 when the extras or their keys are missing,
     * since Bundle.getInt defaults to 0; initParams sends them as request parameters.
     */
    private int accidentId;
    private int repairApptId;
    /**
     * Shown as-is in the appointment rows by initView; null when the extra is missing.
     */
    private String scheduleTime;
    private String apptNum;
    /**
     * Payload of the last successful detail response; null until then, read by checkShowReason and
     * passed on by the three detail rows in onClick.
     */
    ResultGetAccidentDetail.Data data;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_wait_for_repair;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        // The order matters: the extras must be read before initView shows apptNum and
        // scheduleTime, and initView must create the adapters before setListener attaches
        // listeners to them, or setListener throws a NullPointerException.
        loadExtraData();
        initView();
        setListener();
        // The detail request goes out last, once the ids and adapters it relies on exist.
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every id and text field keeps its default, so the detail request is made
        // with ids of 0.
        if (bundle == null) {
            return;
        }
        accidentId = bundle.getInt("accidentId");
        repairApptId = bundle.getInt("repairApptId");
        scheduleTime = bundle.getString("scheduleTime");
        apptNum = bundle.getString("apptNum");

    }


    private void setListener() {
        int[] ids = new int[]{
                R.id.accident_btn_back,
                R.id.layout_accident_detail,
                R.id.layout_accident_reason,
                R.id.layout_last_result,
                R.id.btn_repair_begin_repair,
        };
        // Every listed id must be in the layout, because the findViewById result is used without a
        // null check.
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // A tap on an own-side row opens its detail screen with that side and the accident id.
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {

            @Override
            public void detailPosition(int postion) {
                // The position indexes mySideList, the same list the adapter renders, so the two must
                // stay in step.
                MySides mySides = mySideList.get(postion);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", mySides);
                bundle.putInt("accidentId", accidentId);
                switchActivity(RepairOurPartInfoDetailfinishActivity.class, bundle);
            }
        });
        // Only the tapped opposite side is passed on; unlike the own-side screen, no accidentId
        // goes with it.
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {

            @Override
            public void detailPosition(int postion) {
                OppositeSides oppositeSides = oppositeSideList.get(postion);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class, bundle);
            }
        });

    }

    /**
     * The adapters hold mySideList and oppositeSideList by reference; later results are added to these same lists
     * and announced with notifyDataSetChanged, so the lists must never be reassigned.
     */
    private void initView() {
        mySideAdapter = new MySideDetailAdapter(this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);
        etAccidentApptNum.setText(apptNum);
        tvAccidentApptTime.setText(scheduleTime);
        // Hidden until checkShowReason sees the coach duties in a detail response.
        layoutNoReconsideration.setVisibility(View.GONE);
    }

    @Override
    protected void initParams(MParam param) {
        // Each API gets only the parameters it needs: the detail call sends both ids, the
        // post-fault result sends the accident id with listCommit, and starting repair sends just
        // the appointment id; any other API adds nothing, and in every case the filled param is
        // passed to loadData.
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId", accidentId);
                param.addParam("repairApptId", repairApptId);
                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                param.addParam("accidentId", accidentId);
                param.addParam("mySides", listCommit);
                break;
            case POST_ACCIDENT_REPAIRAPPT_REPAIR_START:
                param.addParam("repairApptId", repairApptId);
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null body is ignored with no message to the user.
        if (json == null) {
            return;
        }
        switch (api) {
            case GET_ACCIDENT_DETAIL:
                ResultGetAccidentDetail resultGetAccidentDetail = fromJson(json, ResultGetAccidentDetail.class);
                // An unsuccessful detail response returns silently, leaving the views and lists as
                // they were.
                if (!resultGetAccidentDetail.isSuccess()) {
                    return;
                }
                etAccidentNum.setText(resultGetAccidentDetail.getData().getAccidentNum());
                tvAccidentTime.setText(resultGetAccidentDetail.getData().getAccidentTime());
                tvAddress.setText(resultGetAccidentDetail.getData().getAccidentAddress());
                // Kept for checkShowReason and for the detail rows in onClick.
                data = resultGetAccidentDetail.getData();
                // A null or empty list leaves the adapter untouched; otherwise the entries are
                // appended to whatever mySideList already holds, and notifyDataSetChanged makes
                // the adapter redraw them.
                if (resultGetAccidentDetail.getData().getMySides() != null && resultGetAccidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> mySidesList = resultGetAccidentDetail.getData().getMySides();
                    mySideList.addAll(mySidesList);
                    mySideAdapter.notifyDataSetChanged();
                }
                if (resultGetAccidentDetail.getData().getOppositeSides() != null &&
                        resultGetAccidentDetail.getData().getOppositeSides().size() > 0
                        ) {
                    List<OppositeSides> oppositeSidesList = resultGetAccidentDetail.getData().getOppositeSides();
                    oppositeSideList.addAll(oppositeSidesList);
                    otherSideAdapter.notifyDataSetChanged();
                }
                // Appending an empty string turns the creation value into a String for setText.
                tvAccidentCreateTime.setText(resultGetAccidentDetail.getData().getCreated() + "");

                // The result-time row is shown only when the time is neither null nor empty; for
                // an empty string it is hidden.
                if (resultGetAccidentDetail.getData().getPostFaultResultTime() != null && !"".equals(resultGetAccidentDetail.getData().getPostFaultResultTime())) {
                    tvAccidentResultTime.setText(resultGetAccidentDetail.getData().getPostFaultResultTime());
                    layoutAccidentResultTime.setVisibility(View.VISIBLE);
                } else {
                    layoutAccidentResultTime.setVisibility(View.GONE);
                }
                // Any exception here is only printed, so the text keeps its previous value and
                // checkShowReason below still runs.
                try {
                    tvLastResult.setText(resultGetAccidentDetail.getData().getReconsiderationResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs only after data has been assigned above, which checkShowReason reads.
                checkShowReason();

                break;
            case POST_ACCIDENT_REPAIRAPPT_REPAIR_START:
                Result resultfinish = fromJson(json, Result.class);
                // On failure the toast shows the server's message and the screen stays open; on
                // success the message is shown and finish closes the screen.
                if (!resultfinish.isSuccess()) {
                    showToast(resultfinish.getFriendlyMessage());
                    return;
                }
                showToast(resultfinish.getFriendlyMessage());
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Builds one commit entry per side in mySideList, carrying only its id; entries are appended, so
     * repeated calls add duplicates.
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
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.btn_repair_begin_repair:
                loadData(API.POST_ACCIDENT_REPAIRAPPT_REPAIR_START, true);
                break;
            // Each of the three rows below forwards the same data object under the key "Data";
            // before a successful detail response it is still null.
            case R.id.layout_accident_detail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, bundle);
                break;
            case R.id.layout_accident_reason:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationListActivity.class, bundle1);
                break;
            case R.id.layout_last_result:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class, bundle2);
                break;
        }
    }

    /**
     * The no-reconsideration row is shown only when at least one coach duty is not approved; a
     * null or empty duty list, or all duties approved, hides it. For duties [approved, not
     * approved], the second sets isOK to false and the row becomes visible.
     */
    private void checkShowReason() {
        boolean isOK = true;
        if (data.getCoachConfirmDuties() != null) {

            data.getCoachConfirmDuties().size();

            for (int i = 0; data.getCoachConfirmDuties().size() > i; i++) {
                if (!data.getCoachConfirmDuties().get(i).isApproved()) {
                    isOK = false;
                }
            }
        }
        if (isOK) {
            layoutNoReconsideration.setVisibility(View.GONE);
        } else {
            layoutNoReconsideration.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class's onCreate runs before the views are bound.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
