/*
 * Shows the video detail share menu from the share_menu_for_video_detail_dialog layout and turns
 * taps on its entries into calls on a listener set by the caller. Setup runs in the same order as
 * in the plain share menu: the constructor passes the dialog theme and calls init(), initView
 * keeps the root in mainView, and setListener registers this dialog as the click handler of eight
 * entries. Compared with that menu, the extra share_menu_refresh entry here is routed to
 * onTtxcShare.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

/**
 * 视频详情分享
 */
public class ShareMenuForVideoDetailDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Stays null until set. Each case in onClick checks it, so a tap with no listener only
     * dismisses the dialog.
     */
    private OnShareMenuItemClickListener listener;

    public ShareMenuForVideoDetailDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.main);
    }

    @Override
    protected void setListener() {
        // Base listener setup runs before the entries are wired.
        super.setListener();
        int[] ids = new int[] {
                R.id.share_menu_ll_wechat_share,
                R.id.share_menu_ll_wechat_friends_share,
                R.id.share_menu_refresh,
                R.id.share_menu_ll_sina_weibo_share,
                R.id.share_menu_ll_cancel,
                R.id.share_menu_qq,
                R.id.share_menu_email,
                R.id.share_menu_qzon,
        };
        // Each id must be present in the layout, because the lookup result is used with no null
        // check.
        for(int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_menu_ll_wechat_share:
                if(listener != null) {
                    listener.onWeChatShare();
                }
                break;
            case R.id.share_menu_ll_wechat_friends_share:
                if(listener != null) {
                    listener.onWeChatMomentsShare();
                }
                break;
            case R.id.share_menu_ll_sina_weibo_share:
                if(listener != null) {
                    listener.onSinaWeiboShare();
                }
                break;
            case R.id.share_menu_qq:
                if(listener != null) {
                    listener.onQqShare();
                }
                break;
            case R.id.share_menu_qzon:
                if(listener != null) {
                    listener.onQZoneShare();
                }
                break;
            case R.id.share_menu_email:
                if(listener != null) {
                    listener.onEmailShare();
                }
                break;
            // The web view share dialog maps this same id to onRefresh; here it calls onTtxcShare
            // instead.
            case R.id.share_menu_refresh:
                if(listener != null) {
                    listener.onTtxcShare();
                }
                break;
        }

        // Reached after any callback, and also for cancel, which has no case of its own.
        dismiss();
    }

    public void setOnShareMenuItemClickListener(OnShareMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.share_menu_for_video_detail_dialog;
    }

    public interface OnShareMenuItemClickListener {
        void onWeChatShare();
        void onWeChatMomentsShare();
        void onSinaWeiboShare();
        void onQqShare();
        void onQZoneShare();
        void onEmailShare();
        void onTtxcShare();
    }
}
