package com.zenvinia.ttxc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Base for screens that need the device's position: initLocation() asks for the location
 * permission, then reports a fix (the last known one, else a fresh single update from GPS or the
 * network) to onReceiveLoc.
 */
public abstract class GetLocationActivity extends DataLoadActivity {

    private LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onReceiveLoc(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    protected void initLocation() {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        requestLocation();
                    } else {
                        showToast("定位权限授权失败");
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            if (locationManager.isProviderEnabled(provider)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onReceiveLoc(last);
                    return;
                }
            }
        }
        for (String provider : providers) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
                return;
            }
        }
        showToast("请打开手机定位服务");
    }

    /**
     * 收到定位结果
     */
    protected void onReceiveLoc(Location result) {
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
