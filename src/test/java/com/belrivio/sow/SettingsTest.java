package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.SoundType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Collections;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.shows;

/**
 * Settings, the game's side, from the start of the game against the stand-in servers: the
 * settings panel from the bottom menu, a sound switched, a coupon redeemed (once mistyped, once
 * again), the letters deleted, until the game server's player, the client's models and the screen
 * agree.
 */
public class SettingsTest {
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
    public void switchesSoundRedeemsCouponDeletesLetters() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.coupons.put("SPRING2026SWORD", Collections.singletonMap(11002, 3));
        host = GameHost.startGame(gameServer, home.getRoot());

        host.tap("config");
        host.await(stage -> shows(stage, "loginMessage", "Linked to Galdano"), WAIT);

        // the music switched on
        host.tap("bgm");
        host.client(c -> PlayerActions.getPlayer().getPreferences().isConfigEnabled(SoundType.BGM));
        String bgm = String.valueOf(SoundType.BGM.getIndex());
        host.server(p -> p.getAsJsonObject("pref").getAsJsonObject("cfg").has(bgm) && p.getAsJsonObject("pref").getAsJsonObject("cfg").get(bgm).getAsBoolean());

        // a code too short is refused on the phone; the right one gives its items, once
        host.type("SPRING", "redeemCode");
        host.tap("redeem");
        host.await(stage -> shows(stage, "message", "That coupon code is not valid."), WAIT);
        host.tap("confirm");
        host.type("SPRING2026SWORD", "redeemCode");
        host.tap("redeem");
        host.await(stage -> shows(stage, "title", "Your coupon gave you:") && shows(stage, "itemName", "Speed-up 5 min"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getInventory().getItemCount(11002) == 3);
        host.server(p -> items(p).get("11002").getAsInt() == 3);
        host.tap("confirm");
        host.tap("redeem");
        host.await(stage -> shows(stage, "message", "You have redeemed this coupon already."), WAIT);
        host.tap("confirm");
        host.server(p -> items(p).get("11002").getAsInt() == 3);

        // the letters deleted, confirmed
        host.tap("removeLetters");
        host.await(stage -> shows(stage, "message", "Delete all your letters?"), WAIT);
        host.tap("confirm");
    }
}
