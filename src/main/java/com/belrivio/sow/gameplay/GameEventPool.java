/*
 * libGDX pool for GameEvent; it creates a new event whenever no freed one is available to reuse.
 */
package com.belrivio.sow.gameplay;

import com.badlogic.gdx.utils.Pool;

final class GameEventPool extends Pool<GameEvent> {
    @Override
    protected GameEvent newObject() {
        return createEvent();
    }

    protected GameEvent createEvent() {
        return new GameEvent();
    }
}
