package com.zenvinia.ttxc.dialog;

/**
 * The right action passes a name, a phone number and a payment type code.
 */
public interface OnRepairNewClickListener {
    void onLeftClick();
    void onRightClick(String name, String tel, int paymentType);
    void onChooseClick();
}
