/*
 * Lets the user add a car, or edit an existing one, for violation lookups. Launch extras choose
 * the mode and pre-fill the inputs, then the prefix request returns the province and letter lists,
 * the plate classifications and the limit cities. The chosen province and letter decide, through
 * their query config, whether the frame-number and engine-number rows show and must be filled.
 * Pickers and the two picker callbacks write the selections into shared fields, and the add button
 * validates them and sends them in the submit request, whose success closes the screen.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultPrefixLimite;
import com.zenvinia.ttxc.view.ClassFicationPickerView;
import com.zenvinia.ttxc.view.LimitCityView;

import java.util.ArrayList;

/**
 * Acts as its own click listener and as the callback for both the classification picker and the
 * limit-city picker, so picked values land straight in this activity's fields.
 */
public class AddViolationInquiryActivity extends DataLoadActivity implements View.OnClickListener, ClassFicationPickerView.OnPickListener , LimitCityView.OnPickListener {
    private TextView titleName;
    private Button butName;
    private int autoPlateNumId;
    private String vin;
    private String engineNum;
    private String plateNumPrefixProvince;
    private String plateNumPrefixLetter;
    private String plateNumLeft;
    /**
     * initView seeds this with a preset value, so the submit check on it passes even if the
     * classification picker is never opened.
     */
    private String plateNumClassfication;
    private String limitCityName;

    private TextView numType;
    private TextView prefixProvince;
    private TextView prefixLetter;

    private TextView limitCity;

    private EditText carNum;
    private EditText vinNum;
    private EditText engNum;
    private LinearLayout isVinHind;
    private LinearLayout isEngingHind;
    private LinearLayout isLimitCity;
    /**
     * Frame-number and engine-number counts from the selected prefix's query config; zero means
     * the row is hidden, the value is not required and an empty string is sent in its place.
     */
    private int vinCount;
    private int engineNumCount;
    private Classfication cItem;

    //选项选择器
    private OptionsPickerView pvOptions;
    //省级
    private ArrayList<String> options1String = new ArrayList<>();
    //地级
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();


    /**
     * Server-supplied provinces, each with its letter list; the picker's option lists are built
     * from it in the same order, so a picker index maps straight back to an entry here.
     */
    private ArrayList<PrefixItem> plateNumPrefixItems;
    private ArrayList<Classfication> classfication;
    private Boolean usageScenario;
    private Boolean isAdd;
    private CheckBox check_box_comfirm;

    private ClassFicationPickerView classFicationPickerView;
    private LimitCityView limitCityView;
    private View isHindVIew;

    /**
     * Starts empty so the limit-city click guard can call size() before the response arrives.
     */
    private ArrayList<LimitCityItem> limitCities = new ArrayList<>();


    @Override
    protected void init() {
        // Extras must be read first, since initView uses isAdd and the pre-fill values.
        loadExtraData();
        initView();
        setListener();
        // The prefix response drives the rest of the form; until it is handled, the prefix and
        // classification pickers stay closed by their guards in onClick.
        loadData(API.GET_AUTO_AUTOPLATENUM_VIOLATION_PRENUM, true);
    }

    private void loadExtraData() {
        Intent intent = getIntent();
        usageScenario = intent.getBooleanExtra("usageScenario", false);
        // Missing extras give -1 and false, so an intent without isAdd opens the edit layout.
        autoPlateNumId = intent.getIntExtra("autoPlateNumId", -1);
        vin = intent.getStringExtra("vin");
        isAdd = intent.getBooleanExtra("isAdd", false);
        engineNum = intent.getStringExtra("engineNum");
        plateNumLeft = intent.getStringExtra("plateNumLeft");
        plateNumPrefixProvince = intent.getStringExtra("plateNumPrefixProvince");
        plateNumPrefixLetter = intent.getStringExtra("plateNumPrefixLetter");
    }

    private void initView() {
        titleName = findViewById(R.id.title_name);
        butName = findViewById(R.id.add_limit);
        if (isAdd) {
            titleName.setText("添加车辆");
            butName.setText("立即添加");
        } else {
            titleName.setText("编辑车辆");
            butName.setText("保存");
        }
        isHindVIew = findViewById(R.id.is_hind_view);
        isVinHind = findViewById(R.id.is_hind_vin);
        isEngingHind = findViewById(R.id.is_hind_eng);
        isLimitCity = findViewById(R.id.is_limit_city);

        // All three conditional rows stay hidden until initHindView applies a prefix config.
        isHindVIew.setVisibility(View.GONE);

        isVinHind.setVisibility(View.GONE);
        isEngingHind.setVisibility(View.GONE);

        numType = findViewById(R.id.num_type);
        plateNumClassfication = "小型车";

        prefixProvince = findViewById(R.id.prefix_province);
        prefixLetter = findViewById(R.id.prefix_letter);
        limitCity = findViewById(R.id.limit_city);

        carNum = findViewById(R.id.car_num);
        vinNum = findViewById(R.id.vin_num);
        engNum = findViewById(R.id.engine_num);
        // Only the edit mode pre-fills the inputs; in add mode they start empty.
        if (!isAdd) {
            carNum.setText(plateNumLeft);
            vinNum.setText(vin);
            engNum.setText(engineNum);
        }

        classFicationPickerView = new ClassFicationPickerView(this, this);

        limitCityView = new LimitCityView(this, this);
    }

