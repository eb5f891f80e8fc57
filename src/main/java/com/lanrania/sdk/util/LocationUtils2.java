package com.lanrania.sdk.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationUtils2 {

    public static Location getDeviceLocation(Context context) {
        Location ret = null;
        if (hasLocationPermission(context)) {
            LocationManager mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            List<String> mProviders = mLocationManager.getAllProviders();
            // Every provider is checked. Each non-null fix whose time exceeds Long.MIN_VALUE
            // replaces ret, so the last such provider in list order wins.
            for (String provider : mProviders) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if (l.getTime() > Long.MIN_VALUE) {
                    ret = l;
                }
            }
        }
        return ret;
    }

    private static boolean hasLocationPermission(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED. Without fine-location permission,
        // getDeviceLocation returns null.
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}
