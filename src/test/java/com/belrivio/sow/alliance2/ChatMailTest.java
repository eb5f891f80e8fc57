package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.map.layer.MapView2;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.map.layer.MapView2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Collections;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.resources;
import static com.belrivio.sow.GameHost.shows;
import static com.belrivio.sow.GameHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Chat and mail as players go through them, from the start of the game against the
 * stand-in servers of stubs/servers; the other player is the server's Aldric of the Iron Wolves,
 * whose requests the game server answers as it does the game's.
 */
public class ChatMailTest {
    private static final int ALDRIC = 2;
    private static final int TELEPORT = 13017; // a targeted teleport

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
    public void chatsInTheKingdomRoomWhispersAndBlocks() throws Exception {
        startGame();
        host.tap("chatFrame");
        host.await(stage -> gameServer.chat.subscribers("public-1") == 1, WAIT);
        host.type("Hello, kingdom!", "inputMessage");
        host.tap("sendButton");
        host.await(stage -> shows(stage, "message", "Hello, kingdom!")
                && gameServer.request(ALDRIC, "chat/logs").contains("Hello, kingdom!"), WAIT);

        gameServer.request(ALDRIC, "chat/sendPublic", "Well met, neighbour.", null);
        host.await(stage -> shows(stage, "message", "Well met, neighbour.") && shows(stage, "allianceName", "[Iron Wolves]"), WAIT);

        // a whisper from Aldric: the whisper tab lists him; his room, and the answer he gets
        gameServer.request(ALDRIC, "chat/whisper", "Join us in the north?", host.playerId(), "");
        host.tap("tab3", "tabButton");
        host.tap("playerName");
        host.await(stage -> shows(stage, "message", "Join us in the north?"), WAIT);
        host.type("Gladly.", "inputMessage");
        host.tap("sendButton");
        host.await(stage -> shows(stage, "message", "Gladly.") && gameServer.request(ALDRIC, "chat/logs").contains("Gladly."), WAIT);

        // Aldric blocked from his message's info: the server keeps it, his next message doesn't show
        host.tap("back");
        host.tap("tab1", "tabButton");
        host.tap("chatLog");
        host.await(stage -> find(stage.getRoot(), "ban") != null && find(stage.getRoot(), "reportUser") == null, WAIT); // no report below level 15
        host.tap("ban");
        host.server(p -> p.getAsJsonObject("pref").toString().contains("Aldric"));
        gameServer.request(ALDRIC, "chat/sendPublic", "Are you there?", null);
        gameServer.request(0, "account/login", 0, "another-token", "another-phone"); // a third player, after him in the room
        gameServer.request(host.playerId() + 1, "chat/sendPublic", "Anyone here?", null);
        String shown = host.await(stage -> shows(stage, "message", "Anyone here?"), WAIT);
        assertFalse(shown, shown.contains("Are you there?"));
    }

    @Test
    public void sendsNoWhisperWithoutText() throws Exception {
        startGame();
        host.tap("chatFrame");
        host.await(stage -> gameServer.chat.subscribers("public-1") == 1, WAIT);
        host.type("@Aldric ", "inputMessage");
        host.tap("sendButton");
        host.type("@Aldric Psst.", "inputMessage");
        host.tap("sendButton");
        host.await(stage -> gameServer.request(ALDRIC, "chat/logs").contains("Psst."), WAIT);
        for (com.google.gson.JsonElement m : new JsonParser().parse(gameServer.request(ALDRIC, "chat/logs")).getAsJsonArray()) {
            if (m.getAsJsonObject().get("fid").getAsInt() == host.playerId()) {
                assertEquals("Psst.", m.getAsJsonObject().has("msg") ? m.getAsJsonObject().get("msg").getAsString() : null);
            }
        }
    }

