/*
 * Receives connection lifecycle events and unsolicited server messages, called on the render
 * thread by NetClient tasks.
 */
package com.belrivio.sow.api;

public interface NetListener {
    void onConnected();
    void onMessage(String message);
    void onConnectFailed();
    void onDisconnected();
}
