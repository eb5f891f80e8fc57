/*
 * Handles a tap on an acquirable-point button of the contesting panel. It treats its stored value
 * as a mission id and previews the points for that mission. It then sends the claim, rebuilds the
 * panel and shows the previewed amount in a toast.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.mission.Mission;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.Toast2;

class AcquirePointListener extends TapGestureListener {

    final ContestingMissionPanel owner;
    final int pointValue;

    AcquirePointListener(ContestingMissionPanel owner, int pointValue) {
        this.owner = owner;
        this.pointValue = pointValue;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The cost is read before claimMission is called, so the toast shows the value previewed
        // before the claim.
        int cost = owner.player.getMissions().previewPoints(Mission.findById(pointValue));
        PlayerActions.claimMission(pointValue);
        owner.rebuild();
        Toast2.show(TextManager.getText("ui", "mission.acquired.point", cost));
    }
}
