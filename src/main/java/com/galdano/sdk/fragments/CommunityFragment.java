/*
 * A screen that lists community actions. On first creation it shows a loader and asks
 * RequestManager for the overview, passing this fragment. The reply arrives as a CommunityResponse
 * in onEventMainThread, whose JSON message is parsed with Gson into items and drawn by loadViews.
 * On recreation, items come from the saved bundle instead of the network. A failed reply shows an
 * error screen whose proceed callback repeats the request. onDestroyView dismisses the loader,
 * unregisters from EventBus and cancels the pending request, so no reply reaches views that have
 * been torn down.
 */
package com.galdano.sdk.fragments;

import android.os.Bundle;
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
import com.google.gson.reflect.TypeToken;
import com.galdano.sdk.R;
import com.galdano.sdk.adapters.CommunityAdapter;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ErrorManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.models.CommunityAction;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.CommunityResponse;
import com.galdano.sdk.utils.CLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {

    private TextView emptyListMessage;
    private RecyclerView communityList;

    private ArrayList<CommunityAction> items;
    private FrameLayout rootView;

    /**
     * The key under which the item list is saved. It is an instance field, so it is read through
     * the fragment rather than statically.
     */
    public final String ARG_SAVED_INSTANCE = "com.galdano.sdk.ARG_SAVED_INSTANCE";

    public static CommunityFragment newInstance(Bundle extras) {
        CommunityFragment fragment = new CommunityFragment();
        // With null extras no arguments are set, so the BaseFragment flags stay false and the
        // toolbar is hidden.
        if(extras!=null)
            fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called for the toolbar setup only; its return value is discarded in favor of the
        // inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);// Let the fragment show the options menu
        AnalyticsManager.trackPageView(getActivity().getApplicationContext(),"SDK - Community");
        rootView = (FrameLayout) inflater.inflate(R.layout.community, container, false);
        communityList = (RecyclerView) rootView.findViewById(R.id.communityList);
        communityList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL,false));
        emptyListMessage = (TextView) rootView.findViewById(R.id.emptyListMessage);
        if(savedInstanceState == null){
            performCommunityRequest();
        }else{
            // This list can be null if the state was saved before any reply arrived; loadViews
            // then shows the empty message.
            items = savedInstanceState.getParcelableArrayList(ARG_SAVED_INSTANCE);
            loadViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FrameManager.getInstance().setToolbarTitle(getString(R.string.menu_item_community));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Order of teardown: hide the loader, stop event delivery, then cancel the in-flight
        // request.
        showLoader(false);
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_COMMUNITY);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(ARG_SAVED_INSTANCE, items);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_community, menu);
        // Two menu resources are inflated into the same menu, so both sets of items appear.
        inflater.inflate(R.menu.menu_back_to_game, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.messenger) {
            // Opens another installed app by its package id.
            Helpers.openExternalApp(getActivity(),"com.axeso5.messenger");
            return true;
        }else if(item.getItemId() == R.id.back_to_game){
            AnalyticsManager.trackEvent(getActivity().getApplicationContext(),"SDK - Menu","Click","Back to game",0L);
            FrameManager.getInstance().loadGame(false);
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    final void performCommunityRequest(){
        // The loader shown here is dismissed in onEventMainThread on both success and failure.
        showLoader(true);
        RequestManager.getInstance(getActivity().getApplicationContext()).getCommunityOverview(RequestManager.ENDPOINT_GET_COMMUNITY,this);
    }

    private void loadViews(){
        // A null list and an empty list both show the empty message; otherwise a fresh adapter is
        // built on each call.
        if(items!=null && items.size()>0){
            communityList.setVisibility(View.VISIBLE);
            emptyListMessage.setVisibility(View.GONE);
            CommunityAdapter adapter = new CommunityAdapter(getActivity(),items);
            communityList.setAdapter(adapter);
        }else{
            communityList.setVisibility(View.GONE);
            emptyListMessage.setVisibility(View.VISIBLE);
        }
    }

    // Response handler

    public void onEventMainThread(CommunityResponse response) {
        CLog.i("Axeso5", "onEvent callback received: UserResponse");
        showLoader(false);
        if (BaseResponse.isOkAndWellFormed(response)) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds CommunityAction objects rather than maps.
            Type type = new TypeToken<List<CommunityAction>>(){}.getType();
            // The message field holds the JSON array text of the actions.
            items = new Gson().fromJson(response.getMessage(), type);
            loadViews();
        } else {
            // Retrying through proceed calls performCommunityRequest, which shows the loader
            // again.
            ErrorManager.getInstance(getActivity().getApplicationContext()).displayErrorScreen((RelativeLayout) rootView.findViewById(R.id.errorScreen),
                    new ErrorManager.ErrorListener() {
                        public void proceed() {
                            performCommunityRequest();
                        }
                    });
        }
    }
}
