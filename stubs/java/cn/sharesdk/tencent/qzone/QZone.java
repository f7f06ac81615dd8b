// Stand-in for ShareSDK (Mob): the QQ zone platform; its client is not installed here.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    protected Throwable clientNotInstalled() {
        return new Throwable("QQ client is not installed");
    }
}
