// Stand-in for DLocationManager (com.dlong.rep): callbacks of DLocationUtils.register.
package com.dlong.rep.dlocationmanager;

import android.location.Location;
import android.os.Bundle;

public interface OnLocationChangeListener {
    /** 注册时已有的最后一次定位 */
    void getLastKnownLocation(Location location);

    void onLocationChanged(Location location);

    void onStatusChanged(String provider, int status, Bundle extras);
}
