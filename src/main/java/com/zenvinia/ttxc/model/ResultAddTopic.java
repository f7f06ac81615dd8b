package com.zenvinia.ttxc.model;

import com.zenvinia.ttxc.result.Result;

/**
 * 发帖（ADD_TOPIC）的返回，调用方只看是否成功和提示信息。
 */
public class ResultAddTopic extends Result {
}
