/*
 * Tap handler for the recommendation-complete button. RecommendationPage attaches it only when
 * every condition is met and the reward is unclaimed, and it logs a fixed message.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class RecommendationCompleteListener extends TapGestureListener {
    final RecommendationPage page;

    RecommendationCompleteListener(RecommendationPage page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        Gdx.app.log("RecommendationPage", "50황금알수령");
    }
}
