/*
 * Campus life menu in which each tile opens another screen. setListen registers this activity as
 * the click listener for five views, and onClick maps each view id to a target screen. Some
 * targets receive a title plus an article type, and one receives a web page address.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenvinia.ttxc.R;

public class SchoolLifeActivity extends DataLoadActivity implements View.OnClickListener{

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_school_life;
    }

    @Override
    protected void init() {
        setListen();
    }

    public void setListen(){
        int[] id = {R.id.setting_btn_back, R.id.treasure_box_11_driving_school, R.id.treasure_box_ll_coach, R.id.treasure_small_class, R.id.treasure_consume_class};
        for (int aId : id)
            findViewById(aId).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_btn_back:
                onBackPressed();
                break;
            case R.id.treasure_box_11_driving_school:
                // The service guide tile builds an explicit Intent for GetNewsListActivity,
                // passing a title and articleType 10, instead of using switchActivity.
                Intent intent = new Intent();
                Bundle  bundle = new Bundle();
                bundle.putString("title","校园服务指南");
                bundle.putInt("articleType", 10);
                intent.putExtras(bundle);
                intent.setClass(SchoolLifeActivity.this,GetNewsListActivity.class);
                startActivity(intent);
                break;
            case R.id.treasure_box_ll_coach:
                switchActivity(ZoneCmActivity.class, null);
                break;
            case R.id.treasure_consume_class:
                switchActivity(SchoolConsumeActivity1.class, null);
                break;

            case R.id.treasure_small_class:
                // The small-class tile opens CommonJsWebViewActivity with a title and the page
                // address under the "url" key.
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "微课堂");
                bundle1.putString("url", "http://toutiao.com/m0000000000/");
                switchActivity(CommonJsWebViewActivity.class, bundle1);
                break;
            default:
                break;
        }

    }
}
