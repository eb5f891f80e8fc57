/*
 * Receives the chosen army for an attack and sends it through PlayerActions. It sends at once
 * unless the target tile is owned and the protection warning has not been turned off.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.TroopLoad;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.pane.Dialog;

class AttackSelectAction extends ArmySelectHandler {
    final TileActionListener listener;

    AttackSelectAction(TileActionListener listener, Dialog dialog) {
        super(dialog);
        this.listener = listener;
    }

    @Override void onArmySelected(TroopLoad load) {
        // Both conditions are needed for the prompt. Confirming runs ProtectWarningRunnable, which
        // sends the attack and stores the opt-out.
        if (listener.tile.isOwned() && !PrefsStore.hasUnableProtectionWarning()) {
            Dialog.confirm(TextManager.getText("ui", "dialog.warning"),
                    TextManager.getText("ui", "impossible.protect.city.attacking.warning"),
                    new ProtectWarningRunnable(this, load)).show(listener.screen.getStage());
        } else {
            PlayerActions.sendAttack(load.getHero(), load.getTroopCounts(), listener.tile);
        }
    }
}
