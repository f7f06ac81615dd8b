// Stand-in for ShareSDK (Mob): a share/sign-in platform. None of the client apps (WeChat, QQ, Weibo, mail) is
// installed here, so share() and authorize() end, asynchronously like the SDK's callbacks, in onError with the
// platform's "client not installed" error. There is never a stored authorization. Only a test may sign in an
// account with setTestAccount; authorize() then ends in onComplete with that account in getDb().
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** 授权动作 */
    private static final int ACTION_AUTHORIZING = 1;
    /** 分享动作 */
    private static final int ACTION_SHARE = 9;

    private static volatile String sTestUserId;
    private static volatile String sTestUserName;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    /** 本平台客户端未安装时报告的错误 */
    protected abstract Throwable clientNotInstalled();

    /**
     * 仅供测试：之后的 authorize() 以该帐号授权成功；userId 为 null 时恢复为"客户端未安装"
     */
    public static void setTestAccount(String userId, String userName) {
        sTestUserId = userId;
        sTestUserName = userName;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public boolean isAuthValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** 没有已授权的帐号可移除 */
    public void removeAccount(boolean removeCookie) {
    }

    public void authorize() {
        final PlatformActionListener target = listener;
        if (sTestUserId == null || target == null) {
            fail(ACTION_AUTHORIZING);
            return;
        }
        db.setAccount(sTestUserId, sTestUserName);
        handler.post(() -> target.onComplete(this, ACTION_AUTHORIZING, new HashMap<>()));
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable error = clientNotInstalled();
        handler.post(() -> target.onError(this, action, error));
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private String url;
        private String titleUrl;
        private String site;
        private String siteUrl;
        private String address;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
