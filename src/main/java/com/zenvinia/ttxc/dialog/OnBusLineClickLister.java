/*
 * Callback with ok, cancel and bus-line actions; GuideDialog2 calls clickOk.
 */
package com.zenvinia.ttxc.dialog;

public interface OnBusLineClickLister {
    void clickOk();
    void clickCancel();
    void clickBusLine();
}
