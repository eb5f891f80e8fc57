/*
 * Carries an event message for one user. The id, time, integer type and text payload are
 * serialized, while messageType and content are JsonView fields rebuilt on demand. The factories
 * put a single number into the text: the march type index, a scouting outcome or a tile id.
 * getMessageType decodes the stored type on first use, and parseText turns the text into an object
 * once and keeps it.
 */
package com.belrivio.sow.common.model.event;

import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.text.ParseException;

public class Message2 {

    @JsonName(name = "user")
    private int userId;
    @JsonName(name = "msg")
    private String text;
    @JsonName(name = "time")
    private int time;
    @JsonName(name = "type")
    private int type;

    @JsonView
    private MessageType messageType;
    @JsonView
    private Object content;

    public static Message2 ofIncomingMarch(int userId,
            MarchType marchType,
            int nowSec) {
        Message2 message = new Message2();
        message.userId = userId;
        message.time = nowSec;
        message.setMessageType(MessageType.INCOMING_MARCH);
        message.text = String.valueOf(marchType.getIndex());
        return message;
    }

    /**
     * Same as ofScoutedText with outcome 0.
     */
    public static Message2 ofScouted(int userId, int nowSec) {
        Message2 message = new Message2();
        message.userId = userId;
        message.time = nowSec;
        message.setMessageType(MessageType.SCOUTED);
        message.text = String.valueOf(0);
        return message;
    }
    public static Message2 ofScoutedText(int userId, int outcomeId, int nowSec) {
        Message2 message = new Message2();
        message.userId = userId;
        message.time = nowSec;
        message.setMessageType(MessageType.SCOUTED);
        message.text = String.valueOf(outcomeId);
        return message;
    }

    public static Message2 ofAttackedResourceTile(int userId, int tileId, int nowSec) {
        Message2 message = new Message2();
        message.userId = userId;
        message.time = nowSec;
        message.setMessageType(MessageType.ATTACKED_RESOURCE_TILE);
        message.text = String.valueOf(tileId);
        return message;
    }

    public int getUserId() {
        return userId;
    }

    public int getTime() {
        return time;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Decoded from the stored ordinal on first call and cached; an ordinal outside the enum makes
     * fromOrdinal throw ArrayIndexOutOfBoundsException.
     */
    public MessageType getMessageType() {
        if (this.messageType == null) {
            this.messageType = MessageType.fromOrdinal(this.type);
        }
        return this.messageType;
    }

    /**
     * Keeps the cached enum and its serialized ordinal in step.
     */
    public void setMessageType(MessageType type) {
        this.messageType = type;
        this.type = type.getValue();
    }

    /**
     * A parse error is swallowed, leaving content null, so null is returned and the next call
     * tries again. Once content is set, every later call returns it cast to T, whatever clazz is
     * passed.
     */
    public <T> T parseText(Class<T> clazz) {
        if (this.content != null) {
            return (T) this.content;
        }

        try {
            this.content = JsonMapper.fromJson(this.text, clazz);
        }
        catch (ParseException | InstantiationException | IllegalAccessException e) {
            // ignore
        }

        return (T) this.content;

    }

}
