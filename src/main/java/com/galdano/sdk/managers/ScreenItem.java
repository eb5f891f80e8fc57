package com.galdano.sdk.managers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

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

/**
 * This enum keep all the elements for handle the FragmentManager.
 */

public enum ScreenItem
{
    /**
     * The values are not consecutive: 2 is unused and the fake game is 100. getValue returns them
     * unchanged.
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
     * This holds the fully qualified class name, which ScreenManager also uses as the fragment
     * tag.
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
     * Returns null when instantiation throws, for example when the class cannot be found or has no
     * public no-arg constructor. The exception is only logged, so callers must check for null.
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
