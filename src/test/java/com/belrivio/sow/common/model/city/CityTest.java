/*
 * Checks a city's production, spending, requirements, march slots and its owner's levels against
 * the small test data tables. Each city is loaded from JSON inside a player whose clock starts at
 * 0, and is then bound to that player. setUpData must run first: it points libGDX's files at the
 * class path, reloads DataRegistry and installs a march listener that ignores every event. Times
 * are seconds, and production rates are per hour.
 */
package com.belrivio.sow.common.model.city;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.ResearchRequirement;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchListener;
import com.belrivio.sow.common.util.JsonMapper;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The city rules the jobs rest on, on the small tables in src/test/resources/data: a farm
 * (85001: 3600 food an hour, storage 1000; 85002 its level 2), a muster field (81601: one march)
 * and a research (90001: fertilizer, +50%).
 */
public class CityTest {
    private static final int FARM_1 = 85001;
    private static final int FARM_2 = 85002;
    private static final int MUSTER_FIELD_1 = 81601;
    private static final int FERTILIZER_1 = 90001;

    @BeforeClass
    public static void setUpData() {
        // The data tables are read through libGDX's files, which find them on the class path.
        Gdx.files = new HeadlessFiles();
        DataRegistry.reload(); // these tables, whatever a game run before in this JVM read
        // A listener that ignores arrivals and updates, installed before any city adds a march.
        March.setListener(new MarchListener() {
            @Override public void onMarchArrived(City city, March march) { }
            @Override public void onMarchUpdated(March march) { }
        });
    }

    /** A city loaded from its JSON form, owned by a player whose clock reads 0. */
    private static City load(String cityJson) throws Exception {
        // The city JSON is nested in a player, and bindWorld links the city back to that owner,
        // which getPlayer returns later.
        Player player = JsonMapper.fromJson("{\"name\":\"p\",\"qs\":{\"m\":{},\"d\":{},\"r\":{}},\"city\":" + cityJson + "}", Player.class);
        player.getCity().bindWorld(player);
        return player.getCity();
    }

    @Test
    public void resourcesAccrueOverTimeUpToTheCap() throws Exception {
        City city = load("{\"bld\":{\"1\":" + FARM_1 + "}}");
        // 3600 food an hour is 1 a second: 600 at second 600. Second 7200 would give 7200, which
        // is capped at the storage of 1000.
        assertEquals(600, city.getResourcesAt(600).food);
        assertEquals(1000, city.getResourcesAt(7200).food);
        assertTrue(city.tryUpdateResources(600));
        assertEquals(600, city.getFood());
        // A time earlier than the last settled one (600) is refused and leaves the stock as it is.
        assertFalse(city.tryUpdateResources(300));
        assertEquals(600, city.getFood());

        City full = load("{\"res\":{\"f\":1500},\"bld\":{\"1\":" + FARM_1 + "}}");
        // Stock already above the 1000 cap stays at 1500: the cap stops growth but does not cut
        // what is there.
        assertEquals(1500, full.getResourcesAt(3600).food);

        city.addResearch(Research.getById(FERTILIZER_1));
        // Fertilizer's +50% turns 3600 into 5400 an hour.
        assertEquals(5400, city.getResourceRates().food);
    }

    @Test
    public void settlingEverySecondLosesNoProduction() throws Exception {
        City city = load("{\"bld\":{\"1\":" + FARM_1 + "}}");
        city.addResearch(Research.getById(FERTILIZER_1)); // 5400 food an hour: 1.5 a second
        // Rounding each one-second settle down would give 1 food a second, 10 in all; the expected
        // 15 shows the half units carry over between settles.
        for (int t = 1; t <= 10; t++) {
            assertTrue(city.tryUpdateResources(t));
        }
        assertEquals(15, city.getFood());
    }

    @Test
    public void spendTakesWhatCanBeAffordedAndRefundGivesItBack() throws Exception {
        City city = load("{\"res\":{\"w\":150}}");
        ResourceCost cost = Building.getById(FARM_1).cost;
        // The farm's cost takes 100 of the 150 wood, and the 50 left is no longer enough.
        assertTrue(city.canAfford(cost));
        city.spend(cost);
        assertEquals(50, city.getWood());
        assertFalse(city.canAfford(cost));
        city.refund(cost);
        assertEquals(150, city.getWood());
    }

    @Test
    public void requirementsNeedBuildingResearchAndLevel() throws Exception {
        City city = load("{\"bld\":{\"1\":" + FARM_1 + "}}");
        ResearchRequirement building = new ResearchRequirement();
        building.building = new ArrayList<>(Collections.singletonList(FARM_2));
        assertFalse(city.meetsRequirement(building));
        // Putting FARM_2 into slot 1 replaces FARM_1 there, so its type reads level 2 and the
        // building requirement is met.
        city.addBuilding(1, Building.getById(FARM_2));
        assertEquals(2, city.getBuildingLevel(Building.getById(FARM_2).type));
        assertTrue(city.meetsRequirement(building));

        ResearchRequirement research = new ResearchRequirement();
        research.research = new ArrayList<>(Collections.singletonList(FERTILIZER_1));
        assertFalse(city.meetsRequirement(research));
        city.addResearch(Research.getById(FERTILIZER_1));
        assertTrue(city.meetsRequirement(research));

        ResearchRequirement level = new ResearchRequirement();
        level.level = 2;
        // The owner, whose clock reads 0, is below level 2, so a level requirement of 2 fails.
        assertFalse(city.meetsRequirement(level));
    }

    @Test
    public void xpReachingALevelsSumLeavesThatLevelUpToTheLast() throws Exception {
        EventReporter.setSink(log -> { }); // the level-up event goes nowhere, as the game's no-op sink has it
        Player player = load("{}").getPlayer();
        player.advanceTime(600);
        // 100 xp reaches level 2. A further 1000 still leaves level 2, since per this test's name
        // level 2 is the last one.
        player.addXp(100);
        assertEquals(2, player.getDisplayLevel());
        player.addXp(1000);
        assertEquals(2, player.getDisplayLevel());
    }

    @Test
    public void marchSlotsComeFromTheMusterField() throws Exception {
        // One muster field at level 1 gives exactly one slot, so a single march fills it, and
        // removing that march by its id frees the slot again.
        City city = load("{\"bld\":{\"3\":" + MUSTER_FIELD_1 + "}}");
        assertEquals(1, city.getMaxMarches());
        assertFalse(city.isMarchSlotsFull());
        March march = new March();
        city.addMarch(march);
        assertTrue(city.isMarchSlotsFull());
        city.removeMarch(march.getId());
        assertFalse(city.isMarchSlotsFull());

        // A city with no buildings has no march slots, so it counts as full from the start.
        assertTrue(load("{}").isMarchSlotsFull());
    }
}
