/*
 * Defines integer codes for merchant categories as public static fields; they are not final, so an
 * assignment changes a code for every reader and they cannot be used as switch case labels.
 */
package com.zenvinia.ttxc.model;

//商家类型定义
public class MerchantCategoryType {
    public static int Restaurant = 1;
    public static int ConvenientStore = 2;
    public static int CoffeeHouse = 3;
    public static int OutdoorSell = 4;
    public static int CarMaintenance = 5;
    public static int CarRepair = 6;
    public static int CarBeautyAndDecoration = 7;
    public static int CarInsurance = 8;
    public static int CarRental = 9;
    public static int ClubPartnerTraining = 10;
    public static int MarketingAcyivity = 20; //营销活动

}
