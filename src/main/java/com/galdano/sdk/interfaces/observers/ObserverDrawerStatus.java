/*
 * Told when the navigation drawer opens and when it closes.
 */
package com.galdano.sdk.interfaces.observers;

public interface ObserverDrawerStatus extends Observer {
    void drawerIsOpen();

    void drawerIsClosed();
}
