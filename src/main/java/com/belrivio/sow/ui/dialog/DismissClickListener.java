/*
 * Applies the count chosen in a DismissTroopsDialog's troop selector when its dismiss button is
 * tapped, then rebuilds that dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class DismissClickListener extends TapGestureListener {
    final DismissTroopsDialog dialog;

    DismissClickListener( DismissTroopsDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // A selection of zero does nothing and leaves the dialog as it is.
        if ( dialog.troopSelect.getCount() == 0 ) return;

        // Hospitalized units are discharged from the hospital, barrack troops are dismissed, and
        // all others are recalled.
        if (dialog.isHospitalization) {
            PlayerActions.dischargeTroops(dialog.troops.id, dialog.troopSelect.getCount());
        } else if ( dialog.troops.isBarrack() ) {
            PlayerActions.dismissTroops( dialog.troops, dialog.troopSelect.getCount() );
        } else {
            PlayerActions.recallTroops( dialog.troops, dialog.troopSelect.getCount() );
        }
        // Rebuilding creates a new selector from the city's current counts.
        dialog.rebuild();
    }
}
