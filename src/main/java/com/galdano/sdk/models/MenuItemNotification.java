package com.galdano.sdk.models;

/**
 * The unread count of a menu entry, and the last id seen for it.
 */
public class MenuItemNotification extends BaseModel {

    protected int id;
    protected int lastId;
    protected int notReadCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLastId() {
        return lastId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }
}
