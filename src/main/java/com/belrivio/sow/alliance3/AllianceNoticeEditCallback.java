/*
 * Chained callback for editing one alliance notice, found by its index in the current player's
 * alliance. On success it writes the new message and time into that notice. If the server reports
 * the notice does not exist, it removes the local copy instead. Both paths dispatch
 * AllianceNoticeUpdated.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.visual.GameEvent;

final class AllianceNoticeEditCallback extends ChainedCallback<Void> {
    final int noticeIndex;
    final String noticeTitle;
    /**
     * Stored into the notice through setTime in setResult, not as a level.
     */
    final int noticeLevel;
    AllianceNoticeEditCallback(NetCallback chain, int noticeIndex, String noticeTitle, int noticeLevel) {
        super(chain);
        this.noticeIndex = noticeIndex;
        this.noticeTitle = noticeTitle;
        this.noticeLevel = noticeLevel;
    }

    @Override public boolean onError(ErrorCodeException ex) {
        // Any other error code changes nothing locally before super.onError runs.
        if(ex.getErrorCode() == ErrorCode.ALLI_NOTICE_NOT_EXIST) {
            AllianceController.player.getAlliance().removeNotice(noticeIndex);

            GameServices.getResourceManager().dispatch(GameEvent.AllianceNoticeUpdated);
        }
        return super.onError(ex);
    }

    @Override public void setResult(Void value) {
        super.setResult(value);

        final Alliance model = AllianceController.player.getAlliance();
        // The index must still point at an existing notice when the success result arrives.
        model.getNotice(noticeIndex).setMessage(noticeTitle);
        model.getNotice(noticeIndex).setTime(noticeLevel);
        GameServices.getResourceManager().dispatch(GameEvent.AllianceNoticeUpdated);
    }
}
