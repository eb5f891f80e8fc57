/*
 * Builds the games screen inside a FrameLayout root. It loads game filters from GameFilter's cache
 * or through RequestManager, fills the toolbar spinner held by FrameManager, and on each selection
 * clears the root and builds either an overview or a filtered grid. The overview has a featured
 * area, middle sections and a popular-among-friends area, with a phone layout (a ListView with a
 * header) and a tablet layout (horizontal RecyclerViews). Replies arrive through onEventMainThread
 * handlers, one per response type; the overview handler chains the friends request only when a
 * session is valid. The load methods must assign the view fields before the matching handler fills
 * them.
 */
package com.galdano.sdk.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdano.sdk.R;
import com.galdano.sdk.adapters.FeaturedGamesGalleryPagerAdapter;
import com.galdano.sdk.adapters.GamesFiltersAdapter;
import com.galdano.sdk.adapters.GamesListAdapter;
import com.galdano.sdk.adapters.GamesRecyclerListAdapter;
import com.galdano.sdk.adapters.PopularGamesAdapter;
import com.galdano.sdk.adapters.PopularGamesRecyclerListAdapter;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.observers.ObserverDrawerStatus;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.ScreenManager.ScreenItem;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.models.GameFilter;
import com.galdano.sdk.models.GameModel;
import com.galdano.sdk.models.GamePopular;
import com.galdano.sdk.models.GameSection;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.FiltersResponse;
import com.galdano.sdk.models.responses.GamesByFilterResponse;
import com.galdano.sdk.models.responses.GamesPopularAmongFriendsResponse;
import com.galdano.sdk.models.responses.GamesResponse;
import com.galdano.sdk.ui.SmartViewPager;
import com.galdano.sdk.ui.SpacesItemDecoration;
import com.galdano.sdk.ui.GaldanoImageView;
import com.galdano.sdk.ui.pageindicator.LinePageIndicator;
import com.galdano.sdk.utils.CLog;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the drawer observer: opening the drawer hides the filter spinner and sets the toolbar
 * title, and closing it shows the spinner with an empty title.
 */
public class GamesFragment extends BaseFragment implements ObserverDrawerStatus {

    // ui vars
    private FrameLayout rootView;
    private TextView featuredSectionTitle;
    /**
     * Phone-only pager for featured games; the layout listener in loadGameOverView also reads and
     * resizes it.
     */
    SmartViewPager featuredSectionGallery;
    private LinePageIndicator featuredSectionIndicator;
    /**
     * Phone container that fillMiddleSections clears and refills with one inflated layout per game
     * section.
     */
    private LinearLayout middleSection;
    private LinearLayout popularSection;
    private TextView popularSectionTitle;
    /**
     * On phones the whole overview is this ListView: the featured and middle sections sit in its
     * header view and its rows are the popular games.
     */
    private ListView popularSectionListView;
    /**
     * Shown in place of popular games when the list is empty and no session is valid.
     */
    private TextView notLoggedIn;
    /**
     * The tablet overview uses these three horizontal lists instead of the phone pager, header
     * sections and popular ListView.
     */
    private RecyclerView featuredSectionRecyclerView;
    private RecyclerView middleSectionRecyclerView;
    private RecyclerView popularSectionRecyclerView;

    private TextView middleSectionTitle;

    // adapters
    private FeaturedGamesGalleryPagerAdapter featuredSectionAdapter;
    private PopularGamesAdapter popularSectionAdapter;
    /**
     * Assigned only by loadGameList and read by the GamesByFilterResponse handler, so that handler
     * depends on the grid layout having been added first.
     */
    private GridViewWithHeaderAndFooter gamesGridView;

    private GamesRecyclerListAdapter featuredSectionRecyclerListAdapter;
    private GamesRecyclerListAdapter middleSectionRecyclerListAdapter;
    private PopularGamesRecyclerListAdapter popularSectionRecyclerListAdapter;

    // filters
    private static int GAME_FILTER_OVERVIEW_ID = -1;
    /**
     * Static, so the last selected filter id outlives this instance and is shared by every
     * GamesFragment. The value -1 selects the overview; any other id is sent as the filter for a
     * game list.
     */
    static long selectedFilter = GAME_FILTER_OVERVIEW_ID;


    // fragment life cycle

    public GamesFragment() {
    }

