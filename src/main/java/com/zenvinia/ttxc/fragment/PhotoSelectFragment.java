/*
 * Lets the user pick up to a set number of images from a grid that starts with the 100 newest
 * images on the device. init reads the limit first, so initView can pass it to the adapter. The
 * album button hands the latest-image summary to the listener so a folder chooser can be shown.
 * The chosen album comes back through updateAlbumPhotos, which reloads the grid in place from that
 * folder or from the latest set. The adapter reports each selection change through
 * ImageSelectListener, which updates the finish button. The finish button sends the selected paths
 * to the listener.
 */
package com.zenvinia.ttxc.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

/*
 * 拍照选取组件
 */
public class PhotoSelectFragment extends DataLoadFragment implements View.OnClickListener
        , PhotoSelectAdapter.ImageSelectListener {
    private List<String> photoList;        //当前显示的图片list
    private Button btnFinishSelect;
    private PhotoSelectAdapter adapter;
    private GridView photoGridView;
    private TextView tvTitle;        //图片来源相册title
    //监听接口
    private OnPhotoSelectListener listener;
    /**
     * The default of 9 is replaced by the max_number_selectable argument when one is given.
     */
    private int mMaxNumberSelectable = 9;
    /**
     * currentFolder and isLatest record what the grid shows, so updateAlbumPhotos skips reloading
     * the same source.
     */
    private String currentFolder = null;
    private boolean isLatest = true;
    /**
     * Makes the album button send the latest-image summary only on its first press.
     */
    private boolean firstIn = true;

    @Override
    protected void init() {
        // The limit must be read before initView, which hands it to the adapter and the button
        // label.
        loadExtraData();
        initView();
        setListener();
    }

    private void loadExtraData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        mMaxNumberSelectable = args.getInt("max_number_selectable", 9);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.photo_select_tv_title);
        // At most 100 images are loaded, newest first. The result can be null when there are no
        // images.
        photoList = getLatestImagePaths(100);
        adapter = new PhotoSelectAdapter(mContext, photoList);
        adapter.setMaxNumber(mMaxNumberSelectable);
        photoGridView = (GridView) findViewById(R.id.photo_select_grid);
        // The grid and the finish button are set up only when there are images. The label starts
        // at zero of the limit.
        if (photoList != null && photoList.size() != 0) {
            photoGridView.setAdapter(adapter);
            btnFinishSelect = (Button) findViewById(R.id.photo_select_btn_ok);
            btnFinishSelect.setText(String.format(
                    getString(R.string.finish_select_btn_txt),
                    0,
                    mMaxNumberSelectable));
        }
    }

    private void setListener() {
        int[] clickIds = new int[]{R.id.photo_select_btn_album, R.id.photo_select_btn_cancel, R.id.photo_select_btn_ok};
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        adapter.setImageSelectListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle args = null;
        switch (view.getId()) {
            case R.id.photo_select_btn_ok:
                ArrayList<String> imagePaths = adapter.getSelectedImages();
                if (listener != null)
                    listener.onPhotoSelect(imagePaths);
                break;
            case R.id.photo_select_btn_album:
                // Only the first press builds a Bundle. Later presses pass null to
                // onPhotoSelectAlbum.
                if (firstIn) {
                    args = new Bundle();
                    if (photoList != null && photoList.size() > 0) {
                        args.putInt("latest_count", photoList.size());
                        args.putString("latest_first_img", photoList.get(0));
                    }

                    firstIn = false;
                }
                if (listener != null) {
                    listener.onPhotoSelectAlbum(args);
                }
                break;
            case R.id.photo_select_btn_cancel:
                if (listener != null) {
                    listener.onPhotoCancel();
                }
                break;
        }
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    public void updateAlbumPhotos(Bundle args) {
        int code = args.getInt("code", -1);
        String folderPath =null;
        // Code 100 (a folder) reloads when the grid shows the latest set or a different folder.
        // Code 200 (latest) reloads only if the grid is not already showing it.
        if (code == 100) {
            folderPath = args.getString("folderPath");
            if (isLatest || (folderPath != null && folderPath.equals(currentFolder) == false)) {
                currentFolder = folderPath;
                updateView(100, folderPath);
                isLatest = false;
            }
        } else if (code == 200) {
            if (isLatest == false) {
                updateView(200, null);
                isLatest = true;
            }
        }
    }

    //根据folder加载相应的图片
    private void updateView(int for_, String folderPath) {
        // The list is cleared in place because the adapter holds this same list. The selection is
        // dropped so no path from the old source stays selected.
        photoList.clear();
        adapter.clearSelectionList();
        adapter.notifyDataSetChanged();
        String folderName;
        List<String> paths;
        if (for_ == 100) {
            // The title is the text after the last separator, so /storage/emulated/0/DCIM/Camera
            // gives Camera.
            folderName = folderPath.substring(folderPath.lastIndexOf(File.separator) + 1);
            tvTitle.setText(folderName);
            paths = getAllImagePathsByFolder(folderPath);
            if (paths != null) {
                photoList.addAll(paths);
            }
        } else if (for_ == 200) {
            tvTitle.setText(R.string.latest_image);
            paths = getLatestImagePaths(100);
            photoList.addAll(paths);
        }
        adapter.notifyDataSetChanged();
        // The grid scrolls back to the top only when there is something to show.
        if(photoList.size() >0) {
            photoGridView.smoothScrollToPosition(0);
        }
    }

    //根据文件夹加载对应的所有图片
    private ArrayList<String> getAllImagePathsByFolder(String folder) {
        File targetFolder = new File(folder);
        String[] fileNames = targetFolder.list();
        // Returns null for an unreadable or empty folder, which updateView checks before adding.
        if (fileNames == null || fileNames.length == 0) {
            return null;
        }
        ArrayList<String> filePaths = new ArrayList<>();
        // File names are taken in reverse order of the array that list returns. Only names
        // Utility.isImage accepts are kept, joined to the folder path.
        for (int i = fileNames.length - 1; i >= 0; i--) {
            String path = fileNames[i];
            if (Utility.isImage(path)) {
                path = folder + File.separator + path;
                filePaths.add(path);
            }
        }
        return filePaths;
    }

    //根据修改日期加载文件夹（所有文件夹）下的最新图片
    private ArrayList<String> getLatestImagePaths(int maxCount) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = mContext.getContentResolver();
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpg", "image/jpeg", "image/png"};
        Cursor cursor = cr.query(uri,
                new String[]{MediaStore.Images.Media.DATA},
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED);
        ArrayList<String> paths = null;
        if (cursor != null) {
            if (cursor.moveToLast()) {
                paths = new ArrayList<>();
                // Each pass adds the current row and continues while fewer than maxCount paths are
                // held and an earlier row exists. With 250 images and a maxCount of 100, this
                // returns the 100 newest.
                do {
                    paths.add(cursor.getString(0));
                } while (paths.size() < maxCount
                        && cursor.moveToPrevious());
            }
            cursor.close();
        }
        return paths;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.photo_select_fragment;
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelect(ArrayList<String> selectedPhotos);

        void onPhotoSelectAlbum(Bundle args);

        void onPhotoCancel();
    }

    @Override
    public void onImageSelected(boolean isNormal) {
        // The finish button is enabled only when at least one image is selected. Its label shows
        // the count against the limit.
        int selectedNumber = adapter.getSelectedImages().size();
        btnFinishSelect.setEnabled(selectedNumber > 0);
        btnFinishSelect.setText(String.format(
                getString(R.string.finish_select_btn_txt),
                selectedNumber,
                mMaxNumberSelectable));
    }

    @Override
    public void onImageNumMax() {
        // The adapter calls this when a pick would go past the limit, and the message names that
        // limit.
        showToast(String.format(getString(R.string.max_num_photo_select), mMaxNumberSelectable));
    }
}
