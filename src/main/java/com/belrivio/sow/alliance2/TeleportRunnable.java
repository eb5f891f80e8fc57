/*
 * Confirm-dialog callback that runs teleport on the listener it was built with.
 */
package com.belrivio.sow.alliance2;

class TeleportRunnable implements Runnable {
	final TeleportKingdomListener listener;

	TeleportRunnable(TeleportKingdomListener dismisskingdomlistener)

	{
		listener = dismisskingdomlistener;
	}

	@Override
	public void run() {
		listener.teleport();
	}
}
