/*
 * Checks that EventDispatcher calls an event's listeners in the order they were added and passes
 * them the data, null when dispatch gets none. It also checks that a listener can remove itself
 * while being called and that each event's listeners are kept apart. Every call is appended to one
 * log, so a single list comparison covers order, data and removals.
 */
package com.belrivio.sow.visual;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EventDispatcherTest {

    @Test
    public void listenersRunInOrderWithTheDataAndMayRemoveThemselves() {
        final EventDispatcher dispatcher = new EventDispatcher();
        final List<String> log = new ArrayList<>();
        GameEventListener first = new GameEventListener() {
            @Override public void onEvent(GameEvent event, Object data) { log.add("first " + event + " " + data); }
        };
        GameEventListener once = new GameEventListener() {
            @Override public void onEvent(GameEvent event, Object data) {
                log.add("once " + event + " " + data);
                // Removing itself during the dispatch must not skip last, which still runs for
                // data 7. The once listener is absent from every later dispatch.
                dispatcher.removeListener(GameEvent.MailReceived, this);
            }
        };
        GameEventListener last = new GameEventListener() {
            @Override public void onEvent(GameEvent event, Object data) { log.add("last " + event + " " + data); }
        };
        dispatcher.addListener(GameEvent.MailReceived, first);
        dispatcher.addListener(GameEvent.MailReceived, once);
        dispatcher.addListener(GameEvent.MailReceived, last);
        // The same listener is registered for a second event, so removing first from MailReceived
        // leaves MarchUpdated untouched.
        dispatcher.addListener(GameEvent.MarchUpdated, last);

        dispatcher.dispatch(GameEvent.MailReceived, 7);
        dispatcher.dispatch(GameEvent.MailReceived);
        dispatcher.removeListener(GameEvent.MailReceived, first);
        dispatcher.dispatch(GameEvent.MarchUpdated, "m");
        dispatcher.dispatch(GameEvent.MailReceived, 8);

        assertEquals(Arrays.asList(
                "first MailReceived 7", "once MailReceived 7", "last MailReceived 7",
                "first MailReceived null", "last MailReceived null",
                "last MarchUpdated m",
                "last MailReceived 8"), log);
    }
}
