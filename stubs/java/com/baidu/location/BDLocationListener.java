// Stand-in for Baidu Location SDK: receives location fixes from a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
