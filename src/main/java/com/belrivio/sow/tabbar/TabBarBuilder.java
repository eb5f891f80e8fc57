/*
 * Collects tab items and returns the TabBar, initialising it only when at least one tab was added.
 */
package com.belrivio.sow.tabbar;

import com.belrivio.sow.layout.UiNode;

public class TabBarBuilder {
    private TabBar tabBar = new TabBar();

    public TabBarBuilder addTab(TabItem tab) {
        tabBar.addItem(tab);
        return this;
    }

    public TabBar build(TabListener listener, UiNode ui) {
        if (tabBar.items.size() > 0) {
            tabBar.init(listener, ui);
        }

        return tabBar;
    }
}
