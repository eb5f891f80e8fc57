package com.galdano.sdk.models.observers;

import com.galdano.sdk.interfaces.observers.ObserverDrawerStatus;
import com.galdano.sdk.managers.FrameManager;

/**
 * Tells its observers whether the drawer menu is now open or closed.
 */
public class DrawerSubject extends Subject<ObserverDrawerStatus> {

    public void notifyObservers() {
        boolean open = FrameManager.getInstance() != null && FrameManager.getInstance().isDrawerOpen();
        for (ObserverDrawerStatus observer : observers) {
            if (open) {
                observer.drawerIsOpen();
            } else {
                observer.drawerIsClosed();
            }
        }
    }
}
