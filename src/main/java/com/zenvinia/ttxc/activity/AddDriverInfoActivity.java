/*
 * Form for adding or editing a driver's licence record. An autoDrivingLicenseId extra other than
 * -1 switches to edit mode and pre-fills the fields from the other extras. On start the activity
 * requests the province/city list. The picker is built from that list the first time the city row
 * is tapped after the list has arrived, and its selection sets the two place names. The add button
 * validates the form and requests the save API; initParams fills its parameters, and a successful
 * response closes the activity.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.neusmart.common.view.pickerview.OptionsPickerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.ScoreCity;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultScoreCity;

import java.util.ArrayList;

/**
 * 添加驾驶人
 */
public class AddDriverInfoActivity extends DataLoadActivity implements View.OnClickListener {

    private Button btnAdd;
    /**
     * Values sent with the save request. checkSubmitInfo refreshes the three text values from the
     * views, while the two place names come from the intent or the picker.
     */
    private String driverName, drivingDocumentNum, drivingLicenseNum, provinceName, provinceOrCityName;
    /**
     * -1 means add mode. Any other value identifies the record being edited and is sent with the
     * save request.
     */
    private int autoDrivingLicenseId;
    private OptionsPickerView pvOptions;
    private TextView dCityName;
    private TextView dLicenseNum, dDocumentNum, dName, titleName;
    /**
     * Picker data: options1String holds province names, and options2Items holds each province's
     * city names at the same index. Both are filled once by initOptionData.
     */
    private ArrayList<String> options1String = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ScoreCity.CityList> cityItems;
    /**
     * Stays null until a successful city response with at least one item. Until then, tapping the
     * city row does nothing.
     */
    private ArrayList<ScoreCity> provinceItems;

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_AUTO_AUTODRIVINGLICENSE_CITY, true);
    }

    private void initView() {
        Intent intent = this.getIntent();
        autoDrivingLicenseId = intent.getIntExtra("autoDrivingLicenseId", -1);
        drivingLicenseNum = intent.getStringExtra("drivingLicenseNum");
        drivingDocumentNum = intent.getStringExtra("drivingDocumentNum");
        driverName = intent.getStringExtra("driverName");
        provinceName = intent.getStringExtra("provinceName");
        provinceOrCityName = intent.getStringExtra("provinceOrCityName");

        btnAdd = (Button) findViewById(R.id.btn_add);
        titleName = (TextView) findViewById(R.id.school_shop_tv_title);
        dName = (TextView) findViewById(R.id.driver_name);
        dLicenseNum = (TextView) findViewById(R.id.driver_num);
        dDocumentNum = (TextView) findViewById(R.id.driver_archives_num);
        dCityName = (TextView) findViewById(R.id.driver_city);
        if (autoDrivingLicenseId != -1) {
            btnAdd.setText("保存");
            titleName.setText("编辑驾驶人");
            dName.setText(driverName);
            dLicenseNum.setText(drivingLicenseNum);
            dDocumentNum.setText(drivingDocumentNum);
            // When the province is missing, or has the same name as the city, only the city is shown.
            if(provinceName == null || provinceName.equals(provinceOrCityName)){
                dCityName.setText(provinceOrCityName);
            }else {
                dCityName.setText(provinceName + " " + provinceOrCityName);
            }
        } else {
            btnAdd.setText("立即添加");
            titleName.setText("添加驾驶人");
        }
    }

    private void setListener() {
        int[] ids = {R.id.btn_back, R.id.btn_add, R.id.driver_city};
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_driver;
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_AUTO_AUTODRVINGLICENCE_POST:
                if (autoDrivingLicenseId != -1) {
                    param.addParam("autoDrivingLicenseId", autoDrivingLicenseId);
                }
                param.addParam("drivingLicenseNum", drivingLicenseNum);
                param.addParam("drivingDocumentNum", drivingDocumentNum);
                param.addParam("driverName", driverName);
                param.addParam("provinceName", provinceName);
                param.addParam("provinceOrCityName", provinceOrCityName);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        // A null response is dropped without a toast.
        if (response == null) {
            return;
        }
        switch (api) {
            case GET_AUTO_AUTODRVINGLICENCE_POST:
                Result result = fromJson(response, Result.class);
                // On failure the friendly message is shown and the form stays open for correction.
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                } else {

                    this.finish();
                }
                break;
            case GET_AUTO_AUTODRIVINGLICENSE_CITY:
                ResultScoreCity resultCity = fromJson(response, ResultScoreCity.class);
                if (!resultCity.isSuccess()) {
                    showToast(resultCity.getFriendlyMessage());
                } else {

                    // An empty list leaves provinceItems unchanged.
                    if (resultCity.getData().getItems().size() > 0) {
                        provinceItems = resultCity.getData().getItems();
                    }
                }


                break;
        }
    }

    /**
     * Copies the three text views into the fields, then checks name, place, licence number and
     * document number in that order. It stops at the first empty one with a toast, so an empty
     * name and an empty place only report the name. The save API is requested only when all four
     * are filled.
     */
    private void checkSubmitInfo() {
        drivingLicenseNum = dLicenseNum.getText().toString();
        driverName = dName.getText().toString();
        drivingDocumentNum = dDocumentNum.getText().toString();

        if (TextUtils.isEmpty(driverName)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(provinceOrCityName)) {
            showToast("请选择驾驶证核发省市");
            return;
        }
        if (TextUtils.isEmpty(drivingLicenseNum)) {
            showToast("请输入驾驶证号码");
            return;
        }
        if (TextUtils.isEmpty(drivingDocumentNum)) {
            showToast("请输入驾驶证档案编号");
            return;
        }


        loadData(API.GET_AUTO_AUTODRVINGLICENCE_POST, true);
    }

    /**
     * Builds the parallel lists: for province i, options1String holds its name and options2Items
     * holds its city names. setPicker links them so the second column follows the first.
     */
    private void initOptionData(ArrayList<ScoreCity> proList) {
        //选项1：省，选项2：市
        for (int i = 0; proList.size() > i; i++) {

            ArrayList<String> options2Items_01 = new ArrayList<>();
            for (int j = 0; proList.get(i).getProvinceOrCityList().size() > j; j++) {
                options2Items_01.add(proList.get(i).getProvinceOrCityList().get(j).getProvinceOrCityName());
            }
            options2Items.add(options2Items_01);
            options1String.add(proList.get(i).getProvinceName());
        }

        initOptionPicker();
    }

    private void initOptionPicker() {

        // Created only once. Later taps reuse it through show, so the option lists are never
        // appended to a second time.
        pvOptions = new OptionsPickerView<>(this);

        //联动效果
        pvOptions.setPicker(options1String, options2Items, true);
        pvOptions.setCyclic(false);
        //设置完成按钮文字（取消按钮自带，无需设置）
        pvOptions.setBtnSubmit("完成");
        //展示选项
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                provinceName = options1String.get(options1);

                // options2Items is indexed first by province position, then by city position.
                provinceOrCityName = options2Items.get(options1).get(option2);

                dCityName.setText(provinceOrCityName);

                // A province whose city has the same name is shown once, so 北京/北京 shows 北京. 辽宁/沈阳
                // shows "辽宁  沈阳" with two spaces.
                if(provinceName.equals(provinceOrCityName)){
                    dCityName.setText(provinceOrCityName);
                }else {
                    dCityName.setText(provinceName + "  " + provinceOrCityName);
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_add:
                checkSubmitInfo();
                break;
            case R.id.driver_city:

                if (pvOptions == null) {
                    // 城市列表尚未加载完成时不弹出
                    if (provinceItems != null) {
                        initOptionData(provinceItems);
                    }
                } else {
                    pvOptions.show();

                }


                break;
        }
    }
}
