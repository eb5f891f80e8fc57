/*
 * Quits the application when run; SummaryCallback uses it as the dismiss action of the Wi-Fi
 * prompt.
 */
package com.belrivio.sow.error;

import com.badlogic.gdx.Gdx;

class ExitRunnable implements Runnable {
    final SummaryCallback owner;

    ExitRunnable(SummaryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Gdx.app.exit();
    }
}
