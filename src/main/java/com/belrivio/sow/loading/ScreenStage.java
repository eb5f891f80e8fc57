/*
 * Base stage whose root holds five layer groups, added in the order actors, windows, overlays,
 * top, single window, so later layers draw above earlier ones. addActor sends dialogs to the
 * window layer, Toast2 to the overlay layer and everything else to the actor layer. addTopActor
 * and addWindow reach the top layer and the single window layer. clear empties each layer but
 * keeps the layers.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.belrivio.sow.building.CityScroll;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.widgets.Toast2;

public abstract class ScreenStage extends Stage {

    private ActorLayer actorLayer;
    private WindowLayer windowLayer;
    private OverlayLayer overlayLayer;
    private MainLayer topLayer;
    private SingleWindowLayer singleWindowLayer;

    protected ScreenStage() {
        actorLayer = new ActorLayer(this);
        windowLayer = new WindowLayer(this);
        overlayLayer = new OverlayLayer(this);
        topLayer = new MainLayer(this);
        singleWindowLayer = new SingleWindowLayer(this);
        // super.addActor is needed here, because the overridden addActor would file these groups
        // inside actorLayer instead of the root.
        super.addActor(actorLayer);
        super.addActor(windowLayer);
        super.addActor(overlayLayer);
        super.addActor(topLayer);
        super.addActor(singleWindowLayer);
    }

    public void addTopActor(Actor actor) {
        topLayer.addActor(actor);
    }

    public void addWindow(Dialog dialog) {
        // The single window layer ignores the dialog while it already holds one.
        singleWindowLayer.addWindow(dialog);
    }

    /**
     * Distributes actors by layer to keep the drawing order.
     */
    @Override
    public void addActor(Actor actor) {
        if (actor instanceof Dialog) {
            windowLayer.addWindow((Dialog) actor);
        } else if (actor instanceof Toast2) {
            overlayLayer.addActor(actor);
        } else {
            actorLayer.addActor(actor);
        }
    }

    @Override
    public void clear() {
        // Drops keyboard and scroll focus first, so no focus stays on an actor that is about to be
        // removed.
        unfocusAll();
        // clear the children of every layer, keeping the layers
        for (Actor actor : getActors()) {
            // The layer groups stay as root children, so addActor keeps working after a clear.
            if (actor instanceof Group) {
                ((Group) actor).clear();
            }
        }
    }

    public void resize(int width, int height) {
        CityScroll.computeZoomLimits();
        // Each resize makes a new camera and ScreenViewport, so one world unit equals one screen
        // pixel; update with true centres the camera.
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false);
        setViewport(new ScreenViewport(camera));
        getViewport().update(width, height, true);
    }

    /**
     * Called when this screen is shown.
     */
    public abstract void onShow();

    /**
     * Called when this screen is hidden.
     */
    public abstract void onHide();

    /**
     * Called when this screen is resumed.
     */
    public abstract void onResume();
}
