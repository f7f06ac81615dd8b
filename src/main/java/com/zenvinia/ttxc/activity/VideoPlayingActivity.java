/*
 * Plays one video in landscape full screen. The URL and title come from the launching intent's
 * extras, and the URL is wrapped as an mp4 source and played in an ExoVideoView while the layout
 * is set up. Playback resumes and pauses in onStart/onStop on API levels above 23 and in
 * onResume/onPause otherwise. The player is released in onDestroy.
 */
package com.zenvinia.ttxc.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.util.Util;
import com.jarvanmo.exoplayerview.ui.ExoVideoPlaybackControlView;
import com.jarvanmo.exoplayerview.ui.ExoVideoView;
import com.jarvanmo.exoplayerview.ui.SimpleMediaSource;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;

public class VideoPlayingActivity extends DataLoadActivity implements View.OnClickListener {

    private ExoVideoView mVDVideoView;
    private View titleBar;
    private TextView tvTitle;
    private View videoContainer;
    private String videoUrl;
    private String title;
    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_playing;
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras both fields stay null, and initView then runs with a null title and URL.
        if (bundle == null) return;
        videoUrl = bundle.getString("videoUrl");
        title = bundle.getString("title");
    }

    private void initView() {
        titleBar = findViewById(R.id.video_title_bar);
        tvTitle = (TextView) findViewById(R.id.video_tv_title);
        // loadExtraData runs before initView in init, so the title has already been read.
        tvTitle.setText(title);

        videoContainer = findViewById(R.id.video_video_container);
        mVDVideoView = (ExoVideoView)findViewById(R.id.video_video_view);
        mVDVideoView.setSeekBarEnable(true);
        SimpleMediaSource mediaSource =
                new SimpleMediaSource(videoUrl,"mp4");
        // Playback starts here; changeToLandscape then sets the full-screen flags and sizes the
        // container, and the orientation is locked to sensor landscape.
        mVDVideoView.play(mediaSource);
        changeToLandscape();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mVDVideoView.setOnlyFullScreen(true);
        mVDVideoView.setHideTitle(true);
        mVDVideoView.setBackListener(new ExoVideoPlaybackControlView.ExoClickListener() {
            @Override
            public boolean onClick(View pView, boolean pIsPortrait) {
                // The back control closes the screen only when the view reports portrait; in
                // landscape this listener leaves the activity open.
                if(pIsPortrait){
                    VideoPlayingActivity.this.finish();
                }
                return false ;
            }
        });
        mVDVideoView.setOrientationListener(new ExoVideoPlaybackControlView.OrientationListener() {
            @Override
            public void onOrientationChange(int pOrientation) {
            }
        });
    }

    private void changeToPortrait(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the full-screen bit and keeps the other window flags.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Height is 9/16 of the screen width in integer math: a width of 1080 gives 1080/16 = 67,
        // times 9 = 603.
        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(F.mScreenWidth,F.mScreenWidth / 16 * 9));
    }

    private void changeToPortraitFullScreen(){
        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(F.mScreenWidth,F.mScreenHeight));
    }

    private void changeToLandscape(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Height is width/7*6 in integer math: a width of 1080 gives 154 * 6 = 924, while the
        // width fills the parent.
        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,F.mScreenWidth / 7 * 6));
    }

    private void setListener() {
        int ids[] = {R.id.video_btn_back,R.id.video_video_view};
        for (int id : ids) findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.video_btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Above API 23 the player follows onStart/onStop, because an activity can stay visible
        // while paused in multi-window; at 23 and below it follows onResume/onPause. Each level
        // therefore resumes and pauses once per cycle.
        if (Util.SDK_INT > 23) {
            mVDVideoView.resume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23) {
            mVDVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            mVDVideoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            mVDVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player once the activity is destroyed, after the pause done in onPause or
        // onStop.
        mVDVideoView.releaseSelfPlayer();
    }
}
