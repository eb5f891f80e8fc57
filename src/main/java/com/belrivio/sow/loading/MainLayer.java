/*
 * Empty group that holds addTopActor actors, drawn above overlays and below single windows.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.scenes.scene2d.Group;

class MainLayer extends Group {
    final ScreenStage stage;

    MainLayer(ScreenStage stage) {
        this.stage = stage;
    }
}
