/*
 * A tap on the contribute button asks for crystal confirmation, passing the player and the next
 * level's crystal reward. ResearchDonateRunnable is the continuation handed to that confirmation.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.input.TapGestureListener;

class ResearchButtonListener extends TapGestureListener {
    final AllianceResearchPage2 page;

    ResearchButtonListener(AllianceResearchPage2 page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // nextResearch is read at tap time, so it reflects the latest refresh.
        ActionConfirm.confirmCrystal(page.player, page.nextResearch.rewardCrystal, new ResearchDonateRunnable(this));
    }
}
