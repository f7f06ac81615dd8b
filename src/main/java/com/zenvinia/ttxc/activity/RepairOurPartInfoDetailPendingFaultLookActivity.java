/*
 * Shows one party's vehicle, coach, responsibility and payment details for a pending fault record,
 * read only. It also offers a button that opens the quotation viewer for the same record. init
 * binds the views and reads the MySides record and accidentId from the launching Intent. It then
 * copies the record's fields into the text views, wires the click handlers and requests the
 * quotation list for the record's mySideId. initParams adds that id to the request, and
 * disposeResult shows the quotation section only when the server returns at least one quotation.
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

public class RepairOurPartInfoDetailPendingFaultLookActivity extends DataLoadActivity implements View.OnClickListener  {
    @BindView(R.id.accident_tv_add)
    LinearLayout accidentTvAdd;

    private FaultAdapter adapter;
    private int position;
    private int optionType;
    private MySidesCommit mySidesCommit;
    /**
     * Taken from the Intent extras and only passed on, unchanged, to the quotation screen; it
     * stays 0 when the extras are absent.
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
     * Set only from the Intent; initView, the add-button click and initParams all dereference it
     * without a null check, so the launching screen must put a MySides under the key "MySides".
     */
    private MySides mySides;
    private List<ResultGetQuotationList.Data.Quotations> quotationList = new ArrayList<>();//报价集合
    private int quotationId;


    @Override
    protected int getLayoutResID() {
        // The layout must hold a view for every @BindView id above with the declared type, or
        // binding fails.
        return R.layout.activity_repair_our_part_info_detail_pending_fault_look;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
        // The response is handled in disposeResult; initParams fills in the request parameters for
        // this API first.
        loadData(API.GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID, true);
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // With no extras both fields keep their defaults, mySides null and accidentId 0.
        if (extras == null) {
            return;
        }
        mySides = (MySides) extras.getSerializable("MySides");
        // Bundle.getInt returns 0 when the key is missing.
        accidentId = extras.getInt("accidentId");
    }

    private void setListener() {

        // The array lets further ids share the single onClick switch below; only the back button
        // is routed there now.
        int[] viewIds = {
                R.id.accident_btn_back,
        };
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(this);
        }
        // Kept as its own listener, so it does not go through the onClick switch below.
        accidentTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the record's id and the accident id so the next screen can load the
                // quotations itself; it does not receive quotationList.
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
        // Adding "" turns any value, numbers included, into text; a null getter result shows as
        // the word null, not as blank.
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
        // Hidden from the start so the quotation section appears only after disposeResult gets a
        // non-empty list.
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
        // Only the quotation-list API gets the mySideId parameter; any other API is sent with its
        // parameters unchanged.
        switch (param.getApi()) {
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:
                param.addParam("mySideId", mySides.getMySideId());
                break;

        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is dropped with no message, and the section stays hidden.
        if (result == null) {
            return;
        }
        switch (api) {
            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID:
                ResultGetQuotationList resultGetQuotationList = fromJson(result, ResultGetQuotationList.class);
                // On a failed result the server's message is toasted and the section keeps its
                // current visibility.
                if (!resultGetQuotationList.isSuccess()) {
                    showToast(resultGetQuotationList.getFriendlyMessage());
                    return;
                }
                List<ResultGetQuotationList.Data.Quotations> quotations = resultGetQuotationList.getData().getQuotations();
                // A non-empty list is appended to quotationList, not swapped in, and the section
                // is shown; a null or empty list hides it. For example, 2 quotations make it
                // visible, and 0 leave it gone.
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
