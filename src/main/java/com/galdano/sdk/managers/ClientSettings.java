package com.galdano.sdk.managers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads values declared as meta-data on the application in the host app's manifest.
 */
public class ClientSettings {
	/** Name of the meta-data property that defines the ID of the Galdano game to use */
	public static final String PROPERTY_GAME_ID = "com.galdano.sdk.gameId";
	/** Name of the meta-data property that defines the name of the Galdano game to use */
	public static final String PROPERTY_GAME_NAME = "com.galdano.sdk.gameName";
	/** Name of the meta-data property that defines if the Galdano SDK is to be used in development mode. */
	public static final String PROPERTY_DEVELOPMENT_MODE = "com.galdano.sdk.developmentMode";
	/** Name of the meta-data property that defines if the game allows/disallows guest users. */
	public static final String PROPERTY_ALLOW_GUEST_USERS = "com.galdano.sdk.allowGuestUsers";
	/** Name of the meta-data property that defines the screen mode. */
	public static final String PROPERTY_SCREEN_MODE = "com.galdano.sdk.screenMode";
	/** Name of the meta-data property that defines the screen orientation for phones */
	public static final String PROPERTY_PHONE_SCREEN_ORIENTATION = "com.galdano.sdk.phoneOrientation";
	/** Name of the meta-data property that defines the screen orientation for tablets */
	public static final String PROPERTY_TABLET_SCREEN_ORIENTATION = "com.galdano.sdk.tabletOrientation";

	/**
	 * Retrieve a boolean meta-data value.
	 */
	public static boolean getBooleanMetadata(Context context,String name) {
		boolean value = false;
		
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			
			// With no meta-data bundle at all the result is true. A key missing from an existing
			// bundle gives false, and so does any lookup failure.
			if (info.metaData != null) {
	        	value = info.metaData.getBoolean(name);
			} else {
				value = true;
			}
		} catch (Exception exc) {
			value = false;
		}
		
		return value;
	}
	
	/**
	 * Retrieve a {@link String} meta-data value.
	 */
	public static String getStringMetadata(Context context,String name) {
		String value = null;
		
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			
			if (info.metaData != null) {
	        	// Returns null when there is no bundle, the key is absent, or the lookup throws.
	        	value = info.metaData.getString(name);
			}
		} catch (Exception exc) {
			value = null;
		}
		
		return value;
	}
	
	/**
	 * Retrieve an {@link Integer} meta-data value.
	 */
	public static Integer getIntMetadata(Context context,String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Integer value = null;
			
			if (info.metaData != null) {
	        	// -1 marks "absent", so a value genuinely set to -1 is also returned as null.
	        	value = info.metaData.getInt(name,-1);
			}
			
			if (value != null && value != -1) {
				return value;
			} else {
				return null;
			}
		} catch (Exception exc) {
			return null;
		}
	}
	
	/**
	 * Retrieve an {@link Long} meta-data value.
	 */
	public static Long getLongMetadata(Context context,String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Long value = null;
			
			if (info.metaData != null) {
	        	// As in getIntMetadata, -1 is treated as absent and returned as null.
	        	value = info.metaData.getLong(name,-1);
			}
			
			if (value != null && value != -1) {
				return value;
			} else {
				return null;
			}
		} catch (Exception exc) {
			return null;
		}
	}
}
