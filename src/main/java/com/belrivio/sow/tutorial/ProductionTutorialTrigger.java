/*
 * Chooses a tutorial sequence from a quest's category and starts it through the inherited
 * addSequence, with no extra actions. BUILDING quests get a BuildSequence from the quest's target
 * and count, TRAIN quests a BarracksSequence for the target troop, and RESEARCH quests an
 * AcademySequence. Any other category, or a train quest that is turned down, starts nothing.
 */
package com.belrivio.sow.tutorial;

import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.tutorial.sequences.AcademySequence;
import com.belrivio.sow.tutorial.sequences.BarracksSequence;
import com.belrivio.sow.tutorial.sequences.BuildSequence;
import com.belrivio.sow.tutorial.sequences.Sequence;

class ProductionTutorialTrigger extends TutorialScript {

    public ProductionTutorialTrigger(ScreenStage stage, MainHud screen) {
        super(stage, screen);
    }

    /**
     * Check if quest has tutorial and if yes run it
     * @param quest the quest
     * @return true - triggered
     */
    boolean trigger(Quest quest) {
        Sequence seq = null;
        switch(quest.category) {
            case BUILDING:
                seq = buildingSequence(quest);
                break;
            case TRAIN:
                seq = trainSequence(quest);
                break;
            case RESEARCH:
                seq = new AcademySequence(screen);
                break;
            default:
                break;
        }
        // Reports true only when a sequence was built and handed to addSequence. A null result
        // from trainSequence makes the method return false.
        boolean triggered = false;
        if(seq != null) {
            addSequence(new Sequence[] {seq}, null, null);
            triggered = true;
        }

        return triggered;
    }

    /**
     * Construct sequence for build event
     */
    private Sequence buildingSequence(Quest q) {
        // Passes the quest's conditionTarget and conditionCount through unchanged.
        return new BuildSequence(q.conditionTarget, q.conditionCount, screen);
    }

    /**
     * Construct sequence for train event
     */
    private Sequence trainSequence(Quest q) {
        // Returns null only for a BARRACK troop when the city has zero barracks. Troops from any
        // other bootcamp always get a BarracksSequence.
        City city = PlayerActions.getCity();
        Troop troop = Troop.byId(q.conditionTarget);
        if(troop.bootcamp == BootcampType.BARRACK) {
            if (city.getBuildingCount(BuildingType.BARRACK) == 0) {
                return null;
            }
            else {
                return new BarracksSequence(troop, screen);
            }
        }
        return new BarracksSequence(troop, screen);
    }
}
