/*
 * Tap handler for the recommender input button. It logs the current text of the page's
 * recommenderField after a fixed prefix, so populate must have assigned that field first.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class RecommenderInputListener extends TapGestureListener {
    final RecommendationPage page;

    RecommenderInputListener(RecommendationPage page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        Gdx.app.log("RecommendationPage", "추천인 입력: " + page.recommenderField.getTextString());
    }
}
