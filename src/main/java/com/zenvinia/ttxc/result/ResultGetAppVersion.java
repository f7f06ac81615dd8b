package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.AppVersion;

/**
 * 最新版本信息。
 */
public class ResultGetAppVersion extends Result {
    private AppVersion data;

    public AppVersion getData() {
        return data;
    }
}
