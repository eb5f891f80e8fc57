/*
 * Chooses whether a tab shows a text title or an icon.
 */
package com.belrivio.sow.tabbar;

public enum TabType {
    Title,
    Icon
}
