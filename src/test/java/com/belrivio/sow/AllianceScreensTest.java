package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.common.model.march.MarchTarget;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.map.layer.MapView2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The alliance screens, without an alliance and with one, as a player goes through them from the
 * menu's Alliance, from the start of the game against the stand-in servers of stubs/servers (a player
 * past the tutorial with an embassy, lord level 15 with the gold to found an alliance): the alliance
 * list, applying, joining an open alliance and founding one; in one, its info and update, leaving,
 * disbanding, the master's seat, members and applicants, statistics, notices, the others list with
 * gifts, research, the shop, records and monsters, and the alliance's pushed events; until the game
 * server's alliances, the client's player and the screen agree.
 */
public class AllianceScreensTest {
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
    public void listsAppliesAndJoinsAnOpenAlliance() throws Exception {
        startGame();
        host.tap("alliance");
        host.tap("join");

        // the list: the open alliance and the one by application, each with its master and members
        host.await(stage -> shows(stage, "name", "Iron Wolves") && shows(stage, "masterName", "Aldric")
                && shows(stage, "name", "Grey Ravens") && shows(stage, "memberInfo", "1/30"), WAIT);

        // applied to the closed one: the server holds the application
        host.tapText("name", "Grey Ravens");
        host.await(stage -> shows(stage, "description", "Apply and wait for the word."), WAIT);
        host.tap("join");
        host.await(stage -> shows(stage, "message", "Your application has been sent."), WAIT);
        assertTrue(gameServer.getAlliance(2).getAsJsonObject("appl").has(String.valueOf(host.playerId())));

        // joined the open one at once (the pane closed on the application): a member on both sides
        host.tap("alliance");
        host.tap("join");
        host.tapText("name", "Iron Wolves");
        host.await(stage -> shows(stage, "description", "Hold the northern pass."), WAIT);
        host.tap("join");
        host.await(stage -> shows(stage, "message", "You joined Iron Wolves."), WAIT);
        host.client(c -> PlayerActions.getPlayer().getAllianceId() == 1
                && PlayerActions.getPlayer().getAlliance().getMember(host.playerId()) != null);
        host.server(p -> p.get("alli").getAsInt() == 1);
        assertEquals(2, gameServer.getAlliance(1).get("memc").getAsInt());
    }

    @Test
    public void approvedMeanwhileThenTheAlliancesEventsArrive() throws Exception {
        startGame();
        int bram = gameServer.addPlayer("Bram", 3);
        host.tap("alliance");
        host.tap("join");
        host.tapText("name", "Grey Ravens");
        host.tap("join");
        host.await(stage -> shows(stage, "message", "Your application has been sent."), WAIT);

        // the master approves: the game server's push makes the player a member
        gameServer.approveApplicant(2, host.playerId());
        host.client(c -> PlayerActions.getPlayer().getAllianceId() == 2 && PlayerActions.getPlayer().getAlliance() != null
                && PlayerActions.getPlayer().getAlliance().getMember(host.playerId()) != null);
        host.server(p -> p.get("alli").getAsInt() == 2);

        // on the alliance's channel from then on: another lord's application and a gift reach the client
        host.await(stage -> gameServer.chat.subscribers("presence-1-alliance-2") == 1, WAIT);
        gameServer.enterAlliance(bram, 2, false);
        gameServer.giveAllianceGift(2, 30);
        host.client(c -> PlayerActions.getPlayer().getAlliance().hasApplicant(bram)
                && PlayerActions.getPlayer().getAlliance().getGifts().size() == 1);
    }

