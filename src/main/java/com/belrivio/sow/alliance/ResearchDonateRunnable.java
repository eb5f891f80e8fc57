/*
 * Runs after confirmation: it sends the learn request for the page's next research with a
 * StudyCallback, then rebuilds the page.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.alliance3.AllianceController;

class ResearchDonateRunnable implements Runnable {
    final ResearchButtonListener listener;

    ResearchDonateRunnable(ResearchButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // send study request
        AllianceController.learnTechnology(listener.page.nextResearch, new StudyCallback(listener.page, listener.page.nextResearch));
        // The rebuild runs right after the request is sent, without waiting for the callback.
        listener.page.refresh();
    }
}
