package com.zenvinia.ttxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvinia.ttxc.activity.ClubTopicsActivity;
import com.zenvinia.ttxc.activity.HomePageForCarActivity;
import com.zenvinia.ttxc.activity.ChatActivity;
import com.zenvinia.ttxc.activity.ClubActivity;
import com.zenvinia.ttxc.activity.FriendSearchActivity;
import com.zenvinia.ttxc.activity.LoginActivity;
import com.zenvinia.ttxc.activity.MyFriendsActivity;
import com.zenvinia.ttxc.activity.MyZoneActivity;
import com.zenvinia.ttxc.activity.NewFriendsActivity;
import com.zenvinia.ttxc.activity.OthersZoneActivity;
import com.zenvinia.ttxc.activity.ZoneActivity;
import com.zenvinia.ttxc.activity.ZoneClubsActivity;
import com.zenvinia.ttxc.activity.ZoneProfileActivity;
import com.zenvinia.ttxc.activity.ZoneTopicsActivity;
import com.zenvinia.ttxc.activity.MainActivity;
import com.zenvinia.ttxc.activity.PhotoSelectNewActivity;
import com.zenvinia.ttxc.mayactivity.CommunityActivity;
import com.zenvinia.ttxc.activity.PublishTopicActivity;
import com.zenvinia.ttxc.activity.PublishTopicVideoActivity;
import com.zenvinia.ttxc.activity.PublishVideoShareActivity;
import com.zenvinia.ttxc.activity.VideoImageCoverActivity;
import com.zenvinia.ttxc.activity.TopicDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;

/** G: community and social. */
public class CommunityTest extends AppTestBase {

