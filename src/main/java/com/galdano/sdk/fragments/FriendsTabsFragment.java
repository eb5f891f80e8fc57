/*
 * Shows a user's friends in a tab strip backed by a ViewPager, with the user taken from the
 * fragment arguments. onCreate reads the user, onCreateView builds a FriendsTabAdapter with it and
 * binds the pager to the tab strip, and onResume sets the toolbar title. Callers can rename a tab
 * later through setTabTitle and reach the adapter through getTabAdapter.
 */
package com.galdano.sdk.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galdano.sdk.R;
import com.galdano.sdk.adapters.FriendsTabAdapter;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.utils.CLog;

public class FriendsTabsFragment extends BaseFragment {

    public static final int TAB_POSITION_FRIENDS = 0;
    public static final int TAB_POSITION_PENDING_REQUESTS = 1;

    private FriendsTabAdapter friendsTabAdapter;
    private TabLayout tabLayout;
    private UserPrivate user;

    public static FriendsTabsFragment newInstance(Bundle args) {

        FriendsTabsFragment fragment = new FriendsTabsFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the user argument a toast is shown and the back stack is popped, and user stays
        // null.
        if(getArguments() != null && getArguments().containsKey("com.galdano.sdk.ARG_USER")) {
            user = getArguments().getParcelable("com.galdano.sdk.ARG_USER");
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.error_user_not_found), Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.friends_tabs, container, false);
        ViewPager viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout)view.findViewById(R.id.tabLayout);

        // The tab strip gets full width and content height through LinearLayout params, which
        // replace whatever the layout declared.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabLayout.setLayoutParams(layoutParams);

        friendsTabAdapter = new FriendsTabAdapter(getActivity().getApplicationContext(), getChildFragmentManager(), user);
        viewPager.setAdapter(friendsTabAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter has to be
        // set on the pager first.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameManager.getInstance().setToolbarTitle(getString(R.string.friends_title));
    }

    public void setTabTitle(int position, String newTabTitle) {

        try {
            // Does nothing before onCreateView has run, while tabLayout is still null, or when
            // position is not below the tab count; any other exception is logged rather than
            // thrown.
            if (tabLayout != null && tabLayout.getTabCount() > position) {
                tabLayout.getTabAt(position).setText(newTabTitle);
            }
        }
        catch (Exception e) {
            CLog.e("GamesSdk", "Exception updating the tab title: " + e.getMessage());
        }
    }

    public FriendsTabAdapter getTabAdapter() {
        return friendsTabAdapter;
    }
}
