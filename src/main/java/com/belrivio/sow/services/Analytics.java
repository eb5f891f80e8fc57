/*
 * Platform hook that sends tracking events by group and event name, with an optional key.
 */
package com.belrivio.sow.services;

public interface Analytics {
    void track(String group, String event);
    void track(String group, String event, Object eventKey);
}
