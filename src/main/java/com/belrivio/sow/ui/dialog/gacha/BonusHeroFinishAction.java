/*
 * A scene2d action that each hero reveal sequence in the bulk gacha dialog runs at its end. Only
 * the sequence for the last index starts the bonus hero's animation.
 */
package com.belrivio.sow.ui.dialog.gacha;

import com.badlogic.gdx.scenes.scene2d.Action;

class BonusHeroFinishAction extends Action {
    final GachaHeroBulkDialog dialog;
    final int heroIndex;

    BonusHeroFinishAction(final GachaHeroBulkDialog d, final int i) {
        dialog = d;
        heroIndex = i;
    }

    @Override
    public boolean act(float delta) {
        // display the bonus hero after last action
        if (heroIndex >= 9) {
            dialog.findActor("bonusHero").addAction(dialog.bonusHeroAnimation());
        }
        return true;
    }
}
