/*
 * EventLogListener that discards every logged event.
 */
package com.belrivio.sow.util;

import com.belrivio.sow.common.model.analytics.EventLog;
import com.belrivio.sow.common.model.analytics.EventLogListener;

public class NoOpListener implements EventLogListener {

    @Override
    public void onEventLogged(EventLog eventLog) {

    }

}
