/*
 * Tracks the game's play state in a static field and reshapes the host frame to match it through
 * FrameManager's shared instance. Each transition sets gameStatus, records the drawer action in
 * DrawerMenuFragment.drawerStatus, changes the drawer lock, resets system bar visibility and then
 * tells the listener registered on GaldanoApiClient, if one is set. FrameManager.createInstance
 * must have run first, since getInstance is used without a null check. FrameManager's drawer-close
 * callback resumes a PAUSED game through startGamePlay.
 */
package com.galdano.sdk.managers;

import android.support.v4.widget.DrawerLayout;

import com.galdano.sdk.fragments.DrawerMenuFragment;

public class GameManager {

    /**
     * Starts STOPPED; FrameManager reads it to decide whether closing the drawer should resume
     * play.
     */
    public static GameStatus gameStatus = GameStatus.STOPPED;

    public static void startGamePlay() {
        gameStatus = GameStatus.PLAYING;

        DrawerMenuFragment.drawerStatus = DrawerMenuFragment.DrawerAction.CLOSED_LOCKED;
        // Playing locks the drawer closed at once and hides the bars chosen by the stored screen
        // mode.
        FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        FrameManager.getInstance().setScreenMode(true);

        if (GaldanoApiClient.getInstance().getOnGameStatusChangeListener() != null) {
            GaldanoApiClient.getInstance().getOnGameStatusChangeListener().gameResumed();
        }
    }

    public static void pauseGamePlay() {
        pauseGamePlay(DrawerMenuFragment.DrawerAction.NOTHING);
    }

    public static void pauseGamePlay(DrawerMenuFragment.DrawerAction drawerAction) {
        gameStatus = GameStatus.PAUSED;
        DrawerMenuFragment.drawerStatus = drawerAction;
        // The drawer is unlocked first; OPEN then schedules an open 200 ms later, NOTHING unlocks
        // again without moving it, and any other action leaves it unlocked where it is.
        FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (drawerAction == DrawerMenuFragment.DrawerAction.OPEN)
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, true, true);
        else if (drawerAction == DrawerMenuFragment.DrawerAction.NOTHING)
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // Passing false shows both system bars while the game is paused.
        FrameManager.getInstance().setScreenMode(false);

        if (GaldanoApiClient.getInstance().getOnGameStatusChangeListener() != null) {
            GaldanoApiClient.getInstance().getOnGameStatusChangeListener().gamePaused();
        }
    }

    public static void stopGamePlay(FrameManager.ActiveFrame screenToActivate) {
        stopGamePlay(screenToActivate, DrawerMenuFragment.DrawerAction.NOTHING);
    }

    public static void stopGamePlay(FrameManager.ActiveFrame screenToActivate, DrawerMenuFragment.DrawerAction drawerAction) {
        gameStatus = GameStatus.STOPPED;
        DrawerMenuFragment.drawerStatus = drawerAction;
        // OPEN and CLOSED unlock and then open or close after 200 ms, OPEN_LOCKED and
        // CLOSED_LOCKED lock the drawer open or closed after the same delay, and NOTHING only
        // unlocks, at once.
        if (drawerAction == DrawerMenuFragment.DrawerAction.OPEN)
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, true, true);
        else if (drawerAction == DrawerMenuFragment.DrawerAction.OPEN_LOCKED)
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, true, true);
        else if (drawerAction == DrawerMenuFragment.DrawerAction.CLOSED)
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, false, true);
        else if (drawerAction == DrawerMenuFragment.DrawerAction.CLOSED_LOCKED)
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, false, true);
        else if (drawerAction == DrawerMenuFragment.DrawerAction.NOTHING)
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        FrameManager.getInstance().setScreenMode(false);

        // The container's visibility changes after the drawer and bars; SAME leaves it as it was.
        FrameManager.getInstance().switchActiveFrame(screenToActivate);

        if (GaldanoApiClient.getInstance().getOnGameStatusChangeListener() != null) {
            GaldanoApiClient.getInstance().getOnGameStatusChangeListener().gameStopped();
        }
    }

    public enum GameStatus {
        PLAYING,
        PAUSED,
        STOPPED;
    }
}
