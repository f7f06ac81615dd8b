/*
 * Shows one accident's details: it reads an accident id from the launching intent, requests the
 * accident detail with that id, and fills the text views and two lists from the parsed response.
 * Both list adapters wrap this activity's own lists, so adding rows and notifying the adapter is
 * how the response reaches the screen. Tapping a list row opens a detail screen for that party,
 * and tapping the detail layout forwards the whole parsed record. init must run its steps in
 * order: binding, extras, adapters, listeners, then the request.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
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
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class RepairAccidentDetailForDeptActivity extends DataLoadActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;

    /**
     * Last successfully parsed detail record; it stays null until then, and onClick passes it on
     * as it is.
     */
    ResultGetAccidentDetail.Data data;

    private MySideDetailAdapter mySideAdapter;
    /**
     * Backing list for mySideAdapter; the same object is handed to the adapter in initView, so it
     * is changed in place and never replaced.
     */
    private List<MySides> mySideList = new ArrayList<>();
    private OtherSideDetailAdapter otherSideAdapter;
    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    /**
     * Read from the intent extras; it stays 0 when there are no extras and is still sent with the
     * request.
     */
    private int accidentId;

    @Override
    protected void init() {
        // Binding comes first because initView and setListener dereference the bound views.
        ButterKnife.bind(this);
        // Read before the request starts, so accidentId already holds the intent's value when
        // initParams adds it.
        loadExtraData();
        // Adapters are created before setListener, which registers callbacks on them and would
        // fail on null adapters.
        initView();
        setListener();

        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        // getInt yields 0 when the key is absent.
        accidentId = bundle.getInt("accidentId");
    }

    private void setListener() {
        // Both ids are routed to onClick, which tells them apart by id.
        int[] ids = new int[]{R.id.accident_btn_back, R.id.layout_accident_detail};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // The position indexes mySideList, which is the same list the adapter shows, so the two
                // stay in step only while they share that list.
                MySides mySides = mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", mySides);
                switchActivity(RepairOurPartInfoDetailActivity.class, bundle);
            }
        });
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // Same pattern as the own-side list: position indexes oppositeSideList, which
                // backs otherSideAdapter.
                OppositeSides oppositeSides = oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class, bundle);
            }
        });
    }

    private void initView() {
        mySideAdapter = new MySideDetailAdapter(RepairAccidentDetailForDeptActivity.this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);
        otherSideAdapter = new OtherSideDetailAdapter(RepairAccidentDetailForDeptActivity.this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);
    }

    @Override
    protected void initParams(MParam params) {
        // Only the accident-detail request gets the accidentId parameter; any other api is passed
        // on unchanged.
        switch (params.getApi()) {
            case GET_ACCIDENT_DETAIL:
                params.addParam("accidentId", accidentId);
                break;
            default:
                break;
        }
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result ends handling and leaves the screen unchanged.
        if (result == null) return;
        switch (api) {
            case GET_ACCIDENT_DETAIL:
                ResultGetAccidentDetail getAccidentDetail = fromJson(result, ResultGetAccidentDetail.class);
                // An unsuccessful response leaves the screen as it was.
                if (!getAccidentDetail.isSuccess()) return;
                // getData is assumed to be non-null when the response reports success.
                etAccidentNum.setText(getAccidentDetail.getData().getAccidentNum());
                tvAccidentTime.setText(getAccidentDetail.getData().getAccidentTime());
                tvAddress.setText(getAccidentDetail.getData().getAccidentAddress());
                // Appending an empty string turns the created value into text before it is shown.
                tvAccidentCreateTime.setText(getAccidentDetail.getData().getCreated() + "");
                // Kept for onClick, which forwards this record to the common detail screen.
                data = getAccidentDetail.getData();
                // Rows are appended and nothing clears mySideList first, so a second successful
                // response adds its rows after the earlier ones.
                if (getAccidentDetail.getData().getMySides() != null && getAccidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> mySides = getAccidentDetail.getData().getMySides();
                    mySideList.addAll(mySides);
                    mySideAdapter.notifyDataSetChanged();
                }
                if (getAccidentDetail.getData().getOppositeSides() != null) {
                    // Only a non-empty opposite-side list shows the other-side and changwai
                    // sections and hides layoutSelect; a null or empty list leaves all three as
                    // the layout sets them.
                    if (getAccidentDetail.getData().getOppositeSides().size() > 0) {
                        List<OppositeSides> oppositeSides = getAccidentDetail.getData().getOppositeSides();
                        oppositeSideList.addAll(oppositeSides);
                        otherSideAdapter.notifyDataSetChanged();
                        layoutOtherSide.setVisibility(View.VISIBLE);
                        layoutChangwai.setVisibility(View.VISIBLE);
                        layoutSelect.setVisibility(View.GONE);
                    }
                }
                // The price row is shown only for private settlement, but tvPrice is filled either
                // way.
                if (getAccidentDetail.getData().isSettleInPrivate()) {
                    layoutPrice.setVisibility(View.VISIBLE);
                } else {
                    layoutPrice.setVisibility(View.GONE);
                }
                // The amount's string form follows the yuan sign with no formatting, so any
                // decimals appear as the value prints them.
                tvPrice.setText("￥" + getAccidentDetail.getData().getSettleAmountInPrivate());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail:
                Bundle bundle = new Bundle();
                // data is still null if no successful response has arrived; it is passed under the
                // key Data regardless.
                bundle.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        // This layout must contain every id bound above and both click ids used in setListener.
        return R.layout.activity_accident_detail_for_dept;
    }
}
