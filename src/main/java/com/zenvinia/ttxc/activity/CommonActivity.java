/*
 * Shows a page whose URL and title come from the launching intent's extras, and picks by title
 * between a WebView and a plain text view. It can also show a button that opens a panorama screen.
 * init runs initView first, which reads the extras, sets visibility and loads the URL. It then
 * runs setListener, which sends the panorama and finish buttons to onClick.
 */
package com.zenvinia.ttxc.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.view.IconFontTextView;

public class CommonActivity extends DataLoadActivity implements View.OnClickListener{
    private WebView mView;
    private TextView activityId;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    /**
     * Registers this activity as click listener for the panorama and finish buttons; any id
     * missing from the layout would make findViewById return null here.
     */
    public void setListener(){
        int[] ids=new int[]{
                R.id.text_vr_panorama,
                R.id.web_btn_finish,
        };
        for(int i=0;i<ids.length;i++)
        {
            findViewById(ids[i]).setOnClickListener(this);
        }
    }

    private void initView() {
        mView = (WebView)this.findViewById(R.id.webView);
        activityId = (TextView)this.findViewById(R.id.id_activity);
        TextView title = (TextView) this.findViewById(R.id.webView_title);
        final TextView text_vr_panorama = (TextView) this.findViewById(R.id.text_vr_panorama);


        ((IconFontTextView) findViewById(R.id.back_up)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The launching intent must carry extras holding a "stepUrl" and a "title" string, since
        // equals is called directly on the title.
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("stepUrl");
        Log.i("获取到的name值为",name);
        String title_String= bundle.getString("title");
        // The panorama button is made visible only for this one title; for every other title it
        // keeps its layout visibility.
        if(title_String.equals("公司简介")){
            text_vr_panorama.setVisibility(View.VISIBLE);
        }
        // For this title the WebView is hidden and the activity-id text view shown instead, yet
        // the URL is still loaded below into the hidden WebView.
        if(title_String.equals("优惠活动")) {
            mView.setVisibility(View.GONE);
            activityId.setVisibility(View.VISIBLE);

        }else {
            mView.setVisibility(View.VISIBLE);
            activityId.setVisibility(View.GONE);


        }
        title.setText(title_String);
        mView.loadUrl(name);
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_common;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_vr_panorama :
                // Opens the panorama screen with a fixed URL under the same "stepUrl" key this
                // activity reads from its own extras.
                Bundle bundle=new Bundle();
                bundle.putString("stepUrl","http://panorama.example/tour/?plg_nld=1&from=timeline&plg_uin=1&plg_auth=1&plg_usr=1&plg_dev=1&plg_nld=1&plg_vkey=1&isappinstalled=0");
                switchActivity(VRpanoramaActivity.class,bundle);
                break;

              case R.id.web_btn_finish:
                  finish();
                  break;

        }

    }

}
