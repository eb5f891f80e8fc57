/*
 * Receives the server's image summary for ImageLoader and decides whether a sync is needed. If the
 * trimmed local summary equals the remote one, the loader finishes at once. Otherwise the sync
 * starts straight away on Wi-Fi, or after the player confirms in a dialog, where declining quits
 * the app. The sync runs on its own thread.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.services.Services;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class SummaryCallback extends NetCallback<String[]> {
    final ImageLoader loader;
    final String localSummary;

    SummaryCallback(ImageLoader loader, String localSummary) {
        this.loader = loader;
        this.localSummary = localSummary;
    }

    @Override
    public void onSuccess(String[] results) {
        // results[0] is the base URL and results[1] is "summary;count"; for example, "X;120" gives
        // the summary X and a totalCount of 120. Both fields must be set before any sync starts.
        loader.baseUrl = results[0];
        String[] summary = results[1].split(";");
        String summaryStr = summary[0];
        loader.totalCount = Integer.parseInt(summary[1]);

        // A null local summary never matches, so a first run always syncs.
        if (localSummary != null && localSummary.trim().equals(summaryStr)) {
            loader.finish();
        } else {
            if (Services.deviceInfo.isWifiOn()) {
                startDownload(summaryStr);
            } else {
                new DialogBuilder(DialogType.CONFIRM)
                        .title(TextManager.getText("ui", "image.loader.wifi.title"))
                        .message(TextManager.getText("ui", "image.loader.wifi.message"))
                        .confirmText(TextManager.getText("ui", "image.loader.wifi.download"))
                        .dismissText(TextManager.getText("ui", "image.loader.wifi.exit"))
                        .onConfirm(new StartDownloadRunnable(this, summaryStr))
                        .onDismiss(new ExitRunnable(this))
                        .build()
                        .show(loader.screen);
            }
        }
    }

    void startDownload(String summaryStr) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SyncRunnable(this, summaryStr));
        // shutdown lets the thread end once the single queued sync finishes; it does not cancel
        // that task.
        executor.shutdown();
    }
}
