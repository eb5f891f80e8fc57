/*
 * Drives each kind of city queue through PlayerActions: construction, study, barracks and wall
 * training, treatment and craft. It then checks the BuildingAction wrappers that read those
 * queues: duration, progress, whether a shorten is free, what a shorten costs in cash, cancelling,
 * and speed-up items. Every test builds a player from JSON with load, which also installs that
 * player as PlayerActions' current player. The test then moves the player's clock with advanceTime
 * to cross the time thresholds the actions depend on. setUpData loads the shared data tables once,
 * before any test runs.
 */
package com.belrivio.sow.gameplay.action;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.BootcampType;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.GameConfig;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.CraftTask;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.common.util.JsonMapper;

import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The queue entries as the work queue and the speed-up dialog use them, over the city's real tasks
 * started and ended through PlayerActions. Data (src/test/resources/data): barracks 81201 (600 s,
 * 100 wood), research 90002 (600 s, 20 gold), troops 71001 (barracks) and 72001 (wall), 20 s and
 * 10 food/wood each, recipe 40001 (600 s, 10 ore), speed-up item 11001 (60 s); one cash a minute.
 */
public class BuildingActionTest {
    /**
     * Clock value each loaded player starts at. Later times are written as T0 plus a number of
     * seconds.
     */
    private static final int T0 = 1000;
    private static final int BARRACK_1 = 81201;
    private static final int RESEARCH_2 = 90002;
    private static final int SOLDIER = 71001;
    private static final int TRAP = 72001;
    private static final int RECIPE = 40001;
    private static final int SPEEDUP_ITEM = 11001;

    @BeforeClass
    public static void setUpData() {
        // The libGDX headless file backend lets the data tables load from disk without a graphics
        // backend.
        Gdx.files = new HeadlessFiles();
        DataRegistry.reload(); // these tables, whatever a game run before in this JVM read
        GameServices.init();
        GameConfig.setInstance(null);
        // The input manager exists only after GameServices.init, so this line must follow it.
        CraftTask.setListener(GameServices.getInputManager());
    }

    /** The player of the city, its clock at T0, as PlayerActions' current player. */
    private static City load(String cityJson, String inventoryJson) throws Exception {
        // Wraps the given city and inventory JSON in a minimal player document. The name and the
        // empty quest maps are the same for every test.
        Player player = JsonMapper.fromJson("{\"name\":\"p\",\"qs\":{\"m\":{},\"d\":{},\"r\":{}},\"it\":"
                + inventoryJson + ",\"city\":" + cityJson + "}", Player.class);
        player.initComponents();
        player.advanceTime(T0);
        // The current player is a private static field of PlayerActions, so it is written by
        // reflection. Every later PlayerActions call in the test acts on this player and on the
        // city set next.
        Field field = PlayerActions.class.getDeclaredField("player");
        field.setAccessible(true);
        field.set(null, player);
        PlayerActions.setCity(player.getCity());
        return player.getCity();
    }

    private static int cash(City city) {
        return city.getPlayer().getInventory().getCash();
    }

