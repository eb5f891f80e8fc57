/*
 * Handles taps on AlliancePage2's leave button by choosing one of three dialogs from the player's
 * role and the member count. A master alone in the alliance gets a delete confirm, a master with
 * other members gets a warning, and anyone else gets a leave confirm.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class LeaveClickListener extends TapGestureListener {
    final AlliancePage2 outer;

    LeaveClickListener(AlliancePage2 alliancePage2) {
        this.outer = alliancePage2;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The role is read from the alliance at tap time, not from the membership that
        // AlliancePage2 cached in its last build.
        if (outer.alliance.getMember(outer.city.getPlayer().ownerId()).isMaster()) {
            // The master may only delete the alliance once they are its last member
            if (outer.alliance.getMemberCount() == 1) {
                Dialog.confirm(
                        TextManager.getText("ui", "dialog.warning"),
                        TextManager.getText("ui", "alliance.delete.confirm", outer.alliance.getName()),
                        new DeleteAllianceRunnable(this)
                ).show(outer.getStage());
            } else {
                // With any other member count, such as 2, the master gets only an info dialog and
                // no request is sent.
                Dialog.info(
                        TextManager.getText("ui", "dialog.warning"),
                        TextManager.getText("ui", "alliance.impossibleDeleteMessage")
                ).show(outer.getStage());
            }
        } else {
            // Non-masters confirm through a dialog whose accept runs LeaveAllianceAction with this
            // listener.
            Dialog.confirm(
                    TextManager.getText("ui", "dialog.warning"),
                    TextManager.getText("ui", "alliance.leave.confirm", outer.alliance.getName()),
                    new LeaveAllianceAction(this)
            ).show(outer.getStage());
        }
    }
}
