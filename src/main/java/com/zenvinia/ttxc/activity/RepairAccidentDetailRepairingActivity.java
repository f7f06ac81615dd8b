/*
 * Shows one accident's repair-appointment details to a repair station and lets it report the
 * repair as finished. init reads the IDs and appointment text from the intent extras, builds the
 * two list adapters over this activity's own lists, wires the click handlers, then requests the
 * accident detail. disposeResult fills the views and both lists from that response and stores
 * data, which the child screens and checkShowReason read. The in-workshop/outside toggle sets
 * isOutside, which checkinfo and initParams read to validate and build the completion request. A
 * successful completion closes the screen.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * initParams and disposeResult both switch on the same API constants this class passes to
 * loadData, so each request type is handled by matching cases in the two methods.
 */
public class RepairAccidentDetailRepairingActivity extends DataLoadActivity implements View.OnClickListener {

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
    @BindView(R.id.iv_off)
    ImageView ivOff;
    @BindView(R.id.iv_on)
    ImageView ivOn;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.layout_repair_outside)
    LinearLayout layoutRepairOutside;
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;
    @BindView(R.id.tv_accident_result_time)
    TextView tvAccidentResultTime;
    @BindView(R.id.layout_accident_result_time)
    LinearLayout layoutAccidentResultTime;

    private MySideDetailAdapter mySideAdapter;//我方适配器
    private OtherSideDetailAdapter otherSideAdapter;//对方适配器
    /**
     * Backing list handed to mySideAdapter in initView; rows are only ever added to it, so
     * notifyDataSetChanged is enough to show them.
     */
    private List<MySides> mySideList = new ArrayList<>();
    /**
     * Request payload for the postfault result; filled only by initMysideCommit, one entry per
     * my-side row.
     */
    private List<MySidesCommit> listCommit = new ArrayList<>();
    /**
     * Backing list of otherSideAdapter, indexed directly by the position its detail listener
     * reports.
     */
    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    private int accidentId;//事故Id
    private int repairApptId;//事故预约ID
    private String scheduleTime;//预约时间
    private String apptNum;//预约编号
    /**
     * Null until a detail response succeeds; forwarded to three child screens and read by
     * checkShowReason.
     */
    ResultGetAccidentDetail.Data data; //事故数据
    /**
     * Flipped by the iv_off/iv_on taps; decides whether checkinfo validates the outside fields and
     * what isInternalRepair sends.
     */
    private boolean isOutside = false; //是否修理厂外修理
    /**
     * Trimmed form text copied by checkinfo, and only when isOutside is true.
     */
    private String repairAddress;//修理地址
    private String repairAmount;//修理金额

    /**
     * Order matters: extras must be read before initView writes apptNum and scheduleTime, and
     * initView must create the adapters before setListener attaches listeners to them; the detail
     * request goes last so its response finds the adapters in place.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    /**
     * Without extras this returns early, leaving both IDs at 0 and both strings null, and those
     * values are still sent with the detail request.
     */
    private void loadExtraData() {
        Bundle extras = this.getIntent().getExtras();
        if (extras == null)
            return;
        this.accidentId = extras.getInt("accidentId");
        this.repairApptId = extras.getInt("repairApptId");
        this.scheduleTime = extras.getString("scheduleTime");
        this.apptNum = extras.getString("apptNum");
    }

    private void setListener() {
        // Every listed view must exist in the layout, because findViewById's result is used
        // without a null check.
        int[] ids = new int[]{R.id.accident_btn_back, R.id.layout_accident_detail,
                R.id.layout_accident_reason, R.id.layout_last_result, R.id.btn_repair_finish_repair
                , R.id.iv_off, R.id.iv_on};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // The position is used directly as an index into mySideList, so the adapter must be built over
        // this same list.
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                MySides info = mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", info);
                bundle.putInt("accidentId", accidentId);
                switchActivity(RepairOurPartInfoDetailfinishActivity.class, bundle);
            }
        });
        // Unlike the my-side listener, this one forwards only the row, without accidentId.
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                OppositeSides info = oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", info);
                switchActivity(RepairOtherPartInfoDetailActivity.class, bundle);
            }
        });
    }

    private void initView() {
        // The adapters are built over the same list objects that disposeResult later appends to,
        // which is how loaded rows reach the screen.
        mySideAdapter = new MySideDetailAdapter(this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);
        etAccidentApptNum.setText(apptNum);//预约编号
        tvAccidentApptTime.setText(scheduleTime);//预约时间
        // Both optional sections start hidden: the notice until checkShowReason decides, and the
        // outside-repair form until iv_off is tapped.
        layoutNoReconsideration.setVisibility(View.GONE);
        layoutRepairOutside.setVisibility(View.GONE);
    }

    @Override
    protected void initParams(MParam param) {
        // Each case adds the request body for one API, and every path, including unknown APIs,
        // ends in loadData(param).
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:    //获取事故详情
                param.addParam("accidentId", accidentId);
                param.addParam("repairApptId", repairApptId);
                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:  //维修站提交事故重审结果
                param.addParam("accidentId", accidentId);
                param.addParam("mySides", listCommit);
                break;
            case POST_ACCIDENT_REPAIRAPPT_REPAIR_COMPLETED:  //修复完成
                param.addParam("repairApptId", repairApptId);
                // isInternalRepair is the inverse of isOutside. Both keys are sent in both
                // branches, as empty strings for an in-workshop repair, so an address typed
                // earlier in the outside form is not sent once the toggle is switched back.
                param.addParam("isInternalRepair", !isOutside);
                if (isOutside){
                    param.addParam("repairAddress",repairAddress);
                    param.addParam("repairAmount",repairAmount);
                }else{
                    param.addParam("repairAddress","");
                    param.addParam("repairAmount","");
                }
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is dropped silently for every API.
        if (result == null)
            return;
        switch (api) {
            case GET_ACCIDENT_DETAIL:    //获取事故详情
                ResultGetAccidentDetail resultGetAccidentDetail = fromJson(result, ResultGetAccidentDetail.class);
                // A failed detail response leaves every view as initView set it, and no message is
                // shown.
                if (!resultGetAccidentDetail.isSuccess()) {
                    return;
                }
                //显示事故编号
                etAccidentNum.setText(resultGetAccidentDetail.getData().getAccidentNum());
                //事故时间
                tvAccidentTime.setText(resultGetAccidentDetail.getData().getAccidentTime());
                //发生地点
                tvAddress.setText(resultGetAccidentDetail.getData().getAccidentAddress());
                // data must be assigned before checkShowReason runs at the end of this case, since
                // that method reads it.
                this.data = resultGetAccidentDetail.getData();
                // Rows are appended, never cleared, so a second successful load would show
                // duplicates.
                if (resultGetAccidentDetail.getData().getMySides() != null && resultGetAccidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> l = resultGetAccidentDetail.getData().getMySides();
                    mySideList.addAll(l);
                    mySideAdapter.notifyDataSetChanged();
                }
                if (resultGetAccidentDetail.getData().getOppositeSides() != null) {
                    if (resultGetAccidentDetail.getData().getOppositeSides().size() > 0) {
                        List<OppositeSides> l = resultGetAccidentDetail.getData().getOppositeSides();
                        oppositeSideList.addAll(l);
                        otherSideAdapter.notifyDataSetChanged();
                    }
                }
                //创建时间
                tvAccidentCreateTime.setText("" + resultGetAccidentDetail.getData().getCreated());

                //事故重审结果时间
                if (resultGetAccidentDetail.getData().getPostFaultResultTime() != null && !resultGetAccidentDetail.getData().getPostFaultResultTime().isEmpty()) {
                    tvAccidentResultTime.setText(resultGetAccidentDetail.getData().getPostFaultResultTime());
                    layoutAccidentResultTime.setVisibility(View.VISIBLE);
                } else {
                    layoutAccidentResultTime.setVisibility(View.GONE);

                }

                //上次审核结果
                try {
                    tvLastResult.setText(resultGetAccidentDetail.getData().getReconsiderationResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkShowReason();
                break;
            case POST_ACCIDENT_REPAIRAPPT_REPAIR_COMPLETED:  //修复完成
                // The server's friendly message is shown on both failure and success; only success
                // closes the screen.
                Result result1 = fromJson(result, Result.class);
                if (!result1.isSuccess()) {
                    showToast(result1.getFriendlyMessage());
                    return;
                }
                showToast(result1.getFriendlyMessage());
                finish();
                break;
            // Responses for POST_ACCIDENT_POSTFAULT_RESULT land here and are ignored.
            default:
                break;
        }
    }

    /**
     * Builds one commit entry per my-side row, carrying only its mySideId, and appends to
     * listCommit without clearing it; two calls over 2 rows leave 4 entries.
     */
    private void initMysideCommit() {
        for (int i = 0; mySideList.size() > i; i++) {
            MySidesCommit myside = new MySidesCommit();
            myside.setMySideId(mySideList.get(i).getMySideId());
            listCommit.add(myside);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail: // 点击事故详情
                // These three cases forward data, which is still null if the detail request has
                // not succeeded yet.
                Bundle b1 = new Bundle();
                b1.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, b1);
                break;
            case R.id.layout_accident_reason: // 点击事故审核原因列表
                Bundle b2 = new Bundle();
                b2.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationListActivity.class, b2);
                break;
            case R.id.layout_last_result: // 点击上次审核结果
                Bundle b3 = new Bundle();
                b3.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class, b3);
                break;
            case R.id.btn_repair_finish_repair: // 点击完成修理
                checkinfo();
                break;
            case R.id.iv_off:             //修理厂外修理
                // The two images act as one switch: each tap hides the tapped image and shows the
                // other, and isOutside and the form's visibility follow it.
                ivOff.setVisibility(View.GONE);
                ivOn.setVisibility(View.VISIBLE);
                isOutside = true;
                layoutRepairOutside.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_on:              //修理厂内修理
                ivOff.setVisibility(View.VISIBLE);
                ivOn.setVisibility(View.GONE);
                isOutside = false;
                layoutRepairOutside.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 检查完成修理信息
    private void checkinfo() {
        // Only the outside-repair path is validated; an in-workshop finish is sent at once. Input
        // is trimmed first, so an address of only spaces counts as empty and shows the prompt, and
        // the address is checked before the amount.
        if (isOutside) {
            repairAddress=etAddress.getText().toString().trim();
            repairAmount=etPrice.getText().toString().trim();
            if (repairAddress==null||repairAddress.isEmpty()){
                showToast("请输入修理地点");
                return;
            }
            if (repairAmount==null||repairAmount.isEmpty()){
                showToast("请填写金额");
                return;
            }
            loadData(API.POST_ACCIDENT_REPAIRAPPT_REPAIR_COMPLETED, true);
            return;
        }
        loadData(API.POST_ACCIDENT_REPAIRAPPT_REPAIR_COMPLETED, true);
    }

    // 有未通过的确认责任时显示未复议提示
    private void checkShowReason() {
        // One unapproved duty is enough to show the notice; e.g. approvals true, false, true give
        // isShow true. A null or empty list hides it.
        boolean isShow = false;
        if (data.getCoachConfirmDuties() != null) {
            for (int i = 0; data.getCoachConfirmDuties().size() > i; i++) {
                if (!data.getCoachConfirmDuties().get(i).isApproved()) {
                    isShow = true;
                }
            }
        }

        if (isShow) {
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
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_repairing;
    }
}
