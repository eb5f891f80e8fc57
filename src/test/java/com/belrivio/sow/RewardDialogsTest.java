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
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.shows;

/**
 * The login reward dialog and the level-up dialog from the start of the game against the
 * stand-in servers: today's login reward offered on start and claimed, then a quest's XP lifting
 * the lord a level, until the game server's player, the client's models and the screen agree.
 */
public class RewardDialogsTest {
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
    public void claimsLoginRewardAndShowsLevelUp() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.xp = 90;
        gameServer.newPlayers.questPoints.put(30000, 1); // the fortress's quest done: 50 XP to claim
        host = GameHost.startGame(gameServer, home.getRoot());

        // today's login reward, offered on start, claimed from its cell
        host.await(stage -> find(stage.getRoot(), "acquirable") != null, WAIT);
        host.tap("rewardItem#0");
        host.await(stage -> shows(stage, "title", "You received today's reward.") && shows(stage, "itemName", "Bronze key"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getAcquisition().getLoginStreak() == 1
                && PlayerActions.getPlayer().getInventory().getItemCount(13004) == 1);
        host.server(p -> p.getAsJsonObject("acq").getAsJsonObject("s_lr").get("o").getAsInt() == 1 && items(p).get("13004").getAsInt() == 1);
        host.tap("confirm");
        host.await(stage -> find(stage.getRoot(), "acquirable") == null && find(stage.getRoot(), "acquired") != null, WAIT);
        host.tap("closeButton");

        // the quest's XP (90 + 50) makes the lord level 2: the level-up dialog with its rewards
        host.tap("quest");
        host.tap("messageFrame");
        host.await(stage -> find(stage.getRoot(), "messageFrame") == null, WAIT);
        host.tap("complete#30000");
        host.await(stage -> shows(stage, "message", "Your lord reached level 2.") && shows(stage, "itemName", "Speed-up 1 min x 2"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getDisplayLevel() == 2 && PlayerActions.getPlayer().getShownLevel() == 2
                && PlayerActions.getPlayer().getInventory().getItemCount(11001) == 4);
        host.server(p -> p.get("lv").getAsInt() == 1 && p.get("shlv").getAsInt() == 1 && items(p).get("11001").getAsInt() == 4);
        host.tap("ok");
        host.await(stage -> find(stage.getRoot(), "ok") == null, WAIT);
    }
}
