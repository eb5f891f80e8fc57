package com.belrivio.sow;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrivio.sow.alliance2.ProductionTab;
import com.belrivio.sow.alliance2.QuestPanel;
import com.belrivio.sow.alliance2.TrainingPane;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.widgets.AnimatedImage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.buildings;
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.shows;

/**
 * The tutorial a new player gets, from the start of the game against the stand-in servers:
 * the advisor's messages, the steps pointed at (lifted above the dimmed screen) and tapped, through
 * the fortress, quest, item, barracks, recruit and farm sequences to the tutorial's end, checked on the
 * client and the game server.
 */
public class TutorialTest {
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
    public void leadsANewPlayerToTheTutorialsEnd() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        host = GameHost.startGame(gameServer, home.getRoot());
        // the fortress: its field, its upgrade started and finished free, back to the city
        advise(2); // fte1, fte5
        host.await(stage -> { // under the lifted field, the screen dimmed: a border across the stage that shows
            Actor field = find(stage.getRoot(), "Field#60000");
            for (Actor a : field == null ? new Actor[0] : field.getParent().getChildren().toArray()) {
                if (a instanceof Image && a.getWidth() == stage.getWidth() && a.getColor().a > 0) {
                    return true;
                }
            }
            return false;
        }, WAIT);
        tapPointed("Field#60000");
        tapPointed("startButton");
        advise(1); // fte8
        tapPointed("freeShortenButton");
        tapPointed("home");
        // the fortress's quest claimed from the quest panel
        advise(2); // fte10, fte12
        tapPointed("quest");
        tapPointed("complete#30000");
        tapPointed("home");
        // the quest's box opened from the items, the dialog confirmed, back to the city
        advise(1); // fte14
        tapPointed("item");
        tapPointed("tab2");
        tapPointed("item#14100");
        host.await(stage -> shows(stage, "title", "You opened Level Box I."), WAIT);
        host.tap("confirm");
        tapPointed("home");
        // the barracks built on their field, then raised to level 2 from their own panel
        advise(1); // fte15
        tapPointed("Field#61017");
        tapPointed("building#81201");
        tapPointed("startButton");
        tapPointed("freeShortenButton");
        tapPointed("startButton");
        tapPointed("freeShortenButton");
        tapPointed("home");
        host.client(c -> c.getBuildingId(60000) == 80002 && c.getBuildingId(61017) == 81202
                && PlayerActions.getPlayer().getQuests().isClaimed(Quest.fromId(30000)) && !PlayerActions.getPlayer().getPreferences().isFteCompleted());
        host.server(p -> buildings(p).get("60000").getAsInt() == 80002 && buildings(p).get("61017").getAsInt() == 81202
                && p.getAsJsonObject("qs").getAsJsonObject("m").getAsJsonObject("30000").get("r").getAsInt() > 0
                && !p.getAsJsonObject("pref").get("fte").getAsBoolean());

