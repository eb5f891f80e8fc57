/*
 * Builds the fixed first-run tutorial as eleven ordered sequences and passes them to
 * TutorialScript.addSequence with start and end actions. Each sequence opens with an object from
 * the conditions package, built over the player or the player's city. Steps from the steps package
 * follow: dialogs, scrolls, highlights, scene changes and actor tasks. The player and city are
 * read once, at construction, and every condition shares them. Several building types get a pair
 * of sequences: one goes through the building's own panel, the next through the "queue" actor.
 */
package com.belrivio.sow.tutorial;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.alliance2.GachaTab;
import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.alliance2.ProductionTab;
import com.belrivio.sow.alliance2.QuestPanel;
import com.belrivio.sow.alliance2.ShopTabsScreen;
import com.belrivio.sow.alliance2.TrainingPane;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.building.BuildingActor;
import com.belrivio.sow.building.CityScroll;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.tutorial.conditions.BuildingCondition;
import com.belrivio.sow.tutorial.conditions.ItemTapAction;
import com.belrivio.sow.tutorial.conditions.MinCountCondition;
import com.belrivio.sow.tutorial.conditions.OrCondition;
import com.belrivio.sow.tutorial.conditions.ResearchedCondition;
import com.belrivio.sow.tutorial.conditions.UnitCountCondition;
import com.belrivio.sow.tutorial.sequences.Sequence;
import com.belrivio.sow.tutorial.steps.ActorTask;
import com.belrivio.sow.tutorial.steps.ConditionStep;
import com.belrivio.sow.tutorial.steps.ConditionalTask;
import com.belrivio.sow.tutorial.steps.DialogTask;
import com.belrivio.sow.tutorial.steps.HighlightStep;
import com.belrivio.sow.tutorial.steps.SceneChangeStep;
import com.belrivio.sow.tutorial.steps.ScreenChangeStep;
import com.belrivio.sow.tutorial.steps.ScrollToActorStep;
import com.belrivio.sow.tutorial.steps.TabTask;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;
import com.belrivio.sow.ui.dialog.gacha.GachaDialog;
import com.belrivio.sow.ui.dialog.gacha.HeroDetailDialog;
import com.belrivio.sow.ui.panels.ConstructionDialog;

/**
 * Fixed first-run tutorial. All its sequences run under one scroll lock, with tile refreshes
 * stopped at the start and resumed at the end.
 */
class TutorialFlow extends TutorialScript {
    /**
     * Read from PlayerActions when the tutorial object is created, and player.getCity() is called
     * right away, so PlayerActions must already hold a player. A player set later is not seen by
     * this tutorial.
     */
    private Player player = PlayerActions.getPlayer();
    /**
     * The city that every building and unit condition is built over. It is captured once together
     * with player, so all sequences read this same object.
     */
    private City inventory = player.getCity();

    /**
     * stage and screen are stored by TutorialScript. Nothing is built until start, so creating the
     * object alone adds no actions to the stage.
     */
    TutorialFlow(ScreenStage stage, MainHud screen) {
        super(stage, screen);
    }

    /**
     * Steps are built when start runs, not at construction. The world view and the "queue" actor
     * are looked up from the screen as it is at that moment. onFinish may be null, and it runs
     * after tile refreshes resume.
     */
    void start(Runnable onFinish) {
        // Runs first in the chain, before the scroll lock is applied.
        Action startAction = new TutorialStartAction(this);
        // Runs last, after the unlocking action has set active to false, so onFinish sees the
        // tutorial as inactive.
        Action endAction = new TutorialEndAction(this, onFinish);
        // buildSteps is called here, so each call to start builds a fresh array and adds another
        // action chain to the stage.
        addSequence(buildSteps(), startAction, endAction);
    }

