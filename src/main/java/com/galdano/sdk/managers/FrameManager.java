/*
 * Arranges the host activity's frame around a game: toolbar, navigation drawer, the SDK's fragment
 * container, system bar visibility and screen orientation, all through one shared instance.
 * createInstance must run with the activity before getInstance is used, and initMainViews must run
 * before the toolbar and drawer methods, because those read the fields it sets. GameManager drives
 * the lock-mode, screen-mode and frame methods here as play starts, pauses or stops, and the
 * drawer toggle's close callback calls back into GameManager to resume a paused game. Orientation
 * comes from a stored preference chosen by whether the device is a tablet. release clears the
 * activity, the drawer references and the shared instance.
 */
package com.galdano.sdk.managers;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.galdano.sdk.R;
import com.galdano.sdk.fragments.DrawerMenuFragment;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.PrefsUtil;

public class FrameManager {

    /**
     * Shared instance that GameManager reads through getInstance; it is null until createInstance
     * runs and null again after release.
     */
    private static FrameManager instance;

    /**
     * Each call replaces the shared instance with a new one bound to the given activity, and the
     * constructor requests the stored orientation at once.
     */
    public static void createInstance(AppCompatActivity activity) {
        instance = new FrameManager(activity);
    }

    /**
     * Returns null before createInstance or after release; GameManager dereferences the result
     * directly, so its methods may only run between those two calls.
     */
    public static FrameManager getInstance() {
        return instance;
    }


    //Galdano globals
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * isDrawerOpen, openDrawer, closeDrawer and the two-argument changeDrawerLockMode check this
     * for null, so they do nothing once release has cleared it.
     */
    DrawerLayout mDrawerLayout;
    /**
     * The drawer pane itself; isDrawerOpen and closeDrawer address it directly, while openDrawer
     * opens by START gravity instead.
     */
    private View mDrawerView;
    private Toolbar toolbar;
    private Spinner mGamesFilterSpinner;
    private FrameLayout galdanoContainer;
    /**
     * Set to null by release, which is why the toggle callbacks test it before touching the
     * activity.
     */
    AppCompatActivity activity;

    private FrameManager(AppCompatActivity actitivy) {
        this.activity = actitivy;
        // The requested orientation is applied when the manager is created, before any view lookup
        // in initMainViews.
        setScreenOrientation(activity);
    }

