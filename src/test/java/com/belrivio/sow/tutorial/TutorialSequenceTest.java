/*
 * Runs TutorialSequenceAction over sequences built from logging steps, and checks how the
 * first-run flow and a menu tutorial are marked done in the player's preferences. Steps are Task
 * subclasses that write their start and end to a shared list, so the list records the order of
 * calls. Each step finishes on its first update. setUp replaces analytics so that tutorial code
 * can report events without sending any.
 */
package com.belrivio.sow.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.services.Analytics;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.tutorial.sequences.Sequence;
import com.belrivio.sow.tutorial.steps.Task;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** How the tutorial runs its sequences, skips those already done and skips itself once done. */
public class TutorialSequenceTest {

    @BeforeClass
    public static void setUp() {
        Gdx.files = new HeadlessFiles();
        GameServices.init();
        // Both track overloads do nothing.
        Services.analytics = new Analytics() {
            @Override public void track(String group, String event) { }
            @Override public void track(String group, String event, Object eventKey) { }
        };
    }

    /** A step that logs its start and end and is finished on its first update. */
    private static Task step(final String name, final List<String> log) {
        return new Task() {
            @Override public void start() { log.add("start " + name); }
            // Finishing here lets a single act call end this step and move on to the next one.
            @Override public void update() { finish(); }
            @Override public void end() { log.add("end " + name); }
        };
    }

    @Test
    public void doneSequencesAreSkippedAndTheOthersRunTheirStepsInOrder() {
        List<String> log = new ArrayList<>();
        TutorialSequenceAction action = new TutorialSequenceAction(new Sequence[] {
                new Sequence(() -> true, step("done", log)),
                new Sequence(() -> false, step("a", log), step("b", log)),
                new Sequence(step("c", log))
        });
        // The first act skips the done sequence without starting its step, runs a to its end and
        // starts b. It returns false because b has not yet been updated.
        assertFalse(action.act(0));
        assertEquals(Arrays.asList("start a", "end a", "start b"), log);
        // The second act ends b, then starts and ends c, whose Sequence has no condition. With
        // nothing left, act returns true.
        assertTrue(action.act(0));
        assertEquals(Arrays.asList("start a", "end a", "start b", "end b", "start c", "end c"), log);

        log.clear();
        // When every sequence is already done, the action finishes on its first act without
        // starting any step.
        assertTrue(new TutorialSequenceAction(new Sequence[] { new Sequence(() -> true, step("done", log)) }).act(0));
        assertTrue(log.isEmpty());
    }

    @Test
    public void theFirstRunFlowAndAMenuTutorialAreSkippedOnceTheyHaveEnded() throws Exception {
        // The empty ttl preferences start with MENU_ITEM not done, as asserted below.
        Player player = JsonMapper.fromJson("{\"name\":\"p\",\"qs\":{\"m\":{},\"d\":{},\"r\":{}},\"pref\":{\"ttl\":{}},\"city\":{}}",
                Player.class);
        player.initComponents();
        player.advanceTime(1000);
        // As in the other action tests, PlayerActions' private static player is set by reflection
        // so the tutorial code reads this player.
        Field field = PlayerActions.class.getDeclaredField("player");
        field.setAccessible(true);
        field.set(null, player);
        List<String> log = new ArrayList<>();

        // Ending the flow marks the first run complete in the preferences and runs the given
        // callback.
        new TutorialEndAction(null, () -> log.add("flow finished")).act(0);
        assertTrue(player.getPreferences().isFteCompleted());
        // Once the first run is complete, runOrQueue runs the task at once rather than queueing
        // it, and no tutorial is left active.
        TutorialManager.runOrQueue(player, () -> log.add("run at once"));
        assertEquals(Arrays.asList("flow finished", "run at once"), log);
        assertFalse(TutorialManager.isActive());

        assertFalse(player.getPreferences().isTutorialDone(TutorialType.MENU_ITEM));
        // The event action records the menu tutorial as done for this player.
        new TutorialEventAction(null, TutorialType.MENU_ITEM).act(0);
        assertTrue(player.getPreferences().isTutorialDone(TutorialType.MENU_ITEM));
        // shown at most once: a done tutorial queues nothing (there is no stage to queue on)
        new MenuTutorialBuilder(null, null).show(TutorialType.MENU_ITEM);
    }
}
