/*
 * Shows a read-only confirmation of signup details that arrive as extras on the launching Intent,
 * copying each value into a TextView of activity_confirm_signup_for_gaoan. init registers the
 * activity with ActivityUtils, looks up the views, fills them from the extras, then wires the back
 * and next buttons. The string fields only carry extras into the views; nothing here edits or
 * sends them. Back returns to the previous screen, and next opens SignOnSuccessActivity.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.util.ActivityUtils;

public class ConfirmSignupForGaoAnActivity extends DataLoadActivity implements View.OnClickListener {

    // 学生信息数据
    private TextView text_name, text_phone, hukou, text_department, edit_phoneNum, edit_address_ji, edit_postal_code, text_idtype,
            text_card, text_address, tv_referrer_name, text_referrer_phone_num, text_carTypeChoose, text_admission_department_name;

    // 初始化
    @Override
    protected void init() {
        // Registers this instance with the shared ActivityUtils tracker before any view work is
        // done.
        ActivityUtils.getInstance().pushActivity(this);
        initView();
        loadExtraData();
        setListener();
    }

    /**
     * These hold the raw extras only as the source for setText; a key the launcher omitted leaves
     * its field null, and TextView shows null as empty text.
     */
    private String name;
    private String phone;
    private String accountType;
    private String addressee;
    private String phoneNum;
    private String jsAddress;
    private String idType;
    private String card;
    private String address;
    private String referrerName;
    private String referrerMobile;
    private String carTypeChoose;
    private String ApplicationType;

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        // Without extras the method returns before touching any view, so the layout's own default
        // texts stay on screen.
        if (extras == null) {
            return;
        }
        name = extras.getString("name");
        phone = extras.getString("phone");
        accountType = extras.getString("accountType");
        addressee = extras.getString("addressee");
        phoneNum = extras.getString("phoneNum");
        jsAddress = extras.getString("jsAddress");
        idType = extras.getString("idType");
        card = extras.getString("card");
        address = extras.getString("address");
        referrerName = extras.getString("referrerName");
        referrerMobile = extras.getString("referrerMobile");
        carTypeChoose = extras.getString("carTypeChoose");
        ApplicationType = extras.getString("ApplicationType");

        // Looks up the same ids that initView already resolved, overwriting those references with
        // the same views, so this method does not depend on initView having run first.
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

        text_name.setText(name);
        text_phone.setText(phone);
        // Some views show an extra under a different name: the hukou view gets accountType, the
        // department view gets addressee, and the admission-department view gets ApplicationType;
        // edit_postal_code is given no value and keeps its layout text.
        hukou.setText(accountType);
        text_department.setText(addressee);
        edit_phoneNum.setText(phoneNum);
        edit_address_ji.setText(jsAddress);
        text_idtype.setText(idType);
        text_card.setText(card);
        text_address.setText(address);
        tv_referrer_name.setText(referrerName);
        text_referrer_phone_num.setText(referrerMobile);
        text_carTypeChoose.setText(carTypeChoose);
        text_admission_department_name.setText(ApplicationType);
    }

    // 绑定监听
    private void setListener() {
        // Only these two buttons get this activity as their click listener, so an id added here is
        // routed to onClick.
        int[] listenerViews = {
                R.id.btn_back, R.id.btn_next
        };
        for (int view : listenerViews) {
            findViewById(view).setOnClickListener(this);
        }
    }

    // 初始化控件
    private void initView() {
        // 学生信息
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
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // Passes null as extras, so SignOnSuccessActivity receives none of the values
                // shown on this screen.
                switchActivity(SignOnSuccessActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_confirm_signup_for_gaoan;
    }
}
