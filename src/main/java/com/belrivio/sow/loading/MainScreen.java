/*
 * Main game screen. On show it clears the stage, stops sounds, starts the session, requests world
 * data, builds the MainHud with the tutorial and navigation, and queues a ReadyFlagSetter. Each
 * frame, act refreshes city info, pushes resources to the server after a resume, and runs the
 * login-reward check once pendingCheck is set, no tutorial is active and the HUD is visible.
 * onHide and onResume disconnect and reconnect only on non-desktop platforms.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance2.MainHud;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.alliance3.MailManager;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.error.ErrorDialogs;
import com.belrivio.sow.net.NotificationManager2;
import com.belrivio.sow.net.SoundManager;
import com.belrivio.sow.tutorial.TutorialManager;
import com.belrivio.sow.ui.actions.Navigator;

public class MainScreen extends ScreenStage {

    /**
     * Seconds added up by accumulateTime; a resource comparison is requested each time the
     * whole-second part changes.
     */
    float elapsedTime;
    /**
     * Set by ReadyFlagSetter and cleared only after processPending's conditions hold.
     */
    boolean pendingCheck;
    private MainHud content;
    /**
     * Set on resume on non-desktop platforms and consumed by the next act.
     */
    private boolean reloadPending;

    @Override
    public void onShow() {
        Player player = PlayerActions.getPlayer();
        // Empties all layers before the HUD is rebuilt, so a repeated onShow does not keep old
        // actors.
        clear();
        SoundManager.stopAll();
        GameServices.getSessionManager().start();
        GameServices.getStateManager().requestWonderList();
        GameServices.getTaskManager().setThrottleEnabled(true);
        AllianceController.refreshAlliance();
        PlayerActions.refreshWatchtowerData();
        GameServices.getResourceManager().clearListeners();

        //create UI
        content = new MainHud();
        TutorialManager.init(player, this, content);
        content.buildLayout();
        content.showPanels();
        addActor(content);
        Navigator.init(this, content);
        addListener(new BackKeyListener(this));
        // ReadyFlagSetter only raises pendingCheck; the reward check itself happens later in act.
        TutorialManager.runOrQueue(player, new ReadyFlagSetter(this));
    }

    private void processPending() {
        // If a tutorial is active or the HUD is hidden, nothing happens and pendingCheck stays
        // set, so act retries every frame.
        if (!TutorialManager.isActive() && content.isVisible()) {
            refreshPlayerState();
            onPendingDone();
            pendingCheck = false;
        }
    }

    private void refreshPlayerState() {
        Player player = PlayerActions.getPlayer();
        if (player.getAcquisition().canClaimLoginReward(player.getSecond())) {
            // The year-month value is both the request key and the index later passed to the
            // reward dialog.
            int ym = CommonUtils.toYearMonth(player.getSecond());
            GameServices.getNetworkClient().getLoginRewardList(ym, new DataCallback(this, ym));
        }
    }

    private void onPendingDone() {

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Depends on the content built in onShow, so a resize before onShow has nothing to lay
        // out.
        content.buildLayout();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        try {
            content.refreshCityInfo();
            // Cleared before sending, so each resume causes one resource push however many frames
            // follow.
            if (reloadPending) {
                reloadPending = false;
                Player player = PlayerActions.getPlayer();
                // If there is no player yet, the push is skipped and not retried.
                if (player != null) {
                    City city = player.getCity();
                    GameServices.getNetworkClient().markClientResource(city.getResourcesAt(player.getSecond()));
                }
            }
            if (pendingCheck) {
                processPending();
            }
        } catch (ErrorCodeException e) {
            ErrorDialogs.handleException(e);
        }
    }

    @Override
    public void onHide() {
        // On desktop, hiding leaves the session and state untouched.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            GameServices.getNetworkClient().sendCustomEvent(0, (String) null);
            GameServices.getSessionManager().disconnect();
            GameServices.getStateManager().reset();
        }
    }

    @Override
    public void onResume() {

        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            GameServices.getNetworkClient().sendCustomEvent(1, (String) null);
            // Makes the next act push the current city resources to the server.
            reloadPending = true;
            NotificationManager2.sendReceivedNotices();
            GameServices.getSessionManager().start();
            GameServices.getStateManager().requestWonderList();
            AllianceController.refreshAlliance();
            MailManager.requestMailList();
            PlayerActions.fetchHeroRanking();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        TutorialManager.reset();
    }

    private void accumulateTime(float deltaTime) {
        int start = (int) elapsedTime;
        elapsedTime += deltaTime;
        // Example: 2.9 plus a delta of 0.2 gives 3.1, so the whole part moves from 2 to 3 and one
        // check is sent; 3.1 plus 0.2 sends none.
        if (start != (int) elapsedTime) {
            Player player = PlayerActions.getPlayer();
            if (player != null) {
                int now = player.getSecond();
                // The locally computed resources are kept so the callback can log them next to the
                // server's.
                Resources expected = player.getCity().getResourcesAt(now);
                GameServices.getNetworkClient().testCityResource(now, new ResourceComparisonCallback(this, now, expected));
            }
        }
    }
}
