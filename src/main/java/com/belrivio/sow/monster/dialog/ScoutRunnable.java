/*
 * Runs ScoutListener.scout once the protection warning is confirmed.
 */
package com.belrivio.sow.monster.dialog;

class ScoutRunnable implements Runnable {
	final ScoutListener owner;

	ScoutRunnable(ScoutListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.scout();
	}
}
