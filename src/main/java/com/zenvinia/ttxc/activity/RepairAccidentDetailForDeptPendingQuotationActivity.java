/*
 * Shows one accident in its pending-quotation stage and lets the user finish the quotation. The
 * accident id comes from the intent extras, and initParams attaches it to both requests. Every
 * onResume requests the detail again; disposeResult copies the response into the text views,
 * refills the own-side and opposite-side lists in place and refreshes their adapters. Row taps
 * open per-vehicle screens, and the other taps open detail screens with the stored response. The
 * finish button runs checkQuotation, which posts the completion only after its three checks on the
 * own-side entries (quotation info, quotations, images) all pass; a successful post closes the
 * activity.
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
import com.zenvinia.ttxc.model.OppositeSides;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetAccidentDetail;
import com.zenvinia.ttxc.view.MyExpandListView;
import com.zenvinia.ttxc.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待报价状态
 *
 */

public class RepairAccidentDetailForDeptPendingQuotationActivity extends DataLoadActivity implements View.OnClickListener {


    /**
     * Stays 0 when the activity is started without extras or without this key, since Bundle.getInt
     * returns 0 for a missing key. It is sent with both the detail and the finish request, and it
     * is passed on to the own-side quotation screen.
     */
    private int accidentId;

    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;//标题
    @BindView(R.id.et_accident_num)
    TextView etAccidentNum;//事故编号
    @BindView(R.id.tv_accident_time)
    TextView tvAccidentTime;//事故时间
    @BindView(R.id.layout_accident_time)
    LinearLayout layoutAccidentTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;//服务地点
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.tv_settle_in_private)
    TextView tvSettleInPrivate;
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;
    @BindView(R.id.tv_price)
    EditText tvPrice;//支出
    @BindView(R.id.layout_price)
    LinearLayout layoutPrice;
    @BindView(R.id.layout_changwai)
    LinearLayout layoutChangwai;//场外完成
    @BindView(R.id.lv_we_side_info)
    MyExpandListView lvWeSideInfo;//我方信息
    @BindView(R.id.lv_other_side_info)
    MyExpandListView lvOtherSideInfo;//对方信息
    @BindView(R.id.layout_other_side)
    LinearLayout layoutOtherSide;
    @BindView(R.id.sv_scrollview)
    MyScrollView svScrollview;
    @BindView(R.id.tv_last_result)
    TextView tvLastResult;//复议结果
    @BindView(R.id.layout_no_reconsideration)
    LinearLayout layoutNoReconsideration;//无需复议
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;//事故上报时间
    /**
     * Latest detail payload, set only by a successful detail response and read by checkShowReason.
     * Until then it is null, and the detail, reason and result taps put that null into their
     * bundles.
     */
    ResultGetAccidentDetail.Data data;

    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;


    /**
     * Backing list for mySideAdapter. It is never reassigned, only cleared and refilled in
     * disposeResult, and row positions coming from the adapter index straight into it.
     */
    private List<MySides> mySideList = new ArrayList<>();
    /**
     * Backing list for otherSideAdapter; same in-place rule as mySideList.
     */
    private List<OppositeSides> oppositeSideList = new ArrayList<>();

    @Override
    protected void init() {
        // Binding must come before initView, which attaches adapters to the bound list views.
        // initView must in turn come before setListener, which registers on the adapters that
        // initView creates.
        ButterKnife.bind(this);
        loadExtraData();
        initView();

        setListener();

    }

    private void loadExtraData() {
        // getExtras is null when the intent carries no extras, and accidentId then keeps its
        // default of 0.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        accidentId = bundle.getInt("accidentId");
    }

    private void setListener() {

        // Each id is looked up and given a listener without a null check, so all five must exist
        // in the current layout; every tap is then dispatched by id in onClick.
        int[] listenerIds = {
                R.id.accident_btn_back,
                R.id.layout_accident_detail,
                R.id.layout_accident_reason,
                R.id.layout_last_result,
                R.id.btn_repair_finish_quotation

        };
        for (int id : listenerIds) {
            findViewById(id).setOnClickListener(this);
        }
        // The position is used as an index into mySideList, so it must match the adapter's rows; both
        // share mySideList.
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                MySides mySides = mySideList.get(position);
                Bundle bundle = new Bundle();

                bundle.putSerializable("MySides", mySides);
                // The own-side screen also receives the accident id, whereas the opposite-side
                // screen below receives only the row object.
                bundle.putInt("accidentId", accidentId);
                switchActivity(RepairOurPartInfoDetailAddQuotationActivity.class, bundle);


            }
        });
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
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
        // The no-reconsideration notice starts hidden and is shown only by checkShowReason, once a
        // detail response has arrived.
        layoutNoReconsideration.setVisibility(View.GONE);
    }

    @Override
    protected void initParams(MParam param) {

        // Both known requests carry the same accidentId parameter, and any other API is sent with
        // whatever the param already holds; every case reaches loadData.
        switch (param.getApi()) {

            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId", accidentId);
                break;
            case POST_ACCIDENT_QUOTATION_FINISH:
                param.addParam("accidentId", accidentId);
                break;
            default:
                break;
        }
        loadData(param);

    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null body is ignored for every API, leaving the screen unchanged.
        if (json == null) {
            return;
        }
        switch (api) {
            case GET_ACCIDENT_DETAIL:
                ResultGetAccidentDetail resultAccidentDetail = fromJson(json, ResultGetAccidentDetail.class);
                // An unsuccessful detail response returns silently, before any view or field is
                // touched.
                if (!resultAccidentDetail.isSuccess()) {
                    return;
                }
                etAccidentNum.setText(resultAccidentDetail.getData().getAccidentNum());
                tvAccidentTime.setText(resultAccidentDetail.getData().getAccidentTime());
                tvAddress.setText(resultAccidentDetail.getData().getAccidentAddress());
                // Appending an empty string turns the created value into text whatever its
                // declared type.
                tvAccidentCreateTime.setText(resultAccidentDetail.getData().getCreated() + "");

                // Stored after the text fields are filled; checkShowReason and the click handlers
                // read this field.
                data = resultAccidentDetail.getData();
                // An empty own-side list leaves the previous rows on screen instead of clearing
                // them.
                if (resultAccidentDetail.getData().getMySides() != null && resultAccidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> mySidesList = resultAccidentDetail.getData().getMySides();
                    mySideList.clear();
                    mySideList.addAll(mySidesList);
                    mySideAdapter.notifyDataSetChanged();
                }

                if ((resultAccidentDetail.getData().getOppositeSides() != null) && (resultAccidentDetail.getData().getOppositeSides().size() > 0)) {
                    List<OppositeSides> oppositeSidesList = resultAccidentDetail.getData().getOppositeSides();
                    oppositeSideList.clear();
                    oppositeSideList.addAll(oppositeSidesList);
                    otherSideAdapter.notifyDataSetChanged();
                    // The opposite-side section is only ever made visible here. A later response
                    // without opposite sides neither clears the old rows nor hides the section.
                    layoutOtherSide.setVisibility(View.VISIBLE);

                }
                try {
                    // Any exception from reading or setting the reconsideration result is printed
                    // and swallowed, so checkShowReason below still runs.
                    tvLastResult.setText(resultAccidentDetail.getData().getReconsiderationResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Must follow the assignment to data, because checkShowReason dereferences it.
                checkShowReason();
                break;
            case POST_ACCIDENT_QUOTATION_FINISH:
                Result resultPost = fromJson(json, Result.class);

                // The server's friendly message is shown in both outcomes. Only success closes the
                // activity, so after a failed post the user stays here and can tap finish again.
                if (!resultPost.isSuccess()) {
                    showToast(resultPost.getFriendlyMessage());
                    return;
                }
                showToast(resultPost.getFriendlyMessage());
                finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means quotation changes made in the screen opened from a row
        // are shown when the user comes back.
        loadData(API.GET_ACCIDENT_DETAIL, true);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            // The three detail taps differ only in the target screen; each passes the whole stored
            // response under the key "Data".
            case R.id.layout_accident_detail:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, bundle1);
                break;
            case R.id.layout_accident_reason:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationListActivity.class, bundle2);

                break;
            case R.id.layout_last_result:
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("Data", data);
                switchActivity(RepairReasonForReconsiderationResultActivity.class, bundle3);

                break;
            case R.id.btn_repair_finish_quotation:
                checkQuotation();
                break;
        }
    }

    /**
     * Runs only from the finish button and reads mySideList as disposeResult last refilled it, so
     * quotations added elsewhere count only after the resume reload has updated the list.
     */
    private void checkQuotation() {
        // Three checks run in order and each stops at the first failing vehicle group. The order
        // matters: the later loops call getQuotationInfo() without a null check and rely on this
        // first pass. An empty mySideList passes all three and posts straight away.
        boolean allHaveQuotationInfo = true;
        for (int i = 0; mySideList.size() > i; i++) {
            if (mySideList.get(i).getQuotationInfo() == null) {
                allHaveQuotationInfo = false;
            }
        }

        if (!allHaveQuotationInfo) {
            showToast("您有未填写报价的车辆");
            return;
        }

        // Example: with two vehicles, where the second has quotation info holding one quotation
        // but an empty image list, the first two passes succeed and the third shows the photo
        // warning, so nothing is posted.
        boolean allHaveQuotations = true;
        for (int i = 0; mySideList.size() > i; i++) {
            if ((mySideList.get(i).getQuotationInfo().getQuotations() == null)
                    || (mySideList.get(i).getQuotationInfo().getQuotations().size() == 0)
                    ) {
                allHaveQuotations = false;
            }
        }

        if (!allHaveQuotations) {
            showToast("您有未填写报价的车辆");
            return;
        }

        boolean allHaveQuotationImgs = true;
        for (int i = 0; mySideList.size() > i; i++) {
            if ((mySideList.get(i).getQuotationInfo().getQuotationImgs() == null)
                    || (mySideList.get(i).getQuotationInfo().getQuotationImgs().size() == 0)) {
                allHaveQuotationImgs = false;
            }
        }

        if (!allHaveQuotationImgs) {
            showToast("您有未上传照片的报价的车辆");
            return;
        }

        // initParams adds the accidentId to this request, and the finish branch of disposeResult
        // handles its response.
        loadData(API.POST_ACCIDENT_QUOTATION_FINISH, true);

    }


    /**
     * Shows the no-reconsideration notice when at least one coach duty confirmation is not
     * approved, and hides it otherwise, including when the list is null or empty. Example:
     * approvals [true, false] set show to true and the layout becomes visible, while [true, true]
     * or no list leave it gone.
     */
    private void checkShowReason() {
        int count = 0;
        if (data.getCoachConfirmDuties() != null) {
            count = data.getCoachConfirmDuties().size();
        }

        boolean show = false;
        // count stays 0 for a null list, so the loop never calls getCoachConfirmDuties() in that
        // case.
        for (int i = 0; count > i; i++) {

            if (!(data.getCoachConfirmDuties().get(i).isApproved())) {
                show = true;
            }
        }
        if (show) {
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
        // This layout must supply every @BindView id and every id registered in setListener.
        return R.layout.activity_accident_detail_for_dept_pending_quotation;
    }
}
