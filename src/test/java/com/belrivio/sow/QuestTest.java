package com.belrivio.sow;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.quest.Quest;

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
import static com.belrivio.sow.GameHost.resources;
import static com.belrivio.sow.GameHost.shows;
import static com.belrivio.sow.GameHost.text;

/**
 * Quests as a player goes through them from the start of the game against the stand-in
 * servers: the quest banner, the quest panel's main list with its claim, the daily tab and a
 * quest's detail, until the game server's player, the client's models and the screen agree.
 */
public class QuestTest {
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
    public void claimsMainQuestShowsDailyAndDetail() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.questPoints.put(30000, 1); // the fortress's second level is built
        gameServer.newPlayers.questPoints.put(30002, 1); // a farm is built
        host = GameHost.startGame(gameServer, home.getRoot());

        // the first visit: the advisor points at the farm's quest, claimed from the main list
        host.tap("quest");
        host.await(stage -> shows(stage, "message", "Your quests are listed here. Claim the reward of a quest you have done."), WAIT);
        host.tap("messageFrame");
        host.await(stage -> find(stage.getRoot(), "messageFrame") == null, WAIT);
        host.tap("complete#30002");
        host.await(stage -> String.valueOf(text(stage, "message")).startsWith("Quest complete: Build Farm Lv.1"), WAIT);
        host.server(p -> p.getAsJsonObject("pref").getAsJsonObject("ttl").has("2") && items(p).get("14101").getAsInt() == 1);

        // the fortress's quest claimed: its reward on both sides, its row gone
        Quest fortress = Quest.fromId(30000);
        host.tap("complete#30000");
        host.await(stage -> String.valueOf(text(stage, "message")).startsWith("Quest complete: Build Fortress Lv.2"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getQuests().isClaimed(fortress) && c.getGold() >= 1200
                && PlayerActions.getPlayer().getInventory().getItemCount(11001) == 2);
        host.server(p -> p.getAsJsonObject("qs").getAsJsonObject("m").getAsJsonObject("30000").get("r").getAsInt() > 0
                && resources(p).get("g").getAsInt() >= 1200 && items(p).get("11001").getAsInt() == 2);
        host.await(stage -> find(stage.getRoot(), "complete#30000") == null, WAIT);

        // today's daily quests, from the server
        host.tap("tab2");
        host.await(stage -> shows(stage, "header", "Today's quests") && shows(stage, "questTitle", "Gather 1,000 resources"), WAIT);
        host.server(p -> p.getAsJsonObject("qs").getAsJsonObject("d").has("31000"));

        // a daily quest's detail: not done, so its claim button is off and a tap on it claims nothing
        host.tap("questItem");
        host.await(stage -> shows(stage, "name", "Produce 1,000 resources") && shows(stage, "desc", "Produce 1,000 resources in your city."), WAIT);
        host.await(stage -> ((Button) find(stage.getRoot(), "getReward")).isDisabled(), WAIT);
        host.tap("getReward");
        host.tap("back");
        host.await(stage -> shows(stage, "header", "Today's quests"), WAIT);
        host.server(p -> p.getAsJsonObject("qs").getAsJsonObject("d").getAsJsonObject("31001").get("r").getAsInt() == 0);
    }
}
