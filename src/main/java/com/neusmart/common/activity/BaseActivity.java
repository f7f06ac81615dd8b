package com.neusmart.common.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.neusmart.common.dialog.CustomLoadingDialog;
import com.neusmart.common.dialog.OnHintListener;
import com.neusmart.common.dialog.OnNewClickListener;
import com.neusmart.common.util.NetworkUtil;
import com.neusmart.common.view.MyToast;

/**
 * 界面基类 (template method)
 * onCreate sets the layout of getLayoutResID(), then calls init(). While the screen is in the
 * foreground, every connectivity change is passed to showNetworkConnection(boolean), and a
 * change from offline back to online also calls onRefreshContent().
 */
public abstract class BaseActivity extends FragmentActivity {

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        init();
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutResID();

    /**
     * 初始化, runs in onCreate right after the layout is set
     */
    protected abstract void init();

    @Override
    protected void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(this, mNetworkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mNetworkReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissProgressHUD();
        super.onDestroy();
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
     * 刷新界面内容, e.g. when the network comes back; nothing by default
     */
    protected void onRefreshContent() {
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 自定义样式的文字提示
     */
    protected void showTextToast(String text) {
        MyToast.showTextToast(this, text);
    }

    /**
     * 跳转界面
     *
     * @param extras put on the Intent as extras; may be null
     */
    protected void switchActivity(Class<?> cls, Bundle extras) {
        startActivity(buildIntent(cls, extras));
    }

    protected void switchActivityForResult(Class<?> cls, int requestCode, Bundle extras) {
        startActivityForResult(buildIntent(cls, extras), requestCode);
    }

    /**
     * 跳转界面并关闭当前界面
     */
    protected void switchActivityAndFinish(Class<?> cls, Bundle extras) {
        switchActivity(cls, extras);
        finish();
    }

    private Intent buildIntent(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * 显示加载进度框; one per screen, shown once however often it is asked for
     */
    protected void showProgressHUD() {
        if (isFinishing()) {
            return;
        }
        if (mProgressHUD == null) {
            mProgressHUD = new CustomLoadingDialog(this);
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
     * 单按钮提示框; the listener (may be null) runs when the button is pressed
     */
    protected void showHintDialog(String msg, String btnText, final OnHintListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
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
     * 双按钮确认框: left and right buttons call the listener's onLeftClick / onRightClick
     */
    protected void showNewAlertDialog(String msg, String leftText, String rightText, final OnNewClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onLeftClick();
                        }
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                    }
                })
                .show();
    }

    /**
     * 百度统计: starts the statistics session of this page; data is uploaded only when
     * isAuthorized (the user agreed to the privacy terms)
     */
    protected void setInitBaiduTJ(boolean isAuthorized) {
        StatService.setAuthorizedState(getApplicationContext(), isAuthorized);
        StatService.start(this);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
