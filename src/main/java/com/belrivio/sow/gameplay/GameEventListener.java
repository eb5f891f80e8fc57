/*
 * Receives events from GameEvent.dispatch; the event is pooled and is reused once onEvent returns.
 */
package com.belrivio.sow.gameplay;

public interface GameEventListener {
	void onEvent(GameEvent event);
}
