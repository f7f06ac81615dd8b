/*
 * Holds one order's id, creation text, numeric status and payment amount, each paired with a
 * display text. It also holds a refund flag, and every field has a plain getter and setter. The
 * class never derives the text fields from their numeric partners.
 */
package com.zenvinia.ttxc.model;

public class OrderInfo {
    private int status;
    private boolean canApplyForRefund;
    /**
     * Kept separately from paymentAmount, so setting one leaves the other unchanged. The same
     * applies to statusTxt beside status.
     */
    private String paymentAmountTxt;
    private String orderId;
    private String created;
    /**
     * A double, so amounts such as 0.1 are stored only approximately.
     */
    private double paymentAmount;
    private String statusTxt;

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public boolean isCanApplyForRefund() {
        return canApplyForRefund;
    }

    public void setCanApplyForRefund(boolean canApplyForRefund) {
        this.canApplyForRefund = canApplyForRefund;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPaymentAmountTxt() {
        return paymentAmountTxt;
    }

    public void setPaymentAmountTxt(String paymentAmountTxt) {
        this.paymentAmountTxt = paymentAmountTxt;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
