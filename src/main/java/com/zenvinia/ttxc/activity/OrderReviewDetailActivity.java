/*
 * Lets the user rate one evaluation object. The object passed in the extras fills the header and
 * avatar, GET_EVALUATION_QUESTION_LIST loads the questions into OrderEvalAdapter, and the submit
 * button sends the adapter's answers and the comment text as SUBMIT_EVAL_REVIEW. If any answer has
 * the score -1, a confirm dialog asks first, and the request goes out only on its right button.
 * The reply's message is shown in a dialog; on success a RefreshEvalutingMsgEvent is posted on the
 * EventBus and the screen closes when that dialog is dismissed.
 */
package com.zenvinia.ttxc.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavo.smallvideorecord2.model.ConfirmAlertDialogIKnow;
import com.meg7.widget.CustomShapeImageView;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.OrderEvalAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.RefreshEvalutingMsgEvent;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultEvaluationObjectList;
import com.zenvinia.ttxc.result.ResultOrderReview;
import com.zenvinia.ttxc.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评价详情页面
 *
 */
public class OrderReviewDetailActivity extends DataLoadActivity implements
        View.OnClickListener {
    private MyListView myListView;
    private TextView reviewName, branchName, serviceProject, tvTime;
    private OrderEvalAdapter orderEvalAdapter;
    /**
     * Question rows from the latest list reply; the adapter is switched to this list when it is
     * non-empty.
     */
    private List<ResultOrderReview.Data.ReviewDatas> items;
    /**
     * Object under review, read from the extras; its id and type key both requests, and its
     * descriptive fields are sent back on submit.
     */
    private ResultEvaluationObjectList.Items evaItem;
    /**
     * Snapshot of the answers taken when submit is tapped; it is kept in a field because
     * initParams reads it later, including after the confirm dialog delays the request.
     */
    private List<Map<String, Object>> evalJson;
    private String objectId, triggerBy, content;
    private int objectType, triggerType,negativeCount = 0;
    private EditText editText;
    private DisplayImageOptions options;
    CustomShapeImageView imgAvatar;
    /**
     * Set by the submit reply and read when the result dialog is dismissed, to decide whether the
     * screen closes.
     */
    private boolean evaState = false;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_review_detail;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // Must run after initView, whose views it fills, and before the request below, because
        // initParams reads objectId, objectType, triggerBy and triggerType set here.
        loadBundleData();
        loadData(API.GET_EVALUATION_QUESTION_LIST, false);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {

        items = new ArrayList<ResultOrderReview.Data.ReviewDatas>();
        myListView = (MyListView) findViewById(R.id.list_review);
        orderEvalAdapter = new OrderEvalAdapter(this, items);
        myListView.setAdapter(orderEvalAdapter);
        reviewName = (TextView) findViewById(R.id.review_name);
        branchName = (TextView) findViewById(R.id.branch_name);
        serviceProject = (TextView) findViewById(R.id.service_project);
        tvTime = (TextView) findViewById(R.id.tv_time);
        editText = (EditText) findViewById(R.id.edt_operator_name);
        imgAvatar = (CustomShapeImageView)findViewById(R.id.item_friend_img_avatar);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.east_fashion)
                        // 加载图片时的图片
                .showImageForEmptyUri(R.mipmap.east_fashion)
                        // 没有图片资源时的图片
                .showImageOnFail(R.mipmap.east_fashion)
                        // 加载失败时的图片
                .cacheInMemory(true)
                        // 启用内存缓存
                .cacheOnDisc(true)
                        // 启用外存缓存
                .bitmapConfig(Bitmap.Config.RGB_565)
                        // 设置图片的解码类型
                .build();
    }

    /**
     * Requires extras holding a serializable evaItem. Each header line keeps its label and shows
     * only the label when the field is null; for example, a null service time shows just the time
     * label.
     */
    private void loadBundleData() {
        Bundle extras = getIntent().getExtras();
        evaItem = (ResultEvaluationObjectList.Items) extras
                .getSerializable("evaItem");

        triggerBy = extras.getString("triggerBy");
        triggerType = extras.getInt("triggerType");
        objectId = evaItem.getObjectId();
        objectType = evaItem.getObjectType();

        // Uses the east_fashion placeholder from options while loading, for an empty URL, or on
        // failure.
        ImageLoaderUtil.display(this, evaItem.getEvaluationAvatar(), imgAvatar, options);
        if (evaItem.getObjectName() != null) {
            reviewName.setText("名称: " + evaItem.getObjectName());
        } else {
            reviewName.setText("名称: ");
        }
        if (evaItem.getEvaluationDepartment() != null) {
            branchName.setText("部门: " + evaItem.getEvaluationDepartment());
        } else {
            branchName.setText("部门: ");
        }
        if (evaItem.getServiceItem() != null) {
            serviceProject.setText("服务项目: " + evaItem.getServiceItem());
        } else {
            serviceProject.setText("服务项目: ");
        }
        if (evaItem.getServiceTime() != null) {
            tvTime.setText("时间: " + evaItem.getServiceTime());
        } else {
            tvTime.setText("时间: ");
        }

    }

    private void setListener() {
        int[] ids = {R.id.review_back, R.id.edt_operator_name,
                R.id.submit_edit};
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

                // Takes the answers as they stand at the moment of the tap; each map is cast to
                // read an Integer under score.
                evalJson = orderEvalAdapter.getEvalJson();
                // Reset on each tap so that an earlier tally does not carry over.
                negativeCount = 0;
                // Only whether the count ends above zero is used: any entry scored -1 sends the
                // submit through the confirm dialog.
                for(Map<String, Object> item : evalJson) {
                    for(String key : item.keySet()) {
                        if((Integer)item.get("score") == -1) {
                            negativeCount++;
                        }
                    }
                }

                if(negativeCount > 0) {
                    showReCommentDialog();
                }else {
                    loadData(API.SUBMIT_EVAL_REVIEW, false);
                }

                break;
        }
    }

    /**
     * Cancel, the left button, does nothing, so the answers stay editable; confirm, the right
     * button, sends the same SUBMIT_EVAL_REVIEW request as the path with no negative answers.
     */
    private void showReCommentDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("提示");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确认");
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setText("是否确认差评");
        // 添加布局对象到dialog布局中
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(view);

        // 设置提交评价
        dialog.setOnNewClickListener(new OnNewClickListener() {

            @Override
            public void onRightClick() {
                loadData(API.SUBMIT_EVAL_REVIEW, false);
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    @Override
    protected void initParams(MParam par) {
        switch (par.getApi()) {
            case GET_EVALUATION_QUESTION_LIST:
                par.addParam("objectId", objectId);
                par.addParam("objectType", objectType);
                par.addParam("triggerBy", triggerBy);
                par.addParam("triggerType", triggerType);
                break;
            // Besides the keys and the answers, the object's descriptive fields are echoed back,
            // and the comment is read from the text box at the moment the request is built.
            case SUBMIT_EVAL_REVIEW:
                par.addParam("objectId", objectId);
                par.addParam("objectType", objectType);
                par.addParam("objectName", evaItem.getObjectName());
                par.addParam("objectDepartment", evaItem.getEvaluationDepartment());
                par.addParam("objectAvatar", evaItem.getEvaluationAvatar());
                par.addParam("serviceTime", evaItem.getServiceTime());
                par.addParam("serviceItem", evaItem.getServiceItem());
                par.addParam("triggerBy", triggerBy);
                par.addParam("triggerType", triggerType);
                par.addParam("options", evalJson);
                par.addParam("comment", editText.getText().toString());
                break;
            default:
                break;
        }
        loadData(par);
    }

    @Override
    protected void disposeResult(API api, String json) {
        if(json == null) {
            return;
        }
        switch (api) {
            case GET_EVALUATION_QUESTION_LIST:
                ResultOrderReview rObjectList = fromJson(json,
                        ResultOrderReview.class);
                // A failed reply shows the server's message and leaves the current list in place.
                if(!rObjectList.isSuccess()) {
                    showToast(rObjectList.getFriendlyMessage());
                    return;
                }
                // An empty list returns without touching the adapter, so it keeps any rows it
                // already had.
                items = rObjectList.getData().getItems();
                if (items.size() == 0) {

                    return;
                } else {

                    orderEvalAdapter.setOrderEvalAdapter(items);
                    orderEvalAdapter.notifyDataSetChanged();

                }

                break;
            case SUBMIT_EVAL_REVIEW:
                Result result = fromJson(json, Result.class);
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of throwing.
                content = "" + result.getFriendlyMessage();
                // The dialog appears before the success check, so the user sees the message on
                // both outcomes; evaState is assigned within this same call, before any dismissal
                // can read it.
                showReContentDialog();
                if(!result.isSuccess()) {
                    evaState = false;
                    return;
                }
                evaState = true;

                // Posted only after a successful submit.
                EventBus.getDefault().post(new RefreshEvalutingMsgEvent());
                break;
        }
    }

    /**
     * Dismissal closes the screen only when evaState is true, so after a failure the user stays
     * and can edit and submit again.
     */
    private void showReContentDialog() {
        ConfirmAlertDialogIKnow dialog = new ConfirmAlertDialogIKnow(this);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setText(content);
        // 添加布局对象到dialog布局中
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(textView);

        dialog.setTitle("提示");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(evaState) {
                    finish();
                }
            }
        });
        dialog.show();
    }
}
