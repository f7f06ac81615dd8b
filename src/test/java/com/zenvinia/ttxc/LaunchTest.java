package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.StartActivity;
import com.zenvinia.ttxc.activity.WebActivity;
import com.zenvinia.ttxc.mayactivity.GuideActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** First launch - consent, splash ad, guide, home. */
public class LaunchTest extends AppTestBase {

    private static StartActivity consentAndSplash() {
        StartActivity start = launch(StartActivity.class, null);
        Dialog privacy = dialog();
        assertTrue(shownText(privacy.getWindow().getDecorView()).contains("《服务协议》和《隐私政策》"));
        privacy.findViewById(R.id.btn_commit).performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        return start;
    }

    @Test
    public void firstLaunchGoesThroughConsentSplashAndGuideToHome() {
        StartActivity start = consentAndSplash();
        assertEquals(1, backend.requests("api/v1/DeviceEnvironment/Get").size());
        assertEquals(1, backend.requests("api/v1/Banner/List").size());
        Intent next = nextStarted(start);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = launch(GuideActivity.class, next);
        guide.findViewById(R.id.guide_btn_enter).performClick();
        next = nextStarted(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(MainActivity.class, next);
        settle();
        String home = shownText(main);
        assertTrue(home, home.contains("首页") && home.contains("尚社区") && home.contains("即时评测") && home.contains("我的"));
    }

    @Test
    public void aTapOnTheShownAdOpensThatAdsTarget() throws Exception {
        String banners = new String(Files.readAllBytes(Paths.get("stubs/backend/data/api/v1/Banner/List.json")),
                StandardCharsets.UTF_8);
        backend.reply("api/v1/Banner/List", banners);
        StartActivity start = launch(StartActivity.class, null);
        dialog().findViewById(R.id.btn_commit).performClick();
        settle();
        start.findViewById(R.id.add_page).performClick();
        assertEquals(CarChooseActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        idleUntil(() -> backend.requests("img/banner.png").size() == 1);
        settle();

        // the next launch shows the cached ad, then another one that the server now has
        backend.reply("api/v1/Banner/List", banners.replace("img/banner.png", "img/avatar.png")
                .replace("在线报名", "驾校开放日").replace("page/signup.html", "page/openday.html"));
        start = launch(StartActivity.class, null);
        settle();
        start.findViewById(R.id.add_page).performClick();
        Intent web = nextStarted(start);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.url() + "page/openday.html", web.getStringExtra("link_url"));
        assertEquals("驾校开放日", web.getStringExtra("link_title"));
    }

    @Test
    public void secondLaunchSkipsTheSeenGuide() {
        consentAndSplash();
        GuideActivity guide = launch(GuideActivity.class, null);
        guide.findViewById(R.id.guide_btn_enter).performClick();
        // consent is remembered: no dialog, straight to the splash, then home
        StartActivity start = launch(StartActivity.class, null);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void homeDuringTheSplashKillsTheLaunch() {
        org.robolectric.android.controller.ActivityController<StartActivity> c =
                org.robolectric.Robolectric.buildActivity(StartActivity.class).setup();
        dialog().findViewById(R.id.btn_commit).performClick();
        settle();
        c.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
        assertTrue(c.get().isFinishing());
        assertEquals(null, nextStarted(c.get()));
    }

    @Test
    public void refusingConsentEndsTheLaunch() {
        StartActivity start = launch(StartActivity.class, null);
        dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(start.isFinishing());
        assertTrue(backend.requests("api/v1/DeviceEnvironment/Get").isEmpty());
    }
}
