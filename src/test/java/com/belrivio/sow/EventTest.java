package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;

import org.junit.After;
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
import static com.belrivio.sow.GameHost.shows;

/**
 * Missions and events from the start of the game against the stand-in servers: a contest
 * running, the login reward's mission done, its points collected from the contest tab and a point
 * reward claimed, the rewards of all ranks; an ended contest's ranks, another's row tapped for its
 * reward and the player's rank reward claimed from the awards tab; until the game
 * server's player, the client's models and the screen agree.
 */
public class EventTest {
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
    public void collectsPointsAndClaimsPointReward() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newContest = new GameServer.NewContest();
        gameServer.newContest.missionPoints.put(24001, 50); // the login reward's mission
        gameServer.newContest.pointRewards.put(50, Collections.singletonMap(11002, 2));
        gameServer.newContest.pointRewards.put(200, Collections.singletonMap(11003, 1));
        gameServer.newContest.rankRewards.put(1, Collections.singletonMap(13002, 1));
        gameServer.newContest.rankRewards.put(2, Collections.singletonMap(11003, 3));
        host = GameHost.startGame(gameServer, home.getRoot());

        // today's login reward taken: the mission done
        host.tap("rewardItem#0");
        host.tap("confirm");
        host.tap("closeButton");

        host.tap("mission");
        host.await(stage -> shows(stage, "missionTypeDesc", "Take the login reward: 50 points") && shows(stage, "acquirablePoint", "50 points"), WAIT);
        host.tap("acquirePoint#24001");
        host.await(stage -> shows(stage, "myPoint", "50"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getMissions().getTotalPoint() == 50);
        host.server(p -> p.getAsJsonObject("ms").get("tp").getAsInt() == 50);

        // the reward for 50 points claimed; the one for 200 not reached
        host.tap("acquireReward#50");
        host.await(stage -> shows(stage, "title", "Your reward for 50 points:") && shows(stage, "itemName", "Speed-up 5 min"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getInventory().getItemCount(11002) == 2 && PlayerActions.getPlayer().getMissions().isRewarded(50));
        host.server(p -> items(p).get("11002").getAsInt() == 2 && p.getAsJsonObject("ms").getAsJsonObject("c_rw").has("50"));
        host.tap("confirm");
        host.await(stage -> find(stage.getRoot(), "acquireReward#50") == null && find(stage.getRoot(), "rewardedMarker") != null, WAIT);

        // the rewards of all ranks
        host.tap("moreRewards");
        host.await(stage -> shows(stage, "title", "Rank rewards") && shows(stage, "title", "Rank 2") && shows(stage, "name", "Speed-up 1 hour")
                && shows(stage, "count", "x3"), WAIT);
    }

    @Test
    public void claimsTheRankRewardOfAnEndedContest() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.contestPoints = 120;
        gameServer.newContest = new GameServer.NewContest();
        gameServer.newContest.ended = true;
        gameServer.newContest.missionPoints.put(24001, 50);
        gameServer.newContest.rankRewards.put(1, Collections.singletonMap(13002, 1));
        gameServer.newContest.rankRewards.put(2, Collections.singletonMap(11003, 3));
        host = GameHost.startGame(gameServer, home.getRoot());
        gameServer.newPlayers.contestPoints = 80;
        gameServer.addPlayer("Bram", 3);

        // no contest running; the ended one's ranks on the awards tab, the player first, Bram second
        host.tap("mission");
        host.tap("tab2");
        host.await(stage -> shows(stage, "rankMessage", "You ranked 1 in the last contest.") && shows(stage, "name", "Lord1001"), WAIT);
        // Bram's row: the reward of his rank
        host.tapText("name", "Bram");
        host.await(stage -> shows(stage, "title", "Rank 2 reward") && shows(stage, "title", "Held by Bram") && shows(stage, "itemName", "Speed-up 1 hour"), WAIT);
        host.tap("confirm");
        host.tap("acquireRankReward");
        host.await(stage -> shows(stage, "title", "Your reward for rank 1:") && shows(stage, "itemName", "Silver key"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getInventory().getItemCount(13002) == 1 && PlayerActions.getPlayer().getMissions().isRankRewarded(1, 1));
        host.server(p -> items(p).get("13002").getAsInt() == 1 && p.getAsJsonObject("ms").getAsJsonObject("r_rw").get("1").getAsInt() == 1);
        host.tap("confirm");
        host.await(stage -> shows(stage, "rankMessage", "You ranked 1: your reward is claimed."), WAIT);
    }
}
