/*
 * Collects a student's name, phone, certificate type and number, and address for a group purchase,
 * then creates the enrollment contract. Intent extras supply the school, price, group name and
 * contract template. They are read before GET_ENROLLMENT_MISCOPTIONS is requested, so
 * drivingSchoolId is set for it. That request fills the certificate type choices and preselects
 * the first one. When every field passes its check, GET_ENROLLMENT_GROUPCONTRACT_CREATE sends the
 * form with the extras. A successful reply opens GroupBuyUploadPdfActivity with the new contract
 * URL and id.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.CerType;
import com.zenvinia.ttxc.model.EnrollmentMiscOptions;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.ResultGetGroupCreate;
import com.zenvinia.ttxc.view.ChoiceBoxView;

import java.util.ArrayList;

public class GroupStudentInformationActivity extends DataLoadActivity implements View.OnClickListener {

    private EditText edit_name, edit_phone, edit_card, edit_address;
    private String name, phone, card, address;
    private TextView text_idType;
    /**
     * idType and cerTypeID are set together, either from the first type in the options reply or
     * from the picker, and are both sent in the create request.
     */
    private String idType; //证件类型名称
    private String cerTypeID; //证件类型ID
    private ChoiceBoxView ChoiceBoxActIdType;
    /**
     * Values copied from the intent extras and passed through unchanged in the create request.
     */
    private String contractTemplateUrl, FchrTrainPriceName, fchrTrainPriceID, qrCodeType, drivingSchoolId, grouponName;
    /**
     * Null until the options reply arrives; the certificate type picker stays inert until then.
     */
    private EnrollmentMiscOptions miscOptions;
    private CerType cerType;

    @Override
    protected void init() {
        // Must run before the options request, since that request uses drivingSchoolId.
        loadExtraData();
        initView();
        setListener();
        loadData(API.GET_ENROLLMENT_MISCOPTIONS, false);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every passed-through field stays null.
        if (bundle == null)
            return;
        // 合同模版
        contractTemplateUrl = bundle.getString("contractTemplateUrl");

        //培训价格
        FchrTrainPriceName = bundle.getString("FchrTrainPriceName");

        //培训价格ID
        fchrTrainPriceID = bundle.getString("fchrTrainPriceID");
        //二维码类型
        qrCodeType = bundle.getString("qr_code_type");
        // 驾校ID
        drivingSchoolId = bundle.getString("driving_school_id");
        //拼团名称
        grouponName = bundle.getString("group_on_name");

    }

    private void initView() {
        text_idType = (TextView) findViewById(R.id.text_idType);
        // The picker hands back the chosen item as an Object, which is cast to CerType; the shown
        // label, name and ID are all updated together.
        ChoiceBoxActIdType = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object data) {
                cerType = (CerType) data;
                text_idType.setText(cerType.getFchrCerTypeName());
                idType = cerType.getFchrCerTypeName();
                cerTypeID = cerType.getFchrCerTypeID();
            }
        });

    }

    private void setListener() {
        int[] ids = {R.id.login_btn_back,//返回键
                R.id.text_idType,//证件类型
                R.id.btn_next//下一步
        };
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.login_btn_back: //返回
                onBackPressed();
                break;
            case R.id.btn_next://下一步
                checkBeforeGoNext();
                break;
            case R.id.text_idType:
                // Does nothing until the options have loaded with at least one certificate type.
                if (miscOptions == null || miscOptions.getData().getCerTypes().size() == 0)
                    return;
                ArrayList<CerType> cit = miscOptions.getData().getCerTypes();
                ChoiceBoxActIdType.setDrivingSchools(cit);
                ChoiceBoxActIdType.show();
                break;

        }
    }

    /*
     * 跳转到下一步前的检查
     */
    private void checkBeforeGoNext() {
        // The fields are read only when Next is pressed, so initParams sends the values as they
        // were at that moment.
        edit_card = (EditText) findViewById(R.id.edit_card);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_address = (EditText) findViewById(R.id.edit_address);
        name = edit_name.getText().toString();
        phone = edit_phone.getText().toString();
        card = edit_card.getText().toString();
        address = edit_address.getText().toString();
        // Only emptiness is checked, in this order, and the first failing field's message is the
        // one shown.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }

        // The certificate type label still showing the placeholder text means no type was chosen,
        // either from the options reply or from the picker.
        if (text_idType.getText().equals("请选择")) {
            showToast("请选择证件类型");
            return;
        }
        if (TextUtils.isEmpty(card)) {
            showToast("请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入住址");
            return;
        }
        postApi();

    }

    private void postApi() {
        // The parameters for this request are filled in initParams from the fields set just
        // before.
        loadData(API.GET_ENROLLMENT_GROUPCONTRACT_CREATE, true);

    }

    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case GET_ENROLLMENT_GROUPCONTRACT_CREATE:
                params.addParam("drivingSchoolId", drivingSchoolId);
                params.addParam("name", name);
                params.addParam("contactPhone", phone);
                params.addParam("cerTypeId", cerTypeID);
                params.addParam("cerTypeName", idType);
                params.addParam("cerNum", card);
                params.addParam("address", address);
                params.addParam("trainPriceId", fchrTrainPriceID);
                params.addParam("trainPriceName", FchrTrainPriceName);
                params.addParam("grouponName", grouponName);
                params.addParam("contractTemplateUrl", contractTemplateUrl);
                break;
            case GET_ENROLLMENT_MISCOPTIONS:
                params.addParam("drivingSchoolId", drivingSchoolId);
                break;
        }
        loadData(params);
    }


    @Override
    protected void disposeResult(API api, String json) {
        if (json == null)
            return;
        switch (api) {
            case GET_ENROLLMENT_GROUPCONTRACT_CREATE:
                ResultGetGroupCreate result = fromJson(json, ResultGetGroupCreate.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                // GroupBuyUploadPdfActivity reads the contract as "contractTemplate" and "orderId".
                bundle.putString("contractTemplate", result.getData().getContractUrl());
                // The numeric contract id becomes the string orderId that the PDF and signing
                // pages send.
                bundle.putString("orderId", String.valueOf(result.getData().getContractId()));
                // This page is not finished here, so going back from the PDF page returns to the
                // filled form.
                switchActivity(GroupBuyUploadPdfActivity.class, bundle);
                break;
            case GET_ENROLLMENT_MISCOPTIONS:
                miscOptions = fromJson(json, EnrollmentMiscOptions.class);
                // Preselects the first certificate type; an empty list from the server leaves
                // the placeholder in place.
                if (miscOptions.getData().getCerTypes().size() == 0)
                    break;
                text_idType.setText(miscOptions.getData().getCerTypes().get(0).getFchrCerTypeName());
                idType = miscOptions.getData().getCerTypes().get(0).getFchrCerTypeName();
                cerTypeID = miscOptions.getData().getCerTypes().get(0).getFchrCerTypeID();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_student_information;
    }


}
