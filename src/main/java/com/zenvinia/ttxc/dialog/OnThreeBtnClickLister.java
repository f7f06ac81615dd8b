/*
 * Three-action callback; GuideDialog fires one action per radio choice.
 */
package com.zenvinia.ttxc.dialog;

public interface OnThreeBtnClickLister {
    void onLeftClick();
    void onRightClick();
    void onBottomClick();
}
