package com.zenvinia.ttxc.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.PhotoAlbumFragment;
import com.zenvinia.ttxc.fragment.PhotoSelectFragment;

import java.util.ArrayList;

/**
 * 图片选择：相册图片网格（PhotoSelectFragment）和相册目录（PhotoAlbumFragment）两页，
 * 选完后以 code=100 和 path 列表作为结果返回给打开者。
 * Extra max_number_selectable limits how many can be picked.
 */
public class PhotoSelectNewActivity extends DataLoadActivity
        implements PhotoSelectFragment.OnPhotoSelectListener, PhotoAlbumFragment.OnPhotoAlbumListener {

    private PhotoSelectFragment selectFragment;
    private PhotoAlbumFragment albumFragment;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_select_new;
    }

    @Override
    protected void init() {
        // A recreated activity keeps the fragments restored by the fragment manager.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof PhotoSelectFragment) selectFragment = (PhotoSelectFragment) restored;
            else if (restored instanceof PhotoAlbumFragment) albumFragment = (PhotoAlbumFragment) restored;
        }
        if (albumFragment != null) {
            albumFragment.setOnPhotoAlbumListener(this);
        }
        if (selectFragment != null) {
            selectFragment.setOnPhotoSelectListener(this);
            return;
        }
        selectFragment = new PhotoSelectFragment();
        Bundle args = new Bundle();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            args.putInt("max_number_selectable", extras.getInt("max_number_selectable", 9));
        }
        selectFragment.setArguments(args);
        selectFragment.setOnPhotoSelectListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.photo_select_new_content, selectFragment).commit();
    }

    private void showFragment(Fragment show, Fragment hide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!show.isAdded()) {
            ft.add(R.id.photo_select_new_content, show);
        }
        ft.hide(hide).show(show).commit();
    }

    @Override
    public void onPhotoSelect(ArrayList<String> selectedPhotos) {
        Intent data = new Intent();
        // 100 表示选择成功，与其它选图界面一致
        data.putExtra("code", selectedPhotos != null ? 100 : 101);
        data.putStringArrayListExtra("path", selectedPhotos);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onPhotoSelectAlbum(Bundle args) {
        // The first open carries the latest-image info the album's first row needs.
        if (albumFragment == null) {
            albumFragment = new PhotoAlbumFragment();
            albumFragment.setArguments(args != null ? args : new Bundle());
            albumFragment.setOnPhotoAlbumListener(this);
        }
        showFragment(albumFragment, selectFragment);
    }

    @Override
    public void onPhotoCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onAlbumCancel() {
        showFragment(selectFragment, albumFragment);
    }

    @Override
    public void onAlbumSelect(Bundle args) {
        selectFragment.updateAlbumPhotos(args);
        showFragment(selectFragment, albumFragment);
    }

    @Override
    public void onBackPressed() {
        if (albumFragment != null && albumFragment.isVisible()) {
            onAlbumCancel();
            return;
        }
        super.onBackPressed();
    }
}
