/*
 * Keeps tab headers and their content groups in step for the support dialog, with one content
 * group shown at a time. addTab registers a header and its content together, so both lists share
 * indexes. selectTab checks the chosen header's button and swaps the on and off titles. The
 * selected index also sets the dialog's done-button text for the first two tabs.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.ui.input.TapGestureListener;

import java.util.ArrayList;

class TabController {
    final SupportDialog owner;
    private TapGestureListener tabListener;
    private Group tabContainer;
    private int selectedIndex;
    /**
     * Headers in insertion order; index i matches the content group at index i of tabContents.
     */
    ArrayList<Group> tabs;
    private ArrayList<Group> tabContents;
    private ButtonGroup buttonGroup;

    TabController(SupportDialog owner, Group tabContainer) {
        this.owner = owner;
        tabListener = new TabClickListener(this);
        this.tabContainer = tabContainer;
        selectedIndex = -1;
        tabs = new ArrayList<Group>();
        tabContents = new ArrayList<Group>();
        buttonGroup = new ButtonGroup();
    }

    public void addTab(Group tabButton, Group tabContent) {
        tabContainer.addActor(tabContent);
        tabButton.addListener(tabListener);
        tabs.add(tabButton);
        tabContents.add(tabContent);
        // Each header must contain a child named tabButton. The button group keeps the checked
        // state exclusive among the headers.
        Button button = tabButton.findActor("tabButton");
        buttonGroup.add(button);
        // Every addition resets the selection to the first tab, so after two tabs are added, index
        // 0 is the one shown.
        selectTab(0);
    }

    final void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            if (selectedIndex == i) {
                showTab(i);
            } else {
                hideTab(i);
            }
            tabContents.get(i).setVisible(selectedIndex == i);
        }
        // Indexes above 1 leave the done button's text unchanged.
        if (index == 0) {
            owner.doneButton.setText(TextManager.getText("ui",
                    "march.support.requestResource"));
        }
        if (index == 1) {
            owner.doneButton.setText(TextManager.getText("ui",
                    "march.support.requestReinforcement"));
        }
    }

    private void showTab(int index) {
        setTabState(index, true);
    }

    private void hideTab(int index) {
        setTabState(index, false);
    }

    /**
     * Headers also need tabTitle_on and tabTitle_off children, and exactly one of the two is made
     * visible.
     */
    private void setTabState(int i, boolean on) {
        Group groupBg = tabs.get(i);
        Button button = groupBg.findActor("tabButton");
        button.setChecked(on);
        Actor title1 = groupBg.findActor("tabTitle_on");
        Actor title2 = groupBg.findActor("tabTitle_off");
        title1.setVisible(on);
        title2.setVisible(!on);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
