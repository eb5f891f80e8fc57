/*
 * Broadcasts a connectivity change to every registered observer without passing the new state, so
 * each observer looks it up itself.
 */
package com.galdano.sdk.models.observers;

import com.galdano.sdk.interfaces.observers.ObserverInternetStatus;

/**
 * Tells its observers that the connectivity changed.
 */
public class InternetSubject extends Subject<ObserverInternetStatus> {

    public void notifyObservers() {
        for (ObserverInternetStatus observer : observers) {
            observer.internetStatusHasChanged();
        }
    }
}
