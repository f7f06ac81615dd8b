// Stand-in for ShareSDK (Mob): the e-mail platform; its client is not installed here.
package cn.sharesdk.system.email;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {
    public static final String NAME = "Email";

    @Override
    protected Throwable clientNotInstalled() {
        return new Throwable("no e-mail app is installed");
    }
}
