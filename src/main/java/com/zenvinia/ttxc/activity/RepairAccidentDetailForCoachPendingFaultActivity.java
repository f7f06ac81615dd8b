/*
 * Shows one accident's details for the fault-pending case. The accident ID from the launching
 * intent goes out with a GET_ACCIDENT_DETAIL request, and the response fills the header text, the
 * two side lists and the visibility of several sections. Both lists belong to this activity and
 * are handed to their adapters in initView, so later appends followed by notifyDataSetChanged
 * redraw them, and the row click callbacks read from the same lists. The parsed detail is kept in
 * data, which checkShowReason reads and the click handlers forward to follow-up screens.
 * initParams also builds a POST_ACCIDENT_POSTFAULT_RESULT request carrying listCommit, and a
 * successful response to it closes the activity.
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
import com.zenvinia.ttxc.model.MySidesCommit;
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class RepairAccidentDetailForCoachPendingFaultActivity extends DataLoadActivity implements View.OnClickListener {
    /**
     * Read from the intent extras in loadExtraData and stays 0 when none arrive. It goes out with
     * both requests and to the own-side detail screen.
     */
    private int accidentId;
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;
    private List<MySides> mySideList = new ArrayList<>();
    /**
     * Filled only by initMysideCommit, one entry per row of mySideList holding just its MySideId;
     * nothing in this class calls that method, so the list is sent empty unless it is filled
     * elsewhere.
     */
    private List<MySidesCommit> listCommit = new ArrayList<>();     // 上传参数时调用的list
    private List<OppositeSides> oppositeSideList = new ArrayList<>();
    /**
     * Set only by a successful detail response, so until then the bundles built in onClick carry
     * null under the key Data.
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
    @BindView(R.id.tv_last_result)
    TextView tvLastResult;


    @BindView(R.id.layout_no_reconsideration)
    LinearLayout layoutNoReconsideration;
    @BindView(R.id.linear_show)
    LinearLayout linearShow;
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_for_coach_pending_fault;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field; init binds again, which reassigns the same views.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        loadExtraData();
        // initView must run before setListener, because setListener registers callbacks on the
        // adapters that initView creates. The request goes last, so its rows land in lists that
        // already have adapters.
        initView();
        setListener();
        loadData(API.GET_ACCIDENT_DETAIL, true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the method returns and accidentId keeps its default of 0; extras without
        // the key also give 0 from getInt.
        if (bundle == null) return;
        accidentId = bundle.getInt("accidentId");
    }

    private void setListener() {
        // Each of these IDs has to be in the inflated layout, or findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.accident_btn_back, R.id.layout_accident_detail, R.id.layout_accident_reason, R.id.layout_last_result};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        // Positions index mySideList directly, so the adapter must be backed by that same list.
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                MySides mySides = mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", mySides);
                // Only the own-side screen also receives the accident ID; the other-side screen
                // gets just its row.
                bundle.putInt("accidentId", accidentId);
                switchActivity(RepairOurPartInfoDetailPendingFaultLookActivity.class, bundle);
            }
        });
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {   // 点击查看详情
            @Override
            public void detailPosition(int position) {
                // Positions index oppositeSideList, the list backing otherSideAdapter.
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
        // Starts hidden; checkShowReason later shows it if any coach duty in the response is not
        // approved.
        layoutNoReconsideration.setVisibility(View.GONE);
        // The block under linearShow is shown only when F.mUser reports user type 1, and hidden
        // for every other type.
        if (F.mUser.getUserType() == 1) {
            linearShow.setVisibility(View.VISIBLE);

        } else {
            linearShow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Both cases add accidentId. The post case also sends listCommit as mySides, with whatever
        // entries it holds at that moment. Any other API reaches loadData with its parameters
        // unchanged.
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL: {
                param.addParam("accidentId", accidentId);
            }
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
        // A null response is ignored, with no message and no change of state.
        if (response == null) {
            return;
        }

        switch (api) {
            case GET_ACCIDENT_DETAIL: {    // 获取详情
                // The check and the getData calls assume fromJson returns an object.
                ResultGetAccidentDetail r = fromJson(response, ResultGetAccidentDetail.class);
                // On an unsuccessful result nothing on screen changes and checkShowReason is
                // skipped.
                if (!r.isSuccess()) return;
                etAccidentNum.setText(r.getData().getAccidentNum());
                tvAccidentTime.setText(r.getData().getAccidentTime());
                tvAddress.setText(r.getData().getAccidentAddress());
                // Concatenating with an empty string hands setText a String, whatever type
                // getCreated returns.
                tvAccidentCreateTime.setText(r.getData().getCreated()+"");
                data = r.getData();
                // Rows are appended, not replaced, so a second successful response would list each
                // side twice. A null or empty list leaves the current rows as they are.
                if (r.getData().getMySides() != null && r.getData().getMySides().size() > 0) {
                    List<MySides> moreList = r.getData().getMySides();
                    mySideList.addAll(moreList);
                    mySideAdapter.notifyDataSetChanged();
                }
                // The other-side section is made visible here only when at least one opposite side
                // arrives; otherwise its visibility is left as the layout set it.
                if (r.getData().getOppositeSides() == null) {

                } else {
                    if (r.getData().getOppositeSides().size() > 0) {
                        List<OppositeSides> moreList = r.getData().getOppositeSides();
                        oppositeSideList.addAll(moreList);
                        otherSideAdapter.notifyDataSetChanged();
                        layoutOtherSide.setVisibility(View.VISIBLE);
                    }
                }

                // The price section follows the private-settlement flag: shown when it is true,
                // hidden when it is false.
                if (r.getData().isSettleInPrivate()) {
                    layoutPrice.setVisibility(View.VISIBLE);
                } else layoutPrice.setVisibility(View.GONE);

                // Any exception while reading or setting the reconsideration result is printed and
                // skipped, so checkShowReason still runs afterwards.
                try {
                    tvLastResult.setText(r.getData().getReconsiderationResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Must come after data is assigned above, since checkShowReason reads data.
                checkShowReason();
            }
            break;
            case POST_ACCIDENT_POSTFAULT_RESULT:
                Result res = fromJson(response, Result.class);
                // The server's friendly message is shown on both paths; only success finishes the
                // activity.
                if (!res.isSuccess()) {
                    showToast(res.getFriendlyMessage());
                    return;
                }
                showToast(res.getFriendlyMessage());

                finish();

                break;
        }
    }

    private void initMysideCommit() {
        // Appends without clearing, so each call adds another full set of entries to listCommit.
        for (int i = 0; mySideList.size() > i; i++) {
            MySidesCommit list = new MySidesCommit();
            list.setMySideId(mySideList.get(i).getMySideId());
            listCommit.add(list);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the four views registered in setListener. Each of the three detail views
        // forwards the whole parsed detail under the key Data.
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

            case R.id.layout_last_result:
                bundle = new Bundle();
                bundle.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class, bundle);
                break;

        }
    }


    /**
     * Shows the no-reconsideration section when at least one coach confirm duty is not approved,
     * and hides it otherwise.
     */
    private void checkShowReason() {

        int count = 0;   // 教练签字数量
        // A null duty list counts as zero entries, so the loop does not run and the section ends
        // up hidden.
        if (data.getCoachConfirmDuties() == null) {

        } else {
            count = data.getCoachConfirmDuties().size();
        }
        int countNo = 0;
        for (int i = 0; count > i; i++) {

            // countNo works as a flag: the first unapproved entry sets it to 1, and later entries
            // never reset it. For example, duties approved, not approved, approved give 1 and a
            // visible section, while all approved or an empty list give 0 and a hidden one.
            if (data.getCoachConfirmDuties().get(i).isApproved() == false) {
                countNo = 1;
            }
        }

        if (countNo != 0) {
            layoutNoReconsideration.setVisibility(View.VISIBLE);
        } else layoutNoReconsideration.setVisibility(View.GONE);


    }

}
