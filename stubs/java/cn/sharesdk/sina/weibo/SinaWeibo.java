// Stand-in for ShareSDK (Mob): the Sina Weibo platform; its client is not installed here.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    protected Throwable clientNotInstalled() {
        return new Throwable("Weibo client is not installed");
    }
}
