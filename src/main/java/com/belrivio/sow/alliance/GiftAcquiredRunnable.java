/*
 * Final step of a gift claim: it shows a toast naming the gift, claims it through PlayerActions,
 * and refreshes the gift list.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.Toast2;

class GiftAcquiredRunnable implements Runnable {
    final GiftAcquireRunnable outer;

    GiftAcquiredRunnable(GiftAcquireRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast2.show(TextManager.getText("ui", "alliance.gift.acquired", outer.gift.getDescription()));
        PlayerActions.claimAllianceGift(outer.gift);
        // notifyChanged reruns loadGifts, so the list is rebuilt from the current alliance gifts
        // and the player's acquisitions.
        outer.outer.page.giftList.getAdapter().notifyChanged();
    }
}
