package com.zenvinia.ttxc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.EnrollmentOrdersActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.StudentPlan2Activity;
import com.zenvinia.ttxc.constants.DeviceType;
import com.zenvinia.ttxc.fragment.DatingCarFragment;
import com.zenvinia.ttxc.fragment.DrivingSchoolFragment;
import com.zenvinia.ttxc.fragment.MainFragment;
import com.zenvinia.ttxc.fragment.StudentPlanFragment;
import com.zenvinia.ttxc.model.LoginEvent;
import com.zenvinia.ttxc.model.Photo;
import com.zenvinia.ttxc.model.RefreshEvalutingMsgEvent;
import com.zenvinia.ttxc.model.SettleEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The home shell, location, Back/exit; the app update and the pending-enrollment prompt. */
public class HomeTest extends AppTestBase {

    private static final String VERSION = "api/v1/AppVersion/Latest";
    private static final String PENDING = "api/v1/Enrollment/HavePendingDeal";
    private static final String ORDERS = "api/v1/Enrollment/EnrollmentOrders";

    /** Geocoder as a device with a network geocoder answers for Guangzhou. */
    @Implements(Geocoder.class)
    public static class GuangzhouGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("广东省");
            a.setLocality("广州市");
            a.setSubLocality("天河区");
            a.setAddressLine(0, "广东省广州市天河区天河路208号");
            return Collections.singletonList(a);
        }
    }

    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Home as the guide opens it; closed after the test, so its fragment leaves the event bus. */
    private MainActivity home() {
        // the SDKs are set up once the privacy terms are agreed at start
        F.initMinGan(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        opened.add(c);
        settle();
        return c.get();
    }

    @After
    public void closeHome() {
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy();
    }

    private static MainFragment mainFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) return (MainFragment) f;
        }
        throw new AssertionError("no MainFragment");
    }

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static boolean checked(MainActivity main, int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    /** The screen the activity opened last (a permission request is no screen), or null. */
    private static String lastScreen(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The text of the latest toast, also for the app's own toasts with a custom view. */
    private static String toastText() {
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        return v != null ? shownText(v).replaceAll(" \\|$", "") : toast();
    }

    private static String exitHint() {
        return RuntimeEnvironment.getApplication().getString(R.string.press_again_to_exit);
    }

    /** A data file of the stand-in. */
    private static String data(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/backend/data", path + ".json")), StandardCharsets.UTF_8);
    }

    private static void grantLocation(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    // ---- home shell, location, Back/exit ----

    @Test
    public void tabsSwitchAndBackGoesHomeThenExitsOnASecondPress() {
        MainActivity main = home();
        tab(main, R.id.main_tab_dating_car);
        assertTrue(checked(main, R.id.main_tab_dating_car));

        main.onBackPressed();
        assertTrue(checked(main, R.id.main_tab_prepare_exam));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertEquals(exitHint(), toastText());
        assertFalse(main.isFinishing());
        // the second press within 2 s ends the app (System.exit is left out here)
    }

    @Test
    public void backAfterAVideoTapStillReachesTheExitPrompt() {
        MainActivity main = home();
        tab(main, R.id.main_tab_video);
        assertTrue(checked(main, R.id.main_tab_prepare_exam));

        main.onBackPressed();
        assertEquals(exitHint(), toastText());
    }

    @Test
    public void backClosesThePhotoViewerThenTheReplyBoxBeforeLeavingTheTab() {
        MainActivity main = home();
        MainFragment fragment = mainFragment(main);
        tab(main, R.id.main_tab_treasure_box);
        // a topic's reply box hides the tab bar, as TopicFragment does
        final boolean[] replyHidden = {false};
        fragment.OnSetRadioGroupVisibility(false, () -> {
            replyHidden[0] = true;
            fragment.OnSetRadioGroupVisibility(true, null);
        });
        main.browsePhotos(Arrays.asList(new Photo(backend.url() + "img/banner.png"),
                new Photo(backend.url() + "img/avatar.png")), 1, null);
        View viewer = main.findViewById(R.id.parent);
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_rg_container).getVisibility());

        main.onBackPressed();
        assertEquals(View.GONE, viewer.getVisibility());
        assertFalse(replyHidden[0]);

        main.onBackPressed();
        assertTrue(replyHidden[0]);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_rg_container).getVisibility());
        assertTrue(checked(main, R.id.main_tab_treasure_box));

        main.onBackPressed();
        assertTrue(checked(main, R.id.main_tab_prepare_exam));
    }

    @Test
    public void pendingEvaluationsPromptLeadsToTheEvaluationTab() {
        login();
        MainActivity main = home();
        assertTrue(idleUntil(() -> dialog() != null && dialog().isShowing()));
        Dialog prompt = dialog();
        // the pending evaluations of every kind, summed: 2 + 1 + 0
        assertTrue(shownText(prompt.getWindow().getDecorView()).contains("你还有3个即时评测没有完成"));
        prompt.findViewById(R.id.confirm_alert_dialog_btn).performClick();
        idle();
        assertTrue(checked(main, R.id.main_tab_dating_car));
        android.widget.TextView flag = main.findViewById(R.id.evaluating_mine_new_msg_flag);
        assertEquals("3", flag.getText().toString());

        // an evaluation sent asks home to count again
        backend.reply("api/v2/Evaluation/PromptCount", "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":"
                + "[{\"evalBaseName\":\"班车\",\"count\":1}]}}");
        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvalutingMsgEvent());
        assertTrue(idleUntil(() -> "1".equals(flag.getText().toString())));
    }

    @Test
    public void settlingAsAStudentSwitchesTheEvaluationPageToTheStudentPlan() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DatingCarFragment page = new DatingCarFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        de.greenrobot.event.EventBus.getDefault().post(new SettleEvent(SettleEvent.SettleRole.STUDENT));
        page.getChildFragmentManager().executePendingTransactions();
        Fragment shown = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (!f.isHidden()) shown = f;
        assertTrue(String.valueOf(shown), shown instanceof StudentPlanFragment);
        host.pause().stop().destroy();
    }

    /** The network drops and comes back, as the connectivity broadcast tells the screens. */
    private static void reconnect() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        shadowOf(cm).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    @Test
    public void drivingSchoolRefreshOpensNoBookingScreenAndTheBookingEntryStillDoes() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        DrivingSchoolFragment page = new DrivingSchoolFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();

        // the network comes back: the banners reload, and no booking screen opens by itself
        reconnect();
        assertTrue(idleUntil(() -> backend.requests("api/v1/Banner/List").size() == 2));
        settle();
        assertEquals(null, lastScreen(host.get()));
        assertEquals(0, backend.requests("api/v2/CarAppt/Check").size());

        // the booking entry: logged out it asks for a login
        page.getView().findViewById(R.id.online_about_car).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(host.get()).getComponent().getClassName());

        // logged in it runs the check, and its reply opens the plan
        login();
        page.getView().findViewById(R.id.online_about_car).performClick();
        assertTrue(idleUntil(() -> lastScreen(host.get()) != null));
        assertEquals(1, backend.requests("api/v2/CarAppt/Check").size());
        assertEquals(StudentPlan2Activity.class.getName(), nextStarted(host.get()).getComponent().getClassName());
        host.pause().stop().destroy();
    }

    @Test
    @Config(shadows = GuangzhouGeocoder.class)
    public void locationFixIsKeptInBaiduCoordinatesWithItsProvinceAndCity() {
        // Canton Tower, WGS-84 as the GPS gives it
        grantLocation(23.10647, 113.32446);
        home();
        // the same point in BD-09 (WGS-84 > GCJ-02 > BD-09), as Baidu's maps and the server take it
        assertEquals(113.33644, F.longitude, 2e-4);
        assertEquals(23.10957, F.latitude, 2e-4);
        assertEquals("广东省", F.lbsProvince);
        assertEquals("广州市", F.lbsCity);
    }

    @Test
    public void aFixWithNoAddressFoundIsStillKept() {
        grantLocation(39.90923, 116.39743);
        F.lbsProvince = "广东省";
        MainActivity main = home();
        assertFalse(main.isFinishing());
        assertEquals(116.41, F.longitude, 2e-3);
        assertEquals("", F.lbsProvince);
    }

    @Test
    public void refusedLocationIsNotAskedAgainForADay() {
        MainActivity main = home();
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        assertNotNull(ask);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("定位权限授权失败，请到设置里开启权限", toast());

        MainActivity again = home();
        assertEquals("定位权限已被拒绝，请到设置里开启权限", toast());
        ShadowActivity.PermissionsRequest second = shadowOf(again).getLastRequestedPermission();
        assertTrue(second == null);
    }

    @Test
    public void offlineTheTabsStillOpen() {
        login();
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = home();
        for (int id : new int[]{R.id.main_tab_community, R.id.main_tab_dating_car, R.id.main_tab_treasure_box,
                R.id.main_tab_video, R.id.main_tab_prepare_exam}) {
            tab(main, id);
            settle();
        }
        assertFalse(main.isFinishing());
        assertTrue(shownText(main).contains("我的"));
    }

    // ---- app update and pending-enrollment prompt ----

    /** The installed app and the downloaded package carry these signatures. */
    private static File signedDownload(String installedSig, String archiveSig) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = new Signature[]{new Signature(installedSig)};
        File apk = new File(F.downloadFolder, "ttxc.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = new Signature[]{new Signature(archiveSig)};
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return apk;
    }

    private MainActivity homeWithUpdate(int minVersionCode) throws Exception {
        backend.reply(VERSION, data(VERSION).replace("\"versionCode\":1", "\"versionCode\":2")
                .replace("\"minVersionCode\":1", "\"minVersionCode\":" + minVersionCode));
        return home();
    }

    @Test
    public void updateDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        File apk = signedDownload("3082aa", "3082aa");
        MainActivity main = homeWithUpdate(1);
        assertTrue(backend.requests(VERSION).get(0).query.contains("deviceType=" + DeviceType.ANDROID.getValue()));
        Dialog offer = dialog();
        String text = shownText(offer.getWindow().getDecorView());
        assertTrue(text, text.contains("发现新版本") && text.contains("新增在线约车提醒"));
        offer.findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        Dialog progress = dialog();
        assertTrue(shownText(progress.getWindow().getDecorView()).contains("新版本下载中"));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.custom_alert_dialog_btn).getVisibility());

        assertTrue(idleUntil(main::isFinishing));
        Intent install = null;
        for (Intent next; (next = nextStarted(main)) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) install = next;
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/download/ttxc.apk")),
                Files.readAllBytes(apk.toPath()));
        assertEquals(1, backend.requests("download/ttxc.apk").size());
    }

    @Test
    public void forcedUpdateCannotBeCancelled() throws Exception {
        signedDownload("3082aa", "3082aa");
        homeWithUpdate(2);
        Dialog offer = dialog();
        assertTrue(shownText(offer.getWindow().getDecorView()).contains("立即更新"));
        offer.findViewById(R.id.confirm_alert_dialog_btn).performClick();
        Dialog progress = dialog();
        assertTrue(progress.findViewById(R.id.custom_alert_dialog_btn).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aPackageSignedByAnotherKeyIsDeletedNotInstalled() throws Exception {
        File apk = signedDownload("3082aa", "3082bb");
        MainActivity main = homeWithUpdate(1);
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(idleUntil(() -> !dialog().isShowing() && backend.requests("download/ttxc.apk").size() == 1));
        settle();
        assertFalse(apk.exists());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pendingEnrollmentPromptAfterLoginOpensTheOrders() throws Exception {
        MainActivity main = home();
        backend.reply(PENDING, "{\"status\":0,\"message\":\"成功\",\"data\":{\"havePendingDeal\":true,"
                + "\"promptMsg\":\"您有一笔报名订单尚未完成支付，是否继续？\"}}");
        backend.reply(ORDERS, "{\"status\":0,\"message\":\"成功\",\"data\":{\"enrollmentHistorys\":[{\"orderId\":46,"
                + "\"trainPriceName\":\"C1手动挡普通班\",\"realPrice\":\"3980.00\",\"status\":1,\"statusTxt\":\"待支付\"}]}}");
        mainFragment(main).onEventMainThread(new LoginEvent());
        assertTrue(idleUntil(() -> dialog() != null && shownText(dialog().getWindow().getDecorView()).contains("尚未完成支付")));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(idleUntil(() -> lastScreen(main) != null));
        Intent next = nextStarted(main);
        assertEquals(EnrollmentOrdersActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getExtras().getSerializable("enrollmentOrders"));
    }

    @Test
    public void pendingPromptWithNoOrdersOpensClassChoiceAndAFailedReplyOpensNothing() throws Exception {
        MainActivity main = home();
        backend.reply(PENDING, "{\"status\":0,\"message\":\"成功\",\"data\":{\"havePendingDeal\":true,\"promptMsg\":\"继续报名？\"}}");
        backend.reply(ORDERS, "{\"status\":0,\"message\":\"成功\",\"data\":{\"enrollmentHistorys\":[]}}");
        mainFragment(main).onEventMainThread(new LoginEvent());
        assertTrue(idleUntil(() -> dialog() != null && dialog().isShowing()));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        assertTrue(idleUntil(() -> lastScreen(main) != null));
        assertEquals(CarChooseActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        backend.reply(ORDERS, "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"登录已过期\"}");
        mainFragment(main).onEventMainThread(new LoginEvent());
        assertTrue(idleUntil(() -> dialog() != null && dialog().isShowing()));
        dialog().findViewById(R.id.custom_alert_dialog_btn_right).performClick();
        idleUntil(() -> backend.requests(ORDERS).size() == 2);
        settle();
        assertEquals("登录已过期", toast());
        assertEquals(null, lastScreen(main));
    }
}
