package com.neusmart.common.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvinia.ttxc.R;

/**
 * 主界面基类: the layout R.layout.activity_main holds a content frame, which setContent(Fragment)
 * fills, and the views the subclass finds itself (the photo viewer over the content). No side
 * menu is set by its one subclass, so only the content part is here.
 */
public abstract class SlidingBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * 设置主内容
     */
    protected void setContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
