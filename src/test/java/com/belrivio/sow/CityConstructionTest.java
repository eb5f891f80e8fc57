package com.belrivio.sow;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.widgets.HasText;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.function.Predicate;

import servers.ChatServer;
import servers.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B2 (city view and construction) and B3 (work queue) as a player goes through them, from the start of
 * the game against the stand-in servers of stubs/servers (a player past the tutorial): fields tapped,
 * construction lists and dialogs, the work queue, their buttons and the confirm, speed-up and march
 * dialogs, until the game server's player, the client's city and what the screen shows agree.
 */
public class CityConstructionTest {
    private static final File ASSETS = new File("src/main/assets");
    private static final long WAIT = 10000;

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private GameServer gameServer;
    private ChatServer chatServer;
    private GameHost host;
    private int playerId;

    @After
    public void stop() throws InterruptedException {
        if (host != null) {
            host.stop();
        }
        if (chatServer != null) {
            chatServer.stop();
        }
        if (gameServer != null) {
            gameServer.stop();
        }
    }

    @Test
    public void buildsCancelsUpgradesDemolishesAndSpeedsUp() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.resources[3] = 40; // ore: the fortress's next level (50) can only be bought whole
        startGame();

        // an empty field: the house from its list, started (resources taken), cancelled (given back)
        tap("Field#61000");
        tap("building#81301");
        tap("startButton");
        client(c -> c.construction.slotId == 61000 && c.construction.buildingId == 81301 && c.getFood() == 4900);
        server(p -> construction(p).get("f").getAsInt() == 61000 && resources(p).get("f").getAsInt() == 4900);
        tap("cancelButton");
        tap("confirm");
        client(c -> !c.construction.isActive() && c.getFood() == 5000);
        server(p -> construction(p).get("f").getAsInt() == 0 && resources(p).get("f").getAsInt() == 5000);

        // started again and finished free in its last five minutes: built on both sides, shown on its field
        tap("building#81301");
        tap("startButton");
        tap("freeShortenButton");
        client(c -> c.getBuildingId(61000) == 81301);
        host.await(stage -> shows(stage, "message", "House Lv.1 is complete."), WAIT);
        server(p -> buildings(p).get("61000").getAsInt() == 81301);
        tap("home");
        host.await(stage -> "1".equals(text(stage, "Field#61000", "level")), WAIT);

        // a farm built at once, its time paid in cash; then demolished (confirmed) and finished free
        tap("Field#62000");
        tap("building#85001");
        tap("instantButton");
        client(c -> c.getBuildingId(62000) == 85001 && cash() == 149);
        server(p -> buildings(p).has("62000") && cash(p) == 149);
        tap("destructionButton");
        tap("confirm");
        client(c -> c.construction.isField() && c.construction.slotId == 62000);
        server(p -> construction(p).get("f").getAsInt() == 62000 && construction(p).get("b").getAsInt() == 0);
        tap("freeShortenButton");
        client(c -> c.getBuilding(62000) == null);
        host.await(stage -> shows(stage, "message", "Farm Lv.1 has been demolished."), WAIT);
        server(p -> !buildings(p).has("62000"));

        // the fortress: short of ore, its next level bought whole with cash
        tap("Field#60000");
        host.await(stage -> shows(stage, "cashOnlyText", "Not enough resources"), WAIT);
        tap("purchaseButton");
        client(c -> c.getBuildingId(60000) == 80002 && cash() == 143);
        host.await(stage -> shows(stage, "cash", "143"), WAIT);
        server(p -> buildings(p).get("60000").getAsInt() == 80002 && cash(p) == 143);

        // the house upgraded (30 minutes), sped up: a 5-minute item bought and used, the rest paid
        tap("home");
        tap("Field#61000");
        tap("startButton");
        client(c -> c.construction.buildingId == 81302 && c.construction.getRemainingTime() > 1700);
        tap("shortenButton");
        tap("item#11002");
        host.await(stage -> shows(stage, "haveItems", "Owned: 1") && cash() == 128, WAIT);
        server(p -> cash(p) == 128 && items(p).get("11002").getAsInt() == 1);
        tap("item#11002");
        client(c -> c.construction.getRemainingTime() < 1520 && PlayerActions.getPlayer().getInventory().getItemCount(11002) == 0);
        server(p -> construction(p).get("p").getAsLong() >= 30000 && !items(p).has("11002"));
        tap("shortenButton");
        client(c -> c.getBuildingId(61000) == 81302 && cash() < 128);
        server(p -> buildings(p).get("61000").getAsInt() == 81302 && construction(p).get("f").getAsInt() == 0);
        assertEquals(cash(), cash(gameServer.getPlayer(playerId)));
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
        tap("Field#61000");
        tap("startButton");
        client(c -> c.construction.buildingId == 81302);
        tap("home");

