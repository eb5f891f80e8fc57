/*
 * Gathers device facts into a single shared object and hands them out through getters:
 * manufacturer, model, OS name, API level and network operator name. getInstance builds the object
 * on its first call from the given Context. Later calls ignore their Context and return that same
 * object. After resetInstance clears it, the next getInstance rebuilds it and reads every value
 * again.
 */
package com.lanrania.sdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Map;
import java.util.TreeMap;

public class DeviceInfo {
   
    private static DeviceInfo instance = null;

    private String manufacturer;
    private String model;
    private String osName;
    private int sdkInt;
    private Map<String, String> params;
    private String carrierName;
    private final String sdkVersion;
    
    private DeviceInfo(Context context) {
        sdkVersion = SdkConstants.SDK_VERSION;
        initDeviceInfo(context);
    }

    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

	private void initDeviceInfo(Context context) {
       
		manufacturer = Build.MANUFACTURER;
		model = Build.MODEL;
		osName = "android";
		sdkInt = android.os.Build.VERSION.SDK_INT;		
		// TreeMap keeps entries sorted by key. The map starts empty, and getParams returns this
		// same map, so any change a caller makes is seen by every later caller.
		params = new TreeMap<String, String>();
		// This is the only place that uses the Context: it reaches the telephony service to read
		// the operator name.
		carrierName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
	}

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOsName() {
        return osName;
    }

    public int getSdkInt() {
        return sdkInt;
    }

    public Map<String, String> getParams() {
        return params;
    }
    
    public String getCarrierName() {
		return carrierName;
	}

    public String getSdkVersion() {
        // Reads the constant rather than the sdkVersion field; both hold the same value because
        // the constructor copies the field from it.
        return SdkConstants.SDK_VERSION;
    }

	public static void resetInstance() {
		instance = null;
	}
}
