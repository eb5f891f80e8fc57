package com.belrivio.sow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.shows;

/**
 * The leaderboards from the start of the game against the stand-in servers: the top of each
 * board, the might board with its scores and the player's rank, and the alliance boards for a
 * player in no alliance.
 */
public class LeaderboardTest {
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
    public void showsTopRanksScoresAndMyRank() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.troops.put(71001, 50); // 50 swordsmen: might 100
        host = GameHost.startGame(gameServer, home.getRoot());

        // the top of every board: the player leads on might
        host.tap("leaderboard");
        host.await(stage -> shows(stage, "scoreType", "Might") && shows(stage, "name", "Lord1001") && shows(stage, "score", "100"), WAIT);

        // the might board: both lords with their scores, the player first
        host.tapText("scoreType", "Might");
        host.await(stage -> shows(stage, "myRanking", "Your rank: No. 1") && shows(stage, "name", "Aldric")
                && shows(stage, "rank", "No. 2") && shows(stage, "score", "0"), WAIT);

        // the alliance boards: the wolves lead, the player has no alliance to rank
        host.tap("back");
        host.tap("tab2");
        host.await(stage -> shows(stage, "name", "Iron Wolves"), WAIT);
        host.tapText("scoreType", "Might");
        host.await(stage -> shows(stage, "myRanking", "You are in no alliance.") && shows(stage, "name", "Iron Wolves"), WAIT);
    }
}
