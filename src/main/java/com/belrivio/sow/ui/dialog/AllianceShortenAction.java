/*
 * Counts down the alliance shorten cooldown on the disabled alliance button, with an interval of
 * 0.5. Each update shows the remaining seconds as a short duration and returns false. Once the
 * cooldown has passed, it calls dialog.refresh to rebuild the dialog and returns true.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.alliance.AllianceResearchType;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.LabelHolder;

class AllianceShortenAction extends IntervalAction {
    final SpeedUpDialog dialog;
    private AllianceResearchType costType;
    private LabelHolder button;

    public AllianceShortenAction(SpeedUpDialog dialog, AllianceResearchType costType) {
        super(0.5f, true);
        this.dialog = dialog;
        this.costType = costType;
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        // The actor must be a LabelHolder; any other actor fails this cast.
        button = (LabelHolder) actor;
    }

    @Override
    public boolean update(float percent) {
        Player player = PlayerActions.getPlayer();
        int needed = player.getAllianceManager().getCooldownEnd(costType);
        // Remaining time is the cooldown end minus the player's current second; an end of 1200 at
        // second 1150 shows 50 seconds.
        int seconds = needed - player.getSecond();
        if (seconds > 0) {
            button.setText(TextFormatter.formatShortDuration(seconds));
            return false;
        }
        else {
            dialog.refresh();
            return true;
        }
    }
}
