package com.belrivio.sow.error;

import com.belrivio.sow.alliance2.SupportMailTab;

/**
 * Opens a support mail window that cannot be closed.
 */
final class BannedUserAction implements Runnable {
	@Override
	public void run() {
		SupportMailTab dialog = new SupportMailTab();
		dialog.setClosable(false);
		ErrorDialogs.dialogManager.addWindow(dialog);
	}
}
