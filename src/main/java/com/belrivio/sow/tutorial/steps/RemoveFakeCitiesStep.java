/*
 * Tutorial step that, on its first update, re-enables touch on the map view, removes the three
 * placeholder images named fakeCity, fakeFarm and fakeNorthling, and finishes. findActor searches
 * the whole stage tree; if any name is missing it returns null and the remove call throws.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrivio.sow.map.layer.MapView2;
import com.belrivio.sow.tutorial.TutorialManager;

public class RemoveFakeCitiesStep extends Task {

    private Stage stage;
    private MapView2 view;

    public RemoveFakeCitiesStep(Stage stage, MapView2 view) {
        this.stage = stage;
        this.view = view;
    }

    @Override
    public void start() {
        TutorialManager.getHighlight().dimScreen();
    }

    @Override
    public void update() {
        Group root = stage.getRoot();
        view.setTouchable(Touchable.enabled);
        root.findActor("fakeCity").remove();
        root.findActor("fakeFarm").remove();
        root.findActor("fakeNorthling").remove();
        finish();
    }

    @Override
    public void end() {
        TutorialManager.getHighlight().clearHighlight();
    }
}
