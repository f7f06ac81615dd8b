package com.zenvinia.ttxc.mayactivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.activity.DataLoadActivity;
import com.zenvinia.ttxc.fragment.CommunityFragment;
import com.zenvinia.ttxc.fragment.MainFragment;

/**
 * 尚社区：全屏显示 CommunityFragment（话题、俱乐部、我的）。回复框展开时返回键先收起回复框。
 */
public class CommunityActivity extends DataLoadActivity implements CommunityFragment.OnSetRadioGroupVisibilityListener {

    private MainFragment.OnReplyLayoutActionListener replyListener;
    private boolean replyLayoutShown = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_community;
    }

    @Override
    protected void init() {
        CommunityFragment fragment = new CommunityFragment();
        // Set before the fragment's init, which hands it on to the topics tab.
        fragment.setOnSetRadioGroupVisibilityListener(this);
        // A fragment restored by a recreated activity lacks this listener, so it gives way to the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.community_content) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.community_content, fragment).commit();
    }

    @Override
    public void OnSetRadioGroupVisibility(boolean isShow, MainFragment.OnReplyLayoutActionListener listener) {
        replyListener = listener;
        replyLayoutShown = !isShow;
    }

    @Override
    public void onBackPressed() {
        if (replyLayoutShown && replyListener != null) {
            replyListener.hideReplyLayout();
            return;
        }
        super.onBackPressed();
    }
}
