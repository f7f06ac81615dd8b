// Stand-in for ShareSDK (Mob): the stored account of a platform. No sign-in can happen here, so it is empty.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
