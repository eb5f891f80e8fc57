package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.buildings;
import static com.belrivio.sow.GameHost.cash;
import static com.belrivio.sow.GameHost.construction;
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.resources;
import static com.belrivio.sow.GameHost.shows;
import static com.belrivio.sow.GameHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The city view and construction and the work queue as a player goes through them, from the start of
 * the game against the stand-in servers of stubs/servers (a player past the tutorial): fields tapped,
 * construction lists and dialogs, the work queue, their buttons and the confirm, speed-up and march
 * dialogs, until the game server's player, the client's city and what the screen shows agree.
 */
public class CityConstructionTest {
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
    public void buildsCancelsUpgradesDemolishesAndSpeedsUp() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.resources[3] = 40; // ore: the fortress's next level (50) can only be bought whole
        startGame();

        // an empty field: the house from its list, started (resources taken), cancelled (given back)
        host.tap("Field#61000");
        host.tap("building#81301");
        host.tap("startButton");
        host.client(c -> c.construction.slotId == 61000 && c.construction.buildingId == 81301 && c.getFood() == 4900);
        host.server(p -> construction(p).get("f").getAsInt() == 61000 && resources(p).get("f").getAsInt() == 4900);
        host.tap("cancelButton");
        host.tap("confirm");
        host.client(c -> !c.construction.isActive() && c.getFood() == 5000);
        host.server(p -> construction(p).get("f").getAsInt() == 0 && resources(p).get("f").getAsInt() == 5000);

        // started again and finished free in its last five minutes: built on both sides, shown on its field
        host.tap("building#81301");
        host.tap("startButton");
        host.tap("freeShortenButton");
        host.client(c -> c.getBuildingId(61000) == 81301);
        host.await(stage -> shows(stage, "message", "House Lv.1 is complete."), WAIT);
        host.server(p -> buildings(p).get("61000").getAsInt() == 81301);
        host.tap("home");
        host.await(stage -> "1".equals(text(stage, "Field#61000", "level")), WAIT);

        // a farm built at once, its time paid in cash; then demolished (confirmed) and finished free
        host.tap("Field#62000");
        host.tap("building#85001");
        host.tap("instantButton");
        host.client(c -> c.getBuildingId(62000) == 85001 && cash() == 149);
        host.server(p -> buildings(p).has("62000") && cash(p) == 149);
        host.tap("destructionButton");
        host.tap("confirm");
        host.client(c -> c.construction.isDestruct() && c.construction.slotId == 62000);
        host.server(p -> construction(p).get("f").getAsInt() == 62000 && construction(p).get("b").getAsInt() == 0);
        host.tap("freeShortenButton");
        host.client(c -> c.getBuilding(62000) == null);
        host.await(stage -> shows(stage, "message", "Farm Lv.1 has been demolished."), WAIT);
        host.server(p -> !buildings(p).has("62000"));

        // the fortress: short of ore, its next level bought whole with cash
        host.tap("Field#60000");
        host.await(stage -> shows(stage, "cashOnlyText", "Not enough resources"), WAIT);
        host.tap("purchaseButton");
        host.client(c -> c.getBuildingId(60000) == 80002 && cash() == 143);
        host.await(stage -> shows(stage, "cash", "143"), WAIT);
        host.server(p -> buildings(p).get("60000").getAsInt() == 80002 && cash(p) == 143);

        // the house upgraded (30 minutes), sped up: a 5-minute item bought and used, the rest paid
        host.tap("home");
        host.tap("Field#61000");
        host.tap("startButton");
        host.client(c -> c.construction.buildingId == 81302 && c.construction.getRemainingTime() > 1700);
        host.tap("shortenButton");
        host.tap("item#11002");
        host.await(stage -> shows(stage, "haveItems", "Owned: 1") && cash() == 128, WAIT);
        host.server(p -> cash(p) == 128 && items(p).get("11002").getAsInt() == 1);
        host.tap("item#11002");
        host.client(c -> c.construction.getRemainingTime() < 1520 && PlayerActions.getPlayer().getInventory().getItemCount(11002) == 0);
        host.server(p -> construction(p).get("p").getAsLong() >= 30000 && !items(p).has("11002"));
        host.tap("shortenButton");
        host.client(c -> c.getBuildingId(61000) == 81302 && cash() < 128);
        host.server(p -> buildings(p).get("61000").getAsInt() == 81302 && construction(p).get("f").getAsInt() == 0);
        assertEquals(cash(), cash(gameServer.getPlayer(host.playerId())));
    }

    @Test
    public void workQueueOpensSpeedUpAndMarchDialogs() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.buildings.put(60000, 80002); // fortress Lv.2
        gameServer.newPlayers.buildings.put(61000, 81301); // a house Lv.1
        gameServer.newPlayers.buildings.put(61001, 81601); // a muster field Lv.1: one march at a time
        gameServer.newPlayers.items.put(11003, 1); // a one-hour speed-up
        gameServer.newPlayers.scoutTo = new int[]{60, 34};
        startGame();

        // the house's upgrade (30 minutes) started from its field
        host.tap("Field#61000");
        host.tap("startButton");
        host.client(c -> c.construction.buildingId == 81302);
        host.tap("home");

        // the work queue: the construction's row opens the speed-up dialog, where the owned item finishes it
        host.tap("queue");
        host.await(stage -> shows(stage, "header", "Construction (1/1)") && shows(stage, "header", "Marches (1/1)"), WAIT);
        host.tap("construction_*", "actionButton");
        host.tap("item#11003");
        host.client(c -> c.getBuildingId(61000) == 81302 && PlayerActions.getPlayer().getInventory().getItemCount(11003) == 0);
        host.server(p -> buildings(p).get("61000").getAsInt() == 81302 && !items(p).has("11003"));
        host.await(stage -> shows(stage, "header", "Construction (0/1)") && find(stage.getRoot(), "speedUpItemListView") == null, WAIT);

        // the march's row opens the march dialog: where it goes, what it carries, how far it is
        host.tap("march_*", "actionButton");
        String shown = host.await(stage -> find(stage.getRoot(), "contentView") != null
                && String.valueOf(text(stage, "message")).startsWith("Scouting to (60, 34)"), WAIT);
        assertTrue(shown, shown.contains("state \"Target: (60, 34)\"") && shown.contains("count \"x10\""));
        host.tap("closeButton");
        host.await(stage -> find(stage.getRoot(), "contentView") == null, WAIT);
    }

    /** The game started on a fresh phone as a player past the tutorial who took today's login reward. */
    private void startGame() throws Exception {
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        host = GameHost.startGame(gameServer, home.getRoot());
    }
}
