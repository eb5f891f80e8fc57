package com.galdano.sdk.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.galdano.sdk.R;
import com.galdano.sdk.adapters.FriendsDetailAdapter;
import com.galdano.sdk.dialogs.AddFriendDialog;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.ListLoaderListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ErrorManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.models.FriendsList;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.FriendListPrivateResponse;
import com.galdano.sdk.utils.CLog;

/**
 * Paged list of the friends of the user passed in the arguments. It fills tab 0 of
 * FriendsTabsFragment and keeps that tab's counter.
 */
public class FriendsFragment extends BaseFragment
{
    private UserPrivate user;
    private int totalFriends;

    private RecyclerView friendsListView;
    private FrameLayout rootView;
    private FriendsDetailAdapter adapter;

    private TextView emptyListMessage;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment FriendsFragment.
     */
    public static FriendsFragment newInstance(Bundle bundle)
    {
        FriendsFragment fragment = new FriendsFragment();
        if (bundle != null)
        {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    // METHODS OVERRIDDEN FROM THE SUPERCLASS
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Set this fragment as menu capable
        setHasOptionsMenu(true);

        // Track page view
        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Friends list");

        // Read the user object
        if (getArguments() != null && getArguments().containsKey("com.galdano.sdk.ARG_USER"))
        {
            // ARG_USER must hold a user. Its nickname is sent with every page request.
            this.user = getArguments().getParcelable("com.galdano.sdk.ARG_USER");
        }
        else
        {
            // Go to back
            getActivity().getSupportFragmentManager().popBackStack();
        }

        // Inflate the friends layout
        this.rootView = (FrameLayout) inflater.inflate(R.layout.friends, container, false);

        // Setup the friends list view
        this.friendsListView = (RecyclerView) rootView.findViewById(R.id.friendsListView);
        // Vertical and not reversed, so the first page appears at the top.
        this.friendsListView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        // Empty list message
        this.emptyListMessage = (TextView) this.rootView.findViewById(R.id.emptyListMessage);

        // Perform a request for the friends list
        if (this.user != null)
        {
            performFriendListRequest(0);
        }

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Hide the loading popup
        showLoader(false);

        // Unregister from Event Bus
        EventBus.getDefault().unregister(this);

        // Cancel the friend list requests
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.TAG_FRIENDS_PRIVATE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Both menus are inflated into the same menu, so the friend actions and the back-to-game
        // item show together.
        inflater.inflate(R.menu.menu_friends, menu);
        inflater.inflate(R.menu.menu_back_to_game, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // handled starts as true, so only ids not listed here are passed to the superclass.
        boolean handled = true;
        if (item.getItemId() == R.id.add_friend)
        {
            // A null bundle leaves the dialog without arguments.
            AddFriendDialog addDialog = AddFriendDialog.newInstance(null);
            addDialog.show(getFragmentManager(), "addFriendDialog");
            // The keyboard is shown right away so the user can type into the dialog without
            // tapping first.
            Helpers.showKeyboard(getActivity().getApplicationContext());
        }
        else if (item.getItemId() == R.id.messenger)
        {
            Helpers.openExternalApp(getActivity(), "com.axeso5.messenger");
        }
        else if (item.getItemId() == R.id.back_to_game)
        {
            AnalyticsManager.trackEvent(getActivity().getApplicationContext(),"SDK - Menu", "Click", "Back to game", 0);
            FrameManager.getInstance().loadGame(false);
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Performs a friend list request.
     * Requests a page of the friend list from the API.
     */
    public void performFriendListRequest(int offset)
    {
        // Show the loader
        showLoader(true);
        // Pages hold 20 entries, and offset is the previous page's next value. The request carries
        // TAG_FRIENDS_PRIVATE so onDestroyView can cancel it by that tag.
        RequestManager.getInstance(getActivity().getApplicationContext()).getFriendsList(this.user.getGaldanoNickname(), 20, offset, RequestManager.TAG_FRIENDS_PRIVATE, this);
    }

    /**
     * Loads the friend views.
     * @param list The friends list object.
     */
    private void loadFriendViews(final FriendsList list)
    {
        // A null list or a zero count only shows the empty message. Any existing adapter and list
        // view are left as they are.
        if (list == null || list.getFriendsNumber() == 0)
        {
            // Show the empty list message
            this.emptyListMessage.setVisibility(View.VISIBLE);
        }
        else
        {
            // Hide the empty list message
            this.emptyListMessage.setVisibility(View.GONE);

            // If there is more data, append to the current
            if (list.getPrevious() != -1 && adapter != null)
            {
                // Later pages are appended to the existing adapter. The listener captures this
                // page's list, so the next request uses its next offset. For example, a first page
                // with next 20 leads to a request at offset 20.
                adapter.addItems(list.getFriends(), new ListLoaderListener()
                {
                    @Override
                    public void loadNextPage()
                    {
                        requestNextPage(list);
                    }
                });
            }
            // Otherwise create the list
            else
            {
                // A first page (previous is -1), or the lack of an adapter, builds a new adapter.
                // This replaces any earlier one, so a reload from offset 0 starts the list over.
                adapter = new FriendsDetailAdapter(getActivity(), list.getFriends(), new ListLoaderListener()
                {
                    @Override
                    public void loadNextPage()
                    {
                        requestNextPage(list);
                    }
                });

                friendsListView.setAdapter(adapter);
                friendsListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the next page of the friend list.
     * @param list The friends list object.
     */
    final void requestNextPage(FriendsList list)
    {
        // If there is a next page, request it. Otherwise do not.
        if (list.getNext() != -1)
        {
            // A next value of -1 marks the last page, and no further request is made.
            performFriendListRequest(list.getNext());
        }
    }

    /**
     * Updates the number in the friend tab.
     */
    private void updateFriendsTabCounter()
    {
        // The counter is only updated while the current fragment is FriendsTabsFragment. Otherwise
        // the update is skipped.
        Fragment fragment = FrameManager.getInstance().getCurrentFragment();

        // Check if the current fragment is not null and is an instance of the friends tab fragment
        if (fragment != null && fragment instanceof FriendsTabsFragment)
        {
            ((FriendsTabsFragment) fragment).setTabTitle(0, this.getString(R.string.friends_tab_friends, this.totalFriends));
        }
    }

    /*
    * EventBus callbacks
    * ------------------------------------------------------------------------------------------------
    * */
    /**
     * Callback to handle the friend list request response.
     * @param response The friend list request response.
     */
    public void onEventMainThread(final FriendListPrivateResponse response)
    {
        CLog.i("Axeso5", "onEvent callback received: FriendListPrivateResponse");

        // Hide the loading popup
        showLoader(false);

        // If the response is valid, and there is no technical error or malformed, proceed to display the response data
        if (BaseResponse.isOkAndWellFormed(response))
        {
            // Parse the response message
            FriendsList list = new Gson().fromJson(response.getMessage(), FriendsList.class);

            // Load the friend views
            loadFriendViews(list);

            // Only the first page of the list updates the counter
            if (list.getPrevious() == -1)
            {
                // The count is taken as the total number of friends and is read only from the
                // first page. Later pages never change it.
                this.totalFriends = list.getFriendsNumber();
                updateFriendsTabCounter();
            }
        }
        else
        {
            // Display the error screen for proper end user messages
            ErrorManager.getInstance(getActivity().getApplicationContext()).displayErrorScreen((RelativeLayout) this.rootView.findViewById(R.id.errorScreen), new ErrorManager.ErrorListener()
            {
                // Retrying starts again at offset 0. Because previous is -1, that page replaces
                // the adapter instead of appending.
                @Override
                public void proceed()
                {
                    // Request the friend list again
                    performFriendListRequest(0);
                }
            });
        }
    }
}
