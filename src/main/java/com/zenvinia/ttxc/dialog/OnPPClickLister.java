/*
 * Callback for yes and no answers, plus a link chosen by index.
 */
package com.zenvinia.ttxc.dialog;

public interface OnPPClickLister {
    void clickYes();
    void clickNo();
    void clickLink(int which);
}
