package com.belrivio.sow.loading;

import com.badlogic.gdx.scenes.scene2d.Group;

// put in on bottom of z-order
class ActorLayer extends Group {
    /**
     * Bottom layer, receiving every actor that ScreenStage.addActor does not route elsewhere.
     */
    final ScreenStage stage;

    ActorLayer(ScreenStage stage) {
        this.stage = stage;
    }
}
