/*
 * Starts a flash on the view's effect frame. The frame is made transparent and visible, and after
 * 0.1 seconds it rises to 0.8 alpha over 0.4 seconds. It then drops back to 0 over 0.3 seconds and
 * is hidden.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

class EffectFlashAction extends Action {
    final QuestView view;

    EffectFlashAction(QuestView view) {
        this.view = view;
    }

    @Override
    public boolean act(float delta) {
        Action flash = sequence(
                alpha(0),
                visible(true),
                delay(0.1f),
                alpha(0.8f, 0.4f),
                alpha(0, 0.3f),
                visible(false)
        );
        view.effectFrame.addAction(flash);
        // Returns true at once, so an enclosing sequence moves on while the flash keeps running on
        // effectFrame for about 0.8 more seconds.
        return true;
    }
}
