package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.view.crop.CropImageActivity;
import com.neusmart.common.view.pickerview.lib.WheelView;
import com.zenvinia.ttxc.activity.AboutActivity;
import com.zenvinia.ttxc.activity.AgreementActivity;
import com.zenvinia.ttxc.activity.CancelActivity;
import com.zenvinia.ttxc.activity.CarToTrainListActivity;
import com.zenvinia.ttxc.activity.ChangeClassTypePaymentActivity;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.activity.FeedbackActivity;
import com.zenvinia.ttxc.activity.ForgetPwdActivity;
import com.zenvinia.ttxc.activity.LearnStatusActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.ModifyNameActivity;
import com.zenvinia.ttxc.activity.ModifyPwdActivity;
import com.zenvinia.ttxc.activity.MyInteractionActivity;
import com.zenvinia.ttxc.activity.MyMsgListActivity;
import com.zenvinia.ttxc.activity.MyProfileActivity;
import com.zenvinia.ttxc.activity.PhotoSelectNewActivity;
import com.zenvinia.ttxc.activity.PrivacyActivity;
import com.zenvinia.ttxc.activity.QRcodeLoginActivity;
import com.zenvinia.ttxc.activity.RegionSelectActivity;
import com.zenvinia.ttxc.activity.RegisterActivity;
import com.zenvinia.ttxc.activity.RegisterNextActivity;
import com.zenvinia.ttxc.activity.SettingActivity;
import com.zenvinia.ttxc.activity.StudentPlan2Activity;
import com.zenvinia.ttxc.activity.StudentSettleActivity;
import com.zenvinia.ttxc.activity.SystemMsgActivity;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.activity.WxRegisterActivity;
import com.zenvinia.ttxc.model.VideoTeachingEvent;
import com.zenvinia.ttxc.zxing.MipcaActivityCapture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.sharesdk.framework.Platform;
import de.greenrobot.event.EventBus;

/** B: account - log in, register, passwords, profile, QR web login, school binding, log out, settings, feedback, messages. */
public class AccountTest extends AppTestBase {

    private static final String WX_LOGIN = "api/v2/WxMp/Login";
    private static final String UPLOADED = "{\"status\":0,\"message\":\"成功\",\"friendlyMessage\":\"\","
            + "\"data\":{\"fileUploadId\":\"f-3001\",\"url\":\"http://127.0.0.1:8089/img/banner.png\"}}";

    private ActivityController<MainActivity> mainController;
    private long schoolId;

    @Before
    public void loggedOut() {
        // F keeps its statics from test to test: start each one logged out, at the app's own school
        F.logout();
        schoolId = F.drivingSchoolId;
    }

    @After
    public void resetStandIns() {
        Platform.setTestAccount(null, null);
        F.drivingSchoolId = schoolId;
    }

    // ---------------- log in ----------------

