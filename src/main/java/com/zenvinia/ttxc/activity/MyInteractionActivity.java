/*
 * Lists interaction messages page by page, using a server cursor (takenId) and 10 messages per
 * request. A pull down clears the cursor and reloads; load-more is enabled only when the last page
 * came back full. The clear button opens an action sheet whose single option sends a request to
 * clear all messages, and on success the list empties and the button hides. Both request types
 * share disposeResult, which first closes whichever list indicator the current cursor implies.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.TextView;

import com.neusmart.common.view.alertview.AlertView;
import com.neusmart.common.view.alertview.OnItemClickListener;
import com.neusmart.common.view.materialloadingprogressbar.CircleProgressBar;
import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.InteractionMsgAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.InteractionMsg;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetInteractionMsg;

import java.util.ArrayList;
import java.util.List;

public class MyInteractionActivity extends DataLoadActivity implements View.OnClickListener, WaterDropListView.IWaterDropListViewListener, OnItemClickListener{
    private TextView btnClear;
    private WaterDropListView mMsgListView;
    private InteractionMsgAdapter mMsgAdapter;
    private List<InteractionMsg> mMsgList;
    /**
     * An empty cursor means the next request fetches the first page.
     */
    private String takenId="";
    private CircleProgressBar mCircleProgressBar;
    private AlertView mAlertView;

    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_INTERACTION_MSGS, false);
    }

    private void initView() {
        btnClear = (TextView) findViewById(R.id.my_interaction_btn_clear);
        // Action sheet with a cancel button and one option; this activity gets its clicks in
        // onItemClick.
        mAlertView = new AlertView(null, null, "取消", new String[]{"清空所有消息"},
                null, this, AlertView.Style.ActionSheet, MyInteractionActivity.this);
        mMsgList = new ArrayList<>();
        mMsgListView = (WaterDropListView) findViewById(R.id.my_interaction_listview);
        mMsgAdapter = new InteractionMsgAdapter(MyInteractionActivity.this, mMsgList);
        mMsgListView.setAdapter(mMsgAdapter);
        // Load-more stays off until a response shows a full page.
        mMsgListView.setPullLoadEnable(false);
        //progressBar
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.my_interaction_progressbar);
    }

    private void setListener() {
        int[] ids = {R.id.my_interaction_btn_back,R.id.my_interaction_btn_clear};
        for (int id : ids) findViewById(id).setOnClickListener(this);
        mMsgListView.setWaterDropListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_interaction_btn_back:
                onBackPressed();
                break;
            case R.id.my_interaction_btn_clear:
                mAlertView.show();
                break;
        }
    }


    @Override
    public void onItemClick(Object o, int position) {
        // -1 为取消按钮
        if (position != -1) {
            switch (position) {
                case 0:
                    loadData(API.CLEAR_INTERACTION_MSG, true);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        takenId="";
        loadData(API.GET_INTERACTION_MSGS, false);
    }

    @Override
    public void onLoadMore() {
        loadData(API.GET_INTERACTION_MSGS, false);
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()){
            case GET_INTERACTION_MSGS:
                param.addParam("takenId",takenId);
                param.addParam("takeCount",10);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // The cursor has not been updated yet at this point, so it still shows whether the request
        // was a refresh or a load-more, and the matching indicator is stopped.
        if (takenId.equals("")){
            mMsgListView.stopRefresh();
        }else {
            mMsgListView.stopLoadMore();
        }
        // The progress bar is hidden on every response, including a null one.
        mCircleProgressBar.setVisibility(View.INVISIBLE);
        if (result==null) return;
        switch (api){
            case GET_INTERACTION_MSGS:
                ResultGetInteractionMsg resultGetInteractionMsg=fromJson(result,ResultGetInteractionMsg.class);
                if (!resultGetInteractionMsg.isSuccess()) return;
                // A refresh replaces the list, while a load-more appends to it.
                if (takenId.equals("")){
                    mMsgList.clear();
                }
                List<InteractionMsg> tempList=resultGetInteractionMsg.getData().getMsgs();
                if (tempList.size()>0)  mMsgList.addAll(tempList);
                else if (!takenId.equals("")) showToast(R.string.no_more_data);
                btnClear.setVisibility(mMsgList.size()>0?View.VISIBLE:View.GONE);
                // For example, 10 messages enable load-more and 7 disable it.
                mMsgListView.setPullLoadEnable(tempList.size()==10);
                mMsgAdapter.notifyDataSetChanged();
                // The cursor is stored last, so the checks above still see the cursor of the
                // request that just returned.
                takenId=resultGetInteractionMsg.getData().getTakenId();
                break;
            case CLEAR_INTERACTION_MSG:
                Result result1=fromJson(result,Result.class);
                // The server's message is shown whether or not the clear succeeded.
                showToast(result1.getFriendlyMessage());
                if (!result1.isSuccess())return;
                // On success the list is cleared through the adapter and the clear button is
                // hidden.
                mMsgAdapter.clear();
                btnClear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_interaction;
    }
}
