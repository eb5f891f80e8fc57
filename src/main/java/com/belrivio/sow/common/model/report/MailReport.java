/*
 * Wraps one mail record whose payload can be a battle result, a scout report or a scouted mail.
 * The full constructor turns the payload into a JSON string in message, keeps the live object in
 * parsedData, and puts the area's code in travelValue. Readers of a stored record get the payload
 * back through getBattleResult, getScoutReport or getScoutedMail, which all go through
 * isTrackable. isTrackable parses message into the requested class on first use and caches the
 * result. getMailType likewise rebuilds the area from travelValue when it is needed.
 */
package com.belrivio.sow.common.model.report;

import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.text.ParseException;

/**
 * Outgoing message data
 */
public class MailReport extends TrackedObject {

    @JsonName(name = "_id")
    public int recordId;

    @JsonName(name = "aid")
    public int armyId;

    @JsonView
    private MailType area;

    @JsonName(name = "tv")
    public int travelValue;

    @JsonName(name = "time")
    public int time;

    @JsonName(name = "mg")
    public String message;

    @JsonName(name = "attk")
    public boolean attacked;

    /**
     * parsedData has no JSON name; it caches the payload object, so once it holds a value the
     * getters do not parse message again.
     */
    @JsonView
    private Object parsedData;

    public MailReport() {
    }

    public MailReport(int armyId, MailType area, int time, Object data, boolean attacked) {
        this.armyId = armyId;
        this.area = area;
        // The area code is stored so that getMailType can rebuild area when area is null, as on
        // objects made by the no-argument constructor.
        this.travelValue = area.getCode();
        this.time = time;
        // The payload is kept twice, as this text for storage and as parsedData for readers of
        // this same object.
        this.message = JsonMapper.toJson(data, 0);
        this.parsedData = data;
        this.attacked = attacked;
    }

    public MailType getMailType() {
        if (area == null) {
            area = MailType.fromCode(travelValue);
        }
        return area;
    }

    /**
     * Returns only what the constructor set or a getter parsed, so it is null on a freshly
     * deserialized record until one of the typed getters has run.
     */
    public Object getParsedData() {
        return parsedData;
    }

    public BattleResult getBattleResult() {
        return isTrackable(BattleResult.class);
    }

    public ScoutReport getScoutReport() {
        return isTrackable(ScoutReport.class);
    }

    public ScoutedMail getScoutedMail() {
        return isTrackable(ScoutedMail.class);
    }

    // parses the message lazily; parse errors leave the data unset
    private <T> T isTrackable(Class<T> trackableClass) {
        // Whatever object is cached is returned, even if it was passed in or parsed as a different
        // class from the one now asked for, since the cast is unchecked.
        if (this.parsedData != null) {
            return (T) this.parsedData;
        }
        try {
            this.parsedData = JsonMapper.fromJson(this.message, trackableClass);
        } catch (ParseException | InstantiationException | IllegalAccessException e) {
        }

        // After a parse failure parsedData is still null, so this returns null and the next call
        // tries to parse again.
        return (T) this.parsedData;
    }
}
