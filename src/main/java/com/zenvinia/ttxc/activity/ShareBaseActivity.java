package com.zenvinia.ttxc.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qzone.QZone;

import com.zenvinia.ttxc.model.SharedData;

/**
 * The activity-package screens extend this name; it is mayactivity.ShareBaseActivity with the
 * overloads those screens call (four-string Moments/QQ, QZone, Weibo and Email) added.
 * The Kotlin base takes non-null strings, so nulls are passed on as "".
 */
public abstract class ShareBaseActivity extends com.zenvinia.ttxc.mayactivity.ShareBaseActivity {

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    protected void shareViaWeChatMoments(String title, String content, String coverImg, String url) {
        shareViaMoments(nullToEmpty(title), nullToEmpty(content), nullToEmpty(coverImg), nullToEmpty(url));
    }

    protected void shareViaQq(String title, String content, String coverImg, String url) {
        shareViaQQ(nullToEmpty(title), nullToEmpty(content), nullToEmpty(coverImg), nullToEmpty(url));
    }

    protected void shareViaSinaWeibo(SharedData data) {
        shareViaSinaWeibo(data.getTitle(), data.getContent(), data.getCoverImg(), data.getLink());
    }

    protected void shareViaSinaWeibo(String title, String content, String coverImg, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(nullToEmpty(content) + nullToEmpty(url));
        sp.setImageUrl(coverImg);
        sp.setUrl(url);

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // 移除授权，每次分享重新登录
        weibo.removeAccount(true);
        weibo.SSOSetting(true);
        weibo.setPlatformActionListener(this);
        weibo.share(sp);
    }

    protected void shareViQZone(SharedData data) {
        shareViQZone(data.getTitle(), data.getContent(), data.getCoverImg(), data.getLink());
    }

    protected void shareViQZone(String title, String content, String coverImg, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setTitleUrl(url);
        sp.setImageUrl(coverImg);
        // The title doubles as the site name, and the same url serves as title link and site link.
        sp.setSiteUrl(url);
        sp.setSite(title);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);
        qzone.share(sp);
    }

    protected void shareViaEmail(SharedData data) {
        shareViaEmail(data.getTitle(), data.getContent(), data.getCoverImg(), data.getLink());
    }

    protected void shareViaEmail(String title, String content, String coverImg, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(nullToEmpty(content) + nullToEmpty(url));
        sp.setTitle(title);
        sp.setImageUrl(coverImg);
        sp.setAddress("");
        sp.setImagePath(coverImg);

        Platform email = ShareSDK.getPlatform(Email.NAME);
        email.setPlatformActionListener(this);
        email.share(sp);
    }
}
