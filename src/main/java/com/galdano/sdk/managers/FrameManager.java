package com.galdano.sdk.managers;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.al;
import android.support.v7.app.j;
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

/**
 * Singleton that holds the activity's toolbar, drawer and SDK container. getInstance returns null
 * until createInstance runs, and again after release.
 */
public class FrameManager {

    private static FrameManager instance;

    /**
     * Each call replaces the previous instance. The constructor applies the stored screen
     * orientation right away.
     */
    public static void createInstance(al activity) {
        instance = new FrameManager(activity);
    }

    public static FrameManager getInstance() {
        return instance;
    }


    //Galdano globals
    j mDrawerToggle;
    DrawerLayout mDrawerLayout;
    private View mDrawerView;
    private Toolbar toolbar;
    private Spinner mGamesFilterSpinner;
    private FrameLayout galdanoContainer;
    al activity;

    private FrameManager(al actitivy) {
        this.activity = actitivy;
        setScreenOrientation(activity);
    }

    /**
     * Every view is looked up by id in the activity, so its content view must already be set. The
     * drawer and toolbar methods below depend on these fields.
     */
    public void initMainViews(int toolbarId, int drawerLayoutId, int drawerViewId, int containerId) {
        this.toolbar = (Toolbar) activity.findViewById(toolbarId);
        mDrawerLayout = (DrawerLayout) activity.findViewById(drawerLayoutId);
        mDrawerView = activity.findViewById(drawerViewId);
        galdanoContainer = (FrameLayout) activity.findViewById(containerId);
        // The toggle is built first so it can be installed as the drawer listener two lines down.
        mDrawerToggle = new FrameManager$1(this, activity, mDrawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        activity.setSupportActionBar(this.toolbar);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // The drawer starts locked closed with no delay. The openDrawer argument has no effect for
        // locked modes.
        changeDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, false, false);

        //hide toolbar by default
        hideToolbar();

        // This spinner uses the SDK's own id, not one passed in, so the layout must contain it.
        // Otherwise the field stays null.
        mGamesFilterSpinner = (Spinner) activity.findViewById(R.id.gamesFilterSpinner);
    }

