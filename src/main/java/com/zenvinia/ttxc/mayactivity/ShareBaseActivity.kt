/*
 * Shares content to WeChat, WeChat Moments and QQ through ShareSDK for the activities that extend
 * it, and turns ShareSDK's result callbacks into toasts or a shareComplete hook. Each share method
 * builds a Platform.ShareParams, looks up the target platform, registers this activity as its
 * PlatformActionListener and calls share. The onComplete, onError and onCancel callbacks pack
 * their outcome into a Message whose what is MSG_ACTION_CALLBACK and whose arg1 is 1, 2 or 3. They
 * pass it through UIHandler to handleMessage, which acts on it. MobSDK is initialised in onCreate,
 * so shares should start only after onCreate has run.
 */
package com.zenvinia.ttxc.mayactivity

import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.mob.MobSDK
import com.mob.tools.utils.UIHandler
import com.neusmart.common.util.L
import com.zenvinia.ttxc.R
import com.zenvinia.ttxc.activity.DataLoadActivity
import com.zenvinia.ttxc.model.SharedData

import java.util.HashMap

abstract class ShareBaseActivity :DataLoadActivity() , PlatformActionListener ,Handler.Callback{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialises MobSDK with this activity before any share call reaches
        // ShareSDK.getPlatform.
        MobSDK.init(this, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET")
    }
    /**
     * Unpacks a SharedData into the four-string overload; it is open, so subclasses may change
     * what a WeChat share sends.
     */
    protected open fun shareViaWeChat(sharedData: SharedData){
        val shareTitle = sharedData.title
        val shareText = sharedData.content
        val coverImg = sharedData.coverImg
        val shareLink = sharedData.link
        shareViaWeChat(shareTitle,shareText,coverImg,shareLink)
    }

    /**
     * Sends a web page card to a WeChat chat: title, text, cover image URL and link all go into
     * one ShareParams, and shareType is assigned three times, so only its last value,
     * SHARE_WEBPAGE, remains.
     */
    protected fun shareViaWeChat(shareTitle: String,shareText: String,
                                 coverImgUrl: String,
                                 shareLink: String) {
        // 初始化微信分享的数据
        val mSp = Platform.ShareParams()
        mSp.title = shareTitle
        mSp.shareType = Platform.SHARE_TEXT
        mSp.text = shareText
        mSp.shareType = Platform.SHARE_IMAGE
        mSp.imageUrl = coverImgUrl
        mSp.shareType = Platform.SHARE_WEBPAGE
        mSp.url = shareLink

        // 启动微信分享
        val mWechat = ShareSDK.getPlatform(Wechat.NAME)
        // Registers this activity so the share outcome comes back through onComplete, onError or
        // onCancel.
        mWechat.platformActionListener = this
        mWechat.share(mSp)
    }

    /** 本地单张图片分享  */
    protected fun shareViaWeChat(imgPath: String) {
        // Shares one image by path with a null title and text; the path is also kept in mImgPath,
        // and shareType ends as SHARE_IMAGE.
        L.d("appFuncWxShareImg","imgPath:$imgPath")
        mImgPath = imgPath
        // 初始化微信分享的数据
        val mSp = Platform.ShareParams()
        mSp.title = null
        mSp.shareType = Platform.SHARE_TEXT
        mSp.text = null
        mSp.shareType = Platform.SHARE_IMAGE
        mSp.imageUrl = imgPath
        // 启动微信分享
        val mWechat = ShareSDK.getPlatform(Wechat.NAME)
        mWechat.platformActionListener = this
        mWechat.share(mSp)
    }

    /**
     * Unpacks SharedData the same way as shareViaWeChat(SharedData), but routes to the WeChat
     * Moments overload.
     */
    protected open fun shareViaWeChatMoments(sharedData: SharedData){
        val shareTitle = sharedData.title
        val shareText = sharedData.content
        val coverImg = sharedData.coverImg
        val shareLink = sharedData.link
        shareViaMoments(shareTitle,shareText,coverImg,shareLink)
    }

   /**
    * Builds the same web page parameters as the WeChat overload; only the target platform,
    * WechatMoments, differs.
    */
   protected fun shareViaMoments(shareTitle: String,shareText: String,coverImgUrl: String,
                          shareLink: String) {
        // 初始化微信分享的数据
        val mSp = Platform.ShareParams()
        mSp.title = shareTitle
        mSp.shareType = Platform.SHARE_TEXT
        mSp.text = shareText
        mSp.shareType = Platform.SHARE_IMAGE
        mSp.imageUrl = coverImgUrl
        mSp.shareType = Platform.SHARE_WEBPAGE
        mSp.url = shareLink

        // 启动微信分享
        val mWechatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        mWechatMoments.platformActionListener = this
        mWechatMoments.share(mSp)
    }

