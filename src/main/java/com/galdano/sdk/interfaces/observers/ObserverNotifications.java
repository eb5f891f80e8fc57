/*
 * Asked to show notifications; carries no data of its own.
 */
package com.galdano.sdk.interfaces.observers;

public interface ObserverNotifications extends Observer {
    void showNotifications();
}
