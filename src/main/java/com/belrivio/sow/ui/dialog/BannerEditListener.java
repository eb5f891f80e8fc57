/*
 * Reacts to a banner event inside an alliance notice dialog. Members below commander are ignored.
 * A commander who is not master may edit only banners they wrote, and gets an alert otherwise. The
 * master or the writer gets an AllianceNoticeDialog2 loaded with the banner, shown on the same
 * stage.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.pane.Dialog;

class BannerEditListener implements GameEventListener {
    final AllianceNoticeDialog dialog;

    BannerEditListener(AllianceNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onEvent(GameEvent event) {
        Player player = PlayerActions.getPlayer();
        final AllianceMember member = player.getAlliance().getMember(player.ownerId());
        if (!member.isCommanderOrAbove()) {
            return;
        }

        // The event payload must be a BannerItem.
        BannerItem item = (BannerItem)event.getPayload();

        if (!member.isMaster() && (item.getWriterId() != player.ownerId())) {
            String text = TextManager.getText("ui", "alliance.banner.impossible.edit");
            Dialog.alert(text).show(dialog.getStage());
        }
        else {
            // This local dialog shadows the field, which is why the stage is read through
            // this.dialog.
            AllianceNoticeDialog2 dialog = new AllianceNoticeDialog2();
            dialog.setNotice(item);
            dialog.show(this.dialog.getStage());
        }
    }
}