    @Test
    public void foundsAnAlliance() throws Exception {
        startGame();
        host.tap("alliance");
        host.tap("create");

        // a one-letter name is refused before anything is sent
        host.type("X", "allianceName");
        host.tap("action");
        host.await(stage -> shows(stage, "message", "An alliance name takes 2 to 16 letters."), WAIT);
        host.tap("confirm");

        foundAlliance();
        host.client(c -> c.getGold() == 10000 && "Oak Shields".equals(PlayerActions.getPlayer().getAlliance().getName()));
        host.server(p -> p.get("alli").getAsInt() == 3 && GameHost.resources(p).get("g").getAsInt() == 10000);
        host.await(stage -> shows(stage, "description", "We hold the river."), WAIT);
        assertTrue(gameServer.getAlliance(3).get("open").getAsBoolean());
        assertEquals(0, gameServer.getAlliance(3).getAsJsonObject("memb").getAsJsonObject(String.valueOf(host.playerId())).get("role").getAsInt());
    }

    @Test
    public void masterUpdatesInfoManagesMembersAndApplicantsThenLeaves() throws Exception {
        startGame();
        host.tap("alliance");
        host.tap("create");
        foundAlliance();
        int bram = gameServer.addPlayer("Bram", 3), cole = gameServer.addPlayer("Cole", 2);
        gameServer.newPlayers.items.put(13017, 1); // a targeted teleport: Dana moves to region 2
        int dana = gameServer.addPlayer("Dana", 4), eli = gameServer.addPlayer("Eli", 1);
        gameServer.request(dana, "item/moveTarget", 13017, 150, 40);
        gameServer.enterAlliance(bram, 3, true);
        gameServer.enterAlliance(cole, 3, true);
        gameServer.enterAlliance(dana, 3, false);
        gameServer.enterAlliance(eli, 3, false);

        // opened again, the alliance's update reaches the client: two members and two applicants more
        host.tap("home");
        host.tap("alliance");
        host.client(c -> PlayerActions.getPlayer().getAlliance().getMemberCount() == 3
                && PlayerActions.getPlayer().getAlliance().getApplicantCount() == 2);
        host.tap("home");
        host.tap("alliance");
        host.await(stage -> shows(stage, "text", "3/30"), WAIT);

        // the master's info update: kept open with applicants waiting, refused; closed, a new description
        // on both sides and on the info page
        host.tap("updateInfo");
        host.type("Hold the ford at dawn.", "allianceDescription");
        host.tap("action");
        host.await(stage -> shows(stage, "message", "Answer the applicants first: an alliance open to all takes no applications."), WAIT);
        host.tap("confirm");
        host.tap("open");
        host.tap("action");
        host.await(stage -> shows(stage, "description", "Hold the ford at dawn."), WAIT);
        assertEquals("Hold the ford at dawn.", gameServer.getAlliance(3).get("desc").getAsString());
        assertTrue(!gameServer.getAlliance(3).get("open").getAsBoolean() && !PlayerActions.getPlayer().getAlliance().isOpen());

        // applicants: Dana approved (a member), Eli denied (gone)
        host.tap("applicants");
        host.tapText("col2", "Dana");
        host.await(stage -> shows(stage, "text", GameServices.getTaskManager().getMap().tiles[1].getRegionName()), WAIT);
        host.tap("approve");
        host.client(c -> PlayerActions.getPlayer().getAlliance().getMember(dana) != null);
        assertTrue(member(dana) != null && !gameServer.getAlliance(3).getAsJsonObject("appl").has(String.valueOf(dana)));
        host.tapText("col2", "Eli");
        host.tap("deny");
        host.client(c -> PlayerActions.getPlayer().getAlliance().getApplicantCount() == 0);
        host.server(p -> gameServer.getAlliance(3).getAsJsonObject("appl").size() == 0);

        // members: Bram promoted from recruit to member, Cole expelled
        host.tap("tab2");
        host.tapText("name", "Bram");
        host.tap("promote");
        host.server(p -> member(bram).get("role").getAsInt() == 3);
        host.tap("back");
        host.tapText("name", "Cole");
        host.tap("deport");
        host.tap("confirm");
        host.client(c -> PlayerActions.getPlayer().getAlliance().getMember(cole) == null);
        host.server(p -> member(cole) == null);
        assertEquals(0, gameServer.getPlayer(cole).get("alli").getAsInt());

        // the master's seat handed to Bram, who takes it; then the player leaves
        host.tapText("name", "Bram");
        host.tap("transferMaster");
        host.tap("confirm");
        host.client(c -> PlayerActions.getPlayer().getAlliance().getMasterUserId() == bram);
        host.server(p -> gameServer.getAlliance(3).get("mst").getAsInt() == bram && member(host.playerId()).get("role").getAsInt() == 3);
        host.tap("tab1");
        host.tap("leave");
        host.tap("confirm");
        host.await(stage -> shows(stage, "message", "You left the alliance."), WAIT);
        host.client(c -> !PlayerActions.getPlayer().hasAlliance());
        host.server(p -> p.get("alli").getAsInt() == 0 && member(host.playerId()) == null);
    }

