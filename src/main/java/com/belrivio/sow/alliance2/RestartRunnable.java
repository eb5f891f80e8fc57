/*
 * Runnable that restarts the login flow through ErrorDialogs; LoginResultHandler uses it as its
 * restart alert's action.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.error.ErrorDialogs;

class RestartRunnable implements Runnable {
	final LoginResultHandler parent;

	RestartRunnable(LoginResultHandler handler) {
		parent = handler;
	}

	@Override
	public void run() {
		ErrorDialogs.restartLogin();
	}
}
