/*
 * Shows a flask whose crystal fill tracks the player's owned crystals against the highest flask
 * item price, with a priced mark and a use button for each item. rebuild() finds the top price,
 * inflates the flask layout with marks and item rows placed by price, replaces all children with
 * it, then looks up the surface, status label and buttons by name. act() polls the crystal count
 * every frame and, only when it changes, updates the ratio, status text, surface offset and button
 * states. draw() paints a cropped animation frame under the children. init() must run before the
 * pane acts or draws, since the fields these methods read are set by it.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.TextButtonElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.widgets.LabelHolder;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.visual.AnimationActions;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.ArrayList;
import java.util.HashMap;

public class CrystalFlask extends PaneGroup implements GameEventListener {
    /**
     * Seconds of animation played so far; draw() advances it and every rebuild() resets it to
     * zero.
     */
    private float animTime;
    private Animation fillAnimation;
    private StyledTextImage flaskStatus;
    private HashMap<Item, Button> flaskButtons;
    private Group crystalContainer;
    private Actor crystalSurface;
    /**
     * Surface Y as laid out, so every fill offset is applied from the same base instead of adding
     * up.
     */
    private float surfaceBaseY;
    /**
     * Share of the flask shown filled, from 0 to 1, capped at 1.
     */
    private float fillRatio;
    /**
     * Crystal count last applied; act() compares the inventory against it to skip work when
     * nothing changed.
     */
    private int ownedCount;
    private UiNode uiLoader;
    private City city;
    /**
     * Package-private because FlaskFillAction reads the player's current second through it.
     */
    Player player;
    /**
     * Highest price among flask items; it counts as a full flask and is the divisor for every
     * ratio and position.
     */
    private int maxCost;

    public CrystalFlask init(City city, UiNode uiLoader) {
        this.city = city;
        this.player = city.getPlayer();
        this.uiLoader = uiLoader;
        rebuild();
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateFill(player.getInventory().getCrystals());
    }

    private void updateFill(int ownedCrystals) {
        if (ownedCount != ownedCrystals) {
            ownedCount = ownedCrystals;
            // The fill is owned crystals over the highest item price, e.g. 30 owned with a top
            // price of 120 gives 0.25. Above 120 owned the ratio stays at 1.
            fillRatio = Math.min(1.0f, (float) ownedCount / maxCost);
            flaskStatus.setKeyed2("ui", "flask.owned", player.getInventory().getCrystals(), maxCost);
            // The surface drops by the unfilled share of the container height: with a container
            // 200 high and a ratio of 0.25 it sits 150 below its base.
            crystalSurface.setY(surfaceBaseY - crystalContainer.getHeight() * (1.0f - fillRatio));
            for (Item art : Item.getStore().getFlasks()) {
                // A button is enabled only while the owned crystals cover the item's price.
                flaskButtons.get(art).setDisabled(art.getPrice() > ownedCrystals);
                // Only defense and production items have timed effects, so other items keep the
                // price-based state.
                if (!art.isDefense() && !art.isProduction())
                    continue;
                TimedItemUse timed = city.getActiveEffect(art.getEffect());

                // A running effect keeps the button disabled even when the item is affordable,
                // overriding the price check above.
                if (timed != null && timed.isRunning()) {
                    flaskButtons.get(art).setDisabled(true);
                }
            }
        }
    }

    /**
     * Recomputes everything from the store and inventory and replaces the pane's children. init()
     * calls it, onStart() calls it when the count changed, and FlaskFillAction calls it when an
     * effect ends. city, player and uiLoader must already be set.
     */
    final void rebuild() {
        //find max cost of arts
        ArrayList<Item> allArts = Item.getStore().getFlasks();
        maxCost = 0;
        for (Item art : allArts) {
            maxCost = Math.max(maxCost, art.getPrice());
        }
        // Syncing ownedCount here means the next act() updates again only after a further change.
        ownedCount = player.getInventory().getCrystals();
        fillRatio = Math.min(1.0f, (float) ownedCount / maxCost);
        animTime = 0;
        //create animation
        this.fillAnimation = AnimationActions.getAnimation(AnimationActions.flaskAnimationName);

        //create layout
        ContainerElement layout = UiHelper.getGroup("ui/item/flask.json");

        ContainerElement markContainer = layout.findChildAs("markContainer", ContainerElement.class);
        for (Item art : allArts) {
            ContainerElement flaskMark = UiHelper.getGroup("ui/item/flaskMark.json");
            flaskMark.findSwitch("cost").setText(String.valueOf(art.getPrice()));
            // Marks are placed by price: with a 300 high container, a 20 high mark and a top price
            // of 120, an item costing 30 gets y = 280 * 90 / 120 = 210, and the most expensive
            // item gets 0.
            float height = markContainer.height - flaskMark.height;
            flaskMark.y = height * (maxCost - art.getPrice()) / maxCost;
            markContainer.addChild(flaskMark);
        }

        //add elements to it
        ContainerElement itemContainer = layout.findChildAs("itemContainer", ContainerElement.class);
        for (Item art : allArts) {
            int artPrice = art.getPrice();
            ContainerElement flaskItem = UiHelper.getGroup("ui/item/flaskItem.json");
            flaskItem.y = itemContainer.height * (maxCost - artPrice) / maxCost;
            flaskItem.findSwitch("cost").setText(String.valueOf(artPrice));
            flaskItem.findSwitch("itemName").setText(art.getTitle());
            flaskItem.findSwitch("itemDesc").setText(art.getDescText());
            TextButtonElement useItem = flaskItem.findSlot("useItem");
            // The button name carries the price, and every later lookup relies on it, so each
            // flask item needs a distinct price to get its own button.
            useItem.name = String.format("use_flask_%d", artPrice);
            // maxCost * fillRatio is the owned count, or maxCost once the ratio caps, so this
            // disables items priced above what is owned.
            useItem.isDisabled = maxCost * fillRatio < artPrice;
            if (art.isDefense() || art.isProduction()) {
                TimedItemUse timed = city.getActiveEffect(art.getEffect());
                if (timed != null && timed.isRunning()) {
                    // A running effect shows its remaining time in a smaller font in place of the
                    // label and blocks use.
                    useItem.text = TextFormatter.formatShortDuration(timed.getRemainingTime());
                    useItem.textStyle.size = 18;
                    useItem.isDisabled = true;
                }
            }
            else if (art.isTeleport()) {
                // Teleport items are always shown disabled here.
                useItem.textStyle.size = 18;
                useItem.isDisabled = true;
            }

            itemContainer.addChild(flaskItem);
        }

        //delete everything
        clear();

        //apply the layout
        layout.applyToContainer(uiLoader, this);

        // clear() above removed the previous children along with this group's own actions and
        // listeners, so repeated rebuilds don't stack actors. Here each running effect gets a
        // FlaskFillAction on its button label, which updates the countdown and triggers another
        // rebuild when it is due.
        for (Item art : allArts) {
            LabelHolder useItem = findActor(String.format("use_flask_%d", art.getPrice()));
            if (art.isDefense() || art.isProduction()) {
                TimedItemUse timed = city.getActiveEffect(art.getEffect());

                if (timed != null && timed.isRunning()) {
                    useItem.addAction(new FlaskFillAction(this, timed.getDueTime(), useItem));
                }
            }
        }

        //get crystal container
        crystalContainer = findActor("crystalContainer");
        flaskStatus = findActor("flaskStatus");
        flaskStatus.setKeyed2("ui", "flask.owned", ownedCount, maxCost);
        crystalSurface = findActor("crystalSurface");
        // The base is captured from the fresh layout before the shift, so it is the full-flask
        // position.
        surfaceBaseY = crystalSurface.getY();
        crystalSurface.setY(surfaceBaseY - crystalContainer.getHeight() * (1.0f - fillRatio));

        // Buttons are mapped by item so updateFill can toggle them; the tap listener checks the
        // disabled state again before acting.
        flaskButtons = new HashMap<Item, Button>();
        for (Item art : allArts) {
            Button button = findActor(String.format("use_flask_%d", art.getPrice()));
            flaskButtons.put(art, button);
            button.addListener(new FlaskButtonListener(this, button, art));
        }
    }

    /**
     * Crops the current frame to its lower fillRatio share: for a texture 256 high and a ratio of
     * 0.25, the region starts at y 192 and is 64 high. The key frame's region is changed in place.
     */
    private TextureRegion currentFrame() {
        TextureRegion keyFrame = (TextureRegion) fillAnimation.getKeyFrame(animTime, true);
        int w = keyFrame.getTexture().getWidth();
        int h = keyFrame.getTexture().getHeight();
        keyFrame.setRegion(0, (int) (h * (1.0f - fillRatio)), w, (int) (h * fillRatio));
        return keyFrame;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion region = currentFrame();
        float frameX = crystalContainer.getX() + getX();
        float frameY = crystalContainer.getY() + getY();
        float frameWidth = crystalContainer.getWidth();
        float frameHeight = crystalContainer.getHeight();
        // Drawn at the container's position offset by this pane and scaled to the filled height,
        // before the children so the layout sits on top.
        batch.draw(region, frameX, frameY, frameWidth, frameHeight * fillRatio);
        // Time advances by the graphics frame delta on each draw, not by act's delta.
        animTime += Gdx.graphics.getDeltaTime();
        super.draw(batch, parentAlpha);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds on start only if the inventory count differs from the last applied value.
        if (ownedCount != player.getInventory().getCrystals()) {
            rebuild();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Removes the listener that onCreate registered, so the two calls must stay paired.
        GameServices.getResourceManager().removeListener(GameEvent.CrystalChanged, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getResourceManager().addListener(GameEvent.CrystalChanged, this);
    }

    @Override
    public void onEvent(GameEvent event, Object param) {
        // the fill itself is updated in act()
        switch (event) {
            case CrystalChanged:
        }
    }
}