    @Test
    public void chatsInTheAllianceRoomAndAsksForSupport() throws Exception {
        startGame();
        host.tap("alliance");
        host.tap("join");
        host.tapText("name", "Iron Wolves");
        host.tap("join");
        host.await(stage -> shows(stage, "message", "You joined Iron Wolves."), WAIT);

        // the alliance room shown first: a message to it, and a member's answer
        host.tap("chatFrame");
        host.type("Reporting for duty.", "inputMessage");
        host.tap("sendButton");
        host.await(stage -> shows(stage, "message", "Reporting for duty.")
                && gameServer.request(ALDRIC, "chat/logs").contains("Reporting for duty."), WAIT);
        gameServer.request(ALDRIC, "chat/sendAlliance", "Welcome, brother.", null);
        host.await(stage -> shows(stage, "message", "Welcome, brother."), WAIT);

        // resources asked for from the support button: none chosen is refused, then a slider's middle step
        host.tap("supportRequestButton");
        host.tap("doneButton");
        host.await(stage -> shows(stage, "message", "Choose the resources you need."), WAIT);
        host.tap("confirm");
        host.tap("slider");
        host.tap("doneButton");
        host.await(stage -> shows(stage, "message", "Needs resources: food 0, wood 0, stone 0, ore 300k, gold 0")
                && gameServer.request(ALDRIC, "chat/logs").contains("\"ore\":\"300000\""), WAIT);

        // troops, from the other tab
        host.tap("supportRequestButton");
        host.tap("troopTab", "tabButton");
        host.tap("doneButton");
        host.await(stage -> shows(stage, "message", "Needs troops to reinforce the city."), WAIT);

        // Aldric's answer to it (his march on its way) told in the room
        JsonArray logs = new JsonParser().parse(gameServer.request(ALDRIC, "chat/logs")).getAsJsonArray();
        String requestId = logs.get(logs.size() - 1).getAsJsonObject().get("_id").getAsString();
        gameServer.request(ALDRIC, "chat/responseReinforce", requestId, 600, 50, 250);
        host.await(stage -> shows(stage, "message", "Sent 50 troops (might 250) to Lord" + host.playerId() + ", arriving in 10m 0s."), WAIT);
    }

