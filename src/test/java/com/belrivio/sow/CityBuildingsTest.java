package com.belrivio.sow;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.march.MarchType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.cash;
import static com.belrivio.sow.GameHost.city;
import static com.belrivio.sow.GameHost.describe;
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.resources;
import static com.belrivio.sow.GameHost.shows;
import static com.belrivio.sow.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The city's buildings beside construction, as a player goes through them from the start of the
 * game against the stand-in servers (a player past the tutorial): academy research, barracks training,
 * hospital, wall and defence, fortress, watchtower and embassy; each checked on the game server, the
 * client's city and the screen.
 */
public class CityBuildingsTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private GameServer gameServer;
    private GameHost host;

    @After
    public void stop() throws InterruptedException {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void studiesCancelsSpeedsUpAndBuysResearch() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61000, 81101); // an academy Lv.1
        startGame();
        host.tap("Field#61000");
        host.tap("tab2", "tabButton");

        // logging from the research list: started (resources taken), cancelled (given back)
        host.tap("research#90100");
        host.tap("startButton");
        host.client(c -> c.study.getResearchId() == 90101 && c.getWood() == 4920);
        host.server(p -> city(p, "sd").get("r").getAsInt() == 90101 && resources(p).get("w").getAsInt() == 4920);
        host.tap("cancelButton");
        host.tap("confirm");
        host.client(c -> !c.study.isActive() && c.getWood() == 5000);
        host.server(p -> city(p, "sd").get("r").getAsInt() == 0 && resources(p).get("w").getAsInt() == 5000);

        // started again and finished free (40 s): studied on both sides; its next level needs an academy Lv.2
        host.tap("startButton");
        host.tap("freeShortenButton");
        host.client(c -> c.getResearchLevel(ResearchType.LOGGING) == 1);
        host.await(stage -> shows(stage, "message", "Logging Lv.1 research is complete.") && shows(stage, "title", "Logging Lv.1")
                && shows(stage, "unableText", "Requirements not met"), WAIT);
        host.server(p -> city(p, "rsch").get("901").getAsInt() == 1);

        // melee bought at once: its resources and its time in cash
        host.tap("back");
        host.tap("research#91000");
        host.tap("instantButton");
        host.client(c -> c.getResearchLevel(ResearchType.MELEE) == 1 && c.getFood() == 4840);
        host.server(p -> city(p, "rsch").has("910") && city(p, "rsch").get("910").getAsInt() == 1 && cash(p) == cash());

        // smelting takes 30 minutes: while it runs no other study starts
        host.tap("back");
        host.tap("research#90300");
        host.tap("startButton");
        host.client(c -> c.study.getResearchId() == 90301);
        host.tap("back");
        host.tap("research#90000");
        host.await(stage -> shows(stage, "cashOnlyText", "The builders are busy"), WAIT);
        host.tap("back");

        // sped up: a 5-minute item bought and used, the rest paid in cash
        host.tap("research#90300");
        host.tap("shortenButton");
        host.tap("item#11002");
        host.await(stage -> shows(stage, "haveItems", "Owned: 1"), WAIT);
        host.tap("item#11002");
        host.client(c -> c.study.getRemainingTime() < 1520);
        host.server(p -> city(p, "sd").get("p").getAsLong() >= 30000 && !items(p).has("11002"));
        host.tap("shortenButton");
        host.client(c -> c.getResearchLevel(ResearchType.SMELTING) == 1);
        host.server(p -> city(p, "rsch").get("903").getAsInt() == 1 && city(p, "sd").get("r").getAsInt() == 0 && cash(p) < 140);
        assertEquals(cash(), cash(gameServer.getPlayer(host.playerId())));
    }

    @Test
    public void trainsCancelsSpeedsUpAndDismissesTroops() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61000, 81201); // barracks Lv.1
        startGame();
        host.tap("Field#61000");
        host.tap("tab2", "tabButton");

        // 20 swordsmen chosen (their card: attack 20, life 100) and started (their resources taken), then cancelled (given back)
        host.tap("troop#71001");
        for (int i = 0; i < 20; i++) {
            host.tap("increase");
        }
        host.await(stage -> shows(stage, "trainAmount", "20") && shows(stage, "attack", "20") && shows(stage, "life", "100"), WAIT);
        host.tap("startButton");
        host.client(c -> c.training.getTroopId() == 71001 && c.training.getAmount() == 20 && c.getFood() == 4600);
        host.server(p -> city(p, "trn").get("t").getAsInt() == 71001 && resources(p).get("f").getAsInt() == 4600);
        host.await(stage -> String.valueOf(text(stage, "progress", "message")).startsWith("Training Swordsman x20"), WAIT);
        host.tap("cancelButton");
        host.tap("confirm");
        host.client(c -> !c.training.isActive() && c.getFood() == 5000);
        host.server(p -> city(p, "trn").get("t").getAsInt() == 0 && resources(p).get("f").getAsInt() == 5000);

        // 20 trained again (40 s) and sped up at once: the troops in the city on both sides
        for (int i = 0; i < 20; i++) {
            host.tap("increase");
        }
        host.tap("startButton");
        host.tap("shortenButton");
        host.tap("shortenButton");
        host.client(c -> c.getTroopCount(71001) == 20);
        host.await(stage -> shows(stage, "message", "Swordsman x20 trained.") && shows(stage, "count", "20"), WAIT);
        host.server(p -> city(p, "tr").get("71001").getAsInt() == 20 && cash(p) == cash());

        // 5 of them dismissed in its dialog
        host.tap("dismissTroops");
        for (int i = 0; i < 5; i++) {
            host.tap("troopSelectViewContainer", "increase");
        }
        host.tap("contentView", "dismissTroops");
        host.client(c -> c.getTroopCount(71001) == 15);
        host.server(p -> city(p, "tr").get("71001").getAsInt() == 15);
        host.tap("contentView", "cancel");
        host.await(stage -> find(stage.getRoot(), "troopSelectViewContainer") == null && shows(stage, "count", "15"), WAIT);

        // 5 trained at once
        for (int i = 0; i < 5; i++) {
            host.tap("increase");
        }
        host.tap("instantButton");
        host.client(c -> c.getTroopCount(71001) == 20 && c.getFood() == 4500);
        host.server(p -> city(p, "tr").get("71001").getAsInt() == 20 && resources(p).get("f").getAsInt() == 4500 && cash(p) == cash());
    }

    @Test
    public void treatsCancelsSpeedsUpAndDischargesWounded() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61000, 82201); // hospital Lv.1
        gameServer.newPlayers.buildings.put(61001, 81201); // barracks Lv.1, where swordsmen come from
        gameServer.newPlayers.wounded.put(71001, 30);
        startGame();
        host.tap("Field#61000");
        host.tap("tab2", "tabButton");
        host.await(stage -> shows(stage, "hospitalizationCount", "Wounded: 30"), WAIT);

        // 10 swordsmen put in treatment (resources taken), then cancelled: back in the hospital
        host.tap("hospitalized");
        for (int i = 0; i < 10; i++) {
            host.tap("increase");
        }
        host.tap("startButton");
        host.client(c -> c.treatment.isActive() && c.treatment.troopCount == 10 && c.getHospitalizedCount(71001) == 20);
        host.server(p -> city(p, "trt").get("t_id").getAsInt() == 71001 && city(p, "hsp").get("71001").getAsInt() == 20);
        host.tap("cancelButton");
        host.tap("confirm");
        host.client(c -> !c.treatment.isActive() && c.getHospitalizedCount(71001) == 30 && c.getFood() == 5000);
        host.server(p -> city(p, "trt").get("t_id").getAsInt() == 0 && city(p, "hsp").get("71001").getAsInt() == 30
                && resources(p).get("f").getAsInt() == 5000);

        // treated again and sped up: healed troops back in the city
        for (int i = 0; i < 10; i++) {
            host.tap("increase");
        }
        host.tap("startButton");
        host.tap("shortenButton");
        host.tap("shortenButton");
        host.client(c -> c.getTroopCount(71001) == 10 && c.getHospitalizedCount(71001) == 20);
        host.await(stage -> shows(stage, "message", "Treatment is complete."), WAIT);
        host.server(p -> city(p, "tr").get("71001").getAsInt() == 10 && city(p, "hsp").get("71001").getAsInt() == 20 && cash(p) == cash());

        // 5 healed at once, 5 discharged
        for (int i = 0; i < 5; i++) {
            host.tap("increase");
        }
        host.tap("instantButton");
        host.client(c -> c.getTroopCount(71001) == 15 && c.getHospitalizedCount(71001) == 15);
        host.tap("dismiss");
        for (int i = 0; i < 5; i++) {
            host.tap("troopSelectViewContainer", "increase");
        }
        host.tap("contentView", "dismissTroops");
        host.client(c -> c.getHospitalizedCount(71001) == 10);
        host.server(p -> city(p, "tr").get("71001").getAsInt() == 15 && city(p, "hsp").get("71001").getAsInt() == 10 && cash(p) == cash());
    }

    @Test
    public void trainsWallDefendersAndSetsTheDefenceStrategy() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.troops.put(72001, 90); // 90 traps: the wall Lv.1 holds 100 defenders
        gameServer.newPlayers.heroes.add(new int[]{50011, 1}); // a swordmaster to defend the city
        startGame();
        host.tap("wall");
        host.tap("tab2", "tabButton");
        host.await(stage -> shows(stage, "counterMelee", "Traps: 90") && shows(stage, "counterMaxDefenders", "The wall holds up to 100 defenders"), WAIT);

        // 11 snipers are more than the wall holds: refused; 10 trained and sped up
        host.tap("troop#72002");
        for (int i = 0; i < 11; i++) {
            host.tap("increase");
        }
        host.tap("startButton");
        host.await(stage -> shows(stage, "message", "The wall holds no more defenders."), WAIT);
        host.tap("confirm");
        host.tap("decrease");
        host.tap("startButton");
        host.client(c -> c.wallTraining.getTroopId() == 72002 && c.wallTraining.getAmount() == 10 && c.getStone() == 1800);
        host.server(p -> city(p, "wtr").get("t").getAsInt() == 72002 && resources(p).get("s").getAsInt() == 1800);
        host.tap("shortenButton");
        host.tap("shortenButton");
        host.client(c -> c.getTroopCount(72002) == 10 && c.getDefensiveUnitCount() == 100);
        host.server(p -> city(p, "tr").get("72002").getAsInt() == 10 && cash(p) == cash());
        host.tap("back");
        host.await(stage -> shows(stage, "counterRanged", "Snipers: 10"), WAIT);

        // the strategy: 3 more melee troops on defence, saved
        host.tap("tab3", "tabButton");
        host.await(stage -> shows(stage, "defenseArmyScale", "Troops on defence: 200") && shows(stage, "emptyMessage", "Tap to choose the defending hero"), WAIT);
        for (int i = 0; i < 3; i++) {
            host.tap("meleeStrategyEstablisher", "increase");
        }
        host.await(stage -> shows(stage, "amount", "3"), WAIT);
        host.tap("determineStrategy");
        host.await(stage -> shows(stage, "message", "Defence strategy saved."), WAIT);
        host.client(c -> c.getStrategy(TroopType.MELEE).getWeight() == 3);
        host.server(p -> city(p, "ds").getAsJsonObject("0").get("w").getAsInt() == 3);

        // the battle formation: no defending hero, the troops per type and tier
        host.tap("tab4", "tabButton");
        host.await(stage -> shows(stage, "message", "No hero defends the city.")
                && shows(stage, "armyScale", "Troops in the city 0, up to 200 of them defend; wall defenders 100") && shows(stage, "count", "90"), WAIT);

        // the swordmaster chosen to defend, the melee tiers 4 and 1 swapped in their priority; saved
        host.tap("tab3", "tabButton");
        host.tap("selectDefenseHero#1");
        host.await(stage -> describe(stage).contains("\"Defend the city\""), WAIT);
        host.tap("hero#1", "heroSelectButton");
        host.tap("heroSelectButton");
        host.await(stage -> shows(stage, "defenseTroopAmount", "Troops: 5,000"), WAIT);
        host.tap("meleeStrategyEstablisher", "changeTierPriority");
        host.await(stage -> shows(stage, "tier", "Tier 4") && shows(stage, "priority", "Priority 4"), WAIT);
        host.tap("tierItem#4");
        host.tap("tierItem#1");
        host.tap("determine");
        host.tap("determineStrategy");
        host.client(c -> c.getDefenderHeroIds().equals(Arrays.asList(1)) && c.getStrategy(TroopType.MELEE).getTierPriority().get(0) == 4);
        host.server(p -> p.getAsJsonObject("city").get("dh").toString().equals("[1]") && city(p, "ds").getAsJsonObject("0").get("p").toString().equals("[4,2,3,1]"));

        // the formation shows the swordmaster and his troops; back on the strategy, the melee tier 4 comes first
        host.tap("tab4", "tabButton");
        host.await(stage -> shows(stage, "name", "Swordmaster")
                && shows(stage, "armyScale", "Troops in the city 0, up to 5,200 of them defend; wall defenders 100"), WAIT);
        host.tap("tab3", "tabButton");
        host.await(stage -> {
            Actor melee = find(stage.getRoot(), "meleeStrategyEstablisher");
            return melee != null && find(melee, "tier#4").getX() < find(melee, "tier#2").getX() && find(melee, "tier#2").getX() < find(melee, "tier#1").getX();
        }, WAIT);
    }

    @Test
    public void savesTheDefenceStrategyAfterTheDefendingHeroIsDismissed() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.heroes.add(new int[]{50011, 1}); // a swordmaster to defend the city
        startGame();
        host.tap("wall");
        host.tap("tab3", "tabButton");

        // the swordmaster defends: 1,000 melee troops on defence, saved
        host.tap("selectDefenseHero#1");
        host.tap("hero#1", "heroSelectButton");
        host.tap("heroSelectButton");
        host.await(stage -> shows(stage, "defenseArmyScale", "Troops on defence: 5,200"), WAIT);
        host.slide(1000, "meleeStrategyEstablisher", "slider");
        host.tap("determineStrategy");
        host.client(c -> c.getStrategy(TroopType.MELEE).getWeight() == 1000);
        host.await(stage -> !shows(stage, "message", "Defence strategy saved."), WAIT);

        // dismissed: the melee slider drops to the 200 the wall holds, and that is what is saved
        host.tap("selectDefenseHero#1");
        host.tap("dismiss");
        host.await(stage -> shows(stage, "defenseArmyScale", "Troops on defence: 200") && shows(stage, "amount", "200"), WAIT);
        host.tap("determineStrategy");
        host.await(stage -> shows(stage, "message", "Defence strategy saved."), WAIT);
        host.client(c -> c.getStrategy(TroopType.MELEE).getWeight() == 200 && c.getDefenderHeroIds().isEmpty());
        host.server(p -> city(p, "ds").getAsJsonObject("0").get("w").getAsInt() == 200);
    }

    @Test
    public void showsFortressProductionAndSetsTheTax() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61000, 81301); // a house Lv.1: population
        startGame();
        host.tap("Field#60000");
        host.tap("tab2", "tabButton");
        host.await(stage -> shows(stage, "foodOwned", "5,000") && shows(stage, "goldOwned", "1,000"), WAIT);

        // the tax raised from 10% to 15%
        host.tap("tab3", "tabButton");
        host.await(stage -> shows(stage, "taxAmount", "10%"), WAIT);
        for (int i = 0; i < 5; i++) {
            host.tap("increase");
        }
        host.await(stage -> shows(stage, "taxAmount", "15%"), WAIT);
        host.tap("enterTax");
        host.client(c -> c.getTax() == 15);
        host.server(p -> p.getAsJsonObject("city").get("tax").getAsInt() == 15);
        host.await(stage -> shows(stage, "goldProduction", "Gold per hour: 15"), WAIT);
    }

    @Test
    public void choosesTheShelterEvacuation() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61001, 81201); // barracks Lv.1
        gameServer.newPlayers.buildings.put(61030, 82301); // shelter Lv.1: room for 100
        gameServer.newPlayers.troops.put(71001, 150);
        startGame();
        host.tap("Field#61030");
        host.tap("tab2", "tabButton");
        host.await(stage -> shows(stage, "troopCount", "0/100"), WAIT);

        // evacuation allowed, 20 swordsmen chosen to shelter
        host.tap("allowEvacuationButton");
        host.await(stage -> shows(stage, "message", "Troops will take shelter."), WAIT);
        host.server(p -> city(p, "ev").get("ae").getAsBoolean());
        for (int i = 0; i < 20; i++) {
            host.tap("troopSelectView#71001", "increase");
        }
        host.await(stage -> shows(stage, "troopCount", "20/100"), WAIT);
        host.tap("confirmButton");
        host.await(stage -> shows(stage, "message", "Troops to shelter chosen."), WAIT);
        host.client(c -> c.getEvacuationStrategy().getEvacuatedTroops().get(71001) == 20);
        host.server(p -> city(p, "ev").getAsJsonObject("e_tr").get("71001").getAsInt() == 20);
    }

    @Test
    public void watchesMarchesOnTheCityAndSendsAReinforcementBack() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61000, 81503); // watchtower Lv.3: sees a march's kind and time
        gameServer.newPlayers.buildings.put(61001, 82001); // embassy Lv.1
        startGame();
        gameServer.marchOn(2, host.playerId(), MarchType.ATTACK.getIndex(), 71001, 40); // Aldric attacks
        gameServer.marchOn(2, host.playerId(), MarchType.STATIONED.getIndex(), 71002, 25); // and reinforces
        gameServer.marchOn(3, host.playerId(), MarchType.STATIONED.getIndex(), 71001, 30); // so does Mara

        // the watchtower: the attack on its way, its kind and time seen, its sender not
        host.tap("Field#61000");
        host.tap("tab2", "tabButton");
        host.await(stage -> shows(stage, "type", "Attack") && String.valueOf(text(stage, "time")).startsWith("59m")
                && shows(stage, "departure", "Not identified"), WAIT);
        host.tap("home");

        // the embassy: Aldric's archers and Mara's swordsmen stationed in the city
        host.tap("Field#61001");
        host.tap("tab2", "tabButton");
        host.await(stage -> shows(stage, "username", "Aldric") && shows(stage, "troops", "Troops 55")
                && shows(stage, "reinforcements", "Reinforcements 2/500"), WAIT);

        // Aldric's archers sent back from their detail: his march on its way home, Mara's left in the list
        host.tapText("username", "Aldric");
        host.await(stage -> shows(stage, "count", "x25") && describe(stage).contains("\"Send back\""), WAIT);
        host.tap("withdrawButton");
        host.await(stage -> shows(stage, "reinforcements", "Reinforcements 1/500") && shows(stage, "username", "Mara")
                && !shows(stage, "username", "Aldric"), WAIT);
        assertTrue(gameServer.request(2, "march/update", 2L << 32 | 2).contains("\"type\":" + MarchType.WITHDRAWAL.getIndex()));
    }

    /** The game started on a fresh phone as a player past the tutorial who took today's login reward. */
    private void startGame() throws Exception {
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        host = GameHost.startGame(gameServer, home.getRoot());
    }
}
