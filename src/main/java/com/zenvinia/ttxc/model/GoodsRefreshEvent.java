package com.zenvinia.ttxc.model;

/**
 * class describe：商品刷新
 */

public class GoodsRefreshEvent {
}
