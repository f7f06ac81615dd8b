/*
 * Holds the integer 1000 that marks a successful result.
 */
package com.zenvinia.ttxc.constants;

public class ResultCode {
    public final static int RESULT_OK = 1000;
}
