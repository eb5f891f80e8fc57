package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.resources;
import static com.belrivio.sow.GameHost.shows;
import static com.belrivio.sow.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The merchant as a player goes through the tavern: the day's deals, one bought with gold (another
 * put up in its place) and then the one put up, one bought with coins, new wares asked for free, and
 * a deal the gold left can't pay — on the screen, the client's city and the game server.
 */
public class MerchantTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private GameHost host;

    @After
    public void stop() throws InterruptedException {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void buysADealAndAsksForNewWares() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61003, 82101); // a tavern Lv.1
        gameServer.newPlayers.resources = new int[]{5000, 5000, 2000, 1000, 250}; // gold for two deals
        host = GameHost.startGame(gameServer, home.getRoot());

        // the day's deals: one of each rank, the best one the deal of the day
        host.tap("Field#61003");
        host.tap("tab2");
        host.await(stage -> find(stage.getRoot(), "deal#3") != null && shows(stage, "goldText", "250"), WAIT);
        List<Integer> deals = deals(host.server(p -> deals(p).size() == 4));

        // the first (food or wood for 100 gold) bought: paid, given, another of its rank in its row
        MerchantDeal first = MerchantDeal.findById(deals.get(0));
        int food = PlayerActions.getCity().getFood(), wood = PlayerActions.getCity().getWood();
        host.tap("deal#0", "purchaseButton");
        host.tap("confirm");
        host.client(c -> c.getGold() == 150 && c.getFood() + c.getWood() >= food + wood + 5000);
        JsonObject player = host.server(p -> resources(p).get("g").getAsInt() == 150 && !deals(p).contains(first.getId()));
        int replacement = deals(player).get(3);
        host.await(stage -> shows(stage, "goldText", "150") && shows(stage, "name", MerchantDeal.findById(replacement).getName()), WAIT);

        // the deal put up in its row bought too, then the attack boost for 20 coins (none other of its rank: one of the first)
        host.tap("deal#0", "purchaseButton");
        host.tap("confirm");
        host.client(c -> c.getGold() == 50);
        host.server(p -> resources(p).get("g").getAsInt() == 50 && !deals(p).contains(replacement) && deals(p).size() == 4);
        host.tap("deal#2", "purchaseButton");
        host.tap("confirm");
        host.client(c -> GameHost.cash() == 130 && PlayerActions.getPlayer().getInventory().getItemCount(12001) == 1);
        player = host.server(p -> GameHost.cash(p) == 130 && items(p).has("12001") && !deals(p).contains(deals.get(2)));
        String next = MerchantDeal.findById(deals(player).get(3)).getName();
        host.await(stage -> text(stage, "deal#2", "name").equals(next) && text(stage, "deal#0", "name").equals(first.getName()), WAIT);

        // new wares, free the first times: every row drawn again
        host.tap("resetButton");
        host.tap("confirm");
        host.server(p -> p.getAsJsonObject("mcht").get("rc").getAsInt() == 1);
        assertEquals(130, GameHost.cash());

        // a deal for 100 gold with 50 left: its button is off, nothing is asked or bought
        host.await(stage -> find(stage.getRoot(), "content") == null, WAIT);
        host.tap("deal#0", "purchaseButton");
        host.await(stage -> find(stage.getRoot(), "content") == null && PlayerActions.getCity().getGold() == 50, WAIT);
        assertNotEquals(0, deals(gameServer.getPlayer(host.playerId())).size());
    }

    private static List<Integer> deals(JsonObject player) {
        List<Integer> ids = new ArrayList<>();
        JsonObject merchant = player.getAsJsonObject("mcht");
        if (merchant.has("ds") && merchant.get("ds").isJsonArray()) {
            for (com.google.gson.JsonElement id : (JsonArray) merchant.get("ds")) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }
}
