/*
 * Shows an untitled, transparent menu dialog with take-picture, from-gallery and cancel buttons,
 * and reports the choice to one optional listener. Each button click calls the matching listener
 * method and then dismisses. Touching outside the dialog or pressing back goes through cancel
 * instead, which reports cancelUpload.
 */
package com.zenvinia.ttxc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.zenvinia.ttxc.R;

/**
 * 描述：拍照or从相册选择菜单Dialog
 */
public class UploadMenuDialog extends Dialog implements View.OnClickListener {

    private OnUploadMenuSelectListener selectListener;

    public UploadMenuDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because the framework
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upload_menu_dialog);
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        // The window's enter and exit animations come from this style.
        getWindow().getAttributes().windowAnimations = R.style.MyDialogStyleBottom;
        setListener();
    }

    @Override
    public void cancel() {
        super.cancel();
        if (null != selectListener) {
            selectListener.cancelUpload();
        }
    }

    private void setListener() {
        // These views are looked up after setContentView in the constructor, so each ID must exist
        // in that layout.
        int[] btnArr = {R.id.upload_take_picture, R.id.upload_from_gallary, R.id.upload_cancel};
        for (int i = 0; i < btnArr.length; i++) {
            findViewById(btnArr[i]).setOnClickListener(this);
        }
    }

    public void setOnUploadMenuSelectListener(OnUploadMenuSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_from_gallary:
                if (null != selectListener) {
                    selectListener.fromGallery();
                }
                break;

            case R.id.upload_take_picture:
                if (null != selectListener) {
                    selectListener.takePicture();
                }
                break;

            case R.id.upload_cancel:
                if (null != selectListener) {
                    selectListener.cancelUpload();
                }
                break;
        }
        // Every click closes the dialog after any callback has run.
        dismiss();
    }

    public interface OnUploadMenuSelectListener {
        void takePicture();
        void fromGallery();
        void cancelUpload();
    }
}
