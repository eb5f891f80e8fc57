/*
 * Told when the internet connection status changes; carries no details.
 */
package com.galdano.sdk.interfaces.observers;

public interface ObserverInternetStatus extends Observer {
    void internetStatusHasChanged();
}
