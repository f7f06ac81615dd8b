package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinia.ttxc.activity.AppointExamActivity;
import com.zenvinia.ttxc.activity.AppointExamAppActivity;
import com.zenvinia.ttxc.activity.AppointExamWebActivity;
import com.zenvinia.ttxc.activity.AppointmentExamActivity;
import com.zenvinia.ttxc.activity.CanAvailableActivity;
import com.zenvinia.ttxc.activity.CarToStudyActivity;
import com.zenvinia.ttxc.activity.CarToTrainActivity;
import com.zenvinia.ttxc.activity.CarToTrainListActivity;
import com.zenvinia.ttxc.activity.DatingEvaluateActivity;
import com.zenvinia.ttxc.activity.FristDrivingTrainListActivity;
import com.zenvinia.ttxc.activity.HomePageForCarActivity;
import com.zenvinia.ttxc.activity.JKZNHomePageActivity;
import com.zenvinia.ttxc.activity.LearnStatusActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.MoreCanAvailableActivity;
import com.zenvinia.ttxc.activity.MyDiplomaActivity;
import com.zenvinia.ttxc.activity.MyStudyCodeActivity;
import com.zenvinia.ttxc.activity.MyTryStudyListActivity;
import com.zenvinia.ttxc.activity.NeuWebViewActivity;
import com.zenvinia.ttxc.activity.NewTestamentDetailActivity;
import com.zenvinia.ttxc.activity.PersonnelAssessmentActivity;
import com.zenvinia.ttxc.activity.PracticeSub4Activity;
import com.zenvinia.ttxc.activity.PrepareExam2Activity;
import com.zenvinia.ttxc.activity.PrepareExamActivity;
import com.zenvinia.ttxc.activity.RegionSelectActivity;
import com.zenvinia.ttxc.activity.ReviewDetailActivity;
import com.zenvinia.ttxc.activity.ReviewListActivity;
import com.zenvinia.ttxc.activity.ScoreQueryActivity;
import com.zenvinia.ttxc.activity.SkillListActivity;
import com.zenvinia.ttxc.activity.StudentPlan2Activity;
import com.zenvinia.ttxc.activity.StudentPlanActivity;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.activity.TeachingLogActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.mayactivity.CancelDateActivity;
import com.zenvinia.ttxc.mayactivity.RemoteExamActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** D: training and exams. */
public class TrainingTest extends AppTestBase {

    // ---- helpers -------------------------------------------------------------------------------------------------

    /** The visible view showing exactly this text, or null. */
    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView waitFor(Activity activity, String text) {
        idleUntil(() -> find(activity, text) != null);
        TextView t = find(activity, text);
        assertNotNull(text + " not in: " + shownText(activity), t);
        return t;
    }

    private static String query(String path) {
        return URLDecoder.decode(backend.requests(path).get(backend.requests(path).size() - 1).query,
                StandardCharsets.UTF_8);
    }

    private static String body(String path) {
        return backend.requests(path).get(backend.requests(path).size() - 1).body;
    }

