package com.neusmart.common.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.neusmart.common.dialog.CustomLoadingDialog;
import com.neusmart.common.dialog.OnHintListener;
import com.neusmart.common.util.NetworkUtil;

/**
 * 碎片基类 (template method)
 * onCreateView inflates getLayoutResID() into mContentView; init() runs once the view is
 * created (onViewCreated), so views bound after super.onCreateView are ready by then.
 * While resumed, connectivity changes go to showNetworkConnection(boolean), and a change from
 * offline back to online also calls onRefreshContent().
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    /** 根视图 */
    protected View mContentView;
    private CustomLoadingDialog mProgressHUD;
    private boolean mNetworkConnected = true;

    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = NetworkUtil.isNetworkConnected(context);
            showNetworkConnection(connected);
            boolean reconnected = connected && !mNetworkConnected;
            mNetworkConnected = connected;
            if (reconnected) {
                onRefreshContent();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutResID(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutResID();

    /**
     * 初始化, runs once the content view exists
     */
    protected abstract void init();

    /**
     * 在根视图中查找控件
     */
    protected <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(mContext, mNetworkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        mContext.unregisterReceiver(mNetworkReceiver);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        dismissProgressHUD();
        super.onDestroyView();
    }

    /**
     * 网络连接状态变化; nothing by default
     *
     * @return whether the screen handled the change itself
     */
    protected boolean showNetworkConnection(boolean isConnected) {
        return false;
    }

    /**
     * 刷新内容, e.g. when the network comes back; nothing by default
     */
    protected void onRefreshContent() {
    }

    protected void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转界面
     *
     * @param extras put on the Intent as extras; may be null
     */
    protected void switchActivity(Class<?> cls, Bundle extras) {
        startActivity(buildIntent(cls, extras));
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    protected void switchActivityForResult(Class<?> cls, int requestCode, Bundle extras) {
        startActivityForResult(buildIntent(cls, extras), requestCode);
    }

    private Intent buildIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mContext, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * 显示加载进度框; one per fragment, shown once however often it is asked for
     */
    protected void showProgressHUD() {
        if (!isAdded()) {
            return;
        }
        if (mProgressHUD == null) {
            mProgressHUD = new CustomLoadingDialog(mContext);
            mProgressHUD.setHintText("加载中...");
        }
        if (!mProgressHUD.isShowing()) {
            mProgressHUD.show();
        }
    }

    protected void dismissProgressHUD() {
        if (mProgressHUD != null && mProgressHUD.isShowing()) {
            mProgressHUD.dismiss();
        }
    }

    /**
     * 单按钮提示框 with an OK button; the listener (may be null) runs when it is pressed
     */
    protected void showHintDialog(int msgResId, final OnHintListener listener) {
        new AlertDialog.Builder(mContext)
                .setMessage(msgResId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onHint();
                        }
                    }
                })
                .show();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
