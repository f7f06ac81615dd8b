package com.zenvinia.ttxc.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 车型介绍列表中的一个品牌，按名称首字母分组。
 */
public class CarBrandModel extends BaseIndexPinyinBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
