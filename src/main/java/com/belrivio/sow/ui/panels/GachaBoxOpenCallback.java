/*
 * Completion callback for using a box-opening item. It refreshes the gacha list, then, when a
 * reward came back, shows it in a dialog titled with the item's name and clears the screen's
 * boxOpening flag.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

class GachaBoxOpenCallback extends OverlayCallback<Reward> {
    final GachaScreen screen;
    final Item item;

    GachaBoxOpenCallback(GachaScreen screen, Stage stage, Item boxItem) {
        super(stage);
        this.screen = screen;
        this.item = boxItem;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        screen.refresh();
        Reward result = getResult();
        if (result != null) {
            final AcquiredRewardDialog dialog = new AcquiredRewardDialog();
            dialog.showAcquired(item.getTitle(), result);
            dialog.show(screen.getStage());
            // Clearing the flag lets a later onStop swap the primary and secondary views again.
            screen.boxOpening = false;
        }
    }
}
