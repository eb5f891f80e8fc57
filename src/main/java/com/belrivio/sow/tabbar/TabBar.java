/*
 * Builds a horizontal bar of tab buttons from JSON layouts and keeps exactly one tab checked,
 * notifying a TabListener. Items must be added before init, which lays out the tabs, places them
 * left to right and checks the first one. Tabs are found again through their item names, stored in
 * tabActors, so names should be unique. TabClickListener routes taps back into setTabSelected.
 */
package com.belrivio.sow.tabbar;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TabBar extends Group {

    private TabListener listener;
    ArrayList<TabItem> items = new ArrayList<>();
    private TabItem selectedTab;
    /**
     * Maps each item name to its tab actor, filled by placeTab.
     */
    private HashMap<String, Group> tabActors = new HashMap<>();

    TabBar() {
    }

    void init(TabListener tabListener, UiNode ui) {
        listener = tabListener;
        layoutTabs(ui);
        selectInitialTab();
    }

    void addItem(TabItem item) {
        items.add(item);
    }

    private void layoutTabs(UiNode ui) {
        ContainerElement group = UiHelper.getGroup("ui/widget/tabBarWidget.json");
        for (TabItem item : items) {
            ContainerElement subTab = UiHelper.getGroup("ui/widget/subTabButton.json");
            // Tabs share the parent width equally, e.g. 600 units over 3 tabs gives 200 each.
            subTab.width = ui.width / items.size();
            configureTab(subTab, item);
            group.addChild(subTab);
        }
        group.rebuildGroup(ui, this);
    }

    private void configureTab(ContainerElement element, TabItem item) {
        if (item.getType() == TabType.Icon) {
            element.findJoint("icon").file = item.getIcon();
        }
        else if (item.getType() == TabType.Title) {
            element.findSwitch("tabTitle_on").text = item.getTitle();
            element.findSwitch("tabTitle_off").text = item.getTitle();
        }
        // The element name becomes the actor name used by placeTab and tabActors.
        element.name = item.getName();
    }

    private void selectInitialTab() {
        float x = 0;
        for (TabItem item : items) {
            x = placeTab(item, x);
            setTabSelected(item, false);
        }
        // Every tab starts unchecked, then the first is checked, which notifies the listener once;
        // an empty list would fail here, which TabBarBuilder avoids.
        setTabSelected(items.get(0), true);
    }

    private float placeTab(TabItem item, float x) {
        Group g = (Group) findActor(item.getName());
        g.setX(x);
        g.addListener(new TabClickListener(this, item));
        tabActors.put(item.getName(), g);

        // The running x is the sum of earlier tab widths, so tabs sit edge to edge.
        x += g.getWidth();
        if (item.getType() == TabType.Icon) {
            Actor icon = g.findActor("icon");
            // Icons are centred inside their tab.
            icon.setX((g.getWidth() - icon.getWidth()) / 2f);
            icon.setY((g.getHeight() - icon.getHeight()) / 2f);
        }
        return x;
    }

    /**
     * Checks or unchecks a tab. Checking a tab unchecks the previously selected one, makes the given tab the
     * selected one and notifies the listener.
     *
     * @param tab                 the tab item
     * @param allowNonSelectable  whether the tab is checked
     */
    void setTabSelected(TabItem tab, boolean allowNonSelectable) {
        if (tab == null)
            return;

        // Checking first unchecks the previous tab through a call with false, which neither
        // recurses nor notifies; re-checking the current tab unchecks it, checks it again and
        // notifies again.
        if (selectedTab != null && allowNonSelectable)
            setTabSelected(selectedTab, false);

        Group g = tabActors.get(tab.getName());
        Button b = (Button) g.findActor("tabButton");
        b.setChecked(allowNonSelectable);

        if (tab.getType() == TabType.Title) {
            g.findActor("tabTitle_on").setVisible(allowNonSelectable);
            g.findActor("tabTitle_off").setVisible(!allowNonSelectable);
        }

        // Unchecking leaves selectedTab unchanged.
        if (allowNonSelectable) {
            selectedTab = tab;
            listener.onTabSelected(tab);
        }
    }
}
