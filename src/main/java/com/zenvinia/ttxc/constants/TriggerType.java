/*
 * Holds integer trigger-type codes; order details are identified by 1.
 */
package com.zenvinia.ttxc.constants;

public class TriggerType {
    /**
     * 订单详情
     */
    public final static int orderType = 1;
}
