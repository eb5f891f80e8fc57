/*
 * Platform hook that reports device ID, app version, device name and Wi-Fi state.
 */
package com.belrivio.sow.services;

public interface DeviceInfo {
    String getDeviceID();

    String getAppVersion();

    String getDeviceName();

    boolean isWifiOn();
}
