/*
 * Checks the Condition classes that tutorials use to decide whether a sequence is already done,
 * over players built from JSON by load. The barracks test moves the clock past the end of a
 * construction and replaces buildings, to watch BuildingCondition, UnitCountCondition and their
 * OrCondition change. The second test checks conditions on a quest, an item and the city's heroes.
 */
package com.belrivio.sow.tutorial.conditions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.util.JsonMapper;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The conditions that let the first-run and menu tutorials skip a sequence the player has already
 * done: barracks 81201/81202 (600 s), main quest 30000, item 11001 (src/test/resources/data).
 */
public class ConditionTest {
    private static final int T0 = 1000;
    private static final int BARRACK_1 = 81201;
    private static final int BARRACK_2 = 81202;

    @BeforeClass
    public static void setUpData() {
        Gdx.files = new HeadlessFiles();
        GameServices.init();
    }

    private static Player load(String playerJson, String cityJson) throws Exception {
        // The caller supplies the player fields; the clock then starts at T0 like every player in
        // these tests.
        Player player = JsonMapper.fromJson("{\"name\":\"p\"," + playerJson + ",\"city\":" + cityJson + "}", Player.class);
        player.initComponents();
        player.advanceTime(T0);
        return player;
    }

    @Test
    public void buildSequenceIsDoneWhileItsBuildingIsUnderConstructionOrOnceItStands() throws Exception {
        // The cs entry puts barracks 81201 under construction in slot 1 from T0. Its data build
        // time is 600 s.
        City city = load("\"qs\":{\"m\":{},\"d\":{},\"r\":{}}",
                "{\"cs\":{\"f\":1,\"b\":" + BARRACK_1 + ",\"u\":" + T0 + ",\"p\":0,\"m\":60000}}").getCity();
        // as the first-run flow's barracks sequence
        Condition building = new BuildingCondition(city, BuildingType.BARRACK, 1);
        Condition built = new UnitCountCondition(city, BuildingType.BARRACK, 1);
        Condition sequence = new OrCondition(building, built);
        // While the construction runs, only the under-construction condition holds, and only for
        // the matching type and level: level 2 and a farm both fail.
        assertTrue(building.isMet());
        assertFalse(built.isMet());
        assertTrue(sequence.isMet());
        assertFalse(new BuildingCondition(city, BuildingType.BARRACK, 2).isMet());
        assertFalse(new BuildingCondition(city, BuildingType.FARM, 1).isMet());

        // At T0 + 600 the construction completes. The building condition stops holding and the
        // built condition starts, so the Or holds on both sides of the switch.
        city.getPlayer().advanceTime(T0 + 600);
        assertFalse(building.isMet());
        assertTrue(built.isMet());
        assertTrue(sequence.isMet());
        assertFalse(new UnitCountCondition(city, BuildingType.BARRACK, 2).isMet());
        assertFalse(new UnitCountCondition(city, Building.getById(BARRACK_1), 2).isMet());

        // Replacing slot 1 with barracks 81202 makes the type form with 2 hold, although the city
        // still has a single building.
        city.addBuilding(1, Building.getById(BARRACK_2));
        assertTrue(built.isMet());
        assertTrue(new UnitCountCondition(city, BuildingType.BARRACK, 2).isMet());
        // After a level-1 barracks is added in slot 2, the form taking 81201 and 2 holds. The form
        // taking 81202 and 2 does not, since only slot 1 is 81202.
        city.addBuilding(2, Building.getById(BARRACK_1));
        assertTrue(new UnitCountCondition(city, Building.getById(BARRACK_1), 2).isMet());
        assertFalse(new UnitCountCondition(city, Building.getById(BARRACK_2), 2).isMet());
    }

    @Test
    public void questItemAndHeroSequencesAreDoneOnceClaimedUsedOrRecruited() throws Exception {
        Player player = load("\"qs\":{\"m\":{\"30000\":{\"p\":1}},\"d\":{},\"r\":{}},\"it\":{\"item\":{\"11001\":1}}",
                "{\"hr\":[{\"id\":1},{\"id\":2}]}");
        // Quest 30000 is loaded with p 1, yet the condition holds only after completeQuest. The
        // loaded entry alone therefore does not count.
        Condition claimed = new ResearchedCondition(player, Quest.fromId(30000));
        assertFalse(claimed.isMet());
        player.getQuests().completeQuest(Quest.fromId(30000));
        assertTrue(claimed.isMet());

        // ItemTapAction serves here as a Condition. It holds once the one loaded unit of item
        // 11001 is consumed.
        Condition used = new ItemTapAction(player, 11001, 0);
        assertFalse(used.isMet());
        player.getInventory().consumeItem(11001, 1);
        assertTrue(used.isMet());

        // The city is loaded with two hr entries, so a minimum of 2 is met and a minimum of 3 is
        // not.
        assertTrue(new MinCountCondition(player.getCity(), 2).isMet());
        assertFalse(new MinCountCondition(player.getCity(), 3).isMet());
    }
}