    private void setListener() {
        // Each id must exist in the layout, since the found view is used without a null check.
        int[] ids = {R.id.btn_back, R.id.select_num_type,R.id.add_limit, R.id.iv_prompt2, R.id.iv_prompt1, R.id.select_prefix, R.id.limit_city};
        for (int i : ids) {
            findViewById(i).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_AUTO_AUTOPLATENUM_POST:
                // Only an edit names the record to update; an add sends no id.
                if (!isAdd) {
                    param.addParam("autoPlateNumId", autoPlateNumId);
                }
                // A zero count sends an empty string whatever the field holds, e.g. an edited car
                // whose old frame number was pre-filled but whose new prefix has vinCount 0
                // submits "" for vin.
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
                // limitCityName stays null unless a city was picked in onSelectCity.
                param.addParam("limitCityName", limitCityName);
                break;
        }
        // Every api, not only the submit one, is passed on to loadData after its parameters are
        // added.
        loadData(param);

    }

    @Override
    protected void disposeResult(API api, String s) {
        // super runs before the null check, so the base class sees every response, including a
        // null one.
        super.disposeResult(api, s);
        if (s == null) return;
        switch (api) {
            case GET_AUTO_AUTOPLATENUM_VIOLATION_PRENUM:
                ResultPrefixLimite resultPrefixLimite = fromJson(s, ResultPrefixLimite.class);
                if (!resultPrefixLimite.isSuccess()) {
                    showToast(resultPrefixLimite.getFriendlyMessage());
                    return;
                }
                plateNumPrefixItems = resultPrefixLimite.getData().getPlateNumPrefixItems();
                classfication = resultPrefixLimite.getData().getPlateNumClassficationOptions();
                limitCities = resultPrefixLimite.getData().getLimitCityItems();
                // The default config is the first letter of the first province, so the response
                // must hold at least one province with at least one letter.
                PrefixItem.PlateNumPrefixList config = plateNumPrefixItems.get(0).getPlateNumPrefixList().get(0);
                // An edited car's own province and letter set it instead.
                if (!isAdd) {
                    for (PrefixItem p : plateNumPrefixItems) {
                        for (PrefixItem.PlateNumPrefixList l : p.getPlateNumPrefixList()) {
                            // Both province and letter must match; a province match alone keeps
                            // the default.
                            if (TextUtils.equals(p.getPlateNumPrefixProvince(), plateNumPrefixProvince)
                                    && TextUtils.equals(l.getPlateNumPrefixLetter(), plateNumPrefixLetter)) {
                                config = l;
                            }
                        }
                    }
                }
                // The config is applied before the option lists are built; in add mode both use
                // the index 0 entries, so the shown prefix and the row visibility agree.
                initHindView(config);
                initOptionData(plateNumPrefixItems);
                break;
            case GET_AUTO_AUTOPLATENUM_POST:
                Result result = fromJson(s, Result.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                // Success also shows the server's message before the screen closes.
                showToast(result.getFriendlyMessage());
                finish();
                break;
        }

    }

    //根据服务器返回显示不同的表单识别输入框
    private void initHindView(PrefixItem.PlateNumPrefixList plateNumPrefixList) {
        //车架号是否显示
        vinCount = plateNumPrefixList.getViolationQueryConfig().getVinCount();
        //引擎号是否显示
        engineNumCount = plateNumPrefixList.getViolationQueryConfig().getEngineNumCount();
        // Example: a config with vinCount 6 and engineNumCount 0 shows the frame row and hides
        // both the engine row and the extra view.
        isVinHind.setVisibility(vinCount == 0 ? View.GONE : View.VISIBLE);
        isEngingHind.setVisibility(engineNumCount == 0 ? View.GONE : View.VISIBLE);
        isHindVIew.setVisibility(engineNumCount == 0 ? View.GONE : View.VISIBLE);
        //提示
        vinNum.setHint(plateNumPrefixList.getViolationQueryConfig().getVinCountInputPrompt());
        engNum.setHint(plateNumPrefixList.getViolationQueryConfig().getEngineNumCountInputPrompt());

    }

    //省 市
    private void initOptionData(ArrayList<PrefixItem> plateNumPrefixItems) {

        // For each province the inner loop collects its letters as one sub-list, and the province
        // name goes at the same index in options1String; e.g. items [A with letters x, y; B with
        // z] give ["A","B"] and [["x","y"],["z"]].
        for (int i = 0; plateNumPrefixItems.size() > i; i++) {
            ArrayList<String> opt = new ArrayList<>();
            for (int l = 0; plateNumPrefixItems.get(i).getPlateNumPrefixList().size() > l; l++) {
                opt.add(plateNumPrefixItems.get(i).getPlateNumPrefixList().get(l).getPlateNumPrefixLetter());

            }
            options2Items.add(opt);
            //添加一级列表
            options1String.add(plateNumPrefixItems.get(i).getPlateNumPrefixProvince());

        }
        // The default selection mirrors the config used in initHindView, so the text shown and the
        // field visibility agree. An edited car keeps its own prefix.
        if (isAdd) {
            plateNumPrefixProvince = options1String.get(0);
            plateNumPrefixLetter = options2Items.get(0).get(0);
        }
        // In edit mode these show the prefix passed in the extras unchanged.
        prefixProvince.setText(plateNumPrefixProvince);
        prefixLetter.setText(plateNumPrefixLetter);
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerView(this);
        // The picker is built lazily on the first tap and reused after that; onClick builds it
        // only once the prefix lists are filled.
        pvOptions.setPicker(options1String, options2Items, true);
        // The wheels stop at their ends instead of wrapping around.
        pvOptions.setCyclic(false);

        pvOptions.setBtnSubmit("完成");
        pvOptions.show();

        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                plateNumPrefixProvince = options1String.get(options1);
                plateNumPrefixLetter = options2Items.get(options1).get(option2);
                prefixProvince.setText(plateNumPrefixProvince);
                prefixLetter.setText(plateNumPrefixLetter);
                // Reapplies the visibility rules for the new prefix, so switching to a province
                // whose config has a zero engine count hides that row and drops it from
                // validation.
                initHindView(plateNumPrefixItems.get(options1).getPlateNumPrefixList().get(option2));
            }
        });
    }

    private void checkSubmitInfo() {

        // Inputs are copied into the fields here so initParams sends what is on screen at submit
        // time.
        plateNumLeft = carNum.getText().toString();
        vin = vinNum.getText().toString();
        engineNum = engNum.getText().toString();
        // Checks run in order and only the first failure is shown; the frame and engine checks
        // apply only when their count is nonzero.
        if (TextUtils.isEmpty(plateNumPrefixProvince)) {
            showToast("请选择该车户口所在的省级行政区");
            return;
        } else if (TextUtils.isEmpty(plateNumPrefixLetter)) {
            showToast("请选择该车户口所在的地级行政区");
            return;
        } else if (TextUtils.isEmpty(plateNumLeft)) {
            showToast("请输入车牌号");
            return;
        } else if (TextUtils.isEmpty(plateNumClassfication)) {
            showToast("请选择车牌号所对应车型");
            return;
        } else if (TextUtils.isEmpty(vin) && vinCount != 0) {
            showToast("请输入车架号");
            return;
        } else if (TextUtils.isEmpty(engineNum) && engineNumCount != 0) {
            showToast("请输入发动机号");
            return;
        }

        loadData(API.GET_AUTO_AUTOPLATENUM_POST, true);

    }


    @Override
    public void onClick(View v) {
        // Closes the keyboard before any dialog or picker opens over it.
        if (AddViolationInquiryActivity.this.getCurrentFocus() != null) {
            hideSoftInput();
        }
        switch (v.getId()) {
            case R.id.select_num_type:
                // If the prefix response has not arrived yet, classfication is still null, so that
                // case is checked before the size.
                if (classfication == null || classfication.size() == 0) return;
                classFicationPickerView.setPickerAdapter(classfication);
                classFicationPickerView.show();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.add_limit:
                checkSubmitInfo();
                break;
            case R.id.iv_prompt1:
            case R.id.iv_prompt2:
                showReLoginDialog();
                break;
            case R.id.select_prefix:
                // An empty list means the prefix response has not been handled yet, so the click
                // is ignored.
                if (options1String.isEmpty()) return;
                if (pvOptions == null) {
                    initOptionPicker();
                } else {
                    pvOptions.show();
                }
                break;
            case R.id.limit_city:
                // limitCities is replaced by the list from the prefix response; while it is empty
                // the picker does not open.
                if (limitCities.size() == 0) return;
                limitCityView.setPickerAdapter(limitCities);
                limitCityView.show();

                break;
        }
    }

    private void showReLoginDialog() {
        new ImageDialog(this).show();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_violation_inquiry;
    }

    @Override
    public void onPicker(Classfication item) {
        cItem = item;
        // The option's text is both what the view shows and what the submit request sends.
        plateNumClassfication = item.getOptionText();
        numType.setText(plateNumClassfication);
    }

    @Override
    public void onSelectCity(LimitCityItem item) {
        // The stored name is what the submit request sends as limitCityName.
        limitCityName = item.getCityName();
        limitCity.setText(limitCityName);
    }
}
