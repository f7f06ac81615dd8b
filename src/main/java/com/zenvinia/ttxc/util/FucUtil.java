package com.zenvinia.ttxc.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 语音识别用的音频读取与分段
 */
public class FucUtil {

    /**
     * Reads a file from assets; returns null when it is missing or unreadable.
     */
    public static byte[] readAudioFile(Context context, String filename) {
        try (InputStream in = context.getAssets().open(filename)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits the first length bytes of buffer into chunks of spsize bytes (the last may be
     * shorter); e.g. 10 bytes with spsize 3 give chunks of 3, 3, 3 and 1.
     */
    public static ArrayList<byte[]> splitBuffer(byte[] buffer, int length, int spsize) {
        ArrayList<byte[]> array = new ArrayList<>();
        if (buffer == null || length <= 0) {
            return array;
        }
        if (spsize <= 0 || spsize >= length) {
            byte[] all = new byte[length];
            System.arraycopy(buffer, 0, all, 0, length);
            array.add(all);
            return array;
        }
        int offset = 0;
        while (offset < length) {
            int size = Math.min(spsize, length - offset);
            byte[] chunk = new byte[size];
            System.arraycopy(buffer, offset, chunk, 0, size);
            array.add(chunk);
            offset += size;
        }
        return array;
    }
}
