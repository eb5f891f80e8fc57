/*
 * Defers starting the image download until the player accepts the Wi-Fi prompt, then passes the
 * server summary to SummaryCallback.startDownload.
 */
package com.belrivio.sow.error;

class StartDownloadRunnable implements Runnable {
    final SummaryCallback owner;
    final String summary;

    StartDownloadRunnable(SummaryCallback owner, String summaryStr) {
        this.owner = owner;
        this.summary = summaryStr;
    }

    @Override
    public void run() {
        owner.startDownload(summary);
    }
}
