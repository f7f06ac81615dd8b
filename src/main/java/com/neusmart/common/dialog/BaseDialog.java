package com.neusmart.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.neusmart.common.effects.EffectsType;

/**
 * 对话框基类 (template method)
 * A subclass calls init() from its constructor: the untitled, transparent window gets the
 * layout of getLayoutResID(), then initView() and setListener() run. initView() sets mainView,
 * the view the show effect of initEffectsType() runs on each time the dialog is shown.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    /** 动画作用的主视图 */
    protected View mainView;
    private EffectsType mEffectsType;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * 初始化: 布局、视图、监听、显示效果
     */
    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResID());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
        setListener();
        mEffectsType = initEffectsType();
    }

    protected abstract int getLayoutResID();

    protected abstract void initView();

    /**
     * 设置监听, nothing by default
     */
    protected void setListener() {
    }

    /**
     * 显示效果, fade-in by default; null shows the dialog without an effect
     */
    protected EffectsType initEffectsType() {
        return EffectsType.FadeIn;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mEffectsType != null && mainView != null) {
            mEffectsType.start(mainView);
        }
    }
}
