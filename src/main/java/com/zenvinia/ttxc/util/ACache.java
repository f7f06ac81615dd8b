package com.zenvinia.ttxc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 轻量缓存：内存 + 应用缓存目录下的文件，每个 key 一个文件，重启后仍可读出
 */
public class ACache {

    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;
    private final Map<String, Object> memory = new HashMap<>();

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * One cache per directory ("ACache" under the app's cache dir).
     */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * Stores an object by Java serialization; a null value removes the key.
     */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(value);
            memory.put(key, value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Stores a bitmap as PNG; a null bitmap removes the key.
     */
    public synchronized void put(String key, Bitmap value) {
        if (value == null) {
            remove(key);
            return;
        }
        FileOutputStream out = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            value.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            out = new FileOutputStream(fileOf(key));
            out.write(bytes.toByteArray());
            memory.put(key, value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * The stored object, or null when nothing (or something unreadable) is stored under key.
     */
    public synchronized Object getAsObject(String key) {
        Object cached = memory.get(key);
        if (cached != null && !(cached instanceof Bitmap)) {
            return cached;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public synchronized Bitmap getAsBitmap(String key) {
        Object cached = memory.get(key);
        if (cached instanceof Bitmap) {
            return (Bitmap) cached;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            memory.put(key, bitmap);
        }
        return bitmap;
    }

    private void remove(String key) {
        memory.remove(key);
        File file = fileOf(key);
        if (file.exists()) {
            file.delete();
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
