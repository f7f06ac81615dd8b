/*
 * Presents a titled list of strings passed in by the caller and returns the one the user taps. The
 * caller supplies the title under TITLE and the list under STRINGS. Tapping a row puts that string
 * in the result intent under SEL, sets RESULT_OK and finishes. The back button leaves through
 * onBackPressed without setting a result here.
 */
package com.zenvinia.ttxc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.RepairSelStringAdapter;

import java.util.List;

/**
 * 字符串选择列表，选中后返回所选项
 */
public class RepairSelectListActivity extends DataLoadActivity implements View.OnClickListener {

    private String title;

    private TextView tv_title;

    private List<String> videoList;
    private ListView    video_list;

    private RepairSelStringAdapter newsListAdapter;

    @Override
    protected void init() {
        // Extras are read first because initView passes title and videoList to the views and
        // adapter.
        loadExtraData();
        initView();
        setListener();
    }

    /**
     * 加载传递过来的数据
     */
    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        title = extras.getString("TITLE");
        videoList = extras.getStringArrayList("STRINGS");
    }

    /**
     * 设置监听器们
     */
    private void setListener() {
        for (int id : new int[] {R.id.accident_btn_back}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // A missing TITLE shows as the text null because of the string concatenation.
        tv_title.setText(""+title);


        video_list = (ListView) findViewById(R.id.video_list);

        newsListAdapter = new RepairSelStringAdapter(this, videoList);

        video_list.setAdapter(newsListAdapter);
        video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The adapter was built on videoList, so the row position indexes it directly.
               String item = videoList.get(position);

                Intent intent = new Intent();
                intent.putExtra("SEL",item);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.accident_btn_back:
            onBackPressed();
            break;
        }

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_repair_select_list;
    }
}
