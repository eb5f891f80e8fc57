/*
 * Tutorial step that dims the screen and scrolls the map to the helper's primary tile. It places
 * three placeholder building images named fakeCity, fakeNorthling and fakeFarm on the primary,
 * secondary and tertiary tiles, each with a ShowDetailsListener for its tile. The step finishes on
 * its first update, so the images outlive it; RemoveFakeCitiesStep later finds them by these names
 * and removes them.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.map.layer.MapView2;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.visual.TextureCache;

public class HighlightCitiesStep extends Task {


    Stage stage;
    private MapView2 view;

    public HighlightCitiesStep(Stage stage, MapView2 view) {
        this.stage = stage;
        this.view = view;
    }

    @Override
    public void start() {
        TutorialManager.getHighlight().dimScreen();
        view.scrollToCell(GameServices.getTaskManager().getHelper().primaryTile.getX(), GameServices.getTaskManager().getHelper().primaryTile.getY());
        addFakeBuilding(GameServices.getTaskManager().getHelper().primaryTile, "fakeCity");
        addFakeBuilding(GameServices.getTaskManager().getHelper().secondaryTile, "fakeNorthling");
        addFakeBuilding(GameServices.getTaskManager().getHelper().tertiaryTile, "fakeFarm");
    }

    @Override
    public void update() {
        finish();
    }

    @Override
    public void end() {
        TutorialManager.getHighlight().clearHighlight();
    }

    private void scaleActor(Actor actor) {
        actor.setWidth(actor.getWidth() * ScreenScale.getUiScale());
        actor.setHeight(actor.getHeight() * ScreenScale.getUiScale());
    }

    private void addFakeBuilding(Tile tile, String name) {
        // Tile coordinates are shifted down by one before conversion, and the image's lower-left
        // corner is placed at the resulting map position.
        float x = view.columnToX(tile.getX() - 1);
        float y = view.rowToY(tile.getY() - 1);
        Vector2 v = new Vector2(x, y);
        Texture texture = TextureCache.getTexture(tile.getImagePath());
        Image image = new Image(texture);
        // Only width and height are scaled, not position; e.g. a 128-pixel texture at UI scale 1.5
        // becomes 192 wide.
        scaleActor(image);
        image.setPosition(v.x, v.y);
        image.setName(name);
        ((Group) view.getWidget()).addActor(image);
        image.addListener(new ShowDetailsListener(this, tile));
    }
}
