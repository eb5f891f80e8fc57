/*
 * Describes one tab, created only through the factories, as either an icon tab or a title tab.
 * Each accessor returns its value only for the matching type, so getTitle is null for icon tabs
 * and getIcon is null for title tabs.
 */
package com.belrivio.sow.tabbar;

public class TabItem {
    private String name;
    private String titleText;
    private String iconFile;
    private TabType type;

    private TabItem() {

    }

    public static TabItem createIcon(String name, String iconFile) {
        TabItem item = new TabItem();
        item.name = name;
        item.iconFile = iconFile;
        item.type = TabType.Icon;
        return item;
    }

    public static TabItem createTitle(String name, String titleText) {
        TabItem item = new TabItem();
        item.name = name;
        item.titleText = titleText;
        item.type = TabType.Title;
        return item;
    }

    public String getName() {
        return name;
    }

    public TabType getType() {
        return type;
    }

    public String getTitle() {
        return type != TabType.Title ? null : titleText;
    }

    public String getIcon() {
        return type != TabType.Icon ? null : iconFile;
    }
}
