package com.belrivio.sow;

import com.badlogic.gdx.Gdx;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Inventory;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.util.GameClock;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.cash;
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.resources;
import static com.belrivio.sow.GameHost.shows;
import static org.junit.Assert.assertEquals;

/**
 * The forge as a player goes through the forge: an iron sword's forging started from its recipe
 * (resources and ingredients taken) and stopped (given back), started again and sped up with cash to
 * its end (by the game's clock, ahead of the server's), one forged at once for cash, another
 * bought whole for cash with the ore short, the first sold from the equipment inventory and the
 * last put on a hero from the knight hall — on the screen, the client's models and the server.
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
    public void forgesStopsSpeedsUpBuysSellsAndEquips() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61004, 81801); // a forge Lv.1
        gameServer.newPlayers.buildings.put(61002, 81001); // a knight hall Lv.1
        gameServer.newPlayers.heroes.add(new int[]{50011, 1}); // a swordmaster
        gameServer.newPlayers.items.put(15011, 6); // six rough iron ores: three iron swords' ingredients
        gameServer.newPlayers.resources = new int[]{5000, 5000, 2000, 250, 1000}; // ore for two swords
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
        host.client(c -> c.getCraft().isActive() && inventory.getItemCount(15011) == 4 && c.getGold() == gold - 100);
        host.await(stage -> find(stage.getRoot(), "underCraft") != null, WAIT);
        host.server(p -> p.getAsJsonObject("city").get("crf").isJsonObject() && items(p).get("15011").getAsInt() == 4
                && resources(p).get("o").getAsInt() == ore - 100);

        // stopped: resources and ingredients back
        host.tap("underCraft", "cancelButton");
        host.tap("confirm");
        host.client(c -> !c.getCraft().isActive() && inventory.getItemCount(15011) == 6 && c.getGold() == gold);
        host.server(p -> items(p).get("15011").getAsInt() == 6 && resources(p).get("g").getAsInt() == gold);

        // started again and sped up with cash: the sword comes out of the forge on both sides
        host.tap("notUnderCraft", "selectButton");
        host.tapText("title", "Infantry weapons");
        host.tapText("name", "Iron sword");
        host.tap("startButton");
        host.server(p -> p.getAsJsonObject("city").get("crf").isJsonObject());
        // the game's second two ahead of the server's, as when the server reads the start late
        Gdx.app.postRunnable(() -> GameClock.syncServerTime(GameClock.getServerMillis() + 2000));
        host.tap("underCraft", "shortenButton");
        host.tap("shortenButton");
        host.client(c -> !c.getCraft().isActive() && inventory.getEquipments() != null && inventory.getEquipment(2) != null);
        host.await(stage -> shows(stage, "message", inventory.getEquipment(2).getFullName() + " is forged!"), WAIT);
        host.server(p -> p.getAsJsonObject("it").has("eq") && p.getAsJsonObject("it").getAsJsonObject("eq").has("2")
                && cash(p) == cash());

        // forged at once for cash: the sword in the inventory on both sides
        int cash = cash();
        host.tap("notUnderCraft", "selectButton");
        host.tapText("title", "Infantry weapons");
        host.tapText("name", "Iron sword");
        host.tap("instantButton");
        host.client(c -> inventory.getEquipments().size() == 2 && cash() < cash);
        host.await(stage -> shows(stage, "message", inventory.getEquipment(3).getFullName() + " is forged!"), WAIT);
        host.server(p -> p.getAsJsonObject("it").getAsJsonObject("eq").size() == 2);

        // with 50 ore left the next one is bought whole: resources and time in cash
        int cashLeft = cash();
        host.tap("purchaseButton");
        host.client(c -> inventory.getEquipments().size() == 3 && cash() < cashLeft && inventory.getItemCount(15011) == 0);
        JsonObject player = host.server(p -> p.getAsJsonObject("it").getAsJsonObject("eq").size() == 3 && !items(p).has("15011"));
        assertEquals(cash(), cash(player));

        // the equipment inventory: the sword sold for its gold
        int goldBefore = PlayerActions.getCity().getGold(), value = inventory.getEquipment(2).getValue();
        host.tap("back");
        host.tap("back");
        host.tap("back");
        host.tap("back");
        host.tapText("name", "Equipment");
        host.tap("equipment#2");
        host.tap("sell");
        host.tap("confirm");
        host.client(c -> inventory.getEquipment(2) == null && c.getGold() == goldBefore + value && inventory.getEquipment(4) != null);
        host.server(p -> p.getAsJsonObject("it").getAsJsonObject("eq").size() == 2 && resources(p).get("g").getAsInt() == goldBefore + value);

        // the last sword on the swordmaster: his weapon slot in the knight hall
        host.tap("back");
        host.tap("back");
        host.tap("home");
        host.tap("Field#61002");
        host.tap("tab3");
        host.tap("hero#1", "heroSelectButton");
        host.tap("weapon");
        host.tap("equipment#4");
        host.tap("equipButton");
        host.client(c -> c.getHero(1).getEquipmentFor(EquipmentSlot.WEAPON) != null);
        host.server(p -> p.getAsJsonObject("city").getAsJsonArray("hr").get(0).getAsJsonObject().getAsJsonObject("eq").size() == 1);
    }

    @Test
    public void combinesFourIngredientsIntoABetterOne() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61004, 81801); // a forge Lv.1
        gameServer.newPlayers.items.put(15011, 5); // five rough iron ores
        host = GameHost.startGame(gameServer, home.getRoot());
        Inventory inventory = PlayerActions.getPlayer().getInventory();

        // four rough iron ores make a fine one
        host.tap("Field#61004");
        host.tap("tab2");
        host.tapText("name", "Combine ingredients");
        host.tapText("ingredientName", "Common ingredients");
        host.tapText("ingredientName", "Iron ore (Fine)");
        host.tap("combine");
        host.client(c -> inventory.getItemCount(15011) == 1 && inventory.getItemCount(15012) == 1);
        host.await(stage -> shows(stage, "title", "Your Iron ore (Rough) became Iron ore (Fine)."), WAIT);
        host.server(p -> items(p).get("15011").getAsInt() == 1 && items(p).get("15012").getAsInt() == 1);
        host.tap("confirm");

        // one left: the page says what is missing and combining does nothing
        host.await(stage -> shows(stage, "insufficientDesc", "Making Iron ore (Fine) takes four Iron ore (Rough); you have 1."), WAIT);
        host.tap("combine");
        host.client(c -> inventory.getItemCount(15011) == 1 && inventory.getItemCount(15012) == 1);
    }
}
