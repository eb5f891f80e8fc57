/*
 * Two-page tab adapter: page 0 is the friends list and page 1 is the pending requests. Both
 * fragments get the same bundle, carrying the user and an inner-fragment flag. Fragments are
 * cached through weak references and rebuilt when missing or collected. Tab titles come from
 * string resources, upper-cased.
 */
package com.galdano.sdk.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdano.sdk.R;
import com.galdano.sdk.fragments.FriendsFragment;
import com.galdano.sdk.fragments.FriendsPendingRequestsFragment;
import com.galdano.sdk.models.UserPrivate;

import java.lang.ref.WeakReference;

public class FriendsTabAdapter extends FragmentPagerAdapter {
    /**
     * The fixed page count also sizes the fragment cache array.
     */
    private int TOTAL_ITEMS = 2;
    private Context context;
    private WeakReference<Fragment>[] tabItems;

    private UserPrivate user;

    public FriendsTabAdapter(Context context, FragmentManager fm, UserPrivate user) {
        super(fm);
        this.context = context;
        this.user = user;
        // A raw array is used because Java cannot create an array of a generic type directly; the
        // assignment is unchecked.
        tabItems = new WeakReference[TOTAL_ITEMS];
    }

    @Override
    public Fragment getItem(int pos) {

        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.galdano.sdk.ARG_USER", user);
        bundle.putBoolean("com.galdano.sdk.ARG_IS_INNER_FRAGMENT", true);

        switch (pos) {

            case 0:
                // The fragment is rebuilt if it was never created or its weak reference was
                // cleared by garbage collection.
                if (tabItems[0] == null || tabItems[0].get() == null) {
                    tabItems[0] = new WeakReference<Fragment>(FriendsFragment.newInstance(bundle));
                }
                fragment = tabItems[0].get();
                break;

            case 1:
                if (tabItems[1] == null || tabItems[1].get() == null) {
                    tabItems[1] = new WeakReference<Fragment>(FriendsPendingRequestsFragment.newInstance(bundle));
                }
                fragment = tabItems[1].get();
                break;
        }

        // A position outside 0 and 1 returns null.
        return fragment;
    }

    public CharSequence getPageTitle(int pos) {

        // Fallback title for positions other than the two tabs.
        String title = "Not found";

        switch (pos) {

            case 0:
                // toUpperCase with no argument uses the device's default locale.
                title = context.getString(R.string.friends_tab_friends, 0).toUpperCase();
                break;
            case 1:
                title = context.getString(R.string.friends_tab_pending_requests, 0).toUpperCase();
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return TOTAL_ITEMS;
    }

}
