// Stand-in for ShareSDK (Mob): the stored account of a platform. It stays empty unless a test signs in an account
// (Platform.setTestAccount).
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;

    void setAccount(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
