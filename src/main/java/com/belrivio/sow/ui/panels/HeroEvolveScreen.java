/*
 * Screen where the player picks same-rank heroes as ingredients to evolve a target hero. start
 * stores the target, derives a preview hero from the target's nextRankID and runs refresh, which
 * reloads candidates from the city, rebuilds the whole layout and rebinds listeners. start must
 * run before any other call because it creates the ingredient set and the filter. The ingredient
 * set is shared with the hero list, RemoveIngredientListener and EvolveClickListener, and every
 * selection change, whether it comes from the list via onEvent or from a slot tap, ends in a full
 * refresh.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.actions.UnitFilter;
import com.belrivio.sow.building.HeroSelectList;
import com.belrivio.sow.building.ItemListBuilder;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class HeroEvolveScreen extends PaneGroup implements GameEventListener {
    /**
     * Upper bound for the locked-slot loop in fillIngredientSlots, which numbers slots from 1.
     */
    public static final int INGREDIENT_COUNT = 6;
    /**
     * Scale set on every ingredient slot container built in fillIngredientSlots.
     */
    public static final float CONTAINER_SCALE = 0.8767123f;
    Hero targetHero;
    /**
     * LinkedHashSet keeps insertion order, which maps slot number n to the n-th entry for
     * RemoveIngredientListener.
     */
    Set<Hero> ingredients;
    UiNode skin;
    HeroSelectList heroList;
    private City gameState;
    private ArrayList<Hero> candidates;
    private Hero evolvedHero;
    private ContainerElement layout;
    private UnitFilter ingredientFilter;

    public HeroEvolveScreen start(Hero targetHero, UiNode skin) {
        this.targetHero = targetHero;
        // Hero with id 0 at the next rank, used only for the evolved preview binding.
        evolvedHero = new Hero(0, targetHero.getData().nextRankID);
        this.skin = skin;
        ingredients = new LinkedHashSet<>();
        ingredientFilter = new IngredientFilter(this);
        refresh();
        return this;
    }

    final void refresh() {
        loadCandidates();
        buildLayout();
        bindAll();
    }

    private void loadCandidates() {
        gameState = PlayerActions.getCity();
        candidates = new ArrayList<>();
        // Candidates are the other heroes of the same rank, matched by id; availability is left to
        // ingredientFilter.
        for (Hero hero : gameState.getHeroes()) {
            if (hero.getId() != targetHero.getId()
                && hero.getRank() == targetHero.getRank()) {
                candidates.add(hero);
            }
        }
    }

    private void buildLayout() {
        layout = UiHelper.getGroup("ui/heroEvolve.json");
        // evolving needs as many ingredients as the target's rank
        layout.findButton("evolveButton").isDisabled = targetHero.getRank() != ingredients.size();
        layout.findSwitch("ownedGold").text = TextManager.getText("ui", "owned.gold",
            TextFormatter.formatNumber(gameState.getGold()));
        updateOwnedCount();
        updateEvolvedPreview();
        fillIngredientSlots();
        layout.rebuildGroup(skin, this);
    }

    private void updateOwnedCount() {
        int ownHeroes = 0;
        // Counts the candidates the filter accepts; for example, 4 same-rank heroes with one
        // unavailable gives 3 of 4.
        for (Hero hero : candidates) {
            ownHeroes = ingredientFilter.accepts(hero) ? ownHeroes + 1 : ownHeroes;
        }
        layout.findSwitch("ownedHeroes").text = TextManager.getText("ui", "hero.owned.ingredients",
            ownHeroes,
            candidates.size());
    }

    private void updateEvolvedPreview() {
        ContainerElement targetGroup = layout.findGroup("targetHeroGroup");
        ContainerElement evolvedGroup = layout.findGroup("evolvedHeroGroup");
        UiBinder.bindHeroStatus(targetGroup, targetHero, false, false);
        UiBinder.bindHeroStatus(evolvedGroup, evolvedHero, false, false);
        UiBinder.bindHeroBoosts(targetGroup, targetHero);
        UiBinder.bindHeroBoosts(evolvedGroup, evolvedHero);
    }

    // chosen ingredients first, then empty slots up to the rank, then locked slots
    private void fillIngredientSlots() {
        ContainerElement ingredients = layout.findGroup("ingredientHeroContainer");
        float x = 0;
        // Slot numbers start at 1 and carry across all three loops, so names stay unique and match
        // bindIngredientButtons; with rank 3 and one chosen hero, slot 1 shows the hero, slots 2
        // and 3 are empty and slots 4 and 5 are locked.
        int i = 1;
        for (Hero h : this.ingredients) {
            ContainerElement c = UiHelper.getGroup("ui/heroItem.json");
            c.scale = CONTAINER_SCALE;
            c.x = x;
            c.name = String.format("ingredientHero#%d", i++);
            UiBinder.bindHeroStatus(c, h, false, true);
            ingredients.addChild(c);
            // Each slot starts where the previous one ended, laying the slots out left to right.
            x += c.width;
        }
        for (; i <= targetHero.getRank(); i++) {
            ContainerElement c = UiHelper.getGroup("ui/heroEmptySlot.json");
            c.scale = CONTAINER_SCALE;
            c.x = x;
            c.name = String.format("ingredientHero#%d", i);
            ingredients.addChild(c);
            x += c.width;
        }
        for (; i < INGREDIENT_COUNT; i++) {
            ContainerElement c = UiHelper.getGroup("ui/heroLockSlot.json");
            c.scale = CONTAINER_SCALE;
            c.x = x;
            c.name = String.format("ingredientHero#%d", i);
            ingredients.addChild(c);
            x += c.width;
        }
    }

    private void bindAll() {
        refreshHeroList();
        bindIngredientButtons();
        bindEvolveButton();
    }

    private void refreshHeroList() {
        // The list is built once, with the candidates of the first refresh, and then reused; each
        // refresh only resyncs its selection and reattaches it to the newly built container actor.
        if (heroList == null) {
            createHeroList();
        }
        heroList.setSelectedHeroes(ingredients);
        ((Group) findActor("heroListContainer")).addActor(heroList);
    }

    private void createHeroList() {
        ContainerElement layout = this.layout.findGroup("heroListContainer");
        heroList = new ItemListBuilder(candidates)
            .setListener(this)
            .setSize(0, targetHero.getRank())
            .setFilter(ingredientFilter)
            .build(layout);
    }

    private void bindIngredientButtons() {
        // Only filled slots get a remove listener, each with its zero-based position in the
        // ingredient set.
        for (int i = 1; i <= ingredients.size(); i++) {
            findActor(String.format("ingredientHero#%d", i))
                .addListener(new RemoveIngredientListener(this, i - 1));
        }
    }

    private void bindEvolveButton() {
        Button evolveButton = (Button) findActor("evolveButton");
        evolveButton.addListener(new EvolveClickListener(this, evolveButton));
    }

    @Override
    public void onEvent(GameEvent event) {
        if (event.getType() == GameEventType.HERO_SELECTED
            || event.getType() == GameEventType.HERO_UNSELECTED) {
            // Replaces the ingredient set with the list's current selection instead of applying a
            // change, then rebuilds everything.
            ingredients.clear();
            ingredients.addAll(heroList.getSelectedHeroes());
            refresh();
        }
    }
}
