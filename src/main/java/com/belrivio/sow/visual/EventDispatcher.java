/*
 * Routes GameEvent notifications to the listeners registered for each event, calling them in
 * registration order with an optional data object.
 */
package com.belrivio.sow.visual;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDispatcher {
    private HashMap<GameEvent, ArrayList<GameEventListener>> listeners = new HashMap<>();

    /**
     * Creates and stores an empty list on first lookup, so removing or dispatching for an
     * unregistered event also adds an entry.
     */
    private ArrayList<GameEventListener> listenersFor (GameEvent event) {
        ArrayList<GameEventListener> l = listeners.get(event);
        if (l == null) {
            l = new ArrayList<>();
            listeners.put(event, l);
        }
        return l;
    }

    public void addListener (GameEvent event, GameEventListener listener) {
        // Duplicates are kept, so a listener added twice is called twice per dispatch;
        // removeListener removes one occurrence.
        listenersFor(event).add(listener);
    }

    public void removeListener (GameEvent event, GameEventListener listener) {
        listenersFor(event).remove(listener);
    }

    public <T> void  dispatch (GameEvent event, T data) {
        // Iterate over a copy so listeners may add or remove themselves while handling
        ArrayList<GameEventListener> l = new ArrayList<>(listenersFor(event));
        for (GameEventListener listener : l) {
            listener.onEvent(event, data);
        }
    }

    public void dispatch(GameEvent event) {
        dispatch(event, null);
    }

    public void clearListeners() {
        listeners.clear();
    }
}