    @Test
    public void constructionAndStudyAreFreeInTheirLastFiveMinutesAndPaidBefore() throws Exception {
        City city = load("{\"res\":{\"w\":200,\"g\":20}}", "{\"cash\":10,\"item\":{}}");
        Player player = city.getPlayer();
        PlayerActions.startBuilding(1, Building.getById(BARRACK_1));
        BuildingAction build = new ConstructionAction(city.construction);
        assertEquals(600, build.getDuration());
        assertTrue(build.isActive() && build.isCancellable());
        // At 299 s in, 299/600 ≈ 0.498 of the work is done, which is within 0.01 of one half. The
        // 301 s still left are above the five-minute free window.
        player.advanceTime(T0 + 299);
        assertEquals(0.5f, build.getProgress(), 0.01f);
        assertFalse(build.isFreeShorten());
        // At 300 s exactly 300 s remain. This is the first second at which the shorten is free, so
        // the 10 cash stay untouched.
        player.advanceTime(T0 + 300);
        assertTrue(build.isFreeShorten());
        build.shorten();
        assertEquals(10, cash(city));
        assertEquals(0, build.getDuration());
        assertEquals(1f, build.getProgress(), 0f);
        // A further time update at the same instant lets the finished task complete, which raises
        // the barracks to level 1.
        player.advanceTime(T0 + 300);
        assertFalse(build.isActive());
        assertEquals(1, city.getBuildingLevel(BuildingType.BARRACK));

        // Demolition runs in the same construction queue and takes 300 s, so it is free from its
        // first second.
        PlayerActions.demolishBuilding(1, city.getBuilding(1));
        assertEquals(300, build.getDuration());
        assertTrue(build.isFreeShorten());
        build.shorten();
        player.advanceTime(T0 + 300);
        assertEquals(10, cash(city));
        assertEquals(0, city.getBuildingLevel(BuildingType.BARRACK));

        // The second barracks takes the last 100 of the 200 wood. It is 600 s long, outside the
        // free window, so its shorten costs 10 cash at one a minute, which empties the cash.
        PlayerActions.startBuilding(2, Building.getById(BARRACK_1));
        build.shorten();
        assertEquals(0, cash(city));
        assertEquals(0, build.getDuration());

        // The study was started at T0 + 300 and costs 10 cash for its 600 s. With 0 cash on hand
        // the shorten throws and leaves the remaining time as it was.
        PlayerActions.startStudy(Research.getById(RESEARCH_2));
        BuildingAction study = new StudyAction(city.study);
        assertFalse(study.isFreeShorten());
        try {
            study.shorten();
            fail("10 cash asked, none on hand");
        } catch (ErrorCodeException expected) {
            assertEquals(ErrorCode.GENERAL_INSUFFICIENT_CASH, expected.getErrorCode());
            assertEquals(600, study.getRemainingSeconds());
        }
        // By now only 300 s of the study remain, which brings it inside the free window.
        player.advanceTime(T0 + 600);
        assertTrue(study.isFreeShorten());
        study.shorten();
        assertEquals(0, study.getDuration());
        assertEquals(SpeedupType.STUDY, study.getType());
    }

    @Test
    public void trainingIsNeverFreeAndEachBootcampShortensItsOwnQueue() throws Exception {
        // The wall queue is loaded already running with traps and reports 60 s. The city has 300
        // food for the barracks order that follows.
        City city = load("{\"res\":{\"f\":300},\"wtr\":{\"t\":" + TRAP + ",\"a\":6,\"u\":" + T0 + ",\"p\":0,\"m\":6000}}",
                "{\"cash\":10,\"item\":{}}");
        // 15 soldiers at 20 s each make up the 300 s barracks queue.
        PlayerActions.trainTroops(Troop.byId(SOLDIER), 15);
        TrainAction barracks = new TrainAction(city.training, BootcampType.BARRACK);
        TrainAction wall = new TrainAction(city.wallTraining, BootcampType.WALL);
        assertEquals(300, barracks.getDuration());
        assertEquals(60, wall.getDuration());
        assertTrue(barracks.isCancellable());
        assertFalse(barracks.isFreeShorten());
        assertEquals(SpeedupType.TRAIN, barracks.getType());
        assertEquals(SpeedupType.TRAIN_WALL, wall.getType());

        // The 60 s wall queue costs one cash to shorten. The barracks queue is a separate task and
        // keeps its 300 s.
        wall.shorten();
        assertEquals(9, cash(city));
        assertEquals(0, wall.getDuration());
        assertEquals(300, barracks.getDuration());
        // The 300 s barracks queue costs 5 cash, which leaves 4 of the 9.
        barracks.shorten();
        assertEquals(4, cash(city));
        assertEquals(0, barracks.getDuration());
        try {
            // A TrainAction accepts only the barracks and wall bootcamps. Any other type throws
            // GameException when the action is constructed.
            new TrainAction(city.training, BootcampType.MONSTER);
            fail("only barracks and wall train");
        } catch (GameException expected) {
        }
    }

    @Test
    public void treatmentAndCraftArePaidAndAFinishedCraftLeavesTheQueue() throws Exception {
        City city = load("{\"res\":{\"f\":100,\"o\":10},\"hsp\":{\"" + SOLDIER + "\":10}}", "{\"cash\":20,\"item\":{}}");
        // The hospitalization entry is active while the city holds wounded soldiers. Starting the
        // treatment of all 10 moves them out of the hospital, so the entry turns inactive.
        BuildingAction wounded = new HospitalizationAction(city, SOLDIER);
        assertTrue(wounded.isActive());
        PlayerActions.startTreatment(SOLDIER, 10);
        assertFalse(wounded.isActive());
        BuildingAction treatment = new TreatmentAction(city.treatment);
        assertEquals(60, treatment.getDuration());
        assertTrue(treatment.isCancellable());
        assertFalse(treatment.isFreeShorten());
        // 60 s cost one cash, 20 → 19.
        treatment.shorten();
        assertEquals(19, cash(city));
        assertEquals(0, treatment.getDuration());

        PlayerActions.startEquipmentCraft(EquipmentRecipe.findById(RECIPE), new int[0]);
        BuildingAction craft = new CraftAction(city.getCraft());
        assertEquals(600, craft.getDuration());
        assertTrue(craft.isCancellable());
        assertFalse(craft.isFreeShorten());
        // 600 s cost 10 cash, 19 → 9. Unlike construction, the finished craft leaves its queue at
        // once, without a time update.
        craft.shorten();
        assertEquals(9, cash(city));
        assertFalse(craft.isActive());
    }

