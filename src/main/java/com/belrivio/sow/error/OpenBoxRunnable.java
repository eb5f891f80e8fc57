/*
 * Runnable that ActionConfirm.applyOpenBoxItem runs after the effect checks for items without
 * OPEN_BOX. It charges the item's crystal cost and then plays the flask sound if enabled.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;

final class OpenBoxRunnable implements Runnable {
    final Item item;

    OpenBoxRunnable(Item item) {
        this.item = item;
    }

    @Override
    public void run() {
        PlayerActions.chargeItemCrystal(item);
        SoundManager.playSfxIfEnabled(SoundCue.FLASK);
    }
}
