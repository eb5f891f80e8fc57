/*
 * Handles completion of the awarding panel's contest fetch. It re-arms loadPending and stores the
 * current player and the returned Contest, which may be null, in the panel. It then calls refresh
 * to rebuild the panel.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.mission.Contest;

class AwardsLoadTask extends OverlayCallback<Contest> {

    final AwardingMissionPanel owner;

    AwardsLoadTask(AwardingMissionPanel owner, Stage stage) {
        super(stage);
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        owner.loadPending = true;
        owner.player = PlayerActions.getPlayer();
        owner.awards = getResult();
        owner.refresh();
    }
}
