package com.belrivio.sow.common;

import java.util.Observable;
import java.util.Observer;

/*
 * Observable that marks itself as changed before every notification,
 * so notifyObservers always reaches the observers.
 */
public class ObservableModel extends Observable {
    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
    }

    @Override
    public void notifyObservers() {
        // Goes through notifyObservers(Object), so this form also sets the changed flag.
        notifyObservers(null);
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
