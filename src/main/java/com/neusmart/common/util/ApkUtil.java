package com.neusmart.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 安装包工具
 */
public final class ApkUtil {

    private ApkUtil() {
    }

    /**
     * 打开系统安装界面. The file is shared through the app's FileProvider, whose authority is
     * "&lt;package&gt;.app.FileProvider".
     */
    public static void installApk(Context context, File apkFile) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".app.FileProvider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
