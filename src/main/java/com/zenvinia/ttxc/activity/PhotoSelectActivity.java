/*
 * Lets the user pick images, up to max_number_selectable from the intent or 9 by default, from a
 * grid that starts with the 100 most recently modified JPEG and PNG images in the media store. The
 * album button and the back key open PhotoAlbumActivity. New intents delivered to onNewIntent
 * carry code 100 with a folder path, which lists that folder's images, or code 200, which goes
 * back to the latest images. PhotoSelectAdapter holds the selection and reports changes through
 * onImageSelected and onImageNumMax. Cancel and finish both return to PublishTopicActivity, and
 * finish also carries the selected paths.
 */
package com.zenvinia.ttxc.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.PhotoSelectAdapter;
import com.zenvinia.ttxc.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends DataLoadActivity
        implements View.OnClickListener, PhotoSelectAdapter.ImageSelectListener {

    private TextView tvTitle;
    private Button btnFinishSelect;
    private GridView photoGridView;
    private PhotoSelectAdapter adapter;

    private List<String> photoList;
    private int mMaxNumberSelectable = 9;   // 最多可选择多少张图片
    private boolean firstIn = true;          // 记录是否是第一次点击切换文件夹
    private String currentFolder = null;                 // 当前选择了哪个文件夹
    private boolean isLatest = true;                    // 是否选择了最新


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_photo_select;
    }

    @Override
    protected void init() {
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle extras = getIntent().getExtras();

        if (extras == null) return;

        // The default of 9 also applies when extras exist but lack this key.
        mMaxNumberSelectable = extras.getInt("max_number_selectable", 9);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.photo_select_tv_title);

        // Can be null when the media query finds no images, so an empty list is used instead.
        photoList = getLatestImagePaths(100);
        if (photoList == null) photoList = new ArrayList<>();

        adapter = new PhotoSelectAdapter(this, photoList);

        adapter.setMaxNumber(mMaxNumberSelectable);

        photoGridView = (GridView) findViewById(R.id.photo_select_grid);
        photoGridView.setAdapter(adapter);

        btnFinishSelect = (Button) findViewById(R.id.photo_select_btn_ok);
        // Starts at 0 selected out of the maximum; onImageSelected rewrites this text after each
        // change.
        btnFinishSelect.setText(String.format(getString(R.string.finish_select_btn_txt), 0, mMaxNumberSelectable));
    }

    private void setListener() {
        int[] clickIds = new int[]{
                R.id.photo_select_btn_album,
                R.id.photo_select_btn_cancel,
                R.id.photo_select_btn_ok
        };
        for (int id : clickIds)
            findViewById(id).setOnClickListener(this);

        adapter.setImageSelectListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_select_btn_album:
                backAction();
                break;
            case R.id.photo_select_btn_cancel:
                cancelSelect();
                break;
            case R.id.photo_select_btn_ok:
                finishSelect();
                break;
        }
    }

    /**
     * 反向操作
     */
    private void backAction() {
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        // REORDER_TO_FRONT brings an existing PhotoAlbumActivity instance forward instead of
        // creating another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // The latest-image count and first image are passed only on the first opening; later
        // openings send no extras.
        if (firstIn) {
            if (photoList != null && photoList.size() > 0) {
                intent.putExtra("latest_count", photoList.size());
                intent.putExtra("latest_first_img", photoList.get(0));
            }
            firstIn = false;
        }
        startActivity(intent);
        // 退场动画
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    private void cancelSelect() {
        Intent intent = new Intent(this, PublishTopicActivity.class);
        // CLEAR_TOP finishes the activities above an existing PublishTopicActivity in the task, so
        // this picker closes too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * 结束选择
     */
    private void finishSelect() {
        ArrayList<String> selectedImages = adapter.getSelectedImages();

        Intent intent = new Intent(this, PublishTopicActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // code is 100 whenever the adapter returns a list, even an empty one, and 101 only when it
        // returns null.
        intent.putExtra("code", (selectedImages != null ? 100 : 101));
        intent.putStringArrayListExtra("path", selectedImages);

        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the album screen instead of closing the picker.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新界面
     */
    private void updateView(int code, String folderPath) {
        photoList.clear();
        // Selections are cleared because they refer to the images that are about to be replaced.
        adapter.clearSelectionList();
        adapter.notifyDataSetChanged();

        if (code == 100) {
            // The title is the last path segment: "/sdcard/DCIM/Camera" gives "Camera".
            String title = folderPath.substring(folderPath.lastIndexOf(File.separator) + 1);
            tvTitle.setText(title);
            // getAllImagePathsByFolder returns null for an empty or unreadable folder, and
            // nothing is added then.
            List<String> folderImages = getAllImagePathsByFolder(folderPath);
            if (folderImages != null) photoList.addAll(folderImages);

        } else if (code == 200) {
            tvTitle.setText(R.string.latest_image);
            // Same if no images are found, since getLatestImagePaths can return null.
            List<String> latestImages = getLatestImagePaths(100);
            if (latestImages != null) photoList.addAll(latestImages);
        }
        adapter.notifyDataSetChanged();

        // Scrolls back to the top only when something is listed.
        if (photoList.size() > 0) {
            photoGridView.smoothScrollToPosition(0);
        }
    }


    /**
     * 根据文件名获取某个文件夹下的所有图片文件名
     */
    private ArrayList<String> getAllImagePathsByFolder(String folder) {
        File imageFile = new File(folder);
        String[] allFileNames = imageFile.list();

        // A missing folder and an empty one both give null; a folder with files but no images
        // gives an empty list.
        if (allFileNames == null || allFileNames.length == 0) return null;

        ArrayList<String> list = new ArrayList<>();
        // 逆向遍历
        for (int i = allFileNames.length - 1; i >= 0; i--) {
            String filename = allFileNames[i];
            if (Utility.isImage(filename)) {
                list.add(folder + File.separator + filename);
            }
        }
        return list;
    }


    /**
     * 根据图片数量获取最新图片
     *
     * @param maxNumber 最大图片数量
     */
    private ArrayList<String> getLatestImagePaths(int maxNumber) {

        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();

        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        String selection =
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?";
        // Only these three mime types match, joined by or in the selection.
        String[] selectionArgs = {"image/jpg", "image/jpeg", "image/png"};
        // Rows are sorted oldest first by modification date, so the loop reads from the last row
        // backwards to collect the newest first.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED;

        Cursor cursor = contentResolver.query(imageUri, projection, selection, selectionArgs, sortOrder);

        // Stays null when the query returns no cursor or no rows.
        ArrayList<String> latest = null;
        if (cursor != null) {
            if (cursor.moveToLast()) {
                latest = new ArrayList<>();
                String path;
                // Example: with 250 matching rows and maxNumber 100, rows 249 down to 150 are
                // read; with 40 rows all 40 are read before moveToPrevious fails.
                do {
                    path = cursor.getString(0);
                    latest.add(path);
                } while (latest.size() < maxNumber && cursor.moveToPrevious());
            }
            cursor.close();
        }
        return latest;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Plays the enter animation for the return from the album screen.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

        int code = intent.getIntExtra("code", -1);
        if (code == 100) {
            String filePath = intent.getStringExtra("folderPath");

            // A folder is loaded when coming from the latest view or when a different non-null
            // folder is chosen; picking the same folder again keeps the grid and its selection.
            if (isLatest || (filePath != null && !filePath.equals(currentFolder))) {
                currentFolder = filePath;
                updateView(100, currentFolder);
                isLatest = false;
            }
        } else if (code == 200) {
            // Switching to the latest images reloads only when a folder is currently shown.
            if (!isLatest) {
                updateView(200, null);
                isLatest = true;
            }
        }
    }

    @Override
    public void onImageSelected(boolean isSelectedFull) {
        // The button is enabled only when at least one image is selected, and its text shows the
        // count against the maximum, such as 3 of 9.
        int selectedNumber = adapter.getSelectedImages().size();
        btnFinishSelect.setEnabled(selectedNumber > 0);
        btnFinishSelect.setText(String.format(getString(R.string.finish_select_btn_txt), selectedNumber, mMaxNumberSelectable));
    }

    @Override
    public void onImageNumMax() {
        // Called by the adapter when the selection limit is reached; the toast names the maximum.
        showToast(String.format(getString(R.string.max_num_photo_select), mMaxNumberSelectable));
    }
}
