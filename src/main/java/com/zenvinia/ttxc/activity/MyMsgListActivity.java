/*
 * Shows a list of messages loaded by page number, 10 per page, with both pull directions off until
 * responses enable them. Load-more turns on only after a full page, and pull-to-refresh only after
 * a page beyond the first has loaded. Tapping a message marks it read on screen, sends the read
 * state to the server and opens its URL in TbsActivity. Request parameters come from the page,
 * countPerPage and msgId fields, so these must be set before loadData is called.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.neusmart.common.view.waterdroplistview.WaterDropListView;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.MsgListAdapter;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.result.Result;
import com.zenvinia.ttxc.result.ResultGetMsgList;

import java.util.ArrayList;
import java.util.List;

public class MyMsgListActivity extends DataLoadActivity implements View.OnClickListener, AdapterView.OnItemClickListener, WaterDropListView.IWaterDropListViewListener{
    private WaterDropListView my_msg_listview;
    private MsgListAdapter msgAdapter;
    /**
     * One-based page number; a value of 1 means the next response replaces the list.
     */
    private int page=1;
    private int countPerPage=10;
    /**
     * Id of the last tapped message, read by initParams for the read-state request.
     */
    private int msgId;
    private List<ResultGetMsgList.Data.Items> myMsgList;
    @Override
    protected void init() {
        initView();
        setListener();
        loadData(API.GET_MSG_LIST,true);
    }
    private void initView() {
        my_msg_listview= (WaterDropListView) findViewById(R.id.my_msg_listview);
        myMsgList=new ArrayList<ResultGetMsgList.Data.Items>();
        msgAdapter=new MsgListAdapter(this,myMsgList);
        my_msg_listview.setAdapter(msgAdapter);
        // 设置不可上下拉
        my_msg_listview.setPullRefreshEnable(false);
        my_msg_listview.setPullLoadEnable(false);
    }

    private void setListener() {
        int[] id    ={R.id.setting_btn_back};
        for (int i    : id){
            findViewById(i).setOnClickListener(this);
        }
        my_msg_listview.setWaterDropListViewListener(this);
        my_msg_listview.setOnItemClickListener(this);
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_msg_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()){
            case GET_MSG_LIST:
                param.addParam("page",page);
                param.addParam("countPerPage",countPerPage);
                break;
            case POST_MSG_SET_READ:
                param.addParam("msgId",msgId);
                break;
        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // The page value tells whether the response belongs to a refresh or a load-more, so the
        // matching indicator is stopped.
        if (page==1){
            my_msg_listview.stopRefresh();
        }else {
            my_msg_listview.stopLoadMore();
        }
        if (result==null)return;
        switch (api){
            case GET_MSG_LIST:
                ResultGetMsgList resultGetMsgList=fromJson(result,ResultGetMsgList.class);
                if (!resultGetMsgList.isSuccess()) return;
                if (page==1){
                    myMsgList.clear();
                }
                List<ResultGetMsgList.Data.Items> tempList=resultGetMsgList.getData().getItems();
                if (tempList.size()>0){
                    myMsgList.addAll(tempList);
                }
                // Pull-to-refresh is turned on only once a second or later page has loaded.
                if (page!=1){
                    my_msg_listview.setPullRefreshEnable(true);
                }
                // A full page of 10 enables the next load-more; for example, 4 items mean the end
                // was reached.
                my_msg_listview.setPullLoadEnable(tempList.size()==10);
                msgAdapter.notifyDataSetChanged();
                break;
            case POST_MSG_SET_READ:
                Result result1=fromJson(result,Result.class);
                // A failed read-state update is ignored, and the item stays marked read on screen.
                if (!result1.isSuccess()){
                    return;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        page=1;
        loadData(API.GET_MSG_LIST,false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and load-more is turned off until the response
        // decides whether to enable it again.
        page++;
        loadData(API.GET_MSG_LIST,false);
        my_msg_listview.setPullLoadEnable(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is shifted by one to index the list; for example, position 3 reads item
        // 2.
        msgId=myMsgList.get(position-1).getMsgId();
        // The row is marked read locally and redrawn at once, without waiting for the server.
        myMsgList.get(position-1).setIsRead(true);
        msgAdapter.notifyDataSetChanged();
        // msgId is already set above, so initParams sends the id of the tapped message.
        loadData(API.POST_MSG_SET_READ,false);
        Bundle b=new Bundle();
        // The message page opens with sharing turned off.
        b.putBoolean("Can_Share",false);
        b.putString("link_title",myMsgList.get(position-1).getMsgTitle());
        b.putString("link_url",myMsgList.get(position-1).getUrl());
        switchActivity(TbsActivity.class,b);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
