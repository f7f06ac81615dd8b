package com.zenvinia.ttxc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusmart.common.dialog.OnNewClickListener;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.OrderReviewDetailActivity;
import com.zenvinia.ttxc.activity.OrderReviewerListActicity;
import com.zenvinia.ttxc.adapter.AlertLessonAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.dialog.CustomAlertDialog;
import com.zenvinia.ttxc.model.AlertLesson;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultAlertLesson;
import com.zenvinia.ttxc.result.ResultArticle;
import com.zenvinia.ttxc.result.ResultEvaluationObjectList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约提示
 * 已经预约的历史记录
 */
public class LadderAlertSubscribeFragment extends DataLoadFragment implements View.OnClickListener, AlertLessonAdapter.OnDatePlanListener, Serializable, AlertLessonAdapter.OnDateCancel {

    /**
     * The Serializable marker covers the whole fragment, so every field below is part of its
     * serialized form.
     */
    private ListView lsitV;
    private AlertLessonAdapter alertLessonAdapter;
    private List<AlertLesson> items;
    private TextView noteInfo;
    private String content;
    /**
     * The row picked by the last evaluate or cancel tap. It stays set until the next tap
     * overwrites it.
     */
    private AlertLesson handledPlan;//选中的持有对象
    /**
     * Index into items for the last tapped row. The cancel response removes this index, so it must
     * still match the list when the response arrives.
     */
    private int handledPos;//选中的item
    /**
     * Sent with GET_EVALUATION_OBJECT_LIST. onDatePlan always sets it to 2 before that request.
     */
    private int triggerType;//触发性质
    /**
     * The tapped appointment's apptId as a decimal string, for example 1234 becomes "1234".
     */
    private String triggerBy;//触发人
    /**
     * Sent as the apptId parameter of CANCEL_APPOINTMENT. It is set when cancel is tapped, before
     * the confirm dialog opens.
     */
    private int apptId;//预约id
    /**
     * Read from the host activity's extras in initView. It is 0 when the key is absent, and it is
     * the parameter of GET_APPT_FETCH.
     */
    private int merchantOrderSkuId;//商品购买Id


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_alert_subscribe;
    }

    @Override
    protected void init() {
        initView();
        setListener();
        // The notice text and the appointment list are requested separately. Only the list request
        // passes true to loadData.
        loadData(API.GET_ARTICLE, false);
        loadData(API.GET_APPT_FETCH, true);
    }

    private void initView() {
        items = new ArrayList<>();
        noteInfo = (TextView) findViewById(R.id.note_info);
        lsitV = (ListView) findViewById(R.id.list_view);
        alertLessonAdapter = new AlertLessonAdapter(getActivity(), items);
        lsitV.setAdapter(alertLessonAdapter);
        // getExtras() returns null when the host intent has no extras, and the getInt call below
        // would then throw.
        Bundle data = getActivity().getIntent().getExtras();
        // This must be set before GET_APPT_FETCH is built in initParams, which happens after init
        // has run initView.
        merchantOrderSkuId = data.getInt("merchantOrderSkuId");
    }

    private void setListener() {
        this.alertLessonAdapter.setOnDatePlanListener(this);
        this.alertLessonAdapter.setOnDateCancelListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * 设置参数Id
     *
     * @param merchantOrderSkuId 商品购买Id
     */
    public void setSubData(int merchantOrderSkuId) {
        this.merchantOrderSkuId = merchantOrderSkuId;
    }

    public int gteSubData() {
        return merchantOrderSkuId;
    }

    /**
     * Fills in the request parameters for each API, then sends the request. APIs with no case are
     * sent with no added parameters.
     */
    @Override
    protected void initParams(MParam mParam) {
        switch (mParam.getApi()) {
            case GET_APPT_FETCH:
                mParam.addParam("merchantOrderSkuId", merchantOrderSkuId);
                break;
            case CANCEL_APPOINTMENT:
                mParam.addParam("apptId", apptId);
                break;
            case GET_ARTICLE:
                mParam.addParam("drivingSchoolId", F.drivingSchoolId);
                // Selects the article category whose content fills noteInfo.
                mParam.addParam("articleType", 40);
                break;
            case GET_EVALUATION_OBJECT_LIST:
                mParam.addParam("triggerType", triggerType);
                mParam.addParam("triggerBy", triggerBy);
                break;
            default:
                break;
        }
        loadData(mParam);
    }

    @Override
    protected void disposeResult(API api, String error) {
        // A null body means there is nothing to parse, so the response is ignored.
        if (error == null) {
            return;
        }
        switch (api) {
            case GET_ARTICLE:
                // Even after a failure toast, the code goes on to read data and update noteInfo.
                ResultArticle result = fromJson(error, ResultArticle.class);
                if (!result.isSuccess()) {
                    showToast(result.getFriendlyMessage());
                }
                // getData() returns an article object, so the equals("") test is always false and
                // only the null check takes effect.
                if (result.getData() != null && !result.getData().equals("")) {
                    content = result.getData().getContent();
                }
                // An empty or missing notice hides the whole noteInfo view instead of showing a
                // blank line.
                if (content == null || content.equals("")) {

                    noteInfo.setVisibility(View.GONE);
                } else {
                    noteInfo.setText(content);
                }
                break;
            case GET_APPT_FETCH:
                ResultAlertLesson resultPlan = fromJson(error, ResultAlertLesson.class);
                if (!resultPlan.isSuccess()) {
                    // On failure the message is read but never shown, and the list stays
                    // unchanged.
                    resultPlan.getFriendlyMessage();
                    return;
                }
                // items now refers to the list from the response, and the tap handlers index into
                // this list.
                items = resultPlan.getData().getItems();
                // When the list is empty, the adapter is not given the new list, so the rows from
                // before stay on screen.
                if (items.size() == 0) {
                    showToast("您还没有预约记录，请去预约。");
                    return;
                }
                alertLessonAdapter.setAlertLessonAdapter(items);
                alertLessonAdapter.notifyDataSetChanged();
                break;
            case CANCEL_APPOINTMENT://取消预约
                Result planResult = fromJson(error, Result.class);
                if (!planResult.isSuccess()) {
                    showToast(planResult.getFriendlyMessage());
                    return;
                }
                // This uses the position saved when cancel was tapped. The same list is then
                // refreshed through the adapter.
                items.remove(handledPos);
                showToast(planResult.getFriendlyMessage());
                alertLessonAdapter.notifyDataSetChanged();
                break;
            case GET_EVALUATION_OBJECT_LIST://评测列表
                ResultEvaluationObjectList evaResult = fromJson(error, ResultEvaluationObjectList.class);
                if (!evaResult.isSuccess()) {
                    showToast(evaResult.getFriendlyMessage());
                    return;
                }
                List<ResultEvaluationObjectList.Items> evaItems = evaResult.getData().getItems();
                if (evaItems.size() == 0) {
                    showToast("暂无可评测项");
                    return;
                }
                // With exactly one item, the list screen is skipped and the detail screen opens
                // for that item.
                if (evaItems.size() == 1) {
                    // 只有一项时直接进入评测详情
                    ResultEvaluationObjectList.Items evaItem = evaItems.get(0);
                    Bundle detailBundle = new Bundle();
                    // The item goes into the bundle as Serializable, so its type must stay
                    // serializable.
                    detailBundle.putSerializable("evaItem", evaItem);
                    detailBundle.putInt("triggerType", triggerType);
                    detailBundle.putString("triggerBy", triggerBy);
                    Intent detailIntent = new Intent(getActivity(), OrderReviewDetailActivity.class);
                    detailIntent.putExtras(detailBundle);
                    getActivity().startActivity(detailIntent);
                    break;
                }
                // With two or more items, only the trigger values are passed, not the items
                // themselves.
                Bundle listBundle = new Bundle();
                listBundle.putString("triggerBy", triggerBy);
                listBundle.putInt("triggerType", triggerType);
                Intent listIntent = new Intent(getActivity(), OrderReviewerListActicity.class);
                listIntent.putExtras(listBundle);
                getActivity().startActivity(listIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDatePlan(int position) {//点击-=评测
        handledPos = position;
        handledPlan = items.get(position);
        // Adding an empty string turns the int id into its decimal text.
        triggerBy = handledPlan.getApptId() + "";
        triggerType = 2;
        loadData(API.GET_EVALUATION_OBJECT_LIST, false);
    }

    @Override
    public void onCancelAppointment(int position) {//取消预约
        handledPos = position;
        handledPlan = items.get(position);
        apptId = handledPlan.getApptId();
        showAddPlanConfirmDialog();
    }

    private void showAddPlanConfirmDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setTitle(R.string.confirm_to_date);
        dialog.setLeftButton(R.string.cancel);
        dialog.setRightButton(R.string.ok);
        TextView txt = new TextView(mContext);
        txt.setGravity(Gravity.CENTER);
        txt.setTextSize(16);
        txt.setText("您确定取消预约陪练");
        txt.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.addContentView(txt);
        dialog.setOnNewClickListener(new OnNewClickListener() {
            @Override
            public void onRightClick() {
                // Uses the apptId and handledPos saved before the dialog opened. A later tap would
                // overwrite them before the response arrives.
                loadData(API.CANCEL_APPOINTMENT, false);
            }

            @Override
            public void onLeftClick() {
            }
        });
        dialog.show();
    }
}
