/*
 * Callback that ConfirmAlertDialogIKnow invokes when its confirm button is pressed.
 */
package com.galdavo.smallvideorecord2.model;

/**
 * 警告框接口
 *
 */
public interface PromptBoxListener {
    void promptConfirm();
}
