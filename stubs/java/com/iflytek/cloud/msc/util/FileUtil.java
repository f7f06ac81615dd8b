// Stand-in for iFlytek MSC (speech SDK): writes the first length bytes of a MemoryFile to a file.
package com.iflytek.cloud.msc.util;

import android.os.MemoryFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public static boolean saveFile(MemoryFile memoryFile, long length, String path) {
        if (memoryFile == null || length <= 0) {
            return false;
        }
        byte[] data = new byte[(int) length];
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            memoryFile.readBytes(data, 0, 0, data.length);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
