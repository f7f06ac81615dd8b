package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.jarvanmo.exoplayerview.ui.ExoVideoView;
import com.zenvinia.ttxc.activity.HomePageForCarActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.PracticeSub1Activity;
import com.zenvinia.ttxc.activity.VideoDetailActivity;
import com.zenvinia.ttxc.activity.VideoHomePageActivity;
import com.zenvinia.ttxc.activity.VideoLiveActivity;
import com.zenvinia.ttxc.activity.VideoMyCollectionActivity;
import com.zenvinia.ttxc.activity.VideoMyLookHistoryActivity;
import com.zenvinia.ttxc.activity.VideoMyUpActivity;
import com.zenvinia.ttxc.activity.VideoUpActivity;
import com.zenvinia.ttxc.activity.VideoSearchListActivity;
import com.zenvinia.ttxc.activity.VideoReplayDetailActivity;
import com.zenvinia.ttxc.activity.ReviewDetailForVideoActivity;
import com.zenvinia.ttxc.activity.VideoPlayActivity;
import com.zenvinia.ttxc.activity.VideoSubjectActivity;
import com.zenvinia.ttxc.activity.VideoTeachingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import backend.BackendServer;
import backend.ChatServer;

/** H: video, on a phone of 360 x 800 dp (the video pages stack a player, its info and a list). */
@Config(qualifiers = "w360dp-h800dp")
public class VideoTest extends AppTestBase {

    /** F keeps the user across tests in one run: each test starts logged out. */
    @Before
    public void loggedOut() {
        F.logout();
    }

    private static ChatServer chat;

    /** The live chat server beside the backend; the start takes its address and rules from the device environment. */
    @Before
    public void startChat() throws Exception {
        if (chat == null) chat = ChatServer.start(0);
        chat.reset();
        F.address = chat.url();
        F.maxChatLength = 50;
        F.heartbeatInterval = 30;
        F.auditPrompt = "内容审核中";
    }

    /** Lets the replies still in flight arrive before the next test. */
    @After
    public void drain() {
        show();
    }

