/*
 * Opens the kingdom map once the kingdom data request completes.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance2.KingdomMapScreen;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.tile.TileSaveData;

class MapOpenCallback extends OverlayCallback<TileSaveData> {
    final KingdomMapClickListener parent;

    MapOpenCallback(KingdomMapClickListener parent, Stage stage) {
        super(stage);
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        TileSaveData saveData = getResult();
        // A null result opens nothing; otherwise the map loads the tile data and is added to the
        // stage of the HUD that started the request.
        if (saveData != null) {
            KingdomMapScreen map = new KingdomMapScreen();
            map.loadMap(getResult());
            parent.hud.getStage().addActor(map);
        }
    }
}
