/*
 * Seven public static int codes, numbered 1 to 7. They are not final, so any code can reassign
 * them at runtime.
 */
package com.zenvinia.ttxc.model;

public class RepairOptionType {

    public static int AccidentType = 1;
    public static int AccidentRelevantDepartment = 2;
    public static int AccidentRelevantLevel = 3;
    public static int AccidentRelevantPayType = 4;
    public static int AccidentRelevantNegligence = 5;
    public static int RepairQuotationType = 6;
    public static int TheCarSalesRankingQuotationType = 7;



}
