package com.galdano.sdk.managers;

/**
 * Deferred lock change posted by changeDrawerLockMode when delay is set. It runs the overload
 * without a delay.
 */
class FrameManager$3 implements Runnable {
    final FrameManager frameManager;
    final int mode;
    final boolean openDrawer;

    @Override
    public void run() {
        frameManager.changeDrawerLockMode(mode, openDrawer);
    }

    FrameManager$3(FrameManager frameManager, int lockMode, boolean openDrawer) {
        this.frameManager = frameManager;
        mode = lockMode;
        this.openDrawer = openDrawer;
    }
}
