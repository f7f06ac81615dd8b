/*
 * Shows a read-only summary of one enrollment order that arrives as a Serializable in the
 * launching Intent. init registers the activity with ActivityUtils, binds the text views, copies
 * each order field into a string field and then into its view, and finally wires the back and next
 * buttons. If the Intent has no extras, every view keeps its layout text. Next opens
 * SignOnSuccessActivity, and back defers to the normal back handling.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.EnrollmentOrders;
import com.zenvinia.ttxc.util.ActivityUtils;

/**
 * getLayoutResID supplies the layout that holds every id looked up in initView, loadExtraData and
 * setListener, so a renamed view id must be changed in the layout and here together.
 */
public class OnlineOrderDetailForGaoAnActivity extends DataLoadActivity implements View.OnClickListener {

    private String name;
    private TextView hukou;
    private String accountType;
    private String address;
    private TextView text_address;
    private String phoneNum;
    private TextView text_phone;
    private String jsAddress;
    private String postCode;
    private String idType;
    private String card;
    private String referrerMobile;
    private String referrerName; //推荐人姓名
    private String carTypeChoose; //选择的车型
    /**
     * Despite its name, this holds the admission department name from the order and is shown in
     * text_department.
     */
    private String addressee;
    private String phone;
    private TextView text_card;
    private TextView edit_phoneNum;
    private TextView edit_address_ji;
    private TextView edit_postal_code;
    private TextView tv_referrer_name; //推荐人姓名
    private TextView text_name;
    private TextView text_carTypeChoose;
    private TextView text_department;
    private TextView text_idtype;
    /**
     * The order received from the Intent; every string field below except phoneNum, jsAddress and
     * postCode is copied from it.
     */
    private EnrollmentOrders.Data.EnrollmentHistory enrollmentHistory;
    private TextView text_admission_department_name; //报名部门名称
    /**
     * Holds the enrollment point code, which is displayed in text_admission_department_name rather
     * than a name.
     */
    private String ApplicationType; //报名点代码
    private TextView text_referrer_phone_num;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_online_order_detail_for_gaoan;
    }

    @Override
    protected void init() {
        // Registers this activity with the shared ActivityUtils instance before any view is bound.
        ActivityUtils.getInstance().pushActivity(this);
        // Views are bound first, then filled with order data, then given click listeners.
        initView();
        loadExtraData();
        setListener();

    }

    /**
     * Reads the order from the extras; with no extras it returns before touching any view, so the
     * screen stays at its layout defaults.
     */
    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // The key must match the one the sending screen used, and the stored object must be an
        // EnrollmentHistory or the cast throws ClassCastException.
        enrollmentHistory = (EnrollmentOrders.Data.EnrollmentHistory) bundle.getSerializable("EnrollmentHistory");
        name = enrollmentHistory.getName();
        phone = enrollmentHistory.getPhoneNum();
        accountType = enrollmentHistory.getNativeNamedt();//户口类型
        addressee = enrollmentHistory.getAdmissionDepartmentName(); //报名点名称

        idType = enrollmentHistory.getCerTypeName();//证件类型
        card = enrollmentHistory.getCerNumber();//证件号码
        address = enrollmentHistory.getCerAddress();//证件地址
        referrerName = enrollmentHistory.getReferrerName(); //推荐人姓名
        referrerMobile = enrollmentHistory.getReferrerMobile(); //推荐人手机号
        carTypeChoose = enrollmentHistory.getTrainPriceName(); //选择的车型
        ApplicationType = enrollmentHistory.getApplicationType(); //报名点编码

        // Looks up the same views that initView already bound, so the setText calls below work
        // even when this method is called on its own.
        text_name = (TextView) findViewById(R.id.text_name);
        text_phone = (TextView) findViewById(R.id.text_phone);
        hukou = (TextView) findViewById(R.id.text_hukou);
        text_department = (TextView) findViewById(R.id.text_department);
        edit_phoneNum = (TextView) findViewById(R.id.edit_phoneNum);
        edit_address_ji = (TextView) findViewById(R.id.edit_address_ji);
        edit_postal_code = (TextView) findViewById(R.id.edit_postal_code);
        text_idtype = (TextView) findViewById(R.id.text_idtype);
        text_card = (TextView) findViewById(R.id.text_card);
        text_address = (TextView) findViewById(R.id.text_address);
        tv_referrer_name = (TextView) findViewById(R.id.tv_referrer_name);
        text_referrer_phone_num = (TextView) findViewById(R.id.text_referrer_phone_num);
        text_carTypeChoose = (TextView) findViewById(R.id.text_carTypeChoose);
        text_admission_department_name = (TextView) findViewById(R.id.text_admission_department_name);

        // A null string from the order makes TextView show empty text rather than throw.
        text_name.setText(name);
        text_phone.setText(phone);
        hukou.setText(accountType);
        text_department.setText(addressee);
        // The order carries no mailing phone, address or postal code, so phoneNum, jsAddress and
        // postCode stay null and these three views are left empty.
        edit_phoneNum.setText(phoneNum);
        edit_address_ji.setText(jsAddress);
        edit_postal_code.setText(postCode);
        text_idtype.setText(idType);
        text_card.setText(card);
        text_address.setText(address);
        tv_referrer_name.setText(referrerName);
        text_referrer_phone_num.setText(referrerMobile);
        text_carTypeChoose.setText(carTypeChoose);
        // The code, not a name, goes into this view, for example a code such as "A01" would be
        // shown as it is.
        text_admission_department_name.setText(ApplicationType); //报名点编码
    }

    /**
     * Both ids must exist in the layout, because findViewById would return null and the
     * setOnClickListener call would throw.
     */
    private void setListener() {
        int[] clickIds = new int[]{
                R.id.btn_back, R.id.btn_next
        };
        for (int i = 0; i < clickIds.length; i++) {
            findViewById(clickIds[i]).setOnClickListener(this);
        }
    }

    private void initView() {
        text_name = (TextView) findViewById(R.id.text_name);
        text_phone = (TextView) findViewById(R.id.text_phone);
        hukou = (TextView) findViewById(R.id.text_hukou);
        text_department = (TextView) findViewById(R.id.text_department);
        edit_phoneNum = (TextView) findViewById(R.id.edit_phoneNum);
        edit_address_ji = (TextView) findViewById(R.id.edit_address_ji);
        edit_postal_code = (TextView) findViewById(R.id.edit_postal_code);
        text_idtype = (TextView) findViewById(R.id.text_idtype);
        text_card = (TextView) findViewById(R.id.text_card);
        text_address = (TextView) findViewById(R.id.text_address);
        tv_referrer_name = (TextView) findViewById(R.id.tv_referrer_name);
        text_referrer_phone_num = (TextView) findViewById(R.id.text_referrer_phone_num);
        text_carTypeChoose = (TextView) findViewById(R.id.text_carTypeChoose);
        text_admission_department_name = (TextView) findViewById(R.id.text_admission_department_name);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in setListener reach this switch; any other id falls through
        // and nothing happens.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // No extras are passed, so the success screen gets no order data from here.
                switchActivity(SignOnSuccessActivity.class, null);
                break;
        }
    }
}
