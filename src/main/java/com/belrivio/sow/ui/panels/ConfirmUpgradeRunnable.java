/*
 * Confirm callback for the upgrade dialog; running it calls performUpgrade on the screen it holds.
 */
package com.belrivio.sow.ui.panels;

class ConfirmUpgradeRunnable implements Runnable {
    final HeroUpgradeScreen screen;

    ConfirmUpgradeRunnable(HeroUpgradeScreen owner) {
        this.screen = owner;
    }

    @Override
    public void run() {
        screen.performUpgrade();
    }
}
