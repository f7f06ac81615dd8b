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
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.activity.CarChooseActivity;
import com.zenvinia.ttxc.activity.CompanyProfileActivity;
import com.zenvinia.ttxc.activity.CompanyProfileSecActivity;
import com.zenvinia.ttxc.activity.ElectronicJournalActivity;
import com.zenvinia.ttxc.activity.GetNewsListActivity;
import com.zenvinia.ttxc.activity.HomePageForCarActivity;
import com.zenvinia.ttxc.activity.InvestRelationActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.NewCenterActivity;
import com.zenvinia.ttxc.activity.NewsWebViewActivity;
import com.zenvinia.ttxc.activity.OnlineSignUpActivity;
import com.zenvinia.ttxc.activity.PhotoSelectNewActivity;
import com.zenvinia.ttxc.activity.TbsActivity;
import com.zenvinia.ttxc.activity.VRpanoramaActivity;
import com.zenvinia.ttxc.activity.WebViewUploadPdfActivity;
import com.zenvinia.ttxc.fragment.PdfFragment;
import com.zenvinia.ttxc.mayactivity.Recommend2Activity;
import com.zenvinia.ttxc.mayactivity.RecommendListActivity;
import com.zenvinia.ttxc.mayactivity.RemoteExamActivity;
import com.zenvinia.ttxc.mayactivity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** K: information and web - news, articles and journals, web viewers, PDFs, function search, referrals, sharing. */
public class WebInfoTest extends AppTestBase {

