/*
 * Collects an online enrollment form for one training price chosen on the previous screen, checks
 * it and submits an order. init reads the launch extras, binds the views, registers click and text
 * listeners, then starts the bus-line, misc-option and admission-department requests.
 * disposeResult stores each response in a field, and onClick later passes that data into a
 * ChoiceBoxView picker; each picker callback writes the chosen names and IDs into fields.
 * initParams builds every request from those fields at send time. A successful order-creation
 * response forwards the form values and order data to ConfirmSignupActivity.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.ShortMsgCodeBehavior;
import com.zenvinia.ttxc.model.Admission;
import com.zenvinia.ttxc.model.CerType;
import com.zenvinia.ttxc.model.EnrollmentMiscOptions;
import com.zenvinia.ttxc.model.EnrollmentTrainPrice;
import com.zenvinia.ttxc.model.Lines;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.NativeNamedt;
import com.zenvinia.ttxc.model.ResultCreateOrder;
import com.zenvinia.ttxc.model.ResultGetSchoolBusLines;
import com.zenvinia.ttxc.result.AdmissionResult;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetDfssEmployee;
import com.zenvinia.ttxc.result.ResultPostArticle;
import com.zenvinia.ttxc.util.ActivityUtils;
import com.zenvinia.ttxc.view.ChoiceBoxView;

import java.util.ArrayList;

/**
 * Acts as the click listener for every tappable view and as the TextWatcher for the source-detail
 * field, so one onClick switch and afterTextChanged handle all user input.
 */
public class OnlineSignUpActivity extends DataLoadActivity implements View.OnClickListener, TextWatcher {
    private Spinner spinner_Account;
    private Spinner spinner_Account1;
    private Spinner spinner_papers;
    /**
     * Holds the second phone-number entry from edit_captcha, which checkBeforeGoNext requires to
     * equal phone; the SMS code itself is never read here.
     */
    private String captcha;
    private int gender;
    private String phone;
    private String name;
    private String card;
    private String address;
    private String accountType;
    private String idType;
    private ArrayAdapter<String> arr_adapterAccount;
    private ArrayAdapter<String> arr_adapterAccount1;
    private ArrayAdapter<String> arr_adapterAccount2;
    private ArrayAdapter<String> arr_adapterPapers;
    private ArrayList<String> data_listAccount;
    private ArrayList<String> data_listAccount1;
    private ArrayList<String> data_listAccount2;
    private ArrayList<String> data_listAccountId;
    private ArrayList<String> data_listAccount1Id;
    private ArrayList<String> data_listAccount2Id;
    private ArrayList<String> data_listPapers;
    private ArrayList<String> data_listPapersId;
    /**
     * Name of the training price at mPosition, sent as trainPriceName; trainPriceID is its ID
     * taken from the same index.
     */
    private String carTypeChoose;
    private String price;
    private String realprice;
    /**
     * Set in extraDataShow with a leading "￥" and only passed on to the confirmation screen.
     */
    private String jdBaiTiaoRealPrice;
    private String preferential_amount;
    /**
     * nativeID, cerTypeID, trainPriceID and busLineID are filled by the pickers, misc-option
     * defaults or extraDataShow, and initParams sends them with the order.
     */
    private String nativeID;
    private String cerTypeID;
    private String trainPriceID;
    private String busLineID;
    private String busRoute;
    /**
     * Both flags start false and are flipped only by the paired tick images; checkBeforeGoNext
     * refuses to continue unless both are true.
     */
    private boolean boolAgree;
    private String fchrIntroduce;
    private boolean boolCheck;
    private EditText edit_phone;
    private EditText edit_captcha;
    private EditText edit_name;
    private EditText edit_card;
    private EditText edit_address;
    private TextView btnGetCaptcha;
    private TextView text_price;
    private TextView text_realprice;
    private TextView text_preferential_amount;
    private TextView zhaoSheng;
    private ScrollView mRootScrollView;
    private TextView sendAdress;
    private TextView toPerson;
    private TextView tel;

