package com.neusmart.common.dialog;

/**
 * 双按钮对话框的点击回调
 */
public interface OnNewClickListener {

    /** 左键 (usually cancel) */
    void onLeftClick();

    /** 右键 (usually confirm) */
    void onRightClick();
}