        // the work queue: the construction's row opens the speed-up dialog, where the owned item finishes it
        tap("queue");
        host.await(stage -> shows(stage, "header", "Construction (1/1)") && shows(stage, "header", "Marches (1/1)"), WAIT);
        tap("construction_*", "actionButton");
        tap("item#11003");
        client(c -> c.getBuildingId(61000) == 81302 && PlayerActions.getPlayer().getInventory().getItemCount(11003) == 0);
        server(p -> buildings(p).get("61000").getAsInt() == 81302 && !items(p).has("11003"));
        host.await(stage -> shows(stage, "header", "Construction (0/1)") && find(stage.getRoot(), "speedUpItemListView") == null, WAIT);

        // the march's row opens the march dialog: where it goes, what it carries, how far it is
        tap("march_*", "actionButton");
        String shown = host.await(stage -> find(stage.getRoot(), "contentView") != null
                && String.valueOf(text(stage, "message")).startsWith("Scouting to (60, 34)"), WAIT);
        assertTrue(shown, shown.contains("state \"Going to (60, 34)\"") && shown.contains("count \"x10\""));
        tap("closeButton");
        host.await(stage -> find(stage.getRoot(), "contentView") == null, WAIT);
    }

    /** The game started on a fresh phone as a player past the tutorial who took today's login reward. */
    private void startGame() throws Exception {
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.start();
        chatServer = new ChatServer(GameServer.DEFAULT_CHAT_PORT, GameServer.PUSHER_KEY, GameServer.PUSHER_SECRET);
        chatServer.start();
        GameServices.init();
        host = new GameHost(new MainGame(), ASSETS, home.getRoot()).start();
        host.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null, 60000);
        playerId = PlayerActions.getPlayer().ownerId();
    }

    /**
     * Taps the actor at the path of names once it shows, as a finger would: each name (a prefix when it
     * ends in "*") is looked up among the shown actors under the one before, the topmost of them.
     */
    private void tap(String... path) throws InterruptedException {
        host.await(stage -> {
            Actor a = stage.getRoot();
            for (String name : path) {
                a = a == null ? null : find(a, name);
            }
            if (a == null) {
                return false;
            }
            // the finger lands on its centre: the deepest touchable actor there gets the touch
            Actor target = a.hit(a.getWidth() / 2, a.getHeight() / 2, true);
            target = target != null ? target : a;
            Vector2 at = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
            for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                InputEvent event = new InputEvent();
                event.setType(type);
                event.setStage(stage);
                event.setStageX(at.x);
                event.setStageY(at.y);
                event.setPointer(0);
                event.setButton(0);
                target.fire(event);
            }
            return true;
        }, WAIT);
    }

    /** The last shown actor of the name under a (in drawing order, so the topmost); null if none shows. */
    private static Actor find(Actor a, String name) {
        if (!a.isVisible()) {
            return null;
        }
        String own = a.getName();
        Actor found = own != null && (name.endsWith("*") ? own.startsWith(name.substring(0, name.length() - 1)) : own.equals(name)) ? a : null;
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                Actor f = find(child, name);
                found = f != null ? f : found;
            }
        }
        return found;
    }

    /** The text of the shown actor at the path of names (each found under the one before). */
    private static String text(Stage stage, String... path) {
        Actor a = stage.getRoot();
        for (String name : path) {
            a = a == null ? null : find(a, name);
        }
        return a instanceof HasText ? String.valueOf(((HasText) a).getText()) : null;
    }

    /** Whether a shown actor of the name has the text. */
    private static boolean shows(Stage stage, String name, String text) {
        return shows(stage.getRoot(), name, text);
    }

    private static boolean shows(Actor a, String name, String text) {
        if (!a.isVisible()) {
            return false;
        }
        if (name.equals(a.getName()) && a instanceof HasText && text.equals(String.valueOf(((HasText) a).getText()))) {
            return true;
        }
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                if (shows(child, name, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits on the game's thread for the client's city to satisfy the condition. */
    private void client(Predicate<City> condition) throws InterruptedException {
        host.await(stage -> condition.test(PlayerActions.getCity()), WAIT);
    }

    /** Waits for the game server's player (common.model.Player JSON, brought up to now) to satisfy the condition. */
    private void server(Predicate<JsonObject> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        JsonObject player = gameServer.getPlayer(playerId);
        while (!condition.test(player) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            player = gameServer.getPlayer(playerId);
        }
        assertTrue(player.toString(), condition.test(player));
    }

    private static int cash() {
        return PlayerActions.getPlayer().getInventory().getCash();
    }

    private static int cash(JsonObject player) {
        return player.getAsJsonObject("it").get("cash").getAsInt();
    }

    private static JsonObject items(JsonObject player) {
        return player.getAsJsonObject("it").getAsJsonObject("item");
    }

    private static JsonObject resources(JsonObject player) {
        return player.getAsJsonObject("city").getAsJsonObject("res");
    }

    private static JsonObject buildings(JsonObject player) {
        return player.getAsJsonObject("city").getAsJsonObject("bld");
    }

    private static JsonObject construction(JsonObject player) {
        return player.getAsJsonObject("city").getAsJsonObject("cs");
    }
}
