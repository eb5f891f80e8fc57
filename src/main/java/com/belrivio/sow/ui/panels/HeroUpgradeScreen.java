/*
 * Pane that levels a target hero by consuming ingredient heroes shown in four slots. open sets the
 * target and an empty insertion-ordered ingredient set, then rebuild makes a preview copy of the
 * hero with the ingredients' exp added, reloads the layout, re-adds the hero list, gauge animation
 * and click listeners, and starts or stops the selection sound. Selection changes come from the
 * hero list through onEvent or from IngredientRemoveListener, and each ends in rebuild.
 * performUpgrade sends the squad, clears the ingredients and runs an action chain whose
 * OverstepAction clears the animating flag that blocks further upgrade taps.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.net.SoundCue;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.DialogBuilder;
import com.belrivio.sow.pane.DialogType;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.actions.UnitFilter;
import com.belrivio.sow.building.HeroSelectList;
import com.belrivio.sow.building.ItemListBuilder;
import com.belrivio.sow.widgets.ProgressBar2;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class HeroUpgradeScreen extends PaneGroup implements GameEventListener {
    /**
     * Player's city, fetched again on every prepareUpgrade; supplies gold, the hero list and the
     * owned-hero count.
     */
    private City player;
    /**
     * Hero being upgraded; read directly by IngredientFilter2 and OverstepAction.
     */
    Hero targetHero;
    /**
     * Copy of targetHero with each ingredient's exp added; drives the stats, level and gauge
     * shown, while targetHero stays the before state.
     */
    private Hero upgradedHero;
    /**
     * Insertion order matters: position i in this set is slot ingredientHero#(i+1) and the index
     * IngredientRemoveListener removes.
     */
    LinkedHashSet<Hero> ingredients;
    private UnitFilter ingredientFilter;
    /**
     * Built lazily once and again after each upgrade, then re-added to each freshly built layout.
     */
    HeroSelectList heroList;
    private ContainerElement ui;
    private UiNode uiContext;
    /**
     * Zero means no selection sound is running; otherwise the id returned by playSfxIfEnabled,
     * needed to stop it.
     */
    private long heroSelectToken;
    /**
     * Set by playUpgradeAnimation and cleared by OverstepAction or by any rebuild; while true,
     * upgrade taps and a second animation are ignored.
     */
    boolean animating;


    /**
     * Must run before any other call: it creates the ingredient set and filter that rebuild and
     * the hero list use, and each call starts with no ingredients.
     */
    public void open(Hero targetHero, UiNode uiContext) {
        this.targetHero = targetHero;
        this.uiContext = uiContext;
        ingredients = new LinkedHashSet<Hero>();
        ingredientFilter = new IngredientFilter2(this);
        rebuild();
    }

    /**
     * Order matters: prepareUpgrade sets player and upgradedHero that buildUi reads, and buildUi
     * creates the actors that refreshViews finds by name.
     */
    final void rebuild() {
        prepareUpgrade();
        buildUi();
        refreshViews();
        updateHeroSelectTimer();
    }

    private void prepareUpgrade() {
        player = PlayerActions.getCity();
        upgradedHero = targetHero.copy();
        if (null == upgradedHero) {
            throw new GameException("occurred unexpected exception");
        }
        // Each ingredient's exp is computed against the copy as already raised by earlier ones, so
        // later ingredients see the levels the earlier ones gave.
        for (Hero hero : ingredients) {
            upgradedHero.addExp(hero.getExpGainFrom(upgradedHero));
        }
        animating = false;
    }

    private void buildUi() {
        ui = UiHelper.getGroup("ui/heroUpgrade.json");
        ui.findSwitch("ownedGold").text = TextManager.getText("ui", "owned.gold",
                TextFormatter.formatNumber(player.getGold()));
        int requiredGold = calcUpgradeGold();
        ui.findSwitch("upgradeGold").text = TextFormatter.formatNumber(requiredGold);
        // No ingredients means a disabled button, which UpgradeButtonListener checks before
        // acting.
        ui.findButton("upgradeButton").isDisabled = ingredients.size()==0;
        updateBoostInfo();
        addIngredientSlots(ui.findGroup("ingredientHeroContainer"));
        updateOwnedHeroes();
        // Turns the element tree into actors on this pane; texts must be set before this, and the
        // findActor calls later depend on it.
        ui.rebuildGroup(uiContext, this);
    }

    /**
     * Charges each ingredient at the copy's cost before that ingredient's exp is added: if
     * getUpgradeCost is 100 at the start and 120 after the first ingredient, two ingredients cost
     * 220.
     */
    private int calcUpgradeGold() {
        int gold = 0;
        Hero unit = targetHero.copy();
        if (null == unit) {
            throw new GameException("occurred unexpected exception");
        }
        for (Hero hero : ingredients) {
            gold += unit.getUpgradeCost();
            unit.addExp(hero.getExpGainFrom(unit));
        }
        return gold;
    }

    /**
     * Walks the ingredients the same way as prepareUpgrade, summing each gain before applying it,
     * so the total matches the exp added to upgradedHero.
     */
    private int calcExpGain() {
        int exp = 0;
        Hero unit = targetHero.copy();
        if (null == unit) {
            throw new GameException("occurred unexpected exception");
        }
        for (Hero hero : ingredients) {
            exp += hero.getExpGainFrom(unit);
            unit.addExp(hero.getExpGainFrom(unit));
        }
        return exp;
    }

    private void updateBoostInfo() {
        ContainerElement group = ui.findGroup("targetHeroInfo");
        UiBinder.bindHeroFull(group, upgradedHero, true, false, false, false);
        LabelElement primary = group.findSwitch("primaryBoost");
        LabelElement secondary = group.findSwitch("secondaryBoost");
        String primaryK;
        String secondaryK;
        // SUPPLY heroes get load and mining wording, others AP and HP, but both read the same AP
        // and HP stats.
        if (upgradedHero.getData().type== TroopType.SUPPLY) {
            primaryK = "hero.upgradedLoad";
            secondaryK = "hero.upgradedMiningAmount";
        } else {
            primaryK = "hero.upgradedAp";
            secondaryK = "hero.upgradedHp";
        }
        // Stats are shown in tenths: a stat of 125 reads 12.5, the before value from targetHero
        // and the after value from upgradedHero.
        primary.text = TextManager.getText("ui", primaryK, targetHero.getApStat()/10f, upgradedHero.getApStat()/10f);
        secondary.text = TextManager.getText("ui", secondaryK, targetHero.getHpStat()/10f, upgradedHero.getHpStat()/10f);
    }

    private void addIngredientSlots(ContainerElement group) {
        int i;
        float offsetX = 0;
        // i starts at 1 and carries over into the empty-slot loop, so with at most four
        // ingredients the two loops place slots 1 to 4.
        for (i =1; i <=ingredients.size(); i++) {
            // The array is rebuilt each pass to read the (i-1)th ingredient in insertion order.
            Hero hero = ingredients.toArray(
                    new Hero[ingredients.size()])[i-1];
            ContainerElement button = UiHelper.getGroup("ui/heroItem.json");
            button.x = offsetX;
            button.name = String.format("ingredientHero#%d", i);
            UiBinder.bindHeroStatus(button, hero, false, true);
            group.addChild(button);
            // The gap spreads four slots across the group: width 400 and slots 85 wide give a gap
            // of 20 and x positions 0, 105, 210, 315, ending at 400.
            offsetX += button.width + (group.width-button.width*4)/3f;
        }
        for (; i <=4; i++) {
            ContainerElement button = UiHelper.getGroup("ui/heroEmptySlot.json");
            button.x = offsetX;
            button.name = String.format("ingredientHero#%d", i);
            group.addChild(button);
            offsetX += button.width + (group.width-button.width*4)/3f;
        }
    }

    private void updateOwnedHeroes() {
        int heroesOwned = 0;
        // Counts heroes the ingredient filter accepts, shown against the total hero count.
        for (Hero hero : player.getHeroes()) {
            heroesOwned = ingredientFilter.accepts(hero) ? heroesOwned + 1 :
                    heroesOwned;
        }
        ui.findSwitch("ownedHeroes").text = TextManager.getText("ui", "hero.owned.ingredients",
                heroesOwned, player.getHeroCount());
    }

    private void refreshViews() {
        addHeroList();
        animateExpGain();
        bindUpgradeButton();
        bindIngredientClicks();
    }

    private void addHeroList() {
        if (null==heroList) {
            createHeroList();
        }
        // Resyncs the list's checks from ingredients so it matches after a removal or an upgrade.
        heroList.setSelectedHeroes(ingredients);
        ((Group)findActor("heroListContainer")).addActor(heroList);
    }

    private void createHeroList() {
        ContainerElement container = ui.findGroup("heroListContainer");
        // The screen is the list's listener, so checks and unchecks arrive in onEvent.
        heroList = new ItemListBuilder(player.getHeroes()).
                setListener(this).setSize(0, 4).setFilter(ingredientFilter).build(container);
    }

    private void bindIngredientClicks() {
        for (int i = 1; i <= ingredients.size(); i++) {
            Group button = (Group) findActor(String.format("ingredientHero#%d", i));
            // i-1 is the ingredient's current position; any change ends in rebuild, which binds
            // new listeners on the new slots.
            button.addListener(new IngredientRemoveListener(this, i-1));
        }
    }

    private void animateExpGain() {
        ArrayList<Actor> glowingActors = new ArrayList<Actor>();
        Group group = (Group) findActor("targetHeroInfo");
        StyledTextImage levelLs = (StyledTextImage) group.findActor("level");
        levelLs.setObject(upgradedHero.getLevel());
        ProgressBar2 expGauge = (ProgressBar2) group.findActor("expGauge");
        Actor expGainGauge = group.findActor("expGainGauge");

        // A level change shows the preview's bar (or MAX) and pulses the level and fill; otherwise
        // the bar keeps the current fill and a pulsing overlay marks the gain.
        if (targetHero.getLevel() != upgradedHero.getLevel()) {
            if (upgradedHero.isAtMaxLevel()) {
                expGauge.setFraction(1f);
                expGauge.setLabelText("MAX");
            } else {
                expGauge.setFraction(upgradedHero.getLevelProgress());
                expGauge.setLabelText(MessageFormat.format("{0}/{1}",
                        upgradedHero.getExpInLevel(), upgradedHero.getExpToNextLevel()));
            }
            expGainGauge.setVisible(false);
            glowingActors.add(levelLs);
            glowingActors.add(expGauge.getFill());
        } else {
            // The fraction stays the target's while the label already shows the upgraded exp.
            expGauge.setFraction(targetHero.getLevelProgress());
            expGauge.setLabelText(MessageFormat.format("{0}/{1}",
                    upgradedHero.getExpInLevel(), upgradedHero.getExpToNextLevel()));
            int expGain = calcExpGain();
            // Gain as a share of the bar: 50 exp of 200 needed on a 300-wide bar is 75; with the
            // fill 120 wide the overlay gets min(75, 180) = 75 and starts at the fill's right
            // edge.
            float gain = Math.min(
                    (float)expGain/targetHero.getExpToNextLevel()*expGauge.getMaxWidth(),
                    expGauge.getMaxWidth());
            float fillEdge = expGauge.getFill().getWidth() + expGauge.getFill().getX();
            expGainGauge.setWidth(Math.min(gain, expGauge.getMaxWidth()-expGauge.getFill().getWidth()));
            expGainGauge.setX(fillEdge);
            expGainGauge.setVisible(true);
            glowingActors.add(expGainGauge);
        }

        for (Actor actor : glowingActors) {
            SequenceAction pulse = Actions.sequence(
                    Actions.alpha(0.3f, 0.3f),
                    Actions.alpha(1f, 0.3f));
            // Clearing first leaves the endless 0.3 s fade to 0.3 alpha and back as the actor's
            // only action.
            actor.clearActions();
            actor.addAction(Actions.forever(pulse));
        }
    }

    private void bindUpgradeButton() {
        Button button = (Button)findActor("upgradeButton");
        button.addListener(new UpgradeButtonListener(this, button));
    }

    private void updateHeroSelectTimer() {
        // The selection sound is started while ingredients exist and stopped once none are left.
        if (ingredients.size()==0) {
            stopHeroSelectTimer();
        } else {
            startHeroSelectTimer();
        }
    }

    /**
     * Ignored while animating. tier is the highest getRank among the ingredients, and 0 when none
     * are selected.
     */
    final void onUpgradeClicked() {
        if (animating) {
            return;
        }
        int tier  = 0;
        for (Hero ingredient : ingredients) {
            tier = Math.max(tier, ingredient.getRank());
        }
        // high-tier ingredients need an explicit confirmation before being consumed
        if (4 <= tier) {
            // With ingredient ranks 3 and 5 tier is 5, so performUpgrade waits for the dialog's
            // confirm; with ranks 1 and 3 it runs at once.
            new DialogBuilder(DialogType.CONFIRM).
                    title(TextManager.getText("ui", "dialog.warning")).
                    message(TextManager.getText("ui", "hero.upgrade.confirm", tier)).
                    onConfirm(new ConfirmUpgradeRunnable(this)).
                    build().show(getStage());
        } else {
            performUpgrade();
        }
    }

    final void performUpgrade() {
        // The squad call gets the ingredients before they are cleared; rebuild must precede
        // playUpgradeAnimation, since rebuild resets animating and builds the actors the animation
        // moves.
        PlayerActions.setHeroSquad(targetHero, ingredients);
        ingredients.clear();
        // A new list is built from the player's heroes rather than reusing the old one.
        createHeroList();
        rebuild();
        playUpgradeAnimation();
        SoundManager.playSfxIfEnabled(SoundCue.UPGRADE_HERO);
    }

    @Override
    public void onEvent(GameEvent event) {
        // Only HERO_SELECTED and HERO_UNSELECTED are handled; other types do nothing.
        switch (event.getType()) {
            case HERO_SELECTED:
                // a maxed hero takes no more ingredients; otherwise resync the selection below
                if (upgradedHero.isAtMaxLevel()) {
                    heroList.setHeroChecked((Hero)event.getPayload(), false);
                    break;
                }

            case HERO_UNSELECTED:
                // Reached by HERO_UNSELECTED and by fall-through from HERO_SELECTED; the set is
                // replaced by the list's selection, so its order follows getSelectedHeroes.
                ingredients.clear();
                ingredients.addAll(heroList.getSelectedHeroes());
                rebuild();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the selection sound when the pane stops.
        stopHeroSelectTimer();
    }

    private void startHeroSelectTimer() {
        // Starts only when no token is held, so repeated rebuilds don't layer the sound.
        if (heroSelectToken==0) {
            heroSelectToken = SoundManager.playSfxIfEnabled(SoundCue.HERO_SELECT);
        }
    }

    private void stopHeroSelectTimer() {
        if (heroSelectToken != 0) {
            SoundManager.stopSound(SoundCue.HERO_SELECT, heroSelectToken);
            // Resetting to 0 lets the next start play again.
            heroSelectToken=0;
        }
    }

    private void playUpgradeAnimation() {
        if (animating) {
            return;
        }
        // ingredientContainer is the target hero's container, the destination of the slide.
        Group ingredientContainer = (Group) findActor("targetHeroContainer");
        Group stats = (Group) findActor("targetHeroInfo");
        // This local holds the slot group and hides the ingredient set field for the rest of the
        // method.
        Group ingredients = (Group) findActor("ingredientHeroContainer");
        // Saved so RestorePositionAction can return the group after its slide and fade.
        float originalX = ingredients.getX();
        float originalY = ingredients.getY();

        ingredients.addAction(
                Actions.sequence(
                        Actions.moveTo(
                                ingredientContainer.getX(),
                                ingredientContainer.getY(),
                                0.3f),
                        Actions.fadeOut(0.3f)
                ));

        Actor targetHeroHighlight = ingredientContainer.findActor("targetHeroHighlight");
        targetHeroHighlight.setVisible(true);
        // The highlight fades in over 0.6 s, holds 0.2 s, fades out over 0.3 s, then
        // HideActorAction hides it.
        targetHeroHighlight.addAction(
                Actions.sequence(
                Actions.fadeOut(0f),
                Actions.fadeIn(0.6f),
                Actions.delay(0.2f),
                Actions.fadeOut(0.3f),
                new HideActorAction(this, targetHeroHighlight)));

        Action overstep = new OverstepAction(this);

        animating =true;
        Action resetRest = new ExpGaugeResetAction(this, stats);
        Action restorePosition = new RestorePositionAction(this, ingredients, originalX, originalY);
        // After the stats fade out and back in (1.1 s), the gauge reset, max-level check and
        // position restore run in that order.
        stats.addAction(
                Actions.sequence(
                        Actions.fadeOut(0.6f),
                        Actions.fadeIn(0.5f),
                        resetRest,
                        overstep,
                        restorePosition));
    }
}
