/*
 * On the render thread, saves the new summary only after a full sync, so a failed sync leaves the
 * old summary and runs again on the next launch; then finishes the loader task.
 */
package com.belrivio.sow.error;

class SyncSuccessRunnable implements Runnable {
    final SyncRunnable owner;

    SyncSuccessRunnable(SyncRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.loader.writeSummary(owner.summary);

        owner.owner.loader.finish();
    }
}
