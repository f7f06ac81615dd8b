/*
 * Shows one finished accident record, fetched from the server by an id passed in the intent
 * extras. init binds the views and reads the id. It then puts two list adapters over this
 * activity's own lists and attaches their row listeners before requesting GET_ACCIDENT_DETAIL.
 * disposeResult parses the JSON reply into text fields, appends both parties to the lists and
 * shows or hides sections. It keeps the parsed data object, which the click handlers pass on to
 * the related screens under the key "Data".
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.zenvinia.ttxc.model.MySidesCommit;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class RepairAccidentDetailFinishActivity extends DataLoadActivity implements View.OnClickListener {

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
    TextView tvPrice;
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
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;
    @BindView(R.id.tv_accident_result_time)
    TextView tvAccidentResultTime;
    @BindView(R.id.layout_accident_result_time)
    LinearLayout layoutAccidentResultTime;

    /**
     * Stays 0 when the intent has no extras or no "accidentId" key, and that 0 is then sent in
     * every request.
     */
    private int accidentId;
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    /**
     * Handed to the adapters in initView and only ever grown in place with addAll followed by
     * notifyDataSetChanged.
     */
    private List<MySides> mySideList = new ArrayList<>();
    /**
     * Filled only by initMysideCommit and sent as "mySides" with POST_ACCIDENT_POSTFAULT_RESULT.
     */
    private List<MySidesCommit> listCommit = new ArrayList<>();
    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    /**
     * Null until the first successful detail reply, so a panel tapped before then forwards a null
     * "Data" extra.
     */
    ResultGetAccidentDetail.Data data;

    /**
     * Order matters: loadExtraData must set the id before the request, and initView must create
     * the adapters before setListener calls setDetailListener on them.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }


    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        accidentId = extras.getInt("accidentId");
    }

    private void setListener() {
        // Every id here must exist in the layout, because findViewById returns null for a missing
        // id and the call would throw.
        int[] ids = new int[]{R.id.accident_btn_back, R.id.layout_accident_detail, R.id.layout_accident_reason, R.id.layout_last_result};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // The position indexes mySideList, which is the adapter's own backing list, so rows and items
        // stay aligned.
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                MySides sides = mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", sides);
                bundle.putInt("accidentId", accidentId);
                switchActivity(RepairOurPartInfoDetailfinishActivity.class, bundle);
            }
        });
        // Unlike the own-side handler, this one forwards only the clicked party and no accident
        // id.
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                OppositeSides sides = oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", sides);
                switchActivity(RepairOtherPartInfoDetailActivity.class, bundle);
            }
        });
    }


    private void initView() {
        mySideAdapter = new MySideDetailAdapter(this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);
        // Starts hidden and stays that way until checkShowReason runs on a successful detail
        // reply.
        layoutNoReconsideration.setVisibility(View.GONE);
    }

    /**
     * Both handled APIs send the accident id, and the post also sends listCommit; the filled param
     * is then passed to loadData.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId", accidentId);
                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                param.addParam("accidentId", accidentId);
                param.addParam("mySides", listCommit);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // A null response is ignored and leaves the screen as it is.
        if (response == null) {
            return;
        }
        switch (api) {
            case GET_ACCIDENT_DETAIL:
                ResultGetAccidentDetail accidentDetail = fromJson(response, ResultGetAccidentDetail.class);
                // A reply that is not a success is dropped without a message, so the screen keeps
                // its empty state.
                if (!accidentDetail.isSuccess()) {
                    return;
                }
                etAccidentNum.setText(accidentDetail.getData().getAccidentNum());
                tvAccidentTime.setText(accidentDetail.getData().getAccidentTime());
                tvAddress.setText(accidentDetail.getData().getAccidentAddress());
                // Concatenating with "" turns the creation value into text whatever its type, so a
                // null shows as "null".
                tvAccidentCreateTime.setText(accidentDetail.getData().getCreated() + "");
                // Must be stored before checkShowReason, which reads this field rather than the
                // local result.
                data = accidentDetail.getData();
                // Only a non-null, non-empty list is appended, so an empty reply leaves the
                // own-side list untouched.
                if (accidentDetail.getData().getMySides() != null && accidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> mySides = accidentDetail.getData().getMySides();
                    mySideList.addAll(mySides);
                    mySideAdapter.notifyDataSetChanged();
                }
                // The other-side section is made visible only when there is at least one opposite
                // party.
                if(accidentDetail.getData().getOppositeSides()!=null&&accidentDetail.getData().getOppositeSides().size()>0){
                    List<OppositeSides> oppositeSides = accidentDetail.getData().getOppositeSides();
                    oppositeSideList.addAll(oppositeSides);
                    otherSideAdapter.notifyDataSetChanged();
                    layoutOtherSide.setVisibility(View.VISIBLE);
                    // Only for user type 3, and only when opposite parties exist, layoutChangwai
                    // replaces layoutSelect.
                    if(F.mUser.getUserType()==3){
                        layoutChangwai.setVisibility(View.VISIBLE);
                        layoutSelect.setVisibility(View.GONE);
                    }
                }
                // The result-time row appears only for a non-null, non-empty string; otherwise it
                // is explicitly hidden.
                if(accidentDetail.getData().getPostFaultResultTime()!=null&&!accidentDetail.getData().getPostFaultResultTime().isEmpty()){
                    tvAccidentResultTime.setText(accidentDetail.getData().getPostFaultResultTime());
                    layoutAccidentResultTime.setVisibility(View.VISIBLE);
                }else {
                    layoutAccidentResultTime.setVisibility(View.GONE);
                }
                // Any exception while setting the reconsideration result is logged, and the rest
                // of the screen still fills.
                try{
                    tvLastResult.setText(accidentDetail.getData().getReconsiderationResult());
                }catch (Exception e){
                    e.printStackTrace();
                }
               checkShowReason();
                // Only the row's visibility depends on the flag; the price text below is set
                // either way.
                if(accidentDetail.getData().isSettleInPrivate()){
                    layoutPrice.setVisibility(View.VISIBLE);
                }else{
                    layoutPrice.setVisibility(View.GONE);

                }
                // The amount is put after the currency sign as-is, for example 250 becomes "￥250".
                tvPrice.setText("￥"+accidentDetail.getData().getSettleAmountInPrivate());
                break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                Result result = fromJson(response, Result.class);
                // A failed post shows the server's message and keeps the screen open; a successful
                // one shows it and closes the screen.
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                showToast(result.getFriendlyMessage());
                finish();
                break;
        }
    }

    /**
     * Builds one commit entry per own-side party, carrying only its id, in list order; each call
     * appends a new set to what is already in listCommit.
     */
    private void initMysideCommit() {
        for (int i = 0; mySideList.size() > i; i++) {
            MySidesCommit commit = new MySidesCommit();
            commit.setMySideId(mySideList.get(i).getMySideId());
            listCommit.add(commit);
        }
    }

    /**
     * All three panels forward the whole parsed data object under the same "Data" key, each to a
     * different screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data",data);
                switchActivity(RepairAccidentDetailCommonActivity.class,bundle);
                break;
            case R.id.layout_accident_reason:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("Data",data);
                switchActivity(RepairReasonForReconsiderationListActivity.class,bundle1);
                break;
            case R.id.layout_last_result:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Data",data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class,bundle2);
                break;
        }
    }

    /**
     * Shows the no-reconsideration panel if any coach duty confirmation is not approved; for
     * example approvals true, false, true make it visible, while a null or empty list hides it.
     */
    private void checkShowReason() {
        int size = 0;
        // A null list is treated as size 0, so the loop never runs and the panel ends hidden.
        if (data.getCoachConfirmDuties() != null) {
            size = data.getCoachConfirmDuties().size();
        }
        boolean isShow = false;
        for (int i = 0; size > i; i++) {
            if (!data.getCoachConfirmDuties().get(i).isApproved()) {
                isShow = true;
            }
        }
        if (isShow) {
            layoutNoReconsideration.setVisibility(View.VISIBLE);
        } else {
            layoutNoReconsideration.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the annotated view fields to this activity once the base class has run its own
     * creation steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(RepairAccidentDetailFinishActivity.this);
    }

    /**
     * The layout given here must contain every id that the generated binding looks up.
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_finish;
    }
}
