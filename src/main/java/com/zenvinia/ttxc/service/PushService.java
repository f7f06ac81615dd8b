package com.zenvinia.ttxc.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送自定义服务
 *
 *
 */
public class PushService extends JCommonService {
}
