/*
 * Chained callback for deleting an alliance notice: after super.setResult it removes the notice at
 * the stored index from the current player's alliance and dispatches AllianceNoticeUpdated. Errors
 * use only the inherited handling.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.visual.GameEvent;

final class AllianceNoticeRemoveCallback extends ChainedCallback<Void> {
    final int noticeIndex;
    AllianceNoticeRemoveCallback(NetCallback chain, int noticeIndex) {
        super(chain);
        this.noticeIndex = noticeIndex;
    }

    @Override public void setResult(Void value) {
        super.setResult(value);

        AllianceController.player.getAlliance().removeNotice(noticeIndex);
        GameServices.getResourceManager().dispatch(GameEvent.AllianceNoticeUpdated);
    }
}
