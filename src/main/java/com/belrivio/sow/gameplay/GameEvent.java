/*
 * Pooled events passed synchronously to a GameEventListener. dispatch takes an event from the
 * shared pool, fills in the type, id and optional payload, calls the listener, then returns the
 * event to the pool. Because the same object is reused by later obtains, a listener must not keep
 * the event after onEvent returns. Calling dispatch with a null listener does nothing and takes no
 * event from the pool.
 */
package com.belrivio.sow.gameplay;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;

public class GameEvent implements Poolable {
    private static Pool<GameEvent> pool = new GameEventPool();

    private GameEventType type;
    private int id;
    private Object payload;

    public static GameEvent obtain(GameEventType type, int id, Object payload) {
        GameEvent event = pool.obtain();
        event.type = type;
        event.id = id;
        event.payload = payload;
        return event;
    }

    public static void dispatch(GameEventListener listener, GameEventType type, int id) {
        dispatch(listener, type, id, null);
    }

    public static void dispatch(GameEventListener listener, GameEventType type, int id, Object payload) {
        if (listener != null){
            GameEvent gameEvent = GameEvent.obtain(type, id, payload);
            listener.onEvent(gameEvent);
            // Recycled as soon as the listener returns, so the event is only valid for the
            // duration of onEvent.
            gameEvent.recycle();
        }
    }

    public GameEventType getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    @Override
    public void reset() {
        type = null;
    }

    public void recycle(){
        pool.free(this);
    }

    /**
     * Unchecked cast to whatever type the caller assigns it to; a mismatch fails with
     * ClassCastException at the caller's assignment, not here.
     */
    public <T> T getPayload() {
        return (T) payload;
    }
}
