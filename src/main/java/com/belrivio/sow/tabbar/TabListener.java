/*
 * Callback receiving the tab that TabBar has just checked.
 */
package com.belrivio.sow.tabbar;

public interface TabListener {
    void onTabSelected(TabItem item);
}
