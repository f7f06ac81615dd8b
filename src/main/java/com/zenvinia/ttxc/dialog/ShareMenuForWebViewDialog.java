/*
 * Shows the web page share menu from the share_menu_for_webview_dialog layout and forwards taps on
 * its entries to a listener supplied by the caller. The constructor passes the dialog theme and
 * calls init(); initView stores the root view in mainView, and setListener registers this dialog
 * for eight entries, cancel among them. onClick calls the listener method matching the tapped id,
 * if a listener is set, and then dismisses the dialog whatever was tapped.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

/**
 * 网页分享弹出层
 */
public class ShareMenuForWebViewDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Set through setOnShareMenuItemClickListener and may be replaced at any time. Each tap reads
     * the current value.
     */
    private OnShareMenuItemClickListener listener;

    public ShareMenuForWebViewDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.main);
    }

    @Override
    protected void setListener() {
        // Keeps the base class's listener setup before wiring the entries.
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
        // Every id must exist in the layout, because the lookup result is used without a null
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
            // This entry calls onRefresh, whereas the video detail dialog maps the same id to
            // onTtxcShare.
            case R.id.share_menu_refresh:
                if(listener != null) {
                    listener.onRefresh();
                }
                break;
        }

        // Every tap ends here, so even refresh closes the menu. Cancel has no case and only does
        // this.
        dismiss();
    }

    public void setOnShareMenuItemClickListener(OnShareMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.share_menu_for_webview_dialog;
    }

    public interface OnShareMenuItemClickListener {
        void onWeChatShare();
        void onWeChatMomentsShare();
        void onSinaWeiboShare();
        void onQqShare();
        void onQZoneShare();
        void onEmailShare();
        void onRefresh();
    }
}
