package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.PhotoAlbumFragment;

/**
 * 相册目录：PhotoSelectActivity 切换文件夹时打开。选中一项后把 code（100 文件夹 / 200 最新）
 * 和 folderPath 送回已存在的 PhotoSelectActivity（onNewIntent），本界面留在其下以便再次切换。
 */
public class PhotoAlbumActivity extends DataLoadActivity implements PhotoAlbumFragment.OnPhotoAlbumListener {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void init() {
        // A recreated activity keeps the fragment restored by the fragment manager.
        PhotoAlbumFragment restored = (PhotoAlbumFragment) getSupportFragmentManager().findFragmentById(R.id.photo_album_content);
        if (restored != null) {
            restored.setOnPhotoAlbumListener(this);
            return;
        }
        PhotoAlbumFragment albumFragment = new PhotoAlbumFragment();
        Bundle extras = getIntent().getExtras();
        // latest_count and latest_first_img fill the album's "latest" row.
        albumFragment.setArguments(extras != null ? extras : new Bundle());
        albumFragment.setOnPhotoAlbumListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.photo_album_content, albumFragment).commit();
    }

    private void backToSelect(Bundle args) {
        Intent intent = new Intent(this, PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivity(intent);
    }

    @Override
    public void onAlbumCancel() {
        backToSelect(null);
    }

    @Override
    public void onAlbumSelect(Bundle args) {
        backToSelect(args);
    }
}
