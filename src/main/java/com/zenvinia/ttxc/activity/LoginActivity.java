/*
 * Signs the user in against the currently selected driving school, either with a phone or student
 * number and password or through WeChat authorization. Both routes require the agreement checkbox
 * and share one result handler. On success that handler stores the phone number for prefill,
 * attaches the token to the user, passes the user to F.login, posts two EventBus events and
 * finishes. If the server reports the WeChat account as unregistered, WxRegisterActivity opens,
 * and a RESULT_OK return from it repeats the WeChat login with the same open id. The school picker
 * and the agreement links use the same loadData and disposeResult path.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.constants.RequestCode;
import com.zenvinia.ttxc.model.DrivingSchool;
import com.zenvinia.ttxc.model.LoginEvent;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.RefreshEvalutingMsgEvent;
import com.zenvinia.ttxc.model.User;
import com.zenvinia.ttxc.result.ResultGetDrivingSchools;
import com.zenvinia.ttxc.result.ResultLogin;
import com.zenvinia.ttxc.result.ResultUrlNewArticle;
import com.zenvinia.ttxc.view.DrivingSchoolPickerView;

import de.greenrobot.event.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends LoginBaseActivity implements View.OnClickListener,
        DrivingSchoolPickerView.OnDrivingSchoolPickListener
{

    private EditText etPhone;
    private EditText etPwd;

    private String phone;
    private String pwd;
    private String tvDriving;

    /**
     * Read from preferences in initView. A successful login writes "yes", which makes the next
     * launch prefill the phone field.
     */
    private String isMemory="";

    private DrivingSchool selectDrivingSchool;
    private String provinceName;
    private String cityName;
    private long drivingSchoolId;
    /**
     * Name of the private preferences file that holds the remembered phone and the isMemory flag.
     */
    private String FILE="saveUserNamePwd";//保存登陆账户信息文件
    private TextView tvDrivingSchool;
    private DrivingSchoolPickerView mDrivingSchoolPickerView;
    private SharedPreferences sp=null;
    private CheckBox cbAgree;
    private String categoryId ="";
    /**
     * Open id and name from authorizeSuccess; they are kept after the request so the registration
     * screen and the retry after it can reuse them.
     */
    private String mOpenId ="";
    private String mWxName ="";
    private int pusgClientId;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        initView();

        setListener();

    }

    private void initView() {

        cbAgree = (CheckBox) findViewById(R.id.login_cb_agree);
        etPhone = (EditText) findViewById(R.id.login_et_phone);
        etPwd = (EditText) findViewById(R.id.login_et_password);
        tvDrivingSchool = (TextView) findViewById(R.id.student_settle_tv_driving_school);
        tvDrivingSchool.setText(F.drivingSchoolName);
        mDrivingSchoolPickerView = new DrivingSchoolPickerView(this, this);

        // Only the phone number is restored here; no password is read from this file.
        sp = getSharedPreferences(FILE, MODE_PRIVATE);
        isMemory = sp.getString("isMemory", "no");
        if (isMemory.equals("yes")){
            phone=sp.getString("phone","");
            etPhone.setText(phone);
        }

    }

    private void setListener() {

         int[] ids = new int[]{R.id.login_btn_back, R.id.login_btn_register, R.id.login_btn_forget_pwd,R.id.login_btn_login,
                        R.id.login_ll_wechat_login,R.id.student_settle_rl_driving_school,R.id.login_tv_user_agreement,R.id.login_tv_privacy_policy};
                for (int i = 0; i < ids.length; i++) {
                        findViewById(ids[i]).setOnClickListener(this);
                    }


    }

    @Override
    public void onClick(View v)
    {
        //如果有输入框获得焦点，则点击的时候关闭输入法
        if(getCurrentFocus() != null)
        {
            hideSoftInput();
        }
        switch (v.getId())
        {
            case R.id.login_btn_back:
                onBackPressed();
                break;

            case R.id.student_settle_rl_driving_school:
                // The school picker opens only after this options request succeeds with a
                // non-empty list.
                loadData(API.DRIVING_SCHOOL_OPTIONS, true);
                break;

            case R.id.login_btn_forget_pwd:
                switchActivity(ForgetPwdActivity.class, null);
                break;
            case R.id.login_btn_register:
                switchActivity(RegisterActivity.class, null);
                break;
            case R.id.login_btn_login:
                //  登录
                checkBeforeLogin();
                break;
            case R.id.login_ll_wechat_login:
                // The agreement is checked here as well because WeChat login does not pass through
                // checkBeforeLogin.
                if (!cbAgree.isChecked())
                {
                    showToast("请阅读并同意《服务协议》和《隐私政策》");
                    return;
                }
                authorizeViaWechat();
                break;
            case R.id.login_tv_user_agreement:
                // categoryId selects the article to fetch and, in disposeResult, the page title.
                categoryId = "FuWuXieYi";
                loadData(API.GET_POST_URL_BY_CATEGORY,true);
                break;
            case R.id.login_tv_privacy_policy:
                categoryId = "yinsibaomi";
                loadData(API.GET_POST_URL_BY_CATEGORY,true);

                break;
        }
    }
    private void checkBeforeLogin()
    {
        // Checks run in the order agreement, account, password, and the first failure shows its
        // toast and stops, so an unchecked box is reported even when both fields are empty.
        phone = etPhone.getText().toString();
        pwd = etPwd.getText().toString();
        if(!cbAgree.isChecked()){
            showToast("请阅读并同意《服务协议》和《隐私政策》");
            return;
        }
        if (TextUtils.isEmpty(phone)){
            showToast("请输入手机号或学员编号");
            return;
        }

        if (TextUtils.isEmpty(pwd)){
            showToast("请输入密码");
            return;
        }

        loadData(API.MIXEDLOGIN, true);
    }
    @Override
    protected void authorizeSuccess(String openId, String name)
    {
        // Stored before the request because initParams reads mOpenId when it builds WX_LOGIN.
        mOpenId = openId;
        mWxName = name;
        loadData(API.WX_LOGIN, true);
    }
    @Override
    protected void initParams(MParam param) {

        switch (param.getApi()) {
            case MIXEDLOGIN:
                // Uses the school id as last set by onDrivingSchoolPick, so picking a school first
                // changes which school the login is sent to.
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("mobileOrStudentNum",phone);
                param.addParam("password",pwd);
                param.addParam("pushClientId", F.pushClientId);
                break;

            case DRIVING_SCHOOL_OPTIONS:
                // Province and city are sent as empty strings, and the name fields are reset to
                // match.
                param.addParam("province", "");
                provinceName ="";
                cityName ="";
                param.addParam("city", cityName);
                break;

            case WX_LOGIN:
                // Only the open id identifies the user in this request; wxCode and wxAppId go as
                // empty strings.
                param.addParam("wxCode", "");
                param.addParam("wxAppId","");
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                param.addParam("wxOpenId",mOpenId);
                break;
            case GET_POST_URL_BY_CATEGORY:
                param.addParam("categoryId",categoryId);
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {

        if (result == null) {
            return;
        }
        switch (api) {

            case MIXEDLOGIN:
        case WX_LOGIN:
            ResultLogin resultLogin = fromJson(result, ResultLogin.class);
            // The server message is shown for password login, on success or failure, but not for
            // WeChat login.
            if(api != API.WX_LOGIN)
            {
                showToast(resultLogin.getFriendlyMessage());
            }
                if (resultLogin.isSuccess()) {
                    // sp is set in initView; this check reads the file again only if sp is null.
                    if (sp== null){
                        sp =getSharedPreferences(FILE, MODE_PRIVATE);
                    }
                    SharedPreferences.Editor edit = sp.edit();
                    // The phone field's text is saved after both login routes.
                    edit.putString("phone", etPhone.getText().toString().trim());
                    edit.putString("isMemory", "yes");
                    // commit writes synchronously, so the values are stored before finish runs.
                    edit.commit();
                    User user = resultLogin.getData().getUserProfile();
                    user.setToken(resultLogin.getData().getToken());
                    F.login(user);
                    // RESULT_OK tells the caller that login succeeded; the device registration
                    // request starts just before the screen finishes.
                    setResult(RESULT_OK);
                    loadData(API.APP_ADD_DEVICE, false);
                    EventBus.getDefault().post(new RefreshEvalutingMsgEvent());
                    EventBus.getDefault().post(new LoginEvent());
                    finish();

                }
                else
                {
                    // Other failures end here with no further action; for password login the toast
                    // above has already shown the message.
                    if(resultLogin.isWxNotRegister()){
                        Bundle bundle = new Bundle();
                        bundle.putString("WX_OPEN_ID",mOpenId);
                        bundle.putString("WX_OPEN_NAME",mWxName);
                        switchActivityForResult(WxRegisterActivity.class, RequestCode.WX_REGISTER, bundle);
                    }
                }

                break;
            case DRIVING_SCHOOL_OPTIONS:
                ResultGetDrivingSchools resultGetDrivingSchools = fromJson(result, ResultGetDrivingSchools.class);
                if (!resultGetDrivingSchools.isSuccess()) {
                    showToast(resultGetDrivingSchools.getFriendlyMessage());
                    return;
                }
                // An empty list shows a toast; otherwise the picker opens with the schools.
                if (resultGetDrivingSchools.getData().getDrivingSchools().size() == 0) {
                    showToast("该地区目前还没有驾校入驻");
                    return;
                }
                mDrivingSchoolPickerView.setDrivingSchools(resultGetDrivingSchools.getData().getDrivingSchools());
                mDrivingSchoolPickerView.show();

                break;

            case GET_POST_URL_BY_CATEGORY:
                if (null == result)
                {
                    return;
                }
                ResultUrlNewArticle resultUrlNewArticle = fromJson(result,ResultUrlNewArticle.class);
                if (!resultUrlNewArticle.isSuccess()){
                    return;
                }
                Bundle bundle = new Bundle();
                // The title follows the category chosen in onClick: service agreement for
                // FuWuXieYi, privacy policy otherwise; sharing is off for both.
                if(categoryId=="FuWuXieYi"){
                    bundle.putString("link_title","服务协议");
                }else {
                    bundle.putString("link_title","隐私政策");
                }
                bundle.putBoolean("Can_Share",false);
                bundle.putString("link_url", resultUrlNewArticle.getData().getH5Url());
                switchActivity(WebActivity.class, bundle);
                 break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful WeChat registration, the stored mOpenId is used to log in again
        // without a new authorization.
        if(resultCode == RESULT_OK && requestCode == RequestCode.WX_REGISTER)
        {
            loadData(API.WX_LOGIN, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first, so the screen closes whenever F.isLogin()
        // returns true.
        if (F.isLogin()) {
            finish();
        }

    }

    @Override
    public void onDrivingSchoolPick(DrivingSchool drivingSchool) {
        // Updates the school name, id and city in F and the label; the new id is sent with later
        // MIXEDLOGIN and WX_LOGIN requests.
        selectDrivingSchool = drivingSchool;
        F.drivingSchoolName = drivingSchool.getSchoolName();
        F.drivingSchoolId = selectDrivingSchool.getDrivingSchoolId();
        F.drivingSchoolCityName = selectDrivingSchool.getCity();
        tvDrivingSchool.setText(drivingSchool.getSchoolName());
    }

}
