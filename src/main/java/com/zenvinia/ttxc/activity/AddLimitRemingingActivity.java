/*
 * Collects a vehicle's plate number and plate type, plus either a VIN and engine number or a
 * restriction-reminder city, and posts them as a new or edited record. At startup it reads the
 * intent extras, fills in defaults or the record being edited, and requests the option lists
 * (plate prefixes, plate types, cities) through GET_AUTO_AUTOPLATENUM_PRENUM. Picker callbacks and
 * checkSubmitInfo write the plate fields, and initParams reads them when the
 * GET_AUTO_AUTOPLATENUM_POST parameters are filled. The screen finishes once the post succeeds and
 * stays open with a toast on any failure.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neusmart.common.view.pickerview.OptionsPickerView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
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
 * Acts as its own click listener and as the callback for the plate-type and city pickers, so every
 * selection lands in this activity's fields.
 */
public class AddLimitRemingingActivity extends DataLoadActivity implements View.OnClickListener, ClassFicationPickerView.OnPickListener, LimitCityView.OnPickListener {

    //为true时隐藏车辆识别号/发动机号，显示限行城市
    private Boolean usageScenario;
    //传递过来的车辆ID，-1表示新增
    private int autoPlateNumId;
    //牌照类型
    private TextView numType;
    //牌照省级行政区名
    private TextView prefixProvince;
    //牌照地级行政区名
    private TextView prefixLetter;
    //牌照后几位
    private EditText carNum;
    //牌照字母地级行政区
    private String plateNumPrefixLetter;
    //牌照省级行政区
    private String plateNumPrefixProvince;
    //限行城市
    private String limitCityName;
    //限行城市名TextView
    private TextView limitCity;
    //牌照类型
    private String plateNumClassfication;
    //车辆识别号
    private EditText vinNum;
    //发动机号
    private EditText engNum;
    //传递车辆识别号
    private String vin;
    //发动机编号
    private String engineNum;
    //牌照后几位
    private String plateNumLeft;
    /**
     * Created on the first prefix tap after the option data has arrived, then reused on later
     * taps, so the province and letter lists are built only once.
     */
    private OptionsPickerView pvOptions;
    //左侧牌照选项
    private ArrayList<String> options1String = new ArrayList<>();
    //第二级选项
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    //标题
    private TextView titleName;
    //车辆识别号/发动机号/限行城市所在行
    private LinearLayout isVinHind, isEngingHind, isLimitCity;
    //是否显示提车辆识别码/发动机号的横向指示线
    private View isHindVIew;
    //选择车辆类型
    private ClassFicationPickerView classFicationPickerView;
    //选择限行城市
    private LimitCityView limitCityView;
    //提交
    private Button submitBut;
    //车辆类型
    private ArrayList<Classfication> classfication;
    //选择后的车辆类型
    private Classfication cItem;
    //限行城市
    private ArrayList<LimitCityItem> limitCities = new ArrayList<>();
    //车牌前缀选项
    private ArrayList<PrefixItem> plateNumPrefixItems;

    @Override
    protected void init() {
        initView();
        setListener();
        // Requested at start so plate types, cities and prefixes can be ready before the user
        // opens a picker.
        loadData(API.GET_AUTO_AUTOPLATENUM_PRENUM, true);
    }

