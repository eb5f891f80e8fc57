/*
 * Runs when the player accepts the gift claim dialog. It passes the player, the gift's
 * crystalAmount and a GiftAcquiredRunnable to ActionConfirm.confirmCrystal as the next step.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.error.ActionConfirm;

class GiftAcquireRunnable implements Runnable {
    final GiftStateListener outer;
    final AllianceGift gift;

    GiftAcquireRunnable(GiftStateListener outer, AllianceGift allianceGift) {
        this.outer = outer;
        this.gift = allianceGift;
    }

    @Override
    public void run() {
        ActionConfirm.confirmCrystal(outer.page.player, gift.crystalAmount, new GiftAcquiredRunnable(this));
    }
}