    private static final String ARTICLE = "api/v1/Article/Detail";
    private static final String NEWS = "api/v1/Article/List";

    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Home as the guide opens it; closed after the test, so it leaves the event bus. */
    private MainActivity home() {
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

    /** The 我的 tab of home, reached by its tab. */
    private MainActivity mine() {
        MainActivity main = home();
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        settle();
        return main;
    }

    /** Waits for the screen the activity opens next (a permission request is no screen). */
    private static Intent opens(Activity from, Class<?> screen) {
        Intent[] found = {null};
        idleUntil(() -> {
            for (Intent next; (next = nextStarted(from)) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " not opened", found[0]);
        return found[0];
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String loadedUrl(Activity activity) {
        return shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** Lets the screen lay out and its replies arrive (the clock moves on) until it shows all these texts. */
    private static boolean shows(Activity activity, String... texts) {
        return idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String shown = shownText(activity);
            for (String t : texts) if (!shown.contains(t)) return false;
            return true;
        });
    }

    /** Clicks the view showing this text (or the row holding it). */
    private static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** What the page's script calls: window.JavascriptBridge.call(name, json). */
    private static Object pageCalls(Activity activity, String name, String json) throws Exception {
        Object bridge = shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("JavascriptBridge");
        assertNotNull("the page has no JavascriptBridge", bridge);
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return call.invoke(bridge, name, json);
    }

    private static String article(String title, String content, String labels) {
        return "{\"status\":0,\"message\":\"成功\",\"data\":{\"articleId\":2201,\"articleType\":22,\"title\":\"" + title
                + "\",\"content\":\"" + content + "\",\"label\":[" + labels + "],\"videoUrl\":\"\",\"sharedData\":{\"title\":\""
                + title + "\",\"content\":\"" + title + "\",\"coverImg\":\"\",\"link\":\"" + content + "\"}}}";
    }

    private static String news(int id, String title) {
        return "{\"status\":0,\"message\":\"成功\",\"data\":{\"takenId\":\"" + id + "\",\"news\":[{\"articleId\":" + id
                + ",\"articleType\":1,\"title\":\"" + title + "\",\"truncatedTitle\":\"" + title
                + "\",\"publishDate\":\"2024-06-18\",\"sharedData\":{\"title\":\"" + title
                + "\",\"content\":\"" + title + "\",\"coverImg\":\"\",\"link\":\"" + backend.url() + "article/" + id + "\"}}]}}";
    }

    // ---- news, investor relations, company profile ----

    @Test
    public void newsCenterListOpensTheArticle() {
        backend.reply(NEWS, news(3101, "公司荣获年度优秀驾培机构称号"));
        NewCenterActivity center = launch(NewCenterActivity.class, null);
        center.findViewById(R.id.corporation_new).performClick();
        GetNewsListActivity list = launch(GetNewsListActivity.class, opens(center, GetNewsListActivity.class));
        assertTrue(idleUntil(() -> shownText(list).contains("公司荣获年度优秀驾培机构称号")));
        assertTrue(shownText(list).contains("公司新闻"));
        assertTrue(backend.requests(NEWS).get(0).query.contains("articleType=1"));

        ((ListView) list.findViewById(R.id.news_list)).performItemClick(null, 1, 0);
        NewsWebViewActivity page = launch(NewsWebViewActivity.class, opens(list, NewsWebViewActivity.class));
        assertTrue(loadedUrl(page), loadedUrl(page).contains("#/newsDetail?articleId=3101"));
    }

    @Test
    public void investorReportsOpenAsPdfAndNoticesAsPages() {
        InvestRelationActivity invest = launch(InvestRelationActivity.class, null);
        // 财务报告: a list whose rows are fetched first and open as PDF
        backend.reply(NEWS, news(2301, "2023年年度报告"));
        backend.reply(ARTICLE, article("2023年年度报告", backend.url() + "files/journal-2024-2.pdf", ""));
        invest.findViewById(R.id.finance).performClick();
        GetNewsListActivity list = launch(GetNewsListActivity.class, opens(invest, GetNewsListActivity.class));
        assertTrue(idleUntil(() -> shownText(list).contains("2023年年度报告")));
        ((ListView) list.findViewById(R.id.news_list)).performItemClick(null, 1, 0);
        Intent pdf = opens(list, WebViewUploadPdfActivity.class);
        assertEquals(backend.url() + "files/journal-2024-2.pdf", pdf.getStringExtra("stepUrl"));
        assertEquals("articleId=2301", backend.requests(ARTICLE).get(0).query);

        // 公司公告: the article's own page
        backend.reply(ARTICLE, article("2024年第一季度业绩公告", backend.url() + "notice/2201.html", ""));
        invest.findViewById(R.id.company).performClick();
        NewsWebViewActivity page = launch(NewsWebViewActivity.class, opens(invest, NewsWebViewActivity.class));
        assertEquals(backend.url() + "notice/2201.html", loadedUrl(page));
        assertTrue(backend.requests(ARTICLE).get(1).query.contains("articleType=22"));
    }

    @Test
    public void companyProfileOpensItsSectionsAndTheVrTour() {
        CompanyProfileActivity profile = launch(CompanyProfileActivity.class, null);
        profile.findViewById(R.id.layout_1).performClick();
        Intent tbs = opens(profile, TbsActivity.class);
        assertEquals("公司简介", tbs.getStringExtra("link_title"));
        assertTrue(backend.requests("api/v2/Post/GetByCategoryId").get(0).query.contains("categoryId=GongSiJianJie"));

        backend.reply(ARTICLE, article("公司介绍", "", "\"https://vr.example/tour/campus\""));
        CompanyProfileSecActivity sec = launch(CompanyProfileSecActivity.class, null);
        assertTrue(idleUntil(() -> backend.requests(ARTICLE).size() == 1));
        settle();
        assertTrue(loadedUrl(sec).contains("#/newsDetail?articleType=17"));
        sec.findViewById(R.id.btn_vr_full_view).performClick();
        VRpanoramaActivity vr = launch(VRpanoramaActivity.class, opens(sec, VRpanoramaActivity.class));
        assertEquals("https://vr.example/tour/campus", loadedUrl(vr));
    }

    // ---- articles and the e-journal ----

    @Test
    public void carNewsItemOpensTheArticle() {
        backend.reply(NEWS, news(1001, "新手上路：冬季行车安全注意事项"));
        MainActivity main = mine();
        main.findViewById(R.id.my_car).performClick();
        HomePageForCarActivity car = launch(HomePageForCarActivity.class, opens(main, HomePageForCarActivity.class));
        settle();
        ListView list = car.findViewById(R.id.news_list);
        assertTrue(idleUntil(() -> shownText(list).contains("新手上路")));
        list.performItemClick(null, 2, 0);
        NewsWebViewActivity page = launch(NewsWebViewActivity.class, opens(car, NewsWebViewActivity.class));
        assertTrue(shownText(page).contains("详情"));
        assertTrue(loadedUrl(page), loadedUrl(page).contains("#/newsDetailPage?articleId=1001"));
    }

    private static Intent article(String title, boolean signUp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsWebViewActivity.class);
        Bundle b = new Bundle();
        b.putInt("articleId", 801);
        b.putString("title", title);
        b.putBoolean("show_sign_up", signUp);
        b.putString("stepUrl", "file:///android_asset/webApp/index.html#/newsDetail");
        intent.putExtras(b);
        return intent;
    }

    @Test
    public void priceNoticeSignUpOpensClassChoice() {
        // GetNewsList's 价格公示 list shows the sign-up button on its articles
        NewsWebViewActivity page = launch(NewsWebViewActivity.class, article("价格公示", true));
        View signUp = page.findViewById(R.id.iv_sign_up_now);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        signUp.performClick();
        opens(page, CarChooseActivity.class);
    }

    @Test
    public void journalBridgeOpensAYearsJournalsAsPdf() throws Exception {
        NewsWebViewActivity page = launch(NewsWebViewActivity.class, article("星河文化", false));
        assertEquals("{\"ret\":123}", pageCalls(page, "openOtherSvcInCulturePlate", "{}"));
        ElectronicJournalActivity journal = launch(ElectronicJournalActivity.class, opens(page, ElectronicJournalActivity.class));
        ListView journals = journal.findViewById(R.id.journal_list);
        assertTrue(idleUntil(() -> journals.getAdapter().getCount() == 2));
        assertTrue(backend.requests("api/v1/ElectronJournal/List").get(0).query.contains("year=2024"));
        journals.performItemClick(null, 0, 0);
        Intent pdf = opens(journal, WebViewUploadPdfActivity.class);
        assertEquals("天天学车季刊 2024年第2期", pdf.getStringExtra("title"));
        assertEquals(backend.url() + "files/journal-2024-2.pdf", pdf.getStringExtra("stepUrl"));

        // the viewer downloads the journal and shows its pages
        journals.performItemClick(null, 1, 0);
        WebViewUploadPdfActivity viewer = launch(WebViewUploadPdfActivity.class, opens(journal, WebViewUploadPdfActivity.class));
        assertTrue(shownText(viewer), idleUntil(() -> shownText(viewer).contains("天天学车季刊 2024年第1期 | 第 1/2 页")));
        assertFalse(shownText(viewer).contains("正在下载"));
    }

    @Test
    public void aJournalWithNoYearsYetShowsAnEmptyPage() {
        backend.reply("api/v1/ElectronJournal/Years", "{\"status\":0,\"message\":\"成功\",\"data\":{\"years\":[]}}");
        ElectronicJournalActivity journal = launch(ElectronicJournalActivity.class, null);
        assertTrue(idleUntil(() -> backend.requests("api/v1/ElectronJournal/Years").size() == 1));
        settle();
        assertEquals(null, toast());
        assertTrue(backend.requests("api/v1/ElectronJournal/List").isEmpty());
    }

    // ---- web viewers ----

    @Test
    public void groupBuyCouponsOpenInTheWebViewer() {
        login();
        MainActivity main = mine();
        main.findViewById(R.id.my_pin_tuan).performClick();
        TbsActivity web = launch(TbsActivity.class, opens(main, TbsActivity.class));
        assertTrue(shownText(web).contains("我的拼团卷"));
        String url = loadedUrl(web);
        assertTrue(url, url.contains("groupBuyCouponPage?userId=" + F.mUser.getUserId() + "&token=" + F.authToken));
        web.findViewById(R.id.web_btn_finish).performClick();
        assertTrue(web.isFinishing());
    }

    /** The web viewer as the app's screens open it, on a page of the server. */
    private static Intent webPage(String title, String path) {
        return new Intent(RuntimeEnvironment.getApplication(), TbsActivity.class)
                .putExtra("link_title", title).putExtra("link_url", backend.url() + path);
    }

    @Test
    public void theWebViewersPageReachesTheAppsLoginEnrolmentAndUpload() throws Exception {
        TbsActivity web = launch(TbsActivity.class, webPage("报名活动", "page/activity/88.html"));
        assertEquals("{\"ret\":123}", pageCalls(web, "appLogin", "{}"));
        opens(web, LoginActivity.class);
        assertEquals("{\"ret\":123}", pageCalls(web, "openEnrollmentListPage", "{}"));
        opens(web, CarChooseActivity.class);
        pageCalls(web, "openEnrollmentPage", "{}");
        settle();
        opens(web, OnlineSignUpActivity.class);
        pageCalls(web, "uploadImage", "{}");
        assertTrue(dialog().isShowing());
        assertNotNull(dialog().findViewById(R.id.upload_from_gallary));
    }

    @Test
    public void aPhotoUploadedForTheWebViewersPageIsHandedToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TbsActivity web = launch(TbsActivity.class, webPage("上传照片", "page/activity/88.html"));
        pageCalls(web, "uploadImage", "{}");
        dialog().findViewById(R.id.upload_from_gallary).performClick();
        idle();
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "licence.png");
        Files.copy(Paths.get("stubs/backend/data/img/banner.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(web).receiveResult(opens(web, PhotoSelectNewActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("code", 100).putStringArrayListExtra("path", paths));

        String handed = "javascript:uploadImageCallback('[\"" + backend.url() + "img/avatar.png\"]')";
        assertTrue(loadedUrl(web), idleUntil(() -> handed.equals(loadedUrl(web))));
        assertEquals(1, backend.requests("api/v1/File/UploadNotify").size());
    }

    @Test
    public void aPhotoUploadCancelledInTheWebViewerIsToldToThePage() throws Exception {
        TbsActivity web = launch(TbsActivity.class, webPage("上传照片", "page/activity/88.html"));
        pageCalls(web, "uploadImage", "{}");
        dialog().findViewById(R.id.upload_cancel).performClick();
        idle();
        assertEquals("javascript:uploadImageCancelCallback()", loadedUrl(web));
    }

    @Test
    public void aPageHandsPdfAndPhoneLinksToTheirApps() throws Exception {
        NewsWebViewActivity page = launch(NewsWebViewActivity.class, article("学车须知", false));
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, backend.url() + "files/handbook.pdf");
        assertEquals(backend.url() + "files/handbook.pdf", opens(page, WebViewUploadPdfActivity.class).getStringExtra("stepUrl"));
        client.shouldOverrideUrlLoading(web, "tel:4008001234");
        assertEquals("tel:4008001234", nextStarted(page).getDataString());
        client.shouldOverrideUrlLoading(web, backend.url() + "page/2.html");
        assertEquals(backend.url() + "page/2.html", shadowOf(web).getLastLoadedUrl());
        pageCalls(page, "exitUIWebView", "{}");
        assertTrue(page.isFinishing());
    }

    // ---- PDF viewer ----

    @Test
    public void contractPdfIsDownloadedAndShown() throws Exception {
        backend.reply("api/v2/Enrollment/Contract/List", "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":[{"
                + "\"trainPriceName\":\"C1手动挡普通班\",\"isPdfContract\":true,\"contractUrl\":[\"" + backend.url() + "files/contract.pdf\"]}]}}");
        login();
        MainActivity main = mine();
        main.findViewById(R.id.my_contract).performClick();
        Intent next = opens(main, WebViewUploadPdfActivity.class);
        assertEquals(backend.url() + "files/contract.pdf", next.getStringExtra("stepUrl"));
        WebViewUploadPdfActivity viewer = launch(WebViewUploadPdfActivity.class, next);
        assertTrue(idleUntil(() -> viewer.getFragmentManager().findFragmentById(R.id.content_frame_pdf) instanceof PdfFragment));
        assertEquals(View.GONE, viewer.findViewById(R.id.propress_page).getVisibility());
        assertTrue(shownText(viewer).contains("我的合同"));
        File pdf = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "contract.pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/files/contract.pdf")), Files.readAllBytes(pdf.toPath()));
        assertEquals(pdf.getPath(), viewer.getFragmentManager().findFragmentById(R.id.content_frame_pdf).getArguments().getString("filepath"));

        // a second look opens the kept copy without downloading it again
        WebViewUploadPdfActivity again = launch(WebViewUploadPdfActivity.class, next);
        idle();
        assertTrue(again.getFragmentManager().findFragmentById(R.id.content_frame_pdf) instanceof PdfFragment);
        assertEquals(1, backend.requests("files/contract.pdf").size());
    }

