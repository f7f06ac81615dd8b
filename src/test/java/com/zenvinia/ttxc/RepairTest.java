package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.PhotoSelectNewActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailCommonActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailForCoachActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailForCoachPendingFaultActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailForCoachPendingReconsiderationActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailForDeptPendingQuotationActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailRepairEveActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailForDeptPendingSuperQuotationActivity;
import com.zenvinia.ttxc.activity.RepairAccidentLossQuoteListActivity;
import com.zenvinia.ttxc.activity.RepairMyAccidentListActivity;
import com.zenvinia.ttxc.activity.RepairNewQuotationActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailForDeptActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailForDeptPendingReconsiderationActivity;
import com.zenvinia.ttxc.activity.RepairOurPartInfoDetailActivity;
import com.zenvinia.ttxc.activity.RepairOurPartInfoDetailAddQuotationActivity;
import com.zenvinia.ttxc.activity.RepairOurPartInfoDetailCanChangeActivity;
import com.zenvinia.ttxc.activity.RepairOtherPartInfoDetailActivity;
import com.zenvinia.ttxc.activity.RepairReasonForReconsiderationListActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailForSecurityDeptPendingFaultActivity;
import com.zenvinia.ttxc.activity.RepairAccidentDetailSuperActivity;
import com.zenvinia.ttxc.activity.RepairOurPartInfoDetailPendingFaultActivity;
import com.zenvinia.ttxc.activity.RepairAccidentAddActivity;
import com.zenvinia.ttxc.activity.RepairAccidentListActivity;
import com.zenvinia.ttxc.activity.RepairOtherPartInfoActivity;
import com.zenvinia.ttxc.activity.RepairOurPartInfoActivity;
import com.zenvinia.ttxc.activity.RepairSelectListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

/** J: the accident and repair workflow - report, duty and fault, reconsideration, coach, quotation, repair. */
public class RepairTest extends AppTestBase {

    // ---- helpers: the app's own pickers and sub-screens, driven as a user does ----

