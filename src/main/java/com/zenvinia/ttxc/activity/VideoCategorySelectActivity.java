/*
 * Shows the video categories loaded from the server as a set of radio buttons and returns the
 * chosen one to the caller. init reads the caller's earlier choice from the "position" extra and
 * then requests the category list. disposeResult fills list and builds one button per category,
 * using the list index as the button's view id, and only then attaches the listeners. Tapping a
 * button or pressing back finishes with RESULT_OK and the extras position, categoryId and name, so
 * the button id, the list index and the returned position all use one numbering.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.constants.API;
import com.zenvinia.ttxc.model.MParam;
import com.zenvinia.ttxc.model.VideoCategory;
import com.zenvinia.ttxc.result.ResultGetVideoCategoryList;
import com.zenvinia.ttxc.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class VideoCategorySelectActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    private List<VideoCategory> list;
    private FlowRadioGroup rg2;
    /**
     * Sent as the usage parameter of the category request: 1 here, while the home page sends 0.
     */
    private int ForUpload = 1;
    /**
     * Index into list of the current choice. It starts from the caller's extra, or stays 0 when
     * the intent has no extras.
     */
    private int checkPosition;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_category_select;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        // initParams below adds the usage parameter for this API before the request is sent.
        loadData(API.GET_VOD_VIDEO_CATEGORY_LIST,true);
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        // Bundle.getInt gives 0 when the key is absent, so a caller that sends no position
        // preselects the first category.
        checkPosition = bundle.getInt("position");
    }

    private void initView() {
        list = new ArrayList<>();
        rg2 = (FlowRadioGroup) findViewById(R.id.flow_radiogroup);


    }

    /**
     * This runs only after a non-empty category list arrives, so the back button and radio group
     * have no listeners until then. The hardware back key still works through onKeyDown.
     */
    private void setListener() {
        int[] ids = new int[]{
                R.id.video_sel_btn_back
        };
        for (int id : ids)
            findViewById(id).setOnClickListener(this);

        rg2.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        if (getCurrentFocus() != null)
            hideSoftInput();
        switch (v.getId()) {

            case R.id.video_sel_btn_back:
                myBackPressed();
                break;

        }
    }

    /**
     * Returns the remembered choice only when checkPosition is a valid index. For example, with 3
     * categories and position 5 the size check fails, and a plain back press follows with no
     * result set.
     */
    private void myBackPressed() {
        if (list.size() > checkPosition) {
            Intent intent = new Intent();
            intent.putExtra("position", checkPosition);
            intent.putExtra("categoryId", list.get(checkPosition).getCategoryId());
            intent.putExtra("name", list.get(checkPosition).getCategoryName());
            setResult(RESULT_OK, intent);
            finish();
        } else
            onBackPressed();
    }

    /**
     * Sends the hardware back key through myBackPressed so it also returns the current choice.
     * Returning true stops the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                myBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The loop counter becomes the view id, so button 0 maps to list.get(0). onCheckedChanged
     * depends on this to index list with checkedId.
     */
    private void createRadioButton() {
        int i = 0;
        for (VideoCategory videoCategory : list) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this)
                    .inflate(R.layout.view_video_radiobutton, null);
            radioButton.setText(videoCategory.getCategoryName());
            radioButton.setId(i++);
            rg2.addView(radioButton);
        }


    }


    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_VOD_VIDEO_CATEGORY_LIST:
                param.addParam("usage", ForUpload);
                break;

        }
        loadData(param);
    }

    @Override
    protected void disposeResult(API api, String result) {
        // A null response is ignored without any message to the user.
        if (result == null)
            return;


        switch (api) {
            case GET_VOD_VIDEO_CATEGORY_LIST:
                ResultGetVideoCategoryList resultGetVideoCategoryList = fromJson(result, ResultGetVideoCategoryList.class);

                if (!resultGetVideoCategoryList.isSuccess()) {
                    showToast(resultGetVideoCategoryList.getFriendlyMessage());
                    return;
                }

                // With no items, no buttons or listeners are created, and only the hardware back
                // key still responds.
                if (resultGetVideoCategoryList.getData().getItems().size() > 0) {
                    list.addAll(resultGetVideoCategoryList.getData().getItems());
                    createRadioButton();
                    setListener();
                }


                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();




    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returns the tapped category at once. checkedId is both the button id and the list index.
        Intent intent = new Intent();
        intent.putExtra("position", checkedId);
        intent.putExtra("categoryId", list.get(checkedId).getCategoryId());
        intent.putExtra("name", list.get(checkedId).getCategoryName());
        setResult(RESULT_OK, intent);
        finish();
        checkPosition = checkedId;
    }
}
