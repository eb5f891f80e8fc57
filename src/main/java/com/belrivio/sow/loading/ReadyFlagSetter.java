/*
 * Runnable that sets the main screen's pendingCheck flag, so the screen's next act tries the
 * login-reward check.
 */
package com.belrivio.sow.loading;

class ReadyFlagSetter implements Runnable {
    final MainScreen screen;

    ReadyFlagSetter(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.pendingCheck = true;
    }
}
