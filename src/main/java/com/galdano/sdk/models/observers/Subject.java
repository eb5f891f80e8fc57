package com.galdano.sdk.models.observers;

import com.galdano.sdk.interfaces.observers.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps its observers in registration order; an observer registered twice is kept once. An
 * observer may unregister while being notified.
 */
public class Subject<T extends Observer> {

    protected final List<T> observers = new CopyOnWriteArrayList<T>();

    public void register(T observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(T observer) {
        observers.remove(observer);
    }

    public List<T> getObservers() {
        return observers;
    }
}
