package com.neusmart.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具: compress, save and clean up photos
 */
public final class ImageTools {

    /** Longest side, in pixels, of a compressed photo. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private ImageTools() {
    }

    /**
     * 按路径读取并压缩图片: decoded with a power-of-two sample size so that the longest side is
     * at most 1280 px. Returns null if the file cannot be decoded.
     */
    public static Bitmap compressImageBySrc(String srcPath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opts);
        int side = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(srcPath, opts);
    }

    /**
     * 删除文件夹下的全部照片 (the folder itself stays)
     */
    public static void deleteAllPhoto(String folderPath) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * 相册目录, created if missing
     */
    public static File getAlbumDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    public static Bitmap getBitmapFormResources(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 保存到应用缓存目录
     *
     * @return the saved file's absolute path, or null if writing failed
     */
    public static String saveFileIntoDataCache(Context context, String fileName, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), fileName);
        return writeJpeg(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * 保存到指定文件夹, created if missing
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String folderPath, String fileName) {
        File dir = new File(folderPath);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        writeJpeg(bitmap, new File(dir, fileName));
    }

    /**
     * 保存到系统相册
     *
     * @return the new image's content URL, or null if saving failed
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String fileName, String description) {
        try {
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, description);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
