/*
 * Fills a scene2d Stage and receives a Callback that takes Garrison values.
 */
package com.belrivio.sow.gameplay;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.common.model.Callback;

public interface StageBuilder {
	void build(Stage stage, Callback<Garrison> garrisonCallback);
}