    //toggle drawer by pressing on the toolbar
    public void setToolbarAsMenuNavigation() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        activity.getSupportActionBar().f(true);
        activity.getSupportActionBar().c(false);
        activity.getSupportActionBar().b(true);
        toolbar.setNavigationOnClickListener(new FrameManager$2(this));
        activity.getSupportActionBar().m();
        mDrawerToggle.syncState();
    }

    public void setToolbarAsBackNavigation(View.OnClickListener listener) {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        activity.getSupportActionBar().f(true);
        activity.getSupportActionBar().c(true);
        activity.getSupportActionBar().b(true);
        toolbar.setNavigationOnClickListener(listener);
        activity.getSupportActionBar().m();
        mDrawerToggle.syncState();
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public String getToolbarTitle() {
        return toolbar.getTitle().toString();
    }

    public j getDrawerToggle() {
        return mDrawerToggle;
    }

    public void hideToolbar() {
        activity.getSupportActionBar().n();
    }

    /**
     * Returns false before initMainViews has run and after release has cleared the layout.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerView);
    }

    /**
     * Does nothing without a drawer layout or when the drawer is already open.
     */
    final void openDrawer() {
        if (mDrawerLayout != null) {
            if (!isDrawerOpen()) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * Does nothing without a drawer layout or when the drawer is already closed.
     */
    final void closeDrawer() {
        if (mDrawerLayout != null) {
            if (isDrawerOpen()) {
                mDrawerLayout.closeDrawer(mDrawerView);
            }
        }
    }

    /**
     * With delay set, the change runs 200 ms later through a Handler bound to the calling thread's
     * Looper, so the caller needs a Looper thread. This is normally the main thread.
     */
    public void changeDrawerLockMode(int mode, boolean openDrawer, boolean delay) {
        if (delay) {
            new Handler().postDelayed(new FrameManager$3(this, mode, openDrawer), 200);
        } else
            changeDrawerLockMode(mode, openDrawer);
    }

    /**
     * Only UNLOCKED opens or closes the drawer here. For locked modes the position is left to
     * DrawerLayout, and openDrawer is ignored.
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
     * Requires initMainViews to have run, because mDrawerLayout is used directly here.
     */
    public void changeDrawerLockMode(int mode) {
        mDrawerLayout.setDrawerLockMode(mode);
    }


    /* public methods */

    public void loadGame(boolean isFullScreen) {
        // startGamePlay runs first to lock the drawer and apply the screen mode. After that the
        // SDK views are removed and the container is hidden.
        GameManager.startGamePlay();
        removeMainFrameViews();
        switchActiveFrame(FrameManager$ActiveFrame.GAME);
        setMenuContent(isFullScreen);
    }

    /**
     * Locks the drawer closed before the fragments are removed, so the menu cannot be opened over
     * a half-cleared frame.
     */
    public void removeMainFrameViews() {
        changeDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, false);
        ScreenManager.removeFragments(activity);
        hideToolbar();

        // Passes false so that a saved orientation, if there is one, is applied again.
        restoreScreenOrientationLock(false);
    }

    /**
     * Acts only when the stored preference is "full". A saved value of -1, or createGameAllowed,
     * gives full sensor. Otherwise the saved orientation is restored.
     */
    public void restoreScreenOrientationLock(boolean createGameAllowed) {
        if (getDesiredScreenOrientation().equals(FrameManager$ScreenOrientation.FULL_SENSOR.getValue())) {
            //Restore previously saved screen orientation
            CLog.i("Axeso5", "Orientation: " + Integer.toString(GaldanoApiClient.savedRequestedOrientation) + " unspecified=-1/landscape=0/portrait=1");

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
    public void switchActiveFrame(FrameManager$ActiveFrame frame) {
        if (frame != FrameManager$ActiveFrame.SAME)
            galdanoContainer.setVisibility((frame == FrameManager$ActiveFrame.GALDANO ? View.VISIBLE : View.GONE));
    }

    public Fragment getCurrentFragment() {
        // Returns null when no fragment sits in the container.
        return activity.getSupportFragmentManager().findFragmentById(galdanoContainer.getId());
    }

    public void setMenuContent(boolean isFullScreen) {
        // The side menu is found by its class-name tag. Nothing happens when that fragment is not
        // attached.
        Fragment drawerMenu = activity.getSupportFragmentManager().findFragmentByTag(ScreenManager$ScreenItem.SCREEN_SIDE_MENU.getClassName());

        if (drawerMenu != null) {
            ((DrawerMenuFragment) drawerMenu).setMenuContent(isFullScreen);
        }
    }

    public void setScreenMode(boolean hideStatusScreenMode) {
        int screenMode = GaldanoManager.getScreenMode(getActivity().getApplicationContext());

        // Below API 16, a screen mode of 2 or higher (ONLY_NAVIGATION_BAR, FULL_SCREEN) hides the
        // status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (hideStatusScreenMode && screenMode >= FrameManager$ScreenMode.ONLY_NAVIGATION_BAR.getValue()) {
                // Hide status bar below API 16
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {// Remove hide status bar flag below API 16
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            // Examples: mode 3 gives sticky + fullscreen + hide navigation, and mode 2 gives
            // sticky + fullscreen. Mode 1 gives sticky + hide navigation. Mode 0, or a false
            // argument, gives 0, which brings all bars back.
            final int uiOptions = ((hideStatusScreenMode && screenMode == FrameManager$ScreenMode.FULL_SCREEN.getValue()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION :
                    (hideStatusScreenMode && screenMode == FrameManager$ScreenMode.ONLY_NAVIGATION_BAR.getValue()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN :
                            (hideStatusScreenMode && screenMode == FrameManager$ScreenMode.ONLY_STATUS_BAR.getValue()) ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0);
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Deprecated
    public void setFullScreen(boolean isFullScreen) {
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

    /**
     * Any stored value other than "landscape" or "portrait" falls back to full sensor.
     */
    private void setScreenOrientation(al activity) {
        String orientation = getDesiredScreenOrientation();
        if (orientation.equals(FrameManager$ScreenOrientation.LANDSCAPE.getValue()))
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (orientation.equals(FrameManager$ScreenOrientation.PORTRAIT.getValue()))
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Tablets and phones read separate preference keys. Both default to "full".
     */
    private String getDesiredScreenOrientation() {
        return Helpers.isTablet(activity.getApplicationContext()) ?
                PrefsUtil.readString(activity.getApplicationContext(), "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_TABLET_SCREEN_ORIENTATION", FrameManager$ScreenOrientation.FULL_SENSOR.getValue()) :
                PrefsUtil.readString(activity.getApplicationContext(), "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_PHONE_SCREEN_ORIENTATION", FrameManager$ScreenOrientation.FULL_SENSOR.getValue());
    }

    public Spinner getGamesFilterSpinner() {
        return mGamesFilterSpinner;
    }

    public al getActivity() {
        return activity;
    }

    /**
     * Also clears the static instance, so getInstance returns null afterwards.
     */
    public void release() {
        this.activity = null;
        instance = null;

        mDrawerToggle = null;
        mDrawerLayout = null;
        mDrawerView = null;
    }
}
