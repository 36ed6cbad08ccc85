package com.jalnoza.pl_bluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Turns location on for discovery. When GPS is already on, the listener hears so at once.
 * Otherwise the system's location settings open, and their answer comes back through
 * PluginBluetooth.onActivityResult with REQUEST_GPS.
 */
public class GpsUtils {
    private Activity mActivity;
    private LocationManager locationManager;

    public interface onGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }

    public GpsUtils(Activity activity) {
        this.mActivity = activity;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void turnGPSOn(onGpsListener listener) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            listener.gpsStatus(true);
        } else {
            mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PluginBluetooth.REQUEST_GPS);
        }
    }
}
