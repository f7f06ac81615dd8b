/*
 * Shows one accident's details, fetched by accidentId, and lets the user set a duty value for each
 * own-side row before posting them all. init binds views, reads the id, attaches adapters and
 * listeners, then requests GET_ACCIDENT_DETAIL. initParams adds each API's parameters and
 * disposeResult handles each reply. Tapping an own-side row saves its index and requests
 * GET_OPTION_LIST, whose reply opens RepairSelectListActivity with request code 400. The chosen
 * text comes back in onActivityResult and is written into mySideList and listDuty at that index;
 * the finish button posts listDuty and closes the screen on success.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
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
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.MySidesCommit;
import com.zenvinia.ttxc.model.MysidesDuty;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.model.RepairOptionType;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.result.ResultOptionList;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class RepairAccidentDetailSuperActivity extends DataLoadActivity implements View.OnClickListener {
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
    @BindView(R.id.layout_accident_create_time)
    LinearLayout layoutAccidentCreateTime;
    @BindView(R.id.tv_accident_result_time)
    TextView tvAccidentResultTime;
    @BindView(R.id.layout_accident_result_time)
    LinearLayout layoutAccidentResultTime;
    @BindView(R.id.tv_accident_appt_time)
    TextView tvAccidentApptTime;
    @BindView(R.id.layout_accident_appt_time)
    LinearLayout layoutAccidentApptTime;
    /**
     * Read from the "accidentId" extra. It stays 0 when the extra or the whole extras bundle is
     * absent, and that 0 is still sent with the detail request.
     */
    private int accidentId;
    private List<MySides> mySideList = new ArrayList<>();
    private List<MySidesCommit> listCommit = new ArrayList<>();
    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    private int mySideId;
    /**
     * Set only by the own-side row listener; disposeResult checks it to decide whether an option
     * list reply should open the picker.
     */
    private int optionType;
    /**
     * Index of the own-side row last tapped. onActivityResult writes the selected duty back to
     * this index, so it must still match the same row when the picker returns.
     */
    private int clickPosition;
    private String duty;
    /**
     * Payload for POST_ACCIDENT_UPDATEMYSIDE: one entry per own-side row, holding its id and
     * current duty.
     */
    private List<MysidesDuty> listDuty = new ArrayList<>();

    /**
     * Detail from the last successful GET_ACCIDENT_DETAIL reply. It is null before that, is passed
     * as is to the screens opened from onClick, and is read by checkShowReason.
     */
    ResultGetAccidentDetail.Data data;

    @Override
    protected void init() {
        // Binding must come first, because initView and setListener use the bound views.
        ButterKnife.bind(this);
        // accidentId has to be set before the detail request, because initParams fills that
        // request's parameter from it.
        loadExtraData();
        initView();
        // setListener registers on the adapters created in initView, so these two calls must keep
        // this order.
        setListener();
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }



    private void loadExtraData() {
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return;
        }
        accidentId = args.getInt("accidentId");
    }

    private void setListener() {
        // Each id is looked up with findViewById, so all five must exist in the layout for the
        // loop to attach a listener to each.
        int[] viewIds = {
                R.id.accident_btn_back,
                R.id.layout_accident_detail,
                R.id.layout_accident_reason,
                R.id.layout_last_result,
                R.id.btn_repair_finish_super
        };
        for (int id : viewIds) {
            findViewById(id).setOnClickListener(this);
        }

        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                clickPosition = position;
                mySideId = mySideList.get(position).getMySideId();
                optionType = RepairOptionType.AccidentRelevantLevel;
                // The option list reply, handled in disposeResult, opens the picker; the row's
                // duty does not change until the picker returns.
                loadData(API.GET_OPTION_LIST, true);

            }
        });

        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {

                // Opposite-side rows open RepairOtherPartInfoDetailActivity with that row's object
                // instead of a picker.
                OppositeSides oppositeSides = oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class, bundle);
            }
        });
    }


    private void initView() {
        mySideAdapter = new MySideDetailAdapter(RepairAccidentDetailSuperActivity.this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);

        otherSideAdapter = new OtherSideDetailAdapter(RepairAccidentDetailSuperActivity.this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);
        // Stays hidden until checkShowReason finds an unapproved coach duty confirmation.
        layoutNoReconsideration.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 400 is the request code used when disposeResult launches RepairSelectListActivity, and
        // the "SEL" extra is taken as the new duty.
        if (resultCode == RESULT_OK && requestCode == 400) {
            Bundle bundle = data.getExtras();
            duty = bundle.getString("SEL");
            // Both lists are updated: mySideList drives what the adapter shows, and listDuty is what
            // gets posted. They share indexes only because initListDutys builds listDuty in mySideList
            // order.
            mySideList.get(clickPosition).setDuty(duty);
            listDuty.get(clickPosition).setDuty(duty);
            mySideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Only the three handled APIs get extra parameters; any other API is passed on without
        // them.
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId", accidentId);
                break;
            case GET_OPTION_LIST:
                // Options are scoped by the global driving school id and by the type set in the
                // row listener.
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("optionType", optionType);
                break;
            case POST_ACCIDENT_UPDATEMYSIDE:
                // The whole listDuty list goes out, one entry per own-side row, not just the
                // edited one.
                param.addParam("mySides", listDuty);
                break;
        }
        loadData(param);
    }

    /**
     * Builds one MysidesDuty per row of mySideList, at the same index. It appends and never clears, so
     * calling it twice would double listDuty and move it out of step with mySideList.
     */
    private void initListDutys() {
        for (int i = 0; i < mySideList.size(); i++) {
            MysidesDuty mysidesDuty = new MysidesDuty();
            // The starting duty is whatever the detail reply held, so unedited rows are posted
            // with their loaded value.
            mysidesDuty.setDuty(mySideList.get(i).getDuty());
            mysidesDuty.setMySideId(mySideList.get(i).getMySideId());
            listDuty.add(mysidesDuty);

        }
    }

    @Override
    protected void disposeResult(API api, String response) {
        if (response == null) {
            return; // do nothing
        }
        switch (api) {

            case GET_ACCIDENT_DETAIL:
                // A reply that is not successful leaves all views and lists untouched and shows no
                // message.
                ResultGetAccidentDetail result = fromJson(response, ResultGetAccidentDetail.class);
                if (!result.isSuccess()) {
                    return;
                }
                etAccidentNum.setText(result.getData().getAccidentNum());
                tvAccidentTime.setText(result.getData().getAccidentTime());
                tvAddress.setText(result.getData().getAccidentAddress());
                // Saved before checkShowReason is called, because that method reads this field.
                data = result.getData();


                // Like the opposite sides, a missing own-side list is skipped. The detail is loaded
                // once in init, so mySideList and listDuty are filled only once.
                if (result.getData().getMySides() != null && result.getData().getMySides().size() > 0) {
                    List<MySides> lists = result.getData().getMySides();
                    mySideList.addAll(lists);
                    mySideAdapter.notifyDataSetChanged();
                    // Called after the rows are added, so listDuty gets one entry per row. With a
                    // null or empty own-side list it stays empty, and the later post sends an
                    // empty list.
                    initListDutys();
                }
                if (result.getData().getOppositeSides() != null && result.getData().getOppositeSides().size() > 0) {
                    List<OppositeSides> oppositeList = result.getData().getOppositeSides();
                    oppositeSideList.addAll(oppositeList);
                    otherSideAdapter.notifyDataSetChanged();
                    layoutOtherSide.setVisibility(View.VISIBLE);
                    // This check sits inside the opposite-side branch, so when there are no
                    // opposite sides these two rows keep their layout state even for user type 3.
                    if (F.mUser.getUserType() == 3) {
                        layoutChangwai.setVisibility(View.VISIBLE);
                        layoutSelect.setVisibility(View.GONE);
                    }
                }

                // Each of the three time rows is shown only for a non-null, non-empty string;
                // otherwise it is hidden.
                if (result.getData().getScheduleTime() != null && !"".equals(result.getData().getScheduleTime())) {
                    tvAccidentApptTime.setText(result.getData().getScheduleTime());
                    layoutAccidentApptTime.setVisibility(View.VISIBLE);
                } else {
                    layoutAccidentApptTime.setVisibility(View.GONE);
                }

                if (result.getData().getPostFaultResultTime() != null && !"".equals(result.getData().getPostFaultResultTime())) {
                    tvAccidentResultTime.setText(result.getData().getPostFaultResultTime());
                    layoutAccidentResultTime.setVisibility(View.VISIBLE);
                } else {
                    layoutAccidentResultTime.setVisibility(View.GONE);
                }

                if (result.getData().getCreated() != null && !"".equals(result.getData().getCreated())) {
                    tvAccidentCreateTime.setText(result.getData().getCreated());
                    layoutAccidentCreateTime.setVisibility(View.VISIBLE);
                } else {
                    layoutAccidentCreateTime.setVisibility(View.GONE);
                }

                // A failure here is printed and skipped, so the reason check and the price rows
                // below still run.
                try {
                    tvLastResult.setText(result.getData().getReconsiderationResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkShowReason();

                if (result.getData().isSettleInPrivate()) {
                    layoutPrice.setVisibility(View.VISIBLE);
                } else {
                    layoutPrice.setVisibility(View.GONE);
                }
                // Set in both branches, so a hidden price row still holds the amount with the "￥"
                // prefix.
                tvPrice.setText("￥" + result.getData().getSettleAmountInPrivate());

                break;


            case GET_OPTION_LIST:
                ResultOptionList resultOptionList = fromJson(response, ResultOptionList.class);
                if (!resultOptionList.isSuccess()) {
                    return;
                }
                List<ResultOptionList.Data.Option> items = resultOptionList.getData().getItems();
                if (optionType == RepairOptionType.AccidentRelevantLevel) {
                    // With no options nothing opens, and the tapped row keeps its duty.
                    if (items.size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            String content = items.get(i).getOptionText();
                            list.add(content);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("TITLE", "");
                        // The cast holds because list was created as an ArrayList.
                        bundle.putStringArrayList("STRINGS", (ArrayList<String>) list);
                        // Request code 400 is the value onActivityResult matches on.
                        switchActivityForResult(RepairSelectListActivity.class, 400, bundle);

                    }
                }
                break;
            case POST_ACCIDENT_UPDATEMYSIDE:
                Result result1 = fromJson(response, Result.class);
                if (!result1.isSuccess()) {
                    // On failure the message is shown and the screen stays open, so the user can
                    // tap finish again.
                    showToast(result1.getFriendlyMessage());
                    return;
                }
                showToast(result1.getFriendlyMessage());
                // On success the screen closes after the toast.
                finish();
                break;
        }
    }

    /**
     * Builds listCommit in mySideList order and, like initListDutys, only appends.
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
            case R.id.btn_repair_finish_super:
                // Posts whatever listDuty holds at this moment, including rows that were never
                // edited.
                loadData(API.POST_ACCIDENT_UPDATEMYSIDE, true);
                break;
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_last_result:

                Bundle bundle2 = new Bundle();
                // Before the detail reply succeeds, data is null, and that null is what gets
                // passed here and in the two cases below.
                bundle2.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class, bundle2);

                break;

            case R.id.layout_accident_detail:

                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, bundle);

                break;

            case R.id.layout_accident_reason:

                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("Data", data);

                switchActivity(RepairReasonForReconsiderationListActivity.class, bundle3);

                break;

        }
    }



    // Shows the "no reconsideration" row when any coach duty confirmation is not approved.
    private void checkShowReason() {
        // The size read here is never used. The loop below skips a null list, leaving the row
        // hidden.
        if (data.getCoachConfirmDuties() != null) {
            int dutyCount = data.getCoachConfirmDuties().size();
        }
        boolean haveNoApprove = false;
        for (int i = 0; data.getCoachConfirmDuties() != null && i < data.getCoachConfirmDuties().size(); i++) {
            if (!data.getCoachConfirmDuties().get(i).isApproved()) {
                // One unapproved entry is enough. The loop still scans the rest, but the flag
                // cannot turn back to false.
                haveNoApprove = true;
            }
        }
        if (haveNoApprove) {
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
        // Layout resource that holds every id bound above and looked up in setListener.
        return R.layout.activity_accident_detail_super;
    }
}
