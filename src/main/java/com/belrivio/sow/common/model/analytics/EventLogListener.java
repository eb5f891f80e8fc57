/*
 * Callback contract that takes a finished EventLog through onEventLogged.
 */
package com.belrivio.sow.common.model.analytics;

public interface EventLogListener {

    void onEventLogged(EventLog log);

}
