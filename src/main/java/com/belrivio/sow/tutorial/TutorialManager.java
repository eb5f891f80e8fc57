/*
 * Static entry point that holds the shared highlight, the menu tutorial builder, the production
 * tutorial trigger and, only while the first-run tutorial is not completed, the main TutorialFlow.
 * init must run before onMenuEvent or triggerProduction, since both call through fields that init
 * sets. runOrQueue either runs the callback at once or starts the main flow with the callback
 * wrapped, so the flow reference is cleared when the flow completes. isActive is true when any of
 * the three tutorial owners is active.
 */
package com.belrivio.sow.tutorial;

import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.loading.ScreenStage;

public class TutorialManager {
    private static TutorialHighlight highlight;
    static TutorialFlow sequence;
    private static MenuTutorialBuilder menuTutorial;
    private static ProductionTutorialTrigger productionTutorial;

    public static void init(Player p, ScreenStage stage, MainHud screen) {
        highlight = new TutorialHighlight(stage);
        menuTutorial = new MenuTutorialBuilder(stage, screen);
        productionTutorial = new ProductionTutorialTrigger(stage, screen);
        // The main flow is only built when the first-run tutorial is not completed, and runOrQueue
        // checks the same flag before using it. So sequence is non-null there only if init ran
        // with that same flag.
        if(!p.getPreferences().isFteCompleted()) {
            sequence = new TutorialFlow(stage, screen);
        }
    }


    public static void onMenuEvent(TutorialType id) {
        menuTutorial.show(id);
    }

    public static boolean triggerProduction(Quest q) {
        return productionTutorial.trigger(q);
    }

    /**
     * When first-run is completed, the callback runs right away and no flow starts. Otherwise the
     * main flow must exist, and the wrapper clears it after the callback.
     */
    public static void runOrQueue(Player player, Runnable callback) {
        if(player.getPreferences().isFteCompleted()) {
            if(callback != null) {
                callback.run();
            }
            return;
        }

        sequence.start(new TutorialCompletionRunnable(callback));
    }

    public static boolean isActive() {
        return (menuTutorial != null && menuTutorial.isActive())
                || (productionTutorial != null && productionTutorial.isActive())
                || (sequence != null && sequence.isActive());
    }

    public static TutorialHighlight getHighlight() {
        return highlight;
    }

    /**
     * After reset, onMenuEvent needs init again because menuTutorial is null.
     */
    public static void reset() {
        sequence = null;
        menuTutorial = null;
        highlight = null;
    }
}
