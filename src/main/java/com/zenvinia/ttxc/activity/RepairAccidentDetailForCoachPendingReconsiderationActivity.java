/*
 * Shows one accident's details for the reconsideration-pending case. The accident ID from the
 * launching intent is sent with a GET_ACCIDENT_DETAIL request, and a successful response fills the
 * header text and appends the own and opposite sides to the lists behind the two adapters. The
 * parsed detail is kept in data and forwarded by the detail and reason clicks. Tapping a row in
 * either list opens a detail screen for that row. This screen sends no result back and has no
 * last-result link. It also leaves the price and no-reconsideration sections untouched.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class RepairAccidentDetailForCoachPendingReconsiderationActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * Defaults to 0 when the intent carries no extras; it is the only parameter the detail request
     * sends.
     */
    private int accidentId;
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    private List<MySides> mySideList = new ArrayList<>();

    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    /**
     * Assigned only after a successful detail response, so clicks before then pass null under the
     * key Data.
     */
    ResultGetAccidentDetail.Data data;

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

    @BindView(R.id.linear_show)
    LinearLayout linearShow;

    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_for_coach_pending_reconsideration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        loadExtraData();
        // initView creates the adapters that setListener registers callbacks on, so this order
        // must hold. The request comes last, so its rows land in lists that already have adapters.
        initView();
        setListener();
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        accidentId = bundle.getInt("accidentId");
    }

    private void setListener() {
        // Each ID has to exist in this layout, or findViewById returns null and setOnClickListener
        // throws.
        int[] ids = {R.id.accident_btn_back, R.id.layout_accident_detail, R.id.layout_accident_reason};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // Positions index mySideList directly, so the adapter must stay backed by that
                // list. Only the row is passed on; no accident ID goes with it here.
                MySides mySides = mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", mySides);

                switchActivity(RepairOurPartInfoDetailActivity.class, bundle);
            }
        });

        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {   // 点击查看详情
            @Override
            public void detailPosition(int position) {
                OppositeSides oppositeSides = oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class, bundle);
            }
        });

    }

    private void initView() {
        mySideAdapter = new MySideDetailAdapter(this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);

        // linearShow is visible only when F.mUser reports user type 1, and hidden otherwise.
        if (F.mUser.getUserType() == 1) {
            linearShow.setVisibility(View.VISIBLE);

        } else {
            linearShow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Only the detail request gets accidentId; any other API reaches loadData with its
        // parameters as given.
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL: {
                param.addParam("accidentId", accidentId);
            }
            break;

        }
        loadData(param);
    }


    @Override
    protected void disposeResult(API api, String response) {
        // A null response is dropped without any feedback.
        if (response == null) {
            return;
        }

        switch (api) {
            case GET_ACCIDENT_DETAIL: {    // 获取详情
                ResultGetAccidentDetail r = fromJson(response, ResultGetAccidentDetail.class);
                // A failed result leaves the screen exactly as it was.
                if (!r.isSuccess()) return;
                etAccidentNum.setText(r.getData().getAccidentNum());
                tvAccidentTime.setText(r.getData().getAccidentTime());
                tvAddress.setText(r.getData().getAccidentAddress());
                // Concatenation turns whatever getCreated returns into a String for setText.
                tvAccidentCreateTime.setText(r.getData().getCreated()+"");
                data = r.getData();
                // Rows are appended, not replaced, so a repeated successful response adds the same
                // sides again. Null or empty lists change nothing.
                if (r.getData().getMySides() != null && r.getData().getMySides().size() > 0) {
                    List<MySides> moreList = r.getData().getMySides();
                    mySideList.addAll(moreList);
                    mySideAdapter.notifyDataSetChanged();
                }
                // The other-side section is made visible only here, and only when at least one
                // opposite side is returned.
                if (r.getData().getOppositeSides() == null) {

                } else {
                    if (r.getData().getOppositeSides().size() > 0) {
                        List<OppositeSides> moreList = r.getData().getOppositeSides();
                        oppositeSideList.addAll(moreList);
                        otherSideAdapter.notifyDataSetChanged();
                        layoutOtherSide.setVisibility(View.VISIBLE);
                    }
                }

            }
            break;

        }
    }


    @Override
    public void onClick(View v) {
        // Both detail views forward the whole parsed detail under the key Data; the back view just
        // delegates to onBackPressed.
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, bundle);
                break;
            case R.id.layout_accident_reason:
                bundle = new Bundle();
                bundle.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationListActivity.class, bundle);
                break;


        }
    }

}
