/*
 * A chat entry whose title, link, priority and image name come from its annotated fields; there is
 * no constructor or setter. The icon path is derived from the image name.
 */
package com.belrivio.sow.common.model.chat;

import com.belrivio.sow.common.util.JsonName;

public class LinkItem implements ChatItem {
    @JsonName(name = "title")
    private String title;
    @JsonName(name = "link")
    private String link;
    @JsonName(name = "priority")
    private int priority;
    @JsonName(name = "image")
    private String image;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLink() {
        return link;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * The stored image name is inserted into a fixed folder and extension, so "shop" becomes
     * "images/chat_icon/shop.jpg".
     */
    @Override
    public String getImagePath() {
        return String.format("images/chat_icon/%s.jpg", image);
    }
}
