/*
 * Lists the device's image folders so the user can pick one. The first row is a "latest images"
 * entry built from the arguments latest_count and latest_first_img. One row per folder follows,
 * found by querying MediaStore. Picks and cancel are reported through OnPhotoAlbumListener, set
 * with setOnPhotoAlbumListener. A picked row is reported as code 200 for the latest entry, or code
 * 100 with the folder path.
 */
package com.zenvinia.ttxc.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.adapter.PhotoAlbumAdapter;
import com.zenvinia.ttxc.model.PhotoAlbumItem;
import com.zenvinia.ttxc.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * 图片相册
 */
public class PhotoAlbumFragment extends DataLoadFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private List<PhotoAlbumItem> albumList;
    private PhotoAlbumAdapter adapter;
    private OnPhotoAlbumListener listener;
    private ListView albumListView;

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // Without an SD card this returns before albumList is built, so setListener skips wiring
        // item clicks.
        if (!Utility.isSDcardOK()) {
            showToast("SD卡不可用");
            return;
        }

        Bundle args = getArguments();
        // The list is built only when the caller passed latest_count. Otherwise the fragment shows
        // the cancel button only.
        if (!args.containsKey("latest_count")
                ) {
            return;
        }
        albumList = new ArrayList<>();
        PhotoAlbumItem latest = new PhotoAlbumItem(getResources().getString(R.string.latest_image),
                args.getInt("latest_count", -1), args.getString("latest_first_img"));
        albumList.add(latest);
        // Folder entries are appended after the latest entry, so they start at position 1.
        albumList.addAll(getImagePathsByContentProvider());
        albumListView = (ListView) findViewById(R.id.photo_album_listView);
        adapter = new PhotoAlbumAdapter(mContext, albumList);
        if (albumList != null && albumList.size() != 0) {
            albumListView.setAdapter(adapter);
        }
    }

    private void setListener() {
        int[] clickIds = new int[]{R.id.photo_album_btn_cancel};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }

        // Item clicks are wired only when initView got as far as building the list.
        if (albumList != null && albumList.size() != 0) {
            albumListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_album_btn_cancel:
                if (listener != null) {
                    listener.onAlbumCancel();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.photo_album_fragment;
    }

    public interface OnPhotoAlbumListener {
        void onAlbumCancel();

        void onAlbumSelect(Bundle args);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // Position 0 is always the latest entry. The codes 200 and 100 are the ones
        // PhotoSelectFragment.updateAlbumPhotos checks for.
        if (position == 0) {
            args.putInt("code", 200);
        } else {
            args.putInt("code", 100);
            args.putString("folderPath", albumList.get(position).getPathName());
        }
        if (listener != null) {
            listener.onAlbumSelect(args);
        }
    }

    public void setOnPhotoAlbumListener(OnPhotoAlbumListener listener) {
        this.listener = listener;
    }

    /**
     * Counts the entries whose names Utility.isImage accepts. An unreadable folder (listFiles
     * returns null) counts as 0.
     */
    private int getImageCount(File folder) {
        int count = 0;
        File[] files = folder.listFiles();
        if (files == null) {
            return count;
        }
        for (File file : files) {
            if (Utility.isImage(file.getName())) {
                count++;
            }
        }
        return count;
    }

    //获取相册目录下的第一张图片
    private String getFirstImagePath(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        // Scans the listFiles array from its end and returns the first image found. listFiles
        // promises no particular order.
        for (int i = files.length - 1; i >= 0; i--) {
            File file = files[i];
            if (Utility.isImage(file.getName())) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    private ArrayList<PhotoAlbumItem> getImagePathsByContentProvider() {
        ArrayList<PhotoAlbumItem> paths = null;
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = mContext.getContentResolver();
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpg", "image/jpeg", "image/png"};
        // Rows are sorted by DATE_MODIFIED ascending. Walking from the last row backwards visits
        // the newest images first, so folders appear in order of their newest image.
        Cursor cursor = cr.query(uri,
                new String[]{MediaStore.Images.Media.DATA},
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                Set<String> folders = new HashSet<>();
                paths = new ArrayList<>();
                do {
                    String fullPath = cursor.getString(0);
                    File parent = new File(fullPath).getParentFile();
                    String folderPath = parent.getAbsolutePath();
                    // The set keeps one entry per parent folder. Three images in one folder give a
                    // single row, whose count comes from scanning the folder, not from the cursor.
                    if (folders.contains(folderPath) == false) {
                        PhotoAlbumItem album = new PhotoAlbumItem(folderPath, getImageCount(parent),
                                getFirstImagePath(parent));
                        paths.add(album);
                        folders.add(folderPath);
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        // This is null when the query gives no cursor or no rows.
        return paths;
    }
}
