/*
 * Gives fragments one-call sharing through ShareSDK to WeChat, WeChat Moments, Sina Weibo, QQ,
 * QZone and email, with this fragment registered as each platform's action listener. The SDK
 * callbacks onComplete, onError and onCancel turn each result into an MSG_ACTION_CALLBACK message
 * and post it through UIHandler to handleMessage. On success, handleMessage first calls the
 * overridable shareComplete hook, then shows a notification and a toast. showNotification posts a
 * delayed MSG_CANCEL_NOTIFY back to the same handler, which removes the notification about two
 * seconds later.
 */
package com.zenvinia.ttxc.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
import com.neusmart.common.util.ImageTools;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.model.SharedData;

import java.util.HashMap;

/**
 * Subclasses call the protected shareVia methods and may override shareComplete to react to a
 * successful share.
 */
public abstract class ShareBaseFragment extends DataLoadFragment implements PlatformActionListener, Handler.Callback {
    /**
     * For this message type, arg1 carries the outcome (1 success, 2 error, 3 cancel), arg2 the SDK
     * action code, and obj the Platform or, on error, the Throwable.
     */
    private static final int MSG_ACTION_CALLBACK = 1;
    /**
     * For this message type, obj carries the NotificationManager and arg1 the notification id to
     * cancel.
     */
    private static final int MSG_CANCEL_NOTIFY = 2;

    protected void shareViaWeChat(SharedData data) {
        shareViaWeChat(data.getTitle(), data.getContent(), data.getCoverImg(), data.getLink());
    }

    /**
     * Each setShareType call overwrites the one before, so the params go out as SHARE_WEBPAGE with
     * title, text, image URL and link all filled in.
     */
    protected void shareViaWeChat(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(content);
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(coverImg);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(url);

        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weChat.share(sp);
    }

    /**
     * Same as the four-argument version, except the image is the app logo bitmap from resources,
     * passed as raw image data instead of a URL.
     */
    protected void shareViaWeChat(String title, String content, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(content);
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(ImageTools.getBitmapFormResources(mContext, R.mipmap.logo));
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(url);

        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weChat.share(sp);
    }

    protected void shareViaWeChatMoments(SharedData data) {
        shareViaWeChatMoments(data.getTitle(), data.getContent(), data.getCoverImg(), data.getLink());
    }

    /**
     * Builds the same parameters as shareViaWeChat; only the target platform differs,
     * WechatMoments instead of Wechat.
     */
    protected void shareViaWeChatMoments(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(content);
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(coverImg);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(url);

        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weChat.share(sp);
    }

    /**
     * Logo-bitmap variant for Moments, mirroring the three-argument WeChat method.
     */
    protected void shareViaWeChatMoments(String title, String content, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(content);
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(ImageTools.getBitmapFormResources(mContext, R.mipmap.logo));
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setUrl(url);

        Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
        weChat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weChat.share(sp);
    }

    /**
     * Delegates to shareViaSinaWeibo, which does not use the title.
     */
    protected void shareViaSina(SharedData data) {
        shareViaSinaWeibo(data.getTitle(), data.getContent(), data.getCoverImg(), data.getLink());
    }

    protected void shareViaSinaWeibo(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        // The link is appended straight after the text with no separator, so content "abc" and url
        // "u" give the text "abcu".
        sp.setText(content + url);
        sp.setImageUrl(coverImg);
        sp.setUrl(url);

        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);

