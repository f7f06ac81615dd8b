// Stand-in for ShareSDK (Mob): the QQ platform; its client is not installed here.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    protected Throwable clientNotInstalled() {
        return new Throwable("QQ client is not installed");
    }
}
