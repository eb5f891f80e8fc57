/*
 * Action placed in the middle of the sequence built by MerchantWindow.updateDeal. After the row's
 * shrink step it redraws the row with the new deal through fillDeal, and it finishes at once by
 * returning true.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.merchant.MerchantDeal;

class DealRevealAction extends Action {
    final MerchantWindow window;
    final Group group;
    final MerchantDeal deal;
    final int index;

    DealRevealAction(MerchantWindow window, Group group, MerchantDeal deal, int index) {
        this.window = window;
        this.group = group;
        this.deal = deal;
        this.index = index;
    }

    @Override
    public boolean act(float delta) {
        window.fillDeal(group, deal, index);
        return true;
    }
}