    /** The next screen the app starts (system screens such as permission requests skipped), waited for. */
    private static Intent next(Activity activity) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i = nextStarted(activity); i != null; i = nextStarted(activity)) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void assertOpens(Class<?> cls, Intent next) {
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    /** `next` opens this screen, which shows `text` once loaded. */
    private static Activity assertShows(Class<? extends Activity> cls, Intent next, String text) {
        assertOpens(cls, next);
        Activity screen = launch(cls, next);
        settle();
        assertTrue(shownText(screen), shownText(screen).contains(text));
        return screen;
    }

    /** Hands the result a sub-screen finished with back to the screen that started it. */
    private static void returnTo(Activity host, Intent started, Activity sub) {
        shadowOf(host).receiveResult(started, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        idle();
    }

    /** The backend's option list (api/v2/Option/List) answering with these texts. */
    private static void options(String... texts) {
        StringBuilder items = new StringBuilder();
        for (String t : texts) {
            items.append(items.length() == 0 ? "" : ",").append("{\"optionText\":\"").append(t).append("\",\"optionValue\":\"").append(t).append("\"}");
        }
        backend.reply("api/v2/Option/List", "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":[" + items + "]}}");
    }

    /** Taps the opener, then picks `choice` on the RepairSelectList screen it opens. */
    private static void pick(Activity host, int openerId, String choice) {
        host.findViewById(openerId).performClick();
        Intent started = next(host);
        assertOpens(RepairSelectListActivity.class, started);
        RepairSelectListActivity list = launch(RepairSelectListActivity.class, started);
        int position = started.getStringArrayListExtra("STRINGS").indexOf(choice);
        ListView lv = list.findViewById(R.id.video_list);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        returnTo(host, started, list);
    }

    /** Taps the first view under root that shows exactly this text. */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks today in the app's time picker dialog. */
    private static void pickToday(Activity a, int openerId) {
        a.findViewById(openerId).performClick();
        assertTrue(clickText(dialog().getWindow().getDecorView(), "确定"));
    }

    /** Adds a photo from the album the way the photo screen answers (code 100, the picked paths). */
    private static void addPhoto(Activity a, int uploadButtonId) {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(uploadButtonId).performClick();
        assertTrue(clickText(a.getWindow().getDecorView(), "从手机选择"));
        Intent album = next(a);
        assertOpens(PhotoSelectNewActivity.class, album);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(new File("stubs/backend/data/img/banner.png").getAbsolutePath());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK,
                new Intent().putExtra("code", 100).putStringArrayListExtra("path", picked));
    }

    /** Logs in, opens 我的 on the home screen, taps one of its tiles and returns the screen it opens. */
    private static Intent fromMy(int tileId) {
        login();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        main.findViewById(tileId).performClick();
        return next(main);
    }

    // ---- report an accident ----

    /** 安保部 on the accident list taps 新增; the form with the accident types loaded. */
    private static RepairAccidentAddActivity newAccident() {
        login();
        RepairAccidentListActivity list = launch(RepairAccidentListActivity.class, null);
        settle();
        assertTrue(shownText(list), shownText(list).contains("SG20240518001 | 待报价 | 创建时间：2024-05-18 10:02 | 定责 | 删除"));
        options("刮擦", "追尾", "其他");
        list.findViewById(R.id.accident_add).performClick();
        Intent next = next(list);
        assertOpens(RepairAccidentAddActivity.class, next);
        RepairAccidentAddActivity add = launch(RepairAccidentAddActivity.class, next);
        settle();
        return add;
    }

    /** Our side, entered on its own screen: the plate and the coach number fill in the rest. */
    private static void addOurSide(RepairAccidentAddActivity add) {
        add.findViewById(R.id.tv_add_mine).performClick();
        Intent started = next(add);
        assertOpens(RepairOurPartInfoActivity.class, started);
        RepairOurPartInfoActivity our = launch(RepairOurPartInfoActivity.class, started);
        type(our, R.id.tv_car_Plate_num, "辽A·8X235学");
        type(our, R.id.et_employee_num, "JL0086");
        settle();
        assertEquals("捷达 1.5L", ((TextView) our.findViewById(R.id.et_vehicle_model)).getText().toString());
        assertEquals("王建国", ((TextView) our.findViewById(R.id.et_employee_name)).getText().toString());
        options("教练部", "车管部");
        pick(our, R.id.layout_accident_department, "教练部");
        options("全部责任", "主要责任", "次要责任", "无责任");
        pick(our, R.id.layout_responsibility, "主要责任");
        options("保险理赔", "个人支付");
        pick(our, R.id.tv_pay_type, "保险理赔");
        our.findViewById(R.id.our_part_commit).performClick();
        assertTrue(our.isFinishing());
        returnTo(add, started, our);
    }

    /** Number, time, our side, type, detail, loss and handler filled in; no photo yet. */
    private static RepairAccidentAddActivity filledReport() {
        RepairAccidentAddActivity add = newAccident();
        type(add, R.id.et_accident_num, "SG20240520003");
        pickToday(add, R.id.layout_accident_time);
        addOurSide(add);
        assertTrue(tick(add, "追尾"));
        type(add, R.id.et_repair_accident_detail, "倒车入库时与后方教练车追尾");
        type(add, R.id.et_repair_loss, "后保险杠变形，尾灯破损");
        type(add, R.id.et_name, "刘安");
        return add;
    }

    /** Ticks the accident type whose label is `text`. */
    private static boolean tick(RepairAccidentAddActivity add, String text) {
        ViewGroup types = add.findViewById(R.id.flow_radiogroup1);
        for (int i = 0; i < types.getChildCount(); i++) {
            View box = types.getChildAt(i);
            if (text.contentEquals(((TextView) box.findViewById(R.id.check_content)).getText())) {
                ((ViewGroup) box).getChildAt(0).performClick(); // its check box
                return true;
            }
        }
        return false;
    }

    @Test
    public void accidentIsReportedWithOurSideTypeAndPhoto() {
        RepairAccidentAddActivity add = filledReport();
        backend.reply("api/v1/File/UploadNotify", "{\"status\":0,\"message\":\"成功\",\"data\":{\"files\":[{\"fileUploadId\":\"f-4101\","
                + "\"url\":\"" + backend.url() + "img/banner.png\",\"objectKey\":\"accident/f-4101.jpg\",\"endPoint\":\"" + backend.url()
                + "\",\"bucketName\":\"ttxc\",\"imgWidth\":800,\"imgHeight\":600}]}}");
        addPhoto(add, R.id.iv_btn_photo_up);
        assertTrue(idleUntil(() -> ((android.widget.AdapterView<?>) add.findViewById(R.id.horizontal_scrollView)).getAdapter().getCount() > 0));
        add.findViewById(R.id.add_btn_repair).performClick();
        settle();
        String body = backend.requests("api/v2/Accident/Create").get(0).body;
        assertTrue(body, body.contains("\"accidentNum\":\"SG20240520003\"") && body.contains("\"accidentTypes\":[\"追尾\"]")
                && body.contains("\"vehiclePlateNum\":\"辽A·8X235学\"") && body.contains("\"coachName\":\"王建国\"")
                && body.contains("\"duty\":\"主要责任\"") && body.contains("\"fileUploadId\":\"f-4101\"")
                && body.contains("\"processor\":\"刘安\"") && !body.contains("oppositeSides"));
        assertEquals("提交成功", toast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void accidentWithoutAPhotoIsRefused() {
        RepairAccidentAddActivity add = filledReport();
        add.findViewById(R.id.add_btn_repair).performClick();
        assertEquals("请上传事故照片", toast());
        assertTrue(backend.requests("api/v2/Accident/Create").isEmpty());
    }

    @Test
    public void outsideAccidentSettledPrivatelyNeedsTheAmountAndTheOtherSide() {
        RepairAccidentAddActivity add = filledReport();
        pick(add, R.id.layout_address, "场外");
        pick(add, R.id.layout_select, "是");
        add.findViewById(R.id.add_btn_repair).performClick();
        assertEquals("请输入私了金额", toast());
        type(add, R.id.tv_price, "800");
        add.findViewById(R.id.add_btn_repair).performClick();
        assertEquals("请添加对方信息", toast());

        add.findViewById(R.id.tv_add_other_side).performClick();
        Intent started = next(add);
        assertOpens(RepairOtherPartInfoActivity.class, started);
        RepairOtherPartInfoActivity other = launch(RepairOtherPartInfoActivity.class, started);
        other.findViewById(R.id.other_part_commit).performClick();
        assertEquals("请输入对方车辆号牌", toast());
        type(other, R.id.et_vehicle_PlateNum, "辽A·5K901");
        type(other, R.id.et_name, "赵磊");
        other.findViewById(R.id.other_part_commit).performClick();
        returnTo(add, started, other);
        assertTrue(shownText(add), shownText(add).contains("辽A·5K901"));
        add.findViewById(R.id.add_btn_repair).performClick();
        assertEquals("请上传事故照片", toast());
    }

    // ---- set duty and fault ----

    /** The accident list (安保部), loaded. */
    private static RepairAccidentListActivity accidents() {
        login();
        RepairAccidentListActivity list = launch(RepairAccidentListActivity.class, null);
        settle();
        return list;
    }

    /** Taps accident `index` of a list that has the pull header as row 0. */
    private static Intent tapAccident(Activity activity, int listId, int index) {
        ListView lv = activity.findViewById(listId);
        lv.performItemClick(lv.getAdapter().getView(index + 1, null, lv), index + 1, index + 1);
        return next(activity);
    }

    /** Taps our side `index` on an accident detail screen. */
    private static void tapOurSide(Activity detail, int index) {
        ListView sides = detail.findViewById(R.id.lv_we_side_info);
        sides.getAdapter().getView(index, null, sides).findViewById(R.id.layout_detail).performClick();
    }

    /** Taps the other side `index` on an accident detail screen. */
    private static void tapOtherSide(Activity detail, int index) {
        ListView sides = detail.findViewById(R.id.lv_other_side_info);
        sides.getAdapter().getView(index, null, sides).findViewById(R.id.layout_detail).performClick();
    }

    /** 待定责 accident: our side opened for its fault result, its quotation loaded. */
    private static RepairOurPartInfoDetailPendingFaultActivity faultOfOurSide(Activity[] detailOut, Intent[] startedOut) {
        Intent next = tapAccident(accidents(), R.id.video_list, 2);
        assertOpens(RepairAccidentDetailForSecurityDeptPendingFaultActivity.class, next);
        assertEquals(4004, next.getIntExtra("accidentId", 0));
        RepairAccidentDetailForSecurityDeptPendingFaultActivity detail = launch(RepairAccidentDetailForSecurityDeptPendingFaultActivity.class, next);
        settle();
        assertTrue(shownText(detail), shownText(detail).contains("SG20240512004") && shownText(detail).contains("教练部 | 辽A·8X235学 | 主要责任"));
        tapOurSide(detail, 0);
        Intent started = next(detail);
        assertOpens(RepairOurPartInfoDetailPendingFaultActivity.class, started);
        RepairOurPartInfoDetailPendingFaultActivity side = launch(RepairOurPartInfoDetailPendingFaultActivity.class, started);
        settle();
        detailOut[0] = detail;
        startedOut[0] = started;
        return side;
    }

    @Test
    public void securityDeptSetsTheFaultOfOurSideAndSubmitsIt() {
        Activity[] detail = new Activity[1];
        Intent[] started = new Intent[1];
        RepairOurPartInfoDetailPendingFaultActivity side = faultOfOurSide(detail, started);
        assertTrue(shownText(side), shownText(side).contains("捷达 1.5L") && shownText(side).contains("有报价单"));
        type(side, R.id.et_real_pay_prive, "500");
        options("一般过失", "重大过失");
        pick(side, R.id.layout_fault_level, "一般过失");
        type(side, R.id.tv_fault_terms, "《教练车管理办法》第十二条");
        options("全部责任", "主要责任", "次要责任", "无责任");
        pick(side, R.id.layout_responsibility, "次要责任");
        side.findViewById(R.id.btn_commit).performClick();
        returnTo(detail[0], started[0], side);

        detail[0].findViewById(R.id.btn_submit_fault).performClick();
        settle();
        String body = backend.requests("api/v2/Accident/PostFaultResult").get(0).body;
        assertTrue(body, body.contains("\"accidentId\":4004") && body.contains("\"mySideId\":6101")
                && body.contains("\"faultLevel\":\"一般过失\"") && body.contains("\"realPayAmount\":500")
                && body.contains("\"duty\":\"次要责任\"") && body.contains("第十二条"));
        assertEquals("定责结果已提交", toast());
        assertTrue(detail[0].isFinishing());
    }

    @Test
    public void faultWithoutTheAmountIsRefused() {
        RepairOurPartInfoDetailPendingFaultActivity side = faultOfOurSide(new Activity[1], new Intent[1]);
        side.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入实际扣款金额", toast());
        assertFalse(side.isFinishing());
    }

    @Test
    public void dutyIsChangedFromTheAccidentList() {
        RepairAccidentListActivity list = accidents();
        ListView lv = list.findViewById(R.id.video_list);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_super_change).performClick(); // 定责 on the first accident
        Intent next = next(list);
        assertOpens(RepairAccidentDetailSuperActivity.class, next);
        RepairAccidentDetailSuperActivity duty = launch(RepairAccidentDetailSuperActivity.class, next);
        settle();
        options("全部责任", "主要责任", "次要责任", "无责任");
        tapOurSide(duty, 0);
        settle();
        Intent started = next(duty);
        RepairSelectListActivity levels = launch(RepairSelectListActivity.class, started);
        ListView choices = levels.findViewById(R.id.video_list);
        choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);
        returnTo(duty, started, levels);
        assertTrue(shownText(duty), shownText(duty).contains("教练部 | 辽A·8X235学 | 无责任"));
        duty.findViewById(R.id.btn_repair_finish_super).performClick();
        settle();
        String body = backend.requests("api/v2/Accident/UpdateMySide").get(0).body;
        assertTrue(body, body.contains("\"mySideId\":6101") && body.contains("\"duty\":\"无责任\""));
        assertEquals("责任已更新", toast());
    }

    @Test
    public void accidentAwaitingQuotationOpensReadOnly() {
        Intent next = tapAccident(accidents(), R.id.video_list, 0);
        assertOpens(RepairAccidentDetailForDeptActivity.class, next);
        RepairAccidentDetailForDeptActivity detail = launch(RepairAccidentDetailForDeptActivity.class, next);
        settle();
        assertTrue(shownText(detail), shownText(detail).contains("辽A·5K901"));
        assertFalse(detail.findViewById(R.id.et_accident_num) instanceof EditText);
        // each side and the accident itself open read-only on their own screens
        tapOurSide(detail, 0);
        assertShows(RepairOurPartInfoDetailActivity.class, next(detail), "捷达 1.5L");
        tapOtherSide(detail, 0);
        assertShows(RepairOtherPartInfoDetailActivity.class, next(detail), "赵磊");
        detail.findViewById(R.id.layout_accident_detail).performClick();
        assertShows(RepairAccidentDetailCommonActivity.class, next(detail), "学员跟车过近");
    }

    // ---- answer a reconsideration ----

    /** 待复议 accident opened from the list, its detail loaded. */
    private static RepairAccidentDetailForDeptPendingReconsiderationActivity reconsideration() {
        Intent next = tapAccident(accidents(), R.id.video_list, 1);
        assertOpens(RepairAccidentDetailForDeptPendingReconsiderationActivity.class, next);
        RepairAccidentDetailForDeptPendingReconsiderationActivity re = launch(RepairAccidentDetailForDeptPendingReconsiderationActivity.class, next);
        settle();
        return re;
    }

    @Test
    public void reconsiderationIsAnsweredWithResultDutyReasonAndPhoto() {
        RepairAccidentDetailForDeptPendingReconsiderationActivity re = reconsideration();
        // our side's duty is changed on its own screen, which hands it back on 返回
        tapOurSide(re, 0);
        Intent started = next(re);
        assertOpens(RepairOurPartInfoDetailCanChangeActivity.class, started);
        RepairOurPartInfoDetailCanChangeActivity side = launch(RepairOurPartInfoDetailCanChangeActivity.class, started);
        options("全部责任", "主要责任", "次要责任", "无责任");
        pick(side, R.id.layout_responsibility, "次要责任");
        side.findViewById(R.id.accident_btn_back).performClick();
        returnTo(re, started, side);
        assertTrue(shownText(re), shownText(re).contains("教练部 | 辽A·8X235学 | 次要责任"));

        pick(re, R.id.layout_last_result, "改判");
        type(re, R.id.et_repair_reason_reconsideration, "行车记录仪显示对方急刹，改判次要责任");
        backend.reply("api/v1/File/UploadNotify", "{\"status\":0,\"message\":\"成功\",\"data\":{\"files\":[{\"fileUploadId\":\"f-4201\","
                + "\"url\":\"" + backend.url() + "img/banner.png\",\"objectKey\":\"accident/f-4201.jpg\",\"endPoint\":\"" + backend.url()
                + "\",\"bucketName\":\"ttxc\",\"imgWidth\":800,\"imgHeight\":600}]}}");
        addPhoto(re, R.id.iv_btn_photo_up);
        assertTrue(idleUntil(() -> ((android.widget.AdapterView<?>) re.findViewById(R.id.horizontal_scrollView)).getAdapter().getCount() > 0));
        re.findViewById(R.id.add_btn_repair).performClick();
        settle();
        String body = backend.requests("api/v2/Accident/PostReconsiderationResult").get(0).body;
        assertTrue(body, body.contains("\"accidentId\":4002") && body.contains("\"reconsiderationResult\":\"改判\"")
                && body.contains("对方急刹") && body.contains("\"fileUploadId\":\"f-4201\"")
                && body.contains("\"mySideId\":6101") && body.contains("\"duty\":\"次要责任\""));
        assertEquals("复议结果已提交", toast());
        assertTrue(re.isFinishing());
    }

    @Test
    public void reconsiderationWithoutAReasonIsRefused() {
        RepairAccidentDetailForDeptPendingReconsiderationActivity re = reconsideration();
        re.findViewById(R.id.add_btn_repair).performClick();
        assertEquals("请填写陈述原因", toast());
        assertTrue(backend.requests("api/v2/Accident/PostReconsiderationResult").isEmpty());
    }

    // ---- coach confirms or disputes the duty ----

    /** 我的 > 我的理赔 > the accident awaiting the coach's confirmation. */
    private static RepairAccidentDetailForCoachActivity coachAccident() {
        Intent next = fromMy(R.id.layout_my_accident);
        assertOpens(RepairMyAccidentListActivity.class, next);
        RepairMyAccidentListActivity mine = launch(RepairMyAccidentListActivity.class, next);
        settle();
        assertTrue(shownText(mine), shownText(mine).contains("SG20240512004 | 待确认责任"));
        next = tapAccident(mine, R.id.video_list, 0);
        assertOpens(RepairAccidentDetailForCoachActivity.class, next);
        RepairAccidentDetailForCoachActivity coach = launch(RepairAccidentDetailForCoachActivity.class, next);
        settle();
        return coach;
    }

    @Test
    public void coachAgreesWithTheDutySet() {
        RepairAccidentDetailForCoachActivity coach = coachAccident();
        assertTrue(shownText(coach), shownText(coach).contains("教练部 | 辽A·8X235学 | 主要责任") && shownText(coach).contains("同意"));
        coach.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("api/v2/Accident/CoachConfirmDuty").get(0).body;
        assertTrue(body, body.contains("\"isApproved\":true") && body.contains("\"accidentId\":4004") && !body.contains("reason"));
        assertEquals("已提交", toast());
        assertTrue(coach.isFinishing());
    }

    @Test
    public void coachWhoDisagreesMustGiveAReason() {
        RepairAccidentDetailForCoachActivity coach = coachAccident();
        coach.findViewById(R.id.rb_no_agree).performClick();
        assertEquals("复议", ((TextView) coach.findViewById(R.id.btn_commit)).getText().toString());
        coach.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入您不同意的原因", toast());
        assertTrue(backend.requests("api/v2/Accident/CoachConfirmDuty").isEmpty());
        type(coach, R.id.et_no_agree_reason, "对方突然变道，我方不应负主要责任");
        coach.findViewById(R.id.btn_commit).performClick();
        settle();
        String body = backend.requests("api/v2/Accident/CoachConfirmDuty").get(0).body;
        assertTrue(body, body.contains("\"isApproved\":false") && body.contains("对方突然变道"));
    }

    @Test
    public void coachOpensTheAccidentsAwaitingReconsiderationAndFault() {
        RepairMyAccidentListActivity mine = launch(RepairMyAccidentListActivity.class, fromMy(R.id.layout_my_accident));
        settle();
        assertTrue(shownText(mine), shownText(mine).contains("SG20240516002 | 待复议") && shownText(mine).contains("SG20240510005 | 待定责"));
        Activity re = assertShows(RepairAccidentDetailForCoachPendingReconsiderationActivity.class, tapAccident(mine, R.id.video_list, 1), "SG20240512004");
        re.findViewById(R.id.layout_accident_reason).performClick();
        assertShows(RepairReasonForReconsiderationListActivity.class, next(re), "复议原因");
        Activity fault = assertShows(RepairAccidentDetailForCoachPendingFaultActivity.class, tapAccident(mine, R.id.video_list, 2), "SG20240512004");
        fault.findViewById(R.id.layout_accident_detail).performClick();
        assertShows(RepairAccidentDetailCommonActivity.class, next(fault), "学员跟车过近");
    }

    // ---- loss quotation ----

    /** 我的 > 定损报价 loaded. */
    private static RepairAccidentLossQuoteListActivity lossQuotes() {
        Intent next = fromMy(R.id.layout_loss_quote);
        assertOpens(RepairAccidentLossQuoteListActivity.class, next);
        RepairAccidentLossQuoteListActivity quotes = launch(RepairAccidentLossQuoteListActivity.class, next);
        settle();
        return quotes;
    }

    /** 分配 on the first accident: its quotation screen opens; returns our side's quotation. */
    private static RepairNewQuotationActivity quotationOfOurSide(RepairAccidentLossQuoteListActivity quotes) {
        ListView lv = quotes.findViewById(R.id.video_list);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_assign).performClick();
        Intent next = next(quotes);
        assertOpens(RepairAccidentDetailForDeptPendingSuperQuotationActivity.class, next);
        RepairAccidentDetailForDeptPendingSuperQuotationActivity accident = launch(RepairAccidentDetailForDeptPendingSuperQuotationActivity.class, next);
        settle();
        tapOurSide(accident, 0);
        next = next(accident);
        assertOpens(RepairNewQuotationActivity.class, next);
        assertEquals(6101, next.getIntExtra("mySideId", 0));
        RepairNewQuotationActivity quotation = launch(RepairNewQuotationActivity.class, next);
        settle();
        return quotation;
    }

    /** 更换 +: the add dialog with a part chosen from the list. */
    private static void newReplacement(RepairNewQuotationActivity quotation, String part) {
        quotation.findViewById(R.id.bt_change_add).performClick();
        options("前保险杠", "前大灯", "引擎盖");
        assertTrue(clickText(dialog().getWindow().getDecorView(), "选择部件 ＞"));
        settle();
        quotation.findViewById(R.id.picker_btn_ok).performClick(); // the first part on the wheel
        assertEquals(part, ((TextView) dialog().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void lossIsQuotedPartByPart() {
        RepairNewQuotationActivity quotation = quotationOfOurSide(lossQuotes());
        assertTrue(shownText(quotation), shownText(quotation).contains("2项 | ￥1260.0 | 完成"));
        newReplacement(quotation, "前保险杠");
        ((TextView) dialog().findViewById(R.id.tv_price)).setText("860");
        dialog().findViewById(R.id.count_add).performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        String body = backend.requests("api/v2/Accident/Quotation/Post").get(0).body;
        assertTrue(body, body.contains("\"mySideId\":6101") && body.contains("\"accidentId\":4003")
                && body.contains("\"partName\":\"前保险杠\"") && body.contains("\"partPrice\":860") && body.contains("\"partCount\":2"));
        quotation.findViewById(R.id.add_btn_repair).performClick(); // 完成
        assertTrue(quotation.isFinishing());
    }

    @Test
    public void quotationLineWithoutAPriceIsNotAdded() {
        RepairNewQuotationActivity quotation = quotationOfOurSide(lossQuotes());
        newReplacement(quotation, "前保险杠");
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        // the line dialog itself holds back a line without a unit price (before the screen's "请输入单价")
        assertTrue(dialog().isShowing());
        assertTrue(backend.requests("api/v2/Accident/Quotation/Post").isEmpty());
    }

    @Test
    public void quotationIsFinishedOnTheAccidentAwaitingIt() {
        Intent next = tapAccident(lossQuotes(), R.id.video_list, 0);
        Activity accident = assertShows(RepairAccidentDetailForDeptPendingQuotationActivity.class, next, "辽A·8X235学");
        tapOurSide(accident, 0);
        Activity side = assertShows(RepairOurPartInfoDetailAddQuotationActivity.class, next(accident), "捷达 1.5L");
        side.findViewById(R.id.accident_tv_add).performClick();
        next = next(side);
        assertOpens(RepairNewQuotationActivity.class, next);
        assertEquals(6101, next.getIntExtra("mySideId", 0));
        accident.findViewById(R.id.btn_repair_finish_quotation).performClick(); // 完成报价
        settle();
        assertEquals("accidentId=4003", backend.requests("api/v2/Accident/Quotation/Finish").get(0).query);
        assertEquals("成功", toast());
        assertTrue(accident.isFinishing());
    }

    @Test
    public void accidentIsAssignedToARepairer() {
        RepairAccidentLossQuoteListActivity quotes = lossQuotes();
        ListView lv = quotes.findViewById(R.id.video_list);
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_assign).performClick();
        settle();
        assertEquals(1, backend.requests("api/v2/Accident/Quotation/Employees").size());
        quotes.findViewById(R.id.employee_name_picker_btn_ok).performClick(); // the first repairer
        settle();
        assertEquals("accidentId=4003&userId=2101", backend.requests("api/v2/Accident/Quotation/Assign").get(0).query);
        assertEquals("已分配", toast());
    }

    // ---- coach books a repair slot and rates it ----

    /** 我的 > 我要理赔 (教练车维修): the coach's repairs, loaded. */
    private static Activity coachRepairs() {
        Intent next = fromMy(R.id.layout_car_repair);
        assertOpens(com.zenvinia.ttxc.activity.RepairAccidentCarRepairForCoachListActivity.class, next);
        Activity repairs = launch(com.zenvinia.ttxc.activity.RepairAccidentCarRepairForCoachListActivity.class, next);
        settle();
        return repairs;
    }

    private static View repairRow(Activity list, int index) {
        ListView lv = list.findViewById(R.id.video_list);
        return lv.getAdapter().getView(index + 1, null, lv);
    }

    @Test
    public void coachBooksARepairSlot() {
        Activity repairs = coachRepairs();
        View row = repairRow(repairs, 0);
        assertTrue(shownText(row), shownText(row).contains("SG20240512004 | 待预约 | WX20240520001 | 预约"));
        row.findViewById(R.id.tv_appointment).performClick();
        Intent next = next(repairs);
        assertOpens(com.zenvinia.ttxc.activity.RepairAccidentAppointmentListActivity.class, next);
        Activity slots = launch(com.zenvinia.ttxc.activity.RepairAccidentAppointmentListActivity.class, next);
        settle();
        assertTrue(shownText(slots), shownText(slots).contains("05-21 | 至 | 05-31 | 查询"));
        slots.findViewById(R.id.student_available_plan_btn_query).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Accident/RepairAppt/Schedule").get(0).query.contains("startDate=2024-05-21&endDate=2024-05-31"));
        ListView lv = slots.findViewById(R.id.student_available_plan_listview);
        View slot = lv.getAdapter().getView(2, null, lv); // the second slot, after the pull header
        assertTrue(shownText(slot), shownText(slot).contains("2024-05-23 14:00 | 星期四 | 预约"));
        slot.findViewById(R.id.item_repair_appt_plan_btn_date).performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("预约2024-05-23 14:00 星期四？"));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        settle();
        assertEquals("repairApptId=8101&repairScheduleId=9302", backend.requests("api/v2/Accident/RepairAppt/Appt").get(0).query);
        assertEquals("预约成功", toast());
        assertTrue(slots.isFinishing());
    }

    @Test
    public void slotDateRangeFailureShowsTheServersMessage() {
        backend.reply("api/v2/Accident/RepairAppt/DateRange", "{\"status\":1,\"friendlyMessage\":\"暂无可预约日期\"}");
        launch(com.zenvinia.ttxc.activity.RepairAccidentAppointmentListActivity.class, new Intent().putExtra("repairApptId", 8101));
        assertTrue(idleUntil(() -> toast() != null));
        assertEquals("暂无可预约日期", toast());
    }

    @Test
    public void coachRatesAFinishedRepair() {
        Activity repairs = coachRepairs();
        assertShows(RepairAccidentDetailRepairEveActivity.class, tapAccident(repairs, R.id.video_list, 1), "WX20240510002");
        repairRow(repairs, 1).findViewById(R.id.tv_evaluate).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Evaluation/Object/List").get(0).query.contains("triggerBy=WX20240510002"));
        Intent next = next(repairs);
        assertOpens(com.zenvinia.ttxc.activity.OrderReviewDetailActivity.class, next);
        Activity review = launch(com.zenvinia.ttxc.activity.OrderReviewDetailActivity.class, next);
        settle();
        review.findViewById(R.id.submit_edit).performClick(); // every question keeps its best answer
        settle();
        String body = backend.requests("api/v2/Evaluation/Object/Question/PostOption").get(0).body;
        assertTrue(body, body.contains("\"triggerBy\":\"WX20240510002\"") && body.contains("\"evaluationQuestionOptionId\":711"));
    }

    // ---- the repair shop does the repair ----

    /** 我的 > 修理厂维修: the shop's repairs, loaded; opens repair `index`. */
    private static Intent shopRepair(int index) {
        Intent next = fromMy(R.id.layout_car_repair_xlc);
        assertOpens(com.zenvinia.ttxc.activity.RepairAccidentCarRepairListActivity.class, next);
        Activity repairs = launch(com.zenvinia.ttxc.activity.RepairAccidentCarRepairListActivity.class, next);
        settle();
        return tapAccident(repairs, R.id.video_list, index);
    }

    @Test
    public void repairShopStartsAndFinishesAnOutsideRepair() {
        Intent next = shopRepair(0);
        assertOpens(com.zenvinia.ttxc.activity.RepairAccidentDetailWaitForRepairActivity.class, next);
        Activity waiting = launch(com.zenvinia.ttxc.activity.RepairAccidentDetailWaitForRepairActivity.class, next);
        settle();
        waiting.findViewById(R.id.btn_repair_begin_repair).performClick();
        settle();
        assertTrue(backend.requests("api/v2/Accident/RepairAppt/RepairStart").get(0).query.contains("repairApptId=8103"));
        assertEquals("已开始维修", toast());

        next = shopRepair(1);
        assertOpens(com.zenvinia.ttxc.activity.RepairAccidentDetailRepairingActivity.class, next);
        Activity repairing = launch(com.zenvinia.ttxc.activity.RepairAccidentDetailRepairingActivity.class, next);
        settle();
        repairing.findViewById(R.id.iv_off).performClick(); // 修理厂外修理
        type(repairing, R.id.et_address, "沈阳市浑南区远航汽修");
        type(repairing, R.id.et_price, "1260");
        repairing.findViewById(R.id.btn_repair_finish_repair).performClick();
        settle();
        String query = backend.requests("api/v2/Accident/RepairAppt/RepairCompleted").get(0).query;
        assertTrue(query, query.contains("repairApptId=8104") && query.contains("isInternalRepair=false") && query.contains("repairAmount=1260"));
        assertEquals("维修已完成", toast());
        assertTrue(repairing.isFinishing());
    }

    @Test
    public void outsideRepairNeedsItsPlace() {
        Activity repairing = launch(com.zenvinia.ttxc.activity.RepairAccidentDetailRepairingActivity.class, shopRepair(1));
        settle();
        repairing.findViewById(R.id.iv_off).performClick();
        repairing.findViewById(R.id.btn_repair_finish_repair).performClick();
        assertEquals("请输入修理地点", toast());
        assertTrue(backend.requests("api/v2/Accident/RepairAppt/RepairCompleted").isEmpty());
    }
}
