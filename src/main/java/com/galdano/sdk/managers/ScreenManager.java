/*
 * Loads screens as fragments into one container whose id is kept in a static field, with a
 * separate path that puts the side menu into a caller-given view. Each screen is a ScreenItem
 * constant naming a fragment class; the fragment is built by that name and tagged with its class
 * name, which is what checkIfFragmentIsLoaded looks up. All public methods are static and
 * loadFragment depends on the container id stored by createInstance or the constructor.
 * removeFragments asks FrameManager which fragment is current.
 */
package com.galdano.sdk.managers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galdano.sdk.R;
import com.galdano.sdk.fragments.CommunityFragment;
import com.galdano.sdk.fragments.DrawerMenuFragment;
import com.galdano.sdk.fragments.FakeGameFragment;
import com.galdano.sdk.fragments.ForgetPasswordFragment;
import com.galdano.sdk.fragments.FriendsFragment;
import com.galdano.sdk.fragments.FriendsTabsFragment;
import com.galdano.sdk.fragments.GameTabsFragment;
import com.galdano.sdk.fragments.GamesFragment;
import com.galdano.sdk.fragments.LandingFragment;
import com.galdano.sdk.fragments.ProfileFragment;
import com.galdano.sdk.fragments.SignInAxesoFragment;
import com.galdano.sdk.fragments.SignUpAxesoFragment;
import com.galdano.sdk.fragments.SupersonicFragment;
import com.galdano.sdk.fragments.WebFragment;
import com.galdano.sdk.fragments.YoutubeFragment;
import com.galdano.sdk.utils.CLog;

public class ScreenManager
{
    private static ScreenManager instance;
    /**
     * Static though set by the constructor, so it stays 0 until a ScreenManager is built;
     * loadFragment does nothing while it is not positive.
     */
    private static int containerId;

    /**
     * Only the first call stores a container id; ids passed later are ignored.
     */
    public static void createInstance(int cId)
    {
        if (instance == null)
        {
            instance = new ScreenManager(cId);
        }
    }

    public static ScreenManager getInstance()
    {
        return instance;
    }

    /**
     * Public, so building another instance directly overwrites the static container id used by
     * every loadFragment call.
     */
    public ScreenManager(int cId)
    {
        containerId = cId;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
    // ///////////////////////////////////////////////////////////////////////////////////////////////

    public static void loadSideMenu(FragmentActivity activity, int viewId)
    {
        // Built with the application context and no arguments.
        Fragment fragment = ScreenItem.SCREEN_SIDE_MENU.getFragment(activity.getApplicationContext(), null);

        if (fragment != null)
        {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Tagged with the class name so checkIfFragmentIsLoaded can find it; no animation and
            // no back stack entry here.
            transaction.replace(viewId, fragment, fragment.getClass().getName());
            // commitAllowingStateLoss avoids an IllegalStateException when committing after the
            // activity saved its state, at the cost that the change may be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    public static boolean checkIfFragmentIsLoaded(FragmentActivity activity, ScreenItem screenItem)
    {
        // Works because loaded fragments are tagged with their class name, which matches the
        // ScreenItem class name for fragments built by getFragment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(screenItem.getClassName());

        return fragment != null;
    }

    public static void loadFragment(FragmentActivity activity, ScreenItem screenItem, Bundle arguments, boolean addToBackStack)
    {
        Fragment fragment = screenItem.getFragment(activity.getApplicationContext(), arguments);
        // A failed instantiation or an unset container skips the transaction without any message.
        if (fragment != null && containerId > 0)
        {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The four animations are enter, exit, and the pop enter and pop exit used when going
            // back.
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.pop_in_left, R.anim.pop_out_left);
            transaction.replace(containerId, fragment, fragment.getClass().getName());

            if (addToBackStack)
            {
                // Stored without a name; pressing back then reverses this replace.
                transaction.addToBackStack(null);
            }

            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the current fragment, empties the back stack, then removes whichever fragment
     * FrameManager reports as current after that; exceptions are logged, not thrown.
     */
    public static void removeFragments(FragmentActivity activity)
    {
        try
        {
            Fragment fragment = FrameManager.getInstance().getCurrentFragment();
            if (fragment != null)
            {
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }

            removeBackStack(activity);

            // Read again because what is shown may change once the back stack has been popped.
            fragment = FrameManager.getInstance().getCurrentFragment();
            if (fragment != null)
            {
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        catch (Exception e)
        {
            CLog.e("Axeso5", e.getMessage());
        }
    }

    private static void removeBackStack(FragmentActivity activity)
    {
        try
        {
            if(activity.getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                // Popping inclusive up to the first entry's id clears the whole stack, e.g. all
                // three entries when there are three.
                FragmentManager.BackStackEntry backStackEntry = activity.getSupportFragmentManager().getBackStackEntryAt(0);
                int id = backStackEntry.getId();
                // The immediate variant pops synchronously, so the FrameManager lookup that
                // follows sees the result.
                activity.getSupportFragmentManager().popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        catch (Exception e)
        {
            CLog.e("Axeso5", e.getMessage());
        }
    }

    /**
     * This enum keep all the elements for handle the FragmentManager.
     */

    public enum ScreenItem
    {
        /**
         * Values run 0 to 14 with 2 unused, plus 100 for the fake game screen; getValue exposes
         * them.
         */
        SCREEN_SIDE_MENU(0, DrawerMenuFragment.class.getName()),
        SCREEN_SIGNUP_AXESO(1, SignUpAxesoFragment.class.getName()),
        SCREEN_RECOVER_PASSWORD(3, ForgetPasswordFragment.class.getName()),
        SCREEN_SIGNIN(4, SignInAxesoFragment.class.getName()),
        SCREEN_YOUTUBE(5, YoutubeFragment.class.getName()),
        SCREEN_GAME_DETAIL(6, GameTabsFragment.class.getName()),
        SCREEN_GAMES(7, GamesFragment.class.getName()),
        SCREEN_COMMUNITY(8, CommunityFragment.class.getName()),
        SCREEN_PROFILE(9, ProfileFragment.class.getName()),
        SCREEN_WEB_VIEW(10, WebFragment.class.getName()),
        SCREEN_FRIENDS(11, FriendsFragment.class.getName()),
        SCREEN_FRIENDS_EXTENDED(12, FriendsTabsFragment.class.getName()),
        SCREEN_LANDING(13, LandingFragment.class.getName()),
        SCREEN_SUPERSONIC(14, SupersonicFragment.class.getName()),

        SCREEN_FAKE_GAME(100, FakeGameFragment.class.getName());

        /**
         * Package-private; the fully qualified fragment class name, used both to instantiate and
         * as the fragment tag.
         */
        String className;
        private int value;

        ScreenItem(int elementNumber, String cName)
        {
            this.value = elementNumber;
            this.className = cName;
        }

        public int getValue()
        {
            return this.value;
        }

        public String getClassName()
        {
            return this.className;
        }

        /**
         * Builds a new fragment by class name with args as its arguments; any failure is logged
         * and null is returned, which the load methods check.
         */
        public Fragment getFragment(Context context, Bundle args)
        {
            Fragment fragment = null;

            try
            {
                fragment = Fragment.instantiate(context, this.className, args);
            }
            catch (Exception e)
            {
                CLog.e("Axeso5", e.getMessage());
            }

            return fragment;
        }
    }
}
