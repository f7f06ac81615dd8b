/*
 * Callback that NewsDialog invokes for its confirm, previous and next buttons.
 */
package com.zenvinia.ttxc.dialog;

public interface OnNewsClickLister {
    void determine();
    void clickLast();
    void clickNest();
}
