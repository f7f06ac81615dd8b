/*
 * Holds three private fields, orderId, shopId and storeName, and declares no methods.
 */
package com.zenvinia.ttxc.model;

public class GroupBean {
    private String orderId;
    private int shopId;
    private String storeName;
}
