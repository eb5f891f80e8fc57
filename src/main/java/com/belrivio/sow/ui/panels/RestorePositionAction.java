/*
 * Last step of the upgrade animation: puts the ingredient slot group back at the position saved
 * before it slid away and makes it fully visible again with an instant fadeIn, undoing the earlier
 * move and fadeOut.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class RestorePositionAction extends Action {
    final HeroUpgradeScreen screen;
    final Group group;
    final float startX;
    final float startY;

    RestorePositionAction(HeroUpgradeScreen owner, Group group, float originalX, float originalY) {
        super();
        this.screen = owner;
        this.group = group;
        startX = originalX;
        startY = originalY;
    }

    @Override
    public boolean act(float delta) {
        group.setX(startX);
        group.setY(startY);
        group.addAction(Actions.fadeIn(0f));
        return true;
    }
}
