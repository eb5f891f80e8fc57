/*
 * Confirm handler for the defense strategy dialog; it selects tab 2, which DefensePanel builds as
 * the strategy page.
 */
package com.belrivio.sow.alliance2;

class SwitchTabRunnable implements Runnable {

    DefensePanel panel;

    SwitchTabRunnable(DefensePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.selectTab(2);
    }
}
