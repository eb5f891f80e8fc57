package com.belrivio.sow.wonder.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

/**
 * Collects the wonder reward when the button is tapped, then rebuilds the panel.
 */
class AcquireRewardListener extends TapGestureListener {
    final WonderInfoPanel panel;

    AcquireRewardListener(WonderInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Looks up the map cell at the wonder tile's coordinates. buildLayout then reads player
        // state again, so the button and countdown follow whatever changed.
        PlayerActions.showKingdomInfo(GameServices.getTaskManager().getMap().tileAt(panel.march.getX(), panel.march.getY()).centerTile);
        // Rebuild the panel
        panel.buildLayout();
    }
}