    /** Replies arrive, then the screen lays out again. */
    private static void show() {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The first shown view under root whose text is text. */
    private static View find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The views with this id that the user sees, in layout order (the rows of a list). */
    private static java.util.List<View> shownAll(View root, int id) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (!root.isShown()) return out;
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shownAll(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    private static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    /** The player's video reaches its start or its end (the VideoView stand-in of ExoPlayer reports them). */
    private static void playerStarts(Activity activity, int playerId) {
        VideoView player = ((ExoVideoView) activity.findViewById(playerId)).getPlayer();
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        show();
    }

    private static void playerEnds(Activity activity, int playerId) {
        VideoView player = ((ExoVideoView) activity.findViewById(playerId)).getPlayer();
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        show();
    }

    /** The intent as the next screen gets it: the system passes extras through a Parcel, so the screen gets copies. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The view with this id that the user sees. */
    private static View shown(Activity activity, int id) {
        java.util.List<View> all = shownAll(activity.getWindow().getDecorView(), id);
        return all.isEmpty() ? null : all.get(0);
    }

    /** 我的 > 我的爱车 > 视频 > the first video: its detail page. */
    private static VideoDetailActivity openCarVideoDetail() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        show();
        shown(main, R.id.my_car).performClick();
        HomePageForCarActivity car = launch(HomePageForCarActivity.class, nextStarted(main));
        car.findViewById(R.id.rb_videos).performClick();
        show();
        shown(car, R.id.layout_play_count).performClick();
        Intent next = nextStarted(car);
        assertEquals("v701", next.getStringExtra("vodVideoId"));
        VideoDetailActivity detail = launch(VideoDetailActivity.class, next);
        show();
        return detail;
    }

    /** Taps the row of a list or grid that holds this view, as the user taps the row. */
    private static void tapRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The phone's media store: a picked video's content Uri leads to its file and type. */
    public static class MediaStoreOnThePhone extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "mime_type"});
            cursor.addRow(new Object[]{path, "video/mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 3 s clip on the phone (its file, frames and length), picked from the gallery under this content Uri. */
    private static Uri clipInGallery() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        Files.copy(new File("stubs/backend/data/img/banner.png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        for (long us : new long[]{1, 0, 100_000}) ShadowMediaMetadataRetriever.addFrame(f.getPath(), us, frame);
        MediaStoreOnThePhone.path = f.getPath();
        Robolectric.setupContentProvider(MediaStoreOnThePhone.class, "media");
        return Uri.parse("content://media/external/video/media/42");
    }

    /** My uploads > 上传视频 > 本地视频 > the clip: the upload form. */
    private static VideoUpActivity pickClipToUpload(VideoMyUpActivity mine) throws Exception {
        Uri clip = clipInGallery();
        mine.findViewById(R.id.rl_up_video).performClick();
        click(mine, "本地视频");
        Intent pick = nextStarted(mine);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(clip));
        VideoUpActivity up = launch(VideoUpActivity.class, nextStarted(mine));
        show();
        return up;
    }

    /** The live class as VideoPlay opens it. */
    private static Intent liveClass() {
        return new Intent().putExtra("link_title", "科目一理论直播课").putExtra("link_url", backend.url() + "live/101.m3u8")
                .putExtra("content", "今晚讲解交通标志和标线").putExtra("articleId", 101).putExtra("praisedCountTxt", "12")
                .putExtra("shareTitle", "科目一理论直播课").putExtra("shareContent", "今晚讲解交通标志和标线")
                .putExtra("shareLink", backend.url() + "live/101").putExtra("shareCoverImg", backend.url() + "img/banner.png");
    }

    /** Runs the main looper until the chat server got a line starting with this command. */
    private static String chatGot(String command) {
        idleUntil(() -> chat.received().stream().anyMatch(l -> l.startsWith(command)));
        show();
        return chat.received().stream().filter(l -> l.startsWith(command)).findFirst().orElse(null);
    }

    /** The java.util.Timer threads still running: each ends only when its timer is cancelled. */
    private static java.util.Set<Thread> timerThreads() {
        java.util.Set<Thread> out = new java.util.HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) out.add(t);
        }
        return out;
    }

    /** The timer threads started since before, that still run a second after the screen let them go. */
    private static java.util.Set<Thread> timersLeftRunning(java.util.Set<Thread> before) throws InterruptedException {
        show();
        java.util.Set<Thread> left = timerThreads();
        left.removeAll(before);
        for (Thread t : left) t.join(1000);
        left.removeIf(t -> !t.isAlive());
        return left;
    }

    /** Writes text into the opened reply box and sends it. */
    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.reply_main_layout_et_input)).setText(text);
        activity.findViewById(R.id.reply_main_layout_btn_send).performClick();
        show();
    }

    /** VideoPlay > 科目一视频 (checked by the server) > the subject's lessons. */
    private static VideoSubjectActivity openSubject1() {
        VideoPlayActivity play = launch(VideoPlayActivity.class, null);
        show();
        play.findViewById(R.id.prepare_exam_ll_video_subject_1).performClick();
        show();
        assertEquals("subjectId=1", backend.requests("api/v1/VideoTeaching/Check").get(0).query);
        Intent next = nextStarted(play);
        assertEquals(1, next.getIntExtra("subject_id", 0));
        VideoSubjectActivity subject = launch(VideoSubjectActivity.class, next);
        show();
        return subject;
    }

    @Test
    public void subjectCourseTimedVideosRatingAndPractice() {
        login();
        VideoSubjectActivity subject = openSubject1();
        String shown = shownText(subject);
        assertTrue(shown, shown.contains("科目一计时视频教学") && shown.contains("开始学习") && shown.contains("第1课 道路交通信号"));

        subject.findViewById(R.id.video_subject_btn_begin).performClick();
        VideoTeachingActivity teaching = launch(VideoTeachingActivity.class, delivered(nextStarted(subject)));
        assertTrue(shownText(teaching).contains("认识交通信号灯、标志和标线。"));
        playerStarts(teaching, R.id.videoView);
        assertEquals("videoId=3011", backend.requests("api/v1/VideoTeaching/Stream/Start").get(0).query);
        // the timed session beats every 20 s while the video plays
        long deadline = System.nanoTime() + 25_000_000_000L;
        while (backend.requests("api/v1/VideoTeaching/Stream/HeartBeat").isEmpty() && System.nanoTime() < deadline) {
            idleUntil(() -> !backend.requests("api/v1/VideoTeaching/Stream/HeartBeat").isEmpty());
        }
        assertEquals("streamId=66001", backend.requests("api/v1/VideoTeaching/Stream/HeartBeat").get(0).query);

        playerEnds(teaching, R.id.videoView);
        assertEquals(1, backend.requests("api/v1/VideoTeaching/Stream/End").size());
        assertTrue(shownText(subject), shownText(subject).contains("您已经学到第1课 道路交通信号第2小节啦！"));
        playerStarts(teaching, R.id.videoView);
        assertEquals("videoId=3012", backend.requests("api/v1/VideoTeaching/Stream/Start").get(1).query);
        playerEnds(teaching, R.id.videoView);

        // rating the lesson's teaching
        teaching.findViewById(R.id.btn_evaluate).performClick();
        show();
        Intent rate = nextStarted(teaching);
        assertEquals(ReviewDetailForVideoActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("#科目一理论第1课 道路交通信号交通标志#", rate.getStringExtra("content"));
        ReviewDetailForVideoActivity review = launch(ReviewDetailForVideoActivity.class, rate);
        show();
        assertTrue(shownText(review).contains("姓名: 刘教练"));

        teaching.findViewById(R.id.video_teaching_btn_practice).performClick();
        Intent practice = nextStarted(teaching);
        assertEquals(PracticeSub1Activity.class.getName(), practice.getComponent().getClassName());
        PracticeSub1Activity quiz = launch(PracticeSub1Activity.class, practice);
        assertTrue(shownText(quiz).contains("红灯亮时，车辆应当怎样行驶？"));
    }

    @Test
    public void aLessonWaitsForThePreviousOne() {
        login();
        VideoSubjectActivity subject = openSubject1();
        java.util.List<View> lessons = shownAll(subject.getWindow().getDecorView(), R.id.item_lesson_video_container);
        assertEquals(2, lessons.size());
        lessons.get(1).performClick();
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("请先完成上一课程学习！"));
        assertEquals(null, nextStarted(subject));
    }

    @Test
    public void subject4IsTitledSubject4AndALessonWithoutVideosOpens() {
        login();
        // a practice-only first lesson
        backend.reply("api/v1/VideoTeaching/Subject/Get", "{\"status\":0,\"message\":\"成功\",\"data\":{\"subjectId\":4,\"isFinished\":false,\"finishedMsg\":\"\","
                + "\"lessons\":[{\"lessonId\":401,\"lessonName\":\"第1课 安全文明驾驶\",\"lessonDesc\":\"安全驾驶常识\",\"hasPractice\":true,"
                + "\"practice\":{\"questions\":[{\"question\":\"雾天行车应当开启什么灯？\",\"options\":[\"雾灯\",\"远光灯\"],\"answer\":[0]}]},\"videos\":[]}]}}");
        VideoSubjectActivity subject = launch(VideoSubjectActivity.class, new Intent().putExtra("subject_id", 4));
        show();
        String shown = shownText(subject);
        assertTrue(shown, shown.contains("科目四理论计时视频教学") && shown.contains("第1课 安全文明驾驶"));
        subject.findViewById(R.id.video_subject_btn_begin).performClick();
        VideoTeachingActivity teaching = launch(VideoTeachingActivity.class, delivered(nextStarted(subject)));
        assertTrue(shownText(teaching).contains("安全驾驶常识"));
        teaching.findViewById(R.id.btn_evaluate).performClick();
        show();
        assertEquals("#科目四理论第1课 安全文明驾驶#", nextStarted(teaching).getStringExtra("content"));
        teaching.findViewById(R.id.video_teaching_btn_practice).performClick();
        assertEquals(com.zenvinia.ttxc.activity.PracticeSub4Activity.class.getName(), nextStarted(teaching).getComponent().getClassName());
    }

    @Test
    public void aSubjectWithNoLessonsYetOpens() {
        login();
        backend.reply("api/v1/VideoTeaching/Subject/Get", "{\"status\":0,\"message\":\"成功\",\"data\":{\"subjectId\":4,\"isFinished\":false,\"finishedMsg\":\"\",\"lessons\":[]}}");
        VideoSubjectActivity subject = launch(VideoSubjectActivity.class, new Intent().putExtra("subject_id", 4));
        show();
        assertEquals(View.VISIBLE, subject.findViewById(R.id.video_subject_content).getVisibility());
    }

    @Test
    public void watchAVideoCommentReplyLikeFavouriteAndShare() {
        login();
        VideoDetailActivity detail = openCarVideoDetail();
        String shown = shownText(detail);
        assertTrue(shown, shown.contains("新车试驾：城市SUV油耗实测") && shown.contains("百公里八个油，挺省的") && shown.contains("王五：市区能到九个"));
        assertTrue(((VideoView) ((ViewGroup) detail.findViewById(R.id.videoView)).getChildAt(0)).isPlaying());

        detail.findViewById(R.id.layout_fount).performClick();
        send(detail, "很实用");
        assertTrue(backend.requests("api/v2/VodVideo/AddComment").get(0).body.contains("\"content\":\"很实用\""));
        assertEquals("评论成功", toast());

        shown(detail, R.id.item_topic_ll_reply).performClick();
        send(detail, "谢谢分享");
        String reply = backend.requests("api/v2/VodVideo/ReplyComment").get(0).body;
        assertTrue(reply, reply.contains("\"vodVideoCommentId\":5101") && reply.contains("谢谢分享"));

        detail.findViewById(R.id.image_praise).performClick();
        show();
        assertEquals("vodVideoId=v701", backend.requests("api/v2/VodVideo/Praise").get(0).query);
        assertEquals("89", ((TextView) detail.findViewById(R.id.tv_praise)).getText().toString());

        click(detail, "收藏");
        show();
        assertTrue(backend.requests("api/v2/VodVideo/AddToFavourite").get(0).body.contains("\"vodVideoId\":\"v701\""));
        assertEquals("收藏成功", toast());

        detail.findViewById(R.id.video_btn_share).performClick();
        dialog().findViewById(R.id.share_menu_ll_wechat_share).performClick();
        show();
        assertEquals(detail.getString(R.string.wechat_client_unavailable), toast());

        // a comment's own page with all its replies
        shown(detail, R.id.item_topic_tv_content).performClick();
        Intent next = nextStarted(detail);
        assertEquals(5101L, next.getLongExtra("videoComment_id", 0));
        VideoReplayDetailActivity replies = launch(VideoReplayDetailActivity.class, next);
        show();
        String all = shownText(replies);
        assertTrue(all, all.contains("百公里八个油，挺省的") && all.contains("市区能到九个"));
    }

    @Test
    public void aReplyToTheCommentAfterAReplyToAReplyGoesToTheComment() {
        login();
        VideoReplayDetailActivity replies = launch(VideoReplayDetailActivity.class,
                new Intent().putExtra("videoComment_id", 5101L).putExtra("vod_video_id", "v701"));
        show();
        shown(replies, R.id.item_topic_detail_reply_ll_reply).performClick();
        send(replies, "同问");
        replies.findViewById(R.id.topic_detail_btn_reply).performClick();
        send(replies, "谢谢分享");
        java.util.List<BackendServer.Request> sent = backend.requests("api/v2/VodVideo/ReplyComment");
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"vodVideoCommentReplyId\":6101"));
        assertTrue(sent.get(1).body, sent.get(1).body.contains("\"vodVideoCommentReplyId\":0"));
    }

    @Test
    public void replyingToACommentNeedsLogin() {
        VideoDetailActivity detail = launch(VideoDetailActivity.class, new Intent().putExtra("vodVideoId", "v701"));
        show();
        shown(detail, R.id.item_topic_ll_reply).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        assertTrue(!detail.findViewById(R.id.reply_container).isShown());
    }

    @Test
    public void sharingToTheCommunityWithNoClubDoesNotCrash() {
        login();
        VideoDetailActivity detail = launch(VideoDetailActivity.class, new Intent().putExtra("vodVideoId", "v701"));
        show();
        backend.reply("api/v2/sns/GetInitData", "{\"status\":0,\"message\":\"成功\",\"data\":{\"clubOptions\":[]}}");
        detail.findViewById(R.id.video_btn_share).performClick();
        dialog().findViewById(R.id.share_menu_refresh).performClick();
        show();
        assertEquals("暂无可分享的社区", toast());
        assertEquals(null, nextStarted(detail));
    }

    @Test
    public void videoHomeCategoriesAndSearch() {
        VideoHomePageActivity home = launch(VideoHomePageActivity.class, null);
        show();
        String shown = shownText(home);
        assertTrue(shown, shown.contains("学车技巧") && shown.contains("新车评测") && shown.contains("科目二倒车入库要点"));
        assertTrue(backend.requests("api/v2/VodVideo/ListByCategoryId").stream().anyMatch(r -> r.query.contains("categoryId=11")));

        // the category picker moves to another category
        home.findViewById(R.id.bt_drop_up).performClick();
        find(home.findViewById(R.id.flow_radiogroup), "养车知识").performClick();
        show();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(backend.requests("api/v2/VodVideo/ListByCategoryId").stream().anyMatch(r -> r.query.contains("categoryId=13")));

        tapRow(shown(home, R.id.item_video_category_tv_title));
        assertEquals(VideoDetailActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        home.findViewById(R.id.bt_search).performClick();
        VideoSearchListActivity search = launch(VideoSearchListActivity.class, nextStarted(home));
        show();
        ((EditText) search.findViewById(R.id.club_search_et_input)).setText("倒车");
        show();
        java.util.List<BackendServer.Request> searches = backend.requests("api/v2/VodVideo/Search");
        assertTrue(searches.get(searches.size() - 1).body.contains("\"searchKey\":\"倒车\""));
        assertTrue(shownText(search).contains("科目二倒车入库要点"));
        tapRow(shown(search, R.id.item_video_search_tv_title));
        assertEquals("v801", nextStarted(search).getStringExtra("vodVideoId"));
    }

    @Test
    public void videoHomeShowsTheSlides() {
        VideoHomePageActivity home = launch(VideoHomePageActivity.class, null);
        show();
        assertTrue(shownText(home.findViewById(R.id.video_home_view_flow)).contains("新车试驾：城市SUV油耗实测"));
    }

    @Test
    public void aFullPageOfSearchResultsLoadsTheNextPage() {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            items.append(i == 0 ? "" : ",").append("{\"vodVideoId\":\"v9").append(i).append("\",\"title\":\"倒车入库第").append(i + 1).append("讲\"}");
        }
        backend.reply("api/v2/VodVideo/Search", "{\"status\":0,\"message\":\"成功\",\"data\":{\"takenId\":\"s-10\",\"items\":[" + items + "]}}");
        VideoSearchListActivity search = launch(VideoSearchListActivity.class, null);
        show();
        ((EditText) search.findViewById(R.id.club_search_et_input)).setText("倒车");
        show();
        // the user scrolls to the list's end and taps "查看更多"
        android.widget.ListView list = search.findViewById(R.id.video_list);
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight());
        show();
        click(search, "查看更多");
        show();
        java.util.List<BackendServer.Request> searches = backend.requests("api/v2/VodVideo/Search");
        String next = searches.get(searches.size() - 1).body;
        assertTrue(next, next.contains("\"takenId\":\"s-10\"") && next.contains("\"searchKey\":\"倒车\""));
        assertEquals(20, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aSearchTypedOnBeforeTheLastOneAnsweredShowsOnlyTheNewTermsResults() throws Exception {
        String path = "api/v2/VodVideo/Search";
        VideoSearchListActivity search = launch(VideoSearchListActivity.class, null);
        show();
        int before = backend.requests(path).size();
        EditText input = search.findViewById(R.id.club_search_et_input);
        input.setText("倒车");
        // the server answers "倒车" with a video, and the user types on before that reply is shown
        while (backend.requests(path).size() == before) Thread.sleep(10);
        Thread.sleep(300);
        backend.reply(path, "{\"status\":0,\"message\":\"成功\",\"data\":{\"takenId\":\"\",\"items\":[]}}");
        input.setText("倒车x");
        show();
        android.widget.ListView list = search.findViewById(R.id.video_list);
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(search.findViewById(R.id.layout_no_data).isShown());
    }

    @Test
    public void uploadMyVideoThenDeleteItFromMyUploads() throws Exception {
        login();
        // the start takes the upload limits from the device environment
        F.maxUploadSize = 52428800;
        F.maxUploadDuration = 60;
        VideoMyUpActivity mine = launch(VideoMyUpActivity.class, null);
        show();
        assertTrue(shownText(mine).contains("我的倒车入库练习"));

        VideoUpActivity up = pickClipToUpload(mine);
        assertTrue(idleUntil(() -> backend.requests("openapi/file/upload").size() == 1));
        up.findViewById(R.id.layout_select_video_category).performClick();
        up.findViewById(R.id.video_type_picker_btn_ok).performClick();
        ((EditText) up.findViewById(R.id.video_up_title)).setText("侧方停车一次过");
        ((EditText) up.findViewById(R.id.video_et_content)).setText("记录我的侧方停车练习");
        up.findViewById(R.id.video_btn_up).performClick();
        assertTrue(idleUntil(() -> !backend.requests("api/v2/VodVideo/Add").isEmpty()));
        show();
        String body = backend.requests("api/v2/VodVideo/Add").get(0).body;
        assertTrue(body, body.contains("\"objectKey\":\"vod-7001\"") && body.contains("\"categoryId\":\"11\"")
                && body.contains("侧方停车一次过") && body.contains("记录我的侧方停车练习"));
        assertTrue(shownText(dialog().getWindow().getDecorView()).contains("视频需要通过审核后才能正常显示！"));

        mine.findViewById(R.id.tv_edit).performClick();
        show();
        tapRow(shown(mine, R.id.title));
        show();
        mine.findViewById(R.id.del).performClick();
        find(dialog().getWindow().getDecorView(), "确认").performClick();
        show();
        assertTrue(backend.requests("api/v2/VodVideo/Remove").get(0).body.contains("[\"v901\"]"));
        assertTrue(!shownText(mine).contains("我的倒车入库练习"));
    }

    @Test
    public void uploadChecksTheDescriptionAndTheLimits() throws Exception {
        login();
        F.maxUploadSize = 52428800;
        F.maxUploadDuration = 60;
        VideoMyUpActivity mine = launch(VideoMyUpActivity.class, null);
        show();
        VideoUpActivity up = pickClipToUpload(mine);
        up.findViewById(R.id.layout_select_video_category).performClick();
        up.findViewById(R.id.video_type_picker_btn_ok).performClick();
        ((EditText) up.findViewById(R.id.video_up_title)).setText("侧方停车");
        ((EditText) up.findViewById(R.id.video_et_content)).setText("练习");
        up.findViewById(R.id.video_btn_up).performClick();
        assertEquals("视频描述最少输入5个字", toast());

        // a clip under the time limit but over the size limit is refused too
        F.maxUploadSize = 10;
        up = pickClipToUpload(mine);
        up.findViewById(R.id.layout_select_video_category).performClick();
        up.findViewById(R.id.video_type_picker_btn_ok).performClick();
        ((EditText) up.findViewById(R.id.video_up_title)).setText("侧方停车");
        ((EditText) up.findViewById(R.id.video_et_content)).setText("记录我的侧方停车练习");
        up.findViewById(R.id.video_btn_up).performClick();
        assertEquals("您选择的视频太大或者时间太长", toast());
        settle();
        assertTrue(backend.requests("api/v2/VodVideo/Add").isEmpty());
    }

    @Test
    public void myFavouritesAndHistoryDeleteTheirVideos() {
        login();
        VideoMyCollectionActivity favourites = launch(VideoMyCollectionActivity.class, null);
        show();
        assertTrue(shownText(favourites).contains("新车试驾：城市SUV油耗实测"));
        favourites.findViewById(R.id.tv_edit).performClick();
        favourites.findViewById(R.id.tv_all_check).performClick();
        favourites.findViewById(R.id.del).performClick();
        find(dialog().getWindow().getDecorView(), "确认").performClick();
        show();
        assertTrue(backend.requests("api/v2/VodVideo/RemoveFavourite").get(0).body.contains("[\"v701\"]"));

        VideoMyLookHistoryActivity history = launch(VideoMyLookHistoryActivity.class, null);
        show();
        assertTrue(shownText(history).contains("科目二倒车入库要点"));
        history.findViewById(R.id.tv_edit).performClick();
        history.findViewById(R.id.tv_all_check).performClick();
        history.findViewById(R.id.del).performClick();
        find(dialog().getWindow().getDecorView(), "确认").performClick();
        show();
        assertTrue(backend.requests("api/v2/VodVideo/RemoveWatch").get(0).body.contains("[\"v801\"]"));
    }

    @Test
    public void tappingTheSelectAllBoxSelectsEveryFavourite() {
        login();
        VideoMyCollectionActivity favourites = launch(VideoMyCollectionActivity.class, null);
        show();
        favourites.findViewById(R.id.tv_edit).performClick();
        favourites.findViewById(R.id.checkBox_all).performClick();
        assertEquals("1", ((TextView) favourites.findViewById(R.id.tv_count_sel)).getText().toString());
    }

    @Test
    public void liveClassStreamChatLikesAndShare() {
        login();
        ActivityController<VideoLiveActivity> controller = Robolectric.buildActivity(VideoLiveActivity.class, liveClass()).setup();
        VideoLiveActivity live = controller.get();
        show();
        assertTrue(((VideoView) ((ViewGroup) live.findViewById(R.id.videoView)).getChildAt(0)).isPlaying());
        assertTrue(shownText(live).contains("老师讲得很清楚"));
        assertTrue(chatGot("Auth ").contains("\"AuthToken\":\"token-13800138000\""));
        assertTrue(chatGot("Heartbeat ") != null);
        assertTrue(idleUntil(() -> "1".contentEquals(((TextView) live.findViewById(R.id.tv_look_count_full)).getText())));

        ((EditText) live.findViewById(R.id.edit_message_live)).setText("老师好，请问标线怎么记？");
        live.findViewById(R.id.btn_send).performClick();
        assertTrue(chatGot("Send ").contains("\"sender\":\"张三\""));
        assertTrue(idleUntil(() -> shownText(live).contains("老师好，请问标线怎么记？")));
        assertEquals("内容审核中", toast());

        live.findViewById(R.id.like_full).performClick();
        assertTrue(chatGot("Praise ").contains("\"liveVideoId\":101"));
        assertTrue(idleUntil(() -> "1".contentEquals(((TextView) live.findViewById(R.id.tv_like_count_full)).getText())));

        click(live, "分享");
        dialog().findViewById(R.id.share_menu_ll_wechat_share).performClick();
        show();
        assertEquals(live.getString(R.string.wechat_client_unavailable), toast());
        controller.pause().stop().destroy();
    }

    @Test
    public void liveChatChecksLengthAndLogin() {
        ActivityController<VideoLiveActivity> controller = Robolectric.buildActivity(VideoLiveActivity.class, liveClass()).setup();
        VideoLiveActivity live = controller.get();
        show();
        ((EditText) live.findViewById(R.id.edit_message_live)).setText("老师好");
        live.findViewById(R.id.btn_send).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(live).getComponent().getClassName());
        controller.pause().stop().destroy();

        login();
        controller = Robolectric.buildActivity(VideoLiveActivity.class, liveClass()).setup();
        VideoLiveActivity again = controller.get();
        show();
        chatGot("Auth ");
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 51; i++) longText.append('好');
        ((EditText) again.findViewById(R.id.edit_message_live)).setText(longText);
        again.findViewById(R.id.btn_send).performClick();
        assertEquals("输入文字过长", toast());
        settle();
        assertTrue(chat.received().stream().noneMatch(l -> l.startsWith("Send ")));
        controller.pause().stop().destroy();
    }

    @Test
    public void liveRefreshReloadsTheStream() {
        ActivityController<VideoLiveActivity> controller = Robolectric.buildActivity(VideoLiveActivity.class, liveClass()).setup();
        VideoLiveActivity live = controller.get();
        show();
        VideoView player = (VideoView) ((ViewGroup) live.findViewById(R.id.videoView)).getChildAt(0);
        player.pause();
        live.findViewById(R.id.refresh_full).performClick();
        assertTrue(player.isPlaying());
        assertEquals(null, nextStarted(live));
        controller.pause().stop().destroy();
    }

    @Test
    public void aLiveClassWithNoCommentsYetJoinsTheChatAndKeepsRunning() throws Exception {
        backend.reply("api/v2/LiveVideo/Comments", "{\"status\":0,\"message\":\"成功\",\"friendlyMessage\":\"\",\"data\":{\"takenId\":\"\",\"items\":[]}}");
        ActivityController<VideoLiveActivity> controller = Robolectric.buildActivity(VideoLiveActivity.class, liveClass()).setup();
        VideoLiveActivity live = controller.get();
        show();
        assertNotNull(chatGot("Auth "));
        // the chat timer's first turn, 3 s after the comments came
        Thread.sleep(3500);
        show();
        assertTrue(((VideoView) ((ViewGroup) live.findViewById(R.id.videoView)).getChildAt(0)).isPlaying());
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingTheLiveClassStopsItsChatTimer() throws Exception {
        java.util.Set<Thread> before = timerThreads();
        ActivityController<VideoLiveActivity> controller = Robolectric.buildActivity(VideoLiveActivity.class, liveClass()).setup();
        VideoLiveActivity live = controller.get();
        show();
        assertTrue(shownText(live).contains("老师讲得很清楚"));
        assertNotNull(chatGot("Heartbeat "));
        controller.pause().stop().destroy();
        assertEquals(0, timersLeftRunning(before).size());
    }

    @Test
    public void leavingALiveClassWhoseChatReconnectedStopsEveryHeartbeat() throws Exception {
        java.util.Set<Thread> before = timerThreads();
        ActivityController<VideoLiveActivity> controller = Robolectric.buildActivity(VideoLiveActivity.class, liveClass()).setup();
        VideoLiveActivity live = controller.get();
        show();
        assertNotNull(chatGot("Heartbeat "));
        // the chat connection drops; the screen connects again and the server answers its Auth again
        java.lang.reflect.Field client = VideoLiveActivity.class.getDeclaredField("client");
        client.setAccessible(true);
        java.lang.reflect.Field socket = client.getType().getDeclaredField("webSocket");
        socket.setAccessible(true);
        ((okhttp3.WebSocket) socket.get(client.get(live))).cancel();
        assertTrue(idleUntil(() -> chat.received().stream().filter(l -> l.startsWith("Heartbeat ")).count() == 2));
        controller.pause().stop().destroy();
        assertEquals(0, timersLeftRunning(before).size());
    }

    @Test
    public void aSubjectWithEveryLessonLearnedButNotFinishedOpens() {
        login();
        backend.reply("api/v1/VideoTeaching/Subject/Get", "{\"status\":0,\"message\":\"成功\",\"data\":{\"subjectId\":4,\"isFinished\":false,\"finishedMsg\":\"\","
                + "\"lessons\":[{\"lessonId\":401,\"lessonName\":\"第1课 安全文明驾驶\",\"isLearned\":true,\"hasPractice\":true,"
                + "\"videos\":[{\"videoId\":4011,\"lessonId\":401,\"videoName\":\"文明驾驶\",\"isWatched\":true}]}]}}");
        VideoSubjectActivity subject = launch(VideoSubjectActivity.class, new Intent().putExtra("subject_id", 4));
        show();
        assertTrue(shownText(subject).contains("第1课 安全文明驾驶"));
        subject.findViewById(R.id.video_subject_btn_continue).performClick();
        assertEquals(null, nextStarted(subject));
    }
}
