package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Inventory;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.resources;
import static com.belrivio.sow.GameHost.shows;

/**
 * B12 (forge) as a player goes through the forge: an iron sword's forging started from its recipe
 * (resources and ingredients taken) and stopped (given back), then forged at once for cash, found in
 * the equipment inventory and sold for gold — on the screen, the client's models and the server.
 */
public class ForgeTest {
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
    public void forgesStopsForgesAtOnceAndSells() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61004, 81801); // a forge Lv.1
        gameServer.newPlayers.items.put(15011, 2); // two rough iron ores: an iron sword's ingredients
        host = GameHost.startGame(gameServer, home.getRoot());
        Inventory inventory = PlayerActions.getPlayer().getInventory();
        int gold = PlayerActions.getCity().getGold(), ore = PlayerActions.getCity().getOre();

        // the forge's tab: an iron sword from its recipe, started
        host.tap("Field#61004");
        host.tap("tab2");
        host.tapText("name", "Forge equipment");
        host.tap("notUnderCraft", "selectButton");
        host.tapText("title", "Infantry weapons");
        host.tapText("name", "Iron sword");
        host.tap("startButton");
        host.client(c -> c.getCraft().isActive() && inventory.getItemCount(15011) == 0 && c.getGold() == gold - 100);
        host.await(stage -> shows(stage, "state", "Forging Iron sword") || GameHost.find(stage.getRoot(), "underCraft") != null, WAIT);
        host.server(p -> p.getAsJsonObject("city").get("crf").isJsonObject() && !items(p).has("15011")
                && resources(p).get("o").getAsInt() == ore - 100);

        // stopped: resources and ingredients back
        host.tap("underCraft", "cancelButton");
        host.tap("confirm");
        host.client(c -> !c.getCraft().isActive() && inventory.getItemCount(15011) == 2 && c.getGold() == gold);
        host.server(p -> items(p).get("15011").getAsInt() == 2 && resources(p).get("g").getAsInt() == gold);

        // forged at once for cash: the sword in the inventory on both sides
        int cash = GameHost.cash();
        host.tap("notUnderCraft", "selectButton");
        host.tapText("title", "Infantry weapons");
        host.tapText("name", "Iron sword");
        host.tap("instantButton");
        host.client(c -> inventory.getEquipments() != null && inventory.getEquipments().size() == 1 && GameHost.cash() < cash);
        host.await(stage -> shows(stage, "message", inventory.getEquipment(1).getFullName() + " is forged!"), WAIT);
        JsonObject player = host.server(p -> p.getAsJsonObject("it").has("eq") && p.getAsJsonObject("it").getAsJsonObject("eq").size() == 1);
        org.junit.Assert.assertEquals(GameHost.cash(), GameHost.cash(player));

        // the equipment inventory: the sword sold for its gold
        int goldBefore = PlayerActions.getCity().getGold(), value = inventory.getEquipment(1).getValue();
        host.tap("back");
        host.tap("back");
        host.tap("back");
        host.tap("back");
        host.tapText("name", "Equipment");
        host.tap("equipment#1");
        host.tap("sell");
        host.tap("confirm");
        host.client(c -> inventory.getEquipment(1) == null && c.getGold() == goldBefore + value);
        host.server(p -> p.getAsJsonObject("it").getAsJsonObject("eq").size() == 0 && resources(p).get("g").getAsInt() == goldBefore + value);
    }
}
