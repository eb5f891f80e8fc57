/*
 * Handles the reply to a learn request. On success the Integer is a multiplier for the rewards
 * shown in the toast, and a value above 1 also plays the page's jackpot animation. An
 * ALLI_STUDY_ALREADY_DONE error shows a failure toast and fetches alliance rewards again. Any
 * other error goes to the base class.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.widgets.Toast2;

class StudyCallback extends NetCallback<Integer> {
    /**
     * Captured when the request is sent, so the toast uses that level's rewards even if the page
     * has refreshed since.
     */
    private AllianceResearch research;
    final AllianceResearchPage2 page;

    public StudyCallback(AllianceResearchPage2 page, AllianceResearch research) {
        this.page = page;
        this.research = research;
    }

    @Override
    public void onSuccess(Integer o) {
        super.onSuccess(o);
        // Rewards are scaled by the multiplier: a crystal reward of 10, an honor reward of 5 and a
        // multiplier of 3 show 30 and 15.
        Toast2.show(TextManager.getText("ui", "alliance.research.study.success", research.rewardCrystal * o, research.rewardHonor * o));
        // Only a multiplier above 1 plays the jackpot animation.
        if (o > 1) {
            this.page.showJackpotResult();
        }
    }

    @Override
    public boolean onError(ErrorCodeException e) {
        boolean handled;
        if (e.getErrorCode() == ErrorCode.ALLI_STUDY_ALREADY_DONE) {
            Toast2.show(TextManager.getText("ui", "alliance.research.fail"));
            AllianceController.fetchAllianceRewards(new OverlayCallback(this.page.getStage()));
            handled = true;
        } else {
            // For any other error code, whether it counts as handled is up to the base class.
            handled = super.onError(e);
        }
        return handled;
    }
}