    @Test
    public void cancelGivesTheCostBackAndEmptiesTheQueue() throws Exception {
        // Cash is 0 and each resource equals what the starts below take. The later checks can
        // therefore compare against these loaded amounts.
        City city = load("{\"res\":{\"w\":100,\"g\":20,\"f\":300,\"o\":10},\"hsp\":{\"" + SOLDIER + "\":5}}",
                "{\"cash\":0,\"item\":{}}");
        PlayerActions.startBuilding(1, Building.getById(BARRACK_1));
        PlayerActions.startStudy(Research.getById(RESEARCH_2));
        PlayerActions.trainTroops(Troop.byId(SOLDIER), 20);
        PlayerActions.startTreatment(SOLDIER, 5);
        PlayerActions.startEquipmentCraft(EquipmentRecipe.findById(RECIPE), new int[0]);
        BuildingAction[] actions = { new ConstructionAction(city.construction), new StudyAction(city.study),
                new TrainAction(city.training, BootcampType.BARRACK), new TreatmentAction(city.treatment),
                new CraftAction(city.getCraft()) };
        for (BuildingAction action : actions) {
            assertTrue(action.isCancellable());
        }
        // Each start took its cost, so wood and ore are used up.
        assertEquals(0, city.getWood());
        assertEquals(0, city.getOre());

        // Each cancel returns its task's cost. After all five, every queue is empty, the resources
        // are back to their loaded amounts, and the 5 soldiers whose treatment was cancelled are
        // back in the hospital.
        PlayerActions.cancelBuilding();
        PlayerActions.cancelStudy();
        PlayerActions.cancelTraining();
        PlayerActions.cancelTreatment();
        PlayerActions.cancelCraft();
        for (BuildingAction action : actions) {
            assertFalse(action.isActive());
            assertFalse(action.isCancellable());
        }
        assertEquals(100, city.getWood());
        assertEquals(20, city.getGold());
        assertEquals(300, city.getFood());
        assertEquals(10, city.getOre());
        assertTrue(new HospitalizationAction(city, SOLDIER).isActive());
        assertEquals(5, city.getHospitalizedCount(SOLDIER));
    }

    @Test
    public void speedUpItemTakesItsSecondsOffTheQueueItIsUsedOn() throws Exception {
        City city = load("{\"res\":{\"w\":100}}", "{\"cash\":0,\"item\":{\"" + SPEEDUP_ITEM + "\":1}}");
        PlayerActions.startBuilding(1, Building.getById(BARRACK_1));
        BuildingAction build = new ConstructionAction(city.construction);
        Item item = Item.getItem(SPEEDUP_ITEM);
        try {
            // Using an item on a queue with no task running fails with
            // ITEM_INVALID_SPEEDUP_TARGET. The item is not used up, so it is still there for the
            // construction below.
            new StudyAction(city.study).attachTo(item);
            fail("no study running");
        } catch (ErrorCodeException expected) {
            assertEquals(ErrorCode.ITEM_INVALID_SPEEDUP_TARGET, expected.getErrorCode());
        }
        // The item takes its 60 s off, 600 → 540, and its single unit is consumed.
        build.attachTo(item);
        assertEquals(540, build.getDuration());
        assertEquals(0, city.getPlayer().getInventory().getItemCount(SPEEDUP_ITEM));
        try {
            // With no unit left, the second use fails with ITEM_NOT_EXIST and the duration stays
            // at 540.
            build.attachTo(item);
            fail("the item is used up");
        } catch (ErrorCodeException expected) {
            assertEquals(ErrorCode.ITEM_NOT_EXIST, expected.getErrorCode());
            assertEquals(540, build.getDuration());
        }
    }
}
