/*
 * Connects to the game server and checks it before loading continues. The target comes from the
 * saved address or the configured default. run opens the connection and requests server info.
 * applyServerInfo then rejects the client, shows a maintenance notice, follows a redirect by
 * calling run again, or saves the address and requests kingdom info; SessionCallback finishes the
 * step in that last case.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.ServerInfo;
import com.belrivio.sow.error.Task;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.net.ServerMessageHandler;
import com.belrivio.sow.pane.Dialog;

class ServerConnectStep extends Task {
    final LoadingScreen loader;

    private ServerMessageHandler gameState;
    private String host;
    private int port;
    private String serverKey;

    public ServerConnectStep(LoadingScreen loader, ServerMessageHandler gameState) {
        this.loader = loader;
        this.gameState = gameState;

        host = PrefsStore.getServerIp();
        port = PrefsStore.getServerPort();
        // Without a saved host, the saved port is ignored as well, so host and port always come
        // from the same source.
        if (host == null) {
            host = GameServices.getConfig().address;
            port = GameServices.getConfig().port;
        }

        serverKey = PrefsStore.getAccountToken();
    }

    @Override
    public void run() {
        if (GameServices.getNetworkClient().request(host, port, gameState)) {
            GameServices.getNetworkClient().getGameServerInfo("1.00",
                    serverKey, 0, new ServerConnectCallback(this));
        }
        else if (!GameServices.getConfig().address.equals(host)
                || GameServices.getConfig().port != port) {
            // If the connection to a non-default target fails, the saved address is dropped, so a
            // later construction falls back to the configured default. Neither branch of run
            // finishes the step.
            PrefsStore.clearServerAddress();
        }
    }

    void applyServerInfo(ServerInfo info) {
        // When LoadingScreen.loaded is set and info is present, the version and maintenance checks
        // are skipped and info takes the current host and port.
        if (LoadingScreen.loaded && info != null) {
            info.address = host;
            info.port = port;
        } else {
            if (info == null || info.isMetLocal()) {
                throw ErrorCode.OLD_VERSION.toException();
            }
            if (info.isMetRemote()) {
                showMaintenance(info.getMetCount());
                return;
            }
        }

        if (info.getAddress().equals(host)
                && info.getPort() == port) {
            PlayerActions.setPosition(info.otCount);
            PrefsStore.setServerAddress(host, port);
            GameServices.getNetworkClient().getKingdomInfo(new SessionCallback(this));
        }
        else {
            // the server answered with another address: reconnect there
            host = info.getAddress();
            port = info.getPort();
            GameServices.getNetworkClient().reset();
            // Example: the target is A and the reply names B. host becomes B, the client is reset
            // and run connects to B. B's own reply then matches, and loading goes on.
            run();
        }
    }

    private void showMaintenance(int alarmTime) {
        Dialog dialog = Dialog.info(TextManager.getText("ui", "maintenance.title"),
                TextManager.getText("ui", "maintenance.message",
                        TextFormatter.formatDateTime(GameClock.getMillisAt(alarmTime))),
                new MaintenanceExit(this));
        dialog.setPersistent(true);
        dialog.show(loader);
    }

    @Override
    public String getLabel() {
        return TextManager.getText("ui", "loading.connecting");
    }
}
