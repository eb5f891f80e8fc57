/*
 * Reacts to list events from AllianceGiftPage by reading the event payload as the chosen
 * AllianceGift. When the player's crystals equal 2000, it shows an alert. Otherwise it shows a
 * confirm dialog whose accept runs GiftAcquireRunnable for that gift.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.pane.Dialog;

class GiftStateListener implements com.belrivio.sow.gameplay.GameEventListener {
    final AllianceGiftPage page;

    GiftStateListener(AllianceGiftPage allianceGiftPage) {
        this.page = allianceGiftPage;
    }

    @Override
    public void onEvent(com.belrivio.sow.gameplay.GameEvent type) {
        AllianceGift info = (AllianceGift) type.getPayload();
        // 2000 is the same constant that AllianceGiftPage and GiftCrystalAction pass alongside the
        // crystal count; only an exact match takes the alert path.
        if (page.player.getInventory().getCrystals() == 2000) {
            Dialog.alert(TextManager.getText("ui", "alliance.gift.fullCrystal")).show(page.getStage());
        } else {
            Dialog.confirm(
                    TextManager.getText("ui", "alliance.gift.acquireTitle"),
                    TextManager.getText("ui", "alliance.gift.acquireMessage", info.getDescription()),
                    new GiftAcquireRunnable(this, info)
            ).show(page.getStage());
        }
    }
}