    private void initView() {
        isHindVIew = findViewById(R.id.is_hind_view);
        isVinHind = (LinearLayout) findViewById(R.id.is_hind_vin);
        isEngingHind = (LinearLayout) findViewById(R.id.is_hind_eng);
        isLimitCity = (LinearLayout) findViewById(R.id.is_limit_city);
        submitBut = (Button) findViewById(R.id.add_limit);
        titleName = (TextView) findViewById(R.id.head_name);
        numType = (TextView) findViewById(R.id.num_type);
        prefixProvince = (TextView) findViewById(R.id.prefix_province);
        prefixLetter = (TextView) findViewById(R.id.prefix_letter);
        limitCity = (TextView) findViewById(R.id.limit_city);
        carNum = (EditText) findViewById(R.id.car_num);
        vinNum = (EditText) findViewById(R.id.vin_num);
        engNum = (EditText) findViewById(R.id.engine_num);

        Intent intent = getIntent();
        // -1 marks a new record; any other id switches the screen to edit mode below and is sent
        // with the post.
        autoPlateNumId = intent.getIntExtra("autoPlateNumId", -1);
        // true shows the restriction-city row and hides the VIN and engine rows; a missing extra
        // gives false.
        usageScenario = intent.getBooleanExtra("usageScenario", false);
        vin = intent.getStringExtra("vin");
        engineNum = intent.getStringExtra("engineNum");

        plateNumPrefixProvince = intent.getStringExtra("prefixProvinceStr");
        plateNumPrefixLetter = intent.getStringExtra("prefixLetterStr");
        plateNumLeft = intent.getStringExtra("carNumStr");
        plateNumClassfication= intent.getStringExtra("numTypeStr");
        limitCityName = intent.getStringExtra("limitCityStr");

        if (usageScenario) {
            isVinHind.setVisibility(View.GONE);
            isEngingHind.setVisibility(View.GONE);
            isHindVIew.setVisibility(View.GONE);
            isLimitCity.setVisibility(View.VISIBLE);
        } else {
            isVinHind.setVisibility(View.VISIBLE);
            isEngingHind.setVisibility(View.VISIBLE);
            isHindVIew.setVisibility(View.VISIBLE);
            isLimitCity.setVisibility(View.GONE);
        }

        // In edit mode every view is filled from the extras passed in, and the title and button
        // text change to the edit wording.
        if (autoPlateNumId != -1) {//编辑
            prefixProvince.setText(plateNumPrefixProvince);
            prefixLetter.setText(plateNumPrefixLetter);
            carNum.setText(plateNumLeft);
            numType.setText(plateNumClassfication);
            limitCity.setText(limitCityName);
            vinNum.setText(vin);
            engNum.setText(engineNum);
            titleName.setText("编辑车辆");
            submitBut.setText("保存");
        } else {//新增
            // A new record starts with province 京 and letter A in both the fields and the views,
            // so the two prefix checks in checkSubmitInfo pass without opening the prefix picker.
            plateNumPrefixProvince = "京";
            plateNumPrefixLetter = "A";
            prefixProvince.setText("京");
            prefixLetter.setText(plateNumPrefixLetter);
            // Only the view gets the default plate type; checkSubmitInfo copies this text into
            // plateNumClassfication at submit time.
            numType.setText("小型车");

            titleName.setText("添加车辆");
            submitBut.setText("立即添加");
        }

        // Both pickers are created once with this activity as listener; their data is handed over
        // each time they are opened in onClick.
        classFicationPickerView = new ClassFicationPickerView(this, this);
        limitCityView = new LimitCityView(this, this);
    }

