package com.zenvinia.ttxc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.volley.RequestQueue;
import com.zenvinia.ttxc.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

/**
 * Runs the app in Robolectric against the backend stand-in, which listens on the port of the app's domain setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            // The app's setting names the port; -Dbackend.port moves a run to another port of this machine
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.domain)).getPort();
            backend = BackendServer.start(Integer.getInteger("backend.port", port));
        }
        backend.reset();
        // F's statics outlive the Application of the previous test: start every test logged out
        F.logout();
        // a fresh start has shown no evaluation prompt yet
        F.LastevaluationPromptIntervalMinutes = 0;
        F.domain = F.domainSns = F.domainVideo = F.domainCarApptService = backend.url();
        F.AddVideoUrl = backend.url().replaceAll("/$", "");
    }

    /**
     * The app's singletons outlive the Application of a test: its request queue goes on delivering and EventBus keeps
     * the screens of the test registered. Stop both, so that the next test starts as a fresh app does.
     */
    @After
    public void stopAppSingletons() throws Exception {
        Field queue = F.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        RequestQueue requests = (RequestQueue) queue.get(null);
        if (requests != null) {
            requests.cancelAll(request -> true);
            requests.stop();
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // FileProvider keeps the roots of the first test's files folder, and each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Logs in through the app's login screen with a phone number and password, as a user would. */
    protected static void login() {
        LoginActivity login = launch(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.login_cb_agree)).setChecked(true);
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("123456");
        login.findViewById(R.id.login_btn_login).performClick();
        idleUntil(F::isLogin);
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest dialog the app showed, or null. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), 10 s at most. */
    protected static boolean idleUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the replies of the backend in flight arrive and be handled: about half a second of main-looper work. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts a user sees on the screen, in layout order. */
    protected static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString().trim();
    }

    protected static String shownText(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
