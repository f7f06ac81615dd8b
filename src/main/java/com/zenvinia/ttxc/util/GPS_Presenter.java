package com.zenvinia.ttxc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;

/**
 * 监听系统 GPS 开关，开关变化时回调 GPS_Interface
 */
public class GPS_Presenter {

    public interface GPS_Interface {
        void gpsSwitchState(boolean gpsOpen);
    }

    private final Context context;
    private final GPS_Interface gpsInterface;
    private final LocationManager locationManager;
    private Receiver receiver;

    public GPS_Presenter(Context context, GPS_Interface gpsInterface) {
        this.context = context;
        this.gpsInterface = gpsInterface;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        receiver = new Receiver();
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private boolean isGpsOpen() {
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Stops listening; call from the owner's onDestroy.
     */
    public void onDestroy() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // 已经注销
            }
            receiver = null;
        }
    }

    private class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction()) && gpsInterface != null) {
                gpsInterface.gpsSwitchState(isGpsOpen());
            }
        }
    }
}
