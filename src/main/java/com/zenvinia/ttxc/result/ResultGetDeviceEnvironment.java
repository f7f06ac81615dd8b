/*
 * Wraps a single DeviceEnvironment payload in a Result; getData returns null until setData has
 * supplied one.
 */
package com.zenvinia.ttxc.result;

import com.zenvinia.ttxc.model.DeviceEnvironment;

public class ResultGetDeviceEnvironment extends Result {

    private DeviceEnvironment data;
    public DeviceEnvironment getData() {
        return data;
    }
    public void setData(DeviceEnvironment data) {
        this.data = data;
    }
}
