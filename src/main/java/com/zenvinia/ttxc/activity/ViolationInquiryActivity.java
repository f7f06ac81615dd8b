/*
 * Collects a licence plate (province prefix, prefix letter, remaining characters, vehicle class)
 * and, when the chosen prefix needs them, a VIN and an engine number, then posts a violation query
 * and opens the detail screen with the result. On start it requests the prefix options.
 * disposeResult fills the province, class and limit-city lists and sets up the VIN and engine rows
 * from the first prefix. Picking another prefix reapplies that setup through initHindView.
 * vinCount and engineNumCount are written by initHindView and read by checkSubmitInfo and
 * initParams, so they always reflect the prefix currently shown.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.view.pickerview.OptionsPickerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.ImageDialog;
import com.zenvinia.ttxc.model.Classfication;
import com.zenvinia.ttxc.model.LimitCityItem;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.PrefixItem;
import com.zenvinia.ttxc.result.ResultAutoViolationQuery;
import com.zenvinia.ttxc.result.ResultPrefixLimite;
import com.zenvinia.ttxc.view.ClassFicationPickerView;
import com.zenvinia.ttxc.view.LimitCityView;

import java.util.ArrayList;

/**
 * 违章查询
 */
public class ViolationInquiryActivity extends DataLoadActivity implements View.OnClickListener, ClassFicationPickerView.OnPickListener, LimitCityView.OnPickListener {

    /**
     * Wrapper around both the VIN and engine-number rows; it stays hidden unless at least one of
     * them is needed.
     */
    private View isHindVIew;//vin,engNum整体控制
    private LinearLayout isVinHind;
    private LinearLayout isEngingHind;
    private LinearLayout isLimitCity;//外地限定城市

    private TextView numType;//选择车型
    private TextView prefixProvince;//省
    private TextView prefixLetter;//市
    private TextView limitCity;//外地限定城市

    private EditText carNum;// 车牌号
    private EditText vinNum; //车架号
    private EditText engNum; //发动机号

    private Classfication cItem;
    private ClassFicationPickerView classFicationPickerView;
    private LimitCityView limitCityView;

    /**
     * options1String holds province names and options2Items holds, at the same index, that
     * province's prefix letters. Both follow the order of plateNumPrefixItems, so picker indices
     * map straight back to it.
     */
    private ArrayList<String> options1String = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<Classfication> classfication;
    private ArrayList<PrefixItem> plateNumPrefixItems;
    private ArrayList<LimitCityItem> limitCities = new ArrayList<>();


    private OptionsPickerView pvOptions;

    private int autoPlateNumId;
    private Boolean usageScenario;

    /**
     * Taken from the selected prefix's query config; zero means the field is hidden, not validated
     * and sent as an empty string.
     */
    private int vinCount;
    private int engineNumCount;

    /**
     * Current selections, read at submit time and then copied into the request by initParams.
     */
    private String plateNumPrefixProvince; //省
    private String plateNumPrefixLetter;// 市
    private String plateNumLeft; // 车牌号
    private String plateNumClassfication; // 车型
    private String limitCityName;//外地限定城市
    private String vin; //车架号
    private String engineNum; //发动机号

