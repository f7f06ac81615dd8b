/*
 * Holds one result code, RESULT_OK, whose value is 1000.
 */
package com.zenvinia.ttxc.constants;

public class CategoryCode {

    public static final int RESULT_OK = 1000;
}
