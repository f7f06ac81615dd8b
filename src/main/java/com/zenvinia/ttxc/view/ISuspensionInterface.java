/*
 * Declares two queries for an item: whether to show suspension, and its tag.
 */
package com.zenvinia.ttxc.view;

public interface ISuspensionInterface {
    boolean isShowSuspension();
    String getSuspensionTag();
}
