/*
 * Chained callback for accepting an alliance applicant. On success it moves the applicant into the
 * given alliance model, using the join time from the returned member. If the server reports the
 * player is already an alliance member, it removes the application instead. Both paths dispatch
 * ApplicantChanged before deferring to the parent class.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.alliance.Alliance;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.visual.GameEvent;

final class AllianceApplyCallback2 extends ChainedCallback<AllianceMember> {
    final Alliance allianceModel;
    final AllianceApplicant applicant;

    AllianceApplyCallback2(NetCallback chain, Alliance allianceModel, AllianceApplicant applicant) {
        super(chain);
        this.allianceModel = allianceModel;
        this.applicant = applicant;
    }

    @Override public void setResult(AllianceMember value) {
        // The returned member is dereferenced without a null check, so a success result must carry
        // a member.
        allianceModel.acceptApplicant(applicant, value.getJoinTime());

        GameServices.getResourceManager().dispatch(GameEvent.ApplicantChanged);
        super.setResult(value);
    }

    @Override public boolean onError(ErrorCodeException ex) {
        // Other error codes leave the applicant list alone; every error still reaches
        // super.onError, whose result is returned.
        if(ex.getErrorCode() == ErrorCode.ALLI_ALREADY_ALLIANCE_MEMBER) {
            allianceModel.removeApplicant(applicant.getPlayerId());

            GameServices.getResourceManager().dispatch(GameEvent.ApplicantChanged);
        }
        return super.onError(ex);
    }
}
