package com.zenvinia.ttxc.model;

import java.util.List;

/**
 * 社区首页板块设置：可选项和当前选中的值。
 */
public class TopicPlateConfig {

    private int configValue;
    private List<ConfigOption> configOptions;

    public int getConfigValue() {
        return configValue;
    }

    public List<ConfigOption> getConfigOptions() {
        return configOptions;
    }
}
