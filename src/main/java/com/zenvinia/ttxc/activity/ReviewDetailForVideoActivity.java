/*
 * A variant of the rating form with the same flow: Intent extras fill the header, GET_EVAL_TYPE
 * fills EvalAdapter, submit asks for confirmation when any rating is -1, and the result dialog
 * closes the activity after a successful submit. It has no countdown overlay or scroll lock, so
 * every button acts at once. The extra "content" is put in front of the typed text in the
 * submitted message.
 */
package com.zenvinia.ttxc.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenvinia.ttxc.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReviewDetailForVideoActivity extends DataLoadActivity implements View.OnClickListener {

    private MyListView myListView;
    private EvalAdapter evalTypeAdapter;
    private List<EvalType> evalTypes;
    CustomShapeImageView imgAvatar;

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
     * Ratings snapshot taken on the submit click; initParams reads it for SUBMIT_EVAL, so it must
     * be set before that request is built.
     */
    private List<Map<String, Object>> evalJson;

    private String content;
    /**
     * Java's default of false keeps the result dialog from finishing the activity until a submit
     * succeeds.
     */
    private boolean evaState;
    /**
     * Text from the "content" extra that is put in front of the user's message; if the key is
     * missing it is null and the message starts with the text "null".
     */
    private String contentvideo;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_review_detail_for_video;
    }

    @Override
    protected void init() {
        // initView fills fchrEvalTargetID, which initParams needs for the GET_EVAL_TYPE request
        // below.
        initView();
        setListener();
        loadData(API.GET_EVAL_TYPE, false);
    }

    private void initView() {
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
        contentvideo = getIntent().getExtras().getString("content");
        fchrEvalBaseName = message.getString("fchrEvalBaseName");

        // For the overall rating this only shows the image; unlike the other form, it starts no
        // countdown and does not lock scrolling.
        if (fchrEvalBaseName != null && fchrEvalBaseName.equals("总体评价")) {
            showImg.setVisibility(View.VISIBLE);
        } else {
            showImg.setVisibility(View.GONE);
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
        ImageLoaderUtil.display(this, fchrPhoto, imgAvatar, options);

        reviewName.setText("姓名: " + fchrCoachName);
        branchName.setText("部门: " + fchrDepartmentName);
        serviceProject.setText("服务项目: " + fchrLessonName);
        tvTime.setText("时间: " + fdtmTraining);
    }

    private void setListener() {
        // edt_operator_name is registered but has no case in onClick, so its clicks do nothing
        // here.
        int[] ids = {R.id.review_back, R.id.edt_operator_name, R.id.submit_edit};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.review_back:
                onBackPressed();
                break;

            case R.id.submit_edit:

                evalJson = evalTypeAdapter.getEvalJson();
                negativeCount = 0;

                // The count rises once per key of each map whose fintStar is -1; only whether the
                // total is above zero is used to choose between confirming and submitting.
                for (Map<String, Object> itemEval : evalJson) {
                    for (String key : itemEval.keySet()) {
                        // The cast unboxes an Integer; a missing value throws
                        // NullPointerException.
                        int fintStar = (int) itemEval.get("fintStar");
                        if (fintStar == -1) {
                            negativeCount += 1;
                        }
                    }
                }

                if (negativeCount > 0) {
                    showReCommentDialog();
                } else {
                    loadData(API.SUBMIT_EVAL, false);
                }
                break;
        }
    }

    /**
     * The right button sends the SUBMIT_EVAL request; the left button only closes the dialog and
     * keeps the form open.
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
                param.addParam("drivingSchoolId", F.drivingSchoolId);
                break;

            case SUBMIT_EVAL:
                param.addParam("appID", "ttxcandroid");
                param.addParam("fchrEvalClass", fchrEvalClass);
                // Joined with no separator; for example, contentvideo "abc" and typed "ok" are
                // sent as "abcok".
                param.addParam("fchrMsg", contentvideo + editText.getText().toString());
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

        // A null reply returns with no result dialog and no change to evaState.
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

                // On failure the rating list keeps whatever it held before.
                if (!resultEvalTypes.isSuccess()) {
                    return;
                }

                evalTypes = resultEvalTypes.getData().getEvalTypes();
                evalTypeAdapter.setEvalTypeAdapter(evalTypes);
                evalTypeAdapter.notifyDataSetChanged();

                break;
            case SUBMIT_EVAL:

                Result result = fromJson(json, Result.class);

                // Concatenating with "" turns a null friendly message into the text "null" in the
                // dialog.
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
     * Shows the stored message; when the dialog is dismissed the activity finishes only if the
     * last submit succeeded.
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

}
