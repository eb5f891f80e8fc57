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
import com.galdano.sdk.adapters.FriendsPendingAdapter;
import com.galdano.sdk.dialogs.AddFriendDialog;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.ListLoaderListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ErrorManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.models.FriendsList;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.PendingFriendRequestsResponse;
import com.galdano.sdk.utils.CLog;

/**
 * Paged list of pending friend requests shown in tab 1 of FriendsTabsFragment. Handling an entry
 * lowers this tab's counter and can reload the friends tab.
 */
public class FriendsPendingRequestsFragment extends BaseFragment
{
    private FriendsPendingAdapter adapter;

    private RecyclerView pendingFriendsListView;
    private FrameLayout rootView;

    private TextView emptyListMessage;

    /**
     * Set from the first page's count and lowered by one for each OnPendingChanged.updatePending
     * call.
     */
    int totalPending;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment FriendsPendingRequestsFragment.
     */
    public static FriendsPendingRequestsFragment newInstance(Bundle bundle)
    {
        FriendsPendingRequestsFragment fragment = new FriendsPendingRequestsFragment();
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

        // Inflate the pending friend requests layout
        this.rootView = (FrameLayout) inflater.inflate(R.layout.friends_pending_requests, container, false);

        // Setup the pending friend requests list view
        this.pendingFriendsListView = (RecyclerView) rootView.findViewById(R.id.pendingFriendsListView);
        // Vertical and not reversed, so the first page appears at the top.
        this.pendingFriendsListView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        // Empty list message
        this.emptyListMessage = (TextView) this.rootView.findViewById(R.id.emptyListMessage);

        // Perform a request for the pending friend requests list
        performPendingFriendRequestsListRequest(0);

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

        // Cancel the pending friend requests list requests
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_PENDING_FRIEND_REQUESTS);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Same menu set as the friends tab, so both tabs offer the same actions.
        inflater.inflate(R.menu.menu_friends, menu);
        inflater.inflate(R.menu.menu_back_to_game, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        if (item.getItemId() == R.id.add_friend)
        {
            AddFriendDialog addDialog = AddFriendDialog.newInstance(null);
            addDialog.show(getFragmentManager(), "addFriendDialog");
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
     * Performs a pending friend list request.
     * Requests a page of the pending friend list from the API.
     */
    final void performPendingFriendRequestsListRequest(int offset)
    {
        // Show the loader
        showLoader(true);
        // Pages hold 20 entries. The endpoint constant doubles as the request tag, and
        // onDestroyView cancels with the same value.
        RequestManager.getInstance(getActivity().getApplicationContext()).getPendingFriendRequests(20, offset, RequestManager.ENDPOINT_GET_PENDING_FRIEND_REQUESTS, this);
    }

    /**
     * Loads the pending friend views.
     * @param list The friends list object.
     */
    private void loadPendingFriendViews(final FriendsList list)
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
                // Later pages are appended, and the listener captures this page's list to get the
                // next offset.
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
                // Only a newly built adapter receives the OnPendingChanged callbacks. Appended
                // pages reuse the ones already given.
                adapter = new FriendsPendingAdapter(getActivity(), list.getFriends(), new ListLoaderListener()
                {
                    @Override
                    public void loadNextPage()
                    {
                        requestNextPage(list);
                    }
                }, new OnPendingChanged()
                {
                    // Each call lowers the counter by one and refreshes the tab title. For
                    // example, 5 pending becomes 4.
                    @Override
                    public void updatePending()
                    {
                        // Update the pending friends tab counter
                        totalPending--;
                        updatePendingRequestTabCounter();
                    }

                    // Reloads the friends tab from offset 0, which rebuilds its list.
                    @Override
                    public void updateFriends()
                    {
                        // Reload the friends list
                        updateFriendsList();
                    }
                });
                pendingFriendsListView.setAdapter(adapter);
                pendingFriendsListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the next page of the pending friend list.
     * @param list The friends list object.
     */
    final void requestNextPage(FriendsList list)
    {
        // If there is a next page, request it. Otherwise do not.
        if (list.getNext() != -1)
        {
            // A next value of -1 marks the last page, and no further request is made.
            performPendingFriendRequestsListRequest(list.getNext());
        }
    }

    /**
     * Updates the number in the pending friend tab.
     */
    final void updatePendingRequestTabCounter()
    {
        // Index 1 is the pending tab. FriendsFragment writes index 0.
        Fragment fragment = FrameManager.getInstance().getCurrentFragment();

        // Check if the current fragment is not null and is an instance of the friends tab fragment
        if (fragment != null && fragment instanceof FriendsTabsFragment)
        {
            ((FriendsTabsFragment) fragment).setTabTitle(1, this.getString(R.string.friends_tab_pending_requests, this.totalPending));
        }
    }

    /**
     * Reloads the friends list in the friends tab.
     */
    final void updateFriendsList()
    {
        // The cast of tab item 0 to FriendsFragment, and the request it starts, may throw. Any
        // exception is logged and ignored, so this screen keeps running.
        try
        {
            Fragment fragment = FrameManager.getInstance().getCurrentFragment();

            // Check if the current fragment is not null and is an instance of the friends tab fragment
            if (fragment != null && fragment instanceof FriendsTabsFragment)
            {
                ((FriendsFragment) ((FriendsTabsFragment) fragment).getTabAdapter().getItem(0)).performFriendListRequest(0);
            }
        }
        catch (Exception e)
        {
            CLog.e("Axeso5", "Exception updating the friends list: " + e.getMessage());
        }
    }
    /*
    * EventBus callbacks
    * ------------------------------------------------------------------------------------------------
    * */
    /**
     * Callback to handle the pending friend list request response.
     * @param response The pending friend list request response.
     */
    public void onEventMainThread(final PendingFriendRequestsResponse response)
    {
        CLog.i("Axeso5", "onEvent callback received: PendingFriendRequestsResponse");

        // Hide the loading popup
        showLoader(false);

        // If the response is valid, and there is no technical error or malformed, proceed to display the response data
        if (BaseResponse.isOkAndWellFormed(response))
        {
            // Parse the response message
            FriendsList list = new Gson().fromJson(response.getMessage(), FriendsList.class);

            // Load the pending friend views
            loadPendingFriendViews(list);

            // Only the first page of the list updates the counter
            if (list.getPrevious() == -1)
            {
                // The count is taken as the total pending and is read only from the first page. It
                // is then kept current by updatePending.
                this.totalPending = list.getFriendsNumber();
                updatePendingRequestTabCounter();
            }

        }
        else
        {
            // Display the error screen for proper end user messages
            ErrorManager.getInstance(getActivity().getApplicationContext()).displayErrorScreen((RelativeLayout) this.rootView.findViewById(R.id.errorScreen), new ErrorManager.ErrorListener()
            {
                // Retrying starts again at offset 0, which replaces the adapter and resets the
                // list.
                @Override
                public void proceed()
                {
                    // Request pending friend list again
                    performPendingFriendRequestsListRequest(0);
                }
            });
        }
    }

    /**
     * Pending request interface used to modify the friends and pending tab number.
     */
    public interface OnPendingChanged
    {
        /**
         * Implemented here and handed to FriendsPendingAdapter, which calls it when entries
         * change.
         */
        void updateFriends();
        void updatePending();
    }
}