    private ChoiceBoxView ChoiceBoxActAccountType;
    private TextView text_accountType;
    private NativeNamedt nativeNamedt;
    private ChoiceBoxView ChoiceBoxActIdType;
    private TextView text_idType;
    private CerType cerType;
    private ChoiceBoxView ChoiceDepartment;
    private Admission admission;
    private ChoiceBoxView ChoiceBoxActBusLinename;
    private TextView text_busLinename;
    /**
     * Admission departments from GET_ADMISSION; while null or empty, tapping the department field
     * does nothing.
     */
    private ArrayList<Admission> items;
    private Lines lines;
    /**
     * Bus-line response kept whole; the bus-line picker reads its list on each tap.
     */
    private ResultGetSchoolBusLines BusLines;
    /**
     * Stays null until GET_ENROLLMENT_MISCOPTIONS returns, so every picker that reads it checks
     * for null first.
     */
    private EnrollmentMiscOptions miscOptions;
    private EnrollmentTrainPrice enrollmentTrainPrice;
    private String referrerMobile;
    /**
     * Index into the training-price list of enrollmentTrainPrice; defaults to 0 when the extra is
     * absent.
     */
    private int mPosition;
    private EditText tv_phone;
    private String admissionDepartmentId;
    private String admissionDepartmentName;
    /**
     * The string "true" makes back navigation go to CarChooseActivity and scrolls the form to its
     * bottom on open.
     */
    private String noBack;
    private String contractTemplateUrl;
    /**
     * A value of 5 turns on the source-option row and its submitted fields, the same as
     * F.drivingSchoolId being 2.
     */
    private int enrollmentTemplate = 0;
    private View mLlFrom;
    private View mLlPhone;
    private LinearLayout layout_from;
    private TextView tv_from;
    private TextView tv_from_name;//name
    private TextView tv_phone_1;
    private ImageView image_tick_agree;
    private ImageView image_tick_disagree;
    private ImageView image_not_checking;
    private ImageView image_checking;
    /**
     * Starts as "" rather than null so the equals calls in afterTextChanged and the source picker
     * are safe before anything is picked.
     */
    private String comeFromStr = "";
    private String comeFromInfo = "";
    private String employeeName = "";
    private ChoiceBoxView ChoiceBoxFrom;
    private TextView textFrom;
    /**
     * Employee number or name typed into the source-detail field, sent by the GET_DFSSEMPLOYEE
     * request.
     */
    private String searchKey = "";
    /**
     * Set just before a GET_POST_BY_CATEGORY request; initParams sends it and disposeResult uses
     * it to choose the page title.
     */
    private String categoryId = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_online_signup;
    }

    @Override
    protected void init() {
        // Order matters: loadExtraData must run before initView, which reads enrollmentTemplate,
        // enrollmentTrainPrice and mPosition, and setListener needs tv_phone_1, which initView
        // binds.
        ActivityUtils.getInstance().pushActivity(this);
        loadExtraData();
        // Keeps the soft keyboard hidden when the form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initView();
        setListener();
        getApi();
    }

    private void loadExtraData() {
        // Bound here rather than in initView because the scroll runnable posted below uses it.
        mRootScrollView = (ScrollView) findViewById(R.id.scroll_view);
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults: mPosition and enrollmentTemplate stay 0
        // and noBack stays null.
        if (extras == null) return;
        enrollmentTrainPrice = (EnrollmentTrainPrice) extras.getSerializable("enrollmentTrainPrice");
        mPosition = extras.getInt("position");
        noBack = extras.getString("noBack");
        contractTemplateUrl = extras.getString("contractTemplateUrl");

        enrollmentTemplate = extras.getInt("enrollmentTemplate");

        if (noBack != null && noBack.equals("true")) {
            // Posting to a Handler defers the scroll to a later message on the main thread, so it
            // runs after init returns instead of during view setup.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mRootScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    private void initView() {
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        image_tick_disagree = (ImageView) findViewById(R.id.image_tick_disagree);
        image_tick_agree = (ImageView) findViewById(R.id.image_tick_agree);
        image_not_checking = (ImageView) findViewById(R.id.image_not_checking);
        image_checking = (ImageView) findViewById(R.id.image_checking);
        btnGetCaptcha = (TextView) findViewById(R.id.verification_code);

        // 金额显示
        this.text_price = (TextView) findViewById(R.id.text_price);
        this.text_realprice = (TextView) findViewById(R.id.text_realprice);
        this.text_preferential_amount = (TextView) findViewById(R.id.text_preferential_amount);

        this.text_accountType = (TextView) findViewById(R.id.text_accountType);
        this.text_idType = (TextView) findViewById(R.id.text_idType);
        this.text_busLinename = (TextView) findViewById(R.id.text_busLinename);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        this.zhaoSheng = (TextView) findViewById(R.id.text_department);
        this.sendAdress = (TextView) findViewById(R.id.edit_address_ji);
        this.toPerson = (TextView) findViewById(R.id.edit_connet_per);
        this.tel = (TextView) findViewById(R.id.edit_phoneNum);


        // Each picker is built once; onClick hands it the current list on every open, and the
        // callback casts the result to the element type of that list.
        ChoiceBoxActAccountType = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object result) {
                // fchrIntroduce becomes the stepUrl opened by post_information, so changing the
                // account type changes which page that button shows.
                nativeNamedt = (NativeNamedt) result;
                text_accountType.setText(nativeNamedt.getFchrNativeName());
                accountType = nativeNamedt.getFchrNativeName();
                nativeID = nativeNamedt.getFintNativeID();
                fchrIntroduce = nativeNamedt.getFchrIntroduce();
                accountType = nativeNamedt.getFchrNativeName();


            }
        });
        ChoiceBoxActIdType = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object result) {
                // idType and cerTypeID are sent as cerTypeName and cerTypeID when the order is
                // created.
                cerType = (CerType) result;
                text_idType.setText(cerType.getFchrCerTypeName());
                idType = cerType.getFchrCerTypeName();
                cerTypeID = cerType.getFchrCerTypeID();
            }
        });
        ChoiceBoxActBusLinename = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object result) {
                // busLineID and busRoute are sent as busLineID and busLineName; busRoute is also
                // passed to the confirmation screen.
                lines = (Lines) result;
                text_busLinename.setText(lines.getLineName());
                busLineID = lines.getSchoolBusId();
                busRoute = lines.getLineName();
            }
        });

        ChoiceDepartment = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object result) {
                // Besides storing the department ID and name, fills the mailing address, recipient
                // and phone fields, and replaces the placeholder text that checkBeforeGoNext
                // tests.
                admission = (Admission) result;
                zhaoSheng.setText(admission.getAdmissionDepartmentName());
                sendAdress.setText(admission.getAddress());
                toPerson.setText(admission.getRecipient());
                tel.setText(admission.getPhoneNum());
                admissionDepartmentId = admission.getAdmissionDepartmentId();
                admissionDepartmentName = admission.getAdmissionDepartmentName();
            }
        });

        // 来源选项只在驾校 2 或模板五时显示，否则显示推荐人手机号
        mLlFrom = findViewById(R.id.online_sign_up_ll_from);
        // The two rows are complementary: for F.drivingSchoolId 3 and template 0 the source row is
        // hidden and the referrer-phone row shown; for F.drivingSchoolId 2 or template 5 it is the
        // reverse.
        mLlFrom.setVisibility(F.drivingSchoolId != 2 && enrollmentTemplate != 5 ? View.GONE : View.VISIBLE);
        mLlPhone = findViewById(R.id.online_sign_up_ll_phone);
        mLlPhone.setVisibility(F.drivingSchoolId != 2 && enrollmentTemplate != 5 ? View.VISIBLE : View.GONE);

        layout_from = (LinearLayout) findViewById(R.id.layout_from);
        // The source-detail row stays hidden until a source option is picked.
        layout_from.setVisibility(View.GONE);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_from_name = (TextView) findViewById(R.id.tv_from_name);
        tv_phone_1 = (TextView) findViewById(R.id.tv_phone_1);
        textFrom = (TextView) findViewById(R.id.text_from);

        // Picking a source clears any detail and employee name typed before, so values entered
        // under an earlier source are not submitted under the new one.
        ChoiceBoxFrom = new ChoiceBoxView(this, new ChoiceBoxView.OnDrivingSchoolPickListener() {
            @Override
            public void onDrivingSchoolPick(Object result) {
                comeFromStr = (String) result;
                textFrom.setText(comeFromStr);
                comeFromInfo = "";
                employeeName = "";
                tv_phone_1.setText(comeFromInfo);
                tv_from_name.setText(employeeName);

                // Each known option sets its own label for the detail field, and any other option
                // falls back to the remark label; every branch shows the row.
                if (comeFromStr.equals("员工介绍")) {
                    tv_from.setText("员工编号：");
                    layout_from.setVisibility(View.VISIBLE);
                } else if (comeFromStr.equals("学员介绍")) {
                    tv_from.setText("介绍人手机号：");
                    layout_from.setVisibility(View.VISIBLE);
                } else if (comeFromStr.equals("媒体了解")) {
                    tv_from.setText("媒体名称：");
                    layout_from.setVisibility(View.VISIBLE);
                } else if (comeFromStr.equals("就近报名")) {
                    tv_from.setText("就近报名点：");
                    layout_from.setVisibility(View.VISIBLE);
                } else if (comeFromStr.equals("其他")) {
                    tv_from.setText("来源备注：");
                    layout_from.setVisibility(View.VISIBLE);
                } else {
                    tv_from.setText("来源备注：");
                    layout_from.setVisibility(View.VISIBLE);
                }

                // Picking the placeholder "请选择" hides the detail row again.
                if (comeFromStr.equals("请选择") || comeFromStr == "" || comeFromStr == null) {
                    layout_from.setVisibility(View.GONE);
                }
            }
        });
        // Called last because it writes into the price text views bound above.
        extraDataShow();
    }

    /**
     * Builds parallel name and ID lists from the training prices, so one index selects both; for
     * example, with prices [A, B] and mPosition 1, carTypeChoose is B's name and trainPriceID is
     * B's ID. The shown prices carry a "￥" prefix, and checkBeforeGoNext later reads them back
     * from these views. enrollmentTrainPrice must be present and mPosition below the list size, or
     * the lookups throw.
     */
    private void extraDataShow() {
        data_listAccount2 = new ArrayList<String>();
        data_listAccount2Id = new ArrayList<String>();
        for (int i = 0; i < enrollmentTrainPrice.getData().getTrainPrices().size(); i++) {
            data_listAccount2.add(enrollmentTrainPrice.getData().getTrainPrices().get(i).getFchrTrainPriceName());
            data_listAccount2Id.add(enrollmentTrainPrice.getData().getTrainPrices().get(i).getFchrTrainPriceID());
        }
        carTypeChoose = data_listAccount2.get(mPosition);
        trainPriceID = data_listAccount2Id.get(mPosition);
        text_price.setText("￥" + enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getFlotPrice());
        text_realprice.setText("￥" + enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getFlotRealPrice());
        text_preferential_amount.setText("在线支付优惠￥" + enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getFchrPreferentialAmount());
        jdBaiTiaoRealPrice = ("￥" + enrollmentTrainPrice.getData().getTrainPrices().get(mPosition).getJdBaiTiaoRealPrice());
    }

    /**
     * Every ID listed must exist in the layout, because the result of each findViewById is used
     * without a check.
     */
    private void setListener() {
        int[] res = {
                R.id.image_tick_disagree,
                R.id.image_tick_agree,
                R.id.image_checking,
                R.id.image_not_checking,
                R.id.registration_process,
                R.id.student_learnership,
                R.id.post_information,
                R.id.text_from,
                R.id.btn_next,
                R.id.login_btn_back,
                R.id.verification_code,
                R.id.text_accountType,
                R.id.text_idType,
                R.id.text_busLinename,
                R.id.text_department
        };

        for (int id : res) {
            findViewById(id).setOnClickListener(this);
        }

        // Changes to the source-detail field drive the employee lookup in afterTextChanged.
        tv_phone_1.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent and bundle are only filled and used by the post_information branch.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.login_btn_back:
                // Same behaviour as the hardware back key in onKeyDown: when noBack is "true" this
                // screen closes and CarChooseActivity opens instead of returning to the previous
                // screen.
                if (noBack != null && noBack.equals("true")) {
                    finish();
                    switchActivity(CarChooseActivity.class, null);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_next:
                checkBeforeGoNext();
                break;

            case R.id.text_accountType:
                // Each picker branch returns early while its data is not loaded or is empty, so
                // taps before the response arrive do nothing.
                if (miscOptions == null || miscOptions.getData().getNativeNamedts().size() == 0) {
                    return;
                }

                ArrayList<NativeNamedt> dataAcco = miscOptions.getData().getNativeNamedts();
                ChoiceBoxActAccountType.setDrivingSchools(dataAcco);
                ChoiceBoxActAccountType.show();

                break;

            case R.id.text_idType:
                if (miscOptions == null || miscOptions.getData().getCerTypes().size() == 0) {
                    return;
                }

                ArrayList<CerType> datIdT = miscOptions.getData().getCerTypes();
                ChoiceBoxActIdType.setDrivingSchools(datIdT);
                ChoiceBoxActIdType.show();
                break;


            case R.id.text_busLinename:
                if (BusLines == null || BusLines.getData().getLines().size() == 0) {
                    return;
                }

                ArrayList<Lines> dataBus = BusLines.getData().getLines();
                ChoiceBoxActBusLinename.setDrivingSchools(dataBus);
                ChoiceBoxActBusLinename.show();
                break;

            case R.id.text_department:
                if (items == null || items.size() == 0) {
                    return;
                }
                ChoiceDepartment.setDrivingSchools(items);
                ChoiceDepartment.show();
                break;

            case R.id.text_from:
                if (miscOptions == null || miscOptions.getData().getComeFromOptions().size() == 0) {
                    return;
                }

                ArrayList<String> datFrom = miscOptions.getData().getComeFromOptions();
                ChoiceBoxFrom.setDrivingSchools(datFrom);
                ChoiceBoxFrom.show();
                break;

            // The agree and disagree images are toggled as a pair, so whichever one is visible
            // matches boolAgree.
            case R.id.image_tick_agree:
                image_tick_agree.setVisibility(View.GONE);
                image_tick_disagree.setVisibility(View.VISIBLE);
                boolAgree = false;
                break;

            case R.id.image_tick_disagree:
                image_tick_disagree.setVisibility(View.GONE);
                image_tick_agree.setVisibility(View.VISIBLE);
                boolAgree = true;
                break;


            // The two checking images work the same way for boolCheck; the flag is set only here,
            // whether or not the mailing page was opened.
            case R.id.image_checking:
                image_checking.setVisibility(View.GONE);
                image_not_checking.setVisibility(View.VISIBLE);
                boolCheck = false;
                break;

            case R.id.image_not_checking:
                image_not_checking.setVisibility(View.GONE);
                image_checking.setVisibility(View.VISIBLE);
                boolCheck = true;
                break;

            case R.id.post_information:
                bundle.putString("title", "寄送资料");
                // Opens the page only when the current account type has a non-empty introduce URL;
                // otherwise the tap does nothing.
                if (fchrIntroduce != null && !fchrIntroduce.equals("")) {
                    bundle.putString("stepUrl", fchrIntroduce);
                    intent.putExtras(bundle);
                    intent.setClass(this, CommonActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.registration_process:
                // categoryId must be set before loadData, because initParams and disposeResult
                // read it when the request is built and when its response is handled.
                categoryId = "xuecheliucheng";
                loadData(API.GET_POST_BY_CATEGORY, true);
                break;

            case R.id.student_learnership:
                categoryId = "PeiXunXieYi";
                loadData(API.GET_POST_BY_CATEGORY, true);
                break;

            case R.id.verification_code:
                checkBeforeGetCaptcha();
                break;
        }
    }

    /**
     * Reads every input into fields first, because initParams builds the order from those fields,
     * then checks them in a fixed order and stops at the first failure with a toast. The phone
     * must be exactly 11 characters and equal the second entry. Pickers count as unset while their
     * text is still "请选择". The account and ID types are prefilled once misc options load. Source
     * fields are not checked.
     */
    private void checkBeforeGoNext() {
        // These views are looked up on every submit rather than bound in initView.
        edit_captcha = (EditText) findViewById(R.id.edit_captcha);
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_card = (EditText) findViewById(R.id.edit_card);
        edit_address = (EditText) findViewById(R.id.edit_address);
        referrerMobile = tv_phone.getText().toString();
        captcha = edit_captcha.getText().toString();
        //获取数据
        name = edit_name.getText().toString();
        phone = edit_phone.getText().toString();
        card = edit_card.getText().toString();
        address = edit_address.getText().toString();
        // The price values come from the displayed text, so they keep the "￥" prefix when passed
        // on.
        price = text_price.getText().toString();
        realprice = text_realprice.getText().toString();
        preferential_amount = text_preferential_amount.getText().toString();
        comeFromInfo = tv_phone_1.getText().toString();
        employeeName = tv_from_name.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入确认手机号");
            return;
        }
        if (!phone.equals(captcha)) {
            showToast("您两次输入的手机号不一致");
            return;
        }
        if ((text_accountType.getText().equals("请选择"))) {
            showToast("请选择户口类型");
            return;
        }
        if ((zhaoSheng.getText().equals("请选择"))) {
            showToast("请选择招生分部");
            return;
        }
        if ((text_idType.getText().equals("请选择"))) {
            showToast("请选择证件类型");
            return;
        }
        if (TextUtils.isEmpty(card)) {
            showToast("请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            showToast("请输入证件地址");
            return;
        }
        if ((text_busLinename.getText().equals("请选择"))) {
            showToast("请选择班车路线");
            return;
        }
        if (boolAgree == false) {
            showToast("请同意学员培训协议");
            return;
        }
        if (boolCheck == false) {
            showToast("请查看寄送资料内容");
            return;
        }
        // The only path that creates an order.
        postApi();
    }

    private void postApi() {
        loadData(API.GET_ENROLLMENT_CREATEORDER, true);
    }

    private void getApi() {
        loadData(API.GET_SCHOOL_BUS_LINES, true);
        loadData(API.GET_ENROLLMENT_MISCOPTIONS, false);
        loadData(API.GET_ADMISSION, false);//招生分部
    }

    /**
     * Adds the parameters for the request's API from the current field values, then sends it with
     * loadData(params). Fields must be set before the matching loadData(API, ...) call; for
     * example, GET_SHORT_MSG_CODE sends the phone that checkBeforeGetCaptcha has just read.
     */
    @Override
    protected void initParams(MParam params) {
        switch (params.getApi()) {
            case GET_SCHOOL_BUS_LINES:
                params.addParam("apiVersion", 2);
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                break;

            case GET_ADMISSION:
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                break;

            case GET_ENROLLMENT_MISCOPTIONS:
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                break;

            case GET_SHORT_MSG_CODE:
                params.addParam("phoneNum", phone);
                params.addParam("behavior", ShortMsgCodeBehavior.ONLINE_SIGN_UP.getValue());
                params.addParam("authpwd", F.authpwd);
                break;
            case GET_ENROLLMENT_CREATEORDER:
                params.addParam("name", name);
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                params.addParam("phoneNum", phone);
                params.addParam("nativeNamedt", accountType);
                params.addParam("nativeID", nativeID);
                params.addParam("cerTypeID", cerTypeID);
                params.addParam("cerTypeName", idType);
                params.addParam("cerNumber", card);
                params.addParam("cerAddress", address);
                params.addParam("busLineID", busLineID);
                params.addParam("busLineName", busRoute);
                params.addParam("trainPriceID", trainPriceID);
                params.addParam("trainPriceName", carTypeChoose);
                params.addParam("referrerMobile", referrerMobile);
                params.addParam("admissionDepartmentId", admissionDepartmentId);
                params.addParam("admissionDepartmentName", admissionDepartmentName);
                params.addParam("enrollmentTemplate",enrollmentTemplate);
                // Source fields are sent only under the same condition that shows the source row
                // in initView.
                if (F.drivingSchoolId == 2 || enrollmentTemplate == 5) {
                    params.addParam("comeFrom", comeFromStr);
                    params.addParam("comeFromInfo", comeFromInfo);
                    params.addParam("employeeName", employeeName);
                }
                break;

            case GET_DFSSEMPLOYEE:
                params.addParam("drivingSchoolId", F.drivingSchoolId);
                // searchKey is updated by afterTextChanged before it starts this request.
                params.addParam("employeeNumOrName", searchKey);
                break;

            case GET_POST_BY_CATEGORY:
                params.addParam("categoryId", categoryId);
                break;
        }

        // Runs for every API, including ones that add no parameters here.
        loadData(params);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is ignored for every API.
        if (result == null) {
            return;
        }
        Result resultGeneric;
        String urlH5;
        Intent intent = new Intent();
        String title = "";

        switch (api) {
            case GET_SCHOOL_BUS_LINES:

                // Only stored; the bus-line picker reads it when tapped.
                BusLines = fromJson(result, ResultGetSchoolBusLines.class);

                break;
            case GET_ENROLLMENT_MISCOPTIONS:
                // Prefills the first account type and first ID type so neither field keeps the
                // placeholder; both lists must be non-empty, since element 0 is read directly.
                miscOptions = fromJson(result, EnrollmentMiscOptions.class);

                text_accountType.setText(miscOptions.getData().getNativeNamedts().get(0).getFchrNativeName());
                accountType = miscOptions.getData().getNativeNamedts().get(0).getFchrNativeName();
                nativeID = miscOptions.getData().getNativeNamedts().get(0).getFintNativeID();
                fchrIntroduce = miscOptions.getData().getNativeNamedts().get(0).getFchrIntroduce();

                text_idType.setText(miscOptions.getData().getCerTypes().get(0).getFchrCerTypeName());
                idType = miscOptions.getData().getCerTypes().get(0).getFchrCerTypeName();
                cerTypeID = miscOptions.getData().getCerTypes().get(0).getFchrCerTypeID();

                // When the screen was opened with a non-empty coach_phone extra and the source
                // options include "介绍人电话", that source is selected, its row shown, and the phone
                // copied into comeFromInfo and the referrer field tv_phone.
                Bundle bundleData = this.getIntent().getExtras();
                if (bundleData != null) {
                    String phoneCoach = bundleData.getString("coach_phone", "");
                    if (!TextUtils.isEmpty(phoneCoach)) {
                        ArrayList<String> datFrom_ = miscOptions.getData().getComeFromOptions();
                        for (int i = 0; i < datFrom_.size(); i++) {
                            if (datFrom_.get(i).equals("介绍人电话")) {
                                comeFromStr = "介绍人电话";
                                textFrom.setText("介绍人电话");
                                tv_from.setText("备注：");
                                layout_from.setVisibility(View.VISIBLE);
                                comeFromInfo = phoneCoach;
                                tv_phone.setText(phoneCoach);
                            }
                        }
                    }
                }

                break;
            case GET_ADMISSION:
                // On failure the message is shown and items stays as it was; an empty list is
                // stored but leaves the department picker inert.
                AdmissionResult list = fromJson(result, AdmissionResult.class);
                if (!list.isSuccess()) {
                    showToast(list.getFriendlyMessage());
                    return;
                }
                items = list.getData().getItems();
                if (items.size() == 0) return;
                break;
            case GET_SHORT_MSG_CODE:
                // The server message is shown either way, but the countdown starts only on
                // success, so the button stays usable after a failure.
                resultGeneric = fromJson(result, Result.class);
                showToast(resultGeneric.getFriendlyMessage());
                if (!resultGeneric.isSuccess()) return;
                startCountDownForNextSend();
                break;
            case GET_ENROLLMENT_CREATEORDER:
                ResultCreateOrder orderRet = fromJson(result, ResultCreateOrder.class);
                // Status 0 means the order was created; any other status shows the message and
                // stays on this screen.
                if (orderRet.getStatus() != 0) {
                    showToast(orderRet.getFriendlyMessage());
                    return;
                }
                switchNextActivity(orderRet);
                break;
            case GET_DFSSEMPLOYEE:
                // The found name goes into tv_from_name, which checkBeforeGoNext reads as
                // employeeName.
                ResultGetDfssEmployee res = fromJson(result, ResultGetDfssEmployee.class);
                if (!res.isSuccess()) {
                    showToast(res.getFriendlyMessage());
                    return;
                }
                tv_from_name.setText(res.getData().getEmployeeName());
                break;

            case GET_POST_BY_CATEGORY:
                ResultPostArticle resultArticle = fromJson(result, ResultPostArticle.class);
                // A failed response still opens the page when data is present; only null data
                // stops here.
                if (!resultArticle.isSuccess()) {
                    showToast(resultArticle.getFriendlyMessage());
                }
                if (resultArticle.getData() == null) {
                    showToast("暂无");
                    return;
                }

                urlH5 = resultArticle.getData().getH5Url();
                intent.setClass(OnlineSignUpActivity.this, TbsActivity.class);
                // The title is chosen from categoryId; a value matching none of these leaves the
                // title empty.
                if(categoryId == "xuecheliucheng"){
                    title = "报名流程";
                }else if (categoryId == "BaoMingXuZhi"){
                    title = "报名须知";
                }else if (categoryId == "PeiXunXieYi"){
                    title = "学员培训协议";
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("Can_Share", false);
                bundle.putString("link_title", title);
                bundle.putString("link_url", urlH5);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    /**
     * Copies the form fields and the returned order details into a bundle for
     * ConfirmSignupActivity. enrollmentTemplate is put as 0 here, not the field's value, and
     * drivingSchoolId is cast to int.
     */
    private void switchNextActivity(ResultCreateOrder orderRet) {

        String bdPromotion = orderRet.getData().getBdPromotion();
        String effectiveHour = orderRet.getData().getEffectiveHour();
        String expireTime = orderRet.getData().getExpireTime();
        String orderId = orderRet.getData().getOrderId();
        String orderInfo = orderRet.getData().getOrderInfo();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("phone", phone);
        bundle.putString("card", card);
        bundle.putString("address", address);
        bundle.putString("idType", idType);
        bundle.putString("carTypeChoose", carTypeChoose);
        bundle.putString("price", price);
        bundle.putString("realprice", realprice);
        bundle.putString("jdBaiTiaoRealPrice", jdBaiTiaoRealPrice);
        bundle.putString("busRoute", busRoute);
        bundle.putString("referrerMobile", referrerMobile);
        bundle.putString("bdPromotion", bdPromotion);
        bundle.putString("effectiveHour", effectiveHour);
        bundle.putString("expireTime", expireTime);
        bundle.putString("orderId", orderId);
        bundle.putString("orderInfo", orderInfo);
        bundle.putString("accountType", accountType);
        bundle.putString("admissionDepartmentName", admissionDepartmentName);
        bundle.putInt("drivingSchoolId", (int) F.drivingSchoolId);//增加Id传递到提交线上报名后的Intent
        bundle.putInt("enrollmentTemplate",0);

        // Source fields are passed on only under the same condition used when they were shown and
        // sent.
        if (F.drivingSchoolId == 2 ||enrollmentTemplate == 5) {
            bundle.putString("comeFromStr", comeFromStr);
            bundle.putString("comeFromInfo", comeFromInfo);
            bundle.putString("employeeName", employeeName);
        }

        switchActivity(ConfirmSignupActivity.class, bundle);
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts on edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Acts only while the source is "员工介绍". Each edit clears the shown employee name and, once the
     * key reaches 5 characters, requests a lookup: typing "1234" sends nothing, "12345" sends one
     * request, and every further character sends another.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (comeFromStr.equals("员工介绍")) {
            searchKey = s.toString();
            tv_from_name.setText("");
            if (searchKey.length() >= 5) {
                loadData(API.GET_DFSSEMPLOYEE, false);
            }
        }
    }

    /**
     * Only checks that the phone is non-empty, not its length, before requesting a code; the phone
     * read here is what initParams sends.
     */
    private void checkBeforeGetCaptcha() {
        phone = edit_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        loadData(API.GET_SHORT_MSG_CODE, true);
    }

    /**
     * 60000 ms with a 1000 ms interval gives about one tick per second for a minute; each
     * successful request starts a new timer.
     */
    protected void startCountDownForNextSend() {
        TimeCount mTimeCount = new TimeCount(60000, 1000);
        mTimeCount.start();
    }

    /**
     * Disables the code button and shows the seconds left on each tick, then re-enables it and
     * restores its label on finish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCaptcha.setEnabled(false);
            // Integer division truncates, so 59500 ms left shows as "59秒".
            String millis = millisUntilFinished / 1000 + "秒";
            btnGetCaptcha.setText(millis + "后重试");
        }

        @Override
        public void onFinish() {
            btnGetCaptcha.setEnabled(true);
            btnGetCaptcha.setText("获取验证码");
        }
    }

    /**
     * Handles the back key like the on-screen back button; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            if (noBack != null && noBack.equals("true")) {
                finish();
                switchActivity(CarChooseActivity.class, null);
            } else {
                onBackPressed();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
