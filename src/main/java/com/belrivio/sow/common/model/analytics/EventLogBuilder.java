/*
 * Fills a single EventLog through chained setters and returns it from build() only when the user
 * id, local time, event and category are present; the data map is optional.
 */
package com.belrivio.sow.common.model.analytics;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.event.type.EventCategory;
import com.belrivio.sow.common.model.event.type.EventName;
import com.belrivio.sow.common.model.event.type.EventParam;

import java.util.HashMap;

public class EventLogBuilder {

    private EventLog log;
    /**
     * Records that setUserId was called, because a user id of 0 can't be told apart from an unset
     * one; any call, even setUserId(0), satisfies build().
     */
    private boolean subjectSet;

    public EventLogBuilder() {
        log = new EventLog();
    }

    public EventLogBuilder setUserId(int userId) {
        log.userId = userId;
        subjectSet = true;
        return this;
    }

    public EventLogBuilder setLocalTime(int localTime) {
        log.localTime = localTime;
        return this;
    }

    public EventLogBuilder setCategory(EventCategory category) {
        log.category = category;
        return this;
    }

    public EventLogBuilder setEvent(EventName event) {
        log.event = event;
        return this;
    }

    public EventLogBuilder setData(HashMap<EventParam, Object> data) {
        log.data = data;
        return this;
    }

    public EventLog build() {

        if(!subjectSet) {
            throw new GameException("not assigned subjectID");
        }

        // A local time of 0 counts as missing, so an event stamped at exactly 0 is rejected.
        if(log.localTime == 0) {
            throw new GameException("not assigned eventTime");
        }

        if(log.event == null) {
            throw new GameException("not assigned event");
        }

        if(log.category == null) {
            throw new GameException("not assigned category");
        }

        // The builder's own instance is returned, so setters called after build() still change
        // this log.
        return log;

    }

}
