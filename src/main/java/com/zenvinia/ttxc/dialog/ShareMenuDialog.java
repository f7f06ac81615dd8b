/*
 * Shows a share menu from the share_menu_dialog layout and forwards each tap on an entry to a
 * listener set by the caller. The constructor hands the dialog theme to BaseDialog and calls
 * init(); initView keeps the root view in mainView, and setListener makes this dialog the click
 * handler of every entry. onClick maps the tapped view id to at most one listener method and then
 * dismisses the dialog.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

public class ShareMenuDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Null until setOnShareMenuItemClickListener is called. onClick checks it on every tap, so
     * without a listener a tap only closes the dialog.
     */
    private OnShareMenuItemClickListener listener;

    public ShareMenuDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.main);
    }

    @Override
    protected void setListener() {
        // Keeps the base class's listener setup, then adds handlers for the menu entries.
        super.setListener();
        int[] ids = new int[] {
                R.id.share_menu_ll_wechat_share,
                R.id.share_menu_ll_wechat_friends_share,
                R.id.share_menu_ll_sina_weibo_share,
                R.id.share_menu_ll_cancel,
                R.id.share_menu_qq,
                R.id.share_menu_email,
                R.id.share_menu_qzon,
        };
        // Each id must exist in the layout, because the lookup result is dereferenced without a
        // null check.
        for(int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel has no case, so it skips every callback and only reaches dismiss().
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
        }

        dismiss();
    }

    public void setOnShareMenuItemClickListener(OnShareMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.share_menu_dialog;
    }

    public interface OnShareMenuItemClickListener {
        void onWeChatShare();
        void onWeChatMomentsShare();
        void onSinaWeiboShare();
        void onQqShare();
        void onQZoneShare();
        void onEmailShare();
    }
}
