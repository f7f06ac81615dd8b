package com.zenvinia.ttxc.activity;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.zenvinia.ttxc.R;

import java.util.HashMap;

/**
 * Base for web screens that both share (ShareSDK) and upload photos (the OSS upload of
 * UploadPhotoBaseAliActivity). SDK callbacks are posted through UIHandler so the toasts are shown
 * on the UI thread.
 */
public abstract class ShareUploadBaseActivity extends UploadPhotoBaseAliActivity
        implements PlatformActionListener, Handler.Callback {

    private static final int MSG_ACTION_CALLBACK = 1;

    protected void shareViaWeChat(String title, String content, String coverImg, String url) {
        share(Wechat.NAME, webPage(title, content, coverImg, url));
    }

    protected void shareViaWeChatMoments(String title, String content, String coverImg, String url) {
        share(WechatMoments.NAME, webPage(title, content, coverImg, url));
    }

    protected void shareViaSinaWeibo(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setText(content + url);
        sp.setImageUrl(coverImg);
        sp.setUrl(url);

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // 移除授权，每次分享重新登录
        weibo.removeAccount(true);
        weibo.SSOSetting(true);
        weibo.setPlatformActionListener(this);
        weibo.share(sp);
    }

    /**
     * QQ takes the link through titleUrl.
     */
    protected void shareViaQq(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(coverImg);
        sp.setTitleUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        share(QQ.NAME, sp);
    }

    protected void shareViQZone(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setTitleUrl(url);
        sp.setImageUrl(coverImg);
        sp.setSiteUrl(url);
        sp.setSite(title);
        share(QZone.NAME, sp);
    }

    protected void shareViaEmail(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setText(content + url);
        sp.setTitle(title);
        sp.setImageUrl(coverImg);
        sp.setAddress("");
        sp.setImagePath(coverImg);
        share(Email.NAME, sp);
    }

    private ShareParams webPage(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(coverImg);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        return sp;
    }

    private void share(String platformName, ShareParams sp) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * Runs on the UI thread after a successful share; does nothing unless overridden.
     */
    protected void shareComplete() {
    }

    /**
     * arg1: 1 complete, 2 error (obj is the Throwable), 3 cancel.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_ACTION_CALLBACK) {
            switch (msg.arg1) {
                case 1:
                    shareComplete();
                    showToast(R.string.share_completed);
                    break;
                case 2:
                    String expName = msg.obj.getClass().getSimpleName();
                    if ("WechatClientNotExistException".equals(expName)
                            || "WechatTimelineNotSupportedException".equals(expName)
                            || "WechatFavoriteNotSupportedException".equals(expName)) {
                        showToast(R.string.wechat_client_unavailable);
                    } else {
                        showToast(R.string.share_failed);
                    }
                    break;
                case 3:
                    showToast(R.string.share_canceled);
                    break;
            }
        }
        return false;
    }

    private void post(int result, int action, Object obj) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = result;
        msg.arg2 = action;
        msg.obj = obj;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        post(1, action, platform);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        post(2, action, t);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        post(3, action, platform);
    }
}
