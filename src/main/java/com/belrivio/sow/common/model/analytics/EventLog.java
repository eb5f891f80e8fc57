/*
 * Holds one analytics event record, with each field mapped to a short JSON key by JsonName.
 * EventLogBuilder fills the package-private fields directly and checks them in build(). The
 * builder never sets logId or eventTime; only their public setters do.
 */
package com.belrivio.sow.common.model.analytics;

import com.belrivio.sow.common.model.event.type.EventCategory;
import com.belrivio.sow.common.model.event.type.EventName;
import com.belrivio.sow.common.model.event.type.EventParam;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.HashMap;

public class EventLog {

    @JsonName(name = "_id") private int logId;

    @JsonName(name = "time") private int eventTime;

    /** 지역 시간(기기 시간) */
    @JsonName(name = "ltm") int localTime;

    @JsonName(name = "uid") int userId;

    @JsonName(name = "cat") EventCategory category;

    @JsonName(name = "evt") EventName event;

    @JsonName(name = "tid") private int targetId;

    @JsonName(name = "tcnt") private int targetCount;

    /**
     * Extra parameters are keyed by EventParam constant, and JsonDictionary declares the key and
     * value types of the map.
     */
    @JsonDictionary(types = {EventParam.class, Object.class})
    @JsonName(name = "data") HashMap<EventParam, Object> data;

    public EventLog(){
    }

    public void setLogId(int logId){
        this.logId = logId;
    }

    public void setEventTime(int eventTime) { this.eventTime = eventTime; }

}
