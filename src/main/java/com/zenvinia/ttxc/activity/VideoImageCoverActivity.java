/*
 * Lets the user pick a cover frame for the video whose file path arrives in the "videoUri" extra.
 * When F.videoEditInfo already holds a chosen frame, it shows that frame's image and calls
 * setVideoInfoList on the adapter. Otherwise it shows a frame from
 * MediaMetadataRetriever.getFrameAtTime() and starts ExtractFrameWorkThread; MainHandler then
 * appends each VideoEditInfo that arrives as message 0 to the horizontal list. Tapping a thumbnail
 * stores that F.lists entry in F.videoEditInfo, marks only it as checked and displays it. Commit
 * returns RESULT_OK with an empty intent, so the choice is carried only by F.videoEditInfo.
 */
package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenvinia.ttxc.F;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.VideoEditAdapter;
import com.zenvinia.ttxc.videoUtil.DeviceUtils;
import com.zenvinia.ttxc.videoUtil.ExtractFrameWorkThread;
import com.zenvinia.ttxc.videoUtil.ExtractVideoInfoUtil;
import com.zenvinia.ttxc.videoUtil.VideoEditInfo;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoImageCoverActivity extends DataLoadActivity implements View.OnClickListener {

    private ImageView iv_cover_image;
    private String videoUri;
    private Bitmap bitmap;
    /**
     * 抽取缩略图像帧的线程
     */
    private ExtractFrameWorkThread mExtractFrameWorkThread;
    /**
     * Output directory under external storage, handed to the extraction thread.
     */
    private final String OutPutFileDirPath = Environment.getExternalStorageDirectory() + "/Extract";

    /**
     * Receives frames from the extraction thread on the main thread. It refers to the activity
     * only weakly.
     */
    private final MainHandler mUIHandler = new MainHandler(this);
    private RecyclerView mRecyclerView;
    /**
     * 缩略帧列表的适配器
     */
    private VideoEditAdapter videoEditAdapter;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private String videoScreenshot;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_video_cover;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            return;
        videoUri = bundle.getString("videoUri");
    }

    private void initImgList() {
        File file = new File(videoUri);
        if (!file.exists()) {
            Toast.makeText(this, "视频文件不存在", Toast.LENGTH_SHORT).show();
            finish();
        }
        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videoUri);
        long duration = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
        // Thumbnails are a quarter of the screen wide, the same as the adapter's item width, and
        // 55 dp high; for example, a 1080 px screen gives 270 px. The range runs from 0 to the
        // video's length.
        mExtractFrameWorkThread = new ExtractFrameWorkThread(DeviceUtils.getScreenWidth(this) / 4, DeviceUtils.dip2px(this, 55), mUIHandler, videoUri, OutPutFileDirPath, 0, duration, 30);
        mExtractFrameWorkThread.start();
    }


    private void initView() {

        iv_cover_image = (ImageView) findViewById(R.id.iv_cover_image);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_rv);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(mLayoutManager);
        videoEditAdapter = new VideoEditAdapter(this, DeviceUtils.getScreenWidth(this) / 4);
        mRecyclerView.setAdapter(videoEditAdapter);


        // An earlier pick skips extraction entirely and shows the stored frame's image file.
        if (F.videoEditInfo != null) {
            Glide.with(this).load("file://" + F.videoEditInfo.path).into(iv_cover_image);
            videoEditAdapter.setVideoInfoList();
        } else {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoUri);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
            iv_cover_image.setImageBitmap(bitmap);
            initImgList();
        }

        videoEditAdapter.setOnItemClickListener(new VideoEditAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The position indexes F.lists directly, so the adapter's rows must be in the same
                // order as F.lists.
                F.videoEditInfo = F.lists.get(position);

                // Leaves exactly one entry checked, the tapped one, before the list redraws.
                for (int i = 0; i < F.lists.size(); i++) {
                    if (i == position) {
                        F.lists.get(i).setChecked(true);
                    } else {
                        F.lists.get(i).setChecked(false);
                    }
                }
                videoEditAdapter.notifyDataSetChanged();
                Glide.with(VideoImageCoverActivity.this).load("file://" + F.lists.get(position).path).into(iv_cover_image);
            }
        });


    }

    private void setListener() {
        int[] ids = new int[]{
                R.id.login_btn_back,
                R.id.tv_commit
        };
        for (int id : ids)
            findViewById(id).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_back:
                onBackPressed();
                break;
            case R.id.tv_commit:
                // The result intent is empty; the caller gets the frame from F.videoEditInfo.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Being a static class, it holds no implicit reference to the activity, only the
     * WeakReference.
     */
    private static class MainHandler extends Handler {

        private final WeakReference<VideoImageCoverActivity> mActivity;

        MainHandler(VideoImageCoverActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final VideoImageCoverActivity activity = mActivity.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Frames that arrive before the adapter exists are discarded.
                    if (activity.videoEditAdapter != null) {
                        VideoEditInfo info = (VideoEditInfo) msg.obj;
                        activity.videoEditAdapter.addItemVideoInfo(info);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
