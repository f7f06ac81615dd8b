/*
 * Shows the questions of a practice set one at a time, lets the learner move forward and back
 * between them, and reports completion to the server. init reads the lesson id, lesson position
 * and Practice from the intent extras, binds views and click listeners, then draws the current
 * question with setQuestion. setQuestion picks a single-answer or multi-answer adapter from the
 * length of the question's answer array and records the choice in sel, which onClick and
 * onItemClick read to route taps and gate navigation. On the last question the finish button
 * requests PRACTICE_FINISH, and disposeResult posts a PracticeEvent and closes the screen, after a
 * reward dialog when the server sends a message.
 */
package com.zenvinia.ttxc.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusmart.common.dialog.OnHintListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.neusmart.common.view.NoScrollListView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.OptionMultiAnswerAdapter;
import com.zenvinia.ttxc.adapter.OptionSingleAnswerAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.Practice;
import com.zenvinia.ttxc.model.PracticeEvent;
import com.zenvinia.ttxc.model.Question;
import com.zenvinia.ttxc.result.ResultPracticeFinish;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PracticeSub4Activity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OptionMultiAnswerAdapter.OnMultiAnswerOptionSelectListener,OptionSingleAnswerAdapter.OnSingleAnswerOptionSelectListener {

    private TextView tvQuestion, tvWrongAnswerHint, tvRightAnswerHint, tvCurrentIndex, tvTotalCount;
    private ImageView image;
    private Button practice_btn_submit;
    private View llPrevious, llNext;
    private TextView btnFinish;
    private NoScrollListView optionsListView;
    private OptionMultiAnswerAdapter optionAdapter;
    private OptionSingleAnswerAdapter singleOptionAdapter;
    private Practice practice;
    private List<Question> questions;

    /**
     * totalCount is the size of questions, and currentIndex is the zero-based position in that
     * list, starting at 0.
     */
    private int totalCount;
    private int currentIndex;

    private long lessonId;
    private int lessonPos;

    /**
     * 1 means the current question has a single answer and 3 means it has several; the click
     * handlers act only on these two values, and init calls setQuestion before any tap can arrive.
     */
    private int sel;

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
        setQuestion();
    }

    /**
     * 加载传递过来的数据
     */
    private void loadExtraData() {
        Bundle b = getIntent().getExtras();
        // Without extras, every field keeps its default value.
        if (b == null) {
            return;
        }
        lessonId = b.getLong("lesson_id");
        lessonPos = b.getInt("lesson_position");
        practice = b.getParcelable("practice");
        questions = practice.getQuestions();
        totalCount = questions.size();
    }

    private void initView() {
        tvQuestion = (TextView) findViewById(R.id.practice_tv_question);
        image = (ImageView) findViewById(R.id.practice_img);
        optionsListView = (NoScrollListView) findViewById(R.id.practice_options_list);
        tvWrongAnswerHint = (TextView) findViewById(R.id.practice_tv_wrong_answer_hint);
        tvRightAnswerHint = (TextView) findViewById(R.id.practice_tv_right_answer_hint);
        llPrevious = findViewById(R.id.practice_ll_previous);
        llNext = findViewById(R.id.practice_ll_next);
        btnFinish = (TextView) findViewById(R.id.practice_btn_finish);
        tvCurrentIndex = (TextView) findViewById(R.id.practice_tv_current_index);
        tvTotalCount = (TextView) findViewById(R.id.practice_tv_total_count);
        practice_btn_submit = (Button) findViewById(R.id.practice_btn_submit);
        // Hidden at start; setQuestion shows it only for multi-answer questions.
        practice_btn_submit.setVisibility(View.GONE);
    }

    private void setListener() {
        // Back, submit, previous, next and finish all go through onClick.
        int[] ids = {R.id.practice_btn_back, R.id.practice_btn_submit, R.id.practice_ll_previous, R.id.practice_ll_next, R.id.practice_btn_finish};
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
        }
        optionsListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.practice_btn_back:
                onBackPressed();
                break;
            case R.id.practice_ll_next:
                // Moving on is allowed only when the active adapter reports isCanGoNext; the
                // question is then marked answered, so coming back to it restores that state
                // through setIsAnswered in setQuestion.
                switch (sel){
                    case 1:
                        if (singleOptionAdapter.isCanGoNext()){
                            questions.get(currentIndex).setIsAnswered(true);
                            currentIndex++;
                            setQuestion();
                        } else {
                            return;
                        }
                        break;
                    case 3:
                        if (optionAdapter.isCanGoNext()) {
                            questions.get(currentIndex).setIsAnswered(true);
                            currentIndex++;
                            setQuestion();
                        } else {
                            return;
                        }
                        break;
                }
                break;
            case R.id.practice_ll_previous:
                // Previous is invisible on the first question, so the UI cannot push the index
                // below zero.
                currentIndex--;
                setQuestion();
                break;
            case R.id.practice_btn_finish:
                // Finish uses the same gate as next before asking the server to record completion.
                switch (sel){
                    case 1:
                        if (singleOptionAdapter.isCanGoNext()) {
                            loadData(API.PRACTICE_FINISH, true);
                        } else {
                            return;
                        }
                        break;
                    case 3:
                        if (optionAdapter.isCanGoNext()) {
                            loadData(API.PRACTICE_FINISH, true);
                        } else {
                            return;
                        }
                        break;
                }
                break;
            case R.id.practice_btn_submit:
                // The submit button is visible only while a multi-answer question is shown, so
                // optionAdapter then belongs to that question.
                optionAdapter.submitAnswer();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps go to whichever adapter setQuestion installed for the current question.
        switch (sel){
            case 1:
                singleOptionAdapter.chooseAnswer(position);
                break;
            case 3:
                optionAdapter.chooseAnswer(position);
                break;
        }

    }

    private void setQuestion() {
        //先将图片尺寸置零，加载完成后再按图片比例设置
        image.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        Question q = questions.get(currentIndex);
        // The listener resizes the view once the bitmap arrives; a null bitmap leaves it at zero
        // size.
        ImageLoaderUtil.display(this, q.getImage(), image, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    return;
                }
                //图片宽度的最大值需减去图片两边的留白
                int maximumWidth = F.mDisplayWidth - getResources().getDimensionPixelSize(R.dimen.x40);
                int maximumHeight = getResources().getDimensionPixelSize(R.dimen.y300);
                // The image is first scaled to the maximum height keeping its aspect ratio, and
                // then shrunk to the maximum width if it is too wide. Example: a 600x400 image
                // with a max height of 300 gets width 450; if the max width is 400, the height
                // becomes 400/600*400 = 266 and the width 400.
                int targetWidth = (int) (maximumHeight * 1.0 / loadedImage.getHeight() * (double) loadedImage.getWidth());
                int targetHeight;
                if (targetWidth > maximumWidth) {
                    targetHeight = (int) (maximumWidth * 1.0 / loadedImage.getWidth() * (double) loadedImage.getHeight());
                    targetWidth = maximumWidth;
                } else {
                    targetHeight = maximumHeight;
                }
                image.setLayoutParams(new RelativeLayout.LayoutParams(targetWidth, targetHeight));
            }
        });

        // Exactly one answer counts as single-answer; any other length, including zero, takes the
        // multi-answer path.
        if(q.getAnswer().length == 1){
            sel = 1;
        }else{
            sel = 3;
            practice_btn_submit.setVisibility(View.VISIBLE);
        }
        switch (sel){
            case 1:
                // Hides the submit button again, since a previous multi-answer question may have
                // shown it.
                practice_btn_submit.setVisibility(View.GONE);
                tvQuestion.setText(q.getQuestion());
                // A new adapter is built for every question, so its options, answers and answered
                // state come only from q.
                singleOptionAdapter = new OptionSingleAnswerAdapter(this, q.getOptions(), q.getAnswer());
                singleOptionAdapter.setOnOptionSelectListener(this);
                singleOptionAdapter.setIsAnswered(q.isAnswered());
                optionsListView.setAdapter(singleOptionAdapter);
                break;
            case 3:
                //根据题目是否多选设置题目
                SpannableString ss = new SpannableString("[多选题]" + q.getQuestion());
                //设置字体颜色
                ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 106, 0)), 0, "[多选题]".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvQuestion.setText(ss);

                optionAdapter = new OptionMultiAnswerAdapter(this, q.getOptions(), q.getAnswer());
                optionAdapter.setOnMultiAnswerOptionSelectListener(this);
                optionAdapter.setIsAnswered(q.isAnswered());
                optionsListView.setAdapter(optionAdapter);
                break;
        }


        // Previous is INVISIBLE on the first question and keeps its space. Next is GONE on the
        // last one, where finish takes its place; with 5 questions, finish shows at index 4.
        llPrevious.setVisibility(currentIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        llNext.setVisibility(currentIndex == totalCount - 1 ? View.GONE : View.VISIBLE);
        btnFinish.setVisibility(currentIndex == totalCount - 1 ? View.VISIBLE : View.GONE);

        // The index is shown one-based, so index 0 displays as 1.
        tvCurrentIndex.setText("" + (currentIndex + 1));
        tvTotalCount.setText("" + totalCount);

        // Both answer hints are reset on every question change; answerResultHint shows one of them
        // again.
        tvWrongAnswerHint.setVisibility(View.GONE);
        tvRightAnswerHint.setVisibility(View.GONE);
    }

    @Override
    public void answerResultHint(boolean isRight) {
        // Each call shows exactly one of the two hints, depending on isRight.
        tvWrongAnswerHint.setVisibility(isRight ? View.GONE : View.VISIBLE);
        tvRightAnswerHint.setVisibility(isRight ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case PRACTICE_FINISH:
                // lessonId is added only for the finish request; the parameters are then sent
                // through loadData.
                param.addParam("lessonId", lessonId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null result is ignored with no feedback to the user.
        if (result == null) {
            return;
        }
        switch (api) {
            case PRACTICE_FINISH:
                ResultPracticeFinish finish = fromJson(result, ResultPracticeFinish.class);
                // If the server reports failure, its message is shown and the screen stays open,
                // so the learner can tap finish again.
                if (!finish.isSuccess()) {
                    showToast(finish.getFriendlyMessage());
                    return;
                }
                // With no data or an empty reward message, the screen posts the event and closes
                // at once. Otherwise the same two steps wait until the dialog is confirmed. The
                // event carries lessonPos so that listeners can tell which lesson was finished.
                if (finish.getData() == null || TextUtils.isEmpty(finish.getData().getPointRewardMsg())) {
                    EventBus.getDefault().post(new PracticeEvent(lessonPos));
                    finish();
                    return;
                }
                showHintDialog(finish.getData().getPointRewardMsg(), "确定", new OnHintListener() {
                    @Override
                    public void onHint() {
                        EventBus.getDefault().post(new PracticeEvent(lessonPos));
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        // The layout must contain every view id looked up in initView and setListener.
        return R.layout.activity_practice_4;
    }


}