    // ---- function search ----

    @Test
    public void searchFindsFunctionsAndOpensThem() {
        SearchActivity search = launch(SearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search_et_keyword)).setText("考试");
        search.findViewById(R.id.search_btn_search).performClick();
        assertTrue(shows(search, "异地通考", "科目一考试流程与注意事项"));
        assertTrue(backend.requests("api/v2/Search/Search").get(0).body.contains("考试"));

        clickText(search.getWindow().getDecorView(), "异地通考");
        opens(search, RemoteExamActivity.class);

        clickText(search.findViewById(R.id.search_rv_post), "科目一考试流程与注意事项");
        Intent page = opens(search, TbsActivity.class);
        assertEquals(backend.url() + "page/post/501.html", page.getStringExtra("link_url"));
    }

    @Test
    public void searchedFunctionsShowAFailedOrEmptyReply() {
        login();
        backend.reply("api/v2/Search/Search", "{\"status\":0,\"message\":\"成功\",\"data\":{\"buttonNameList\":[\"拼团报名\",\"我的学车合同\"]}}");
        backend.reply("api/v1/Enrollment/EnrollmentOrders", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"登录已过期\"}");
        backend.reply("api/v2/Enrollment/Contract/List", "{\"status\":0,\"message\":\"成功\",\"friendlyMessage\":\"\"}");
        SearchActivity search = launch(SearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search_et_keyword)).setText("报名");
        search.findViewById(R.id.search_btn_search).performClick();
        assertTrue(shows(search, "拼团报名", "我的学车合同"));

        clickText(search.getWindow().getDecorView(), "拼团报名");
        assertTrue(idleUntil(() -> "登录已过期".equals(toast())));
        clickText(search.getWindow().getDecorView(), "我的学车合同");
        assertTrue(idleUntil(() -> "暂无学车合同！".equals(toast())));
    }

    // ---- refer a friend ----

    @Test
    public void referralShowsThePosterRulesAndTheRecordsWithTotals() {
        Recommend2Activity recommend = launch(Recommend2Activity.class, null);
        assertTrue(idleUntil(() -> backend.requests("api/v2/Reward/Recommendation/SharingInfo").size() == 1));
        shows(recommend);
        recommend.findViewById(R.id.recommend_btn_rule).performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("奖励在好友缴费后7个工作日内发放"));

        recommend.findViewById(R.id.recommend_btn_history).performClick();
        RecommendListActivity records = launch(RecommendListActivity.class, opens(recommend, RecommendListActivity.class));
        assertTrue(shows(records, "400.00", "138****5621"));
    }

    @Test
    public void theChosenDatesLimitBothTheTotalsAndTheRecords() {
        RecommendListActivity records = launch(RecommendListActivity.class, null);
        assertTrue(shows(records, "400.00"));
        records.findViewById(R.id.recommend_list_btn_search).performClick();
        Dialog search = dialog();
        // pick today as start and end in the date wheels
        search.findViewById(R.id.recommend_search_tv_start).performClick();
        clickText(dialog().getWindow().getDecorView(), "确定");
        search.findViewById(R.id.recommend_search_tv_end).performClick();
        clickText(dialog().getWindow().getDecorView(), "确定");
        search.findViewById(R.id.recommend_search_btn_ok).performClick();
        assertTrue(idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return backend.requests("api/v2/Reward/Recommendation/Sum").size() == 2
                    && backend.requests("api/v2/Reward/Recommendation/List").size() == 2;
        }));

        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String from = "greatThanOrEqualRewardAt=" + day.getTimeInMillis();
        day.add(Calendar.DATE, 1);
        String to = "lessThanRewardAt=" + day.getTimeInMillis();
        String sum = backend.requests("api/v2/Reward/Recommendation/Sum").get(1).query;
        String list = backend.requests("api/v2/Reward/Recommendation/List").get(1).query;
        assertTrue(sum, sum.contains(from) && sum.contains(to));
        assertTrue(list, list.contains(from) && list.contains(to));
    }

    // ---- share menus ----

    @Test
    public void homeShareToWeChatReportsTheMissingClient() {
        MainActivity main = home();
        main.findViewById(R.id.btn_share).performClick();
        assertTrue(idleUntil(() -> dialog() != null && dialog().findViewById(R.id.share_menu_ll_wechat_share) != null));
        assertTrue(backend.requests("api/v2/Post/GetByCategoryId").get(0).query.contains("categoryId=ShouYeFenXiang"));
        dialog().findViewById(R.id.share_menu_ll_wechat_share).performClick();
        assertTrue(idleUntil(() -> main.getString(R.string.wechat_client_unavailable).equals(toast())));
    }

    @Test
    public void articleShareMenuReachesQZoneAndWeibo() {
        NewsWebViewActivity page = launch(NewsWebViewActivity.class, article("学车须知", false));
        page.findViewById(R.id.share_tv).performClick();
        Dialog menu = dialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.share_menu_qzon).performClick();
        assertTrue(idleUntil(() -> page.getString(R.string.share_failed).equals(toast())));
        ShadowToast.reset();
        page.findViewById(R.id.share_tv).performClick();
        dialog().findViewById(R.id.share_menu_ll_sina_weibo_share).performClick();
        assertTrue(idleUntil(() -> page.getString(R.string.share_failed).equals(toast())));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            items.append(i == 0 ? "" : ",").append("{\"rewardId\":").append(9100 + i)
                    .append(",\"rewardAmount\":\"200.00\",\"linkUserPhoneNum\":\"138****56").append(10 + i).append("\"}");
        }
        backend.reply("api/v2/Reward/Recommendation/List", "{\"status\":0,\"message\":\"成功\",\"data\":{\"items\":[" + items + "]}}");
        RecommendListActivity records = launch(RecommendListActivity.class, null);
        androidx.recyclerview.widget.RecyclerView list = records.findViewById(R.id.recommend_list_rv_record);
        assertTrue(idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getAdapter().getItemCount() == 11;
        }));
        list.scrollToPosition(10);
        assertTrue(shows(records, "点击加载更多"));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        clickText(records.getWindow().getDecorView(), "点击加载更多");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        clickText(records.getWindow().getDecorView(), "点击加载更多");
        assertTrue(idleUntil(() -> backend.requests("api/v2/Reward/Recommendation/List").size() == 2));
        String query = backend.requests("api/v2/Reward/Recommendation/List").get(1).query;
        assertTrue(query, query.contains("page=2"));
    }
}
