/*
 * Runnable that resumes the attack flow by calling attack() on the held tile listener.
 */
package com.belrivio.sow.monster.dialog;

class AttackRunnable implements Runnable {
    final TileActionListener listener;

    AttackRunnable(TileActionListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        listener.attack();
    }
}
