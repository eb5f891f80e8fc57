/*
 * Builds a teleport dialog for an item. Target teleport items get the coordinate-entry layout and
 * every other item gets the random layout. setup must run first, because the listeners it binds
 * and showCompleteMessage read the stored tile and item. Both teleport callbacks call
 * showCompleteMessage, whose info dialog closes this one when acknowledged.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.HintTextField;

public class TeleportDialog extends Dialog {
    private City tile;
    Item target;

    public void setup(City tile, Item target) {
        this.tile = tile;
        this.target = target;
        // Any effect other than TELEPORT_TARGET gets the random layout.
        boolean useTarget = target.getEffect() == ItemEffect.TELEPORT_TARGET;
        RootLayout base = UiHelper.getLayout("ui/dialog/baseDialog.json");
        base.findSwitch("title").text = target.getTitle();
        ContainerElement content = useTarget ? UiHelper.getGroup("ui/dialog/targetTeleport.json")
                : UiHelper.getGroup("ui/dialog/randomTeleport.json");
        layout(base, content);
        if (useTarget) {
            bindTargetTeleport();
        } else {
            bindRandomTeleport();
        }
    }

    final void showCompleteMessage() {
        String title = TextManager.getText("ui",
                "item.teleport.completeTitle");
        // The message shows the position of the city passed to setup, not the typed coordinates.
        String msg = TextManager.getText("ui",
                "item.teleport.completeMessage", tile.posX, tile.posY);
        Dialog.info(title, msg, new TeleportCompleteRunnable(this))
                .show(getStage());
    }

    private void bindTargetTeleport() {
        HintTextField xP = (HintTextField) findActor("xPoint");
        HintTextField yP = (HintTextField) findActor("yPoint");
        findActor("targetTeleport")
                .addListener(new TargetTeleportListener(this, xP, yP));
    }

    private void bindRandomTeleport() {
        findActor("randomTeleport")
                .addListener(new RandomTeleportListener(this));
        // Only the random layout has a cancel button bound here.
        addDismissListener(findActor("cancel"));
    }

    void teleport(int x, int y) {
        // Goes through ActionConfirm with the item and the point; TeleportCallback reports the
        // result.
        ActionConfirm.removeProtection(target, x, y, new TeleportCallback(this, getStage()));
    }
}
