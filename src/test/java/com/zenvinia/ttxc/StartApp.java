package com.zenvinia.ttxc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.StartActivity;
import com.zenvinia.ttxc.mayactivity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start: runs the app in Robolectric, its host here, against the backend stand-in, and does what a first-time
 * user does, printing what each screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("== app started: " + RuntimeApp.name() + ", backend at " + backend.url());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        Dialog privacy = dialog();
        show("privacy dialog", shownText(privacy.getWindow().getDecorView()));
        System.out.println("-> tap commit (agree)");
        privacy.findViewById(R.id.btn_commit).performClick();
        settle();
        show("splash", shownText(start));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        Activity guide = follow(start);
        System.out.println("-> tap enter");
        guide.findViewById(R.id.guide_btn_enter).performClick();
        Activity main = follow(guide);
        for (int tab : new int[]{R.id.main_tab_dating_car, R.id.main_tab_treasure_box, R.id.main_tab_prepare_exam}) {
            main.findViewById(tab).performClick();
            settle();
            show("tab " + ((android.widget.TextView) main.findViewById(tab)).getText(), shownText(main));
        }
        System.out.println("== the app sent:");
        for (Object r : backend.requests()) System.out.println("   " + r);
    }

    private static Activity follow(Activity from) {
        Intent next = nextStarted(from);
        Activity to = Robolectric.buildActivity(classOf(next), next).setup().get();
        settle();
        show(to.getClass().getSimpleName(), shownText(to));
        return to;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(String screen, String text) {
        System.out.println("[" + screen + "] " + text);
    }

    private static class RuntimeApp {
        static String name() {
            return org.robolectric.RuntimeEnvironment.getApplication().getClass().getName();
        }
    }
}
