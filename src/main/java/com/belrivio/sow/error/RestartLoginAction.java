/*
 * Button action for showMessage alerts that flags the shared game core's screen dirty.
 */
package com.belrivio.sow.error;

final class RestartLoginAction implements Runnable {
	@Override
	public void run() {
		ErrorDialogs.gameCore.setScreenDirty(true);
	}
}
