package com.zenvinia.ttxc.view.faceView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 人脸拍照预览：打开前置摄像头预览，点击预览时对焦，拍照后把照片裁成取景框
 * （宽高比 width:height，占画面宽度的 80%，居中，与 shadow 遮罩一致）存到指定路径并回调。
 */
public class ClipCamera extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private int cameraId = 0;
    private int frameWidth = 1, frameHeight = 1;
    private IAutoFocus iAutoFocus;
    private OnwhRotateChangeListener listener;

    public ClipCamera(Context context) {
        this(context, null);
    }

    public ClipCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 取景框的宽高比 width:height
     */
    public void AddWidthAndHeitht(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /**
     * The frame inside a w by h picture: 80% of the width at the given ratio, shrunk to 80% of
     * the height if it would be taller; centred.
     */
    static int[] frameSize(int w, int h, int ratioW, int ratioH) {
        float fw = w * 0.8f;
        float fh = fw * ratioH / ratioW;
        if (fh > h * 0.8f) {
            fh = h * 0.8f;
            fw = fh * ratioW / ratioH;
        }
        return new int[]{(int) fw, (int) fh};
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        this.iAutoFocus = iAutoFocus;
    }

    public void setListener(OnwhRotateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                Camera.Size best = sizes.get(0);
                for (Camera.Size s : sizes) {
                    if (s.width * s.height > best.width * best.height) best = s;
                }
                params.setPreviewSize(best.width, best.height);
                camera.setParameters(params);
                // Portrait preview: the sensor's width is the screen's height.
                if (listener != null) {
                    listener.onwhRotateChange(best.width, best.height);
                }
            }
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void setAutoFocus() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && iAutoFocus != null) {
            iAutoFocus.autoFocus();
        }
        return true;
    }

    /**
     * 拍照，照片裁成取景框后保存到 path，保存成功后回调 onPicUrl
     */
    public void takePicture(final String path, Context context) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap raw = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (raw == null) {
                    return;
                }
                // Upright and mirrored as the front-camera preview shows it.
                Matrix m = new Matrix();
                m.postRotate(270);
                m.postScale(-1, 1);
                Bitmap upright = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), m, true);
                int w = upright.getWidth(), h = upright.getHeight();
                int[] frame = frameSize(w, h, frameWidth, frameHeight);
                int clipW = Math.max(1, frame[0]), clipH = Math.max(1, frame[1]);
                Bitmap clip = Bitmap.createBitmap(upright, (w - clipW) / 2, (h - clipH) / 2, clipW, clipH);
                File file = new File(path);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                if (listener != null) {
                    listener.onPicUrl(Uri.fromFile(file));
                }
            }
        });
    }

    public interface IAutoFocus {
        void autoFocus();
    }

    public interface OnwhRotateChangeListener {
        /**
         * 预览尺寸（摄像头方向的宽、高）确定后回调
         */
        void onwhRotateChange(int w, int h);

        void onPicUrl(Uri picUrl);
    }
}