    @Test
    public void logInFromMineShowsTheProfile() {
        MainActivity main = openMine();
        assertTrue(shownText(main).contains("登录/注册"));
        main.findViewById(R.id.user_name).performClick();
        LoginActivity login = launch(LoginActivity.class, started(main, LoginActivity.class));
        login.findViewById(R.id.login_cb_agree).performClick();
        type(login, R.id.login_et_phone, "13800138000");
        type(login, R.id.login_et_password, "123456");
        login.findViewById(R.id.login_btn_login).performClick();
        idleUntil(login::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(body(lastRequest("api/v2/User/MixedLogin")).contains("\"mobileOrStudentNum\":\"13800138000\""));
        backToMain();
        String mine = shownText(main);
        assertTrue(mine, mine.contains("张三") && mine.contains("学员号：") && mine.contains("SY20231001"));
    }

    @Test
    public void logInNeedsTheAgreementAndAPassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_et_phone, "13800138000");
        type(login, R.id.login_et_password, "123456");
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals("请阅读并同意《服务协议》和《隐私政策》", toast());
        login.findViewById(R.id.login_ll_wechat_login).performClick();
        assertEquals("请阅读并同意《服务协议》和《隐私政策》", toast());
        login.findViewById(R.id.login_cb_agree).performClick();
        type(login, R.id.login_et_password, "");
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals("请输入密码", toast());
        settle();
        assertTrue(backend.requests("api/v2/User/MixedLogin").isEmpty());
        assertFalse(F.isLogin());
    }

    @Test
    public void weChatLogInWithABoundAccount() {
        Platform.setTestAccount("oWx_1001", "微信用户");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_cb_agree).performClick();
        login.findViewById(R.id.login_ll_wechat_login).performClick();
        idleUntil(login::isFinishing);
        assertTrue(body(lastRequest(WX_LOGIN)).contains("\"wxOpenId\":\"oWx_1001\""));
        assertTrue(F.isLogin());
        assertEquals("张三", F.mUser.getName());
    }

    @Test
    public void theSchoolPickedOnLoginIsTheOneLoggedInto() {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.student_settle_rl_driving_school).performClick();
        settle();
        pickSchool(login, 1);
        assertEquals("大连天天驾校", ((TextView) login.findViewById(R.id.student_settle_tv_driving_school)).getText().toString());
        login.findViewById(R.id.login_cb_agree).performClick();
        type(login, R.id.login_et_phone, "SY20231001");
        type(login, R.id.login_et_password, "123456");
        login.findViewById(R.id.login_btn_login).performClick();
        idleUntil(login::isFinishing);
        assertTrue(body(lastRequest("api/v2/User/MixedLogin")).contains("\"drivingSchoolId\":5"));
    }

    @Test
    public void anInvalidTokenLogsOutAndOpensLogin() {
        login();
        backend.reply("api/v2/Msg/List", "{\"status\":101007,\"message\":\"您所提供的AuthToken无效！\",\"friendlyMessage\":\"登录已过期\"}");
        MyMsgListActivity list = launch(MyMsgListActivity.class, null);
        settle();
        assertFalse(F.isLogin());
        started(list, LoginActivity.class);
    }

    // ---------------- register ----------------

    @Test
    public void registerFromLoginLogsTheNewUserIn() {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_btn_register).performClick();
        RegisterActivity register = launch(RegisterActivity.class, started(login, RegisterActivity.class));
        type(register, R.id.register_et_name, "李四");
        type(register, R.id.register_et_phone, "13912345678");
        register.findViewById(R.id.register_btn_get_captcha).performClick();
        settle();
        assertEquals("phoneNum=13912345678&behavior=1", lastRequest("api/v1/ShortMsgCode/Get").query);
        assertTrue(toasted("验证码已发送，请注意查收"));
        TextView getCaptcha = register.findViewById(R.id.register_btn_get_captcha);
        assertTrue(getCaptcha.getText().toString().endsWith("秒后重试"));
        assertFalse(getCaptcha.isEnabled());
        type(register, R.id.register_et_captcha, "246810");
        register.findViewById(R.id.register_btn_next).performClick();

        RegisterNextActivity next = launch(RegisterNextActivity.class, started(register, RegisterNextActivity.class));
        type(next, R.id.register_next_et_pwd, "abc123");
        type(next, R.id.register_next_et_confirm_pwd, "abc123");
        next.findViewById(R.id.register_next_btn_finish).performClick();
        idleUntil(next::isFinishing);
        String sent = body(lastRequest("api/v2/User/Register"));
        assertTrue(sent, sent.contains("\"phoneNum\":\"13912345678\"") && sent.contains("\"name\":\"李四\"")
                && sent.contains("\"shortMsgCode\":\"246810\"") && sent.contains("\"password\":\"abc123\""));
        assertTrue(toasted("注册成功"));
        assertTrue(F.isLogin());
        assertEquals("李四", F.mUser.getName());
    }

    @Test
    public void registerChecksThePhoneAndThePasswords() {
        RegisterActivity register = launch(RegisterActivity.class, null);
        type(register, R.id.register_et_name, "李四");
        type(register, R.id.register_et_phone, "1391234567");
        register.findViewById(R.id.register_btn_get_captcha).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.register_et_captcha, "246810");
        register.findViewById(R.id.register_btn_next).performClick();
        assertEquals("请输入正确的手机号", toast());
        assertNull(nextStarted(register));

        Intent form = new Intent();
        form.putExtra("name", "李四");
        form.putExtra("phone_num", "13912345678");
        form.putExtra("captcha", "246810");
        RegisterNextActivity next = launch(RegisterNextActivity.class, form);
        type(next, R.id.register_next_et_pwd, "abc123");
        type(next, R.id.register_next_et_confirm_pwd, "abc124");
        next.findViewById(R.id.register_next_btn_finish).performClick();
        assertEquals("请确认输入的密码一致", toast());
        settle();
        assertTrue(backend.requests("api/v1/ShortMsgCode/Get").isEmpty());
        assertTrue(backend.requests("api/v2/User/Register").isEmpty());
    }

    @Test
    public void anUnboundWeChatAccountRegistersThenLogsIn() {
        Platform.setTestAccount("oWx_2002", "微信用户");
        backend.reply(WX_LOGIN, "{\"status\":101001,\"message\":\"手机号未注册！\",\"friendlyMessage\":\"请先绑定手机号\",\"data\":null}");
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_cb_agree).performClick();
        login.findViewById(R.id.login_ll_wechat_login).performClick();
        settle();
        Intent toRegister = started(login, WxRegisterActivity.class);
        assertEquals("oWx_2002", toRegister.getStringExtra("WX_OPEN_ID"));

        WxRegisterActivity wx = launch(WxRegisterActivity.class, toRegister);
        type(wx, R.id.register_et_name, "赵六");
        type(wx, R.id.register_et_phone, "13712345678");
        type(wx, R.id.register_et_captcha, "135790");
        wx.findViewById(R.id.register_btn_next).performClick();
        idleUntil(wx::isFinishing);
        String sent = body(lastRequest("api/v2/WxMp/Register"));
        assertTrue(sent, sent.contains("\"wxOpenId\":\"oWx_2002\"") && sent.contains("\"msgCode\":\"135790\""));
        assertEquals(Activity.RESULT_OK, shadowOf(wx).getResultCode());

        // bound now: the login screen tries the WeChat login again
        backend.reply(WX_LOGIN, dataFile(WX_LOGIN));
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, new Intent());
        idleUntil(login::isFinishing);
        assertEquals(2, backend.requests(WX_LOGIN).size());
        assertTrue(F.isLogin());
    }

    // ---------------- passwords ----------------

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_btn_forget_pwd).performClick();
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class, started(login, ForgetPwdActivity.class));
        type(forget, R.id.forget_pwd_et_phone, "13800138000");
        forget.findViewById(R.id.forget_pwd_btn_get_captcha).performClick();
        settle();
        assertEquals("phoneNum=13800138000&behavior=2", lastRequest("api/v1/ShortMsgCode/Get").query);
        type(forget, R.id.forget_pwd_et_captcha, "112233");
        type(forget, R.id.forget_pwd_et_new_pwd, "new456");
        type(forget, R.id.forget_pwd_et_confirm_pwd, "new456");
        forget.findViewById(R.id.forget_pwd_btn_submit).performClick();
        idleUntil(forget::isFinishing);
        String sent = body(lastRequest("api/v2/User/ForgetPassword"));
        assertTrue(sent, sent.contains("\"newPassword\":\"new456\"") && sent.contains("\"shortMsgCode\":\"112233\""));
        assertTrue(toasted("密码重置成功，请使用新密码登录"));
    }

    @Test
    public void passwordIsChangedWithTheOldOne() {
        login();
        ModifyPwdActivity modify = launch(ModifyPwdActivity.class, null);
        type(modify, R.id.modify_pwd_et_original_password, "123456");
        type(modify, R.id.modify_pwd_et_new_password, "new456");
        type(modify, R.id.modify_pwd_et_confirm_password, "new456");
        modify.findViewById(R.id.modify_pwd_btn_submit).performClick();
        idleUntil(modify::isFinishing);
        String sent = body(lastRequest("api/v2/User/ChangePassword"));
        assertTrue(sent, sent.contains("\"oldPassWord\":\"123456\"") && sent.contains("\"newPassword\":\"new456\""));
        assertTrue(toasted("密码修改成功"));
    }

    @Test
    public void passwordFormsRefuseEmptyFieldsAndDifferentPasswords() {
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class, null);
        type(forget, R.id.forget_pwd_et_phone, "13800138000");
        type(forget, R.id.forget_pwd_et_new_pwd, "new456");
        type(forget, R.id.forget_pwd_et_confirm_pwd, "new456");
        forget.findViewById(R.id.forget_pwd_btn_submit).performClick();
        assertEquals("请输入验证码", toast());
        type(forget, R.id.forget_pwd_et_captcha, "112233");
        type(forget, R.id.forget_pwd_et_confirm_pwd, "new457");
        forget.findViewById(R.id.forget_pwd_btn_submit).performClick();
        assertEquals("请确认输入的密码一致", toast());

        ModifyPwdActivity modify = launch(ModifyPwdActivity.class, null);
        type(modify, R.id.modify_pwd_et_new_password, "new456");
        type(modify, R.id.modify_pwd_et_confirm_password, "new456");
        modify.findViewById(R.id.modify_pwd_btn_submit).performClick();
        assertEquals("请输入原密码", toast());
        type(modify, R.id.modify_pwd_et_original_password, "123456");
        type(modify, R.id.modify_pwd_et_confirm_password, "new457");
        modify.findViewById(R.id.modify_pwd_btn_submit).performClick();
        assertEquals("请确认输入的密码一致", toast());
        settle();
        assertTrue(backend.requests("api/v2/User/ForgetPassword").isEmpty());
        assertTrue(backend.requests("api/v2/User/ChangePassword").isEmpty());
    }

    // ---------------- profile ----------------

    @Test
    public void profileNameAndRegionAreEdited() {
        login();
        MyProfileActivity profile = launch(MyProfileActivity.class, null);
        settle();
        assertTrue(shownText(profile).contains("张三"));
        assertTrue(shownText(profile).contains("辽宁省 沈阳市"));

        profile.findViewById(R.id.my_profile_rl_name).performClick();
        Intent toName = started(profile, ModifyNameActivity.class);
        ModifyNameActivity name = launch(ModifyNameActivity.class, toName);
        assertEquals("张三", ((EditText) name.findViewById(R.id.modify_name_et_name)).getText().toString());
        type(name, R.id.modify_name_et_name, "张小三");
        name.findViewById(R.id.modify_name_btn_save).performClick();
        idleUntil(name::isFinishing);
        assertEquals("{\"name\":\"张小三\"}", body(lastRequest("api/v2/User/UpdateProfile")));
        shadowOf(profile).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        profile.findViewById(R.id.my_profile_rl_region).performClick();
        Intent toRegion = started(profile, RegionSelectActivity.class);
        RegionSelectActivity region = launch(RegionSelectActivity.class, toRegion);
        settle();
        clickRow(region.findViewById(R.id.region_select_lv_province), 0);
        settle();
        assertEquals("class_id=21", lastRequest("api/v1/Geo/GetCities").query);
        clickRow(region.findViewById(R.id.region_select_lv_city), 1);
        assertTrue(region.isFinishing());
        shadowOf(profile).receiveResult(toRegion, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        settle();
        assertEquals("{\"provinceName\":\"辽宁省\",\"cityName\":\"大连市\"}", body(lastRequest("api/v2/User/UpdateProfile")));
        String shown = shownText(profile);
        assertTrue(shown, shown.contains("张小三") && shown.contains("辽宁省 大连市"));
    }

    @Test
    public void profileBirthdayAndGenderAreChosenFromPickers() {
        login();
        MyProfileActivity profile = launch(MyProfileActivity.class, null);
        profile.findViewById(R.id.my_profile_rl_birthday).performClick();
        clickText(dialog().getWindow().getDecorView(), "确定");
        settle();
        assertEquals("{\"birthday\":\"1985-06-16\"}", body(lastRequest("api/v2/User/UpdateProfile")));
        profile.findViewById(R.id.my_profile_rl_gender).performClick();
        clickText(profile.getWindow().getDecorView(), "女");
        settle();
        assertEquals("{\"gender\":2}", body(lastRequest("api/v2/User/UpdateProfile")));
        assertEquals("1985-06-16", ((TextView) profile.findViewById(R.id.my_profile_tv_birthday)).getText().toString());
        assertEquals("女", ((TextView) profile.findViewById(R.id.my_profile_tv_gender)).getText().toString());
    }

    @Test
    public void albumPhotosAreUploadedAndAdded() throws Exception {
        login();
        backend.reply("api/v2/File/Upload", UPLOADED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyProfileActivity profile = launch(MyProfileActivity.class, null);
        settle();
        // the album holds one photo and the add tile
        profile.findViewById(R.id.item_gallery_photo_add_img_container).performClick();
        clickText(profile.getWindow().getDecorView(), "从手机选择");
        Intent toPick = started(profile, PhotoSelectNewActivity.class);
        assertEquals(19, toPick.getIntExtra("max_number_selectable", 0));
        File picked = new File(profile.getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(profile).receiveResult(toPick, Activity.RESULT_OK,
                new Intent().putExtra("code", 100).putStringArrayListExtra("path", paths));
        assertTrue(idleUntil(() -> !backend.requests("api/v1/User/Photo/Add").isEmpty()));
        assertEquals("{\"fileUploadIds\":[\"f-3001\"]}", body(lastRequest("api/v1/User/Photo/Add")));
    }

    @Test
    public void anEmptyNameIsRefused() {
        login();
        ModifyNameActivity name = launch(ModifyNameActivity.class, null);
        type(name, R.id.modify_name_et_name, "");
        name.findViewById(R.id.modify_name_btn_save).performClick();
        assertEquals("请输入您的姓名", toast());
        settle();
        assertTrue(backend.requests("api/v2/User/UpdateProfile").isEmpty());
    }

    // ---------------- QR-code web login ----------------

    @Test
    public void scanningTheWebsiteCodeCreatesASession() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMine();
        main.findViewById(R.id.tv_qr_code).performClick();
        Intent scan = started(main, MipcaActivityCapture.class);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "ttxc|ScanLogin|7f3c2a91"));
        settle();
        Intent confirm = started(main, QRcodeLoginActivity.class);
        QRcodeLoginActivity qr = launch(QRcodeLoginActivity.class, confirm);
        qr.findViewById(R.id.login_btn_login).performClick();
        idleUntil(qr::isFinishing);
        assertEquals("{\"sessionId\":\"ttxc|ScanLogin|7f3c2a91\"}", body(lastRequest("api/v2/SessionToken/Create")));
        assertEquals("网页版登录成功", toast());
        assertFalse(toasted("ttxc|ScanLogin|7f3c2a91"));
    }

    @Test
    public void anUnknownCodeIsNotRecognised() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = openMine();
        for (String code : new String[]{"https://www.example.com", "ttxc|ScanLogin", "ttxc|Coupon|88"}) {
            main.findViewById(R.id.tv_qr_code).performClick();
            Intent scan = started(main, MipcaActivityCapture.class);
            ShadowToast.reset();
            shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", code));
            settle();
            assertEquals(code, "暂不识别二维码", toast());
            assertNull(nextStarted(main));
        }
    }

    @Test
    public void mineScreensAskForLoginFirst() {
        MainActivity main = openMine();
        for (int id : new int[]{R.id.my_set, R.id.my_msg, R.id.tv_qr_code, R.id.setting_btn_logout}) {
            main.findViewById(id).performClick();
            started(main, LoginActivity.class);
        }
    }

    // ---------------- bind a student number ----------------

    @Test
    public void studentNumberIsBoundToThePickedSchool() {
        login();
        StudentSettleActivity settleScreen = launch(StudentSettleActivity.class, scenario(1));
        settleScreen.findViewById(R.id.student_settle_rl_region).performClick();
        Intent toRegion = started(settleScreen, RegionSelectActivity.class);
        shadowOf(settleScreen).receiveResult(toRegion, Activity.RESULT_OK,
                new Intent().putExtra("province_name", "辽宁省").putExtra("city_name", "大连市"));
        settle();
        assertEquals("province=辽宁省&city=大连市", Uri.decode(lastRequest("api/v1/DrivingSchool/Options").query));
        settleScreen.findViewById(R.id.student_settle_rl_driving_school).performClick();
        settle();
        pickSchool(settleScreen, 1);
        assertTrue(shownText(settleScreen).contains("辽宁省 大连市 | 驾校 | 大连天天驾校"));
        type(settleScreen, R.id.student_settle_et_student_no, "DL20230915");
        type(settleScreen, R.id.student_settle_et_password, "654321");
        settleScreen.findViewById(R.id.student_settle_btn_settle).performClick();
        settle();
        String sent = body(lastRequest("api/v1/User/SchoolInfo/Post"));
        assertTrue(sent, sent.contains("\"drivingSchoolId\":5") && sent.contains("\"bindScenario\":1")
                && sent.contains("\"studentNum\":\"DL20230915\""));
        started(settleScreen, StudentPlan2Activity.class);
        assertTrue(settleScreen.isFinishing());
    }

    @Test
    public void bindingNeedsAStudentNumber() {
        StudentSettleActivity settleScreen = launch(StudentSettleActivity.class, scenario(1));
        type(settleScreen, R.id.student_settle_et_password, "654321");
        settleScreen.findViewById(R.id.student_settle_btn_settle).performClick();
        assertEquals("请输入学员编号", toast());
        settle();
        assertTrue(backend.requests("api/v1/User/SchoolInfo/Post").isEmpty());
    }

    @Test
    public void afterBindingEachScenarioGoesOnWhereItsCallerWould() {
        login();
        assertEquals(LearnStatusActivity.class.getName(), bindFor(4).getComponent().getClassName());
        assertEquals(CarToTrainListActivity.class.getName(), bindFor(7).getComponent().getClassName());
        assertEquals(ChangeClassTypePaymentActivity.class.getName(), bindFor(11).getComponent().getClassName());
        VideoListener videos = new VideoListener();
        EventBus.getDefault().register(videos);
        try {
            assertNull(bindFor(2));
            assertNull(bindFor(3));
        } finally {
            EventBus.getDefault().unregister(videos);
        }
        assertEquals(2, videos.events);
        // the app's own school when none was picked on the screen
        assertTrue(body(lastRequest("api/v1/User/SchoolInfo/Post")).contains("\"drivingSchoolId\":" + F.drivingSchoolId));
    }

    // ---------------- log out ----------------

    @Test
    public void logOutEndsTheSessionAndClearsMine() {
        login();
        MainActivity main = openMine();
        assertTrue(shownText(main).contains("SY20231001"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_my_msg_cnt).getVisibility());
        main.findViewById(R.id.setting_btn_logout).performClick();
        settle();
        assertEquals(1, backend.requests("api/v2/User/Logout").size());
        assertTrue(toasted("已退出登录"));
        assertFalse(F.isLogin());
        String mine = shownText(main);
        assertTrue(mine, mine.contains("登录/注册"));
        assertFalse(mine, mine.contains("学员号：") || mine.contains("SY20231001") || mine.contains("退出登录"));
        // the unread-message badge goes with the session
        assertFalse(main.findViewById(R.id.tv_my_msg_cnt).getVisibility() == View.VISIBLE);

        // logged in again, Mine offers the logout again
        login();
        backToMain();
        assertTrue(shownText(main).contains("退出登录"));
    }

    @Test
    public void aFailedLogOutKeepsTheSessionAndItsButton() {
        login();
        backend.reply("api/v2/User/Logout", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"退出失败，请稍后再试\"}");
        MainActivity main = openMine();
        main.findViewById(R.id.setting_btn_logout).performClick();
        settle();
        assertTrue(toasted("退出失败，请稍后再试"));
        assertTrue(F.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_btn_logout).getVisibility());
        assertTrue(shownText(main).contains("张三"));
    }

    // ---------------- delete the account ----------------

    @Test
    public void deletingTheAccountLogsOut() {
        login();
        CancelActivity cancel = launch(CancelActivity.class, null);
        type(cancel, R.id.cancel_pwd_et_confirm_password, "123456");
        cancel.findViewById(R.id.modify_pwd_btn_submit).performClick();
        Dialog confirm = dialog();
        assertTrue(shownText(confirm.getWindow().getDecorView()).contains("注销后账号及其他信息无法找回，您确认注销吗？"));
        confirm.findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        idleUntil(cancel::isFinishing);
        assertEquals("{\"password\":\"123456\"}", body(lastRequest("api/v2/User/Destroy")));
        assertTrue(toasted("账号已注销"));
        assertFalse(F.isLogin());
    }

    @Test
    public void deletingNeedsThePassword() {
        login();
        CancelActivity cancel = launch(CancelActivity.class, null);
        cancel.findViewById(R.id.modify_pwd_btn_submit).performClick();
        assertEquals("请输入密码", toast());
        assertFalse(dialog() instanceof com.zenvinia.ttxc.dialog.CustomAlertDialog);
        assertTrue(F.isLogin());
    }

    // ---------------- settings, about, agreement, privacy ----------------

    @Test
    public void settingsOpenFromMine() {
        login();
        MainActivity main = openMine();
        main.findViewById(R.id.my_set).performClick();
        SettingActivity setting = launch(SettingActivity.class, started(main, SettingActivity.class));
        assertTrue(shownText(setting).contains("个性设置"));
        setting.findViewById(R.id.setting_btn_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aLongPressOnAboutSwitchesTheServerAfterARestart() {
        AboutActivity about = launch(AboutActivity.class, null);
        assertFalse(F.isDebug);
        about.findViewById(R.id.about_us_btn_switch_qa).performLongClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("已成功切换到测试环境，重新启动后生效！"));
        assertTrue(DataLoadActivity.getBoolean("api_debug", false));
        assertFalse(F.isDebug);
    }

    @Test
    public void agreementAndPrivacyPagesLoadTheirAddresses() {
        AgreementActivity agreement = launch(AgreementActivity.class, null);
        settle();
        assertEquals("categoryId=fuwuxieyi", lastRequest("api/v2/Post/GetUrlByCategoryId").query);
        assertEquals(backend.url() + "h5/post.html",
                shadowOf((WebView) agreement.findViewById(R.id.agreement_webview)).getLastLoadedUrl());
        PrivacyActivity privacy = launch(PrivacyActivity.class, null);
        settle();
        assertEquals("categoryId=yinsibaomi", lastRequest("api/v2/Post/GetUrlByCategoryId").query);
        assertEquals(backend.url() + "h5/post.html",
                shadowOf((WebView) privacy.findViewById(R.id.privacy_webview)).getLastLoadedUrl());

        // the login screen's links open the same pages as web pages
        LoginActivity login = launch(LoginActivity.class, null);
        login.findViewById(R.id.login_tv_privacy_policy).performClick();
        settle();
        Intent page = started(login, WebActivity.class);
        assertEquals("隐私政策", page.getStringExtra("link_title"));
        assertEquals(backend.url() + "h5/post.html", page.getStringExtra("link_url"));
    }

    // ---------------- feedback ----------------

    @Test
    public void feedbackIsSubmittedWithAnSmsCode() {
        FeedbackActivity feedback = launch(FeedbackActivity.class, null);
        type(feedback, R.id.feedback_et_content, "希望周末增加练车时段");
        type(feedback, R.id.feedback_et_contact, "13800138000");
        feedback.findViewById(R.id.btn_get_captcha).performClick();
        settle();
        assertTrue(lastRequest("api/v1/ShortMsgCode/Get").query.contains("phoneNum=13800138000"));
        type(feedback, R.id.et_captcha, "556677");
        feedback.findViewById(R.id.feedback_btn_submit).performClick();
        idleUntil(feedback::isFinishing);
        String sent = body(lastRequest("api/v1/Feedback/Post"));
        assertTrue(sent, sent.contains("\"content\":\"希望周末增加练车时段\"") && sent.contains("\"contactPhone\":\"13800138000\"")
                && sent.contains("\"shortMsgCode\":\"556677\""));
        assertTrue(toasted("感谢您的反馈，我们会尽快处理"));
    }

    @Test
    public void feedbackRefusesEmptyContentAndABadPhone() {
        FeedbackActivity feedback = launch(FeedbackActivity.class, null);
        type(feedback, R.id.feedback_et_contact, "13800138000");
        type(feedback, R.id.et_captcha, "556677");
        feedback.findViewById(R.id.feedback_btn_submit).performClick();
        assertEquals("请输入您的建议", toast());
        type(feedback, R.id.feedback_et_content, "希望周末增加练车时段");
        type(feedback, R.id.feedback_et_contact, "2380013800");
        feedback.findViewById(R.id.btn_get_captcha).performClick();
        assertEquals("请输入正确的手机号", toast());
        // the phone is checked again on submit
        feedback.findViewById(R.id.feedback_btn_submit).performClick();
        assertEquals("请输入正确的手机号", toast());
        settle();
        assertTrue(backend.requests("api/v1/ShortMsgCode/Get").isEmpty());
        assertTrue(backend.requests("api/v1/Feedback/Post").isEmpty());
    }

    // ---------------- messages ----------------

    @Test
    public void openingAMessageMarksItReadAndShowsItsPage() {
        login();
        MainActivity main = openMine();
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_my_msg_cnt)).getText().toString());
        main.findViewById(R.id.my_msg).performClick();
        MyMsgListActivity list = launch(MyMsgListActivity.class, started(main, MyMsgListActivity.class));
        settle();
        assertTrue(shownText(list).contains("科目二考试安排通知"));
        ListView rows = list.findViewById(R.id.my_msg_listview);
        clickRow(rows, 1);
        settle();
        assertEquals("msgId=301", lastRequest("api/v2/Msg/SetRead").query);
        Intent page = started(list, TbsActivity.class);
        assertEquals("科目二考试安排通知", page.getStringExtra("link_title"));
        assertEquals(backend.url() + "h5/msg/301.html", page.getStringExtra("link_url"));
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals(View.GONE, row.findViewById(R.id.tv_my_msg).getVisibility());
    }

    @Test
    public void interactionsAreListedAndCleared() {
        login();
        MyInteractionActivity interactions = launch(MyInteractionActivity.class, null);
        settle();
        String shown = shownText(interactions);
        assertTrue(shown, shown.contains("王五") && shown.contains("倒车入库多练几次就好了"));
        interactions.findViewById(R.id.my_interaction_btn_clear).performClick();
        clickText(interactions.getWindow().getDecorView(), "清空所有消息");
        settle();
        assertEquals(1, backend.requests("api/v2/sns/ClearInteractionMsg").size());
        assertTrue(toasted("已清空"));
        assertFalse(shownText(interactions).contains("王五"));
        assertEquals(View.GONE, interactions.findViewById(R.id.my_interaction_btn_clear).getVisibility());
    }

    @Test
    public void systemMessagesCloseWithBack() {
        SystemMsgActivity system = launch(SystemMsgActivity.class, null);
        assertTrue(shownText(system).contains("系统消息"));
        system.findViewById(R.id.system_msg_btn_back).performClick();
        assertTrue(system.isFinishing());
    }

    // ---------------- helpers ----------------

    /** Starts home and opens the 我的 tab. */
    private MainActivity openMine() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = mainController.get();
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Comes back to home from another screen: its tab resumes. */
    private void backToMain() {
        mainController.pause().resume();
        settle();
    }

    /** The next screen the activity started, which must be of this class. */
    private static Intent started(Activity from, Class<?> cls) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static BackendServer.Request lastRequest(String path) {
        List<BackendServer.Request> got = backend.requests(path);
        assertFalse("no request to " + path, got.isEmpty());
        return got.get(got.size() - 1);
    }

    private static String body(BackendServer.Request request) {
        return request.body;
    }

    private static String dataFile(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/backend/data", path + ".json")), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the shown view with this text. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Turns the shown school picker to this row and confirms it. */
    private static void pickSchool(Activity screen, int row) {
        ((WheelView) screen.findViewById(R.id.driving_school_picker)).setCurrentItem(row);
        clickText(screen.getWindow().getDecorView(), "确定");
    }

    private static Intent scenario(int bindScenario) {
        return new Intent().putExtra("bindScenario", bindScenario);
    }

    /** Binds on a StudentSettle opened for this scenario; returns the screen it went on to, or null. */
    private static Intent bindFor(int bindScenario) {
        StudentSettleActivity screen = launch(StudentSettleActivity.class, scenario(bindScenario));
        type(screen, R.id.student_settle_et_student_no, "SY20231001");
        type(screen, R.id.student_settle_et_password, "654321");
        screen.findViewById(R.id.student_settle_btn_settle).performClick();
        idleUntil(screen::isFinishing);
        return nextStarted(screen);
    }

    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    public static class VideoListener {
        int events;

        public void onEventMainThread(VideoTeachingEvent event) {
            events++;
        }
    }
}
