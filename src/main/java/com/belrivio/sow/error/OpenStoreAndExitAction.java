/*
 * Update dialog's button action: opens the app's store page, then exits the application through
 * libGDX.
 */
package com.belrivio.sow.error;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.services.Services;

final class OpenStoreAndExitAction implements Runnable {
	@Override
	public void run() {
		Services.innerFrameService.openAppPage();
		Gdx.app.exit();
	}
}
