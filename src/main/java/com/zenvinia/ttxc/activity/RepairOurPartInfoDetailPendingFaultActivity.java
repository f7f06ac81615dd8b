/*
 * Shows one side's vehicle and coach details from a MySides passed in the launching intent, lets
 * the user pick responsibility and fault level from server option lists, take the deduction
 * amount, clause and remark as typed input, and hands the result back as a MySidesCommit. init
 * binds views, reads the extras, fills the form, wires the clicks and requests the quotation list,
 * whose response only decides whether the quotation section is shown. Tapping responsibility or
 * fault level stores optionType, requests GET_OPTION_LIST and opens a selection screen with
 * request code 400 or 300. onActivityResult then writes the chosen text into the matching field.
 * checkInfo validates the form and returns it with the caller's position through setResult.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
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
import com.zenvinia.ttxc.adapter.FaultAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.MySidesCommit;
import com.zenvinia.ttxc.model.RepairOptionType;
import com.zenvinia.ttxc.result.ResultGetQuotationList;
import com.zenvinia.ttxc.result.ResultOptionList;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 修费申请 待定责
 */
public class RepairOurPartInfoDetailPendingFaultActivity extends DataLoadActivity implements View.OnClickListener {
    @BindView(R.id.accident_btn_back)
    IconFontTextView accidentBtnBack;
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;
    @BindView(R.id.tv_accident_Department)
    TextView tvAccidentDepartment;
    @BindView(R.id.layout_accident_department)
    LinearLayout layoutAccidentDepartment;
    @BindView(R.id.tv_car_Plate_num)
    TextView tvCarPlateNum;
    @BindView(R.id.num_in_school)
    TextView numInSchool;
    @BindView(R.id.et_brand)
    TextView etBrand;
    @BindView(R.id.et_vehicle_model)
    TextView etVehicleModel;
    @BindView(R.id.tv_vehicle_model_date)
    TextView tvVehicleModelDate;

