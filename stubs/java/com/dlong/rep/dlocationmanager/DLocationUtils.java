// Stand-in for DLocationManager (com.dlong.rep): a small wrapper over android's LocationManager, as the
// library is. register() reports the last known fix at once, then relays the LocationManager's updates.
// Return codes as the app reads them: 0 listening, 1 no listener, 2 no enabled provider,
// 3 no location permission, 4 location switched off.
package com.dlong.rep.dlocationmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class DLocationUtils {
    private static final int OK = 0;
    private static final int NO_LISTENER = 1;
    private static final int NO_PROVIDER = 2;
    private static final int NO_PERMISSION = 3;
    private static final int LOCATION_OFF = 4;

    private static final long MIN_TIME = 2000;
    private static final float MIN_DISTANCE = 20;

    private static Context context;
    private static DLocationUtils instance;

    private OnLocationChangeListener listener;
    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (listener != null) {
                listener.onStatusChanged(provider, status, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** 在Application中初始化 */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized DLocationUtils getInstance() {
        if (instance == null) {
            instance = new DLocationUtils();
        }
        return instance;
    }

    public int register(OnLocationChangeListener listener) {
        if (listener == null) {
            return NO_LISTENER;
        }
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return NO_PERMISSION;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return NO_PROVIDER;
        }
        if (!manager.isLocationEnabled()) {
            return LOCATION_OFF;
        }
        // 优先网络定位，其次GPS
        String provider;
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else {
            return NO_PROVIDER;
        }
        this.listener = listener;
        Location last = manager.getLastKnownLocation(provider);
        if (last != null) {
            listener.getLastKnownLocation(last);
        }
        manager.removeUpdates(relay);
        manager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, relay);
        return OK;
    }

    public void unregister() {
        listener = null;
        if (context != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(relay);
            }
        }
    }
}
