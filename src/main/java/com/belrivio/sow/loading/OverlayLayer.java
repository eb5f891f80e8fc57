package com.belrivio.sow.loading;

import com.badlogic.gdx.scenes.scene2d.Group;

// put in on top of WindowLayer in z-order
class OverlayLayer extends Group {
    /**
     * Holds Toast2 actors, drawn above windows but below the top and single-window layers.
     */
    final ScreenStage stage;

    OverlayLayer(ScreenStage stage) {
        this.stage = stage;
    }
}
