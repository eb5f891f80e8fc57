/*
 * Chained callback for a new alliance notice: it calls super.setResult first, then appends the
 * returned banner to the current player's alliance and dispatches AllianceNoticeUpdated.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.visual.GameEvent;

final class AllianceNoticeCallback extends ChainedCallback<BannerItem> {
    AllianceNoticeCallback(NetCallback chain) {
        super(chain);
    }

    @Override public void setResult(BannerItem value) {
        super.setResult(value);

        AllianceController.player.getAlliance().addNotice(value);
        GameServices.getResourceManager().dispatch(GameEvent.AllianceNoticeUpdated);
    }
}
