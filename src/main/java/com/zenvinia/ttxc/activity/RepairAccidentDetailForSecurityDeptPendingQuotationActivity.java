/*
 * Shows one accident's detail for quotation: the accident id arrives in the launching intent, init
 * sends a GET_ACCIDENT_DETAIL request, and disposeResult fills the header fields, the two side
 * lists and several visibility toggles from the response. The response's Data object is kept and
 * handed, as a Serializable extra named "Data", to the screens opened from the three clickable
 * rows. Own-side and opposite-side rows open per-side detail screens through adapter callbacks
 * that index the same lists the adapters display. init must read the extras and build the adapters
 * before listeners are attached and before the request is sent.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.zenvinia.ttxc.model.CoachConfirmDuty;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修店：事故详情待报价
 */
public class RepairAccidentDetailForSecurityDeptPendingQuotationActivity extends DataLoadActivity implements View.OnClickListener {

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
    @BindView(R.id.layout_accident_detail)
    RelativeLayout layoutAccidentDetail;
    @BindView(R.id.layout_accident_reason)
    RelativeLayout layoutAccidentReason;
    @BindView(R.id.tv_last_result)
    TextView tvLastResult;
    @BindView(R.id.layout_last_result)
    LinearLayout layoutLastResult;
    @BindView(R.id.layout_no_reconsideration)
    LinearLayout layoutNoReconsideration;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.sv_scrollview)
    MyScrollView svScrollview;
    @BindView(R.id.linear_show)
    LinearLayout linearShow;
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;

    /**
     * Created in initView; setListener calls methods on both, so initView has to run first.
     */
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;

    /**
     * These lists are handed to the adapters by reference; disposeResult appends to them and
     * notifies rather than creating new adapters.
     */
    private List<MySides> mySideList = new ArrayList<>();
    private List<OppositeSides> oppositeSideList = new ArrayList<>();

    /**
     * Stays 0 when the intent carries no extras or no "accidentId" key, and that 0 is then sent as
     * the request parameter.
     */
    private int accidentId;
    /**
     * Set only after a successful detail response; until then the click handlers put null under
     * "Data", and checkShowReason must not run.
     */
    ResultGetAccidentDetail.Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_for_repair_dept_pending_quotation;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);

        // Order matters: accidentId must be read before loadData builds its parameters, and the
        // adapters from initView must exist before setListener registers their callbacks.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    private void loadExtraData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            return;
        }
        accidentId = bundle.getInt("accidentId");
    }

    private void setListener() {
        findViewById(R.id.accident_btn_back).setOnClickListener(this);
        findViewById(R.id.layout_accident_detail).setOnClickListener(this);
        findViewById(R.id.layout_accident_reason).setOnClickListener(this);
        findViewById(R.id.layout_last_result).setOnClickListener(this);

        // The position indexes mySideList, which is the adapter's backing list, so row positions and
        // list indexes match.
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                MySides mySides = mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides",mySides);
                bundle.putInt("accidentId",accidentId);
                switchActivity(RepairOurPartInfoDetailActivity.class,bundle);
            }
        });

        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // Unlike the own-side callback, only the side object is forwarded; the accident id
                // is not put in this bundle.
                OppositeSides oppositeSides = oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides",oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class,bundle);
            }
        });
    }

    /**
     * Both adapters share mySideList and oppositeSideList by reference; the result handler fills those lists and
     * then only has to notify.
     */
    private void initView() {

        mySideAdapter = new MySideDetailAdapter(this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);

        // Starts hidden and is shown only when checkShowReason finds an unapproved coach duty in
        // the loaded detail.
        layoutNoReconsideration.setVisibility(View.GONE);

        // Only user type 1 sees linear_show; every other type has it removed from the layout.
        if (F.mUser.getUserType() == 1) {
            linearShow.setVisibility(View.VISIBLE);
        } else {
            linearShow.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initParams(MParam param) {
        // Both handled APIs need just the accident id; any other API keeps its parameters
        // unchanged and is still passed on to loadData below.
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId", accidentId);
                break;
            case POST_ACCIDENT_QUOTATION_FINISH:
                param.addParam("accidentId", accidentId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {

        // A null response is ignored, leaving the screen as it was before the request.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_ACCIDENT_DETAIL:
                ResultGetAccidentDetail getAccidentDetail = fromJson(result, ResultGetAccidentDetail.class);
                // An unsuccessful result returns before data is stored, so data stays null and no
                // list or visibility changes.
                if (!getAccidentDetail.isSuccess()) {
                    return;
                }
                etAccidentNum.setText(getAccidentDetail.getData().getAccidentNum());
                tvAccidentTime.setText(getAccidentDetail.getData().getAccidentTime());
                tvAddress.setText(getAccidentDetail.getData().getAccidentAddress());
                // String concatenation turns the created value into text, and an object value that
                // is null shows as the word "null".
                tvAccidentCreateTime.setText(getAccidentDetail.getData().getCreated()+"");
                data = getAccidentDetail.getData();
                // Like the opposite sides, a missing own-side list is skipped.
                if (getAccidentDetail.getData().getMySides() != null && getAccidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> mySides = getAccidentDetail.getData().getMySides();
                    mySideList.addAll(mySides);
                    mySideAdapter.notifyDataSetChanged();
                }

                if (getAccidentDetail.getData().getOppositeSides() != null && getAccidentDetail.getData().getOppositeSides().size() > 0) {
                    List<OppositeSides> oppositeSides = getAccidentDetail.getData().getOppositeSides();
                    oppositeSideList.addAll(oppositeSides);
                    otherSideAdapter.notifyDataSetChanged();
                    // The opposite-side block is only ever made visible here, never hidden, so
                    // without opposite sides it keeps whatever visibility the layout gives it.
                    layoutOtherSide.setVisibility(View.VISIBLE);
                }

                // The price entry appears only when the accident is settled in private; otherwise
                // it takes no space.
                if (getAccidentDetail.getData().isSettleInPrivate()) {
                    layoutPrice.setVisibility(View.VISIBLE);
                } else {
                    layoutPrice.setVisibility(View.GONE);
                }

                // Any exception while setting the reconsideration result is printed and swallowed,
                // so checkShowReason below still runs.
                try {
                    tvLastResult.setText(getAccidentDetail.getData().getReconsiderationResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Must come after data is assigned above, because checkShowReason reads data.
                checkShowReason();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Each row forwards the whole stored detail under "Data"; only the target screen depends
        // on which row was tapped.
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail:
                Bundle data1 = new Bundle();
                data1.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, data1);
                break;
            case R.id.layout_accident_reason:
                Bundle data2 = new Bundle();
                data2.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationListActivity.class, data2);
                break;
            case R.id.layout_last_result:
                Bundle data3 = new Bundle();
                data3.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class, data3);
                break;

        }
    }

    /**
     * Shows the no-reconsideration notice when at least one coach duty is not approved. Example:
     * duties [approved, not approved] give number 2, the second entry sets hasUnapproved, and the
     * layout becomes VISIBLE; a null or empty list gives number 0, the loop never runs, and the
     * layout is GONE.
     */
    private void checkShowReason() {
        int number = 0;
        boolean hasUnapproved = false;
        if (data.getCoachConfirmDuties() != null) {
            number = data.getCoachConfirmDuties().size();
        }
        for (int i = 0; number > i; i++) {
            CoachConfirmDuty coachConfirmDuty = data.getCoachConfirmDuties().get(i);
            if (!coachConfirmDuty.isApproved()) {
                hasUnapproved = true;
            }
        }
        if (hasUnapproved) {
            layoutNoReconsideration.setVisibility(View.VISIBLE);
        } else {
            layoutNoReconsideration.setVisibility(View.GONE);
        }
    }
}
