/*
 * Non-modal screen that lists the city's heroes so the player can pick one. refresh builds the
 * view from a JSON layout and then a filtered hero list; selections from that list arrive through
 * the gameplay onEvent and fill the skill panel. The select button then passes the chosen hero on
 * through SelectHeroClickListener. A second onEvent, registered in onCreate and removed in
 * onClose, updates the owned count when the knight hall changes.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.action.RechargeTextAction;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CityStats;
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
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;

public class HeroSelectScreen extends PaneGroup implements GameEventListener, com.belrivio.sow.visual.GameEventListener {

    boolean showGold;
    boolean showCoin;
    String buttonText;
    UnitFilter heroFilter;
    GameEventListener listener;
    /**
     * Last hero picked in the list; SelectHeroClickListener reads it, and it stays null until a
     * selection arrives.
     */
    Hero selectedHero;
    private City gameState;
    private UiNode skin;
    /**
     * parameters and heroListContainer hold layout nodes captured before rebuildGroup; the built
     * actors with the same names are looked up separately through findActor.
     */
    private UiNode parameters;
    private UiNode heroListContainer;

    void init(UiNode skin) {
        gameState = PlayerActions.getCity();
        this.skin = skin;
        refresh();
    }

    final void refresh() {
        buildView();
        buildHeroList();
    }

    @Override
    public boolean isModal() {
        return false;
    }

    private void buildView() {
        ContainerElement v = UiHelper.getGroup("ui/heroSelectView.json");
        // contentView is repositioned and the gold amount filled only when showGold is set;
        // otherwise the gold container is removed from the layout.
        if (showGold) {
            UiNode s = v.findChild("contentView");
            s.y = 73;
            s.height = -73;
            v.findSwitch("gold").text = TextManager.getText("ui", "owned.gold",
                TextFormatter.formatNumber(gameState.getGold()));
        } else {
            v.removeChild("ownedGoldContainer");
        }
        if (buttonText != null) {
            v.findSlot("heroSelectButton").text = this.buttonText;
        }
        parameters = v.findChild("parameters");
        heroListContainer = v.findChild("heroListContainer");
        v.rebuildGroup(skin, this);
    }

    private void buildHeroList() {
        // This screen is the list's listener, so list selections reach onEvent below; the select
        // button gets a new listener on each refresh because the view is rebuilt.
        HeroSelectList heroSelectList = new ItemListBuilder(gameState.getHeroes())
            .setDefaultSize()
            .setListener(this)
            .setFilter(heroFilter)
            .build(heroListContainer);
        ((Group) findActor("heroListContainer")).addActor(heroSelectList);
        updateOwnedCount();
        findActor("heroSelectButton").addListener(new SelectHeroClickListener(this));
    }

    /**
     * Shows the current hero count against the value CityStats derives from the knight hall.
     */
    private void updateOwnedCount() {
        ((StyledTextImage) findActor("ownedHeroes")).setKeyedArgs(
            "ui", "hero.owned",
            gameState.getHeroes().size(),
            CityStats.getKnightHallEffect1(gameState)
        );
    }

    private void selectHero(Hero hero) {
        selectedHero = hero;
        showSkillInfo(hero);
    }

    private void showSkillInfo(Hero hero) {
        ContainerElement ui = UiHelper.getGroup("ui/heroSkillInfo.json");
        UiBinder.bindHeroDetails(ui, hero, true, showCoin);
        UiBinder.bindHeroSkills(ui, hero, true);
        Group group = ui.createGroup(parameters);
        if (showCoin) {
            Actor icon = group.findActor("coinMark");
            StyledTextImage text = (StyledTextImage) group.findActor("salary");
            // The coin mark is placed 5 scaled units past the right end of the salary text image.
            float tX = text.getX() + text.getImageWidth();
            icon.setX(tX + 5f * ScreenScale.getMinScale());
        }
        // While the hero recharges, the recharge text action runs first and RefreshSkillAction
        // follows once it completes, rebuilding the whole screen.
        if (hero.isRecharging()) {
            group.findActor("heroState")
                .addAction(Actions.sequence(new RechargeTextAction(hero),
                    new RefreshSkillAction(this)));
        }
        Group parameters = (Group) findActor("parameters");
        // Clearing first keeps only one skill panel in the parameters group.
        parameters.clear();
        parameters.addActor(group);
    }

    @Override
    public void onEvent(GameEvent event) {
        if (event.getType() == GameEventType.HERO_SELECTED) {
            selectHero((Hero) event.getPayload());
        }
    }

    @Override
    public void onEvent(com.belrivio.sow.visual.GameEvent event, Object payload) {
        // Only knight hall changes affect the count, because its effect is the second value shown.
        if (event== com.belrivio.sow.visual.GameEvent.BuildingChanged) {
            if (((Building)payload).getType() == BuildingType.KNIGHT_HALL) {
                updateOwnedCount();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay paired with the removal in onClose, or the resource manager keeps calling a
        // closed screen.
        GameServices.getResourceManager().addListener(com.belrivio.sow.visual.GameEvent.BuildingChanged, this);
    }

    @Override
    public void onClose() {
        super.onClose();
        GameServices.getResourceManager().removeListener(com.belrivio.sow.visual.GameEvent.BuildingChanged, this);
    }
}