    private static void waitDelayed() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }


    /** Pulls a WaterDropListView (or a pull-to-refresh grid) down far enough to start its refresh, as a finger would. */
    private static void pull(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 25, android.view.MotionEvent.ACTION_MOVE, 50, 200, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 50, 400, 0));
        settle();
    }

    private static void online(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                true, android.net.NetworkInfo.State.CONNECTED) : null);
    }

    private static void grantCamera() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /** The scanner the activity started for a result answers with this text. */
    private static void scanned(Activity activity, String text) {
        Intent scan = nextStarted(activity);
        assertEquals(com.zenvinia.ttxc.zxing.MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", text));
        settle();
    }

    /** Taps the list row that shows this view, as the list's item click. */
    private static void clickRow(View shown) {
        View v = shown;
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        idle();
    }

    /** Runs the main looper until this toast was shown (later toasts may follow it). */
    private static boolean toasted(String text) {
        return idleUntil(() -> org.robolectric.shadows.ShadowToast.showedToast(text));
    }

    /** Clicks a view of the activity and returns the screen that click started. */
    private static Intent tap(Activity activity, View view) {
        while (nextStarted(activity) != null) ;
        view.performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    private static final String LESSON_QUESTIONS = "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":["
            + "{\"evaluationQuestionId\":81,\"questionName\":\"教练是否准时\",\"comment\":\"\",\"options\":["
            + "{\"evaluationQuestionOptionId\":811,\"optionName\":\"准时\",\"score\":5},"
            + "{\"evaluationQuestionOptionId\":812,\"optionName\":\"迟到\",\"score\":1}]},"
            + "{\"evaluationQuestionId\":82,\"questionName\":\"教练是否清廉\",\"comment\":\"\",\"options\":["
            + "{\"evaluationQuestionOptionId\":821,\"optionName\":\"清廉\",\"score\":5},"
            + "{\"evaluationQuestionOptionId\":822,\"optionName\":\"不清廉\",\"score\":-1}]}]}}";

    private static String dialogText() {
        return shownText(dialog().getWindow().getDecorView());
    }


    /** The visible view with this id (the home tab keeps a hidden copy of some screens). */
    private static View visible(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = visible(g.getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View visible(Activity activity, int id) {
        return visible(activity.getWindow().getDecorView(), id);
    }

    /** The visible text view whose text contains this, or null. */
    private static TextView containing(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = containing(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // ---- book, cancel and rate lessons ------------------------------------------------------------------------

    private static MainActivity communityTab() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_community).performClick();
        waitDelayed();
        return main;
    }

    private static MainActivity datedTab() {
        backend.reply("api/v2/Evaluation/Object/Question/Get", LESSON_QUESTIONS);
        MainActivity main = communityTab();
        main.findViewById(R.id.dating_car_rb_dated).performClick();
        waitDelayed();
        return main;
    }

    @Test
    public void bookALessonWithThePickUpAddress() {
        MainActivity main = communityTab();
        waitFor(main, "08:00-10:00").performClick();
        assertTrue(shownText(main).contains("李建国"));
        Dialog address = dialog();
        EditText et = address.findViewById(R.id.input_pick_address_et_address);
        assertEquals("浑南区天天驾校训练场北门", et.getText().toString());
        et.setText("浑南区奥体中心东门");
        address.findViewById(R.id.input_pick_address_btn_ok).performClick();
        idleUntil(() -> "预约成功".equals(toast()));
        assertEquals("预约成功", toast());
        assertEquals("lessonID=301&pickAddress=浑南区奥体中心东门", query("api/v2/Appointment/StudentAppoint"));
    }

    @Test
    public void moreLessonsLoadFromTheListFooter() {
        MainActivity main = communityTab();
        waitFor(main, "08:00-10:00");
        waitFor(main, "点击加载更多").performClick();
        idleUntil(() -> backend.requests("api/v2/Appointment/StudentFetchLessonList").size() > 1);
        String body = body("api/v2/Appointment/StudentFetchLessonList");
        assertTrue(body, body.contains("\"page\":2"));
    }

    @Test
    public void anEmptyPickUpAddressIsRefused() {
        MainActivity main = communityTab();
        waitFor(main, "08:00-10:00").performClick();
        Dialog address = dialog();
        ((EditText) address.findViewById(R.id.input_pick_address_et_address)).setText("");
        address.findViewById(R.id.input_pick_address_btn_ok).performClick();
        settle();
        assertEquals("请输入地址", toast());
        assertTrue(address.isShowing());
        assertTrue(backend.requests("api/v2/Appointment/StudentAppoint").isEmpty());
    }

    @Test
    public void slotsOpenOnlyWhileSeatsAreLeft() {
        MainActivity main = communityTab();
        // closed: the reason is shown
        waitFor(main, "已关闭").performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("关闭原因：教练参加培训"));
        dialog().dismiss();
        // full: the tap is ignored
        int shown = ShadowDialog.getShownDialogs().size();
        find(main, "已约满").performClick();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // one of two seats taken: the address dialog opens
        find(main, "已预约").performClick();
        assertNotNull(dialog().findViewById(R.id.input_pick_address_et_address));
    }

    @Test
    public void cancelABookedLessonWithAReason() {
        MainActivity main = datedTab();
        waitFor(main, "5月7日 08:00-10:00");
        waitFor(main, "取消预约").performClick();
        Intent next = nextStarted(main);
        assertEquals(CancelDateActivity.class.getName(), next.getComponent().getClassName());
        CancelDateActivity cancel = launch(CancelDateActivity.class, next);
        waitFor(cancel, "临时有事");
        cancel.findViewById(R.id.cancel_date_btn_submit).performClick();
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> alert() != null && shownText(alert().getWindow().getDecorView()).contains("取消成功"));
        assertTrue(shownText(alert().getWindow().getDecorView()).contains("取消成功"));
        assertEquals("appointmentID=501&passed=false&reason=临时有事",
                query("api/v2/Appointment/CancelAppointment"));
    }

    @Test
    public void anOtherReasonEditedAfterDecliningIsSent() {
        MainActivity main = datedTab();
        waitFor(main, "取消预约").performClick();
        backend.reply("api/v2/Option/List", "{\"status\":0,\"data\":{\"items\":[]}}");
        CancelDateActivity cancel = launch(CancelDateActivity.class, nextStarted(main));
        waitFor(cancel, "其他");
        EditText reason = cancel.findViewById(R.id.cancel_date_et_reason);
        reason.setText("车坏了");
        cancel.findViewById(R.id.cancel_date_btn_submit).performClick();
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        reason.setText("临时加班");
        cancel.findViewById(R.id.cancel_date_btn_submit).performClick();
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !backend.requests("api/v2/Appointment/CancelAppointment").isEmpty());
        assertEquals("appointmentID=501&passed=false&reason=临时加班", query("api/v2/Appointment/CancelAppointment"));
    }

    @Test
    public void rateALessonWithOptionsAndAComment() {
        MainActivity main = datedTab();
        waitFor(main, "去评价").performClick();
        Intent next = nextStarted(main);
        assertEquals(DatingEvaluateActivity.class.getName(), next.getComponent().getClassName());
        DatingEvaluateActivity rate = launch(DatingEvaluateActivity.class, next);
        waitFor(rate, "教练是否清廉");
        assertTrue(shownText(rate).contains("李建国 | 4月28日 14:00-16:00"));
        ((View) find(rate, "迟到").getParent()).performClick();
        ((EditText) rate.findViewById(R.id.dating_evaluate_et_comment)).setText("教练讲解很耐心");
        rate.findViewById(R.id.dating_evaluate_btn_submit).performClick();
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shownText(alert().getWindow().getDecorView()).contains("提交成功"));
        String sent = body("api/v2/Evaluation/Object/Question/PostOption");
        assertTrue(sent, sent.contains("\"comment\":\"教练讲解很耐心\"") && sent.contains("\"triggerBy\":480")
                && sent.contains("\"optionName\":\"迟到\"") && sent.contains("\"optionName\":\"清廉\""));
    }

    @Test
    public void notHonestNeedsAReason() {
        MainActivity main = datedTab();
        waitFor(main, "去评价").performClick();
        DatingEvaluateActivity rate = launch(DatingEvaluateActivity.class, nextStarted(main));
        ((View) waitFor(rate, "不清廉").getParent()).performClick();
        assertTrue(shownText(rate).contains("不清廉原因： | 请选择"));
        rate.findViewById(R.id.dating_evaluate_btn_submit).performClick();
        assertEquals("请选择教练不清廉的原因", toast());
        assertTrue(backend.requests("api/v2/Evaluation/Object/Question/PostOption").isEmpty());
    }

    @Test
    public void deletingTheOnlyPhotoKeepsTheAddTile() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = datedTab();
        waitFor(main, "去评价").performClick();
        DatingEvaluateActivity rate = launch(DatingEvaluateActivity.class, nextStarted(main));
        waitFor(rate, "添加图片").performClick();
        find(rate, "从手机选择").performClick();
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add("/sdcard/DCIM/lesson.jpg");
        shadowOf(rate).receiveResult(nextStarted(rate), Activity.RESULT_OK,
                new Intent().putExtra("code", 100).putStringArrayListExtra("path", paths));
        settle();
        rate.findViewById(R.id.item_select_photo_btn_delete).performClick();
        settle();
        assertNotNull(shownText(rate), find(rate, "添加图片"));
    }

    @Test
    public void ratingOpensEvenWhenTheCoachInfoFailed() {
        backend.reply("api/v2/Appointment/GetCoachInfo",
                "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"教练信息获取失败\",\"data\":null}");
        MainActivity main = datedTab();
        waitFor(main, "去评价").performClick();
        assertEquals(DatingEvaluateActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    // ---- old car-appointment plans and shuttle bus ------------------------------------------------------------

    private static CanAvailableActivity vehiclesForTheEarlySlot() {
        login();
        StudentPlanActivity plan = launch(StudentPlanActivity.class, null);
        plan.findViewById(R.id.student_available_plan_btn_query).performClick();
        ((View) waitFor(plan, "05:00-07:00").getParent()).performClick();
        Intent next = nextStarted(plan);
        assertEquals(CanAvailableActivity.class.getName(), next.getComponent().getClassName());
        CanAvailableActivity can = launch(CanAvailableActivity.class, next);
        waitFor(can, "王立军");
        return can;
    }

    @Test
    public void bookAVehicleForAnEarlySlotWithTheShuttleBus() {
        CanAvailableActivity can = vehiclesForTheEarlySlot();
        find(can, "预约").performClick();
        assertTrue(dialogText(), dialogText().contains("2024-05-08 05:00-07:00是凌晨时段，您确认预约吗？"));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        idleUntil(() -> dialogText().contains("铁西线（兴顺街—训练场）"));
        assertTrue(dialogText(), dialogText().contains("预约成功！\n请选择乘坐的班车"));
        assertEquals("{\"datingCarDate\":\"2024-05-08\",\"lessonId\":\"L201\",\"trainingTimeSlotId\":\"T01\",\"vehicleNum\":\"C0128\"}",
                body("api/v2/CarAppt/Dfss/AddPlan"));
        dialog().findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> "班车设置成功".equals(toast()));
        assertEquals("班车设置成功", toast());
        assertEquals("{\"schoolBusId\":\"B02\",\"ids\":\"9001\"}", body("api/v2/CarAppt/Dfss/SetSchoolBus"));
    }

    @Test
    public void aBusLineMustBeChosenWhenThereIsNoDefault() {
        backend.reply("api/v2/CarAppt/Dfss/AddPlan", "{\"status\":0,\"friendlyMessage\":\"预约成功！\",\"data\":{\"ids\":\"9001\","
                + "\"showSchoolBus\":true,\"showDialog\":true,\"defaultSelectedSchoolBusId\":\"\",\"mustSelectSchoolBus\":true}}");
        CanAvailableActivity can = vehiclesForTheEarlySlot();
        find(can, "预约").performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        idleUntil(() -> dialogText().contains("请选择"));
        Dialog bus = dialog();
        bus.findViewById(R.id.btn_ok).performClick();
        assertEquals("请选择班车", toast());
        assertTrue(backend.requests("api/v2/CarAppt/Dfss/SetSchoolBus").isEmpty());
        // pick a line from the popup, then OK sends it
        bus.findViewById(R.id.choose_bus_line).performClick();
        android.widget.ListView lines = (android.widget.ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        lines.performItemClick(null, 0, 0);
        bus.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> !backend.requests("api/v2/CarAppt/Dfss/SetSchoolBus").isEmpty());
        assertEquals("{\"schoolBusId\":\"B01\",\"ids\":\"9001\"}", body("api/v2/CarAppt/Dfss/SetSchoolBus"));
    }

    @Test
    public void anotherSlotOfTheVehicleBooksEvenWithoutABusList() {
        backend.reply("api/v2/CarAppt/Dfss/SchoolBusList", "{\"status\":0,\"message\":\"成功\",\"data\":{}}");
        CanAvailableActivity can = vehiclesForTheEarlySlot();
        Intent next = tap(can, find(can, "更多时段"));
        assertEquals(MoreCanAvailableActivity.class.getName(), className(next));
        MoreCanAvailableActivity more = launch(MoreCanAvailableActivity.class, next);
        waitFor(more, "09:00-11:00");
        assertTrue(query("api/v2/CarAppt/Dfss/AvailablePlans_New").contains("vehicleNum=C0128"));
        find(more, "预约").performClick();
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        idleUntil(() -> dialogText().contains("请选择"));
        assertTrue(dialogText(), dialogText().contains("班车线路： | 请选择"));
    }

    @Test
    public void aFailedQueryDoesNotLockTheQueryButton() {
        login();
        StudentPlanActivity plan = launch(StudentPlanActivity.class, null);
        online(false);
        plan.findViewById(R.id.student_available_plan_btn_query).performClick();
        settle();
        online(true);
        plan.findViewById(R.id.student_available_plan_btn_query).performClick();
        waitFor(plan, "05:00-07:00");
        assertEquals(1, backend.requests("api/v2/CarAppt/Dfss/AvailablePlans_New").size());
    }

    @Test
    public void datedPlansOrderAVipMeal() {
        login();
        StudentPlanActivity plan = launch(StudentPlanActivity.class, null);
        plan.findViewById(R.id.student_plan_rb_dated).performClick();
        settle();
        pull(plan.findViewById(R.id.student_dated_plan_listview));
        waitFor(plan, "铁西线（兴顺街—训练场）");
        find(plan, "订餐").performClick();
        assertEquals("获取数据中", toast());
        settle();
        find(plan, "订餐").performClick();
        Dialog meal = dialog();
        ((android.widget.CheckBox) find(meal.getWindow().getDecorView(), "午餐")).setChecked(true);
        meal.findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        idleUntil(() -> "订餐成功".equals(toast()));
        assertEquals("{\"mealDate\":\"2024-05-08\",\"mealTypeIds\":\"1\"}", body("api/v2/Dfss/VipMeal/Post"));
    }

    // ---- check in by QR ---------------------------------------------------------------------------------------

    private static CarToTrainListActivity todaysPlans() {
        login();
        grantCamera();
        CarToTrainListActivity list = launch(CarToTrainListActivity.class, null);
        waitFor(list, "科目三 路考训练");
        return list;
    }

    @Test
    public void scanTheCarCodeToSignIn() {
        CarToTrainListActivity list = todaysPlans();
        find(list, "扫车签到").performClick();
        Intent next = nextStarted(list);
        assertEquals(CarToTrainActivity.class.getName(), next.getComponent().getClassName());
        CarToTrainActivity train = launch(CarToTrainActivity.class, next);
        scanned(train, "CAR-C0131");
        idleUntil(() -> dialog() != null && dialogText().contains("您的签到已成功！"));
        assertTrue(dialogText().contains("您的签到已成功！"));
        assertEquals("snCode=CAR-C0131&fchrDatingCarID=9002", query("api/v2/CarAppt/Dfss/Sign"));
    }

    @Test
    public void signInToTheLawRoomAndShowTheSignInCode() {
        CarToTrainListActivity list = todaysPlans();
        list.findViewById(R.id.sign_law_room).performClick();
        scanned(list, "LAWROOM-012");
        idleUntil(() -> "法规教室签到成功".equals(toast()));
        assertEquals("snCode=LAWROOM-012", query("api/v2/CarAppt/Dfss/SignLawRoom"));

        find(list, "签到码").performClick();
        CarToStudyActivity code = launch(CarToStudyActivity.class, nextStarted(list));
        assertNotNull(((android.widget.ImageView) code.findViewById(R.id.item_two_code_order)).getDrawable());
    }

    // ---- trial lessons and study code -------------------------------------------------------------------------

    /** The text a scanner reads from the QR code this view shows. */
    private static String scannedCode(android.widget.ImageView view) throws Exception {
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    @Test
    public void eachTrialLessonShowsItsOwnStudyCode() throws Exception {
        login();
        backend.reply("api/v2/Student/FetchMyTryStudyList", "{\"status\":0,\"message\":\"成功\",\"data\":["
                + "{\"id\":71,\"status\":1,\"tryType\":\"小车C1试学\",\"doorShopName\":\"浑南门店\"},"
                + "{\"id\":72,\"status\":1,\"tryType\":\"小车C2试学\",\"doorShopName\":\"铁西门店\"}]}");
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        Intent next = tap(main, main.findViewById(R.id.layout_try_study));
        assertEquals(MyTryStudyListActivity.class.getName(), next.getComponent().getClassName());
        MyTryStudyListActivity list = launch(MyTryStudyListActivity.class, next);
        for (String[] trial : new String[][]{{"小车C1试学", "71"}, {"小车C2试学", "72"}}) {
            clickRow(waitFor(list, trial[0]));
            next = nextStarted(list);
            assertEquals(MyStudyCodeActivity.class.getName(), next.getComponent().getClassName());
            MyStudyCodeActivity code = launch(MyStudyCodeActivity.class, next);
            settle();
            assertEquals(View.VISIBLE, code.findViewById(R.id.two_code_order).getVisibility());
            assertEquals("{\"linkId\":" + trial[1] + ",\"type\":1}", scannedCode(code.findViewById(R.id.two_code_order)));
        }
        assertTrue(backend.requests("api/v1/Ecommerce/Merchant/Order/Status").isEmpty());
    }

    @Test
    public void finishedAndCancelledTrialsShowNoCode() {
        login();
        MyTryStudyListActivity list = launch(MyTryStudyListActivity.class, null);
        clickRow(waitFor(list, "小车C2试学"));
        assertNull(nextStarted(list));
    }

    // ---- learning status and teaching log ---------------------------------------------------------------------

    @Test
    public void learningStatusShowsTheStageAndOpensTheMuDanCard() {
        login();
        LearnStatusActivity status = launch(LearnStatusActivity.class, null);
        waitFor(status, "尊敬的张三学员, 您目前处于科目二阶段");
        assertTrue(shownText(status).contains("科目二 场地"));
        status.findViewById(R.id.manage_but).performClick();
        Intent web = nextStarted(status);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(backend.url() + "mudan", web.getDataString());
    }

    @Test
    public void aFailedLearningStatusOnlyShowsTheMessage() {
        backend.reply("api/v2/User/LearnStatus", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"未找到学员信息\"}");
        login();
        LearnStatusActivity status = launch(LearnStatusActivity.class, null);
        assertTrue(toasted("未找到学员信息"));
        assertEquals(View.GONE, status.findViewById(R.id.manage_but).getVisibility());
    }

    @Test
    public void teachingLogShowsLessonsTheManualAndTheStatus() {
        login();
        TeachingLogActivity log = launch(TeachingLogActivity.class, null);
        waitFor(log, "倒车入库");
        find(log, "展开").performClick();
        idle();
        assertTrue(shownText(log).contains("点位判断与方向盘回正时机"));
        Intent manual = tap(log, log.findViewById(R.id.tv_teaching_manual));
        assertEquals(WebViewUploadPdfActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals(backend.url() + "manual/teaching.pdf", manual.getStringExtra("stepUrl"));
        assertEquals(LearnStatusActivity.class.getName(),
                tap(log, log.findViewById(R.id.tv_study_status)).getComponent().getClassName());
    }

    // ---- my diplomas ------------------------------------------------------------------------------------------

    @Test
    public void myDiplomasAreShownSavedAndShared() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        Intent next = tap(main, main.findViewById(R.id.my_diploma));
        assertEquals(MyDiplomaActivity.class.getName(), next.getComponent().getClassName());
        MyDiplomaActivity diplomas = launch(MyDiplomaActivity.class, next);
        androidx.viewpager.widget.ViewPager pager = diplomas.findViewById(R.id.viewpager);
        idleUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        diplomas.findViewById(R.id.btn_add).performClick();
        assertTrue(toasted("图片保存成功"));

        diplomas.findViewById(R.id.btn_share).performClick();
        dialog().findViewById(R.id.share_menu_ll_wechat_share).performClick();
        assertTrue(toasted(diplomas.getString(R.string.wechat_client_unavailable)));
    }

    // ---- exam prep by subject ---------------------------------------------------------------------------------

    private static MainActivity examPrepTab(boolean login) {
        if (login) login();
        else if (F.isLogin()) F.logout();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_dating_car).performClick();
        waitDelayed();
        return main;
    }

    @Test
    public void examPrepShowsTheQuestionBankSkillsAndTopics() {
        F.putLong("community_first_entry_time", System.currentTimeMillis() - 2 * 86400000L);
        MainActivity main = examPrepTab(true);
        waitFor(main, "已练 356/1500");
        waitFor(main, "科目一速记口诀");
        idleUntil(() -> containing(main.getWindow().getDecorView(), "科目一考了98分") != null);
        assertNotNull(shownText(main), containing(main.getWindow().getDecorView(), "科目一考了98分"));
        Intent bank = tap(main, visible(main, R.id.prepare_exam_1_ll_sxlx));
        assertEquals(TbsActivity.class.getName(), className(bank));
        assertEquals(backend.url() + "tiku/sequence", bank.getStringExtra("link_url"));
        Intent article = tap(main, (View) find(main, "科目一速记口诀").getParent());
        assertEquals("科目一速记口诀", article.getStringExtra("link_title"));
        assertEquals(backend.url() + "img/banner.png", article.getStringExtra("link_url"));
    }

    @Test
    public void examPrepIsShared() {
        MainActivity main = examPrepTab(true);
        visible(main, R.id.btn_share).performClick();
        idleUntil(() -> dialog() != null && dialog().findViewById(R.id.share_menu_ll_wechat_share) != null);
        assertTrue(query("api/v2/Post/GetByCategoryId").contains("categoryId=ShouYeFenXiang"));
        dialog().findViewById(R.id.share_menu_ll_wechat_share).performClick();
        assertTrue(toasted(main.getString(R.string.wechat_client_unavailable)));
    }

    @Test
    public void theQuestionBankNeedsALogin() {
        MainActivity main = examPrepTab(false);
        waitFor(main, "科目一速记口诀");
        assertEquals(LoginActivity.class.getName(), className(tap(main, visible(main, R.id.prepare_exam_1_btn_zxlx))));
    }

    @Test
    public void aFailedBannerStopsTheRefreshSpinner() {
        backend.reply("api/v1/Banner/List", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"服务繁忙\"}");
        MainActivity main = examPrepTab(false);
        settle();
        assertTrue(backend.requests("api/v2/sns/GetTopics").isEmpty());
        View frame = visible(main, R.id.ptr_frame_layout);
        assertTrue(shownText(frame), !shownText(frame).contains("正在刷新..."));
    }

    @Test
    public void aFailedGuidePageReloadCanBePulledAgain() {
        JKZNHomePageActivity guide = launch(JKZNHomePageActivity.class, null);
        settle();
        View grid = guide.findViewById(R.id.my_video_gridview);
        backend.reply("api/v2/Post/GetListByCategoryId", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"服务繁忙\"}");
        int asked = backend.requests("api/v2/Post/GetListByCategoryId").size();
        pull(grid);
        idleUntil(() -> backend.requests("api/v2/Post/GetListByCategoryId").size() > asked);
        settle();
        pull(grid);
        assertTrue(idleUntil(() -> backend.requests("api/v2/Post/GetListByCategoryId").size() > asked + 1));
    }

    @Test
    public void aPracticeTapBeforeTheBankLoadsAsksForItAgain() {
        backend.reply("api/v2/Course/DrivingTest/QuestionBankSite", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"服务繁忙\"}");
        MainActivity main = examPrepTab(true);
        waitFor(main, "科目一速记口诀");
        int asked = backend.requests("api/v2/Course/DrivingTest/QuestionBankSite").size();
        backend.reply("api/v2/Course/DrivingTest/QuestionBankSite", LESSON_BANK);
        visible(main, R.id.prepare_exam_1_ll_mnks).performClick();
        assertEquals("获取数据中", toast());
        idleUntil(() -> backend.requests("api/v2/Course/DrivingTest/QuestionBankSite").size() > asked);
        settle();
        Intent bank = tap(main, visible(main, R.id.prepare_exam_1_ll_mnks));
        assertEquals(backend.url() + "tiku/mock", bank.getStringExtra("link_url"));
    }

    @Test
    public void theExamPrepScreenOpensSubjectFour() {
        login();
        PrepareExam2Activity exam = launch(PrepareExam2Activity.class, null);
        exam.findViewById(R.id.prepare_exam_rb_four).performClick();
        waitDelayed();
        idleUntil(() -> backend.requests("api/v2/Course/DrivingTest/QuestionBankSite").stream()
                .anyMatch(r -> "courseId=4".equals(r.query)));
        settle();
        Intent bank = tap(exam, visible(exam, R.id.prepare_exam_4_ll_sxlx));
        assertEquals(backend.url() + "tiku/sequence", bank.getStringExtra("link_url"));
    }

    @Test
    public void theMoreSkillTileOpensTheSkillList() {
        MainActivity main = examPrepTab(false);
        visible(main, R.id.prepare_exam_rb_two).performClick();
        waitDelayed();
        idleUntil(() -> visible(main, R.id.prepare_exam_2_rv_skill) != null
                && ((ViewGroup) visible(main, R.id.prepare_exam_2_rv_skill)).getChildCount() == 3);
        ViewGroup skills = (ViewGroup) visible(main, R.id.prepare_exam_2_rv_skill);
        Intent more = tap(main, skills.getChildAt(2));
        assertEquals(SkillListActivity.class.getName(), className(more));
    }

    @Test
    public void theOldExamPrepScreenOpensTheSubjectOneBank() {
        PrepareExamActivity exam = launch(PrepareExamActivity.class, null);
        Intent bank = tap(exam, exam.findViewById(R.id.prepare_exam_ll_subject_1));
        assertEquals(NeuWebViewActivity.class.getName(), className(bank));
        assertEquals("file:///android_asset/BeiKao/index.html#/treasury/submenu/1", bank.getStringExtra("stepUrl"));
    }

    private static final String LESSON_BANK = "{\"status\":0,\"data\":{\"siteUrl\":\"http://127.0.0.1:8089/tiku/\","
            + "\"mockExamUrl\":\"http://127.0.0.1:8089/tiku/mock\",\"sequencePracticeUrl\":\"http://127.0.0.1:8089/tiku/sequence\"}}";

    // ---- book the road test via 12123 -------------------------------------------------------------------------

    @Test
    public void bookTheRoadTestOnThe12123Site() {
        MainActivity main = examPrepTab(false);
        waitFor(main, "科目一速记口诀");
        Intent next = tap(main, visible(main, R.id.prepare_exam_1_btn_yyks));
        assertEquals(AppointExamActivity.class.getName(), className(next));
        AppointExamActivity exam = launch(AppointExamActivity.class, next);
        next = tap(exam, exam.findViewById(R.id.appoint_exam_ll_website));
        AppointExamWebActivity web = launch(AppointExamWebActivity.class, next);
        next = tap(web, web.findViewById(R.id.appoint_exam_web_btn_appoint));
        assertEquals(TbsActivity.class.getName(), className(next));
        assertEquals("https://gs.122.gov.cn/", next.getStringExtra("link_url"));
    }

    @Test
    public void the12123AppOpensOnlyWhenInstalled() throws Exception {
        AppointExamActivity exam = launch(AppointExamActivity.class, null);
        AppointExamAppActivity app = launch(AppointExamAppActivity.class, tap(exam, exam.findViewById(R.id.appoint_exam_ll_app)));
        app.findViewById(R.id.appoint_exam_app_btn_appoint).performClick();
        assertEquals("您没有安装交管12123 APP", toast());

        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.tmri.app.main";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        android.content.ComponentName launcher = new android.content.ComponentName(info.packageName, "com.tmri.app.main.SplashActivity");
        pm.addActivityIfNotPresent(launcher);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        Intent open = tap(app, app.findViewById(R.id.appoint_exam_app_btn_appoint));
        assertEquals("com.tmri.app.main", open.getComponent().getPackageName());
    }

    // ---- book the subject-1 online exam -----------------------------------------------------------------------

    @Test
    public void bookTheSubjectOneOnlineExam() {
        login();
        AppointmentExamActivity exam = launch(AppointmentExamActivity.class, null);
        waitFor(exam, "2024050012");
        exam.findViewById(R.id.onlineexam_select_panel).performClick();
        find(exam, "确定").performClick();
        assertTrue(shownText(exam), shownText(exam).contains("2024-05-20 | 09:00-10:00"));
        exam.findViewById(R.id.btn_next).performClick();
        assertTrue(toasted("恭喜您，预约考试成功！"));
        assertEquals("{\"registrationID\":\"R20240301088\",\"examDate\":\"2024-05-20\",\"examTimeId\":\"T1\"}",
                body("api/v1/OnlineExam/ApplySubjectOne"));
    }

    @Test
    public void anExamDateMustBeChosenFirst() {
        login();
        AppointmentExamActivity exam = launch(AppointmentExamActivity.class, null);
        waitFor(exam, "2024050012");
        exam.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择考试日期", toast());
        assertTrue(backend.requests("api/v1/OnlineExam/ApplySubjectOne").isEmpty());
    }

    @Test
    public void aStudentWithAPendingBookingCannotPickADate() {
        backend.reply("api/v1/OnlineExam/UserInfo", "{\"status\":0,\"data\":{\"studentID\":\"2024050012\",\"studentName\":\"张三\","
                + "\"dealingStatus\":\"预约审核中\",\"availableExamDates\":[{\"examDate\":\"2024-05-20\",\"times\":"
                + "[{\"examTimeId\":\"T1\",\"examTimeName\":\"09:00-10:00\"}]}]}}");
        login();
        AppointmentExamActivity exam = launch(AppointmentExamActivity.class, null);
        waitFor(exam, "预约审核中");
        exam.findViewById(R.id.onlineexam_select_panel).performClick();
        assertNull(find(exam, "确定"));
        assertTrue(!exam.findViewById(R.id.btn_next).isEnabled());
    }

    // ---- practice questions ----------------------------------------------------------------------------------

    private static PracticeSub4Activity practice() {
        com.zenvinia.ttxc.model.Practice practice = new com.google.gson.Gson().fromJson("{\"questions\":["
                + "{\"question\":\"在高速公路上行驶，遇有雾天能见度小于50米时，最高车速不得超过多少？\",\"image\":\"\","
                + "\"options\":[\"A. 40公里/小时\",\"B. 20公里/小时\",\"C. 60公里/小时\"],\"answer\":[2]},"
                + "{\"question\":\"驾驶机动车遇到哪些情形应当减速慢行？\",\"image\":\"\","
                + "\"options\":[\"A. 通过急弯\",\"B. 空旷直道\",\"C. 窄路窄桥\"],\"answer\":[1,3]}]}",
                com.zenvinia.ttxc.model.Practice.class);
        Intent intent = new Intent().putExtra("lesson_id", 41L).putExtra("lesson_position", 2).putExtra("practice", practice);
        return launch(PracticeSub4Activity.class, intent);
    }

    @Test
    public void practiceSubjectFourQuestionsToTheEnd() {
        backend.reply("api/v1/VideoTeaching/Practice/Finish", "{\"status\":0,\"data\":{\"pointRewardMsg\":\"完成课后练习，获得10积分\"}}");
        login();
        PracticeSub4Activity practice = practice();
        assertTrue(shownText(practice), shownText(practice).contains("1 | / | 2"));
        clickRow(find(practice, "B. 20公里/小时"));
        assertTrue(shownText(practice).contains("回答正确"));
        practice.findViewById(R.id.practice_ll_next).performClick();
        idle();
        assertTrue(shownText(practice), shownText(practice).contains("[多选题]驾驶机动车遇到哪些情形应当减速慢行？"));
        clickRow(find(practice, "A. 通过急弯"));
        clickRow(find(practice, "C. 窄路窄桥"));
        practice.findViewById(R.id.practice_btn_submit).performClick();
        practice.findViewById(R.id.practice_btn_finish).performClick();
        idleUntil(() -> alert() != null && alert().isShowing());
        assertTrue(shownText(alert().getWindow().getDecorView()).contains("完成课后练习，获得10积分"));
        assertEquals("lessonId=41", query("api/v1/VideoTeaching/Practice/Finish"));
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(practice.isFinishing());
    }

    @Test
    public void aWrongAnswerKeepsTheQuestion() {
        PracticeSub4Activity practice = practice();
        clickRow(find(practice, "A. 40公里/小时"));
        assertTrue(shownText(practice).contains("回答错误，请再想想"));
        practice.findViewById(R.id.practice_ll_next).performClick();
        assertTrue(shownText(practice).contains("1 | / | 2"));
    }

    // ---- licence points query --------------------------------------------------------------------------------

    @Test
    public void licencePointsAreQueriedFromMyCar() {
        login();
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        Intent next = tap(main, main.findViewById(R.id.my_car));
        Activity car = launch(HomePageForCarActivity.class, next);
        settle();
        next = tap(car, visible(car, R.id.layout_score_query));
        assertEquals(ScoreQueryActivity.class.getName(), className(next));
        ScoreQueryActivity score = launch(ScoreQueryActivity.class, next);
        waitFor(score, "王建国");
        find(score, "查询记分").performClick();
        idleUntil(() -> dialog() != null && dialogText().contains("本记分周期已扣3分"));
        assertTrue(dialogText(), dialogText().contains("本记分周期已扣3分"));
        assertTrue(query("api/v2/AutoSvc/AutoDrivingLicense/QueryScore").contains("driverName=王建国"));
    }

    // ---- rate coaches, staff, lessons ------------------------------------------------------------------------

    @Test
    public void aNegativeRatingIsSentAfterConfirming() {
        login();
        java.util.ArrayList<com.zenvinia.ttxc.model.CoachByStu> staff = new com.google.gson.Gson().fromJson(
                "[{\"fchrCoachName\":\"王立军\",\"fchrDepartmentName\":\"一系\",\"fchrLessonName\":\"倒车入库\","
                        + "\"fdtmTraining\":\"2024-05-06\",\"fchrEvalTargetID\":\"E2001\",\"fchrCoachID\":\"2001\",\"fchrEvalClass\":\"1\"},"
                        + "{\"fchrCoachName\":\"赵红\",\"fchrDepartmentName\":\"二系\",\"fchrEvalTargetID\":\"E2002\",\"fchrCoachID\":\"2002\"}]",
                new com.google.gson.reflect.TypeToken<java.util.ArrayList<com.zenvinia.ttxc.model.CoachByStu>>() {}.getType());
        Intent intent = new Intent().putExtra("title", "训练教学").putExtra("countStu", 2).putExtra("coachByStu", staff);
        ReviewListActivity list = launch(ReviewListActivity.class, intent);
        clickRow(containing(list.getWindow().getDecorView(), "王立军"));
        Intent next = nextStarted(list);
        assertEquals(ReviewDetailActivity.class.getName(), className(next));
        ReviewDetailActivity review = launch(ReviewDetailActivity.class, next);
        waitFor(review, "服务态度:");
        assertTrue(shownText(review).contains("姓名: 王立军"));
        ((android.widget.RadioButton) find(review, "不满意")).setChecked(true);
        ((EditText) review.findViewById(R.id.edt_operator_name)).setText("练车时经常接电话");
        review.findViewById(R.id.submit_edit).performClick();
        assertTrue(dialogText().contains("是否确认差评"));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        idleUntil(() -> dialogText().contains("感谢您的评价！"));
        String sent = body("api/v2/Evaluation/EvaluateCoach");
        assertTrue(sent, sent.contains("\"fintStar\":-1") && sent.contains("\"fchrEvalTargetID\":\"E2001\"")
                && sent.contains("练车时经常接电话"));
        dialog().dismiss();
        idle();
        assertTrue(review.isFinishing());
    }

    private static NewTestamentDetailActivity lessonDetail() {
        com.zenvinia.ttxc.model.LadderLesson lesson = new com.google.gson.Gson().fromJson(
                "{\"lessonId\":7,\"fromTime\":\"2024-05-06 08:00:00\",\"toTime\":\"2024-05-06 10:00:00\"}", com.zenvinia.ttxc.model.LadderLesson.class);
        return launch(NewTestamentDetailActivity.class, new Intent().putExtra("handledPlan", lesson)
                .putExtra("merchantOrderSkuId", 12).putExtra("startTime", "2024-05-06").putExtra("endTime", "2024-05-12"));
    }

    @Test
    public void lessonReviewsAreFetchedForTheChosenLessonAndProduct() {
        backend.reply("api/v1/Coach/Comment/Fetch", "{\"status\":0,\"data\":{\"takenId\":\"\",\"items\":[]}}");
        NewTestamentDetailActivity detail = lessonDetail();
        detail.findViewById(R.id.service_explain).performClick();
        idleUntil(() -> !backend.requests("api/v1/Coach/Comment/Fetch").isEmpty());
        String sent = body("api/v1/Coach/Comment/Fetch");
        assertTrue(sent, sent.contains("\"merchantOrderSkuId\":12") && sent.contains("\"lessonId\":7"));
    }

    @Test
    public void lessonReviewsOpenOffline() {
        NewTestamentDetailActivity detail = lessonDetail();
        settle();
        online(false);
        detail.findViewById(R.id.service_explain).performClick();
        settle();
        online(true);
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void personnelAssessmentListsItsNotices() {
        backend.reply("api/v1/Article/List", "{\"status\":0,\"friendlyMessage\":\"\",\"data\":{\"takenId\":\"t1\",\"personAss\":["
                + "{\"title\":\"2024年4月教练考核结果公示\",\"created\":\"2024-05-02\"}]}}");
        PersonnelAssessmentActivity list = launch(PersonnelAssessmentActivity.class, new Intent().putExtra("articleType", 5));
        waitFor(list, "2024年4月教练考核结果公示");
        assertTrue(query("api/v1/Article/List").contains("articleType=5"));
    }

    @Test
    public void personnelAssessmentPullReloadsTheFirstPage() {
        backend.reply("api/v1/Article/List", "{\"status\":0,\"friendlyMessage\":\"\",\"data\":{\"takenId\":\"t1\",\"personAss\":["
                + "{\"title\":\"2024年4月教练考核结果公示\",\"created\":\"2024-05-02\"}]}}");
        PersonnelAssessmentActivity list = launch(PersonnelAssessmentActivity.class, new Intent().putExtra("articleType", 5));
        waitFor(list, "2024年4月教练考核结果公示");
        pull(list.findViewById(R.id.person_list));
        idleUntil(() -> backend.requests("api/v1/Article/List").size() == 2);
        assertTrue(query("api/v1/Article/List"), !query("api/v1/Article/List").contains("takenId=t1"));
    }

    // ---- driving-school hub ----------------------------------------------------------------------------------

    @Test
    public void theDrivingSchoolHubOpensBookingTrainingAndStatus() {
        login();
        FristDrivingTrainListActivity hub = launch(FristDrivingTrainListActivity.class, null);
        assertEquals(StudentPlan2Activity.class.getName(), className(tap(hub, hub.findViewById(R.id.online_about_car))));
        assertEquals(CarToTrainListActivity.class.getName(), className(tap(hub, hub.findViewById(R.id.get_to_train))));
        assertEquals(LearnStatusActivity.class.getName(), className(tap(hub, hub.findViewById(R.id.study_status))));
    }

    @Test
    public void theHubStaysUpOffline() {
        login();
        FristDrivingTrainListActivity hub = launch(FristDrivingTrainListActivity.class, null);
        online(false);
        hub.findViewById(R.id.online_about_car).performClick();
        settle();
        online(true);
        assertNull(nextStarted(hub));
        assertTrue(!hub.isFinishing());
    }

    // ---- remote exam -----------------------------------------------------------------------------------------

    @Test
    public void applyForARemoteExam() {
        login();
        RemoteExamActivity remote = launch(RemoteExamActivity.class, null);
        assertEquals("13800138000", ((EditText) remote.findViewById(R.id.et_phone)).getText().toString());
        ((android.widget.CheckBox) remote.findViewById(R.id.cb_2)).setChecked(true);
        remote.findViewById(R.id.tv_out_city).performClick();
        Intent region = nextStarted(remote);
        assertEquals(RegionSelectActivity.class.getName(), className(region));
        shadowOf(remote).receiveResult(region, Activity.RESULT_OK, new Intent().putExtra("city_name", "大连市"));
        remote.findViewById(R.id.tv_in_city).performClick();
        idleUntil(() -> dialog() != null && containing(dialog().getWindow().getDecorView(), "沈阳市") != null);
        clickRow(containing(dialog().getWindow().getDecorView(), "沈阳市"));
        remote.findViewById(R.id.btn_commit).performClick();
        assertTrue(toasted("提交成功，我们会尽快与您联系"));
        String sent = body("api/v2/RemoteExam/RemoteExamPost");
        assertTrue(sent, sent.contains("\"name\":\"张三\"") && sent.contains("\"courseSubject\":\"2\"")
                && sent.contains("\"inCity\":\"沈阳市\"") && sent.contains("\"outCity\":\"大连市\"") && sent.contains("\"schoolId\":2"));
    }

    @Test
    public void aRemoteExamNeedsAValidPhone() {
        login();
        RemoteExamActivity remote = launch(RemoteExamActivity.class, null);
        ((EditText) remote.findViewById(R.id.et_phone)).setText("2380013800");
        remote.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入正确的手机号", toast());
        assertTrue(backend.requests("api/v2/RemoteExam/RemoteExamPost").isEmpty());
    }

    @Test
    public void aRemoteExamWithoutAnOrderListKeepsTheScreen() {
        login();
        backend.reply("api/v1/Enrollment/EnrollmentOrders", "{\"status\":0,\"data\":{}}");
        RemoteExamActivity remote = launch(RemoteExamActivity.class, null);
        remote.findViewById(R.id.tv_out_city).performClick();
        shadowOf(remote).receiveResult(nextStarted(remote), Activity.RESULT_OK, new Intent().putExtra("city_name", "大连市"));
        remote.findViewById(R.id.tv_in_city).performClick();
        idleUntil(() -> dialog() != null && containing(dialog().getWindow().getDecorView(), "沈阳市") != null);
        clickRow(containing(dialog().getWindow().getDecorView(), "沈阳市"));
        int asked = backend.requests("api/v1/Enrollment/EnrollmentOrders").size();
        remote.findViewById(R.id.btn_commit).performClick();
        assertTrue(toasted("提交成功，我们会尽快与您联系"));
        assertTrue(idleUntil(() -> backend.requests("api/v1/Enrollment/EnrollmentOrders").size() > asked));
        settle();
        assertEquals("提交成功，我们会尽快与您联系", toast());
        assertTrue(!remote.isFinishing());
    }
}
