package com.zenvinia.ttxc.view.cropperCamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.neusmart.common.view.crop.Crop;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DataLoadActivity;

import java.io.File;

/**
 * 拍照并按比例裁剪：打开相机拍一张照片，再按 mywidth:myheitht 的宽高比裁剪，
 * 裁剪后的文件路径以 "path" 返回；取消任一步则返回 RESULT_CANCELED。
 */
public class CropperCameraActivity extends DataLoadActivity {

    private static final int REQUEST_CAPTURE = 5;

    private int aspectWidth = 1, aspectHeight = 1;
    private File captureFile;
    private Bundle savedState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cropper_camera;
    }

    @Override
    protected void init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            aspectWidth = extras.getInt("mywidth", 1);
            aspectHeight = extras.getInt("myheitht", 1);
        }
        if (savedState != null && savedState.getString("captureFile") != null) {
            captureFile = new File(savedState.getString("captureFile"));
            return;
        }
        captureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, "com.zenvinia.ttxc.app.FileProvider", captureFile));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropper_" + System.currentTimeMillis() + ".jpg"));
            Crop.of(Uri.fromFile(captureFile), destination).withAspect(aspectWidth, aspectHeight).start(this);
        } else if (requestCode == Crop.REQUEST_CROP) {
            Intent result = new Intent();
            result.putExtra("path", Crop.getOutput(data).getPath());
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
