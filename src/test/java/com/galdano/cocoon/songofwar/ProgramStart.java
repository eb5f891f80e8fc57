package com.galdano.cocoon.songofwar;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program on this machine as a player does (the README's start command, not run with
 * the tests): the stand-ins of stubs/ (platform, game and chat servers), then the app from its
 * launcher activity; on the landing screen the player picks the platform's own sign-in and signs
 * in with the user name and password given as -Duser and -Dpassword (without them the player
 * plays as a guest); the game starts in the app's game fragment and runs frame by frame through
 * its loading steps to the main screen. With -Dgame=server the app is then closed and started
 * again asking for ServerGame, which logs in with the account the game left and opens the gacha
 * dialog. Each screen is printed: the app's
 * shown texts, then the game stage's actors. Text is drawn with the game's font (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    private static final int HERO = 50011; // data/hero.json: a swordsman of the first rank

    @Test
    public void start() throws Exception {
        String user = System.getProperty("user"), password = System.getProperty("password");
        if (user != null && password == null) {
            throw new IllegalArgumentException("give the user name and password: -Duser=alice -Dpassword=alice123");
        }
        AppHost host = new AppHost();
        try {
            host.launch(null);
            System.out.print(host.describe());
            if (user == null) {
                host.tap(com.galdano.sdk.R.id.guest);
            } else {
                host.tap(com.galdano.sdk.R.id.galdano);
                System.out.print(host.describe());
                host.type(com.galdano.sdk.R.id.username, user);
                host.type(com.galdano.sdk.R.id.password, password);
                host.tap(com.galdano.sdk.R.id.login);
            }
            String refused = host.awaitGameOrDialog();
            if (refused != null) {
                System.out.println("== dialog\n  \"" + refused + "\"");
                return;
            }
            host.frames(System.out).await(stage -> stage instanceof MainScreen
                    && GameHost.describe(stage).contains("\"Welcome, " + PlayerActions.getPlayer().getName() + "!\""), 60000);

            if ("server".equals(System.getProperty("game"))) {
                // ServerGame logs in with the config and the account token this game left, to a
                // city with a minister: the app is closed, the player's city gets a hero appointed
                // minister, and the app is started again from the launcher, asked for ServerGame
                host.close();
                host.game.appointHero(PlayerActions.getPlayer().ownerId(), HERO);
                System.out.println("== the app closed; " + PlayerActions.getPlayer().getName() + "'s city has a minister (hero "
                        + HERO + "); the app started again with " + SowGameFragment.EXTRA_GAME + "=server");
                host.launch("server");
                if (host.awaitGameOrDialog() != null) {
                    throw new AssertionError("the stored session did not start the game");
                }
                host.frames(System.out).await(stage -> stage.getRoot().findActor("singleGacha") != null, 60000);
            }
        } finally {
            host.stop();
        }
    }
}
