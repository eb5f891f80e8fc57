package com.galdano.sdk.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.galdano.sdk.R;
import com.galdano.sdk.adapters.GameDetailTabAdapter;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ErrorManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.models.GameDetail;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.GameDetailResponse;
import com.galdano.sdk.utils.CLog;

/**
 * Tabs for the game detail
 */
public class GameTabsFragment extends BaseFragment {

    /**
     * Game title to display in the top header
     */
    private String gameTitle;

    /**
     * Tab navigator widgets
     */
    private ViewPager viewPager;
    /**
     * Tabs are only filled once the game detail response arrives.
     */
    private TabLayout tabLayout;

    /**
     * The ID of the game to search the details
     */
    private int gameId;

    /**
     * Currently selected tab
     */
    int selectedTab;

    /**
     * Layout of the fragment
     */
    private FrameLayout rootView;

    /**
     * Adapter to manage the tabs
     */
    private GameDetailTabAdapter gameDetailTabAdapter;

    public static GameTabsFragment newInstance(Bundle args) {

        GameTabsFragment fragment = new GameTabsFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing ID key yields 0, since getInt defaults to 0, and a missing title leaves the
        // toolbar title null.
        if (getArguments() != null) {
            gameId = getArguments().getInt("com.galdano.sdk.ARG_GAME_ID");
            gameTitle = getArguments().getString("com.galdano.sdk.ARG_GAME_TITLE");
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.error_game_detail_id_not_found), Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Track this screen
        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Games");

        // Layout of the view
        rootView = (FrameLayout)inflater.inflate(R.layout.game_tabs, container, false);

        // Set the pager
        viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabLayout);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabLayout.setLayoutParams(layoutParams);

        // Initialize variable
        selectedTab = 0;

        // Load the game details
        performGameRequest();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set title in toolbar
        FrameManager.getInstance().setToolbarTitle(gameTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Remove loader
        showLoader(false);

        // Unregister from the event bus
        EventBus.getDefault().unregister(this);

        // Cancel any previous request
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_GAME_DETAIL);
    }

    /**
     * Perform the game detail request
     */
    final void performGameRequest() {

        // Start loader
        showLoader(true);

        // Request the game detail
        RequestManager.getInstance(getActivity().getApplicationContext()).getGameDetail(gameId, RequestManager.ENDPOINT_GET_GAME_DETAIL, this);
    }

    /**
     * Load the views
     * @param gameDetail is the game detail to show
     */
    private void loadViews(GameDetail gameDetail) {

        // Pager adapter
        gameDetailTabAdapter = new GameDetailTabAdapter(getActivity().getApplicationContext(), getChildFragmentManager(), gameDetail);
        viewPager.setAdapter(gameDetailTabAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Track the selected tab when moving between pages
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Returns true when the press was consumed. An open drawer is handled first, then a web page
     * in any tab after the first, then the base fragment.
     */
    @Override
    public boolean managedBackButton() {

        boolean backEventManaged = true;

        // First check if drawer is open
        if (FrameManager.getInstance().isDrawerOpen()) {
            FrameManager.getInstance().changeDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, false, true);
        }
        // Otherwise check if it is any inner web page
        else if (selectedTab > 0) {
            // Before the details load there is no adapter, and the press is not consumed.
            if (gameDetailTabAdapter == null) {
                backEventManaged = false;
            }
            else if (((WebFragment)gameDetailTabAdapter.getItem(selectedTab)).managedBackButton()) {
                backEventManaged = true;
            }
            else {
                backEventManaged = super.managedBackButton();
            }
        }
        // Otherwise let the base fragment handle it
        else {
            backEventManaged = super.managedBackButton();
        }

        return backEventManaged;
    }

    /**
     * Callback for when the game detail is retrieved
     * @param gameDetailResponse is the response object
     */
    public void onEventMainThread(GameDetailResponse gameDetailResponse) {

        CLog.i("GamesSdk", "onEvent callback received: GameDetailResponse");

        // Handle response
        if (BaseResponse.isOkAndWellFormed(gameDetailResponse)) {

            Gson gson = new Gson();
            GameDetail gameDetail = gson.fromJson(gameDetailResponse.getMessage(), GameDetail.class);

            loadViews(gameDetail);
        }
        else {

            ErrorManager.getInstance(getActivity().getApplicationContext()).displayErrorScreen((RelativeLayout) rootView.findViewById(R.id.errorScreen), new ErrorManager.ErrorListener() {

                @Override
                public void proceed() {
                    // Retrying shows the loader again and repeats the same request.
                    performGameRequest();
                }
            });
        }

        // Remove loader
        showLoader(false);
    }
}
