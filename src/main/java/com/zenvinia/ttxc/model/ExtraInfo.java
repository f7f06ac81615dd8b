package com.zenvinia.ttxc.model;

/**
 * 下单商品的附加信息（SkuSubmitInto.extraInfo）。各下单页按商家类型用自己的 ExtraInfo 读取其中字段，这里没有字段被读取。
 */
public class ExtraInfo {
}