    @Test
    public void answersAnAllysRequestsFromTheAllianceRoom() throws Exception {
        gameServer.newPlayers.allianceId = 1; // Aldric's Iron Wolves
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.troops.put(71091, 5000);
        gameServer.newPlayers.resources[4] = 200000; // gold
        startGame();
        host.tap("chatFrame");
        host.await(stage -> gameServer.chat.subscribers("presence-1-alliance-1") == 1, WAIT);

        // Aldric asks for 100K gold: his request's button opens the march with that cargo, sent after the tax's note
        gameServer.request(ALDRIC, "chat/requestTransport", Collections.singletonMap("g", 100000));
        host.tap("supportButton");
        host.marchWith(71091, "5000");
        host.await(stage -> shows(stage, "resourceCount", "100k/100k"), WAIT);
        host.tap("nextButton");
        host.tap("nextButton");
        host.await(stage -> shows(stage, "message", "After 10% tax the ally gets food 0, wood 0, stone 0, ore 0, gold 90k. Send it?"), WAIT);
        host.tap("confirm");
        host.await(stage -> shows(stage, "message", "Sent food 0, wood 0, stone 0, ore 0, gold 100k to Aldric, arriving in 8s."), WAIT);
        host.client(c -> c.getMarches().size() == 1 && c.getGold() < 100500);
        host.server(p -> march(p).get("type").getAsInt() == MarchType.WITHDRAWAL.getIndex());
        assertTrue(resources(gameServer.getPlayer(ALDRIC)).get("g").getAsInt() >= 91000); // the gold less the tax reached his city
        host.client(c -> c.getMarches().isEmpty());

        // then troops: his request's button sends a reinforcement at once, which stays in his city
        gameServer.request(ALDRIC, "chat/requestReinforce");
        host.await(stage -> shows(stage, "message", "Needs troops to reinforce the city."), WAIT);
        host.tap("supportButton");
        host.marchWith(71091, "20");
        host.await(stage -> shows(stage, "title", "Items for the march"), WAIT);
        host.tap("nextButton");
        host.await(stage -> shows(stage, "message", "Sent 20 troops (might 40) to Aldric, arriving in 8s."), WAIT);
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.STATIONED);
        host.server(p -> march(p).get("type").getAsInt() == MarchType.STATIONED.getIndex());
    }

    @Test
    public void goesToTheOccupiedMonsterFromTheAllianceRoom() throws Exception {
        gameServer.newPlayers.buildings.put(60000, 80004); // fortress Lv.4: the world map opens
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.troops.put(71091, 20);
        gameServer.newPlayers.allianceId = 1; // Aldric's Iron Wolves
        gameServer.newPlayers.research.put(92600, 3); // hunting, level 3: the monster's level
        startGame();
        host.tap("toggleMain");
        host.type("58", "input_x");
        host.type("26", "input_y");
        host.tap("move");
        host.tap(MapView2.class);
        host.tap("occupy");
        host.marchWith(71091, "20");
        host.tap("nextButton");
        host.client(c -> c.getMarches().size() == 1 && c.getMarches().get(0).getState() == MarchType.STATIONED);

        // the map moved away; the alliance room tells of the occupied monster, and its button brings the map back to it
        host.type("40", "input_x");
        host.type("30", "input_y");
        host.tap("move");
        host.tap("chatFrame");
        host.await(stage -> shows(stage, "message", "Occupied Monster Lv.3 at (58, 26): the hunt begins in 1m 0s."), WAIT);
        host.tap("supportButton");
        host.tap(MapView2.class);
        host.await(stage -> shows(stage, "point", "Location: (58, 26)"), WAIT);
    }

    @Test
    public void reportsAUserAndUnblocksHim() throws Exception {
        gameServer.newPlayers.level = 14; // display level 15: the report button shows
        startGame();
        host.tap("chatFrame");
        host.await(stage -> gameServer.chat.subscribers("public-1") == 1, WAIT);
        gameServer.request(ALDRIC, "chat/sendPublic", "Cheap gold, whisper me!", null);
        host.tap("chatLog");
        host.tap("reportUser");
        host.await(stage -> shows(stage, "message", "Your report was sent.") && !gameServer.reports.isEmpty(), WAIT);
        assertArrayEquals(new int[]{host.playerId(), ALDRIC, 1}, gameServer.reports.get(0)); // the reporter, Aldric, his message

        // blocked from his message's info, then unblocked from the room's list of blocked users: his messages show again
        host.tap("chatLog");
        host.tap("ban");
        host.server(p -> p.getAsJsonObject("pref").toString().contains("Aldric"));
        host.tap("banUserListButton");
        host.await(stage -> shows(stage, "banUserName", "Aldric"), WAIT);
        host.tap("unbanButton");
        host.await(stage -> find(stage.getRoot(), "banUserName") == null, WAIT);
        host.server(p -> !p.getAsJsonObject("pref").toString().contains("Aldric"));
        host.tap("closeButton");
        gameServer.request(ALDRIC, "chat/sendPublic", "No hard feelings.", null);
        host.await(stage -> shows(stage, "message", "No hard feelings."), WAIT);
    }

    @Test
    public void readsWritesAndDeletesMail() throws Exception {
        startGame();
        gameServer.request(ALDRIC, "mail/send", "Lord" + host.playerId(), "Greetings", "The pass is open.");
        host.await(stage -> "1".equals(text(stage, "mailBadgeNumber", "number")), WAIT);
        host.tap("menus", "mail");
        host.tap("tab3", "tabButton");
        host.tap("mailItem*");
        host.await(stage -> shows(stage, "message", "The pass is open."), WAIT);

        // the reply: its receiver given, a title and a message typed, sent into Aldric's box
        host.tap("reply");
        host.type("Re: Greetings", "titleInput");
        host.type("We march at dawn.", "messageInput");
        host.tap("sendButton");
        host.await(stage -> find(stage.getRoot(), "mailWrite") == null
                && gameServer.request(ALDRIC, "mail/getMails", MailCategory.LETTER.getValue(), 0).contains("We march at dawn."), WAIT);

        // the letter deleted: gone from the list and the server
        host.tap("delete");
        host.await(stage -> find(stage.getRoot(), "mailItem") == null
                && "[]".equals(gameServer.request(host.playerId(), "mail/getMails", MailCategory.LETTER.getValue(), 0)), WAIT);

        // a new letter to a name nobody has is refused and stays open; to Aldric it is sent
        host.tap("write");
        host.type("Nobody", "receiverInput");
        host.type("Hello", "titleInput");
        host.type("Anyone?", "messageInput");
        host.tap("sendButton");
        host.await(stage -> shows(stage, "message", "No such lord."), WAIT);
        host.tap("confirm");
        host.type("Aldric", "receiverInput");
        host.tap("sendButton");
        host.await(stage -> find(stage.getRoot(), "mailWrite") == null
                && gameServer.request(ALDRIC, "mail/getMails", MailCategory.LETTER.getValue(), 0).contains("Anyone?"), WAIT);
        host.await(stage -> find(stage.getRoot(), "mailBadgeNumber") == null, WAIT); // read: no unread count
    }

    @Test
    public void readsABattleReportAndReplaysIt() throws Exception {
        gameServer.newPlayers.buildings.put(60000, 80004); // fortress Lv.4: the world map opens
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field
        gameServer.newPlayers.heroes.add(new int[]{50011, 1});
        gameServer.newPlayers.troops.put(71091, 20);
        startGame();
        host.tap("toggleMain");
        host.type("62", "input_x");
        host.type("30", "input_y");
        host.tap("move");
        host.tap(MapView2.class);
        host.tap("attack");
        host.marchWith(71091, "20");
        host.tap("nextButton");

        // the battle won at the camp: its report in the mail's report tab, and its replay
        host.await(stage -> "1".equals(text(stage, "mailBadgeNumber", "number")), WAIT);
        host.tap("toggleMain");
        host.tap("menus", "mail");
        host.tap("mailItem*");
        host.await(stage -> shows(stage, "title", "Victory") && shows(stage, "playerName", "Lord" + host.playerId()) && shows(stage, "hasHero", "Hero"), WAIT);
        host.tap("play");
        host.await(stage -> find(stage.getRoot(), "win") != null && find(stage.getRoot(), "win").isVisible(), WAIT);
    }

    @Before
    public void server() {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
    }

    @Test
    public void claimsANoticesGiftOnce() throws Exception {
        int notice = gameServer.postNotice("A gift for the kingdom", "Take this stone.", Collections.singletonMap(TELEPORT, 2));
        startGame();
        host.tap("menus", "mail");
        host.tap("tab2", "tabButton");
        host.tap("mailItem*");
        host.await(stage -> shows(stage, "message", "Take this stone."), WAIT);
        host.tap("acquireGift");
        host.await(stage -> find(stage.getRoot(), "acquiredItems") != null, WAIT);
        host.client(c -> PlayerActions.getPlayer().getInventory().getItemCount(TELEPORT) == 2
                && PlayerActions.getPlayer().getAcquisition().hasMailGift(notice));
        host.server(p -> items(p).get(String.valueOf(TELEPORT)).getAsInt() == 2);

        // a second claim is refused: nothing more given
        try {
            gameServer.request(host.playerId(), "mail/acquireGift", notice);
            fail();
        } catch (ErrorCodeException e) {
            assertEquals(ErrorCode.MAIL_ALREADY_RECEIVED_GIFT, e.getErrorCode());
        }
        host.server(p -> items(p).get(String.valueOf(TELEPORT)).getAsInt() == 2);
    }

    /** The server's player's first march. */
    private static JsonObject march(JsonObject player) {
        return player.getAsJsonObject("city").getAsJsonArray("mr").get(0).getAsJsonObject();
    }

    /** The game started on a fresh phone as a player past the tutorial with an embassy, who took today's login reward. */
    private void startGame() throws Exception {
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61002, 82001);
        host = GameHost.startGame(gameServer, home.getRoot());
    }
}
