/*
 * An alternate libGDX Game that connects straight to the server and skips the loading flow. The
 * first render, or any render after needsInit is set, calls initGame. That resets the shared
 * clients and caches, shows a ServerGameStage and starts the login chain through
 * ServerConfigCallback and LoginCallback, plus ProfileDownloadCallback for an alliance member. The
 * chain ends in startSession, which opens a gacha dialog on the current stage. GameServices.init
 * and setConfig must have run first.
 */
package com.belrivio.sow;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.GameConfig;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.error.ErrorDialogs;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.loading.ScreenStage;
import com.belrivio.sow.net.NotificationManager2;
import com.belrivio.sow.net.ServerMessageHandler;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.ui.dialog.Spinner2;
import com.belrivio.sow.ui.dialog.gacha.GachaDialog;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.visual.AnimationActions;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.widgets.Toast2;

import java.util.ResourceBundle;

public class ServerGame
extends Game {
    private ScreenStage currentScreen;
    private boolean needsInit;

    public void create() {
        TextureCache.preload();
        NotificationManager2.cancelAll();
        this.needsInit = true;
    }

    /**
     * Without a current screen the next render initialises; with one, only a real size change is
     * passed on to it.
     */
    public void resize(int width, int height) {
        super.resize(width, height);
        final boolean screenChanged = ScreenScale.updateScreenSize(width, height);
        if (this.currentScreen == null) {
            this.needsInit = true;
        } else if (screenChanged) {
            this.currentScreen.resize(width, height);
        }
    }

    public void pause() {
        super.pause();
        // Unlike MainGame, pause here also empties the task manager cache.
        GameServices.getTaskManager().clearCache();
        TextureCache.clearAll();
        AnimationActions.clearCache();
        Spinner2.clearPool();
        SoundManager.pauseLoops();
        NotificationManager2.persistState();
        if (this.currentScreen != null) {
            this.currentScreen.onHide();
        }
    }

    public void resume() {
        super.resume();
        GameClock.updateElapsed();
        NotificationManager2.cancelAll();
        SoundManager.resumeLoops();
        if (this.currentScreen != null) {
            this.currentScreen.onResume();
        }
    }

    /**
     * The flag is cleared first so that one init runs per request, even though the network replies
     * arrive later. The stage is switched before connecting, so it exists before any reply can
     * reach startSession.
     */
    private void initGame() {
        this.setNeedsInit(false);
        GameServices.getNetworkClient().reset();
        GameServices.getBackupNetworkClient().reset();
        UiHelper.clearCache();
        SoundManager.stopAll();
        ResourceBundle.clearCache();
        GameServices.getResourceManager().clearListeners();
        this.switchScreen(new ServerGameStage(this));
        this.connectToServer();
    }

    private void connectToServer() {
        GameServices.getNetworkClient().request(GameServices.getConfig().address, GameServices.getConfig().port, new ServerMessageHandler());
        // Both calls go out on the primary client. Address and port come from the shared
        // ServerInfo, so a null config fails at this point.
        GameServices.getNetworkClient().loginAccount(Environment.DEVELOPMENT, new ServerConfigCallback(this));
    }

    /**
     * Called only after PlayerActions.initialize in the login callbacks. The minister collection
     * needs at least one entry, because iterator().next() throws NoSuchElementException on an
     * empty one.
     */
    final void startSession() {
        UiHelper.clearCache();
        this.currentScreen.clear();
        GameConfig.setInstance(new GameConfig());
        PlayerActions.getPlayer().matchesClientId(GameClock.getServerSeconds());
        Hero hero = (Hero)PlayerActions.getCity().getMinisterRemaining().iterator().next();
        GachaDialog gachaDialog = new GachaDialog();
        gachaDialog.init(false);
        gachaDialog.show(this.currentScreen);
    }

    private void trackScreen() {
        ScreenStage screenStage = this.currentScreen;
        if (screenStage instanceof MainScreen) {
            PlayerActions.handleLevelUp(this.currentScreen);
        }
    }

    public void render() {
        GameClock.updateElapsed();
        super.render();
        // 16384 is GL20.GL_COLOR_BUFFER_BIT, the same clear that MainGame uses.
        Gdx.gl.glClear(16384);
        if (this.needsInit) {
            this.initGame();
        } else if (this.currentScreen != null) {
            this.trackScreen();
            this.currentScreen.act(Gdx.graphics.getDeltaTime());
            this.currentScreen.draw();
        }
    }

    public void dispose() {
        if (this.currentScreen != null) {
            this.currentScreen.dispose();
            this.currentScreen = null;
        }
        super.dispose();
    }

    /**
     * A lighter switch than MainGame's: no onShow call, no screen stack and no grade notice. The
     * old stage is disposed before the new one takes input.
     */
    private void switchScreen(ScreenStage screenStage) {
        if (this.currentScreen != null) {
            this.currentScreen.dispose();
        }
        this.currentScreen = screenStage;
        Toast2.reset(screenStage);
        ActionConfirm.setParent(screenStage);
        ErrorDialogs.setDialogManager(screenStage);
        Gdx.input.setInputProcessor(screenStage);
        Gdx.input.setCatchBackKey(true);
        screenStage.addListener(new ServerGameKeyListener(this));
    }

    public void setNeedsInit(boolean needsInit) {
        this.needsInit = needsInit;
    }
}
