package com.neusmart.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包工具
 */
public final class ZIPUtil {

    private ZIPUtil() {
    }

    /**
     * 解压 zipFile 到 outFolder (created if missing). Entries that would land outside outFolder
     * are refused.
     */
    public static void UnZipFolder(String zipFile, String outFolder) throws Exception {
        File outDir = new File(outFolder);
        if (!outDir.exists() && !outDir.mkdirs()) {
            throw new IOException("Cannot create " + outFolder);
        }
        String outPath = outDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outPath)) {
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    //noinspection ResultOfMethodCallIgnored
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        parent.mkdirs();
                    }
                    try (OutputStream out = new FileOutputStream(target)) {
                        ResourceUtil.copy(zin, out);
                    }
                }
                zin.closeEntry();
            }
        }
    }
}
