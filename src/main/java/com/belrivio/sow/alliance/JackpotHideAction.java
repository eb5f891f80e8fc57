/*
 * Polls the page's jackpot animation on every act call and detaches it once the animation has
 * finished.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.Action;

class JackpotHideAction extends Action {
    final AllianceResearchPage2 page;

    JackpotHideAction(AllianceResearchPage2 page) {
        this.page = page;
    }

    @Override
    public boolean act(float delta) {
        boolean res = false;
        // Returning true ends this action; false keeps it running on the next frame.
        if (page.jackpot.isAnimationDone()) {
            page.jackpot.remove();
            res = true;
        }
        return res;
    }
}
