/*
 * Overlay callback for using a box item: once the base completion work is done, it shows a reward
 * dialog with the item's title and the returned reward on the stage passed in.
 */
package com.belrivio.sow.error;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

final class BoxCallback extends OverlayCallback<Reward> {
    final Item item;

    BoxCallback(Stage parent, Item item) {
        super(parent);
        this.item = item;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        AcquiredRewardDialog dialog = new AcquiredRewardDialog();
        dialog.showAcquired(item.getTitle(), getResult());
        dialog.show(stage);
    }
}