    /** F keeps the user across tests in one run: each test starts logged out. */
    @Before
    public void loggedOut() {
        F.logout();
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

    /** The first shown view under root whose text is text (an action-sheet row, a button). */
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

    /** The view with this id that the user sees (tabs may hold the same layout twice). */
    private static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View root, int id) {
        if (!root.isShown()) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Scrolls a list to its end, as the user does to read the replies under a long header. */
    private static void scrollDown(Activity activity, int listId) {
        android.widget.ListView list = activity.findViewById(listId);
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        show();
    }

    private static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    /** 即时评测 > 科目一 > more topics. */
    private static ClubTopicsActivity openClubTopics() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_dating_car).performClick();
        settle();
        main.findViewById(R.id.prepare_exam_1_btn_topic_more).performClick();
        ClubTopicsActivity club = launch(ClubTopicsActivity.class, nextStarted(main));
        show();
        return club;
    }

    /** 即时评测 > 科目一 > the first topic card (the community shows a day after the first start). */
    private static TopicDetailActivity openTopicDetail() {
        F.putLong("community_first_entry_time", System.currentTimeMillis() - 2 * 86400000L);
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_dating_car).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        show();
        shown(main, R.id.item_topic_ll_content).performClick();
        Intent next = nextStarted(main);
        assertEquals(501L, next.getLongExtra("topic_id", 0));
        TopicDetailActivity detail = launch(TopicDetailActivity.class, next);
        show();
        return detail;
    }

    /** A file the camera or the gallery hands over (a picture from the backend stand-in's data). */
    private static File deviceFile(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.copy(new File("stubs/backend/data/img/banner.png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /** ClubTopics > "+" > the action-sheet row: the publisher for club 4. */
    private static Intent openPublisher(String row) {
        ClubTopicsActivity club = openClubTopics();
        club.findViewById(R.id.club_topics_rl_add_topic).performClick();
        click(club, row);
        return nextStarted(club);
    }

    /** 我的 > 我的爱车 > 视频: the car videos. */
    static HomePageForCarActivity openCarVideos() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        show();
        shown(main, R.id.my_car).performClick();
        HomePageForCarActivity car = launch(HomePageForCarActivity.class, nextStarted(main));
        car.findViewById(R.id.rb_videos).performClick();
        show();
        return car;
    }

    /** The text of the latest toast, also when it is the app's own styled toast (a view). */
    private static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() != null ? shownText(t.getView()).replaceAll(" \\|$", "") : toast();
    }

    /** 我的: the tab with the 尚社区 item. */
    private static MainActivity openMine() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.main_tab_treasure_box).performClick();
        show();
        return main;
    }

    /** The emoji of the first cell of the reply box's emoji panel. */
    private static void pickFirstEmoji(Activity activity) {
        ViewGroup pager = activity.findViewById(R.id.emoji_viewpager);
        GridView page = (GridView) pager.getChildAt(0);
        page.performItemClick(null, 0, 0);
    }

    @Test
    public void clubTopicsJoinVoteReplyWithEmojiAndPublish() {
        login();
        ClubTopicsActivity club = openClubTopics();
        assertTrue(shownText(club).contains("科目一考了98分，分享一下刷题心得"));
        assertEquals("snsClubId=4", backend.requests("api/v2/sns/GetClub").get(0).query);

        club.findViewById(R.id.club_topics_btn_join).performClick();
        show();
        assertEquals("snsClubId=4", backend.requests("api/v2/sns/JoinClub").get(0).query);
        assertEquals("取消关注", ((TextView) club.findViewById(R.id.club_topics_btn_join)).getText().toString());

        club.findViewById(R.id.item_topic_ll_support).performClick();
        show();
        assertTrue(backend.requests("api/v2/sns/VoteTopic").get(0).body.contains("\"snsTopicId\":501"));
        assertEquals("6", ((TextView) club.findViewById(R.id.item_topic_tv_praise_count)).getText().toString());

        club.findViewById(R.id.item_topic_ll_reply).performClick();
        show();
        assertTrue(club.findViewById(R.id.reply_container).isShown());
        EditText input = club.findViewById(R.id.reply_main_layout_et_input);
        input.setText("加油");
        pickFirstEmoji(club);
        club.findViewById(R.id.reply_main_layout_btn_send).performClick();
        show();
        assertTrue(backend.requests("api/v2/sns/Reply").get(0).body.contains("\"content\":\"加油[微笑]\""));
        assertEquals("回复成功", toast());
        assertTrue(shownText(club).contains("张三：加油，一定能过！"));

        club.findViewById(R.id.club_topics_rl_add_topic).performClick();
        click(club, "发布图片/文字");
        Intent next = nextStarted(club);
        assertEquals(PublishTopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4L, next.getLongExtra("club_id", 0));
    }

    @Test
    public void replyWithMoreThanEightEmojiIsRefused() {
        login();
        ClubTopicsActivity club = openClubTopics();
        club.findViewById(R.id.item_topic_ll_reply).performClick();
        ((EditText) club.findViewById(R.id.reply_main_layout_et_input)).setText("[微笑][微笑][微笑][微笑][微笑][微笑][微笑][微笑][微笑]");
        club.findViewById(R.id.reply_main_layout_btn_send).performClick();
        assertEquals("表情最多不能超过8个", toast());
        ((EditText) club.findViewById(R.id.reply_main_layout_et_input)).setText("");
        club.findViewById(R.id.reply_main_layout_btn_send).performClick();
        assertEquals("请输入回复内容", toast());
        settle();
        assertTrue(backend.requests("api/v2/sns/Reply").isEmpty());
    }

    @Test
    public void joiningAClubNeedsLogin() {
        ClubTopicsActivity club = openClubTopics();
        club.findViewById(R.id.club_topics_btn_join).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(club).getComponent().getClassName());
        settle();
        assertTrue(backend.requests("api/v2/sns/JoinClub").isEmpty());
    }

    @Test
    public void topicDetailRepliesLikeDeleteOwnReplyAndShare() {
        login();
        TopicDetailActivity detail = openTopicDetail();
        assertTrue(shownText(detail).contains("科目一考了98分"));
        scrollDown(detail, R.id.topic_detail_reply_listview);
        assertTrue(shownText(detail), shownText(detail).contains("王五：恭喜恭喜！"));

        detail.findViewById(R.id.topic_detail_ll_praise).performClick();
        show();
        assertTrue(backend.requests("api/v2/sns/VoteTopic").get(0).body.contains("\"isSupport\":true"));
        assertEquals("6", ((TextView) detail.findViewById(R.id.topic_detail_tv_support_count)).getText().toString());

        detail.findViewById(R.id.topic_detail_btn_reply).performClick();
        ((EditText) detail.findViewById(R.id.reply_main_layout_et_input)).setText("加油");
        detail.findViewById(R.id.reply_main_layout_btn_send).performClick();
        show();
        assertTrue(backend.requests("api/v2/sns/Reply").get(0).body.contains("\"snsTopicId\":501"));
        scrollDown(detail, R.id.topic_detail_reply_listview);
        assertTrue(shownText(detail).contains("张三：加油，一定能过！"));

        // my own reply (the only one I may remove) is the third now
        click(detail, "删除");
        click(detail, "删除该回复");
        show();
        assertEquals("snsReplyId=901", backend.requests("api/v2/sns/RemoveReply").get(0).query);
        assertEquals("删除成功", toast());
        assertTrue(!shownText(detail).contains("加油，一定能过！"));

        // sharing reaches the share SDK stand-in, which has no WeChat client
        detail.findViewById(R.id.topic_detail_btn_right_menu).performClick();
        dialog().findViewById(R.id.share_menu_ll_wechat_share).performClick();
        show();
        assertEquals(detail.getString(R.string.wechat_client_unavailable), toast());
    }

    @Test
    public void publishTopicWithTextAndAPhoto() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishTopicActivity publish = launch(PublishTopicActivity.class, openPublisher("发布图片/文字"));
        assertTrue(shownText(publish).contains("科一社区"));
        ((EditText) publish.findViewById(R.id.publish_topic_et_input)).setText("今天科目一模拟考了95分");
        publish.findViewById(R.id.publish_topic_btn_select_photo).performClick();
        click(publish, "从手机选择");
        Intent pick = nextStarted(publish);
        assertEquals(PhotoSelectNewActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(deviceFile("exam.png").getPath());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("code", 100).putStringArrayListExtra("path", paths));

        publish.findViewById(R.id.publish_topic_btn_publish).performClick();
        idleUntil(() -> !backend.requests("api/v2/sns/AddTopic").isEmpty());
        show();
        assertEquals(1, backend.requests("api/v2/File/Upload").size());
        String body = backend.requests("api/v2/sns/AddTopic").get(0).body;
        assertTrue(body, body.contains("\"snsClubId\":4") && body.contains("今天科目一模拟考了95分") && body.contains("\"fileUploadIds\":[\"f-3201\"]"));
        assertEquals("发布成功", toast());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void aLocationHiddenOnceStaysHiddenOnTheNextTopic() {
        login();
        PublishTopicActivity publish = launch(PublishTopicActivity.class, openPublisher("发布图片/文字"));
        ((android.widget.CheckBox) publish.findViewById(R.id.publish_topic_cb_show_location)).setChecked(false);
        ((EditText) publish.findViewById(R.id.publish_topic_et_input)).setText("今天练了倒车入库");
        publish.findViewById(R.id.publish_topic_btn_publish).performClick();
        idleUntil(() -> backend.requests("api/v2/sns/AddTopic").size() == 1);
        // the next topic opens with the box as left, and the user publishes from where the phone is
        PublishTopicActivity next = launch(PublishTopicActivity.class, openPublisher("发布图片/文字"));
        ((EditText) next.findViewById(R.id.publish_topic_et_input)).setText("明天练侧方停车");
        F.location = "沈阳市和平区南京北街";
        next.findViewById(R.id.publish_topic_btn_publish).performClick();
        idleUntil(() -> backend.requests("api/v2/sns/AddTopic").size() == 2);
        F.location = "";
        String body = backend.requests("api/v2/sns/AddTopic").get(1).body;
        assertTrue(body, body.contains("明天练侧方停车") && !body.contains("南京北街"));
    }

    @Test
    public void publishingNothingIsRefused() {
        login();
        PublishTopicActivity publish = launch(PublishTopicActivity.class, openPublisher("发布图片/文字"));
        publish.findViewById(R.id.publish_topic_btn_publish).performClick();
        assertEquals("亲，说点什么吧~", toast());
        settle();
        assertTrue(backend.requests("api/v2/sns/AddTopic").isEmpty());
    }

    @Test
    public void publishVideoTopicRecordCoverUploadAndPost() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the start takes the upload limits from the device environment
        F.maxUploadSize = 52428800;
        F.maxUploadDuration = 60;
        // the recorder's output: a 3 s clip with its frames
        String clip = deviceFile("clip.mp4").getPath();
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        for (long us : new long[]{1, 0, 100_000, 200_000}) ShadowMediaMetadataRetriever.addFrame(clip, us, frame);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 90000, 90000);

        PublishTopicVideoActivity publish = launch(PublishTopicVideoActivity.class, openPublisher("发布视频"));
        ((EditText) publish.findViewById(R.id.publish_topic_et_input)).setText("倒车入库一把进");
        publish.findViewById(R.id.publish_topic_btn_select_video).performClick();
        click(publish, "拍摄");
        Intent record = nextStarted(publish);
        shadowOf(publish).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("video_uri", clip));
        assertTrue(idleUntil(() -> backend.requests("openapi/file/upload").size() == 1));
        assertTrue(publish.findViewById(R.id.layout_video).isShown());

        // a cover from the extracted frames
        publish.findViewById(R.id.iv_btn_video_up).performClick();
        Intent coverIntent = nextStarted(publish);
        VideoImageCoverActivity cover = launch(VideoImageCoverActivity.class, coverIntent);
        androidx.recyclerview.widget.RecyclerView frames = cover.findViewById(R.id.id_rv);
        assertTrue(idleUntil(() -> frames.getAdapter().getItemCount() > 0));
        show();
        frames.getChildAt(0).performClick();
        cover.findViewById(R.id.tv_commit).performClick();
        shadowOf(publish).receiveResult(coverIntent, Activity.RESULT_OK, new Intent());
        assertTrue(idleUntil(() -> backend.requests("openapi/file/upload").size() == 2));

        publish.findViewById(R.id.publish_topic_btn_publish).performClick();
        publish.findViewById(R.id.publish_topic_btn_publish).performClick();
        assertEquals("请不要重复点击", toast());
        idleUntil(() -> !backend.requests("api/v2/sns/AddTopic").isEmpty());
        show();
        assertEquals(1, backend.requests("api/v2/sns/AddTopic").size());
        String body = backend.requests("api/v2/sns/AddTopic").get(0).body;
        assertTrue(body, body.contains("\"videoObjectKey\":\"vod-7001\"") && body.contains("\"videoThumailObjectKey\":\"vod-7001\"") && body.contains("倒车入库一把进"));
        assertEquals("发布成功", toast());
        assertTrue(publish.isFinishing());
    }

    @Test
    public void shareACarVideoToTheCommunity() {
        login();
        HomePageForCarActivity car = openCarVideos();
        assertTrue(shownText(car).contains("车市小李"));
        shown(car, R.id.layout_share).performClick();
        dialog().findViewById(R.id.share_menu_refresh).performClick();
        show();
        Intent next = nextStarted(car);
        assertEquals(PublishVideoShareActivity.class.getName(), next.getComponent().getClassName());
        PublishVideoShareActivity share = launch(PublishVideoShareActivity.class, next);
        show();
        assertEquals("分享视频#城市SUV油耗实测#一箱油能跑多远", ((EditText) share.findViewById(R.id.publish_topic_et_input)).getText().toString());
        share.findViewById(R.id.publish_topic_btn_select_club).performClick();
        share.findViewById(R.id.club_picker_btn_ok).performClick();
        share.findViewById(R.id.publish_topic_btn_publish).performClick();
        show();
        String body = backend.requests("api/v2/VodVideo/ShareToSNS").get(0).body;
        assertTrue(body, body.contains("\"vodVideoId\":\"v701\"") && body.contains("\"snsClubId\":4"));
        assertEquals("分享成功", toast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void aVideoSharedWithAPhotoUploadsAndSendsIt() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PublishVideoShareActivity share = launch(PublishVideoShareActivity.class, new Intent().putExtra("title", "城市SUV油耗实测")
                .putExtra("content", "一箱油能跑多远").putExtra("vodVideoId", "v701"));
        show();
        share.findViewById(R.id.publish_topic_btn_select_photo).performClick();
        click(share, "从手机选择");
        ArrayList<String> paths = new ArrayList<>();
        paths.add(deviceFile("car.png").getPath());
        shadowOf(share).receiveResult(nextStarted(share), Activity.RESULT_OK, new Intent().putExtra("code", 100).putStringArrayListExtra("path", paths));

        share.findViewById(R.id.publish_topic_btn_publish).performClick();
        idleUntil(() -> !backend.requests("api/v2/VodVideo/ShareToSNS").isEmpty());
        show();
        assertEquals(1, backend.requests("api/v2/File/Upload").size());
        String body = backend.requests("api/v2/VodVideo/ShareToSNS").get(0).body;
        assertTrue(body, body.contains("\"vodVideoId\":\"v701\"") && body.contains("\"fileUploadIds\":[\"f-3201\"]"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void anotherUsersZoneClubsTopicsProfileAndAddFriend() {
        login();
        TopicDetailActivity detail = openTopicDetail();
        detail.findViewById(R.id.topic_detail_ll_avatar_container).performClick();
        Intent next = nextStarted(detail);
        assertEquals(2002L, next.getLongExtra("user_id", 0));
        OthersZoneActivity zone = launch(OthersZoneActivity.class, next);
        show();
        assertEquals("userId=2002", backend.requests("api/v2/sns/GetUserClubInfo").get(0).query);
        assertTrue(shownText(zone).contains("李四"));

        zone.findViewById(R.id.zone_rl_clubs).performClick();
        ZoneClubsActivity clubs = launch(ZoneClubsActivity.class, nextStarted(zone));
        show();
        assertTrue(shownText(clubs).contains("科三社区"));

        zone.findViewById(R.id.zone_rl_topics).performClick();
        ZoneTopicsActivity topics = launch(ZoneTopicsActivity.class, nextStarted(zone));
        show();
        assertTrue(shownText(topics).contains("科目一考了98分"));

        backend.reply("api/v2/User/GetProfile", "{\"status\":0,\"message\":\"成功\",\"data\":{\"userId\":2002,\"name\":\"李四\",\"gender\":2,\"birthday\":\"1998-06-12\",\"cityName\":\"沈阳市\"}}");
        zone.findViewById(R.id.zone_rl_profile).performClick();
        ZoneProfileActivity profile = launch(ZoneProfileActivity.class, nextStarted(zone));
        show();
        String shown = shownText(profile);
        assertTrue(shown, shown.contains("1998-06-12") && shown.contains("女") && shown.contains("沈阳市"));

        zone.findViewById(R.id.zone_btn_add_friend).performClick();
        show();
        assertEquals("friendUserId=2002", backend.requests("api/v1/User/Friend/Add").get(0).query);
        assertEquals("好友请求已发送", toast());
    }

    @Test
    public void aRefusedFriendRequestShowsTheServersWord() {
        login();
        // the video topics and replies open this zone with the author's id
        ZoneActivity zone = launch(ZoneActivity.class, new Intent().putExtra("user_id", 2002L));
        show();
        backend.reply("api/v1/User/Friend/Add", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"对方已是你的好友\"}");
        zone.findViewById(R.id.zone_btn_add_friend).performClick();
        show();
        assertEquals("对方已是你的好友", toast());
    }

    @Test
    public void friendsListThenChatSendAndPoll() {
        login();
        MyFriendsActivity friends = launch(MyFriendsActivity.class, null);
        show();
        String shown = shownText(friends);
        assertTrue(shown, shown.contains("李四") && shown.contains("王五"));
        android.widget.ListView list = friends.findViewById(R.id.my_friends_listview);
        list.performItemClick(null, 1, 0);
        Intent next = nextStarted(friends);
        assertEquals(2002L, next.getLongExtra("friend_user_id", 0));

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, next).setup();
        ChatActivity chat = controller.get();
        show();
        assertEquals("friendUserId=2002", backend.requests("api/v1/ChatMsg/Histories").get(0).query.replaceAll(".*(friendUserId=\\d+).*", "$1"));
        assertTrue(shownText(chat).contains("周末去练倒库吗？"));
        ((EditText) chat.findViewById(R.id.chat_et_input)).setText("几点集合？");
        chat.findViewById(R.id.chat_btn_send).performClick();
        show();
        assertTrue(backend.requests("api/v1/ChatMsg/Send").get(0).body.contains("\"toUserId\":2002"));
        assertTrue(shownText(chat).contains("几点集合？"));
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_et_input)).getText().toString());
        // polling every 2 s brings the friend's answer
        assertTrue(idleUntil(() -> !backend.requests("api/v1/ChatMsg/Latest").isEmpty()));
        show();
        assertTrue(backend.requests("api/v1/ChatMsg/Latest").get(0).query.contains("chatMsgId=9002"));
        assertTrue(shownText(chat).contains("那就八点训练场见"));
        controller.pause().stop().destroy();
    }

    @Test
    public void chatPollsForNewMessagesAfterAFailedFirstLoad() {
        login();
        backend.reply("api/v1/ChatMsg/Histories", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"服务繁忙\"}");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("friend_user_id", 2002L).putExtra("friend_name", "李四")).setup();
        ChatActivity chat = controller.get();
        show();
        assertEquals(1, backend.requests("api/v1/ChatMsg/Histories").size());
        // polling every 2 s still brings the friend's message
        assertTrue(idleUntil(() -> !backend.requests("api/v1/ChatMsg/Latest").isEmpty()));
        show();
        assertTrue(shownText(chat).contains("那就八点训练场见"));
        controller.pause().stop().destroy();
    }

    @Test
    public void chatOpenedOfflinePollsOnceBackOnline() {
        login();
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("friend_user_id", 2002L).putExtra("friend_name", "李四")).setup();
        ChatActivity chat = controller.get();
        show();
        assertTrue(backend.requests("api/v1/ChatMsg/Histories").isEmpty());
        shadowOf(cm).setActiveNetworkInfo(network);
        assertTrue(idleUntil(() -> !backend.requests("api/v1/ChatMsg/Latest").isEmpty()));
        show();
        assertTrue(shownText(chat).contains("那就八点训练场见"));
        controller.pause().stop().destroy();
    }

    /** The user's scroll reaches the first row of the chat, which asks for older messages. */
    private static void pullChatDown(ChatActivity chat) {
        com.zenvinia.ttxc.view.DropDownListView list = chat.findViewById(R.id.chat_content_listview);
        list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, 0, list.getChildCount(), list.getCount());
        show();
    }

    @Test
    public void aFailedLoadOfOlderChatMessagesKeepsPollingAndCanBePulledAgain() {
        login();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("friend_user_id", 2002L).putExtra("friend_name", "李四")).setup();
        ChatActivity chat = controller.get();
        show();
        assertTrue(shownText(chat).contains("周末去练倒库吗？"));
        backend.reply("api/v1/ChatMsg/Histories", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"服务繁忙\"}");
        backend.reply("api/v1/ChatMsg/Latest", "{\"status\":0,\"message\":\"成功\",\"data\":{\"maxChatMsgId\":9002,\"minChatMsgId\":0,\"msgs\":[]}}");
        pullChatDown(chat);
        assertEquals(2, backend.requests("api/v1/ChatMsg/Histories").size());
        assertTrue(backend.requests("api/v1/ChatMsg/Histories").get(1).query.contains("chatMsgId=9001"));
        int polls = backend.requests("api/v1/ChatMsg/Latest").size();
        // polling every 2 s goes on after the failed pull
        assertTrue(idleUntil(() -> backend.requests("api/v1/ChatMsg/Latest").size() > polls));
        // and the user can pull again
        pullChatDown(chat);
        assertEquals(3, backend.requests("api/v1/ChatMsg/Histories").size());
        controller.pause().stop().destroy();
    }

    @Test
    public void friendSearchFindsAUserOrSaysNotFound() {
        login();
        MyFriendsActivity friends = launch(MyFriendsActivity.class, null);
        show();
        friends.findViewById(R.id.button_friend_search).performClick();
        assertEquals("请输入会员号", toastText());

        EditText input = friends.findViewById(R.id.friend_search_et_input);
        input.setText("20230815");
        backend.reply("api/v2/User/GetProfile", "{\"status\":0,\"message\":\"成功\",\"data\":{\"userId\":2002,\"name\":\"李四\",\"cityName\":\"沈阳市\",\"avatar\":\"http://127.0.0.1:8089/img/avatar.png\"}}");
        friends.findViewById(R.id.button_friend_search).performClick();
        show();
        assertTrue(backend.requests("api/v2/User/GetProfile").get(0).query.contains("mobileOrStudentNum=20230815"));
        FriendSearchActivity found = launch(FriendSearchActivity.class, nextStarted(friends));
        assertTrue(shownText(found).contains("李四 | 沈阳市"));
        found.findViewById(R.id.friend_search_result).performClick();
        assertEquals(2002L, nextStarted(found).getLongExtra("user_id", 0));

        input.setText("99999999");
        backend.reply("api/v2/User/GetProfile", "{\"status\":0,\"message\":\"成功\",\"data\":null}");
        friends.findViewById(R.id.button_friend_search).performClick();
        show();
        assertEquals("没有搜索到该用户", toastText());
    }

    @Test
    public void newFriendRequestIsAccepted() {
        login();
        MyFriendsActivity friends = launch(MyFriendsActivity.class, null);
        show();
        assertEquals("1", ((TextView) friends.findViewById(R.id.my_friends_tv_unread_req_cnt)).getText().toString());
        friends.findViewById(R.id.my_friends_btn_new_friends).performClick();
        NewFriendsActivity requests = launch(NewFriendsActivity.class, nextStarted(friends));
        show();
        assertTrue(shownText(requests).contains("孙七"));
        requests.findViewById(R.id.item_new_friend_btn_accept).performClick();
        show();
        assertEquals("friendUserId=2005", backend.requests("api/v1/User/Friend/Agree").get(0).query);
        assertEquals("已添加为好友", toast());
        assertTrue(!shownText(requests).contains("孙七"));
    }

    @Test
    public void communityHubFeedClubRankingSearchAndMyPage() {
        login();
        MainActivity main = openMine();
        shown(main, R.id.my_community).performClick();
        CommunityActivity community = launch(CommunityActivity.class, nextStarted(main));
        show();
        assertTrue(shownText(community).contains("科目一考了98分"));

        community.findViewById(R.id.community_rb_clubs).performClick();
        show();
        String clubs = shownText(community);
        assertTrue(clubs, clubs.contains("社区排行") && clubs.contains("科三社区") && clubs.contains("人气 980"));
        shown(community, R.id.clubs_btn_search).performClick();
        show();
        ((EditText) shown(community, R.id.club_search_et_input)).setText("科三");
        show();
        assertTrue(backend.requests("api/v2/sns/SearchClubs").get(0).query.contains("key=%E7%A7%91%E4%B8%89"));
        android.widget.ListView found = (android.widget.ListView) shown(community, R.id.club_search_listview);
        assertEquals(1, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());
        assertTrue(shownText(found).contains("科三社区"));

        community.findViewById(R.id.community_rb_mine).performClick();
        show();
        String mine = shownText(community);
        assertTrue(mine, mine.contains("张三") && mine.contains("20231001") && mine.contains("我的好友"));
    }

    @Test
    public void loggingInFromTheCommunityItemOpensTheCommunity() {
        MainActivity main = openMine();
        shown(main, R.id.my_community).performClick();
        Intent loginIntent = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        login();
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        assertEquals(CommunityActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void clubScreenShowsTopicsClubsAndMyPage() {
        login();
        ClubActivity club = launch(ClubActivity.class, null);
        show();
        assertTrue(shownText(club).contains("科目一考了98分"));
        club.findViewById(R.id.club_rb_clubs).performClick();
        show();
        assertTrue(shownText(club).contains("社区排行"));
        club.findViewById(R.id.club_rb_mine).performClick();
        show();
        assertTrue(shownText(club).contains("我的好友"));
        club.findViewById(R.id.club_btn_add).performClick();
        assertEquals(PublishTopicActivity.class.getName(), nextStarted(club).getComponent().getClassName());
    }

    /** Opens the search of the club screen's clubs tab. */
    private static ClubActivity openClubSearch() {
        ClubActivity club = launch(ClubActivity.class, null);
        show();
        club.findViewById(R.id.club_rb_clubs).performClick();
        show();
        shown(club, R.id.clubs_btn_search).performClick();
        show();
        return club;
    }

    @Test
    public void typingFastInTheClubSearchListsOnlyTheLastKeywordsClubs() {
        login();
        ClubActivity club = openClubSearch();
        EditText input = (EditText) shown(club, R.id.club_search_et_input);
        // two keystrokes before the first search's reply comes back
        input.setText("科");
        input.setText("科三");
        show();
        java.util.List<backend.BackendServer.Request> searches = backend.requests("api/v2/sns/SearchClubs");
        assertTrue(searches.get(searches.size() - 1).query.contains("key=%E7%A7%91%E4%B8%89"));
        android.widget.ListView found = (android.widget.ListView) shown(club, R.id.club_search_listview);
        assertEquals(1, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());
        assertTrue(shownText(found).contains("科三社区"));
    }

    /** Scrolls a club list to its footer and taps "查看更多" there. */
    private static void tapMore(android.widget.ListView list) {
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        show();
        View more = find(list, "查看更多");
        assertNotNull(more);
        more.performClick();
    }

    @Test
    public void aKeystrokeDuringLoadMoreInTheClubSearchStartsAfreshAndCanLoadMoreAgain() {
        login();
        StringBuilder clubs = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            clubs.append(i == 1 ? "" : ",").append("{\"snsClubId\":").append(100 + i).append(",\"name\":\"科三社区").append(i)
                    .append("\",\"icon\":\"http://127.0.0.1:8089/img/avatar.png\",\"popularity\":1,\"popularityTxt\":\"人气 1\",\"loginUserJoined\":false}");
        }
        backend.reply("api/v2/sns/SearchClubs", "{\"status\":0,\"message\":\"成功\",\"data\":{\"takenId\":\"s-10\",\"clubs\":[" + clubs + "]}}");
        ClubActivity club = openClubSearch();
        EditText input = (EditText) shown(club, R.id.club_search_et_input);
        input.setText("科");
        show();
        android.widget.ListView found = (android.widget.ListView) shown(club, R.id.club_search_listview);
        assertEquals(10, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());
        // the user asks for more, then types on before the next page comes back
        tapMore(found);
        input.setText("科三");
        show();
        assertEquals(10, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());
        tapMore(found);
        show();
        java.util.List<backend.BackendServer.Request> searches = backend.requests("api/v2/sns/SearchClubs");
        String last = searches.get(searches.size() - 1).query;
        assertTrue(last, last.contains("key=%E7%A7%91%E4%B8%89") && last.contains("takenId=s-10"));
        assertEquals(20, found.getAdapter().getCount() - found.getHeaderViewsCount() - found.getFooterViewsCount());
    }

    @Test
    public void clubKeepsAFixWithNoAddressFound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.90923);
        fix.setLongitude(116.39743);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        F.lbsProvince = "广东省";
        login();
        ClubActivity club = launch(ClubActivity.class, null);
        show();
        assertTrue(shownText(club).contains("科目一考了98分"));
        assertEquals("", F.lbsProvince);
    }

    @Test
    public void myZoneShowsMyPageAndOpensMyFriends() {
        login();
        MyZoneActivity zone = launch(MyZoneActivity.class, null);
        show();
        String shown = shownText(zone);
        assertTrue(shown, shown.contains("张三") && shown.contains("我的社区 | 1"));
        zone.findViewById(R.id.mine_rl_my_friends).performClick();
        assertEquals(MyFriendsActivity.class.getName(), nextStarted(zone).getComponent().getClassName());
    }

    @Test
    public void topicDetailRefusesMoreThanEightEmoji() {
        login();
        // the topic cards open the detail with the topic's id
        TopicDetailActivity detail = launch(TopicDetailActivity.class, new Intent().putExtra("topic_id", 501L));
        show();
        detail.findViewById(R.id.topic_detail_btn_reply).performClick();
        ((EditText) detail.findViewById(R.id.reply_main_layout_et_input)).setText("[强][强][强][强][强][强][强][强][强]");
        detail.findViewById(R.id.reply_main_layout_btn_send).performClick();
        assertEquals("表情最多不能超过8个", toast());
        settle();
        assertTrue(backend.requests("api/v2/sns/Reply").isEmpty());
    }

    @Test
    public void joiningAClubKeepsMoreWhileTheUserHasMoreClubsThanListed() throws Exception {
        login();
        F.initData = null;
        String init = new String(Files.readAllBytes(new File("stubs/backend/data/api/v2/sns/GetInitData.json").toPath()), "UTF-8");
        backend.reply("api/v2/sns/GetInitData", init.replace("\"userTotalClubCnt\": 1,", "\"userTotalClubCnt\": 5,"));
        ClubActivity club = launch(ClubActivity.class, null);
        show();
        club.findViewById(R.id.club_rb_clubs).performClick();
        show();
        View more = shown(club, R.id.clubs_btn_more_user_clubs);
        assertEquals(View.VISIBLE, more.getVisibility());
        // the reload after joining fails, so the header keeps what the join left
        backend.reply("api/v2/sns/GetInitData", "{\"status\":1,\"message\":\"失败\",\"friendlyMessage\":\"服务繁忙\"}");
        shown(shown(club, R.id.clubs_recommended_list), R.id.item_club_btn_join).performClick();
        show();
        assertEquals(1, backend.requests("api/v2/sns/JoinClub").size());
        assertEquals(View.VISIBLE, more.getVisibility());
    }
}
