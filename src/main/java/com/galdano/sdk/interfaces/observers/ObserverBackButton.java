package com.galdano.sdk.interfaces.observers;

/**
 * Offered the back button; returns true when it handled it.
 */
public interface ObserverBackButton extends Observer {
    boolean managedBackButton();
}