        // a hero recruited for crystals in the crystal room, its dialog closed, back to the city
        host.await(stage -> shows(stage, "message", "A lord needs heroes. Recruit one with your crystals."), WAIT);
        advise(1); // fte43
        tapPointed("gacha");
        advise(2); // fte44, fte45
        tapPointed("gacha#1");
        host.await(stage -> find(stage.getRoot(), "fteFinger") != null && find(stage.getRoot(), "close") == null, WAIT);
        host.tap("singleGacha");
        host.client(c -> c.getHeroCount() == 1 && PlayerActions.getPlayer().getInventory().getCrystals() == 50);
        host.tap("close");
        advise(1); // fte49
        tapPointed("home");
        // the farm built on its field, the advisor's farewell, the tutorial recorded done
        advise(1); // fte51
        tapPointed("Field#62000");
        tapPointed("building#85001");
        tapPointed("startButton");
        tapPointed("freeShortenButton");
        tapPointed("home");
        advise(2); // fte52, fte53
        host.client(c -> c.getBuildingId(62000) == 85001 && PlayerActions.getPlayer().getPreferences().isFteCompleted());
        host.server(p -> buildings(p).get("62000").getAsInt() == 85001 && p.getAsJsonObject("city").getAsJsonArray("hr").size() == 1
                && p.getAsJsonObject("pref").get("fte").getAsBoolean());
        // what waited for the tutorial's end runs now: the level the quests' experience reached
        host.await(stage -> shows(stage, "message", "Your lord reached level 2."), WAIT);
    }

    @Test
    public void pointsAPlayerPastItAtTheFieldOfTheHudsQuest() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        host = GameHost.startGame(gameServer, home.getRoot());
        // the HUD's quest tapped: no quest panel, the city scrolled to the fortress's field, the pulse on it (on the stage's layer)
        host.tapText("questName", "Build Fortress Lv.2");
        host.await(stage -> find(stage.getRoot(), AnimatedImage.class) != null && find(stage.getRoot(), AnimatedImage.class).getParent().getParent() == stage.getRoot()
                && find(stage.getRoot(), QuestPanel.class) == null, WAIT);
        host.client(c -> TutorialManager.isActive());
        // the field tapped ends it and opens the fortress's upgrade
        host.tap("Field#60000");
        host.await(stage -> find(stage.getRoot(), ProductionTab.class) != null && find(stage.getRoot(), "startButton") != null, WAIT);
        host.client(c -> !TutorialManager.isActive());
    }

    @Test
    public void pointsAtTheAcademyForTheHudsResearchQuest() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61001, 81101); // an academy Lv.1
        for (int quest = 30000; quest <= 30002; quest++) {
            gameServer.newPlayers.questPoints.put(quest, 1); // the building quests done
        }
        gameServer.newPlayers.questPoints.put(30003, 10); // and the training quest
        host = GameHost.startGame(gameServer, home.getRoot());
        // the research quest on the HUD: the pulse on the academy's field, which opens the academy
        host.tapText("questName", "Research Fertilizer Lv.1");
        host.await(stage -> find(stage.getRoot(), AnimatedImage.class) != null && find(stage.getRoot(), AnimatedImage.class).getParent().getParent() == stage.getRoot()
                && find(stage.getRoot(), QuestPanel.class) == null, WAIT);
        host.tap("Field#61001");
        host.await(stage -> shows(stage, "currentEffect", "Research new techniques."), WAIT);
        host.client(c -> !TutorialManager.isActive());
    }

    @Test
    public void pointsAtTheBarracksForTheHudsTrainingQuest() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61017, 81201); // barracks Lv.1
        for (int quest = 30000; quest <= 30002; quest++) {
            gameServer.newPlayers.questPoints.put(quest, 1); // the building quests done
        }
        host = GameHost.startGame(gameServer, home.getRoot());
        // the training quest on the HUD: the pulse on the barracks' field, which opens their training
        host.tapText("questName", "Train 10 Swordsmans"); // the model's English plural
        host.await(stage -> find(stage.getRoot(), AnimatedImage.class) != null && find(stage.getRoot(), AnimatedImage.class).getParent().getParent() == stage.getRoot()
                && find(stage.getRoot(), QuestPanel.class) == null, WAIT);
        host.tap("Field#61017");
        host.await(stage -> find(stage.getRoot(), TrainingPane.class) != null, WAIT);
        host.client(c -> !TutorialManager.isActive());
    }

    /** Taps through the advisor's messages. */
    private void advise(int messages) throws InterruptedException {
        for (int i = 0; i < messages; i++) {
            host.tap("messageFrame");
        }
        host.await(stage -> find(stage.getRoot(), "messageFrame") == null, WAIT);
    }

    /** Taps the actor once the tutorial points at it (lifted out of its screen onto the stage's layer, above the dimmed screen). */
    private void tapPointed(String name) throws InterruptedException {
        host.await(stage -> find(stage.getRoot(), name) != null && find(stage.getRoot(), name).getParent().getParent() == stage.getRoot(), WAIT);
        host.tap(name);
    }
}
