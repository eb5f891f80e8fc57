/*
 * Each tap on the gacha menu entry builds a new GachaTab, runs its setup, and adds it on top of
 * the menu's stage.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.alliance2.GachaTab;

class GachaListener extends TapGestureListener {
    final MainBottomMenu menu;

    GachaListener(MainBottomMenu menu) {this.menu = menu;}

    @Override
    public void onTap(InputEvent event, float x, float y) {
        GachaTab tab = new GachaTab();
        tab.setup();
        menu.getStage().addActor(tab);
    }
}
