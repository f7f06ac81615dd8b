/*
 * Builds QR code bitmaps by encoding content with ZXing at high error correction into a bit matrix
 * of the requested size. The matrix is copied pixel by pixel into a black and white ARGB bitmap.
 * When a logo is given, addLogo paints it, scaled and centered, onto a new bitmap.
 */
package com.zenvinia.ttxc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 *
 *
 *
 */
public class EncodingUtils {

    /**
     * 生成二维码
     *
     * @param content     需要生成的内容
     * @param widthPix    二维码的宽
     * @param heightPix   二维码的高
     * @param logoBm      二维码中心的Logo图标（可以为null）
     * @return            二维码图片，内容为空或生成失败时为null
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            //配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //报错处理级别为H，H级可以校验30%
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维码矩阵信息
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[widthPix * heightPix];
            //从行开始迭代矩阵
            for (int y = 0; y < heightPix; y++) {
                //迭代列
                for (int x = 0; x < widthPix; x++) {
                    //如果有黑块点，记录信息
                    if (bitMatrix.get(x, y)) {
                        // Row-major index: with widthPix 300, the module at x 5, y 2 lands at
                        // 2*300+5 = 605.
                        pixels[y * widthPix + x] = Color.BLACK;
                    } else {
                        pixels[y * widthPix + x] = Color.WHITE;
                    }
                }
            }
            //生成二维码图片，格式为ARGB
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            //写入像素
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                bitmap = addLogo(bitmap, logoBm);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Only WriterException is caught here; other runtime exceptions reach the caller.
        return null;
    }


    /**
     * 在二维码中间添加Logo图标
     * @param src    源图
     * @param logo   Logo图
     * @return       中间带Logo的二维码
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        //获取二维码和Logo的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // Zero-size sources give null and zero-size logos leave the code unchanged; the logo check
        // also keeps scaleFactor finite.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        // The scale makes the logo one fifth of the code's width: a 500 wide code and a 200 wide
        // logo give 500/5/200 = 0.5, so the logo is drawn 100 wide, with its height scaled by the
        // same factor.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            // The canvas is scaled about the bitmap's center, which that scale leaves fixed, so a
            // logo drawn at its centered offset stays centered.
            Canvas canvas = new Canvas(bitmap);
            //将背景图画在Canvas 上
            canvas.drawBitmap(src, 0, 0, null);
            //缩放画布
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            //将logo图画在画布的中心
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            //保存画布状态
            canvas.save();
            //恢复画布状态
            canvas.restore();
        } catch (Exception e) {
            // A failure while drawing returns null rather than a partial image.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