    @Test
    public void masterAloneDisbands() throws Exception {
        startGame();
        host.tap("alliance");
        host.tap("create");
        foundAlliance();
        host.tap("leave");
        host.await(stage -> shows(stage, "message", "Disband Oak Shields? It cannot be undone."), WAIT);
        host.tap("confirm");
        host.await(stage -> shows(stage, "message", "The alliance has been disbanded."), WAIT);
        host.client(c -> !PlayerActions.getPlayer().hasAlliance());
        host.server(p -> p.get("alli").getAsInt() == 0 && !gameServer.getAlliance(3).get("act").getAsBoolean());
    }

    @Test
    public void showsStatisticsAndPostsEditsAndDeletesNotices() throws Exception {
        startGame();
        host.tap("alliance");
        host.tap("create");
        foundAlliance();

        // the statistics of a new alliance: no battles yet, its one member
        host.tap("statistics");
        host.await(stage -> shows(stage, "text", "0 won / 0 lost") && shows(stage, "text", "0/1 (0%)"), WAIT);
        host.tap("back");

        // a notice too long is refused before anything is sent; a short one posted
        host.tap("banner");
        host.tap("write");
        host.type(String.join(" ", java.util.Collections.nCopies(20, "Muster")), "noticeWrite", "message");
        host.tap("noticeWrite", "write");
        host.await(stage -> shows(stage, "message", "A notice takes up to 100 letters."), WAIT);
        host.tap("confirm");
        host.type("Muster at dawn.", "noticeWrite", "message");
        host.tap("noticeWrite", "write");
        host.client(c -> PlayerActions.getPlayer().getAlliance().getNoticeCount() == 1);
        host.await(stage -> shows(stage, "count", "1/15") && String.valueOf(GameHost.text(stage, "noticeItem", "message")).endsWith("Muster at dawn."), WAIT);
        assertEquals("Muster at dawn.", notice(1).get("msg").getAsString());

        // edited from its row, then deleted
        host.tap("noticeItem");
        host.type("Muster at noon.", "noticeWrite", "message");
        host.tap("noticeWrite", "write");
        host.await(stage -> String.valueOf(GameHost.text(stage, "noticeItem", "message")).endsWith("Muster at noon."), WAIT);
        assertEquals("Muster at noon.", notice(1).get("msg").getAsString());
        host.tap("noticeItem");
        host.tap("noticeWrite", "delete");
        host.await(stage -> shows(stage, "count", "0/15"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getAlliance().getNoticeCount() == 0);
        assertEquals(null, notice(1));
    }

    @Test
    public void othersListAndAGiftTaken() throws Exception {
        startGame();
        host.tap("alliance");
        host.tap("create");
        foundAlliance();
        gameServer.giveAllianceGift(3, 50);
        host.tap("home");
        host.tap("alliance");
        host.client(c -> PlayerActions.getPlayer().getAlliance().getGifts().size() == 1);

        // the others list, the gift counted on its row; the gift taken: its crystals on both sides
        host.tap("tab3");
        host.await(stage -> shows(stage, "name", "Records") && shows(stage, "name", "Monsters") && shows(stage, "name", "Shop")
                && shows(stage, "name", "Research") && shows(stage, "name", "Gifts [1]"), WAIT);
        host.tapText("name", "Gifts [1]");
        host.await(stage -> shows(stage, "crystal", "Crystals 100/2,000") && shows(stage, "message", "50 crystals"), WAIT);
        host.tap("giftRow");
        host.tap("confirm");
        host.await(stage -> shows(stage, "message", "You took 50 crystals.") && shows(stage, "crystal", "Crystals 150/2,000")
                && GameHost.find(stage.getRoot(), "giftRow") == null, WAIT);
        host.server(p -> p.getAsJsonObject("it").get("crys").getAsInt() == 150);
    }

    @Test
    public void researchDonatedThenShopProcuresBuysAndLogs() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.researchPoints = 2;
        gameServer.newPlayers.allianceId = 1; // the master of the Iron Wolves from the start
        gameServer.newPlayers.allianceRole = 0;
        startGame();
        host.tap("alliance");
        host.tap("tab3");

        // research: two donations to the alliance's level, each paid in resources and a research point,
        // rewarded with 5 crystals for the player and 5 honor for the alliance
        host.tapText("name", "Research");
        host.tap("research#120000");
        host.tap("contributeButton");
        host.client(c -> c.getGold() == 59900 && PlayerActions.getPlayer().getAlliance().getHonorPoint() == 5);
        host.tap("contributeButton");
        host.client(c -> c.getGold() == 59800 && PlayerActions.getPlayer().getAlliance().getHonorPoint() == 10
                && PlayerActions.getPlayer().getInventory().getCrystals() == 110);
        String shown = host.await(stage -> PlayerActions.getPlayer().getAlliance().getResearchManager()
                .getContribution(AllianceResearch.findById(120001)) == 2, WAIT);
        assertTrue(shown, shown.contains("\"2/100\"")); // the research's progress gauge
        host.server(p -> p.getAsJsonObject("it").get("crys").getAsInt() == 110 && GameHost.resources(p).get("g").getAsInt() == 59800);
        assertEquals(10, gameServer.getAlliance(1).get("hon").getAsInt());
        host.tap("back");
        host.tap("back");

        // the shop: an item bought with crystals; food procured with the honor, then in stock to buy
        host.tapText("name", "Shop");
        host.await(stage -> shows(stage, "name", "Speed-up 1 min"), WAIT);
        host.tap("buy");
        host.client(c -> PlayerActions.getPlayer().getInventory().getItemCount(11001) == 1 && PlayerActions.getPlayer().getInventory().getCrystals() == 100);
        host.server(p -> GameHost.items(p).get("11001").getAsInt() == 1 && p.getAsJsonObject("it").get("crys").getAsInt() == 100);
        host.tap("procure");
        host.await(stage -> shows(stage, "name", "1,000 food x5") && shows(stage, "honor", "Honor 10"), WAIT);
        host.tap("buy");
        host.await(stage -> shows(stage, "honor", "Honor 0"), WAIT);
        assertEquals(5, gameServer.getAlliance(1).getAsJsonObject("shop").getAsJsonObject("it").get("27002").getAsInt());
        host.tap("shop");
        host.await(stage -> shows(stage, "name", "1,000 food (5 in stock)"), WAIT);

        // the log: what was bought and procured, by whom
        host.tap("logs");
        host.await(stage -> shows(stage, "type", "[Bought]") && shows(stage, "type", "[Procured]") && shows(stage, "item", "1,000 food"), WAIT);
    }

