package com.galdano.sdk.managers;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.j;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galdano.sdk.helpers.Helpers;

/**
 * Drawer toggle whose callbacks do nothing once the activity has been released or is finishing.
 */
class FrameManager$1 extends j {
    final FrameManager frameManager;

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (frameManager.activity != null && !frameManager.activity.isFinishing()) {
            frameManager.mDrawerToggle.syncState();
            frameManager.activity.supportInvalidateOptionsMenu();

            // Hides the soft keyboard when the drawer opens.
            Helpers
                    .hideKeyboard(frameManager.activity
                            .getApplicationContext(),
                            frameManager.mDrawerLayout);
            GaldanoManager.drawerStatusSubject
                    .notifyObservers();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (frameManager.activity != null && !frameManager.activity.isFinishing()) {
            frameManager.mDrawerToggle.syncState();
            frameManager.activity.supportInvalidateOptionsMenu();
            // Closing the drawer resumes a game only if it was paused. A stopped game stays
            // stopped.
            if (GameManager.gameStatus == GameManager$GameStatus.PAUSED)
                GameManager.startGamePlay();
            GaldanoManager.drawerStatusSubject
                    .notifyObservers();
        }
    }

    FrameManager$1(FrameManager frameManager, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes,
            int closeDescRes) {
        super(activity, drawerLayout, toolbar, openDescRes, closeDescRes);
        this.frameManager = frameManager;
    }
}
