// Stand-in for ShareSDK (Mob): the WeChat moments platform; its client is not installed here.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    protected Throwable clientNotInstalled() {
        return new WechatClientNotExistException();
    }
}