    @BindView(R.id.select_model_date)
    LinearLayout selectModelDate;
    @BindView(R.id.et_vin)
    TextView etVin;
    @BindView(R.id.tv_gear_box_type)
    TextView tvGearBoxType;
    @BindView(R.id.layout_gear_box_type)
    LinearLayout layoutGearBoxType;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.tv_inapwction_date)
    TextView tvInapwctionDate;

    @BindView(R.id.layout_inapwcyion_date)
    LinearLayout layoutInapwcyionDate;
    @BindView(R.id.et_insurance_type)
    TextView etInsuranceType;
    @BindView(R.id.et_employee_num)
    TextView etEmployeeNum;
    @BindView(R.id.et_employee_name)
    TextView etEmployeeName;
    @BindView(R.id.et_phone_num)
    TextView etPhoneNum;
    @BindView(R.id.tv_responsibility)
    TextView tvResponsibility;
    @BindView(R.id.layout_responsibility)
    LinearLayout layoutResponsibility;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.layout_pay_type)
    LinearLayout layoutPayType;
    @BindView(R.id.accident_tv_add) //报价单
            LinearLayout accidentTvAdd;
    @BindView(R.id.tv_add_quotation)
    TextView tvAddQuotation;
    @BindView(R.id.et_real_pay_prive)
    EditText etRealPayPrive;
    @BindView(R.id.tv_fault_level)
    TextView tvFaultLevel;
    @BindView(R.id.layout_fault_level)
    LinearLayout layoutFaultLevel;
    @BindView(R.id.tv_fault_terms)
    EditText tvFaultTerms;
    @BindView(R.id.et_repair_remark)
    EditText etRepairRemark;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.layout_btn)
    RelativeLayout layoutBtn;
    @BindView(R.id.layout_quotelation_show)
            LinearLayout layoutQuotelationShow;

    /**
     * Side being shown, read from the "MySides" extra; it supplies the form text and the mySideId
     * sent with the quotation request, the quotation screen and the committed result.
     */
    private MySides mySides;
    /**
     * Earlier answers from the "MYSIDESCOMMIT" extra; when present, its non-empty values override
     * the form fields filled from mySides in initView.
     */
    private MySidesCommit mySidesCommit;
    /**
     * Which option list was last requested; onClick sets it before GET_OPTION_LIST so initParams
     * sends it, and disposeResult uses it to choose request code 300 or 400.
     */
    private int optionType;
    /**
     * Index received from the caller and returned unchanged in the result, so the caller can tell
     * which entry this screen edited.
     */
    private int position;

    /**
     * Forwarded to the quotation screen together with the side's mySideId.
     */
    private int accidentId;
    /**
     * Each successful quotation response appends to this list with addAll; earlier entries are not
     * cleared.
     */
    private List<ResultGetQuotationList.Data.Quotations> quotations = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_our_part_info_detail_pending_fault;
    }

    private FaultAdapter adapter;
    private int quotationId;

    @Override
    protected void init() {
        // Order matters: views must be bound before initView writes to them, and the extras must
        // be loaded before initView and setListener read mySides.
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID, true); //显示报价单
    }

    private void loadExtraData() {
        // With no extras, every field keeps its default: the objects stay null and accidentId and
        // position stay 0.
        if (getIntent().getExtras() == null) return;
        mySides = (MySides) getIntent().getExtras().getSerializable("MySides");
        mySidesCommit = (MySidesCommit) getIntent().getExtras().getSerializable("MYSIDESCOMMIT");
        // getInt returns 0 when the key is absent, so a missing accidentId or position reads as 0.
        accidentId = getIntent().getExtras().getInt("accidentId");
        position = getIntent().getExtras().getInt("position");
    }

    private void setListener() {
        // These four views share this activity as their listener and are told apart by id in
        // onClick.
        int[] btns = {R.id.accident_btn_back, R.id.btn_commit, R.id.layout_responsibility, R.id.layout_fault_level};
        for (int id : btns) {
            findViewById(id).setOnClickListener(this);
        }
        // The quotation row opens the quotation screen, passing the side's mySideId and the
        // accidentId.
        accidentTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("mySideId", mySides.getMySideId());
                bundle.putInt("accidentId", accidentId);

                switchActivity(RepairQuotationForLookActivity.class, bundle);
            }
        });
    }

    private void initView() {
        // Each value is joined with "" to make a string, so a null getter result shows as the text
        // "null" and numbers show in their default string form.
        tvAccidentDepartment.setText(mySides.getAccidentDepartment() + "");
        tvCarPlateNum.setText(mySides.getVehiclePlateNum() + "");
        numInSchool.setText(mySides.getVehicleSchoolNum() + "");
        etBrand.setText(mySides.getVehicleBrand() + "");
        etVehicleModel.setText(mySides.getVehicleModel() + "");
        tvVehicleModelDate.setText(mySides.getVehicleMadeDate() + "");
        etVin.setText(mySides.getVin() + "");
        tvGearBoxType.setText(mySides.getGearBoxType() + "");
        tvInapwctionDate.setText(mySides.getAnnualInspectionDate() + "");
        etInsuranceType.setText(mySides.getInsuranceType() + "");
        etEmployeeNum.setText(mySides.getCoachEmployeeNum() + "");
        etEmployeeName.setText(mySides.getCoachName() + "");
        etPhoneNum.setText(mySides.getCoachPhoneNum() + "");
        tvResponsibility.setText(mySides.getDuty() + "");
        tvPayType.setText(mySides.getPayMethod() + "");
        // Saved answers win over the MySides values, but a null or empty string keeps what was
        // already set. A real pay of exactly 0.0 counts as unset, so the amount field stays blank.
        if (mySidesCommit != null) {
            if (mySidesCommit.getDuty() != null && !mySidesCommit.getDuty().isEmpty())
                tvResponsibility.setText(mySidesCommit.getDuty());
            if (mySidesCommit.getFaultLevel() != null && !mySidesCommit.getFaultLevel().isEmpty())
                tvFaultLevel.setText(mySidesCommit.getFaultLevel());
            if (mySidesCommit.getFaultTerms() != null && !mySidesCommit.getFaultTerms().isEmpty())
                tvFaultTerms.setText(mySidesCommit.getFaultTerms());
            if (mySidesCommit.getFaultRemark() != null && !mySidesCommit.getFaultRemark().isEmpty())
                etRepairRemark.setText(mySidesCommit.getFaultRemark());
            if (mySidesCommit.getRealPayAmount() != 0.0)
                etRealPayPrive.setText(mySidesCommit.getRealPayAmount() + "");
        }
        // Hidden until the quotation response reports at least one item.
        layoutQuotelationShow.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accident_btn_back:
                onBackPressed();
                break;
            case R.id.btn_commit:
                checkInfo();
                break;
            case R.id.layout_responsibility: // 定责
                // optionType must be set before loadData, because initParams and disposeResult
                // read it when the request is built and answered.
                optionType = RepairOptionType.AccidentRelevantLevel;
                loadData(API.GET_OPTION_LIST, true);
                break;
            case R.id.layout_fault_level: // 过错程度
                optionType = RepairOptionType.AccidentRelevantNegligence;
                loadData(API.GET_OPTION_LIST, true);
                break;
        }
    }

    /**
     * Reads the trimmed texts and checks them in order: amount, fault level, then clause. Only the
     * first missing one is prompted for. Responsibility and remark are not required, so an empty
     * one is committed as "".
     */
    private void checkInfo() {
        String realPay = etRealPayPrive.getText().toString().trim();
        String faultLevel = tvFaultLevel.getText().toString().trim();
        String faultTerms = tvFaultTerms.getText().toString().trim();
        String remark = etRepairRemark.getText().toString().trim();
        String responsibility = tvResponsibility.getText().toString().trim();
        if (realPay == null || realPay.isEmpty()) {
            showToast("请输入实际扣款金额");
            return;
        }
        if (faultLevel == null || faultLevel.isEmpty()) {
            showToast("请选择过失情况");
            return;
        }
        if (faultTerms == null || faultTerms.isEmpty()) {
            showToast("请填写根据条款");
            return;
        }

        // Non-numeric text such as a lone decimal point or minus sign gets the same prompt as an
        // empty field.
        double real;
        try {
            // Signed values also parse, so "-5" gives -5.0 and passes.
            real = Double.parseDouble(realPay);
        } catch (NumberFormatException e) {
            showToast("请输入实际扣款金额");
            return;
        }
        // A new local object, not the field, so values from the incoming MYSIDESCOMMIT are not
        // carried over; only these six properties are set.
        MySidesCommit mySidesCommit = new MySidesCommit();
        mySidesCommit.setMySideId(mySides.getMySideId());
        mySidesCommit.setFaultLevel(faultLevel);
        mySidesCommit.setFaultTerms(faultTerms);
        mySidesCommit.setFaultRemark(remark);
        mySidesCommit.setRealPayAmount(real);
        mySidesCommit.setDuty(responsibility);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result key matches the extra name this screen reads, and position is echoed so the
        // caller can place the result.
        bundle.putSerializable("MYSIDESCOMMIT", mySidesCommit);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        // setResult must come before finish for the caller to receive RESULT_OK with this data.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves both fields unchanged; a successful one is expected to
        // carry "SEL" in its extras.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Codes 300 and 400 match the requests that disposeResult opens for fault level and
            // responsibility.
            case 300: // 过失情况
                String listString = data.getExtras().getString("SEL");
                tvFaultLevel.setText(listString);
                break;
            case 400: // 定责
                String string = data.getExtras().getString("SEL");
                tvResponsibility.setText(string);
                break;
        }

    }

    @Override
    protected void initParams(MParam mParam) {
        // Adds the parameters each API needs, then sends the request through loadData(mParam).
        switch (mParam.getApi()) {
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:      //报价单
                mParam.addParam("mySideId", mySides.getMySideId());
                break;
            case GET_OPTION_LIST:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                mParam.addParam("optionType", optionType);
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String data) {
        // A null response is ignored without a message.
        if (data == null) return;

        switch (api) {
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:   //报价单显示
                ResultGetQuotationList resultGetQuotationList = fromJson(data, ResultGetQuotationList.class);
                if (!resultGetQuotationList.isSuccess()) {
                    showToast(resultGetQuotationList.getFriendlyMessage());
                    return;
                }
                List<ResultGetQuotationList.Data.Quotations> items = resultGetQuotationList.getData().getQuotations();
                // For example, two items are appended and the section becomes visible; a null or
                // empty list hides it.
                if (items != null && items.size() > 0) {
                    quotations.addAll(items);
                    layoutQuotelationShow.setVisibility(View.VISIBLE);
                } else {
                    layoutQuotelationShow.setVisibility(View.GONE);
                }
                break;
            case GET_OPTION_LIST:
                ResultOptionList resultOptionList = fromJson(data, ResultOptionList.class);
                // A failed option request is dropped without a toast.
                if (!resultOptionList.isSuccess()) return;

                List<ResultOptionList.Data.Option> items1 = resultOptionList.getData().getItems();
                // Opens the selection screen only when the list has items; an empty list does
                // nothing. The branch follows optionType as it is when the response arrives.
                if (optionType == RepairOptionType.AccidentRelevantNegligence && items1.size() > 0) {  //过失情况
                    ArrayList<String> optionTexts = new ArrayList<String>();

                    // Option texts keep the server's order, and the chosen one comes back as "SEL"
                    // in onActivityResult.
                    for (int i = 0; items1.size() > i; i++) {
                        optionTexts.add(items1.get(i).getOptionText());
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", "");
                    bundle.putStringArrayList("STRINGS", optionTexts);
                    switchActivityForResult(RepairSelectListActivity.class, 300, bundle);
                } else if (optionType == RepairOptionType.AccidentRelevantLevel && items1.size() > 0) { //定责
                    ArrayList<String> optionTexts = new ArrayList<String>();

                    for (int i = 0; items1.size() > i; i++) {
                        optionTexts.add(items1.get(i).getOptionText());
                    }
                    Bundle bundle = new Bundle();
                    // Only the responsibility list gets a title; the fault level list above passes
                    // an empty one.
                    bundle.putString("TITLE", "责任");
                    bundle.putStringArrayList("STRINGS", optionTexts);
                    switchActivityForResult(RepairSelectListActivity.class, 400, bundle);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds this activity's annotated fields to views after the base onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
