/*
 * Builds and starts the one-off menu tutorials, chosen by TutorialType. show checks the guards,
 * stepsFor picks a builder for the type, and the result goes to the inherited addSequence together
 * with a TutorialEventAction whose act records the type through PlayerActions. Each builder reads
 * the current player or city at call time, so the steps reflect the state when show runs. A type
 * with no builder yields an empty array.
 */
package com.belrivio.sow.tutorial;

import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.alliance2.QuestPanel;
import com.belrivio.sow.alliance2.ShelterPanel;
import com.belrivio.sow.alliance2.ShopTabsScreen;
import com.belrivio.sow.building.BuildingActor;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.tutorial.conditions.ItemTapAction;
import com.belrivio.sow.tutorial.conditions.ResearchedCondition;
import com.belrivio.sow.tutorial.sequences.Sequence;
import com.belrivio.sow.tutorial.steps.ActorTask;
import com.belrivio.sow.tutorial.steps.DialogTask;
import com.belrivio.sow.tutorial.steps.HighlightStep;
import com.belrivio.sow.tutorial.steps.ScrollToActorStep;
import com.belrivio.sow.tutorial.steps.SceneChangeStep;
import com.belrivio.sow.tutorial.steps.SliderTask;
import com.belrivio.sow.tutorial.steps.TabTask;
import com.belrivio.sow.ui.dialog.AcquiredRewardDialog;

import java.util.ArrayList;

class MenuTutorialBuilder extends TutorialScript {

    public MenuTutorialBuilder(ScreenStage stage, MainHud screen) {
        super(stage, screen);
    }

    void show(TutorialType id) {
        Player p = PlayerActions.getPlayer();
        // Skipped while a menu tutorial is running, for a null id, or while the first-run tutorial
        // is not completed.
        if(isActive() || id == null
                || !p.getPreferences().isFteCompleted() || p.getPreferences().isTutorialDone(id)) {
            return;
        }
        // stepsFor can return an empty array, for a type with no builder or when the shelter steps
        // decline, and addSequence is still called with it.
        addSequence(stepsFor(id), null, new TutorialEventAction(this, id));
    }

    /**
     * Maps each handled type to its builder and anything else to an empty array. A null id would
     * fail in the switch, which is why show rejects null first.
     */
    private Sequence[] stepsFor(TutorialType id) {
        Sequence[] sequence;
        switch (id) {
            case MENU_ITEM:
                sequence = menuItemSteps();
                break;
            case MENU_QUEST:
                sequence = menuQuestSteps();
                break;
            case BUILDING_SHELTER:
                sequence = shelterSteps();
                break;
            default:
                sequence = new Sequence[0];
        }

        return sequence;
    }

    private Sequence[] shelterSteps() {
        City city = PlayerActions.getCity();
        // No shelter tutorial below fortress level 6. For example, level 5 returns an empty array
        // and level 6 goes on.
        if(city.getBuilding(BuildingType.getSpecialId(BuildingType.FORTRESS)).getLevel() < 6) {
            return new Sequence[0];
        }

        // Collects at most the two hard-coded troop ids, in that order. Each one is kept only if
        // the barrack troop list for this city contains it.
        ArrayList<Integer> troopIds = new ArrayList<>();
        ArrayList<Troop> contained = Troop.listAvailable(city, BootcampType.BARRACK);
        if(contained.contains(Troop.byId(71005))) {
            troopIds.add(71005);
        }
        if(contained.contains(Troop.byId(71001))) {
            troopIds.add(71001);
        }

        String titleStr = TextManager.getText("tutorial", "tutorial.building.shelter.intro");
        // The fixed opening runs in this order: intro dialog, scroll the world view to the
        // shelter's building actor, highlight the shelter, wait for ShelterPanel, tab 1, and then
        // the two evacuation dialogs with a tap on allowEvacuationButton between them.
        Sequence shelterSequence = new Sequence(new DialogTask(titleStr),
                new ScrollToActorStep(screen.getWorldView(),
                        BuildingActor.fieldName(city.getBuildingId(BuildingType.SHELTER))),
                new HighlightStep(city, screen.getWorldView(), BuildingType.SHELTER),
                new SceneChangeStep(ShelterPanel.class),
                new TabTask(1),
                new DialogTask(TextManager.getText("tutorial", "tutorial.building.shelter.evacuationStrategy.allowEvacuation")),
                new ActorTask("allowEvacuationButton"),
                new DialogTask(TextManager.getText("tutorial", "tutorial.building.shelter.evacuationStrategy.setTroop"))
        );

        // For each collected id, adds a scroll inside troopPane and a slider task with value 2500
        // on that row's countSlider. The row name is formatted from the id, for example 71005
        // gives "troopSelectView#71005". If no id was collected, the sequence goes straight to the
        // confirm dialog.
        for(int id : troopIds) {
            shelterSequence.addTasks(new ScrollToActorStep("troopPane",
                            String.format("troopSelectView#%d", id)),
                    new SliderTask(String.format("troopSelectView#%d", id), "countSlider", 2500)
            );
        }

        // Closing steps: a confirm dialog, then taps on confirmButton and on home.
        shelterSequence.addTasks(new DialogTask(TextManager.getText("tutorial", "tutorial.building.shelter.evacuationStrategy.confirm")),
                new ActorTask("confirmButton"),
                new ActorTask("home"));

        return new Sequence[] {shelterSequence};
    }

    /**
     * A single sequence that starts with an ItemTapAction for item 14101 and ends when
     * AcquiredRewardDialog appears. The tapped actor name is formatted from the same id as
     * "item#14101".
     */
    private Sequence[] menuItemSteps() {
        Player p = PlayerActions.getPlayer();
        return new Sequence[] {
          new Sequence(new ItemTapAction(p, 14101, 0),
                  new SceneChangeStep(ShopTabsScreen.class),
                  new DialogTask(TextManager.getText("tutorial", "tutorial.menu.item.intro")),
                  new TabTask(1),
                  new DialogTask(TextManager.getText("tutorial", "tutorial.menu.item.levelBox")),
                  new ActorTask(String.format("item#%d", 14101)),
                  new SceneChangeStep(AcquiredRewardDialog.class)
          )
        };
    }

    /**
     * A single sequence that starts with a ResearchedCondition on quest 30002, opens QuestPanel
     * and taps the actor named "complete#30002".
     */
    private Sequence[] menuQuestSteps() {
        Player p = PlayerActions.getPlayer();
        return new Sequence[] {
                new Sequence(
                        new ResearchedCondition(p, Quest.fromId(30002)),
                        new SceneChangeStep(QuestPanel.class),
                        new DialogTask(TextManager.getText("tutorial", "tutorial.menu.quest.intro")),
                        new ActorTask(String.format("complete#%d", 30002))
                )
        };
    }
}
