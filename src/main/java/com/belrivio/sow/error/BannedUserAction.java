package com.belrivio.sow.error;

import com.belrivio.sow.alliance2.SupportMailTab;

/**
 * Opens the support mail pane over the banned dialog; the mail goes out without a session.
 */
final class BannedUserAction implements Runnable {
	@Override
	public void run() {
		SupportMailTab dialog = new SupportMailTab();
		dialog.show(false);
		ErrorDialogs.dialogManager.addActor(dialog);
	}
}
