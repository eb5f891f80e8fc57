package com.belrivio.sow;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.map.layer.MapView2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.resources;
import static com.belrivio.sow.GameHost.shows;
import static com.belrivio.sow.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The world map, marches, teleport and bookmarks, monsters, wonders, the kingdom map and the move to another, as a
 * player goes through them from the start of the game against the stand-in servers of stubs/servers:
 * the world button, the map's top panel, tiles tapped on the map and the dialogs they open.
 */
public class WorldMapTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private GameServer gameServer;
    private GameHost host;
    private GameServer neighbour;

    @After
    public void stop() throws InterruptedException {
        if (host != null) {
            host.stop();
        }
        if (neighbour != null) {
            neighbour.stop();
        }
    }

    @Test
    public void worldMapGoesToCoordinatesAndShowsTiles() throws Exception {
        startGame();
        host.tap("toggleMain");
        host.await(stage -> find(stage.getRoot(), "moveMyCity") != null, WAIT);

        // a resource camp, a northling camp, open land, another lord's city: each tapped at the map's centre
        goTo(60, 34);
        host.await(stage -> shows(stage, "title", "Farmland Lv.1") && shows(stage, "point", "Location: (60, 34)"), WAIT);
        host.tap("close");
        goTo(62, 30);
        host.await(stage -> shows(stage, "title", "Northling camp Lv.1") && shows(stage, "heroExp", "Hero XP: 50"), WAIT);
        host.tap("close");
        goTo(52, 30);
        host.await(stage -> shows(stage, "title", "Open land") && shows(stage, "point", "Location: (52, 30)"), WAIT);
        host.tap("close");
        goTo(40, 30);
        host.await(stage -> shows(stage, "title", "Aldric") && shows(stage, "alliance", "Alliance: Iron Wolves"), WAIT);
        host.tap("close");

        // coordinates that are no number leave the map where it is
        host.type("north", "input_x");
        host.tap("move");
        host.await(stage -> shows(stage, "input_x", "north"), WAIT);
        assertTrue(host.await(stage -> true, WAIT).contains("regionName \"North March (40, 29)\""));

        // back to my city: its own dialog offers to enter it
        host.tap("moveMyCity");
        host.tap(MapView2.class);
        host.await(stage -> shows(stage, "owner", "Lord: Lord1001"), WAIT);
        host.tap("enterMyCity");
        host.await(stage -> find(stage.getRoot(), "Field#61000") != null, WAIT);
    }

    @Test
    public void bookmarksAndTeleport() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.items.put(13017, 1); // a targeted teleport
        startGame();
        host.tap("toggleMain");

        // the northling camp bookmarked from its dialog
        goTo(62, 30);
        host.tap("favorite");
        host.client(c -> c.getPlayer().getPreferences().hasBookmark(62, 30));
        host.server(p -> p.getAsJsonObject("pref").toString().contains("\"x\":62,\"y\":30"));
        host.tap("close");

        // the top panel's bookmarks: the camp listed, picked (the map goes there), then deleted
        host.tap("moveMyCity");
        host.tap("favorite");
        host.await(stage -> shows(stage, "count", "1/50") && shows(stage, "name", "Northling camp Lv.1 (62,30)"), WAIT);
        host.tap("bookmark");
        host.await(stage -> shows(stage, "regionName", "North March (62, 29)"), WAIT);
        host.tap("favorite");
        host.tap("delete");
        host.await(stage -> shows(stage, "count", "0/50"), WAIT);
        host.server(p -> !p.getAsJsonObject("pref").toString().contains("\"x\":62,\"y\":30"));
        host.tap("closeButton");

        // teleported to open land with the owned item: the city moves on both sides
        goTo(52, 30);
        host.tap("teleport");
        host.await(stage -> shows(stage, "haveItems", "Owned: 1"), WAIT);
        host.tap("useCashItem");
        host.client(c -> c.posX == 52 && c.posY == 30 && PlayerActions.getPlayer().getInventory().getItemCount(13017) == 0);
        host.server(p -> p.getAsJsonObject("city").get("x").getAsInt() == 52 && !items(p).has("13017"));
        host.tap(MapView2.class);
        host.await(stage -> shows(stage, "owner", "Lord: Lord1001") && shows(stage, "point", "Location: (52, 30)"), WAIT);
    }

    @Test
    public void randomTeleportFromTheItems() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.items.put(13016, 1); // a random teleport
        gameServer.newPlayers.items.put(13017, 1); // a targeted teleport
        startGame();
        int x = PlayerActions.getCity().posX, y = PlayerActions.getCity().posY;

        // the item used from the inventory's other items: the city stands elsewhere on both sides
        host.tap("item");
        host.tap("tab2");
        host.tap("others");
        host.tap("item#13016");
        host.await(stage -> shows(stage, "title", "Random teleport") && shows(stage, "message", "Move your city to open land at random?"), WAIT);
        host.tap("randomTeleport");
        host.await(stage -> shows(stage, "title", "Teleported"), WAIT);
        host.client(c -> (c.posX != x || c.posY != y) && PlayerActions.getPlayer().getInventory().getItemCount(13016) == 0);
        int[] at = {PlayerActions.getCity().posX, PlayerActions.getCity().posY};
        host.await(stage -> shows(stage, "message", "Your city now stands at (" + at[0] + ", " + at[1] + ")."), WAIT);
        host.server(p -> p.getAsJsonObject("city").get("x").getAsInt() == at[0] && p.getAsJsonObject("city").get("y").getAsInt() == at[1]
                && !items(p).has("13016"));

        // the targeted one: the city moves to the open land typed
        host.tap("confirm");
        host.tap("item#13017");
        host.type("52", "xPoint");
        host.type("30", "yPoint");
        host.tap("targetTeleport");
        host.await(stage -> shows(stage, "message", "Your city now stands at (52, 30)."), WAIT);
        host.server(p -> p.getAsJsonObject("city").get("x").getAsInt() == 52 && !items(p).has("13017"));
    }

    @Test
    public void targetTeleportWarnsOfACoordinateThatIsNoNumber() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.items.put(13017, 1); // a targeted teleport
        startGame();
        int x = PlayerActions.getCity().posX;

        host.tap("item");
        host.tap("tab2");
        host.tap("others");
        host.tap("item#13017");
        host.type("north", "xPoint");
        host.type("30", "yPoint");
        host.tap("targetTeleport");
        host.await(stage -> shows(stage, "title", "Warning") && shows(stage, "message", "Your city cannot move there."), WAIT);
        host.client(c -> c.posX == x && PlayerActions.getPlayer().getInventory().getItemCount(13017) == 1);
    }

    @Test
    public void marchesAttackACampAndGatherAndAreRecalled() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.troops.put(71091, 20); // couriers: fast enough to see a march end
        startGame();
        host.tap("toggleMain");

        // the northling camp attacked: hero, troops (typed), items, then sent
        goTo(62, 30);
        host.tap("attack");
        host.tap("hero#1", "heroSelectButton");
        host.tap("nextButton");
        host.tap("nextButton"); // no troops chosen: refused
        host.await(stage -> shows(stage, "message", "Choose at least one troop."), WAIT);
        host.tap("confirm");
        host.type("20", "troopSelectView#71091", "trainAmount");
        host.await(stage -> String.valueOf(text(stage, "troopCount")).startsWith("20/"), WAIT);
        host.tap("nextButton");
        host.await(stage -> shows(stage, "travelTime", "Travel time: 00:00:03"), WAIT);
        host.tap("nextButton");
        host.client(c -> c.getMarches().size() == 1 && c.getTroopCount(71091) == 0);
        host.server(p -> marches(p).size() == 1);
        assertEquals("sound/bgm_incoming.mp3", host.music()); // the war track while the attack marches

        // the battle won on the server: the march comes home with the camp's gold, its troops and hero back
        host.await(stage -> shows(stage, "message", "Swordmaster has come home.") && "sound/bgm_ambient.mp3".equals(host.music()), WAIT);
        host.client(c -> c.getMarches().isEmpty() && c.getTroopCount(71091) == 20 && c.getGold() >= 1400);
        host.server(p -> resources(p).get("g").getAsInt() >= 1400 && marches(p).size() == 0
                && p.getAsJsonObject("bt_m").toString().contains("41000"));

        // Aldric's city attacked (after the game's warning about attacking a lord): no troops guard it, the battle is won
        goTo(40, 30);
        host.tap("attack");
        host.marchWith(71091, "20");
        host.tap("nextButton");
        host.tap("confirm");
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getTargetId() == 2);
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.WITHDRAWAL
                && c.getMarches().get(0).isFlagFour());
        host.client(c -> c.getMarches().isEmpty() && c.getTroopCount(71091) == 20);

        // the food camp gathered: the march stays on it until recalled from its dialog, then brings the food home
        goTo(60, 34);
        host.tap("attack");
        host.marchWith(71091, "20");
        host.tap("nextButton");
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.STATIONED);
        goTo(60, 34);
        host.await(stage -> shows(stage, "owner", "Occupied by: Lord1001") && GameHost.describe(stage).contains("\"99"), WAIT); // some gathered
        host.tap("close");
        host.tap("queue"); // the march's dialog: gathering until its 400 load is full, 400 food at 1 a second
        host.tap("march_*", "actionButton");
        host.await(stage -> shows(stage, "state", "Target: Farmland Lv.1 (60, 34)")
                && GameHost.describe(stage).matches("(?s).*\"Food \\d+ gathered \\(\\d+%\\) 6m \\d+s\".*"), WAIT);
        host.tap("closeButton");
        host.tap("queue");
        goTo(60, 34);
        host.tap("detailMining");
        host.tap("withdraw");
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.WITHDRAWAL
                && c.getMarches().get(0).getArmy().resources.food > 0);
        host.client(c -> c.getMarches().isEmpty() && c.getTroopCount(71091) == 20);
        host.server(p -> marches(p).size() == 0 && p.getAsJsonObject("city").getAsJsonObject("tr").get("71091").getAsInt() == 20);
        goTo(60, 34);
        host.await(stage -> shows(stage, "owner", "Occupied by: None"), WAIT);
    }

    @Test
    public void scoutsReportOnANorthlingCamp() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61001, 81602); // a muster field Lv.2: two marches at once
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.heroes.add(new int[]{50011, 1}); // a hero for each scouting march
        gameServer.newPlayers.research.put(92000, 4); // eagle eye, level 4: the camp's troops seen
        gameServer.newPlayers.items.put(13017, 1); // a targeted teleport
        gameServer.newPlayers.items.put(11004, 1); // war drums
        startGame();
        int bran = gameServer.addPlayer("Bran", 5); // a lord who moves his city beside the camp
        gameServer.request(bran, "item/moveTarget", 13017, 62, 32);
        host.tap("toggleMain");

        // scouts move at the hero's speed: the city teleported beside the northling camp and Bran's city first
        goTo(61, 31);
        host.tap("teleport");
        host.tap("useCashItem");
        host.client(c -> c.posX == 61 && c.posY == 31);

        // the camp scouted with a hero; the war drums used on the march's items step hasten it
        goTo(62, 30);
        host.tap("scout");
        host.tap("hero#1", "heroSelectButton");
        host.tap("nextButton");
        host.await(stage -> shows(stage, "travelTime", "Travel time: 00:02:50"), WAIT);
        host.tap("item#11004");
        host.await(stage -> shows(stage, "travelTime", "Travel time: 00:01:54"), WAIT);
        host.tap("nextButton");
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.SCOUT);
        host.server(p -> marches(p).size() == 1);

        // Bran's city scouted with the second hero
        goTo(62, 32);
        host.tap("scout");
        host.tap("hero#2", "heroSelectButton");
        host.tap("nextButton");
        host.tap("nextButton");
        host.client(c -> c.getMarches().size() == 2);

        // arrived: the scouts turn back and their reports reach the mailbox
        host.await(stage -> "2".equals(text(stage, "mailBadgeNumber", "number")), 130000);
        host.client(c -> c.getMarches().get(0).getState() == MarchType.WITHDRAWAL);
        host.tap("menus", "mail");
        host.tap("tab1", "tabButton");
        host.await(stage -> shows(stage, "title", "Scout report (62,30)")
                && shows(stage, "message", "Your scouts looked over Northling camp Lv.1.")
                && shows(stage, "message", "Your scouts looked over Bran, held by Bran."), WAIT);

        // the camp's report: its troop types seen, not their numbers; Bran's: his resources, his hero not identified
        host.tapText("message", "Your scouts looked over Northling camp Lv.1.");
        host.await(stage -> shows(stage, "title", "Scout report") && shows(stage, "name", "Northling Warrior")
                && shows(stage, "count", "Not identified"), WAIT);
        host.tap("home");
        host.tapText("message", "Your scouts looked over Bran, held by Bran.");
        host.await(stage -> shows(stage, "point", " (62,32)") && shows(stage, "title", "Resources")
                && shows(stage, "title", "Hero") && shows(stage, "notIdentifiedText", "Not identified"), WAIT);
        JsonObject report = null;
        for (JsonElement mail : new JsonParser().parse(gameServer.request(host.playerId(), "mail/getMails", MailCategory.REPORT.getValue(), 0)).getAsJsonArray()) {
            JsonObject body = new JsonParser().parse(mail.getAsJsonObject().get("body").getAsString()).getAsJsonObject();
            report = body.get("y").getAsInt() == 30 ? body : report;
        }
        assertEquals("{\"73001\":1,\"73002\":1}", report.get("trp").toString()); // the camp's: its troop types, not their numbers
    }

    @Test
    public void reinforcementAndTransportToAnAlly() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.allianceId = 1; // Aldric's Iron Wolves
        gameServer.newPlayers.troops.put(71091, 5000); // enough load for the smallest shipment
        gameServer.newPlayers.resources[4] = 200000; // gold
        gameServer.newPlayers.buildings.put(61002, 82001); // an embassy: 10% tax on the way
        startGame();
        host.tap("toggleMain");

        // Aldric's city, an ally's: reinforced; the march stays there until recalled
        goTo(40, 30);
        host.tap("reinforcement");
        host.marchWith(71091, "20");
        host.await(stage -> shows(stage, "title", "Items for the march"), WAIT);
        host.tap("nextButton");
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.REINFORCEMENT);
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.STATIONED
                && c.getMarches().get(0).getRemainingTime() == 0); // stationed from its arrival: no time left to count
        host.server(p -> marches(p).size() == 1 && marches(p).get(0).getAsJsonObject().get("type").getAsInt() == MarchType.STATIONED.getIndex());

        // recalled from the work queue's march dialog: it comes home
        host.tap("queue");
        host.tap("march_*", "actionButton");
        host.tap("withdraw");
        host.await(stage -> shows(stage, "message", "The reinforcement has come home."), WAIT);
        host.client(c -> c.getMarches().isEmpty() && c.getTroopCount(71091) == 5000);
        host.server(p -> marches(p).size() == 0);

        // 100K gold carried to Aldric: it leaves the city with the march and reaches his
        host.tap("queue"); // the queue closed again (the march dialog closed itself once the march left)
        goTo(40, 30);
        host.tap("transport");
        host.marchWith(71091, "5000");
        host.await(stage -> shows(stage, "resourceCount", "0/100k") && shows(stage, "taxAmount", "Tax on the way: 10%"), WAIT);
        host.tap("nextButton");
        host.tap("nextButton"); // no resources chosen: refused
        host.await(stage -> shows(stage, "message", "Choose resources to send."), WAIT);
        host.tap("confirm");
        host.tap("backButton");
        host.slide(2, "resourceSelectItem", "slider"); // the last row: gold
        host.await(stage -> shows(stage, "resourceCount", "100k/100k"), WAIT);
        host.tap("nextButton");
        host.tap("nextButton");
        host.await(stage -> shows(stage, "message", "After 10% tax the ally gets food 0, wood 0, stone 0, ore 0, gold 90k. Send it?"), WAIT);
        gameServer.request(2, "city/setTaxRate", 0); // Aldric collects no tax meanwhile: his gold grows by the cargo alone
        int aldricGold = resources(gameServer.getPlayer(2)).get("g").getAsInt();
        host.tap("confirm");
        host.client(c -> c.getMarches().size() == 1 && c.getGold() < 100500);
        host.server(p -> resources(p).get("g").getAsInt() < 100500);
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.WITHDRAWAL);
        assertEquals(aldricGold + 90000, resources(gameServer.getPlayer(2)).get("g").getAsInt());
        host.client(c -> c.getMarches().isEmpty() && c.getTroopCount(71091) == 5000);
    }

    @Test
    public void monsterTileAndNorthlingRewards() throws Exception {
        startGame();
        host.tap("toggleMain");

        // the roaming monster: its place, limits, state and the hunters' rewards; no alliance, no occupying it
        goTo(58, 26);
        String shown = host.await(stage -> shows(stage, "monsterName", "Monster Lv.3") && shows(stage, "state", "State: Free to occupy")
                && String.valueOf(GameHost.describe(stage)).contains("\"Runs away in "), WAIT);
        assertTrue(shown, shown.contains("limit \"Troops at most: 1,500\"") && shown.contains("name \"Level Box II\""));
        host.await(stage -> ((Button) find(stage.getRoot(), "occupy")).isDisabled() && !((Button) find(stage.getRoot(), "info")).isDisabled(), WAIT);

        // its pane's rewards tab: the alliance's rewards, the best hunters' and the others'
        host.tap("info");
        host.tap("tab2", "tabButton");
        host.await(stage -> shows(stage, "name", "Alliance honor 300") && shows(stage, "name", "Alliance crystals 150")
                && shows(stage, "itemName", "Level Box II") && shows(stage, "itemName", "Level Box I"), WAIT);
        host.tap("home");

        // the northling camp's rewards: what its northlings may leave behind
        goTo(62, 30);
        host.tap("itemCandidate");
        host.await(stage -> shows(stage, "itemName", "1,000 food") && shows(stage, "itemCount", "x1")
                && find(stage.getRoot(), "heroExp") == null, WAIT);
    }

    @Test
    public void monsterHuntedAndItsAwardClaimed() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.troops.put(71091, 1200); // might 2,400 against the monster's 2,250
        gameServer.newPlayers.allianceId = 1; // Aldric's Iron Wolves
        gameServer.newPlayers.research.put(92600, 3); // hunting, level 3: the monster's level
        startGame();
        host.tap("toggleMain");

        // the monster occupied: the march stays at it, the monster waits for the alliance's hunters; when its
        // minute of preparation ends, the hunt is won and the march comes home
        goTo(58, 26);
        host.tap("occupy");
        host.marchWith(71091, "1200");
        host.tap("nextButton");
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.STATIONED);
        goTo(58, 26);
        host.await(stage -> shows(stage, "state", "State: Occupied by your alliance")
                && GameHost.describe(stage).contains("\"Hunt begins in "), WAIT);
        host.await(stage -> !((Button) find(stage.getRoot(), "attack")).isDisabled(), WAIT);

        // the alliance's marches at the monster: mine waits there with its troops
        host.tap("marches");
        host.await(stage -> shows(stage, "troops", "Troops at the monster: 1,200 / 1,500")
                && shows(stage, "name", "Lv.1 Lord1001") && shows(stage, "state", "Waiting with 1,200 troops"), WAIT);
        host.tapText("name", "Lv.1 Lord1001");
        host.await(stage -> shows(stage, "player", "Lv.1 Lord1001 (Iron Wolves)") && shows(stage, "header", "Attack")
                && shows(stage, "count", "x1,200") && shows(stage, "name", "Swordmaster"), WAIT);
        host.tap("back");
        host.tap("home");
        host.await(stage -> shows(stage, "message", "Swordmaster has come home."), 90000);
        host.client(c -> c.getMarches().isEmpty() && c.getTroopCount(71091) == 1200);

        // the hunt's result: the best hunter, the battle, and the award claimed once
        goTo(58, 26);
        host.await(stage -> shows(stage, "state", "State: Your alliance is sharing its rewards"), WAIT);
        host.tap("result");
        host.await(stage -> shows(stage, "acquirableReward", "Your award: Level Box II") && shows(stage, "name", "Lord1001")
                && shows(stage, "total", "1,200") && shows(stage, "alive", "1,200") && shows(stage, "dead", "0"), WAIT);
        host.tap("acquire");
        host.await(stage -> shows(stage, "title", "Hunt award") && shows(stage, "title", "Award of the hunter No.1"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getInventory().getItemCount(14101) == 1);
        host.server(p -> items(p).get("14101").getAsInt() == 1);
        try {
            gameServer.request(host.playerId(), "monster/reward", 58, 26);
            fail();
        } catch (ErrorCodeException e) {
            assertEquals(ErrorCode.MONSTER_ALREADY_REWARDED, e.getErrorCode());
        }
    }

    @Test
    public void monsterNotOccupiedBelowItsHuntingLevel() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.allianceId = 1; // Aldric's Iron Wolves
        gameServer.newPlayers.research.put(92600, 2); // hunting, level 2: the monster is level 3
        startGame();
        host.tap("toggleMain");
        goTo(58, 26);
        host.tap("occupy");
        host.await(stage -> String.valueOf(text(stage, "message")).endsWith(" to level 3 to hunt this monster."), WAIT);
    }

    @Test
    public void wonderShowsItsContestAndPanel() throws Exception {
        startGame();
        host.tap("toggleMain");
        host.await(stage -> shows(stage, "wonderStatus", "Wonder is unclaimed"), WAIT);

        // the wonder at region 1's centre: open to a contest, no alliance to join it with
        openWonder();
        host.await(stage -> shows(stage, "wonderStatus", "Open to a contest")
                && shows(stage, "conqueredAlliance", "Held by: None")
                && ((Button) find(stage.getRoot(), "attack")).isDisabled() && ((Button) find(stage.getRoot(), "scout")).isDisabled(), WAIT);

        // its panel: no alliance holds it
        host.tap("detailWonder");
        host.await(stage -> shows(stage, "conqueredAlliance", "No alliance holds the wonder."), WAIT);
    }

    @Test
    public void kingdomMapListsTheKingdoms() throws Exception {
        startGame();
        host.tap("toggleMain");

        // both kingdoms on the kingdom map; the neighbour has no station to reach it by
        host.tap("kingdomMapButton");
        host.await(stage -> shows(stage, "kingdomName", "Kingdom 1") && shows(stage, "kingdomName", "Kingdom 2")
                && "Open to all".equals(text(stage, "kingdom#1", "kingdomType")) && "Open to all".equals(text(stage, "kingdom#2", "kingdomType")), WAIT);
        host.tap("kingdom#2");
        host.await(stage -> shows(stage, "message", "That kingdom cannot be reached now."), WAIT);
        host.tap("confirm");

        // my own kingdom closes the map
        host.tap("kingdom#1");
        host.await(stage -> find(stage.getRoot(), "kingdomListPane") == null && find(stage.getRoot(), "moveMyCity") != null, WAIT);
    }

    @Test
    public void otherKingdomSeenThroughItsStationAndMovedTo() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.items.put(16019, 1); // a kingdom teleport
        gameServer.newPlayers.allianceId = 1; // Aldric's Iron Wolves
        neighbour = new GameServer(0, new File(ASSETS, "data"), ASSETS).nextTo(gameServer);
        neighbour.start();
        startGame();
        host.tap("toggleMain");

        // kingdom 2 through its own server: its world map, then back to mine
        host.tap("kingdomMapButton");
        host.tap("kingdom#2");
        host.await(stage -> find(stage.getRoot(), "returnMyKingdom") != null && shows(stage, "kingdomName", "Kingdom 2"), WAIT);
        host.await(stage -> GameServices.getTaskManager().isRemote() && GameServices.getTaskManager().getMap().id == 2, WAIT);
        host.tap("teleportKingdom"); // a member of an alliance stays
        host.tap("confirm");
        host.await(stage -> shows(stage, "message", "Leave your alliance before your city moves to another kingdom."), WAIT);
        host.tap("confirm");
        host.tap("returnMyKingdom");
        host.await(stage -> find(stage.getRoot(), "returnMyKingdom") == null && !GameServices.getTaskManager().isRemote()
                && GameServices.getTaskManager().getMap().id == 1, WAIT);

        // out of the alliance, my city moves to kingdom 2 with the teleport: the game starts again there, the item spent
        host.tap("closeButton");
        host.tap("menus", "alliance");
        host.tap("leave");
        host.tap("confirm");
        host.await(stage -> shows(stage, "message", "You left the alliance."), WAIT);
        host.tap("kingdomMapButton");
        host.tap("kingdom#2");
        host.tap("teleportKingdom");
        host.await(stage -> shows(stage, "message", "Use a Kingdom teleport to move your city to Kingdom 2?"), WAIT);
        host.tap("confirm");
        host.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null
                && GameServices.getTaskManager().getMap().id == 2 && !PlayerActions.getPlayer().getInventory().hasItem(16019), 60000);
        assertTrue(neighbour.getPlayer(host.playerId()).toString(), !items(neighbour.getPlayer(host.playerId())).has("16019"));

        // from kingdom 2 the kingdom map lists both kingdoms still
        host.tap("toggleMain");
        host.tap("kingdomMapButton");
        host.await(stage -> shows(stage, "kingdomName", "Kingdom 1") && shows(stage, "kingdomName", "Kingdom 2"), WAIT);
    }

    @Test
    public void wonderTakenByAnAllianceMarch() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.troops.put(71091, 20);
        gameServer.newPlayers.allianceId = 1; // Aldric's Iron Wolves
        startGame();
        host.tap("toggleMain");

        // the wonder attacked for the alliance: the march shows among those coming to it
        openWonder();
        host.tap("attack");
        host.marchWith(71091, "20");
        host.tap("nextButton");
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.CONQUER);
        openWonder();
        host.tap("incomingWonder");
        host.await(stage -> shows(stage, "marchOwnerName", "Lv.1 Lord1001"), WAIT);

        // arrived: it holds the wonder for the Iron Wolves
        host.client(c -> c.getMarches().get(0).getState() == MarchType.STATIONED);
        host.tap("home");
        host.await(stage -> shows(stage, "wonderStatus", "Iron Wolves is taking Wonder"), WAIT); // the map's wonder board
        openWonder();
        host.await(stage -> shows(stage, "conqueredAlliance", "Held by: Iron Wolves") && shows(stage, "wonderStatus", "Your alliance is taking it"), WAIT);

        // the wonder's panel: the contest's ranks, its defense and reinforcement tabs show my march's troops
        host.tap("detailWonder");
        host.await(stage -> shows(stage, "allianceName", "Iron Wolves"), WAIT);
        host.tap("tab3", "tabButton");
        host.await(stage -> shows(stage, "armyScale", "Barracks troops holding it 0 of 200,000") && shows(stage, "name", "Swordmaster"), WAIT); // couriers
        host.tap("tab4", "tabButton");
        host.await(stage -> shows(stage, "reinforcements", "Reinforcements 20/200,000")
                && shows(stage, "username", "Lord1001") && shows(stage, "troops", "Troops 20"), WAIT);
    }

    @Test
    public void wonderMasterGrantsATitle() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.allianceId = 1;
        gameServer.newPlayers.allianceRole = 0; // the Iron Wolves' master
        startGame();
        host.tap("toggleMain");
        host.await(stage -> shows(stage, "wonderStatus", "Wonder is unclaimed"), WAIT);
        gameServer.dominateWonder(1);
        host.client(c -> PlayerActions.getPlayer().getAlliance().getWonderId() == 45001);

        // my own city's dialog offers the ruling alliance's titles; the King granted to my city
        host.tap("moveMyCity");
        host.tap(MapView2.class);
        host.tap("grantTitle");
        host.await(stage -> shows(stage, "desc", "Grant a title to Lord1001") && shows(stage, "titleName", "King")
                && shows(stage, "titleName", "General"), WAIT);
        host.tapText("titleName", "King");
        host.await(stage -> shows(stage, "message", "Grant King to Lord1001?"), WAIT);
        host.tap("confirm");
        host.client(c -> c.hasEffect(ItemEffect.WONDER_TITLE) && c.getActiveEffect(ItemEffect.WONDER_TITLE).getItemId() == 19001);
        host.server(p -> p.getAsJsonObject("city").toString().contains("\"item\":19001"));
        host.await(stage -> shows(stage, "titleName", "King - Lord1001"), WAIT);

        // a title granted already is not granted again
        host.tapText("titleName", "King - Lord1001");
        host.await(stage -> shows(stage, "message", "That title is granted already."), WAIT);
        host.tap("confirm");
        host.tap("closeButton");

        // my city's tile wears the title
        host.tap(MapView2.class);
        host.await(stage -> shows(stage, "titleName", "King") && shows(stage, "owner", "Lord: Lord1001"), WAIT);
    }

    /** The map moved to the wonder (region 1's centre) with the top panel's inputs, its tile tapped: its dialog shows. */
    private void openWonder() throws InterruptedException {
        host.type("64", "input_x");
        host.type("32", "input_y");
        host.tap("move");
        host.tap(MapView2.class);
        host.await(stage -> shows(stage, "title", "Wonder") && find(stage.getRoot(), "detailWonder") != null, WAIT);
    }

    /** The marches of the server's player's city. */
    private static JsonArray marches(JsonObject player) {
        return player.getAsJsonObject("city").has("mr") ? player.getAsJsonObject("city").getAsJsonArray("mr") : new JsonArray();
    }

    /** The map moved to the cell with the top panel's inputs, and the tile at its centre tapped: its dialog shows. */
    private void goTo(int x, int y) throws InterruptedException {
        host.type(String.valueOf(x), "input_x");
        host.type(String.valueOf(y), "input_y");
        host.tap("move");
        host.tap(MapView2.class);
        host.await(stage -> shows(stage, "point", "Location: (" + x + ", " + y + ")"), WAIT);
    }

    private void startGame() throws Exception {
        if (gameServer == null) {
            gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        }
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(60000, 80004); // fortress Lv.4: the world map opens
        host = GameHost.startGame(gameServer, home.getRoot());
    }
}
