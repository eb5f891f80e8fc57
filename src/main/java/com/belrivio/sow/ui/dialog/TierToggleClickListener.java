/*
 * Handles taps on one tier toggle in DefenseTroopPriorityDialog. A first check selects the tier,
 * and a check on another toggle swaps the two tiers' positions and rebuilds. Unchecking clears the
 * selection.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.ui.input.TapGestureListener;

import java.util.Collections;

class TierToggleClickListener extends TapGestureListener {
    final DefenseTroopPriorityDialog dialog;
    private int tier;

    public TierToggleClickListener( DefenseTroopPriorityDialog dialog, int tier ) {
        this.dialog = dialog;
        this.tier = tier;
    }

    @Override
    public void onTap( InputEvent event, float x, float y ) {
        super.onTap( event, x, y );
        if ( ((Button) event.getListenerActor()).isChecked() ) {
            if ( dialog.selectedTier != 0 ) {
                swapWithSelected();
                // Rebuild redraws the rows in the new order and resets the selection to 0.
                dialog.rebuild();
            }
            else {
                dialog.selectedTier = tier;
            }
        }
        else {
            dialog.selectedTier = 0;
        }
    }

    private void swapWithSelected() {
        int index1 = dialog.troopPriorities.indexOf(tier);
        int index2 = dialog.troopPriorities.indexOf(dialog.selectedTier);
        // Swaps the positions of the two tier values; for example, [1, 2, 3, 4] with tier 2
        // selected and tier 4 tapped becomes [1, 4, 3, 2].
        Collections.swap(dialog.troopPriorities, index2, index1);
    }
}