    private CheckBox check_box_comfirm;
    /**
     * Mirrors the confirm checkbox and is sent as addPlateNum; it starts as true until the box is
     * toggled.
     */
    private boolean checkAdd = true;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_violation_inquiry;
    }

    @Override
    protected void init() {
        // Views must be bound before listeners are attached and before the prefix response
        // arrives, because disposeResult writes to them.
        initView();
        setListener();
        loadData(API.GET_AUTO_AUTOPLATENUM_VIOLATION_PRENUM, true);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        isHindVIew = findViewById(R.id.is_hind_view);
        isVinHind = (LinearLayout) findViewById(R.id.is_hind_vin);
        isEngingHind = (LinearLayout) findViewById(R.id.is_hind_eng);
        isLimitCity = (LinearLayout) findViewById(R.id.is_limit_city);
        isHindVIew.setVisibility(View.GONE);
        isVinHind.setVisibility(View.GONE);
        isEngingHind.setVisibility(View.GONE);

        numType = (TextView) findViewById(R.id.num_type);
        // Default class, so validation passes without opening the class picker; the numType label
        // is not changed here.
        plateNumClassfication = "小型车";
        prefixProvince = (TextView) findViewById(R.id.prefix_province);
        prefixLetter = (TextView) findViewById(R.id.prefix_letter);
        limitCity = (TextView) findViewById(R.id.limit_city);

        carNum = (EditText) findViewById(R.id.car_num);
        vinNum = (EditText) findViewById(R.id.vin_num);
        engNum = (EditText) findViewById(R.id.engine_num);

        check_box_comfirm = (CheckBox) findViewById(R.id.check_box_comfirm);

        // Both pickers report back to this activity through onPicker and onSelectCity.
        classFicationPickerView = new ClassFicationPickerView(this, this);
        limitCityView = new LimitCityView(this, this);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        // Every id must exist in the layout, or findViewById returns null and the loop below
        // throws.
        int[] ids = {R.id.btn_back, R.id.select_num_type, R.id.add_limit, R.id.iv_prompt2,
                R.id.iv_prompt1, R.id.select_prefix,
                R.id.limit_city, R.id.bt_car_list};

        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        check_box_comfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkAdd = isChecked;
            }
        });
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case POST_AUTO_VIOLATION_QUERY:
                // When the prefix needs no VIN an empty value is sent, even if the hidden field
                // still holds earlier text.
                if (vinCount == 0) {
                    param.addParam("vin", "");
                } else {
                    param.addParam("vin", vin);
                }
                if (engineNumCount == 0) {
                    param.addParam("engineNum", "");
                } else {
                    param.addParam("engineNum", engineNum);
                }
                param.addParam("plateNumPrefixProvince", plateNumPrefixProvince);
                param.addParam("plateNumPrefixLetter", plateNumPrefixLetter);
                param.addParam("plateNumLeft", plateNumLeft);
                param.addParam("plateNumClassfication", plateNumClassfication);
                param.addParam("addPlateNum", checkAdd);
                break;
            default:
                break;
        }
        // The request is forwarded for every API, not only the query.
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        super.disposeResult(api, result);
        // The base class handles the response first; a null result leaves all state unchanged.
        if (result == null)
            return;
        switch (api) {
            case GET_AUTO_AUTOPLATENUM_VIOLATION_PRENUM:
                ResultPrefixLimite resultPrefixLimite = fromJson(result, ResultPrefixLimite.class);
                if (!resultPrefixLimite.isSuccess()) {
                    showToast(resultPrefixLimite.getFriendlyMessage());
                    return;
                }
                plateNumPrefixItems = resultPrefixLimite.getData().getPlateNumPrefixItems();
                classfication = resultPrefixLimite.getData().getPlateNumClassficationOptions();
                limitCities = resultPrefixLimite.getData().getLimitCityItems();
                // Sets up the form for the first province's first prefix, so the response must
                // contain at least one province with at least one prefix, otherwise get(0) throws.
                initHindView(plateNumPrefixItems.get(0).getPlateNumPrefixList().get(0));
                initOptionData(plateNumPrefixItems);
                break;
            case POST_AUTO_VIOLATION_QUERY:
                ResultAutoViolationQuery resultAutoViolationQuery = fromJson(result, ResultAutoViolationQuery.class);
                if (!resultAutoViolationQuery.isSuccess()) {
                    showToast(resultAutoViolationQuery.getFriendlyMessage());
                    return;
                }
                Bundle bundle = new Bundle();
                // The query data is handed to the detail screen under the key "VIOLATION".
                bundle.putSerializable("VIOLATION", resultAutoViolationQuery.getData());
                switchActivity(TheCarViolationInquiryDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Example: vinCount 6 and engineNumCount 0 show the VIN row, hide the engine row and keep the
     * wrapper visible; both zero hide all three.
     */
    private void initHindView(PrefixItem.PlateNumPrefixList plateNumPrefixList) {
        vinCount = plateNumPrefixList.getViolationQueryConfig().getVinCount();
        engineNumCount = plateNumPrefixList.getViolationQueryConfig().getEngineNumCount();
        isVinHind.setVisibility(vinCount == 0 ? View.GONE : View.VISIBLE);
        isEngingHind.setVisibility(engineNumCount == 0 ? View.GONE : View.VISIBLE);
        // The combined VIN/engine block is shown whenever the VIN row or the engine-number row
        // is required.
        isHindVIew.setVisibility(vinCount == 0 && engineNumCount == 0 ? View.GONE : View.VISIBLE);
        // The hints come from the prefix config, so the prompt text changes with each prefix.
        vinNum.setHint(plateNumPrefixList.getViolationQueryConfig().getVinCountInputPrompt());
        engNum.setHint(plateNumPrefixList.getViolationQueryConfig().getEngineNumCountInputPrompt());
    }

    private void initOptionData(ArrayList<PrefixItem> plateNumPrefixItems) {
        // Example: provinces A with prefixes [X, Y] and B with [Z] give options1String [A, B] and
        // options2Items [[X, Y], [Z]].
        for (int i = 0; plateNumPrefixItems.size() > i; i++) {
            ArrayList<String> options2s = new ArrayList<>();
            for (int k = 0; plateNumPrefixItems.get(i).getPlateNumPrefixList().size() > k; k++) {
                options2s.add(plateNumPrefixItems.get(i).getPlateNumPrefixList().get(k).getPlateNumPrefixLetter());
            }
            options2Items.add(options2s);
            options1String.add(plateNumPrefixItems.get(i).getPlateNumPrefixProvince());
        }
        // The first province and its first letter are preselected, matching the config applied by
        // initHindView.
        plateNumPrefixProvince = options1String.get(0);
        plateNumPrefixLetter = options2Items.get(0).get(0);
        prefixProvince.setText(plateNumPrefixProvince);
        prefixLetter.setText(plateNumPrefixLetter);
    }

    private void initOptionPicker() {//条件选择器初始化
        // The picker is built on the first tap and reused afterwards, so it shows the lists as
        // they were at that moment.
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setPicker(options1String, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setBtnSubmit("完成");
        pvOptions.show();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the province and option2 its letter; the same pair selects the
                // PrefixItem entry whose config is reapplied.
                plateNumPrefixProvince = options1String.get(options1);
                plateNumPrefixLetter = options2Items.get(options1).get(option2);
                prefixProvince.setText(plateNumPrefixProvince);
                prefixLetter.setText(plateNumPrefixLetter);
                initHindView(plateNumPrefixItems.get(options1).getPlateNumPrefixList().get(option2));
            }
        });
    }

    private void checkSubmitInfo() {
        // Field text is stored before validation, so the stored values match the inputs even when
        // a check fails.
        plateNumLeft = carNum.getText().toString();
        vin = vinNum.getText().toString();
        engineNum = engNum.getText().toString();
        // Checks run in order and only the first failure is shown as a toast.
        if (TextUtils.isEmpty(plateNumPrefixProvince)) {
            showToast("请选择该车户口所在的省级行政区");
            return;
        }
        if (TextUtils.isEmpty(plateNumPrefixLetter)) {
            showToast("请选择该车户口所在的地级行政区");
            return;
        }
        if (TextUtils.isEmpty(plateNumLeft)) {
            showToast("请输入车牌号");
            return;
        }
        if (TextUtils.isEmpty(plateNumClassfication)) {
            showToast("请选择车牌号所对应车型");
            return;
        }
        // The VIN and engine number are only required when the current prefix asks for them.
        if (TextUtils.isEmpty(vin) && vinCount != 0) {
            showToast("请输入车架号");
            return;
        }
        if (TextUtils.isEmpty(engineNum) && engineNumCount != 0) {
            showToast("请输入发动机号");
            return;
        }
        // Only a fully valid form reaches this request; its parameters are filled in initParams.
        loadData(API.POST_AUTO_VIOLATION_QUERY, true);

    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is closed before any click is handled, so pickers and dialogs are not
        // covered.
        if (getCurrentFocus() != null) hideSoftInput();
        switch (v.getId()) {
            case R.id.btn_back://返回
                onBackPressed();
                break;
            case R.id.select_num_type://选择车型
                // Taps are ignored until the class options have been loaded.
                if (classfication == null || classfication.size() == 0)
                    return;
                classFicationPickerView.setPickerAdapter(classfication);
                classFicationPickerView.show();
                break;
            case R.id.bt_car_list://车辆列表
                switchActivity(TheCarListForViolationInquiryActivity.class, null);
                break;
            case R.id.add_limit://提交查询
                checkSubmitInfo();
                break;
            case R.id.iv_prompt1:
            case R.id.iv_prompt2:
                // Both prompt icons open the same image dialog.
                showReLoginDialog();
                break;
            case R.id.select_prefix://车牌前缀选择
                if (pvOptions == null) {
                    initOptionPicker();
                } else {
                    pvOptions.show();
                }
                break;
            case R.id.limit_city://外地限定城市
                // limitCities starts as an empty list, so taps before loading are ignored rather
                // than failing.
                if (limitCities.size() == 0)
                    return;
                limitCityView.setPickerAdapter(limitCities);
                limitCityView.show();
                break;
        }
    }

    /**
     * 显示图片提示弹框
     */
    private void showReLoginDialog() {
        ImageDialog imageDialog = new ImageDialog(ViolationInquiryActivity.this);
        imageDialog.show();
    }

    @Override
    public void onPicker(Classfication t) {
        // The whole item is kept, but only its option text is shown and sent as the class.
        cItem = t;
        plateNumClassfication = t.getOptionText();
        numType.setText(plateNumClassfication);
    }

    @Override
    public void onSelectCity(LimitCityItem t) {
        // The picked city name is shown in the limit-city label.
        limitCityName = t.getCityName();
        limitCity.setText(limitCityName);
    }
}
