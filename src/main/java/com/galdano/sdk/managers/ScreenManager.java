package com.galdano.sdk.managers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galdano.sdk.R;
import com.galdano.sdk.utils.CLog;

/**
 * The container id is static and shared by every method; loadFragment does nothing until it has
 * been set to a positive id.
 */
public class ScreenManager
{
    private static ScreenManager instance;
    private static int containerId;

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
     * This constructor is public and writes the static containerId, so constructing directly
     * changes it for all callers.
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
        Fragment fragment = ScreenItem.SCREEN_SIDE_MENU.getFragment(activity.getApplicationContext(), null);

        if (fragment != null)
        {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag is the class name, which matches ScreenItem.getClassName, so
            // checkIfFragmentIsLoaded can find the fragment.
            transaction.replace(viewId, fragment, fragment.getClass().getName());
            // commitAllowingStateLoss lets the commit run after the state has been saved, but the
            // change may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    public static boolean checkIfFragmentIsLoaded(FragmentActivity activity, ScreenItem screenItem)
    {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(screenItem.getClassName());

        return fragment != null;
    }

    public static void loadFragment(FragmentActivity activity, ScreenItem screenItem, Bundle arguments, boolean addToBackStack)
    {
        Fragment fragment = screenItem.getFragment(activity.getApplicationContext(), arguments);
        // Skipped when instantiation failed or when no positive container id has been set.
        if (fragment != null && containerId > 0)
        {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.pop_in_left, R.anim.pop_out_left);
            transaction.replace(containerId, fragment, fragment.getClass().getName());

            if (addToBackStack)
            {
                // No name is given; removeBackStack pops by entry id, not by name.
                transaction.addToBackStack(null);
            }

            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * First removes the current fragment, then clears the back stack, then removes whatever
     * FrameManager reports as current after the pop. Exceptions are only logged.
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
                // An inclusive pop to the first entry's id empties the whole stack. The immediate
                // variant runs synchronously, so the lookup that follows sees the result.
                FragmentManager.BackStackEntry backStackEntry = activity.getSupportFragmentManager().getBackStackEntryAt(0);
                int id = backStackEntry.getId();
                activity.getSupportFragmentManager().popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        catch (Exception e)
        {
            CLog.e("Axeso5", e.getMessage());
        }
    }
}
