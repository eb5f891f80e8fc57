/*
 * An action that detaches its group from its parent the first time it acts, and reports itself
 * finished at once.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;

final class RemoveGroupAction extends Action {
    final Group group;

    RemoveGroupAction(Group group) { this.group = group; }

    @Override public boolean act(float delta) { group.remove(); return true; }
}
