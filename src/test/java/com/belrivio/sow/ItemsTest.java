package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Inventory;
import com.belrivio.sow.common.model.item.ItemEffect;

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
import static org.junit.Assert.assertEquals;

/**
 * Items as a player goes through the item menu and the city's boosts: a key bought for
 * crystals, its chest opened from the inventory, a food crate used, war drums started from the
 * boosts list; and the crystal flask from the menu: food poured, its chest opened, a blessing the
 * crystals left can't pay — on the screen, the client's models and the server.
 */
public class ItemsTest {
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
    public void buysOpensUsesAndBoosts() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.crystals = 30;
        gameServer.newPlayers.items.put(10001, 1); // a food crate
        gameServer.newPlayers.items.put(11004, 1); // war drums: marches faster for a while
        host = GameHost.startGame(gameServer, home.getRoot());
        Inventory inventory = PlayerActions.getPlayer().getInventory();

        // the store's chests: a bronze key for 20 crystals
        host.tap("item");
        host.await(stage -> shows(stage, "name", "Bronze key") && shows(stage, "cost", "20"), WAIT);
        host.tap("item#13004");
        host.client(c -> inventory.getItemCount(13004) == 1 && inventory.getCrystals() == 10);
        host.server(p -> items(p).get("13004").getAsInt() == 1 && p.getAsJsonObject("it").get("crys").getAsInt() == 10);

        // the inventory: the key's chest opened, what it held shown and kept on both sides
        host.tap("tab2");
        host.await(stage -> shows(stage, "haveItems", "Owned: 1") && !shows(stage, "name", "Silver key"), WAIT);
        host.tap("item#13004");
        host.await(stage -> shows(stage, "title", "You opened Bronze key."), WAIT);
        host.client(c -> inventory.getItemCount(13004) == 0 && inventory.getItemCount(10001) + inventory.getItemCount(11001) > 1);
        host.server(p -> !items(p).has("13004"));
        assertEquals(items(gameServer.getPlayer(host.playerId())).toString(), inventoryJson(inventory));
        host.tap("confirm");

        // a food crate used: 1,000 food
        int food = PlayerActions.getCity().getFood(), crates = inventory.getItemCount(10001);
        host.tap("resource");
        host.tap("item#10001");
        host.client(c -> c.getFood() >= food + 1000 && inventory.getItemCount(10001) == crates - 1);
        host.server(p -> resources(p).get("f").getAsInt() >= food + 1000);
        host.tap("home");

        // the city's boosts: the last one, march speed, started from its dialog with the owned war drums
        host.tap("buff");
        host.tap("buffItem", "use");
        host.await(stage -> shows(stage, "title", "March speed") && shows(stage, "haveItems", "Owned: 1"), WAIT);
        host.tap("item#11004");
        host.client(c -> c.getActiveEffect(ItemEffect.SPEEDUP_MARCH) != null && inventory.getItemCount(11004) == 0);
        host.server(p -> p.getAsJsonObject("city").getAsJsonArray("ib").size() == 1 && !items(p).has("11004"));
    }

    @Test
    public void poursTheCrystalFlask() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.crystals = 80;
        host = GameHost.startGame(gameServer, home.getRoot());
        Inventory inventory = PlayerActions.getPlayer().getInventory();
        int food = PlayerActions.getCity().getFood();

        // the flask from the menu: 10 crystals for 5,000 food
        host.tap("crystal");
        host.await(stage -> shows(stage, "flaskStatus", "Crystals 80/60") && shows(stage, "itemName", "Granary blessing"), WAIT);
        host.tap("use_flask_10");
        host.client(c -> inventory.getCrystals() == 70 && c.getFood() >= food + 5000);
        host.server(p -> p.getAsJsonObject("it").get("crys").getAsInt() == 70 && resources(p).get("f").getAsInt() >= food + 5000);

        // 60 for its chest: the one-hour speed-up it holds shown and kept on both sides
        host.tap("use_flask_60");
        host.await(stage -> shows(stage, "title", "You opened Crystal chest."), WAIT);
        host.client(c -> inventory.getCrystals() == 10 && inventory.getItemCount(11003) == 1);
        host.server(p -> p.getAsJsonObject("it").get("crys").getAsInt() == 10 && items(p).get("11003").getAsInt() == 1);
        host.tap("confirm");

        // 10 crystals left: the 30-crystal war blessing's button does nothing
        host.tap("use_flask_30");
        host.client(c -> inventory.getCrystals() == 10 && c.getActiveEffect(ItemEffect.ENCHANT_AP) == null);
    }

    /** The client's items as the server's JSON lists them, id -> count. */
    private static String inventoryJson(Inventory inventory) {
        StringBuilder sb = new StringBuilder("{");
        for (int id : new java.util.TreeSet<>(java.util.Arrays.asList(10001, 11001, 11004))) {
            if (inventory.getItemCount(id) > 0) {
                sb.append(sb.length() > 1 ? "," : "").append('"').append(id).append("\":").append(inventory.getItemCount(id));
            }
        }
        return sb.append('}').toString();
    }
}
