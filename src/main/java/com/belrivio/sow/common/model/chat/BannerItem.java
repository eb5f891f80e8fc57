/*
 * An alliance-banner chat entry built through create(), whose title is the banner message. It
 * links to a fixed alliance-banners pane and uses a fixed friend icon. Only time and message can
 * change after creation.
 */
package com.belrivio.sow.common.model.chat;

import com.belrivio.sow.common.util.JsonName;

public class BannerItem implements ChatItem {
    /**
     * Fields are private and have no constructor, so create() is the only way shown to fill id and
     * writerId.
     */
    @JsonName(name = "id")
    private int id;
    @JsonName(name = "time")
    private int time;
    @JsonName(name = "wr")
    private int writerId;
    @JsonName(name = "msg")
    private String message;

    public static BannerItem create(int id, int writerId, String message, int time) {
        BannerItem item = new BannerItem();
        item.id = id;
        item.writerId = writerId;
        item.message = message;
        item.time = time;
        return item;
    }

    /**
     * The banner text doubles as the item's title.
     */
    @Override
    public String getTitle() {
        return message;
    }

    @Override
    public String getLink() {
        return "sow://pane/alliance/banners";
    }

    public int getWriterId() {
        return writerId;
    }

    @Override
    public String getImagePath() {
        return "images/chat_icon/friend.jpg";
    }

    public int getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
