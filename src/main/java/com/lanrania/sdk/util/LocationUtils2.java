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
            // Every provider is checked. A non-null fix replaces ret when it is newer
            // than the current one, so the most recent fix wins.
            for (String provider : mProviders) {
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if (ret == null || l.getTime() > ret.getTime()) {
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
