/*
 * Shows the topic detail menu from the topic_detail_menu_dialog layout, with three share entries,
 * a report entry and cancel, and passes taps to a listener set by the caller. The constructor
 * applies the dialog theme and calls init(). setListener makes this dialog the click handler of
 * all five entries, and onClick calls the matching listener method and then dismisses the dialog.
 */
package com.zenvinia.ttxc.dialog;

import android.content.Context;
import android.view.View;

import com.neusmart.common.dialog.BaseDialog;
import com.zenvinia.ttxc.R;

public class TopicDetailMenuDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Optional; when it is null, taps only dismiss the dialog.
     */
    private OnTopicMenuItemClickListener listener;

    public TopicDetailMenuDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }

    @Override
    protected void initView() {
        mainView = findViewById(R.id.main);
    }

    @Override
    protected void setListener() {
        super.setListener();
        int[] ids = new int[] {
                R.id.topic_detail_menu_ll_wechat_share,
                R.id.topic_detail_menu_ll_wechat_friends_share,
                R.id.topic_detail_menu_ll_sina_weibo_share,
                R.id.topic_detail_menu_ll_report,
                R.id.topic_detail_menu_ll_cancel,
        };
        // The layout must contain each id, because the looked-up view is used without a null
        // check.
        for(int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_detail_menu_ll_wechat_share:
                if(listener != null) {
                    listener.onWechatShare();
                }
                break;
            case R.id.topic_detail_menu_ll_wechat_friends_share:
                if(listener != null) {
                    listener.onWechatFriendShare();
                }
                break;
            case R.id.topic_detail_menu_ll_sina_weibo_share:
                if(listener != null) {
                    listener.onSinaWeiboShare();
                }
                break;
            // Report takes the same path as sharing: the callback runs first, then dismiss()
            // below.
            case R.id.topic_detail_menu_ll_report:
                if(listener != null) {
                    listener.onReport();
                }
                break;
        }

        dismiss();
    }

    public void setOnTopicMenuItemClickListener(OnTopicMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.topic_detail_menu_dialog;
    }

    /**
     * Separate from the share dialogs' listener types, with its own method names, such as
     * onWechatFriendShare for the second share entry.
     */
    public interface OnTopicMenuItemClickListener {
        void onWechatShare();
        void onWechatFriendShare();
        void onSinaWeiboShare();
        void onReport();
        void onCollect();
    }
}
