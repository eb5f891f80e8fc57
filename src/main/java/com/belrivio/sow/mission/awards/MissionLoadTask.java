/*
 * Handles the contesting panel's contest fetch. On success, it stores the returned contest and
 * rebuilds the panel directly, bypassing refresh's phase check.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.mission.Contest;

class MissionLoadTask extends OverlayCallback<Contest> {

    final ContestingMissionPanel owner;

    MissionLoadTask(ContestingMissionPanel owner, Stage stage) {
        super(stage);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Contest missionState) {
        super.onSuccess(missionState);

        owner.missionState = missionState;
        owner.rebuild();
    }
}