    @Test
    public void mailToAllRecordsAndAllianceMonsters() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.allianceId = 1; // a member of the Iron Wolves from the start
        gameServer.newPlayers.buildings.put(60000, 80004); // fortress Lv.4: the world map open
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.troops.put(71091, 20); // couriers: fast enough to see a march end
        startGame();
        gameServer.startHunt(1, 2, 60, 34, 42001); // a monster Aldric found
        HashMap<Integer, Integer> couriers = new HashMap<Integer, Integer>(Collections.singletonMap(71091, 20));
        gameServer.request(host.playerId(), "march/attackCamp", // the northling camp attacked, as the map's attack sends it
                new JsonParser().parse(JsonMapper.toJson(new MarchTarget(62, 30, 41000, 1, couriers), 0)));
        host.tap("alliance");

        // a mail to the whole alliance: its receiver the alliance, in Aldric's box
        host.tap("sendMail");
        host.await(stage -> shows(stage, "receiverInput", "All alliance members"), WAIT);
        host.type("Muster", "titleInput");
        host.type("At the pass by noon.", "messageInput");
        host.tap("sendButton");
        host.await(stage -> GameHost.find(stage.getRoot(), "mailWrite") == null
                && gameServer.request(2, "mail/getMails", MailCategory.LETTER.getValue(), 0).contains("At the pass by noon."), WAIT);
        host.client(c -> PlayerActions.getPlayer().getAlliance().getHunts().size() == 1);
        host.tap("tab3");

