/*
 * Shows the lesson list of one subject and tracks how far the learner has got. After the subject
 * is fetched by id, disposeResult fills the list and chooses one of three hints (begin, continue
 * learning, finished) from the reply. Videos and practices open in order: a lesson's video opens
 * only after the previous lesson is learned, and its practice only after its last video is
 * watched. While alive the screen is subscribed to EventBus. The video-watched and practice events
 * update the hint and the shared fields isFinished, isPracticeNext and currentLearningLessonPos,
 * which the continue button then reads.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.LessonAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.Lesson;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.PracticeEvent;
import com.zenvinia.ttxc.model.Video;
import com.zenvinia.ttxc.model.VideoWatchEvent;
import com.zenvinia.ttxc.result.ResultGetSubject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VideoSubjectActivity extends DataLoadActivity implements View.OnClickListener , LessonAdapter.OnLessonItemClickListener {

    /**
     * Defaults to 1 when there are no extras or no subject_id; only ids 1 and 4 get a title and a
     * practice screen.
     */
    private int subjectId = 1;

    private CircleProgressBar mCircleProgressBar;

    private WaterDropListView mVideoSubjectListView;

    private View contentView;
    private View beginHintView;
    private View learningHintView;
    private View finishHintView;

    private TextView tvTitle;
    private TextView tvCurrentLearning;

    private TextView tvFinish1;
    private TextView tvFinish3;

    private List<Lesson> lessonList;
    private LessonAdapter lessonAdapter;

    /**
     * Set from the reply in processingText; once true, both event handlers ignore their events.
     */
    private boolean isFinished;
    /**
     * Index into lessonList that the continue button opens; taken from the reply and advanced when
     * a practice finishes.
     */
    private int currentLearningLessonPos;
    /**
     * True when the next step is the current lesson's practice rather than a video; the continue
     * button branches on it.
     */
    private boolean isPracticeNext;

    /**
     * 提示对话
     */
    private CustomAlertDialog dialog;

    private String finishMsg;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_subject;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();

        // The reply handler uses lessonList and the hint views, so this request comes after
        // initView has created them.
        loadData(API.SUBJECT_GET_BY_ID, false);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        subjectId = bundle.getInt("subject_id", 1);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.video_subject_tv_title);
        // Other subject ids leave the title unchanged.
        if (subjectId == 1) {
            tvTitle.setText("科目一计时视频教学");
        }else if(subjectId == 4){
            tvTitle.setText("科目四理论计时视频教学");
        }
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.video_subject_progressbar);

        contentView = findViewById(R.id.video_subject_content);
        beginHintView = findViewById(R.id.video_subject_ll_begin_hint);
        learningHintView = findViewById(R.id.video_subject_ll_learning_hint);
        finishHintView = findViewById(R.id.video_subject_ll_finish_hint);

        tvCurrentLearning = (TextView) findViewById(R.id.video_subject_tv_current_learning);
        tvFinish1 = (TextView) findViewById(R.id.video_subject_1_finish_hint);

        lessonList = new ArrayList<>();
        mVideoSubjectListView = (WaterDropListView) findViewById(R.id.video_subject_listview);
        // Both pull gestures stay off, since the whole subject comes in one reply.
        mVideoSubjectListView.setPullRefreshEnable(false);
        mVideoSubjectListView.setPullLoadEnable(false);
        lessonAdapter = new LessonAdapter(this,  lessonList);
        mVideoSubjectListView.setAdapter(lessonAdapter);
    }

    private void setListener() {
        int[] resId = {
                R.id.video_subject_btn_back,
                R.id.video_subject_btn_begin,
                R.id.video_subject_btn_continue
        };
        for (int id : resId) {
            findViewById(id).setOnClickListener(this);
        }
        lessonAdapter.setOnLessonItemClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_subject_btn_back:
                onBackPressed();
                break;
            case R.id.video_subject_btn_begin:
                onVideoClick(0);
                break;
            case R.id.video_subject_btn_continue:
                // Practice takes precedence; otherwise the saved position is opened only if it
                // lies inside the loaded list.
                if(isPracticeNext){
                    onPracticeClick(currentLearningLessonPos);
                }else if (currentLearningLessonPos < lessonList.size()) {
                    onVideoClick(currentLearningLessonPos);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoClick(int lessonPos) {
        // The first lesson is always open; lesson n needs lesson n - 1 learned, e.g. position 2
        // checks lessonList.get(1).
        if(lessonPos != 0){
            if (!lessonList.get(lessonPos - 1).isLearned()){
                showHintDialog("请先完成上一课程学习！\nPlease finish the previous video course first!", "确定（OK）"
                        , null);
                return;
            }
        }


        Bundle bundle = new Bundle();
        bundle.putInt("subject_id", subjectId);
        bundle.putInt("lesson_position", lessonPos);
        // The whole Lesson goes along as a Parcelable, together with its position and the subject
        // id.
        bundle.putParcelable("video_lesson", lessonList.get(lessonPos));

        switchActivity(VideoTeachingActivity.class, bundle);

    }

    @Override
    public void onPracticeClick(int lessonPos) {
        Lesson lesson = lessonList.get(lessonPos);
        List<Video> videos = lesson.getVideos();
        // Only the last video's watched flag is checked; a lesson with no videos passes straight
        // to its practice.
        if (!videos.isEmpty() && !videos.get(videos.size() - 1).isWatched()){
            showHintDialog("请先完成该课视频学习！\nPlease finish this video course first!", "确定（OK）"
                    , null);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("lesson_id", lesson.getLessonId());
        bundle.putInt("lesson_position", lessonPos);
        bundle.putParcelable("practice", lesson.getPractice());

        // Subjects other than 1 and 4 have no practice screen, so the click does nothing for them.
        if (subjectId == 1) {
            switchActivity(PracticeSub1Activity.class, bundle);
        } else if (subjectId == 4) {
            switchActivity(PracticeSub4Activity.class, bundle);
        }


    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case SUBJECT_GET_BY_ID:
                param.addParam("subjectId", subjectId);
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String data) {
        if (data == null) return;

        switch (api) {
            case SUBJECT_GET_BY_ID:
                ResultGetSubject result = fromJson(data, ResultGetSubject.class);
                // On failure only the server's message is shown; the content view is not made
                // visible.
                if (!result.isSuccess()) {
                   showToast(result.getFriendlyMessage());
                    return;
                }
                //result.getData() 为空时显示“正在建设中......”
                if (result.getData() == null) {
                    // The content stays hidden; only the spinner is stopped before the dialog.
                    mCircleProgressBar.setVisibility(View.INVISIBLE);
                    showHintDialog("正在建设中......\nUnder construction", "确定（OK）"
                            , null);
                    return;
                }

                ResultGetSubject.Data subjectData = result.getData();
                // processingText must run first: it sets isFinished, which the hint choice below
                // reads.
                processingText(subjectData);

                // 判断学习状态
                if(isFinished) {
                    finishHintView.setVisibility(View.VISIBLE);
                }else if (!subjectData.getLessons().isEmpty()) {
                    // Whether the first video of the first lesson is watched decides between the
                    // begin hint and the continue hint. An empty lesson list shows neither hint.
                    List<Video> firstVideos = subjectData.getLessons().get(0).getVideos();
                    // A lesson may have no videos (practice only).
                    if(firstVideos.isEmpty() || !firstVideos.get(0).isWatched())
                        beginHintView.setVisibility(View.VISIBLE);
                    else {
                        learningHintView.setVisibility(View.VISIBLE);
                        // Only this branch stores the reply's position and isPracticeNext; in the
                        // begin case they keep their defaults, 0 and false, so continue would open
                        // the first video.
                        tvCurrentLearning.setText(subjectData.getCurrentLearning());
                        currentLearningLessonPos = subjectData.getCurrentLearningLessonPos();
                        isPracticeNext = subjectData.isPracticeNext();
                    }
                }

                // 填充课程列表
                List<Lesson> lessons = subjectData.getLessons();
                if (lessons.size() > 0) {
                    // Rows are appended; the subject is loaded once from init, so the list starts
                    // empty.
                    lessonList.addAll(lessons);
                }
                lessonAdapter.notifyDataSetChanged();

                mCircleProgressBar.setVisibility(View.INVISIBLE);

                // 加载完成后显示内容
                contentView.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 文字处理
     *
     * @param data
     */
    private void processingText(ResultGetSubject.Data data) {
        // 保存是否完成学习
        isFinished = data.isFinished();

        // 完成学习提示文字-1 处理------------------------
        finishMsg = data.getFinishedMsg();
        // Tags are stripped and line breaks converted before any key phrase is searched, so the
        // span offsets match the text the view shows.
        finishMsg = finishMsg.replace("<a>", "");
        finishMsg = finishMsg.replace("</a>","");
        finishMsg = finishMsg.replace("<br/>","\n");

        SpannableStringBuilder builder = new SpannableStringBuilder(finishMsg);
        if (data.getKeyFinishedMsg() != null && data.getKeyFinishedMsg().size() > 0) {

            for (int i = 0; i < data.getKeyFinishedMsg().size(); i++) {
                ForegroundColorSpan redSpan;
                // Only the first occurrence of each key phrase is colored. Example:
                // "You<br/>passed <a>Exam</a>" becomes "You\npassed Exam", key "Exam" starts at
                // 11, so the red span covers 11 to 15.
                int start = finishMsg.indexOf(data.getKeyFinishedMsg().get(i));
                int end = start + data.getKeyFinishedMsg().get(i).length();
                // 设置前景色为红色
                redSpan = new ForegroundColorSpan(Color.RED);
                // 将颜色应用到关键字区间
                builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }

        tvFinish1.setText(builder);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the two onEventMainThread methods receive their events on the main
        // thread while the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register in onCreate so that no events reach the activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(VideoWatchEvent videoWatchEvent) {
        // Once the subject is finished, watch events change nothing.
        if(isFinished) return;

        int lessonPos = videoWatchEvent.getLessonPos();
        Lesson lesson = lessonList.get(lessonPos);
        int videoPos = videoWatchEvent.getVideoPos();
        Video video = lesson.getVideos().get(videoPos);

        // An already watched video leaves the hint and the flags unchanged.
        if (video.isWatched()) return;

        learningHintView.setVisibility(View.VISIBLE);
        beginHintView.setVisibility(View.GONE);

        // 最后一节
        isPracticeNext = videoPos == lesson.getVideos().size() - 1;
        // Watching a lesson's last video makes its practice the next step. Otherwise the hint
        // names the next section: videoPos is zero-based, so videoPos 0 gives section 2.
        if (isPracticeNext) {
            tvCurrentLearning.setText("您正在做" + lesson.getLessonName() + "随堂练习啦！");
        } else {
            tvCurrentLearning.setText("您已经学到" + lesson.getLessonName() + "第" + (videoPos + 2) + "小节啦！");
        }

        // Marked last, so a second event for the same video returns at the watched check above.
        video.setIsWatched(true);
    }

    public void onEventMainThread(PracticeEvent practiceEvent) {
        if(isFinished) return;

        int lessonPos = practiceEvent.getLessonPos();
        Lesson lesson = lessonList.get(lessonPos);
        // Repeated practice events for a learned lesson are ignored.
        if(lesson.isLearned()) return;

        isPracticeNext = false;
        // The lesson is marked learned before onVideoClick below, whose check reads the previous
        // lesson's isLearned; in the other order the next video would be refused with the hint
        // dialog.
        lesson.setIsLearned(true);

        // Finishing the last lesson leaves only the finish hint visible.
        if(lessonPos == lessonList.size() - 1) {
            finishHintView.setVisibility(View.VISIBLE);
            beginHintView.setVisibility(View.GONE);
            learningHintView.setVisibility(View.GONE);
        }else {
            learningHintView.setVisibility(View.VISIBLE);
            beginHintView.setVisibility(View.GONE);

            tvCurrentLearning.setText("您已经学到" + lessonList.get(lessonPos + 1).getLessonName() + "第1小节啦！");
            currentLearningLessonPos = lessonPos + 1;

            // The continue button now points at the next lesson, and that lesson's video screen is
            // opened at once.
            onVideoClick(lessonPos + 1);
        }
    }
}
