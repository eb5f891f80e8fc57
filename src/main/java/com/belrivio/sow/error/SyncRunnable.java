/*
 * Runs the full image sync off the render thread and then posts either the success or the failure
 * runnable back to the render thread. Every exception from the sync is caught and reported as a
 * failure.
 */
package com.belrivio.sow.error;

import com.badlogic.gdx.Gdx;

class SyncRunnable implements Runnable {
    final SummaryCallback owner;
    final String summary;

    SyncRunnable(SummaryCallback owner, String summaryStr) {
        this.owner = owner;
        this.summary = summaryStr;
    }

    @Override
    public void run() {
        try {
            owner.loader.syncDirectory("");

            Gdx.app.postRunnable(new SyncSuccessRunnable(this));
        } catch (Exception e) {
            Gdx.app.postRunnable(new SyncFailRunnable(this));
        }
    }
}
