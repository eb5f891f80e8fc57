/*
 * Callback EventDispatcher invokes; data is null when dispatched without a payload.
 */
package com.belrivio.sow.visual;

public interface GameEventListener {
    void onEvent (GameEvent event, Object data);
}