        // removeAccount(true)方法是将授权移除掉，这样就可以重新登录新的的帐号了。
        weibo.removeAccount(true);
        weibo.SSOSetting(true);
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    /**
     * QQ receives the link through setTitleUrl rather than setUrl; the last share type set is
     * SHARE_WEBPAGE.
     */
    protected void shareViaQq(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(content);
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(coverImg);
        sp.setTitleUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    /**
     * Same as the four-argument QQ method but sends the app logo bitmap as image data.
     */
    protected void shareViaQq(String title, String content, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setShareType(Platform.SHARE_TEXT);
        sp.setText(content);
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(ImageTools.getBitmapFormResources(mContext, R.mipmap.logo));
        sp.setTitleUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    /**
     * No share type is set here; the link is used both as the title URL and as the site URL, and
     * the title doubles as the site name.
     */
    protected void shareViQZone(String title, String content, String coverImg, String url) {
        ShareParams sp = new ShareParams();
        sp.setTitle(title);
        sp.setText(content);

        sp.setTitleUrl(url);
        sp.setImageUrl(coverImg);

        sp.setSiteUrl(url);
        sp.setSite(title);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);

        qzone.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    protected void shareViaEmail(String title, String content, String coverImg, String url) {
        // 要内容
        ShareParams sp = new ShareParams();
        // As with Weibo, the link is glued onto the end of the body text.
        sp.setText(content + url);
        // 要标题
        sp.setTitle(title);
        // 要图片
        sp.setImageUrl(coverImg);
        // 要地址
        sp.setAddress("");
        // coverImg is passed both as an image URL and as a local image path.
        sp.setImagePath(coverImg);

        Platform email = ShareSDK.getPlatform(Email.NAME);
        email.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        email.share(sp);
    }

    /**
     * Runs on the thread UIHandler dispatches to; it returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ACTION_CALLBACK:
                // 操作回调的消息
                switch (msg.arg1) {
                    // The subclass hook runs before the success notification is shown.
                    case 1: {
                        // 成功
                        shareComplete();
                        showNotification(2000, getString(R.string.share_completed));
                    }
                    break;
                    case 2: {
                        // 失败
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)
                                || "WechatFavoriteNotSupportedException".equals(expName)) {
                            showNotification(2000, getString(R.string.wechat_client_unavailable));
                        }
                    }
                    break;
                    case 3: {
                        // 取消
                        showNotification(2000, "分享取消");
                    }
                    break;
                }
                break;
            // Arrives from showNotification after its delay and removes that notification by id.
            case MSG_CANCEL_NOTIFY: {
                // 取消通知消息
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;

        }
        return false;
    }

    /**
     * Every notification uses the same fixed id, so a new one replaces the previous one instead of
     * stacking.
     */
    private void showNotification(long cancelTime, String text) {
        try {
            // If the fragment is no longer attached, getActivity() returns null; the resulting
            // exception lands in the catch below and nothing is shown.
            Context app = getActivity().getApplicationContext();
            NotificationManager nm = (NotificationManager) app
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            final int id = 165191050;
            // Clears any notification still showing under this id before posting the new one.
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Intent it = new Intent();
            PendingIntent pi = PendingIntent
                    .getActivity(app, 0, it, 0);
            Notification mNotification = new Notification.Builder(app).setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(text)
                    .setContentIntent(pi)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(when)
                    .build();
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;

            nm.notify(id, mNotification);

            // The text also appears as a toast alongside the notification.
            showToast(text);
            // Callers in this class pass 2000, so the notification is removed about two seconds
            // after it appears; zero or a negative value leaves it in place.
            if (cancelTime > 0) {
                Message msg = new Message();
                msg.what = MSG_CANCEL_NOTIFY;
                msg.obj = nm;
                msg.arg1 = id;
                UIHandler.sendMessageDelayed(msg, cancelTime, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Hands the success to UIHandler instead of doing UI work here, so handleMessage does the
        // UI work; obj is the platform that completed.
        Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // obj carries the Throwable itself so handleMessage can inspect its type.
        t.printStackTrace();
        // 操作失败
        Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

        ShareSDK.logDemoEvent(4, platform);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // 操作取消
        Message msg = new Message();
        // On cancel, handleMessage only shows the fixed cancel text, using neither the platform
        // nor the action.
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Empty by default; it is called only after a successful share, before the notification is
     * shown.
     */
    protected void shareComplete() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