    /** 本地单张图片分享  */
    protected fun shareViaMoments(imgPath: String) {
        // Image-only Moments share with the same parameters as the WeChat image overload.
        mImgPath = imgPath
        // 初始化微信分享的数据
        val mSp = Platform.ShareParams()
        mSp.title = null
        mSp.shareType = Platform.SHARE_TEXT
        mSp.text = null
        mSp.shareType = Platform.SHARE_IMAGE
        mSp.imageUrl = imgPath
        // 启动微信分享
        val mWechatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        mWechatMoments.platformActionListener = this
        mWechatMoments.share(mSp)
    }
   protected open fun shareViaQq(sharedData: SharedData){
        val shareTitle = sharedData.title
        val shareText = sharedData.content
        val coverImg = sharedData.coverImg
        val shareLink = sharedData.link
        shareViaQQ(shareTitle,shareText,coverImg,shareLink)
    }
    /**
     * QQ gets the link in titleUrl rather than url, so the title points to shareLink; shareType
     * still ends as SHARE_WEBPAGE.
     */
    protected fun shareViaQQ(shareTitle: String,shareText: String, coverImgUrl: String, shareLink: String) {
        // 初始化QQ分享的数据
        val mSp = Platform.ShareParams()
        mSp.title = shareTitle
        mSp.shareType = Platform.SHARE_TEXT
        mSp.text = shareText
        mSp.shareType = Platform.SHARE_IMAGE
        mSp.imageUrl = coverImgUrl
        mSp.titleUrl = shareLink
        mSp.shareType = Platform.SHARE_WEBPAGE
        // 启动QQ分享
        val qq = ShareSDK.getPlatform(QQ.NAME)
        qq.platformActionListener = this
        qq.share(mSp)
    }

    protected fun shareViaQQ(imgPath: String) {
        // Image-only QQ share with a null title and text.
        mImgPath = imgPath
        // 初始化QQ分享的数据
        val mSp = Platform.ShareParams()
        mSp.title = null
        mSp.shareType = Platform.SHARE_TEXT
        mSp.text = null
        mSp.shareType = Platform.SHARE_IMAGE
        mSp.imageUrl = imgPath
        // 启动QQ分享
        val mQQ = ShareSDK.getPlatform(QQ.NAME)

        mQQ.platformActionListener = this
        mQQ.share(mSp)
    }
    /**
     * Runs from handleMessage when a share reports success; it is empty by default, so subclasses
     * override it to react.
     */
    protected open fun shareComplete() {}

    /**
     * Path of the most recent local image shared, set by each image overload.
     */
    private var mImgPath: String = ""
    /**
     * Dispatches on the arg1 code set by the three listener callbacks; messages with any other
     * what value are ignored, and it returns false in every case.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_ACTION_CALLBACK) {
            when (msg.arg1) {
                1 -> shareComplete()


                 2 -> {
                     // msg.obj holds the Throwable from onError, and its class simple name picks
                     // the toast: a WechatClientNotExistException shows wechat_client_unavailable,
                     // while any other error shows share_failed.
                     val msg1 = msg.obj
                     val simpleName = msg1::class.java.simpleName
                     if ("WechatClientNotExistException" != simpleName
                             && "WechatTimelineNotSupportedException" != simpleName
                             && "WechatFavoriteNotSupportedException" != simpleName) {
                         showToast(R.string.share_failed)
                     } else {
                         showToast(R.string.wechat_client_unavailable)
                     }
                 }
                3 -> showToast(R.string.share_canceled)



            }
        }
        return false
    }



    /**
     * Success path: code 1 with the action and platform goes through UIHandler to handleMessage,
     * which calls shareComplete, rather than calling it here.
     */
    override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
        val msg = Message()
        msg.what = MSG_ACTION_CALLBACK
        msg.arg1 = 1
        msg.arg2 = action
        msg.obj = platform
        UIHandler.sendMessage(msg, this)
    }

    /**
     * Error path: code 2 carries the Throwable itself as obj so handleMessage can inspect its
     * class; a ShareSDK demo event with code 4 is also logged.
     */
    override fun onError(platform: Platform, action: Int, t: Throwable) {
        t.printStackTrace()
        val msg = Message()
        msg.what = MSG_ACTION_CALLBACK
        msg.arg1 = 2
        msg.arg2 = action
        msg.obj = t
        UIHandler.sendMessage(msg, this)
        ShareSDK.logDemoEvent(4, platform)
    }

    /**
     * Cancel path: code 3, which handleMessage turns into the share_canceled toast.
     */
    override fun onCancel(platform: Platform, action: Int) {
        val msg = Message()
        msg.what = MSG_ACTION_CALLBACK
        msg.arg1 = 3
        msg.arg2 = action
        msg.obj = platform
        UIHandler.sendMessage(msg, this)
    }

    /**
     * The what value that all three callbacks set; handleMessage acts only on messages carrying
     * it.
     */
    private val MSG_ACTION_CALLBACK = 0x1

    private val MSG_CANCEL_NOTIFY = 0x2
}
