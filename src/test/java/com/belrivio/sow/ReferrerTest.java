package com.belrivio.sow;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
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
import static org.junit.Assert.assertEquals;

/**
 * The referrer from the start of the game against the stand-in servers: the player's own code
 * registered (once too short, once taken), a referral reward claimed, the parent referrer
 * registered with the welcome reward's conditions, until the game server's players, the client's
 * models and the screen agree.
 */
public class ReferrerTest {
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
    public void registersCodesAndClaimsReward() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.referrals = 1;
        host = GameHost.startGame(gameServer, home.getRoot());
        host.tap("referrer");

        // the player's own code: too short, then Aldric's, then one of its own
        host.type("ab", "referrerID");
        host.tap("inputReferrer");
        host.await(stage -> shows(stage, "message", "A code takes 4 to 16 letters, without spaces."), WAIT);
        host.tap("confirm");
        host.type("IronAldric", "referrerID");
        host.tap("inputReferrer");
        host.await(stage -> shows(stage, "message", "Another lord uses that code already."), WAIT);
        host.tap("confirm");
        host.type("Lord2026", "referrerID");
        host.tap("inputReferrer");
        host.await(stage -> shows(stage, "myReferrerID", "Your code: Lord2026") && shows(stage, "referredCount", "Lords referred: 1"), WAIT);
        host.server(p -> p.getAsJsonObject("ref").getAsJsonObject("id").get("v").getAsString().equals("Lord2026"));

        // the first referral's reward
        host.tap("acquire#0");
        host.await(stage -> find(stage.getRoot(), "acquire#0") == null && find(stage.getRoot(), "rewarded") != null, WAIT);
        host.client(c -> PlayerActions.getPlayer().getInventory().getItemCount(17502) == 1 && PlayerActions.getPlayer().getReferrer().isRewardReceived(0));
        host.server(p -> items(p).get("17502").getAsInt() == 1 && p.getAsJsonObject("ref").get("rr").getAsInt() == 1);

        // Aldric registered as the referrer: counted on his side; the welcome reward waits on an alliance and level 15
        host.tap("tab2");
        host.type("IronAldric", "referrerID");
        host.tap("inputReferrer");
        host.await(stage -> find(stage.getRoot(), "complete") != null && ((Button) find(stage.getRoot(), "acquire")).isDisabled(), WAIT);
        host.client(c -> "IronAldric".equals(PlayerActions.getPlayer().getReferrer().getParentId()));
        host.server(p -> p.getAsJsonObject("ref").get("par").getAsString().equals("IronAldric"));
        assertEquals(1, gameServer.getPlayer(2).getAsJsonObject("ref").get("rcn").getAsInt());
    }
}
