/*
 * After an army is chosen for a transport, shows a confirm listing each resource of the cargo
 * scaled by the embassy effect percentage. Accepting runs TransportRunnable, which sends the
 * march.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.TroopLoad;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.util.TextFormatter;

class TransportSelectAction extends ArmySelectAction {
    final TransportClickListener listener;

    TransportSelectAction(TransportClickListener listener) {
        super(listener.dialog);
        this.listener = listener;
    }

    @Override void onArmySelected(TroopLoad load) {
        // The scaled Resources is used only for the message; TransportRunnable is given the load
        // and reads its cargo again.
        Resources cargo = load.getCargo().copy();
        cargo.scaleByPercent(CityStats.getEmbassyEffect2(listener.dialog.session));
        // The confirm appears while the tile dialog is still open; the base class dismisses the
        // tile dialog right after this returns.
        Dialog.confirm(TextManager.getText("ui", "transport.confirm.title"),
                TextManager.getText("ui", "transport.confirm.message",
                        CityStats.getEmbassyEffect2(listener.dialog.session),
                        TextFormatter.formatNumber(cargo.food),
                        TextFormatter.formatNumber(cargo.wood),
                        TextFormatter.formatNumber(cargo.stone),
                        TextFormatter.formatNumber(cargo.ore),
                        TextFormatter.formatNumber(cargo.gold)),
                new TransportRunnable(this, load))
                .show(listener.dialog.getStage());
    }
}