    /**
     * Arguments are attached only when a bundle is given, so passing null leaves getArguments()
     * returning null.
     */
    public static GamesFragment newInstance(Bundle arguments) {
        GamesFragment fragment = new GamesFragment();

        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    /**
     * Returns an empty root at once. Its content is added later by the filter selection, either
     * straight away when filters are cached or after the FiltersResponse arrives.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and the back-to-game item never appears.
        setHasOptionsMenu(true);

        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Games");

        // Inflated with attach set to false because the fragment framework adds the returned view
        // to the container itself.
        rootView = (FrameLayout) inflater.inflate(R.layout.games, container, false);

        // load the games filter data, if already present use what's in cache,
        // otherwise we have to hit the service api and fill the games filters spinner
        // when games filters are loaded, a details section will be added depending on it

        loadGamesFilterData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Drawer callbacks are registered on resume and unregistered on pause, so they arrive only
        // while the fragment is in front. Calling drawerIsClosed directly sets the title and
        // spinner even if no drawer event arrives.
        GaldanoManager.drawerStatusSubject.register(this);
        drawerIsClosed();
    }

    @Override
    public void onPause() {
        super.onPause();

        GaldanoManager.drawerStatusSubject.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // The spinner comes from FrameManager rather than from this fragment's views, so it stays
        // visible after this screen stops unless it is hidden here.
        showGameFilters(false);
    }

    @Override
    public void onDestroyView()  {
        super.onDestroyView();

        // Hides any loader still shown for a pending request before those requests are cancelled.
        showLoader(false);

        EventBus.getDefault().unregister(this);

        // Cancels all four endpoints this fragment requests. The handlers below read view fields
        // and getActivity(), which belong to the view being destroyed.
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_FILTERS);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_GAMES_OVERVIEW);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_GAMES_POPULAR_AMONG_FRIENDS);
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_GAMES_BY_FILTER);
    }


    // top menu

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_back_to_game, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes only the back-to-game item by asking FrameManager to load the game; every other
        // item goes to the superclass.
        if (item.getItemId() == R.id.back_to_game) {
            AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Menu", "Click", "Back to game", 0);

            FrameManager.getInstance().loadGame(false);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // drawer status observer

    public void drawerIsOpen() {
        // The drawer-open state shows the section name and hides the spinner; drawerIsClosed
        // reverses both and uses an empty title.
        FrameManager.getInstance().setToolbarTitle( getString(R.string.menu_item_games) );

        showGameFilters(false);
    }

    public void drawerIsClosed() {
        FrameManager.getInstance().setToolbarTitle("");

        showGameFilters(true);
    }


    // ui & data filters loading

    private void loadGamesFilterData() {

        // A non-null cached list builds the spinner at once. Null means nothing is cached, so a
        // loader is shown and the filters are requested; onEventMainThread(FiltersResponse)
        // handles the reply.
        ArrayList<GameFilter> gameFilters = GameFilter.getGamesFilters( getActivity().getApplicationContext() );

        if (gameFilters != null) {
            populateFilterSpinner(gameFilters);
        } else {
            showLoader(true);
            RequestManager.getInstance(getActivity().getApplicationContext()).getGameFilters(RequestManager.ENDPOINT_GET_FILTERS, this);
        }

    }

    private void populateFilterSpinner(ArrayList<GameFilter> gameFilters) {

        // The adapter is rebuilt on every call, whether the list comes from the cache or from a
        // fresh response.
        GamesFiltersAdapter dataAdapter = new GamesFiltersAdapter(getActivity().getApplicationContext(), R.layout.galdano_toolbar_spinner_item, gameFilters);

        FrameManager.getInstance().getGamesFilterSpinner().setAdapter(dataAdapter);

        // The listener is installed before the selection is reset below, so the selection event
        // that reset raises reaches performFilterSelection and builds the first content.
        FrameManager.getInstance().getGamesFilterSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                CLog.i("Playdeck", "Game filter selected: " + position);

                // Stores the adapter's item id, not the position; performFilterSelection compares
                // it with the overview id, and loadGameList sends it to the server.
                selectedFilter = id;

                performFilterSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // trigger virtual actions to refresh UI

        FrameManager.getInstance().getGamesFilterSpinner().setSelection(0, false);
    }

    /**
     * Each selection wipes the root before building, so switching between overview and grid never
     * leaves the previous layout behind. Both branches then add new views and start a request that
     * shows the loader.
     */
    final void performFilterSelection() {

        rootView.removeAllViews();

        if( selectedFilter == GAME_FILTER_OVERVIEW_ID) {
            // request games overview and fill the expected sections
            loadGameOverView();
        } else {
            // request games by filter
            loadGameList();
        }
    }

    // games overview filter

    private void loadGameOverView() {

        // Tablets get their own overview built by loadTabletGameOverView. Phones build a ListView
        // whose header holds the featured and middle sections.
        if(Helpers.isTablet(getActivity().getApplicationContext())) {
            loadTabletGameOverView();
        } else {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header is inflated with no parent and added through addHeaderView; the list gets
            // its adapter later, in fillPopularGamesSections.
            View headerView = View.inflate(getActivity(), R.layout.games_overview_header, null);
            popularSectionListView = (ListView) inflater.inflate(R.layout.games_overview_list, rootView, false);
            popularSectionListView.addHeaderView(headerView);

            rootView.addView(popularSectionListView);

            // These lookups search headerView, not rootView. The fill methods later use these
            // fields, so they must be set before the overview request returns.
            featuredSectionTitle = (TextView) headerView.findViewById(R.id.featuredSectionTitle);
            featuredSectionGallery = (SmartViewPager) headerView.findViewById(R.id.featuredSectionGallery);
            featuredSectionIndicator = (LinePageIndicator) headerView.findViewById(R.id.featuredSectionIndicator);

            middleSection = (LinearLayout) headerView.findViewById(R.id.middleSection);

            popularSection = (LinearLayout) headerView.findViewById(R.id.popularSection);
            popularSectionTitle = (TextView) headerView.findViewById(R.id.popularSectionTitle);
            notLoggedIn = (TextView) headerView.findViewById(R.id.notLoggedIn);

            featuredSectionGallery.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Height is 4/11 of the width using integer division; for example, a pager
                    // 1100 px wide gets 400 px.
                    int aspectRatioHeight = ( featuredSectionGallery.getWidth() * 4 ) / 11;

                    // A width under 3 px gives 0, which means layout has not produced a size yet.
                    // Returning early keeps the listener for the next layout pass.
                    if (aspectRatioHeight == 0){
                        return;
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, aspectRatioHeight);
                    featuredSectionGallery.setLayoutParams(params);

                    // removeOnGlobalLayoutListener exists only from API 16; older versions use the
                    // deprecated name. Removing the listener makes the resize run once, because
                    // setting new params triggers another layout.
                    if (Build.VERSION.SDK_INT < 16) {
                        featuredSectionGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        featuredSectionGallery.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            // The request is sent only after every view it fills has been found.
            showLoader(true);
            RequestManager.getInstance(getActivity().getApplicationContext()).getGamesOverview(RequestManager.ENDPOINT_GET_GAMES_OVERVIEW, this);
        }

    }

    private void loadTabletGameOverView() {

        // On tablets the list layout itself is the content, and each section is a fixed child
        // rather than part of a list header.
        View headerView = View.inflate(getActivity(), R.layout.games_overview_list, null);

        rootView.addView(headerView);

        featuredSectionTitle = (TextView) headerView.findViewById(R.id.featuredSectionTitle);
        featuredSectionRecyclerView = (RecyclerView) headerView.findViewById(R.id.featuredSectionRecyclerView);

        middleSectionTitle = (TextView) headerView.findViewById(R.id.middleSectionTitle);
        middleSectionRecyclerView = (RecyclerView) headerView.findViewById(R.id.middleSectionRecyclerView);

        popularSection = (LinearLayout) headerView.findViewById(R.id.popularSection);
        popularSectionTitle = (TextView) headerView.findViewById(R.id.popularSectionTitle);
        notLoggedIn = (TextView) headerView.findViewById(R.id.notLoggedIn);
        popularSectionRecyclerView = (RecyclerView) headerView.findViewById(R.id.popularSectionRecyclerView);

        showLoader(true);

        RequestManager.getInstance(getActivity().getApplicationContext()).getGamesOverview(RequestManager.ENDPOINT_GET_GAMES_OVERVIEW, this);

    }


    // games overview info sections layout

    private void fillFeaturedSection(GameSection gameSection) {

        if(Helpers.isTablet(getActivity().getApplicationContext())) {
            fillTabletFeaturedSection(gameSection);
        } else {
            // A null section, a null list or no games hides the pager and shows the empty message,
            // leaving the title unset.
            if (gameSection == null || gameSection.getGamesList() == null || gameSection.getGamesList().size() == 0) {// si es null mostrar "no hi ha jocs"
                featuredSectionGallery.setVisibility(View.GONE);
                rootView.findViewById(R.id.emptyFeaturedListMessage).setVisibility(View.VISIBLE);

                return;
            }

            featuredSectionTitle.setText(gameSection.getTitle().toUpperCase());

            // A new adapter is made for each response. The indicator is bound only after the pager
            // has its adapter, and is then reset to the first page.
            featuredSectionAdapter = new FeaturedGamesGalleryPagerAdapter(getActivity(), gameSection.getGamesList());

            featuredSectionGallery.setAdapter(featuredSectionAdapter);
            featuredSectionIndicator.setViewPager(featuredSectionGallery);
            featuredSectionIndicator.setCurrentItem(0);
        }

    }

    private void fillTabletFeaturedSection(GameSection gameSection) {

        if (gameSection == null || gameSection.getGamesList() == null || gameSection.getGamesList().size() == 0) {// si es null mostrar "no hi ha jocs"
            featuredSectionRecyclerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.emptyFeaturedListMessage).setVisibility(View.VISIBLE);

            return;
        }

        featuredSectionTitle.setText(gameSection.getTitle().toUpperCase());

        // Featured games scroll horizontally, spaced by the micro dimension on one axis only.
        featuredSectionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        featuredSectionRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_micro), 0));

        featuredSectionRecyclerListAdapter = new GamesRecyclerListAdapter(getActivity(), gameSection.getGamesList());
        featuredSectionRecyclerView.setAdapter(featuredSectionRecyclerListAdapter);
    }

    private void fillMiddleSections( ArrayList<GameSection> gameSections ) {

        if(Helpers.isTablet(getActivity().getApplicationContext())) {
            fillTabletMiddleSections(gameSections);
        } else {
            // With no sections, the phone container is left as inflated; the tablet path shows an
            // empty message instead.
            if (gameSections == null || gameSections.size() == 0) {
                return;
            }

            // Clearing first keeps a repeated response from appending duplicate sections.
            middleSection.removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i = 0; i < gameSections.size(); i++) {
                GameSection gameSection = gameSections.get(i);

                // Every section inflates the same generic layout; the inner loop fills that
                // layout's thumbnail views by index.
                View genericSectionLayout = inflater.inflate(R.layout.games_section_generic, null, false);

                TextView sectionTitle = (TextView) genericSectionLayout.findViewById(R.id.sectionTitle);
                sectionTitle.setText(gameSection.getTitle().toUpperCase());

                ArrayList<GameModel> gamesInSection = gameSection.getGamesList();

                // Game k goes into the view whose id name is "gameThumb" followed by k, so the
                // section layout needs one such view per game index; for example, the third game
                // uses gameThumb2.
                for (int k = 0; k < gamesInSection.size(); k++) {
                    final GameModel game = gamesInSection.get(k);

                    // thumbnail views are looked up by name: gameThumb0, gameThumb1, ...
                    final GaldanoImageView gameThumb = (GaldanoImageView) genericSectionLayout.findViewById(getResources().getIdentifier("gameThumb" + k, "id", getActivity().getPackageName()));

                    ImageLoader.getInstance().displayImage(game.getThumb(), gameThumb);

                    gameThumb.setVisibility(View.VISIBLE);
                    // game is final, so each listener captures the game for its own slot. A click
                    // opens the detail screen with back navigation enabled, passing that game's id
                    // and title.
                    gameThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Games", "Click", game.getTitle(), 0);

                            Bundle arguments = new Bundle();
                            arguments.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                            arguments.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                            arguments.putInt("com.galdano.sdk.ARG_GAME_ID", game.getId());
                            arguments.putString("com.galdano.sdk.ARG_GAME_TITLE", game.getTitle());

                            ScreenManager.loadFragment(getActivity(), ScreenItem.SCREEN_GAME_DETAIL, arguments, true);
                        }

                    });
                }

                middleSection.addView(genericSectionLayout);

                // A gray separator follows every section, including the last one.
                View separator = inflater.inflate(R.layout.separator_gray_line, middleSection, false);

                middleSection.addView(separator);
            }

        }

    }

    private void fillTabletMiddleSections( ArrayList<GameSection> gameSections ) {

        if (gameSections == null || gameSections.size() == 0) {
            middleSectionRecyclerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.emptyRandomListMessage).setVisibility(View.VISIBLE);

            return;
        }

        // All middle sections merge into one horizontal list, and their titles join with " / ";
        // for example, sections titled New and Action give NEW / ACTION.
        ArrayList<GameModel> allGames = new ArrayList<>();
        String title = "";

        for (GameSection g : gameSections) {
            // The separator is left out only while the title is still empty, which is before the
            // first non-empty section title is added.
            title += ( !title.isEmpty() ? " / " : "" ) + g.getTitle();

            allGames.addAll(g.getGamesList());
        }

        middleSectionTitle.setText(title.toUpperCase());

        middleSectionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        middleSectionRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_micro), 0));

        middleSectionRecyclerListAdapter = new GamesRecyclerListAdapter(getActivity(), allGames);
        middleSectionRecyclerView.setAdapter(middleSectionRecyclerListAdapter);

    }

    private void fillPopularGamesSections( ArrayList<GamePopular> gamesPopular) {

        if(Helpers.isTablet(getActivity().getApplicationContext())) {
            fillTabletPopularGamesSections(gamesPopular);
        } else {
            // A null list shows the empty message and is replaced by an empty list so an adapter
            // can still be made. An empty list shows the empty message when a session is valid,
            // and the login prompt when it is not.
            if (gamesPopular == null) {
                rootView.findViewById(R.id.emptyPopularListMessage).setVisibility(View.VISIBLE);
                gamesPopular = new ArrayList<GamePopular>();
            } else if (SessionManager.getInstance().isSessionValid() && gamesPopular.size() == 0) {
                rootView.findViewById(R.id.emptyPopularListMessage).setVisibility(View.VISIBLE);
            } else if (!SessionManager.getInstance().isSessionValid() && gamesPopular.size() == 0) {
                notLoggedIn.setVisibility(View.VISIBLE);
            }

            // The adapter is set in every branch, so the ListView carrying the header sections
            // always has an adapter.
            popularSectionAdapter = new PopularGamesAdapter(getActivity(), gamesPopular);
            popularSectionListView.setAdapter(popularSectionAdapter);
        }

    }

    private void fillTabletPopularGamesSections( ArrayList<GamePopular> gamesPopular) {

        // A null or empty list hides the recycler and shows either the empty message or the login
        // prompt, depending on the session.
        if (gamesPopular == null || gamesPopular.size() == 0) {
            if (SessionManager.getInstance().isSessionValid()) {
                rootView.findViewById(R.id.emptyPopularListMessage).setVisibility(View.VISIBLE);
            } else {
                notLoggedIn.setVisibility(View.VISIBLE);
            }

            popularSectionRecyclerView.setVisibility(View.GONE);
        } else {
            popularSectionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            popularSectionRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_micro), 0));

            popularSectionRecyclerListAdapter = new PopularGamesRecyclerListAdapter(getActivity(), gamesPopular);
            popularSectionRecyclerView.setAdapter(popularSectionRecyclerListAdapter);
        }

    }


    // game list layout

    private void loadGameList() {

        // Adds the grid layout to the cleared root, then requests the games for selectedFilter as
        // its decimal string; for example, id 7 is sent as "7".
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gamesListView = inflater.inflate(R.layout.games_grid, null, false);

        rootView.addView(gamesListView);

        // Looked up through rootView because the grid sits inside the layout that was just added.
        gamesGridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gamesGridView);

        showLoader(true);
        RequestManager.getInstance(getActivity().getApplicationContext()).getGamesByFilter(String.valueOf(selectedFilter), RequestManager.ENDPOINT_GET_GAMES_BY_FILTER, this);
    }


    // show and hides

    public void showGameFilters(boolean show) {
        // Only toggles visibility; the spinner keeps its adapter and selection.
        FrameManager.getInstance().getGamesFilterSpinner().setVisibility(show ? View.VISIBLE : View.GONE);
    }


    // observer callback for events
    public void onEventMainThread(FiltersResponse response) {
        // EventBus calls each onEventMainThread method on the main thread for events of its
        // parameter type. Each handler first hides the loader, then either parses the JSON message
        // with Gson or shows an error dialog; a null response falls back to the generic failure
        // string.
        CLog.i("Playdeck", "onEvent callback received: FiltersResponse");

        showLoader(false);

        if (BaseResponse.isOkAndWellFormed(response)) {
            Type listType = new TypeToken<List<GameFilter>>() {
            }.getType();

            ArrayList<GameFilter> gamesFilters = new Gson().fromJson(response.getMessage(), listType);

            // Only a non-empty list is cached, so an empty reply is fetched again next time. The
            // spinner is still built from that empty list.
            if (gamesFilters.size() > 0) {
                GameFilter.saveGamesFilters(getActivity().getApplicationContext(), gamesFilters);
            }

            populateFilterSpinner(gamesFilters);
        } else {
            String errorMessage = response != null ? response.getMessage() : getString(R.string.error_request_failed);

            DialogHelper.showErrorMessage(getActivity(), null, errorMessage);
        }

    }

    public void onEventMainThread(GamesResponse response) {
        CLog.i("Playdeck", "onEvent callback received: GamesResponse");

        showLoader(false);

        if (BaseResponse.isOkAndWellFormed(response)) {
            Type listType = new TypeToken<List<GameSection>>() {
            }.getType();

            ArrayList<GameSection> gameSections = new Gson().fromJson(response.getMessage(), listType);

            // The first section always feeds the featured area. Null or empty data passes null,
            // which shows the empty message.
            if (gameSections != null && gameSections.size() > 0) {
                fillFeaturedSection(gameSections.get(0));
            } else {
                fillFeaturedSection(null);
            }

            // Middle sections are whatever remains after the first is dropped; with zero or one
            // section, fillMiddleSections receives null.
            if (gameSections != null && gameSections.size() > 1) {
                // remove the first element in order to avoid the repeated content in the overview games sections
                gameSections.remove(0);

                fillMiddleSections(gameSections);
            } else {
                fillMiddleSections(null);
            }

            // Friends' popular games are requested only with a valid session, and the loader shown
            // here is hidden by the next handler. Without a session an empty list is passed, which
            // shows the login prompt.
            if( SessionManager.getInstance().isSessionValid() ) {

                showLoader(true);
                RequestManager.getInstance(getActivity().getApplicationContext()).getGamesPopularAmongFriends(RequestManager.ENDPOINT_GET_GAMES_POPULAR_AMONG_FRIENDS, this);

            } else {
                // just fill the popular games section as empty
                // a message will be displayed saying the user must be logged in if he expects to previously play games

                ArrayList<GamePopular> gamesPopularAmongFriends = new ArrayList<>();

                fillPopularGamesSections( gamesPopularAmongFriends );
            }
        } else {
            String errorMessage = response != null ? response.getMessage() : getString(R.string.error_request_failed);

            DialogHelper.showErrorMessage(getActivity(), null, errorMessage);
        }

    }

    public void onEventMainThread(GamesPopularAmongFriendsResponse response) {
        CLog.i("Playdeck", "onEvent callback received: GamesPopularAmongFriendsResponse");

        showLoader(false);

        if (BaseResponse.isOkAndWellFormed(response)) {
            Type listType = new TypeToken<List<GamePopular>>() {
            }.getType();

            ArrayList<GamePopular> gamesPopularAmongFriends = new Gson().fromJson(response.getMessage(), listType);

            // The parsed list goes straight to the fill method, which handles both null and empty
            // lists.
            fillPopularGamesSections(gamesPopularAmongFriends);

        } else {
            String errorMessage = response != null ? response.getMessage() : getString(R.string.error_request_failed);

            DialogHelper.showErrorMessage(getActivity(), null, errorMessage);
        }

    }

    public void onEventMainThread(GamesByFilterResponse response) {
        CLog.i("Playdeck", "onEvent callback received: GamesByFilterResponse");

        showLoader(false);

        if (BaseResponse.isOkAndWellFormed(response)) {
        Type listType = new TypeToken<List<GameModel>>() {
        }.getType();

        ArrayList<GameModel> gamesFiltered = new Gson().fromJson(response.getMessage(), listType);

        // Relies on gamesGridView, which loadGameList assigned before sending this request.
        GamesListAdapter adapter = new GamesListAdapter(getActivity(), gamesFiltered);

        gamesGridView.setAdapter(adapter);
        // The empty view is the message inside the grid layout, shown when the adapter has no
        // items.
        gamesGridView.setEmptyView(rootView.findViewById(R.id.emptyListMessage));
        } else {
            String errorMessage = response != null ? response.getMessage() : getString(R.string.error_request_failed);

            DialogHelper.showErrorMessage(getActivity(), null, errorMessage);
        }

    }



}
