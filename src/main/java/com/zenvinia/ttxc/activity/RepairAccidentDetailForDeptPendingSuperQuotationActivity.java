/*
 * Shows one accident's details for a department review step, loading them by id and linking to
 * sub-screens. The accident id comes from the intent extras, and onResume requests
 * GET_ACCIDENT_DETAIL each time the screen appears, with initParams attaching the id.
 * disposeResult then parses the JSON, writes the basic fields, refills the two list adapters and
 * sets the last result text. Finally checkShowReason decides whether layoutNoReconsideration is
 * visible. The parsed data object is kept and handed as a Serializable extra to the screens opened
 * from onClick, while a row tap in either list opens a per-side screen.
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
 * 事故详情（安备部审核页面）-待上级定标
 */
public class RepairAccidentDetailForDeptPendingSuperQuotationActivity extends DataLoadActivity implements View.OnClickListener {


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
    TextView tvLastResult;       //上次再定价结果
    /**
     * Hidden in initView and shown again only when checkShowReason finds an unapproved duty entry.
     */
    @BindView(R.id.layout_no_reconsideration)
    LinearLayout layoutNoReconsideration;

    /**
     * Stays 0 when the intent has no extras or no accidentId key; it is sent with the detail
     * request and forwarded to the quotation screen.
     */
    private int accidentId;

    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;

    /**
     * Both adapters keep references to these same list objects, so results are copied into them
     * with clear and addAll; assigning new lists here would leave the adapters showing the old
     * ones.
     */
    private List<MySides> mySideList = new ArrayList<>();
    private List<OppositeSides> oppositeSideList = new ArrayList<>();

    /**
     * The last successfully loaded detail, null until the first success; onClick puts it into
     * bundles as is, so a tap before loading finishes passes null.
     */
    ResultGetAccidentDetail.Data data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * initView must run before setListener, because setListener registers row callbacks on the
     * adapters that initView creates; loadExtraData fills accidentId first so later requests carry
     * it.
     */
    @Override
    protected void init() {
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // Without extras accidentId keeps its current value, which is 0 on first creation.
        if (extras == null) return;
        accidentId = extras.getInt("accidentId");
    }

    /**
     * findViewById returns null for an id missing from the layout, and the setOnClickListener call
     * on that null then throws.
     */
    private void setListener() {
        int[] clickListens = {R.id.accident_btn_back,R.id.layout_accident_detail,R.id.layout_accident_reason,
                R.id.layout_last_result,R.id.btn_repair_finish_quotation};
        for (int index : clickListens) {
            findViewById(index).setOnClickListener(this);
        }


        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // The position indexes mySideList, so it is only valid while the adapter shows that
                // same list.
                MySides sides = mySideList.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("mySideId", sides.getMySideId());
                bundle.putInt("accidentId", accidentId);

                switchActivity(RepairNewQuotationActivity.class, bundle);

            }
        });
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // The whole OppositeSides object travels under the key OppositeSides, so the
                // receiving screen reads it back with that key.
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


        layoutNoReconsideration.setVisibility(View.GONE);

    }

    /**
     * Only GET_ACCIDENT_DETAIL gets the accidentId parameter; any other api is passed to loadData
     * with whatever param already holds.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {

            case GET_ACCIDENT_DETAIL:  //获取事故详情
                param.addParam("accidentId", accidentId);
                break;
        }

        loadData(param);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_for_dept_pending_super_quotation;
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response body is ignored, leaving whatever the screen already shows.
        if (result == null) return;

        switch (api) {
            case GET_ACCIDENT_DETAIL: //获取事故详情
                ResultGetAccidentDetail resultGetAccidentDetail = fromJson(result, ResultGetAccidentDetail.class);
                // On a failed result nothing is updated and data keeps its earlier value.
                if (!resultGetAccidentDetail.isSuccess()) return; //数据获取失败

                //事故基本信息
                etAccidentNum.setText(resultGetAccidentDetail.getData().getAccidentNum());
                tvAccidentTime.setText(resultGetAccidentDetail.getData().getAccidentTime());
                tvAddress.setText(resultGetAccidentDetail.getData().getAccidentAddress());
                // Stored here because checkShowReason, called at the end of this case, reads data.
                data = resultGetAccidentDetail.getData();
                //我方信息列表

                if (resultGetAccidentDetail.getData().getMySides() != null && resultGetAccidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> mySides = resultGetAccidentDetail.getData().getMySides();
                    mySideList.clear();
                    mySideList.addAll(mySides);
                    mySideAdapter.notifyDataSetChanged();
                }

                //对方信息列表
                if (resultGetAccidentDetail.getData().getOppositeSides() != null) {
                    if (resultGetAccidentDetail.getData().getOppositeSides().size() > 0) {
                        List<OppositeSides> oppositeSides = resultGetAccidentDetail.getData().getOppositeSides();
                        oppositeSideList.clear();
                        oppositeSideList.addAll(oppositeSides);
                        otherSideAdapter.notifyDataSetChanged();
                        // The other-side section is only ever made visible here; nothing in this
                        // screen hides it again.
                        layoutOtherSide.setVisibility(View.VISIBLE);
                    }
                }

                //上次再定价结果
                try {
                    tvLastResult.setText(resultGetAccidentDetail.getData().getReconsiderationResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                checkShowReason();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after the user returns from any screen
        // opened here.
        loadData(API.GET_ACCIDENT_DETAIL, true);  //每次回来刷新页面数据
    }

    /**
     * A click on an id with no case below does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.accident_btn_back: //返回按钮
                onBackPressed();
                break;
                
            case R.id.layout_accident_detail:  //事故详情
                Bundle bundleAccident = new Bundle();
                bundleAccident.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, bundleAccident);
                break;
                
            case R.id.layout_accident_reason: //事故原因
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data",data);
                switchActivity(RepairReasonForReconsiderationListActivity.class,bundle);
                break;
               
            case R.id.layout_last_result: //上次再定价结果
                Bundle bundleReChange = new Bundle();
                bundleReChange.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class, bundleReChange);
                break;

                
        }
    }


    //设置是否显示事故原因(根据责任认定结果)
    //判断责任认定结果是否完成
    private void checkShowReason() {
        if (data.getCoachConfirmDuties() != null) {
            data.getCoachConfirmDuties().size();
        }

        boolean isShowReason = false;

        // Null duties and an empty list both leave isShowReason false. Example: duties approved,
        // unapproved, approved set it true at the second entry, and the third does not reset it,
        // so the layout is shown.
        for (int i = 0; data.getCoachConfirmDuties() != null && i < data.getCoachConfirmDuties().size(); i++) {
            if (!data.getCoachConfirmDuties().get(i).isApproved()){
                isShowReason = true;
            }
        }
        if (isShowReason) {
            layoutNoReconsideration.setVisibility(View.VISIBLE);
        } else {
            layoutNoReconsideration.setVisibility(View.GONE);
        }
    }


}
