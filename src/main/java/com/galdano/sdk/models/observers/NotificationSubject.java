package com.galdano.sdk.models.observers;

import com.galdano.sdk.interfaces.observers.ObserverNotifications;

/**
 * Tells its observers that the notification badges changed.
 */
public class NotificationSubject extends Subject<ObserverNotifications> {

    public void showNotifications() {
        for (ObserverNotifications observer : observers) {
            observer.showNotifications();
        }
    }
}
