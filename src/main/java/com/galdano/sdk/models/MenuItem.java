package com.galdano.sdk.models;

/**
 * An entry of the drawer menu. Built-in entries have negative ids and an icon; the server's
 * entries have a type (0 app, 1 web, 2 other) and a link.
 */
public class MenuItem extends BaseModel {

    protected int id;
    protected int icon;
    protected String text;
    protected String link;
    protected int menuType;

    public MenuItem(int id, int icon, String text) {
        this.id = id;
        this.icon = icon;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public int getMenuType() {
        return menuType;
    }
}