    /**
     * Array order is the order handed to TutorialSequenceAction. Numeric ids repeat between steps
     * and must change together. Quest.fromId(30000) pairs with String.format("complete#%d",
     * 30000), which yields "complete#30000". ItemTapAction's 14100 pairs with "item#14100". 61017
     * and 62000 each appear both in BuildingActor.fieldName and in a HighlightStep.
     */
    private Sequence[] buildSteps() {
        // Taken once here and shared by every scroll and highlight step on the city. The first
        // sequence also looks up the FORTRESS building id from the city at this moment, while the
        // other city scrolls use fixed ids.
        CityScroll cityScroll = screen.getWorldView();
        // Thresholds repeat within a pair: UnitCountCondition(inventory, FORTRESS, 2) appears six
        // times in the first two sequences. It appears inside the OrCondition or as the opening
        // condition, as the guard of the ConditionalTask around "freeShortenButton" or
        // "constructionAction", and in the ConditionStep after it, so changing a count means
        // changing every copy. The "queue" actor is passed as an object, found eight times through
        // screen.findActor; every other ActorTask takes a name. The eighth sequence also guards
        // its dialog with a ConditionalTask. The last two sequences both end with the same fte52
        // and fte53 dialog.
        return new Sequence[] {
                new Sequence(
                        new OrCondition(
                                new UnitCountCondition(inventory, BuildingType.FORTRESS, 2),
                                new BuildingCondition(inventory, BuildingType.FORTRESS, 2)),
                        new DialogTask(
                                TextManager.getText(
                                        "tutorial", "fte1"), TextManager.getText(
                                "tutorial", "fte5")),
                        new ScrollToActorStep(cityScroll, BuildingActor
                                .fieldName(inventory.getBuildingId(BuildingType.FORTRESS))),
                        new HighlightStep(inventory, cityScroll, BuildingType.FORTRESS),
                        new SceneChangeStep(ProductionTab.class),
                        new ActorTask("startButton"),
                        new DialogTask(
                                TextManager.getText("tutorial", "fte8")),
                        new ConditionalTask(
                                new ActorTask(
                                        "freeShortenButton"), new UnitCountCondition(inventory, BuildingType.FORTRESS, 2)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.FORTRESS, 2)),
                        new ActorTask("home")
                ),
                new Sequence(
                        new UnitCountCondition(inventory, BuildingType.FORTRESS, 2),
                        new DialogTask(
                                TextManager.getText(
                                        "tutorial", "fte8")),
                        new ActorTask(screen.findActor("queue"), false),
                        new ConditionalTask(new ActorTask("constructionAction"), new UnitCountCondition(inventory, BuildingType.FORTRESS, 2)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.FORTRESS, 2)),
                        new ActorTask(screen.findActor("queue"), false)
                ),
                new Sequence(
                        new ResearchedCondition(player, Quest.fromId(30000)),
                        new SceneChangeStep(MainHud.class),
                        new DialogTask(
                                TextManager.getText("tutorial", "fte10"),
                                TextManager.getText("tutorial", "fte12")),
                        new ScrollToActorStep("menuScroll", "quest"),
                        new ActorTask("quest", false),
                        new SceneChangeStep(QuestPanel.class),
                        new ActorTask(String.format("complete#%d", 30000)),
                        new ActorTask("home")
                ),
                new Sequence(
                        new ItemTapAction(player, 14100, 0),
                        new SceneChangeStep(MainHud.class),
                        new DialogTask(TextManager.getText("tutorial", "fte14")),
                        new ScrollToActorStep("menuScroll", "item"),
                        new ActorTask("item", false),
                        new SceneChangeStep(ShopTabsScreen.class),
                        new TabTask(1),
                        new ActorTask(String.format("item#%d", 14100)),
                        new SceneChangeStep(AcquiredRewardDialog.class),
                        new SceneChangeStep(ShopTabsScreen.class, false),
                        new ActorTask("home")
                ),
                new Sequence(
                        new OrCondition(new BuildingCondition(inventory, BuildingType.BARRACK, 1), new UnitCountCondition(inventory, BuildingType.BARRACK, 1)),
                        new DialogTask(TextManager.getText(
                                "tutorial", "fte15")),
                        new ScrollToActorStep(cityScroll, BuildingActor.fieldName(61017)),
                        new HighlightStep(inventory, cityScroll, 61017),
                        new ScrollToActorStep("buildingListView", String.format("building#%d", 81201)),
                        new ActorTask(String.format("building#%d", 81201), true, true),
                        new ScreenChangeStep(ConstructionDialog.class),
                        new ActorTask("startButton"),
                        new ConditionalTask(new ActorTask("freeShortenButton"), new UnitCountCondition(inventory, BuildingType.BARRACK, 1)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.BARRACK, 1)),
                        new HighlightStep(inventory, cityScroll, BuildingType.BARRACK),
                        new SceneChangeStep(TrainingPane.class),
                        new ActorTask("startButton"),
                        new ConditionalTask(new ActorTask("freeShortenButton"), new UnitCountCondition(inventory, BuildingType.BARRACK, 2)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.BARRACK, 2)),
                        new ActorTask("home")
                ),
                new Sequence(
                        new UnitCountCondition(inventory, BuildingType.BARRACK, 1),
                        new DialogTask(
                                TextManager.getText("tutorial", "fte17"),
                                TextManager.getText("tutorial", "fte18")),
                        new ActorTask(screen.findActor("queue"), false),
                        new ConditionalTask(new ActorTask("constructionAction"), new UnitCountCondition(inventory, BuildingType.BARRACK, 1)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.BARRACK, 1)),
                        new ActorTask(screen.findActor("queue"), false)
                ),
                new Sequence(
                        new OrCondition(new UnitCountCondition(inventory, BuildingType.BARRACK, 2), new BuildingCondition(inventory, BuildingType.BARRACK, 2)),
                        new DialogTask(TextManager.getText("tutorial", "fte20")),
                        new ScrollToActorStep(cityScroll, BuildingActor.fieldName(61017)),
                        new HighlightStep(inventory, cityScroll, BuildingType.BARRACK),
                        new SceneChangeStep(TrainingPane.class),
                        new ActorTask("startButton"),
                        new ConditionalTask(new ActorTask("freeShortenButton"), new UnitCountCondition(inventory, BuildingType.BARRACK, 2)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.BARRACK, 2)),
                        new ActorTask("home")
                ),
                new Sequence(
                        new UnitCountCondition(inventory, BuildingType.BARRACK, 2),
                        new ConditionalTask(new DialogTask(TextManager.getText("tutorial", "fte22")), new UnitCountCondition(inventory, BuildingType.BARRACK, 2)),
                        new ActorTask(screen.findActor("queue"), false),
                        new ConditionalTask(new ActorTask("constructionAction"), new UnitCountCondition(inventory, BuildingType.BARRACK, 2)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.BARRACK, 2)),
                        new ActorTask(screen.findActor("queue"), false)
                ),
                new Sequence(
                        new MinCountCondition(inventory, 7),
                        new DialogTask(
                                TextManager.getText(
                                        "tutorial", "fte43")),
                        new ScrollToActorStep("menuScroll", "gacha"),
                        new ActorTask("gacha", false),
                        new SceneChangeStep(GachaTab.class),
                        new DialogTask(TextManager.getText("tutorial", "fte44"), TextManager.getText("tutorial", "fte45")),
                        new ActorTask("gacha#1"),
                        new SceneChangeStep(GachaDialog.class),
                        new SceneChangeStep(HeroDetailDialog.class),
                        new SceneChangeStep(GachaTab.class),
                        new DialogTask(TextManager.getText("tutorial", "fte49")),
                        new ActorTask("home")
                ),
                new Sequence(
                        new OrCondition(new BuildingCondition(inventory, BuildingType.FARM, 1), new UnitCountCondition(inventory, BuildingType.FARM, 1)),
                        new DialogTask(
                                TextManager.getText(
                                        "tutorial", "fte51")),
                        new ScrollToActorStep(cityScroll, BuildingActor.fieldName(62000)),
                        new HighlightStep(inventory, cityScroll, 62000),
                        new ScrollToActorStep("buildingListView", String.format("building#%d", 85001)),
                        new ActorTask(String.format("building#%d", 85001), true, true),
                        new ScreenChangeStep(ConstructionDialog.class),
                        new ActorTask("startButton"),
                        new ConditionalTask(new ActorTask("freeShortenButton"), new UnitCountCondition(inventory, BuildingType.FARM, 1)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.FARM, 1)),
                        new ActorTask("home"),
                        new DialogTask(TextManager.getText("tutorial", "fte52"), TextManager.getText("tutorial", "fte53"))
                ),
                new Sequence(
                        new UnitCountCondition(inventory, BuildingType.FARM, 1),
                        new ActorTask(screen.findActor("queue"), false),
                        new ConditionalTask(new ActorTask("constructionAction"), new UnitCountCondition(inventory, BuildingType.FARM, 1)),
                        new ConditionStep(new UnitCountCondition(inventory, BuildingType.FARM, 1)),
                        new ActorTask(screen.findActor("queue"), false),
                        new DialogTask(TextManager.getText("tutorial", "fte52"), TextManager.getText("tutorial", "fte53"))
                )
        };
    }
}
