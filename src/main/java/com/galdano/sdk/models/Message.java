/*
 * An immutable message to send: the constructor sets the recipient's nickname, subject, body and
 * type, and the getters read them back.
 */
package com.galdano.sdk.models;

/**
 * A message to another user.
 */
public class Message extends BaseModel {

    protected String galdanoNickname;
    protected String subject;
    protected String message;
    /**
     * A numeric type code kept as given; no range is checked here.
     */
    protected int type;

    public Message(String galdanoNickname, String subject, String message, int type) {
        this.galdanoNickname = galdanoNickname;
        this.subject = subject;
        this.message = message;
        this.type = type;
    }

    public String getGaldanoNickname() {
        return galdanoNickname;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }
}
