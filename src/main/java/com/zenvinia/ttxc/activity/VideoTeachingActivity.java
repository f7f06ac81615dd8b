/*
 * Plays a lesson's videos in order in an ExoVideoView, unlocks later videos and the practice
 * screen only after earlier ones are watched, and reports viewing to the server as a stream.
 * Intent extras supply the lesson, its list position and subject. initView picks the starting
 * video (the first unwatched one, or a saved resume point whose video id still matches) and starts
 * playback. Player callbacks drive the rest: notifyStart requests STREAM_START and starts a
 * 2-second progress saver, the STREAM_START reply arms a 20-second heartbeat through the handler,
 * and notifyEnd marks the video watched, sends STREAM_END and advances. A draggable floating
 * button fetches an evaluation object and opens a review screen, and any PracticeEvent on the bus
 * closes the activity.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.util.Util;
import com.jarvanmo.exoplayerview.ui.ExoVideoPlaybackControlView;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;
import com.jarvanmo.exoplayerview.ui.SimpleMediaSource;
import com.neusmart.common.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.VideoAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.Lesson;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.PracticeEvent;
import com.zenvinia.ttxc.model.Video;
import com.zenvinia.ttxc.model.VideoLearnStatus;
import com.zenvinia.ttxc.model.VideoWatchEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultEvalVideoObj;
import com.zenvinia.ttxc.result.ResultGetStreamId;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 开始学习
 */
public class VideoTeachingActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ExoVideoView.MyListener {

    /**
     * Subject number from the intent, default 1; only 1 and 4 open a practice screen and set the
     * evaluation label, other values open nothing and leave strEva unchanged.
     */
    private int subjectId = 1;

    private RelativeLayout mMainContent;
    private ImageView mFloatRiskBtn;
    /**
     * Raw coordinates of the previous touch event on the floating button, updated after every
     * event so each MOVE applies only the step since the last one.
     */
    private int mRiskLastX;
    private int mRiskLastY;
    /**
     * Set on ACTION_UP when the gesture moved 3 px or more on either axis; the click listener
     * reads it to ignore the click that ends a drag.
     */
    private boolean isRiskMove;
    /**
     * Raw coordinates of ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private int mStartX;
    private int mStartY;

    /**
     * Topic text built when the floating button is tapped, passed as "content" to the review
     * screen once the evaluation reply succeeds.
     */
    String strEva;

    private DisplayImageOptions options;  // UniversalImageLoader加载图像配置信息
    private View titleBar;
    private View scrollView;
    private Button btnPractice;

    private TextView tvTitle;
    private TextView tvLessonDesc;
    private NoScrollGridView videoGridView;   // 视频学习部分，按顺序加载
    private ExoVideoView videoView;   // "ExoPlayer"视频播放器

    //点击条目的位置值
    private int currentPlayPos;

    /**
     * Lesson parcelled in the intent; supplies the title, description, video list, and the id and
     * practice data sent to the practice screen.
     */
    private Lesson lesson;
    /**
     * Index of this lesson in the caller's list, forwarded to practice and in each
     * VideoWatchEvent.
     */
    private int lessonPos;
    private VideoAdapter videoAdapter;
    private List<Video> videoList;
    /**
     * Source of the video most recently started, kept so the player's refresh button can hand it
     * back.
     */
    private SimpleMediaSource currentMediaSource;

