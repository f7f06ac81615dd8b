package com.zenvinia.ttxc.dialog;

/**
 * The right action passes a name, a price and a count.
 */
public interface OnRepairNewClickListener {
    void onLeftClick();
    void onRightClick(String name, String price, int count);
    void onChooseClick();
}
