package com.neusmart.common.dialog;

/**
 * 提示对话框按钮点击回调
 */
public interface OnHintListener {

    void onHint();
}
