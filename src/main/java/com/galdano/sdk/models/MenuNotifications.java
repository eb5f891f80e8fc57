package com.galdano.sdk.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification status of the menu: one entry per menu item, plus the game id and the pending
 * friend requests (linx) count.
 */
public class MenuNotifications extends BaseModel {

    protected int gameId;
    protected int linx;
    protected ArrayList<MenuItemNotification> menuItemNotifications = new ArrayList<MenuItemNotification>();

    public int getGameId() {
        return gameId;
    }

    public int getLinx() {
        return linx;
    }

    public ArrayList<MenuItemNotification> getMenuItemNotifications() {
        return menuItemNotifications;
    }

    /**
     * Returns null when no item has the id.
     */
    public static MenuItemNotification findItemById(List<MenuItemNotification> items, int id) {
        if (items != null) {
            for (MenuItemNotification item : items) {
                if (item.getId() == id) {
                    return item;
                }
            }
        }
        return null;
    }
}
