/*
 * Builds a ClientInfo report from the caller's time token, message and email, then fills in the
 * market, platform, device model and app version from the shared services and the libGDX
 * application.
 */
package com.belrivio.sow.gameplay;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.common.model.ClientInfo;
import com.belrivio.sow.services.Services;

public class DeviceReportFactory {
	public static ClientInfo create(String timeToken, String message, String email) {
		ClientInfo result = new ClientInfo();
		result.timeToken = timeToken;
		result.message = message;
		result.email = email;
		result.marketCode = Services.innerFrameService.getMarket().name();
		// Joins the application type name with libGDX's version number, e.g. "Android 28" on an
		// Android device at API level 28.
		result.osVersion = String.format("%s %d", Gdx.app.getType().name(), Gdx.app.getVersion());
		result.deviceModel = Services.deviceInfo.getDeviceName();
		result.appVersion = Services.deviceInfo.getAppVersion();
		return result;
	}
}
