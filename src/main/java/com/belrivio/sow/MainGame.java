/*
 * Runs the main game client under libGDX. On create it loads ServerInfo from a JSON config into
 * GameServices and marks the screen dirty, so the first render rebuilds through showWelcomeScreen.
 * That step resets the shared clients and caches and runs a LoadingScreen, and WelcomeRunnable
 * switches to MainScreen when the loading finishes. switchScreen wires each new stage into input,
 * toasts, dialogs and the screen stack, and disposes the old one.
 */
package com.belrivio.sow;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.error.ErrorDialogs;
import com.belrivio.sow.gameplay.ServerInfo;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.api.NetClient;
import com.belrivio.sow.layout.RootLayout;
import com.belrivio.sow.loading.LoadingScreen;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.net.NotificationManager2;
import com.belrivio.sow.net.PrefsStore;
import com.belrivio.sow.net.ScreenStack;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.ui.dialog.Spinner2;
import com.belrivio.sow.visual.AnimationActions;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.widgets.Toast2;

import java.util.ResourceBundle;

public class MainGame extends Game {
    private ScreenStage currentScreen;

    private String configPath;
    private String startupPath;

    private boolean screenDirty;
    private boolean resumed;
    private Group gradeGroup;

    /**
     * The retryPost property and TrackedObject activation are set only on this no-argument path,
     * not by the other constructors.
     */
    public MainGame() {
        this("config/config.json");
        System.setProperty("sun.net.http.retryPost", "false");
        TrackedObject.setActive(true);
    }

    public MainGame(String configPath) {
        // A null path falls back to the local config, not to the default path the no-argument
        // constructor passes.
        this.configPath = configPath == null ? "config/local.json" : configPath;
    }

    public MainGame(String configPath, String startupPath) {
        this(configPath);
        this.startupPath = startupPath;
    }

    public void create() {
        loadConfig();
        NotificationManager2.cancelAll();
        ErrorDialogs.setGameCore(this);
        screenDirty = true;
        if (startupPath != null) {
            PrefsStore.setAccountToken(startupPath);
        }
        Services.analytics.track("galdano", "GameStart");
    }

    public void resize(int width, int height) {
        super.resize(width, height);
        // updateScreenSize returns true only when the size differs from the last one, so a
        // same-size resize leaves an existing screen alone.
        boolean screenChanged = ScreenScale.updateScreenSize(width, height);
        if (currentScreen == null || screenChanged) {
            screenDirty = true;
        }

        // Built once, on the first resize; switchScreen reads gradeGroup, so the first render
        // needs resize to have run before it. The actions take 0.5 s to fade in, hold 3 s and take
        // 0.5 s to fade out, then hide and remove the group. After about 4 s of stage time it is
        // invisible, and later screens skip it.
        if (gradeGroup == null) {
            gradeGroup = TextFormatter.loadJson(RootLayout.class, "ui/gameGrade.json").createGroup();
            gradeGroup.setName("Grade");
            gradeGroup.getColor().a = 0.0f;
            gradeGroup.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(3), Actions.fadeOut(0.5f),
                    Actions.visible(false), Actions.removeActor()));
        }
    }

    public void pause() {
        super.pause();
        TextureCache.clearAll();
        AnimationActions.clearCache();
        Spinner2.clearPool();
        SoundManager.pauseLoops();
        NotificationManager2.persistState();
        if (currentScreen != null) {
            currentScreen.onHide();
        }
    }

    public void resume() {
        super.resume();
        GameClock.updateElapsed();
        NotificationManager2.cancelAll();
        SoundManager.resumeLoops();
        // Music is refreshed on the next render, not here; render clears the flag, so updateMusic
        // runs once per resume.
        resumed = true;
        if (currentScreen != null) {
            currentScreen.onResume();
        }
    }

    private void loadConfig() {
        ServerInfo info = CommonUtils.loadJson(ServerInfo.class, configPath);
        GameServices.setConfig(info);
        if (info.flags > 0 && info.flags % 43151 == 0) {
            NetClient.setVerbose(true);
        }
    }

    private void showWelcomeScreen() {
        // Cleared first so that later frames draw the new screen instead of rebuilding again.
        setScreenDirty(false);
        // Needs GameServices.init to have run, since these getters return null before it.
        GameServices.getNetworkClient().reset();
        GameServices.getBackupNetworkClient().reset();
        UiHelper.clearCache();
        SoundManager.stopAll();
        ResourceBundle.clearCache();
        GameServices.getTaskManager().clearCache();
        GameServices.getSessionManager().reset();
        GameServices.getResourceManager().clearListeners();
        LoadingScreen loading1 = new LoadingScreen();
        loading1.setOnDone(new WelcomeRunnable(this));
        // The loading stage is current before its steps start, and WelcomeRunnable replaces it
        // with MainScreen when they finish.
        switchScreen(loading1);
        loading1.startSteps();
    }

    public void render() {
        GameClock.updateElapsed();
        super.render();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // A dirty frame only rebuilds and draws nothing; drawing resumes on the next frame with
        // the new current screen.
        if (screenDirty) {
            showWelcomeScreen();
        } else if (currentScreen != null) {
            trackScreen();
            currentScreen.act(Gdx.graphics.getDeltaTime());
            currentScreen.draw();
        }

        if (resumed) {
            resumed = false;
            SoundManager.updateMusic();
        }
    }

    public void dispose() {
        if (currentScreen != null) {
            currentScreen.dispose();
            currentScreen = null;
        }
        Services.analytics.track("galdano", "GameExit");
        super.dispose();
    }

    /**
     * The stage must be non-null, and gradeGroup must already exist from resize. The old stage is
     * disposed and detached from ScreenStack before the new one is stored, and the new one is
     * attached only at the end, after onShow. Each new stage gets its own key listener, because a
     * listener belongs to the stage it was added to.
     */
    void switchScreen(ScreenStage state) {
        if (currentScreen != null) {
            currentScreen.dispose();
            ScreenStack.getInstance().attachStage(null);
        }
        currentScreen = state;
        Toast2.reset(state);
        ActionConfirm.setParent(state);
        ErrorDialogs.setDialogManager(state);
        Gdx.input.setInputProcessor(state);
        Gdx.input.setCatchBackKey(true);
        state.addListener(new MainGameKeyListener(this));

        // onShow clears the stage, so the grade notice goes on top after it.
        state.onShow();
        if (gradeGroup.isVisible()) {
            state.addTopActor(gradeGroup);
        }

        ScreenStack.getInstance().attachStage(state);
    }

    public void setScreenDirty(boolean screenDirty) {
        this.screenDirty = screenDirty;
    }

    public void pressBackKey() {
        // Sends a back-key release to the current stage; it throws NullPointerException while no
        // screen is current.
        currentScreen.keyUp(Input.Keys.BACK);
    }

    private void trackScreen() {
        // Only a MainScreen gets level-up handling; any other stage is skipped.
        if (currentScreen instanceof MainScreen) {
            PlayerActions.handleLevelUp(currentScreen);
        }
    }
}