    /**
     * Views are looked up by id on the activity, so its layout must already be set; the games
     * filter spinner is found by a fixed SDK id rather than a parameter.
     */
    public void initMainViews(int toolbarId, int drawerLayoutId, int drawerViewId, int containerId) {
        this.toolbar = (Toolbar) activity.findViewById(toolbarId);
        mDrawerLayout = (DrawerLayout) activity.findViewById(drawerLayoutId);
        mDrawerView = activity.findViewById(drawerViewId);
        galdanoContainer = (FrameLayout) activity.findViewById(containerId);
        // The toggle is built first so it can be installed as the drawer listener two lines down.
        // Drawer toggle whose callbacks do nothing once the activity has been released or is finishing.
        mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Guards against a drawer animation finishing after release or while the activity
                // is closing, when the activity can no longer be used.
                if (activity != null && !activity.isFinishing()) {
                    mDrawerToggle.syncState();
                    // Invalidating the options menu makes the activity rebuild its menu items for
                    // the new drawer position.
                    activity.supportInvalidateOptionsMenu();

                    Helpers
                            .hideKeyboard(activity
                                    .getApplicationContext(),
                                    mDrawerLayout);
                    // Observers are notified with no argument after both opening and closing, so
                    // they have to read the drawer state themselves, for example through
                    // isDrawerOpen.
                    GaldanoManager.drawerStatusSubject
                            .notifyObservers();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (activity != null && !activity.isFinishing()) {
                    mDrawerToggle.syncState();
                    activity.supportInvalidateOptionsMenu();
                    // Closing the drawer over a PAUSED game resumes it, and startGamePlay then
                    // locks the drawer closed again and re-hides the system bars; a STOPPED or
                    // PLAYING game is left as it is.
                    if (GameManager.gameStatus == GameManager.GameStatus.PAUSED)
                        GameManager.startGamePlay();
                    GaldanoManager.drawerStatusSubject
                            .notifyObservers();
                }
            }
        };
        // The toolbar must become the support action bar before hideToolbar below, which reaches
        // it only through getSupportActionBar.
        activity.setSupportActionBar(this.toolbar);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Starts locked closed with no delay; since the mode is not UNLOCKED, the drawer is
        // neither opened nor closed by this call.
        changeDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, false, false);

        //hide toolbar by default
        hideToolbar();

        mGamesFilterSpinner = (Spinner) activity.findViewById(R.id.gamesFilterSpinner);
    }

    //toggle drawer by pressing on the toolbar
    public void setToolbarAsMenuNavigation() {
        // Shows the drawer indicator and installs a click handler that toggles the drawer;
        // syncState at the end makes the indicator match the drawer's current position.
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // openDrawer and closeDrawer each check the current state again, so a tap never
                // issues a second open or close.
                if (isDrawerOpen()) closeDrawer();
                else openDrawer();
            }
        });
        activity.getSupportActionBar().show();
        mDrawerToggle.syncState();
    }

    public void setToolbarAsBackNavigation(View.OnClickListener listener) {
        // Replaces the drawer indicator with the up arrow and hands navigation clicks to the
        // caller; the drawer lock is not changed here, so callers lock it themselves if the drawer
        // must stay shut.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(listener);
        activity.getSupportActionBar().show();
        mDrawerToggle.syncState();
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public String getToolbarTitle() {
        return toolbar.getTitle().toString();
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    public void hideToolbar() {
        activity.getSupportActionBar().hide();
    }

    public boolean isDrawerOpen() {
        // False when the views were never set up or were released, as well as when the pane is
        // closed.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerView);
    }

    final void openDrawer() {
        if (mDrawerLayout != null) {
            if (!isDrawerOpen()) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    final void closeDrawer() {
        if (mDrawerLayout != null) {
            if (isDrawerOpen()) {
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        }
    }

    /**
     * With delay true the change is posted 200 ms later to a Handler created on the calling
     * thread, which therefore needs a Looper; GameManager uses the delayed form when a pause or
     * stop should open or close the drawer.
     */
    public void changeDrawerLockMode(int mode, boolean openDrawer, boolean delay) {
        if (delay) {
            // Deferred lock change; it runs the overload without a delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeDrawerLockMode(mode, openDrawer);
                }
            }, 200);
        } else
            changeDrawerLockMode(mode, openDrawer);
    }

    /**
     * Only UNLOCKED moves the drawer, opening it when openDrawer is true and closing it otherwise;
     * the locked modes just set the lock, so the openDrawer flag has no effect with them.
     */
    public void changeDrawerLockMode(int mode, boolean openDrawer) {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(mode);
            if (mode == DrawerLayout.LOCK_MODE_UNLOCKED) {
                if (openDrawer)
                    openDrawer();
                else
                    closeDrawer();
            }
        }
    }

    /**
     * Sets the lock without opening or closing the drawer; it requires initMainViews to have run
     * and release not to have run yet.
     */
    public void changeDrawerLockMode(int mode) {
        mDrawerLayout.setDrawerLockMode(mode);
    }


    /* public methods */

    public void loadGame(boolean isFullScreen) {
        // Order matters: play is marked running and the drawer locked first, then SDK fragments
        // are removed and the container hidden, and last the side menu, if still attached, is told
        // which layout to use.
        GameManager.startGamePlay();
        removeMainFrameViews();
        switchActiveFrame(ActiveFrame.GAME);
        setMenuContent(isFullScreen);
    }

    public void removeMainFrameViews() {
        // Clears the SDK screens: drawer locked closed with no delay, fragments removed, toolbar
        // hidden, and orientation restored with createGameAllowed false.
        changeDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, false);
        ScreenManager.removeFragments(activity);
        hideToolbar();

        restoreScreenOrientationLock(false);
    }

    public void restoreScreenOrientationLock(boolean createGameAllowed) {
        // Only acts when the stored preference is the full value; a fixed portrait or landscape
        // preference keeps what the constructor requested.
        if (getDesiredScreenOrientation().equals(ScreenOrientation.FULL_SENSOR.getValue())) {
            //Restore previously saved screen orientation
            CLog.i("Axeso5", "Orientation: " + Integer.toString(GaldanoApiClient.savedRequestedOrientation) + " unspecified=-1/landscape=0/portrait=1");

            // A saved -1 or createGameAllowed true gives full sensor; otherwise the saved value is
            // reapplied, so a saved 1 requests portrait again.
            if (createGameAllowed || GaldanoApiClient.savedRequestedOrientation == -1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            } else {
                activity.setRequestedOrientation(GaldanoApiClient.savedRequestedOrientation);
            }
        }
    }

    /**
     * SAME leaves visibility unchanged. GALDANO shows the container, and GAME hides it.
     */
    public void switchActiveFrame(ActiveFrame frame) {
        if (frame != ActiveFrame.SAME)
            galdanoContainer.setVisibility((frame == ActiveFrame.GALDANO ? View.VISIBLE : View.GONE));
    }

    public Fragment getCurrentFragment() {
        // The fragment currently in the SDK container, or null when it is empty.
        return activity.getSupportFragmentManager().findFragmentById(galdanoContainer.getId());
    }

    public void setMenuContent(boolean isFullScreen) {
        // The side menu is found by its class-name tag; if it is not attached, nothing happens.
        Fragment drawerMenu = activity.getSupportFragmentManager().findFragmentByTag(ScreenManager.ScreenItem.SCREEN_SIDE_MENU.getClassName());

        if (drawerMenu != null) {
            ((DrawerMenuFragment) drawerMenu).setMenuContent(isFullScreen);
        }
    }

    public void setScreenMode(boolean hideStatusScreenMode) {
        int screenMode = GaldanoManager.getScreenMode(getActivity().getApplicationContext());

        // Below API 16 only the status bar can be hidden, via FLAG_FULLSCREEN, and it is hidden
        // for stored modes 2 and 3.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (hideStatusScreenMode && screenMode >= ScreenMode.ONLY_NAVIGATION_BAR.getValue()) {
                // Hide status bar below API 16
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {// Remove hide status bar flag below API 16
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            // From API 16 the stored mode picks the flags: 3 hides both bars, 2 hides only the
            // status bar, 1 hides only the navigation bar, and 0 or hideStatusScreenMode false
            // gives 0, showing both; each name says which bar stays visible.
            final int uiOptions = ((hideStatusScreenMode && screenMode == ScreenMode.FULL_SCREEN.getValue()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION :
                    (hideStatusScreenMode && screenMode == ScreenMode.ONLY_NAVIGATION_BAR.getValue()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN :
                            (hideStatusScreenMode && screenMode == ScreenMode.ONLY_STATUS_BAR.getValue()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Deprecated
    public void setFullScreen(boolean isFullScreen) {
        // Behaves like setScreenMode with the full-screen mode, without reading the stored mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Remove notification bar below API 16
            if (isFullScreen) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {// Add notification bar below API 16
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            final int uiOptions = ((isFullScreen) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    private void setScreenOrientation(AppCompatActivity activity) {
        String orientation = getDesiredScreenOrientation();
        // Any stored value other than landscape or portrait, including the full default, requests
        // full sensor.
        if (orientation.equals(ScreenOrientation.LANDSCAPE.getValue()))
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (orientation.equals(ScreenOrientation.PORTRAIT.getValue()))
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    private String getDesiredScreenOrientation() {
        // Tablets and phones use separate keys in the same preferences file, and both default to
        // the full value when unset.
        return Helpers.isTablet(activity.getApplicationContext()) ?
                PrefsUtil.readString(activity.getApplicationContext(), "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_TABLET_SCREEN_ORIENTATION", ScreenOrientation.FULL_SENSOR.getValue()) :
                PrefsUtil.readString(activity.getApplicationContext(), "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_PHONE_SCREEN_ORIENTATION", ScreenOrientation.FULL_SENSOR.getValue());
    }

    public Spinner getGamesFilterSpinner() {
        return mGamesFilterSpinner;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void release() {
        // Clearing the shared instance makes getInstance return null afterwards; the toolbar,
        // spinner and container references are not cleared.
        this.activity = null;
        instance = null;

        mDrawerToggle = null;
        mDrawerLayout = null;
        mDrawerView = null;
    }

    /**
     * GALDANO shows the SDK container, GAME hides it, and SAME keeps it as it is.
     */
    public enum ActiveFrame {
        GALDANO,
        GAME,
        SAME;
    }

    /**
     * setScreenMode compares these numbers with GaldanoManager.getScreenMode, and below API 16
     * their order matters, since values of 2 or more hide the status bar.
     */
    public enum ScreenMode {
        ALL_VISIBLE(0),
        ONLY_STATUS_BAR(1),
        ONLY_NAVIGATION_BAR(2),
        FULL_SCREEN(3);

        int mode;

        private ScreenMode(int mode) {
            this.mode = mode;
        }

        public int getValue() {
            return mode;
        }

    }

    /**
     * The strings are compared with the stored orientation preference read by
     * getDesiredScreenOrientation.
     */
    public enum ScreenOrientation {
        PORTRAIT("portrait"),
        LANDSCAPE("landscape"),
        FULL_SENSOR("full");

        String orientation;

        private ScreenOrientation(String str) {
            this.orientation = str;
        }

        public String getValue() {
            return this.orientation;
        }

    }
}