    private void setListener() {
        // The back button, the plate-type row, the submit button, the prefix row and the city row
        // all route to onClick.
        int[] ids = {R.id.btn_back, R.id.select_num_type, R.id.add_limit, R.id.select_prefix, R.id.limit_city};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Only the post request gets parameters here; any other API reaches loadData with the
        // param unchanged.
        switch (param.getApi()) {
            case GET_AUTO_AUTOPLATENUM_POST:
                // vin and engineNum are sent when editing or when the VIN/engine rows are shown;
                // checkSubmitInfo reads them from the vinNum and engNum fields in that case.
                if (autoPlateNumId != -1) {//编辑
                    param.addParam("autoPlateNumId", autoPlateNumId);
                }
                if (autoPlateNumId != -1 || !usageScenario) {
                    param.addParam("vin", vin);
                    param.addParam("engineNum", engineNum);
                }
                // Each of these four values holds whichever source wrote it last: the intent, the
                // new-record defaults, the prefix picker, the type picker or checkSubmitInfo.
                param.addParam("plateNumPrefixProvince", plateNumPrefixProvince);
                param.addParam("plateNumPrefixLetter", plateNumPrefixLetter);
                param.addParam("plateNumLeft", plateNumLeft);
                param.addParam("plateNumClassfication", plateNumClassfication);
                // limitCityName is sent in both scenarios; checkSubmitInfo requires it only when
                // usageScenario is true and the city row is shown.
                param.addParam("limitCityName", limitCityName);
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String response) {
        super.disposeResult(api, response);
        // After the base handling, a null response ends processing, so no option list is filled
        // and the screen does not finish.
        if (response == null) {
            return;
        }

        Result result = null;
        switch (api) {
            case GET_AUTO_AUTOPLATENUM_PRENUM:
                final ResultPrefixLimite resultPrefixLimite = fromJson(response, ResultPrefixLimite.class);
                // On failure the option fields keep their values, so plateNumPrefixItems and
                // classfication stay null; a prefix tap then re-requests and a type tap does
                // nothing.
                if (!resultPrefixLimite.isSuccess()) {
                    showToast(resultPrefixLimite.getFriendlyMessage());
                    return;
                }
                // All three option lists come from the same response; limitCities loses its
                // initial empty list here.
                plateNumPrefixItems = resultPrefixLimite.getData().getPlateNumPrefixItems();
                //车辆类型选项
                classfication = resultPrefixLimite.getData().getPlateNumClassficationOptions();
                //限行城市选项
                limitCities = resultPrefixLimite.getData().getLimitCityItems();
                break;
            case GET_AUTO_AUTOPLATENUM_POST:
                result = fromJson(response, Result.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                    return;
                }
                // Success closes the screen without passing data back from here.
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_limit;
    }

    //初始化车牌左侧数据
    private void initOptionData(ArrayList<PrefixItem> items){
        // Builds two parallel lists where options1String[i] is item i's province and
        // options2Items[i] its letters; for example, one item 京 with letters A and B gives ["京"]
        // and [["A","B"]]. The lists are only appended to, and onClick calls this only while
        // pvOptions is null, so they are filled once.
        for (int i = 0; items.size() > i; i++) {
            ArrayList<String> optionsItem = new ArrayList<>();
            for (int j = 0; items.get(i).getPlateNumPrefixList().size() > j; j++) {
                optionsItem.add(items.get(i).getPlateNumPrefixList().get(j).getPlateNumPrefixLetter());
            }
            options2Items.add(optionsItem);
            options1String.add(items.get(i).getPlateNumPrefixProvince());
        }
        initOptionPicker();
    }

    //初始化车牌前缀选择器
    private void initOptionPicker() {
        //条件选择器
        pvOptions = new OptionsPickerView<>(this);
        //选项
        pvOptions.setPicker(options1String, options2Items, true);
        //不循环滚动
        pvOptions.setCyclic(false);
        pvOptions.setBtnSubmit("完成");
        // The picker is shown as soon as it is built, so the tap that builds it also opens it.
        pvOptions.show();
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                plateNumPrefixProvince = options1String.get(options1);
                // options1 picks the province and option2 indexes into that province's letter
                // list; the third index is ignored because only two levels were passed. With the
                // example above, (0, 1) yields 京 and B.
                plateNumPrefixLetter = options2Items.get(options1).get(option2);
                //显示
                prefixProvince.setText(plateNumPrefixProvince);
                prefixLetter.setText(plateNumPrefixLetter);
            }
        });
    }

    private void checkSubmitInfo() {
        // The plate tail and plate type are always read from the views at submit time; the VIN and
        // engine number are read only when their rows are visible, and otherwise the intent values
        // are kept.
        plateNumLeft = carNum.getText().toString();
        plateNumClassfication = numType.getText().toString();
        if (!usageScenario) {
            vin = vinNum.getText().toString();
            engineNum = engNum.getText().toString();
        }

        // Checks run in on-screen order and only the first missing value is reported; the request
        // is sent only when all required values are non-empty.
        if (TextUtils.isEmpty(plateNumPrefixProvince)) {
            showToast("请选择该车户口所在的省级行政区");
        } else if (TextUtils.isEmpty(plateNumPrefixLetter)) {
            showToast("请选择该车户口所在的地级行政区");
        } else if (TextUtils.isEmpty(plateNumLeft)) {
            showToast("请输入车牌号");
        } else if (TextUtils.isEmpty(plateNumClassfication)) {
            showToast("请选择车牌号所对应车型");
        } else if (usageScenario && TextUtils.isEmpty(limitCityName)) {
            showToast("请选择提醒城市");
        } else {
            // Only this branch sends the request, and initParams then adds the values just
            // collected.
            loadData(API.GET_AUTO_AUTOPLATENUM_POST, true);
        }

    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden whenever a view holds focus, before any click is handled.
        if (getCurrentFocus() != null) {
            hideSoftInput();
        }
        switch (v.getId()) {
            case R.id.add_limit:
                checkSubmitInfo();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.select_num_type:
                // classfication stays null until the prefix response succeeds; until then the
                // picker is not opened.
                if (classfication == null || classfication.size() == 0) break;
                classFicationPickerView.setPickerAdapter(classfication);
                classFicationPickerView.show();
                break;
            case R.id.select_prefix:
                //显示级联车牌选项
                if (pvOptions == null) {
                    // Before GET_AUTO_AUTOPLATENUM_PRENUM succeeds, plateNumPrefixItems is still
                    // null, so the prefix request is sent again instead of opening the picker.
                    if (plateNumPrefixItems == null) {
                        loadData(API.GET_AUTO_AUTOPLATENUM_PRENUM, true);
                        break;
                    }
                    // The first open after the data has arrived builds the lists and the picker,
                    // which also shows it.
                    initOptionData(plateNumPrefixItems);
                } else {
                    pvOptions.show();
                }
                break;
            case R.id.limit_city:
                // Before the option response arrives, limitCities is the empty initial list, so
                // the picker opens with no cities.
                limitCityView.setPickerAdapter(limitCities);
                limitCityView.show();
                break;
        }
    }

    @Override
    public void onPicker(Classfication classfication) {
        cItem = classfication;
        // The chosen option's text becomes both the shown and the submitted plate type, while
        // cItem keeps the whole option.
        plateNumClassfication = cItem.getOptionText();
        numType.setText(plateNumClassfication);
    }

    @Override
    public void onSelectCity(LimitCityItem city) {
        // This name is what checkSubmitInfo requires when usageScenario is true and what
        // initParams sends.
        limitCityName= city.getCityName();
        limitCity.setText(limitCityName);
    }
}
