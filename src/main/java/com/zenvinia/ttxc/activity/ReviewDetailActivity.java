/*
 * Shows a rating form for one lesson and submits it. initView reads the course and target details
 * from the Intent extras into the header, then init requests the rating categories, which
 * disposeResult passes to EvalAdapter. For the overall rating, a Runnable posted after 10 ms shows
 * an overlay with a five-second TimeCount. While the overlay is up, the ScrollView consumes every
 * touch and onClick ignores everything except cancel; cancel or the timer's finish hides it again.
 * Submit snapshots the adapter's ratings and asks for confirmation if any rating is -1. The result
 * dialog closes the activity only after a successful submit.
 */
package com.zenvinia.ttxc.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdavo.smallvideorecord2.model.ConfirmAlertDialogIKnow;
import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.EvalAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.EvalType;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.RefreshEvalutingMsgEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultEvalType;
import com.zenvinia.ttxc.util.Utils;
import com.zenvinia.ttxc.view.MyListView;
import com.zenvinia.ttxc.view.Shimmer;
import com.zenvinia.ttxc.view.ShimmerTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReviewDetailActivity extends DataLoadActivity implements View.OnClickListener {

    private MyListView myListView;
    private EvalAdapter evalTypeAdapter;
    /**
     * Starts as an empty list for the adapter; disposeResult replaces it with the server's list
     * and re-points the adapter through setEvalTypeAdapter, because assigning this field alone
     * would not change what the adapter holds.
     */
    private List<EvalType> evalTypes;
    CustomShapeImageView imgAvatar;
    /**
     * Countdown overlay; whether it is shown decides if onClick handles buttons and if the edit
     * text takes touch focus.
     */
    private RelativeLayout showPage;
    /**
     * Receives the remaining whole seconds on each tick, for example "4s".
     */
    private TextView show_timer;
    private ShimmerTextView captcha;
    private ScrollView sl_content;

    private TextView reviewName;
    private TextView branchName;
    private TextView serviceProject;
    private TextView tvTime;
    private EditText editText;

    private String fchrDepartmentName;
    private String fchrPhoto;
    private String fchrCoachName;
    private String fchrCoachID;
    private String fchrLessonName;
    private String fdtmTraining;
    private String fchrDatingCarID;
    private String fchrEvalTargetID;
    private String fchrMsg;
    private String fchrEvalClass;
    private String fchrEvalBaseName;

    private DisplayImageOptions options;
    private int negativeCount = 0;
    /**
     * Ratings snapshot taken when submit is clicked; initParams reads it for SUBMIT_EVAL, so it
     * must be set before any SUBMIT_EVAL load, including the one from the confirmation dialog.
     */
    private List<Map<String, Object>> evalJson;

    /**
     * Message of the last submit result, shown by showReContentDialog; concatenating with "" turns
     * a null message into the text "null".
     */
    private String content;
    private boolean evaState = false;//默认操作评论失败
    private String detailLink;
    private Shimmer shimmer;
    /**
     * A new timer is created each time startCountDownForNextSend runs.
     */
    private TimeCount timeCount;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_review_detail;
    }

    @Override
    protected void init() {
        // Must run before loadData, because initParams for GET_EVAL_TYPE reads fchrEvalTargetID,
        // which initView fills from the extras.
        initView();

        setListener();
        // Requests the rating categories; the reply arrives in disposeResult under GET_EVAL_TYPE.
        loadData(API.GET_EVAL_TYPE, false);
    }

    private void initView() {
        show_timer = (TextView) findViewById(R.id.get_captcha);
        captcha = (ShimmerTextView) findViewById(R.id.captcha);

        sl_content = (ScrollView) findViewById(R.id.sl_content);
        showPage = (RelativeLayout) findViewById(R.id.show_page);

        evalTypes = new ArrayList<>();
        myListView = (MyListView) findViewById(R.id.list_review);

        evalTypeAdapter = new EvalAdapter(this, evalTypes);

        final ImageView showImg = (ImageView) findViewById(R.id.show_img);
        myListView.setAdapter(evalTypeAdapter);

        reviewName = (TextView) findViewById(R.id.review_name);
        branchName = (TextView) findViewById(R.id.branch_name);
        serviceProject = (TextView) findViewById(R.id.service_project);
        tvTime = (TextView) findViewById(R.id.tv_time);
        editText = (EditText) findViewById(R.id.edt_operator_name);
        imgAvatar = (CustomShapeImageView) findViewById(R.id.item_friend_img_avatar);

//        获取提交评论返回的参数以及课程信息
        Bundle message = this.getIntent().getExtras();
        fchrEvalBaseName = message.getString("fchrEvalBaseName");

//        总体评价时先显示倒计时遮罩并锁定滚动
        if (fchrEvalBaseName != null && fchrEvalBaseName.equals("总体评价")) {
            // Runs r on this thread's looper after 10 ms; r shows the overlay and starts the
            // five-second countdown.
            new Handler().postDelayed(r, 10);
            showImg.setVisibility(View.VISIBLE);

            // Returning true consumes every touch, so the content cannot scroll under the overlay
            // until cancel or the timer's finish installs a listener that returns false.
            sl_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.e("ReviewDetail", "ScrollView-onTouch");
                    return true;
                }
            });
        } else {
            showImg.setVisibility(View.GONE);
            // Returning false passes touches on, so scrolling works normally for every rating
            // other than the overall one.
            sl_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.e("ReviewDetail", "ScrollView-onTouch");
                    return false;
                }
            });
        }
