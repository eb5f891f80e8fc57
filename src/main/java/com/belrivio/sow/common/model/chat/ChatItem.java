/*
 * Common shape of a displayable chat entry: title, link target and icon path.
 */
package com.belrivio.sow.common.model.chat;

public interface ChatItem {
    String getTitle();
    String getLink();
    String getImagePath();
}
