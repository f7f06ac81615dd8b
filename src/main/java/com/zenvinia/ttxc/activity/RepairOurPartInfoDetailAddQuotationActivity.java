/*
 * Shows the same read-only responsible-party details as RepairOurPartInfoDetailActivity and adds a
 * button that opens RepairNewQuotationActivity for that party. Intent extras supply the MySides
 * object and the accident id, and the add button passes the party's id and that accident id on.
 * initParams fills request parameters for two quotation APIs before handing the request to
 * loadData: the party id for listing and quotationId for removal. disposeResult receives the
 * responses for those APIs. init follows the same bind, load, show, listen order, so mySides must
 * be present before initView runs.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.QuotationAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.MySides;

/**
 * 维修详情页面
 */
public class RepairOurPartInfoDetailAddQuotationActivity extends DataLoadActivity implements View.OnClickListener {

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


    private QuotationAdapter adapter;    //适配器


    /**
     * Read from the "accidentId" extra; Bundle.getInt gives 0 when that key is absent.
     */
    private int accidentId;//事故详情id
    /**
     * Sent as the quotationId parameter of a remove request.
     */
    private int quotationId;//报价单id


    /**
     * Also the source of the mySideId used by the add button and by the list request, so both need
     * it non-null.
     */
    private MySides mySides;//事故责任方


    @Override
    protected void init() {
        // Runs before initView, which writes to the fields this binds.
        ButterKnife.bind(this);
        loadExtraData();
        initView();
        setListener();
        
    }

    
    /**
     * 事件监听
     */
    private void setListener() {
        // Both ids must be present in this layout, and each needs a case in onClick.
        int[] listenerViewIds = {
                R.id.accident_btn_back,
                R.id.accident_tv_add,
        };

        for (int i =0;i<listenerViewIds.length;i++){
            findViewById(listenerViewIds[i]).setOnClickListener(this);
        }
        
    }
    
    /**
     * 初始化
     */
    private void initView() {
        
        // Each value becomes text by appending "", so a null value displays as the word null.
        tvAccidentDepartment.setText(mySides.getAccidentDepartment()+"");
        tvCarPlateNum.setText(mySides.getVehiclePlateNum()+"");
        numInSchool.setText(mySides.getVehicleSchoolNum()+"");
        etBrand.setText(mySides.getVehicleBrand()+"");
        etVehicleModel.setText(mySides.getVehicleModel()+"");
        tvVehicleModelDate.setText(mySides.getVehicleMadeDate()+"");
        etVin.setText(mySides.getVin()+"");
        tvGearBoxType.setText(mySides.getGearBoxType()+"");
        tvInapwctionDate.setText(mySides.getAnnualInspectionDate()+"");
        etInsuranceType.setText(mySides.getInsuranceType()+"");
        etEmployeeNum.setText(mySides.getCoachEmployeeNum()+"");
        etEmployeeName.setText(mySides.getCoachName()+"");
        etPhoneNum.setText(mySides.getCoachPhoneNum()+"");
        tvResponsibility.setText(mySides.getDuty()+"");
        tvPayType.setText(mySides.getPayMethod()+"");

    }
    
    /**
     * 获取intent传来的值.
     */
    private void loadExtraData() {
        // Without extras, mySides and accidentId keep their defaults of null and 0.
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            return;
        }
        
        mySides = (MySides) extras.getSerializable("MySides");
        accidentId = extras.getInt("accidentId");
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            
            
            case R.id.accident_btn_back:
                onBackPressed();
                break;

            case R.id.accident_tv_add:

                // For example, a party with id 12 on accident 5 puts mySideId=12 and accidentId=5
                // into the bundle handed to switchActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("mySideId",mySides.getMySideId());
                bundle.putInt("accidentId",accidentId);
                switchActivity(RepairNewQuotationActivity.class,bundle);

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void initParams(MParam param) {

        // Only these two APIs get extra parameters; any other API reaching this method goes to
        // loadData with whatever param already carries.
        switch (param.getApi()) {

            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID: //根据责任方id查询报价单清单
                // mySides must be non-null here, because its id is read directly.
                param.addParam("mySideId", mySides.getMySideId());
                break;

            case POST_ACCIDENT_QUOTATION_REMOVE://删除报价单
                param.addParam("quotationId",quotationId);
                break;
        }

        // Called for every API, after the switch has added its parameters.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result is dropped before any API is looked at.
        if (result == null) {
            return;
        }
        switch (api) {

            case GET_ACCIDENT_QUOTATION_LIST_BY_MYSIDEID://查询报价单列表
                break;

            case POST_ACCIDENT_QUOTATION_REMOVE: //删除维修报价单
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up views through the window's decor view, so it finds them only once the
        // content view exists; init binds the same fields again.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_our_part_info_detail_add_quotation;
    }
}