//        客户服务中心的评价不显示姓名
        if (fchrEvalBaseName != null && fchrEvalBaseName.equals("客户服务中心")) {
            reviewName.setVisibility(View.GONE);
        } else {
            reviewName.setVisibility(View.VISIBLE);
        }


        fchrCoachName = message.getString("fchrCoachName");
        fchrEvalTargetID = message.getString("fchrEvalTargetID");
        fchrLessonName = message.getString("fchrLessonName");
        fdtmTraining = message.getString("fdtmTraining");
        fchrPhoto = message.getString("fchrPhoto");
        fchrDepartmentName = message.getString("fchrDepartmentName");
        fchrDatingCarID = message.getString("fchrDatingCarID");
        fchrCoachID = message.getString("fchrCoachID");
        fchrEvalClass = message.getString("fchrEvalClass");

        /*添加图片*/
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.east_fashion) // resource or drawable
                .showImageForEmptyUri(R.mipmap.east_fashion) // resource or drawable
                .showImageOnFail(R.mipmap.east_fashion) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The placeholder image is shown while the avatar loads, when the photo URI is empty, and
        // when the load fails.
        ImageLoaderUtil.display(this, fchrPhoto, imgAvatar, options);

        reviewName.setText("姓名: " + fchrCoachName);
        branchName.setText("部门: " + fchrDepartmentName);
        serviceProject.setText("服务项目: " + fchrLessonName);
        tvTime.setText("时间: " + fdtmTraining);
    }

    //延迟后显示遮罩并开始倒计时
    Runnable r = new Runnable() {
        @Override
        public void run() {
            startCountDownForNextSend();
        }
    };

    private void setListener() {
        // edt_operator_name is registered too but has no case in onClick, so its clicks only go
        // through the overlay check.
        int[] ids = {R.id.review_back, R.id.edt_operator_name, R.id.submit_edit, R.id.btn_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // While the overlay is shown, every click except btn_cancel returns here, so back and
        // submit do nothing until the overlay is cancelled or the countdown ends.
        if (Utils.isViewShown(showPage)) {
            if (v.getId() == R.id.btn_cancel) {

            } else {
                return;
            }
        }

        switch (v.getId()) {
            case R.id.btn_cancel:
                Utils.hideViewIfNeed(showPage);
                // The edit text takes touch focus only when the overlay is not shown.
                editText.setFocusableInTouchMode(!Utils.isViewShown(showPage));

                // Restores normal scrolling. The timer keeps running, and its onFinish later
                // repeats the same hide and listener swap.
                sl_content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        Log.e("ReviewDetail", "ScrollView-onTouch");
                        return false;
                    }
                });
                break;

            case R.id.review_back:
                onBackPressed();
                break;


            case R.id.submit_edit:

                evalJson = evalTypeAdapter.getEvalJson();
                negativeCount = 0;

                // The count rises once per key of each map whose fintStar is -1; for example, such
                // a map with three keys adds 3. Only whether the total is above zero is used.
                for (Map<String, Object> itemEval : evalJson) {
                    for (String key : itemEval.keySet()) {
                        // The cast unboxes an Integer; a value of another type throws
                        // ClassCastException, and a missing value throws NullPointerException.
                        int fintStar = (int) itemEval.get("fintStar");
                        if (fintStar == -1) {
                            negativeCount += 1;
                        }
                    }
                }

                // Any -1 rating goes through the confirmation dialog first; otherwise the form is
                // submitted straight away.
                if (negativeCount > 0) {
                    showReCommentDialog();
                } else {
                    loadData(API.SUBMIT_EVAL, false);
                }
                break;
        }
    }

    /**
     * The right button sends the same SUBMIT_EVAL request; the left button only closes the dialog,
     * which leaves the form open for editing.
     */
    private void showReCommentDialog() {
        final CustomAlertDialog CA_dialog = new CustomAlertDialog(this);
        CA_dialog.setTitle("提示");
        CA_dialog.setLeftButton("取消");
        CA_dialog.setRightButton("确认");
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16);
        content.setText("是否确认差评");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(layoutParams);
        CA_dialog.addContentView(content);
        CA_dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                loadData(API.SUBMIT_EVAL, false);

            }

            @Override
            public void onLeftClick() {

            }
        });
        CA_dialog.show();
    }


    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_SHORT_MSG_CODE:
                param.addParam("behavior", "");
                break;

            case GET_EVAL_TYPE:
                param.addParam("fchrEvalTargetID", fchrEvalTargetID);
                // The school id comes from the global F rather than from the Intent.
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;

            case SUBMIT_EVAL:
                param.addParam("appID", "ttxcandroid");
                param.addParam("fchrEvalClass", fchrEvalClass);
                // The text is read when the request is built, so anything typed while the
                // confirmation dialog was open is included.
                param.addParam("fchrMsg", editText.getText().toString());
                param.addParam("fchrDatingCarID", fchrDatingCarID);
                param.addParam("evalJson", evalJson);
                param.addParam("fchrEvalTargetID", fchrEvalTargetID);
                param.addParam("fchrCoachID", fchrCoachID);
                break;
        }

        loadData(param);
    }

    @Override
    protected void disposeResult(API api, final String json) {

        if (json == null) {
            return;
        }

        switch (api) {
            case GET_SHORT_MSG_CODE:
                Result resultMessage = fromJson(json, Result.class);
                boolean success = resultMessage.isSuccess();

                break;

            case GET_EVAL_TYPE:
                ResultEvalType resultEvalTypes = fromJson(json, ResultEvalType.class);

                // On failure the list keeps its previous contents and nothing is shown.
                if (!resultEvalTypes.isSuccess()) {
                    return;
                }

                evalTypes = resultEvalTypes.getData().getEvalTypes();
                evalTypeAdapter.setEvalTypeAdapter(evalTypes);
                evalTypeAdapter.notifyDataSetChanged();

                break;
            case SUBMIT_EVAL:

                Result result = fromJson(json, Result.class);

                // The dialog is shown before evaState is set, but the assignments below run in
                // this same call, so they finish before the user can dismiss the dialog.
                content = result.getFriendlyMessage() + "";

                showReContentDialog();

                if (!result.isSuccess()) {
                    evaState = false;
                    return;
                }

                evaState = true;
                // Tells subscribers to RefreshEvalutingMsgEvent on the default EventBus that an
                // evaluation was submitted.
                EventBus.getDefault().post(new RefreshEvalutingMsgEvent());

                break;
        }
    }

    /**
     * Shows the stored result message; on dismissal the activity finishes only if evaState is
     * true, so after a failed submit the form stays open for another try.
     */
    private void showReContentDialog() {
        final ConfirmAlertDialogIKnow CA_dialog = new ConfirmAlertDialogIKnow(this);
        TextView content = new TextView(this);
        content.setGravity(Gravity.CENTER);
        content.setTextSize(16);
        content.setText(this.content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(layoutParams);
        CA_dialog.addContentView(content);
        CA_dialog.setTitle("提示");

        CA_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (evaState == true) {
                    finish();
                }
            }
        });
        CA_dialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Shows the overlay, makes the edit text unfocusable by touch, and counts down 5000 ms in 1000
     * ms ticks.
     */
    private void startCountDownForNextSend() {
        Utils.showViewIfNeed(showPage);
        editText.setFocusableInTouchMode(!Utils.isViewShown(showPage));
        timeCount = new TimeCount(5000, 1000);// 构造CountDownTimer对象
        timeCount.start();// 开始计时

    }

    /**
     * Inner class so that its callbacks can reach showPage, editText, sl_content and show_timer.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Does the same as the cancel button: hides the overlay, restores focus, and
            // re-enables scrolling.
            Utils.hideViewIfNeed(showPage);
            editText.setFocusableInTouchMode(!Utils.isViewShown(showPage));

            sl_content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Log.e("ReviewDetail", "ScrollView-onTouch");
                    return false;
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 4200 ms left gives 4 and shows "4s".
            int totalSecond = (int) (millisUntilFinished / 1000);
            show_timer.setText(totalSecond + "s");
        }
    }

}
