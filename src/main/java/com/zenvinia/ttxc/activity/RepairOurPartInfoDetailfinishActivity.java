/*
 * Shows a finished repair record for one party: the same vehicle, coach, responsibility and
 * payment details as the pending view, plus the amount actually paid, fault level, fault terms and
 * repair remark. init binds the views and reads MySides and accidentId from the Intent. It then
 * fills the views, wires the back and add buttons, and requests the quotation list for the
 * record's mySideId. initParams attaches that id, and disposeResult shows the quotation section
 * only when at least one quotation comes back. The section for fault level and terms is shown or
 * hidden once, from the record passed in, not from any server response.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.FaultAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;
import com.zenvinia.ttxc.model.MySidesCommit;
import com.zenvinia.ttxc.result.ResultGetQuotationList;
import com.zenvinia.ttxc.view.IconFontTextView;

import java.util.ArrayList;
import java.util.List;

public class RepairOurPartInfoDetailfinishActivity extends DataLoadActivity implements View.OnClickListener {
    @BindView(R.id.accident_tv_add)
    LinearLayout accidentTvAdd;

    private FaultAdapter adapter;
    private int position;
    private int optionType;
    private MySidesCommit mySidesCommit;
    /**
     * Read from the extras and forwarded untouched when the add button opens the quotation viewer;
     * 0 when no extras were given.
     */
    private int accidentId;
    @BindView(R.id.accident_btn_back)
    IconFontTextView accidentBtnBack;
    @BindView(R.id.accident_tv_title)
    TextView accidentTvTitle;
    @BindView(R.id.tv_accident_Department)
    TextView tvAccidentDepartment;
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
    @BindView(R.id.layout_accident_department)
    LinearLayout layoutAccidentDepartment;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.tv_inapwction_date)
    TextView tvInapwctionDate;
    @BindView(R.id.layout_gear_box_type)
    LinearLayout layoutGearBoxType;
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
    @BindView(R.id.layout_quotelation_show)
    LinearLayout layoutQuotelationShow;
    /**
     * Together with the next three fields, these exist only on the finished screen and are filled
     * only from mySides in initView.
     */
    @BindView(R.id.tv_real_pay_prive)
    TextView tvRealPayPrive;
    @BindView(R.id.tv_fault_level)
    TextView tvFaultLevel;
    @BindView(R.id.tv_fault_terms)
    TextView tvFaultTerms;
    @BindView(R.id.tv_repair_remark)
    TextView tvRepairRemark;
    @BindView(R.id.layout_is_siliao)
    LinearLayout layoutIsSiliao;


    /**
     * Comes only from the Intent, and initView, initParams and the add-button click use it with no
     * null check, so the caller must supply it under "MySides".
     */
    private MySides mySides;
    private List<ResultGetQuotationList.Data.Quotations> quotationList = new ArrayList<>();//报价集合
    private int quotationId;


    @Override
    protected int getLayoutResID() {
        // The finished layout must contain the four extra ids and layoutIsSiliao besides the ids
        // shared with the pending screen.
        return R.layout.activity_repair_our_part_info_detail_finish;
    }

    @Override
    protected void init() {
        // Binding must come before initView and setListener touch any view, and loadExtraData must
        // come before initView reads mySides.
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID, true);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // Missing extras leave mySides null and accidentId 0.
        if (extras == null) {
            return;
        }
        mySides = (MySides) extras.getSerializable("MySides");
        accidentId = extras.getInt("accidentId");
    }

    private void setListener() {

        // Ids listed here are routed to this class's onClick; the add button has its own listener
        // below.
        int[] viewIds = {
                R.id.accident_btn_back,
        };
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
        accidentTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the two ids are handed to the next screen; quotations loaded here are not
                // passed along.
                bundle.putInt("mySideId", mySides.getMySideId());
                bundle.putInt("accidentId", accidentId);
                switchActivity(RepairQuotationForLookActivity.class, bundle);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }




    private void initView() {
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
        // The yuan sign is prefixed to the amount as text; a null amount would show as ￥null.
        tvRealPayPrive.setText("￥"+mySides.getRealPayAmount()+"");
        // A null fault level is shown as the word null, but the check below treats null as absent.
        tvFaultLevel.setText(mySides.getFaultLevel()+"");
        tvFaultTerms.setText(mySides.getFaultTerms()+"");
        tvRepairRemark.setText(mySides.getFaultRemark()+"");
        // The layout is shown only when both fault level and fault terms are non-null and not the
        // empty string. For example, level "A" with terms "" gives GONE, and level "A" with terms
        // "B" gives VISIBLE.
        if (mySides.getFaultLevel()!=null&&!"".equals(mySides.getFaultLevel())&&mySides.getFaultTerms()!=null&&!"".equals(mySides.getFaultTerms())){
            layoutIsSiliao.setVisibility(View.VISIBLE);
        }else {
            layoutIsSiliao.setVisibility(View.GONE);
        }

        // Stays hidden until disposeResult sees a non-empty quotation list.
        layoutQuotelationShow.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.accident_btn_back:
                onBackPressed();
                break;

        }

    }

    @Override
    protected void initParams(MParam param) {
        // Only the quotation-list request carries mySideId; loadData then sends the param whatever
        // its API.
        switch (param.getApi()) {
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:
                param.addParam("mySideId", mySides.getMySideId());
                break;

        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is ignored, with no toast.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:
                ResultGetQuotationList resultGetQuotationList = fromJson(result, ResultGetQuotationList.class);
                // A failed result shows the server's friendly message and leaves the section's
                // visibility as it was.
                if (!resultGetQuotationList.isSuccess()) {
                    showToast(resultGetQuotationList.getFriendlyMessage());
                    return;
                }
                List<ResultGetQuotationList.Data.Quotations> quotations = resultGetQuotationList.getData().getQuotations();
                // Quotations are appended to quotationList, not replacing what it held. A list
                // with 3 entries shows the section, and an empty or null list hides it.
                if (quotations != null && quotations.size() > 0) {
                    quotationList.addAll(quotations);
                    layoutQuotelationShow.setVisibility(View.VISIBLE);
                } else {
                    layoutQuotelationShow.setVisibility(View.GONE);
                }

                break;

        }
    }

}
