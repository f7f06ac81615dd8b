/*
 * Shows an accident's details to a coach and posts the coach's agree or disagree decision on
 * liability. init binds the views, reads accidentId from the intent extras, attaches adapters to
 * mySideList and oppositeSideList, wires the listeners and then asks for GET_ACCIDENT_DETAIL.
 * initParams fills in the parameters for each API and passes them to loadData(param), and
 * disposeResult handles each JSON reply. A detail reply fills the text fields and both lists,
 * keeps data for the common detail screen, and picks which decision section to show. The commit
 * button sends POST_ACCIDENT_COACHCONFIRMDUTY using the shared isApproved and reason fields.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * 教练事故详情
 */

public class RepairAccidentDetailForCoachActivity extends DataLoadActivity implements View.OnClickListener {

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
    @BindView(R.id.layout_tpye_1)
    LinearLayout layoutTpye1;
    @BindView(R.id.rb_agree)
    RadioButton rbAgree;
    @BindView(R.id.rb_no_agree)
    RadioButton rbNoAgree;
    @BindView(R.id.rg_agree_or_no)
    RadioGroup rgAgreeOrNo;
    @BindView(R.id.et_no_agree_reason)
    EditText etNoAgreeReason;
    @BindView(R.id.layout_type_2)
    LinearLayout layoutType2;
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;
    @BindView(R.id.btn_commit)
    Button BtnCommit;
    @BindView(R.id.tv_accident_create_time)
    TextView tvAccidentCreateTime;
    /**
     * Read from the "accidentId" extra and sent with both the detail request and the decision
     * request.
     */
    private int accidentId;
    private MySideDetailAdapter mySideAdapter;
    private OtherSideDetailAdapter otherSideAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_accident_detail_for_coach;
    }

    /**
     * The order matters: views must be bound before initView attaches adapters, and setListener
     * calls setDetailListener on those adapters, so it must run after initView. The detail request
     * goes last so a reply finds the adapters ready.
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
     * With no extras, accidentId keeps its default of 0, and that value is what both requests
     * send.
     */
    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        accidentId = extras.getInt("accidentId");
    }

    private void setListener() {
        // The back button, the accident detail row and the commit button all route to onClick
        // below.
        int[] ids = {R.id.accident_btn_back, R.id.layout_accident_detail, R.id.btn_commit};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        mySideAdapter.setDetailListener(new MySideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // The position indexes mySideList, the same list the adapter was built on, so the two
                // stay in step as long as rows are only added through mySideList.
                MySides mySides = mySideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MySides", mySides);
                switchActivity(RepairOurPartInfoDetailActivity.class, bundle);
            }
        });
        otherSideAdapter.setDetailListener(new OtherSideDetailAdapter.detailListener() {
            @Override
            public void detailPosition(int position) {
                // The position indexes oppositeSideList in the same way as mySideList above.
                OppositeSides oppositeSides = oppositeSideList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("OppositeSides", oppositeSides);
                switchActivity(RepairOtherPartInfoDetailActivity.class, bundle);
            }
        });
        // Only the radio group and the detail reply change isApproved. onClick and initParams read
        // it, and the button label follows the choice ("提交" for agree, "复议" for disagree).
        rgAgreeOrNo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_agree:
                        etNoAgreeReason.setVisibility(View.GONE);
                        isApproved = true;
                        BtnCommit.setText("提交");
                        break;
                    case R.id.rb_no_agree:
                        etNoAgreeReason.setVisibility(View.VISIBLE);
                        isApproved = false;
                        BtnCommit.setText("复议");
                        break;

                }
            }
        });

    }

    private void initView() {
        // The adapters keep references to mySideList and oppositeSideList, so later addAll calls plus
        // notifyDataSetChanged refresh the rows without a new adapter.
        mySideAdapter = new MySideDetailAdapter(this, mySideList);
        lvWeSideInfo.setAdapter(mySideAdapter);

        otherSideAdapter = new OtherSideDetailAdapter(this, oppositeSideList);
        lvOtherSideInfo.setAdapter(otherSideAdapter);

        // The reason box starts hidden, which matches isApproved starting as true.
        etNoAgreeReason.setVisibility(View.GONE);
    }

    /**
     * For the decision request, reason is added only when disagreeing. onClick has already filled
     * it at that point. Any other API value adds nothing but is still passed to loadData.
     */
    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_ACCIDENT_DETAIL:
                param.addParam("accidentId", accidentId);
                break;
            case POST_ACCIDENT_COACHCONFIRMDUTY:
                param.addParam("isApproved",isApproved);
                param.addParam("accidentId",accidentId);
                if (!isApproved){
                    param.addParam("reason",reason);
                }
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String json) {
        // A null reply is ignored, so the screen keeps what it already shows.
        if (json == null) {
            return;
        }
        switch (api) {
            case  GET_ACCIDENT_DETAIL:
                // If the reply is not successful, nothing on screen is touched, and data and both
                // lists stay as they were.
                ResultGetAccidentDetail resultGetAccidentDetail = fromJson(json, ResultGetAccidentDetail.class);
                if (!resultGetAccidentDetail.isSuccess()) {
                    return;
                }
                etAccidentNum.setText(resultGetAccidentDetail.getData().getAccidentNum());
                tvAccidentTime.setText(resultGetAccidentDetail.getData().getAccidentTime());
                tvAddress.setText(resultGetAccidentDetail.getData().getAccidentAddress());
                // The string concatenation makes setText take the CharSequence overload, whatever
                // type getCreated returns.
                tvAccidentCreateTime.setText(""+resultGetAccidentDetail.getData().getCreated());
                // Kept for the accident detail row click. Until a successful reply arrives, that
                // click passes null as "Data".
                data = resultGetAccidentDetail.getData();
                // Rows are appended to the same list the adapter holds. A null or empty list
                // leaves the adapter as it is.
                if (resultGetAccidentDetail.getData().getMySides() != null && resultGetAccidentDetail.getData().getMySides().size() > 0) {
                    List<MySides> mySides = resultGetAccidentDetail.getData().getMySides();
                    mySideList.addAll(mySides);
                    mySideAdapter.notifyDataSetChanged();
                }
                if (resultGetAccidentDetail.getData().getOppositeSides() != null && resultGetAccidentDetail.getData().getOppositeSides().size() > 0) {
                    List<OppositeSides> oppositeSides = resultGetAccidentDetail.getData().getOppositeSides();
                    oppositeSideList.addAll(oppositeSides);
                    otherSideAdapter.notifyDataSetChanged();
                    // The other-side section is made visible only when the reply has at least one
                    // opposite side. Otherwise it keeps whatever visibility it already has.
                    layoutOtherSide.setVisibility(View.VISIBLE);
                }
                // Recorded accidents show layoutTpye1 and force isApproved to true, so commit
                // posts approval with no reason. Otherwise the agree/disagree section shows, and
                // isApproved keeps its current value, which is true until the coach picks
                // disagree.
                if (resultGetAccidentDetail.getData().isIsRecorded()){
                    layoutTpye1.setVisibility(View.VISIBLE);
                    layoutType2.setVisibility(View.GONE);
                    isApproved = true;
                }else {
                    layoutTpye1.setVisibility(View.GONE);
                    layoutType2.setVisibility(View.VISIBLE);
                }
                if (resultGetAccidentDetail.getData().isSettleInPrivate()){
                    layoutPrice.setVisibility(View.VISIBLE);
                }else {
                    layoutPrice.setVisibility(View.GONE);
                }
                break;
            case POST_ACCIDENT_COACHCONFIRMDUTY:
                // Both outcomes show the server's message. Only a successful result closes the
                // screen.
                Result result = fromJson(json, Result.class);
                if (!result.isSuccess()){
                    showToast(result.getFriendlyMessage());
                }else {
                    showToast(result.getFriendlyMessage());
                    finish();
                }

                break;
        }
    }

    /**
     * Starts as true, so a commit with no radio choice sends an approval.
     */
    private boolean isApproved = true;
    /**
     * Holds the trimmed disagreement text. It is set only on a disagree commit and read by
     * initParams.
     */
    private String reason;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.layout_accident_detail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("Data", data);
                switchActivity(RepairAccidentDetailCommonActivity.class, bundle);
                break;
            case R.id.btn_commit:
                if (isApproved){
                    loadData(API.POST_ACCIDENT_COACHCONFIRMDUTY,true);
                }else {
                    // Trimming means a reason of only spaces, for example "   ", becomes empty.
                    // The toast then shows and no request is sent.
                    reason = etNoAgreeReason.getText().toString().trim();
                    if (reason.isEmpty()){
                        showToast("请输入您不同意的原因");
                        return;
                    }
                    loadData(API.POST_ACCIDENT_COACHCONFIRMDUTY,true);
                }
                break;
        }
    }

    /**
     * Holds the data from the last successful detail reply. The two lists below are the backing
     * lists for the adapters and only grow through disposeResult.
     */
    ResultGetAccidentDetail.Data data;
    private List<MySides> mySideList = new ArrayList<>();
    private List<OppositeSides> oppositeSideList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to views found in this activity once super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }
}
