/*
 * Answers the game's device queries from Android: a device name from the build constants, the app
 * version from the package manager, the secure Android id and the Wi-Fi state.
 */
package com.galdano.cocoon.songofwar;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.belrivio.sow.services.DeviceInfo;

public class DeviceManager implements DeviceInfo {
    private Context context;

    public DeviceManager(Context context) {
        this.context = context;
    }

    @Override
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A model that already begins with the maker is not prefixed again. Maker "Zed" with model
        // "Zed 5" gives "ZED 5", while model "P5" gives "ZED P5".
        if (model.startsWith(manufacturer)) {
            return model.toUpperCase();
        } else {
            return String.format("%s %s", manufacturer, model).toUpperCase();
        }
    }

    @Override
    public String getAppVersion() {
        try {
            PackageManager manager = context.getPackageManager();
            if (manager == null) {
                return null;
            }
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Joins the version name and code with a slash, so name 1.2 and code 12 give "1.2/12".
            return String.format("%s/%d", info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getDeviceID() {
        try {
            // Any failure while reading the id yields null instead of an exception.
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public boolean isWifiOn() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This checks the Wi-Fi network's own state, so connected Wi-Fi reports true even when
        // another network is the active one.
        NetworkInfo activeNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return activeNetwork.isConnected();
    }
}
