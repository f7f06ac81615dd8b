package com.neusmart.common.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪界面 opened by Crop: shows the centre of the image cut to the requested aspect (the whole
 * image when none is given). 完成 writes it as JPEG to the destination and returns RESULT_OK
 * with the destination as MediaStore.EXTRA_OUTPUT; 取消, back, or an image that cannot be read
 * or written returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    /** Longest side, in pixels, the source is decoded at. */
    private static final int MAX_SIDE = 2048;

    private Bitmap mCropped;
    private Uri mDestination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mDestination = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap source = decode(intent.getData());
        if (source == null || mDestination == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mCropped = cropCenter(source,
                intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0), intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0));
        setContentView(buildView());
    }

    private View buildView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        ImageView preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setImageBitmap(mCropped);
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (save()) {
                    setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, mDestination));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, opts);
            }
            int side = Math.max(opts.outWidth, opts.outHeight);
            int sample = 1;
            while (side / sample > MAX_SIDE) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The largest centred region with width:height = aspectX:aspectY (whole image if either is 0).
     */
    static Bitmap cropCenter(Bitmap src, int aspectX, int aspectY) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return src;
        }
        int cropW = w;
        int cropH = (int) ((long) w * aspectY / aspectX);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * aspectX / aspectY);
        }
        cropW = Math.max(1, cropW);
        cropH = Math.max(1, cropH);
        return Bitmap.createBitmap(src, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    private boolean save() {
        // a file: destination (the app's own cache) is written directly, others through the resolver
        try (OutputStream out = "file".equals(mDestination.getScheme())
                ? new FileOutputStream(mDestination.getPath())
                : getContentResolver().openOutputStream(mDestination)) {
            return out != null && mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }
}