        // records: the battle won at the camp among the attacks, its number opening it; a number that has none
        host.await(stage -> gameServer.request(host.playerId(), "mail/getMails", MailCategory.REPORT.getValue(), 0).contains("\"tv\":"
                + MailType.BATTLE.getCode()), WAIT);
        host.tapText("name", "Records");
        host.await(stage -> shows(stage, "tabTitle_on", "Attacks") && shows(stage, "title", "1. Attack at (62,30)")
                && shows(stage, "message", "Lord1001 -> Northling camp Lv.1"), WAIT);
        host.type("1", "recordNumber");
        host.await(stage -> shows(stage, "title", "Victory") && shows(stage, "point", "Northling camp Lv.1 (62,30)")
                && shows(stage, "playerName", "Lord1001"), WAIT);
        host.tap("home");
        host.type("7", "recordNumber");
        host.await(stage -> shows(stage, "message", "There is no record of that number."), WAIT);
        host.tap("confirm");
        host.tap("back");

        // the alliance's monsters: the one Aldric found, still preparing; attacked, the world map goes to it
        host.tapText("name", "Monsters");
        host.await(stage -> shows(stage, "name", "Monster Lv.1") && shows(stage, "point", "At (60, 34)")
                && shows(stage, "conqueror", "Found by Aldric") && shows(stage, "state", "State: Preparing")
                && GameHost.find(stage.getRoot(), "attack") != null, WAIT);
        host.tap("attack");
        host.await(stage -> { // the map's view around the monster's cell (its middle row rounds within one)
            MapView2 map = GameHost.find(stage.getRoot(), MapView2.class);
            return GameHost.find(stage.getRoot(), "allianceMonsterItem") == null && map != null
                    && map.getCenterColumn() == 60 && Math.abs(map.getCenterRow() - 34) <= 1;
        }, WAIT);
    }

    /** Founds "Oak Shields" (open) from the foundation page, as lord level 15 with the gold for it. */
    private void foundAlliance() throws Exception {
        host.type("Oak Shields", "allianceName");
        host.type("We hold the river.", "allianceDescription");
        host.tap("open");
        host.tap("action");
        host.client(c -> PlayerActions.getPlayer().hasAlliance());
    }

    /** The notice of the player's alliance (id 3) on the game server; null if none. */
    private JsonObject notice(int noticeId) {
        return gameServer.getAlliance(3).getAsJsonObject("noti").getAsJsonObject(String.valueOf(noticeId));
    }

    /** The member of the player's alliance (id 3) on the game server; null if none. */
    private JsonObject member(int playerId) {
        return gameServer.getAlliance(3).getAsJsonObject("memb").getAsJsonObject(String.valueOf(playerId));
    }

    /** The game started on a fresh phone as a player past the tutorial with an embassy. */
    private void startGame() throws Exception {
        if (gameServer == null) {
            gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        }
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61002, 82001); // an embassy
        gameServer.newPlayers.level = 14; // lord level 15, with the gold to found an alliance
        gameServer.newPlayers.resources[4] = 60000;
        host = GameHost.startGame(gameServer, home.getRoot());
    }
}