    // 1: 启动心跳计时器, 2: 停止心跳计时器, 3: 发送心跳
    private Handler handler = new Handler() {
        // Heartbeat timer, touched only from handleMessage and replaced on each start.
        private Timer timer;

        // Messages 1 and 2 come from disposeResult and onDestroy, message 3 from the timer thread;
        // posting through the handler moves the heartbeat request off the timer thread. While
        // paused a tick sends nothing, but the timer keeps running.
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1) {
                startTimerTask();
            } else if (what == 2) {
                cancelTimerTask();
            } else if (what == 3 && videoView != null && currentIsPlaying) {
                loadData(API.STREAM_HEART_BEAT, false);
            }
        }

        private void startTimerTask() {
            // Cancelling first keeps a repeated STREAM_START reply from leaving two timers firing.
            cancelTimerTask();
            timer = new Timer();
            // First tick 20 s after start, then every 20 s, e.g. heartbeats at 20 s, 40 s and 60 s
            // while playing.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendEmptyMessage(3);
                }
            }, 20000, 20000);
        }

        private void cancelTimerTask() {
            // Null before the first start; a cancelled Timer stays referenced, and cancelling it
            // again has no effect.
            if (timer != null) {
                timer.cancel();
            }
        }
    };

    @Override
    protected void init() {
        // Order matters: initView needs lesson and videoList from the extras, and the listener
        // setup needs the views initView looks up.
        loadExtraData();
        initView();
        setListener();
        initFloatViewListener();
    }

    /**
     * 加载Intent传递的参数值
     */
    private void loadExtraData() {
        // Keys subject_id (default 1), lesson_position and video_lesson must match what the
        // launching screen puts in.
        Bundle data = getIntent().getExtras();
        if (data == null) {
            return;
        }
        subjectId = data.getInt("subject_id", 1);
        lessonPos = data.getInt("lesson_position");
        lesson = data.getParcelable("video_lesson");
        videoList = lesson.getVideos();
    }

    private void initView() {
        // 配置加载图像
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_driving_school_default)
            .showImageForEmptyUri(R.mipmap.ic_driving_school_default)
            .showImageOnFail(R.mipmap.ic_driving_school_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

        titleBar = findViewById(R.id.video_teaching_title_bar);
        tvTitle = (TextView) findViewById(R.id.video_teaching_tv_title);
        tvTitle.setText(lesson.getLessonName());
        videoView = (ExoVideoView) findViewById(R.id.videoView);

        // Height is the screen width at 16:9 with integer division first, e.g. width 1080 gives
        // 1080 / 16 = 67, times 9 = 603 px.
        videoView.setLayoutParams(new LinearLayout.LayoutParams
            (F.mScreenWidth, F.mScreenWidth / 16 * 9));

        videoView.setResizeMode(0);
        // Share does nothing; refresh hands the stored source back to the player and does nothing
        // before the first video starts.
        videoView.setShareListenr(new ExoVideoPlaybackControlView.MyVideoListenr() {
            @Override
            public void share() {

            }

            @Override
            public void refresh() {
                if (currentMediaSource != null && videoView != null) {
                    videoView.reFresh(currentMediaSource);
                }
            }
        });
        // The player's back control closes the screen only in portrait; in landscape it returns
        // false and leaves the press to the player.
        videoView.setBackListener(new ExoVideoPlaybackControlView.ExoClickListener() {
            @Override
            public boolean onClick(View view, boolean isPortrait) {
                if (isPortrait) {
                    finish();
                }
                return false;
            }

        });
        // Orientation 0 restores the portrait layout, 1 switches to full-screen landscape, other
        // values are ignored.
        videoView.setOrientationListener(new ExoVideoPlaybackControlView.OrientationListener() {
            @Override
            public void onOrientationChange(int orientation) {
                if (orientation == 0) {
                    changeToPortrait();
                } else if (orientation == 1) {
                    changeToLandscape();
                }
            }
        });
        videoView.setFullScreenListener(new ExoVideoPlaybackControlView.ExoClickListener() {
            @Override
            public boolean onClick(View view, boolean isPortrait) {

                return false;
            }

        });

        scrollView = findViewById(R.id.video_teaching_sv);
        tvLessonDesc = (TextView) findViewById(R.id.video_teaching_tv_lesson_desc);
        tvLessonDesc.setText(lesson.getLessonDesc());
        btnPractice = (Button) findViewById(R.id.video_teaching_btn_practice);
        videoGridView = (NoScrollGridView) findViewById(R.id.video_teaching_video_grid);
        videoAdapter = new VideoAdapter(this, videoList);
        videoGridView.setAdapter(videoAdapter);
        videoGridView.setFocusable(false);

        // Starts from the first unwatched video, then lets a saved resume point override it.
        // Example: a saved status with video id 57, time 83000 and position 2 resumes index 2 at
        // 83000 ms only if the list has at least 3 entries and index 2 still holds video 57;
        // otherwise play starts at the first unwatched video from 0.
        currentPlayPos = getCurrentWatchPos();
        long playTime = 0;
        String json = getString("videoLearnStatus", "");
        VideoLearnStatus status = fromJson(json, VideoLearnStatus.class);
        if (status != null) {
            int playPos = status.getCurrentPlayPos();
            // One key serves every lesson, so the bounds and id checks reject a status saved for
            // another lesson or a changed list.
            if (playPos < videoList.size() && videoList.get(playPos) != null) {
                if (status.getVideoId() == videoList.get(playPos).getVideoId()) {
                    currentPlayPos = playPos;
                    playTime = status.getTime();
                }
            }
        }
        // A lesson with no videos shows its text and practice only.
        if (!videoList.isEmpty()) {
            startPlayVideo(playTime);
        }
    }

    /**
     * 获取第一个未观看视频的位置
     *
     * @return 视频位置，全部已观看时为0
     */
    private int getCurrentWatchPos() {
        for (int i = 0; i < videoList.size(); i++) {
            if (!videoList.get(i).isWatched()) {
                return i;
            }
        }
        return 0;
    }

    private void setListener() {
        int[] ids = new int[]{
            R.id.video_teaching_btn_back,
            R.id.video_teaching_btn_practice
        };
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        videoGridView.setOnItemClickListener(this);
        // Registers this activity for the player's notifyStart, notifyEnd and isPlaying callbacks.
        videoView.setMyListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.video_teaching_btn_back:
                onBackPressed();
                break;
            case R.id.video_teaching_btn_practice:
                // Practice unlocks only once the last video is watched; since videos unlock in
                // order, that means the whole lesson. An empty video list skips the check.
                if (!videoList.isEmpty() && !videoList.get(videoList.size() - 1).isWatched()) {
                    showHintDialog("\u8bf7\u5148\u5b8c\u6210\u8be5\u8bfe\u89c6\u9891\u5b66\u4e60\uff01\nPlease finish this video course first!",
                            "\u786e\u5b9a\uff08OK\uff09", null);
                    return;
                }
                bundle = new Bundle();
                bundle.putLong("lesson_id", lesson.getLessonId());
                bundle.putInt("lesson_position", lessonPos);
                bundle.putParcelable("practice", lesson.getPractice());
                // Subjects other than 1 and 4 build the bundle but open nothing.
                if (subjectId == 1) {
                    switchActivity(PracticeSub1Activity.class, bundle);
                } else if (subjectId == 4) {
                    switchActivity(PracticeSub4Activity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the highlighted video toggles play and pause instead of restarting it.
        if (videoAdapter.getCurrentPlayPos() == position) {
            videoView.palyorPause();
            return;
        }
        // Videos unlock in sequence: index 0 is always allowed, index n needs n − 1 watched. A
        // newly chosen video always starts at 0 ms.
        if (position != 0 && !videoList.get(position - 1).isWatched()) {
            showHintDialog("\u8bf7\u5148\u5b8c\u6210\u4e0a\u4e00\u8282\u89c6\u9891\u5b66\u4e60\uff01\nPlease finish the previous section of the video course first!",
                    "\u786e\u5b9a\uff08OK\uff09", null);
            return;
        }
        currentPlayPos = position;
        startPlayVideo(0);
    }

    private void startPlayVideo(long currentPos) {
        // The seek bar is enabled only for videos already watched, so a first viewing cannot skip
        // ahead.
        videoView.setSeekBarEnable(videoList.get(currentPlayPos).isWatched());
        SimpleMediaSource mediaSource = new SimpleMediaSource(videoList.get(currentPlayPos).getPlayUrl(), videoList.get(currentPlayPos).getExtension());
        // Highlight and stored source change before play so the list and the refresh button match
        // the new video.
        videoAdapter.setCurrentPlay(currentPlayPos);
        currentMediaSource = mediaSource;
        videoView.play(mediaSource, currentPos);
    }

    private Timer watchRecordTimer;

    /**
     * 启动计时器
     */
    private void startTimerTask() {
        cancelTimerTask();
        // A fresh Timer each time, since a cancelled Timer cannot schedule new tasks.
        watchRecordTimer = new Timer();
        // Every 2 s on the timer thread, while playing, stores video id, position in ms and list
        // index under videoLearnStatus; initView reads it on the next launch.
        watchRecordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 保存当前播放进度
                if (videoView != null && currentIsPlaying) {
                    long vid = videoList.get(currentPlayPos).getVideoId();
                    long ms = videoView.getPlayer().getCurrentPosition();
                    VideoLearnStatus status = new VideoLearnStatus(vid, ms, currentPlayPos);
                    putString("videoLearnStatus", toJson(status));
                }
            }
        }, 2000, 2000);
    }

    /**
     * 关闭计时器
     */
    private void cancelTimerTask() {
        if (watchRecordTimer != null) {
            watchRecordTimer.cancel();
        }
    }

    // 视频流Id
    private long streamId;

    @Override
    protected void initParams(MParam param) {
        // Adds per-request parameters, then submits: STREAM_START names the current video,
        // heartbeat and end send the streamId from the last successful STREAM_START (0 before
        // any), and the evaluation request adds none.
        API api = param.getApi();
        switch (api) {
            case STREAM_START:
                param.addParam("videoId", videoList.get(currentPlayPos).getVideoId());
                break;
            case STREAM_HEART_BEAT:
                param.addParam("streamId", streamId);
                break;
            case STREAM_END:
                param.addParam("streamId", streamId);
                break;
            case GET_EVALUATION_VIDEOTEACHING_EVALOBJ:
                break;
            default:
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String data) {
        // A null body is ignored for every API.
        if (data == null) {
            return;
        }
        Bundle bundle;
        switch (api) {
            case STREAM_START:
                ResultGetStreamId start = fromJson(data, ResultGetStreamId.class);
                if (!start.isSuccess()) {
                    return;
                }
                // Saved for later heartbeat and STREAM_END requests; message 1 then restarts the
                // 20 s heartbeat.
                streamId = start.getData().getStreamId();
                handler.sendEmptyMessage(1);
                break;
            case STREAM_END:
                Result result = fromJson(data, Result.class);
                if (!result.isSuccess()) {
                    return;
                }
                // finishAll is set by notifyEnd before it sends this request; after the final
                // video the seek bar is freed for rewatching.
                if (finishAll) {
                    videoView.setSeekBarEnable(true);
                }
                // The heartbeat stops only when the server accepts the end; after a failed
                // STREAM_END it keeps ticking, still gated by currentIsPlaying.
                handler.sendEmptyMessage(2);
                break;

            case GET_EVALUATION_VIDEOTEACHING_EVALOBJ:
                ResultEvalVideoObj obj = fromJson(data, ResultEvalVideoObj.class);
                if (obj.isSuccess()) {
                    // Copies the evaluation target fields plus the topic text into extras for the
                    // review screen.
                    bundle = new Bundle();
                    bundle.putString("content", strEva);
                    bundle.putString("fchrDatingCarID", obj.getData().getFchrDatingCarID());
                    bundle.putString("fchrEvalClass", obj.getData().getFchrEvalClass());
                    bundle.putString("fchrCoachName", obj.getData().getFchrCoachName());
                    bundle.putString("fchrEvalTargetID", obj.getData().getFchrEvalTargetID());
                    bundle.putString("fchrLessonName", obj.getData().getFchrLessonName());
                    bundle.putString("fdtmTraining", obj.getData().getFdtmTraining());
                    bundle.putString("fchrPhoto", obj.getData().getFchrPhoto());
                    bundle.putString("fchrDepartmentName", obj.getData().getFchrDepartmentName());
                    bundle.putString("fchrEvalTargetID", obj.getData().getFchrEvalTargetID());
                    bundle.putString("fchrCoachID", obj.getData().getFchrCoachID());
                    switchActivity(ReviewDetailForVideoActivity.class, bundle);
                } else {
                    // On failure the reply's own message is shown and no screen opens.
                    showToast(obj.getFriendlyMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above API 23 the player resumes in onStart and pauses in onStop, so it keeps playing
        // while visible in multi-window; at 23 and below onResume and onPause do it. Each pass
        // through the lifecycle resumes and pauses once.
        if (Util.SDK_INT > 23) {
            videoView.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, stops the heartbeat with message 2 and cancels the progress saver,
        // so neither timer outlives the activity.
        videoView.releaseSelfPlayer();
        handler.sendEmptyMessage(2);
        // 注销EventBus
        EventBus.getDefault().unregister(this);
        cancelTimerTask();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否按下返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // In landscape, Back returns to portrait and is consumed; in portrait it closes the
            // screen.
            if (videoView.isPortrait()) {
                finish();
                return false;
            } else {
                videoView.toggleControllerOrientation();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Greenrobot EventBus delivers onEventMainThread on the main thread; any PracticeEvent on the
     * default bus closes this screen.
     */
    public void onEventMainThread(PracticeEvent event) {
        finish();
    }

    // ----------------------------------------------------- 视频播放类相关代码

    private void changeToPortrait() {
        titleBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        btnPractice.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clearing FULLSCREEN and LAYOUT_NO_LIMITS restores the status bar and normal insets that
        // changeToLandscape removed.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        videoView.setLayoutParams(new LinearLayout.LayoutParams
            (F.mScreenWidth, F.mScreenWidth / 16 * 9));
    }

    private void changeToLandscape() {
        titleBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        btnPractice.setVisibility(View.GONE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Screen height becomes the width and screen width the height, swapping the stored sizes
        // for landscape.
        videoView.setLayoutParams(new LinearLayout.LayoutParams
            (F.mScreenHeight, F.mScreenWidth));
    }

    @Override
    public void notifyStart() {
        // Each start of playback opens a server stream and restarts the 2 s progress saver.
        loadData(API.STREAM_START, false);
        startTimerTask();
    }

    private boolean finishAll;

    @Override
    public void notifyEnd() {
        // The finished video is marked watched and its index posted before currentPlayPos moves
        // on.
        videoList.get(currentPlayPos).setIsWatched(true);
        EventBus.getDefault().post(new VideoWatchEvent(lessonPos, currentPlayPos));
        // Example with 3 videos: ending index 1 sends STREAM_END and plays index 2 from 0; ending
        // index 2 sets finishAll and only sends STREAM_END.
        if (currentPlayPos < videoList.size() - 1) {
            finishAll = false;
            loadData(API.STREAM_END, false);
            currentPlayPos++;
            startPlayVideo(0);
        } else if (currentPlayPos == videoList.size() - 1) {
            finishAll = true;
            loadData(API.STREAM_END, false);
        }
        // Progress saving stops here; the next notifyStart restarts it.
        cancelTimerTask();
    }

    private boolean currentIsPlaying;

    @Override
    public void isPlaying(Boolean isPlaying) {
        videoAdapter.setIsPlaying(isPlaying);
        // This flag gates both the heartbeat and the progress saver.
        currentIsPlaying = isPlaying;
    }

    private boolean isFullScreen;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_teaching;
    }


    private void initFloatViewListener() {
        mMainContent = (RelativeLayout)findViewById(R.id.layout_mMainContent);
        mFloatRiskBtn = (ImageView)findViewById(R.id.btn_evaluate);
        // Initial offset from the button's layout position, in pixels.
        mFloatRiskBtn.setTranslationX(-30);
        mFloatRiskBtn.setTranslationY(-120);
        mFloatRiskBtn.setOnTouchListener(new View.OnTouchListener() {

            //控制浮层移动的方法实现
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: //按下时记录开始坐标
                        mStartX = rawX;
                        mStartY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves by the change since the previous event, not since DOWN, so the
                        // button follows the finger step by step.
                        int dx = rawX - mRiskLastX;
                        int dy = rawY - mRiskLastY;
                        int leftX = (int)(mFloatRiskBtn.getTranslationX() + dx);
                        int leftY = (int)(mFloatRiskBtn.getTranslationY() + dy);
                        mFloatRiskBtn.setTranslationX(leftX);
                        mFloatRiskBtn.setTranslationY(leftY);
                        break;
                    case MotionEvent.ACTION_UP:
                        //图片滑动到屏幕两侧时自动选择
                        //控制超出左右两侧时的实现方法
                        if (mFloatRiskBtn.getX() < 0) {
                            // Past the left edge the translation becomes −(container width −
                            // button width), e.g. 1080 and 120 give −960; past the right limit it
                            // resets to 0.
                            mFloatRiskBtn.setTranslationX(-(mMainContent.getMeasuredWidth() - mFloatRiskBtn.getMeasuredWidth()));
                        } else if (mFloatRiskBtn.getX() > mMainContent.getMeasuredWidth() -mFloatRiskBtn.getMeasuredWidth()) {
                            mFloatRiskBtn.setTranslationX(0);
                        }
                        //控制图片在上下的方法实现
                        if (mFloatRiskBtn.getY() < 0) {
                            // Same snapping vertically: above the top it becomes −(container
                            // height − button height), below the bottom limit it resets to 0.
                            mFloatRiskBtn.setTranslationY(-(mMainContent.getMeasuredHeight() - mFloatRiskBtn.getMeasuredHeight()));
                        } else if (mFloatRiskBtn.getY() > mMainContent.getMeasuredHeight() - mFloatRiskBtn.getMeasuredHeight()) {
                            mFloatRiskBtn.setTranslationY(0);
                        }
                        //判断当前移动位置是否由移动变化，否:做点击事件处理
                        int distanceX = Math.abs(mStartX - mRiskLastX);
                        // mRiskLastX and mRiskLastY still hold the previous event here, since they
                        // update after the switch; under 3 px on both axes counts as a tap.
                        int distanceY = Math.abs(mStartY - mRiskLastY);
                        if (distanceX < 3 && distanceY < 3) {
                            isRiskMove = false;
                        } else {
                            isRiskMove = true;
                        }
                        break;
                }

                //重新给上次X、Y坐标赋值
                mRiskLastX = (int) event.getRawX();
                mRiskLastY = (int) event.getRawY();
                // Returning false lets the view's own touch handling run, so the click listener
                // below still fires after ACTION_UP.
                return false;
            }
        });
        mFloatRiskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ends a drag is ignored.
                if (isRiskMove) {
                    isRiskMove = true;
                } else {
                    loadData(API.GET_EVALUATION_VIDEOTEACHING_EVALOBJ, true);
                    // A lesson with no videos has no video name.
                    String videoName = videoList.isEmpty() ? "" : videoList.get(currentPlayPos).getVideoName();
                    if (subjectId == 4) {
                        // Topic is #, subject label, lesson name, video name, #; e.g. lesson "L3"
                        // with video "V2" in subject 4 gives "#科目四理论L3V2#".
                        strEva = "#" + "科目四理论" + lesson.getLessonName() + videoName + "#";
                    } else if (subjectId == 1) {
                        strEva = "#" + "科目一理论" + lesson.getLessonName() + videoName + "#";
                    }
                }
            }
        });
    }
}
