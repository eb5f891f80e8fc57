/*
 * Shows one game's detail from a parcelable argument: initials, a store link, rating, genres,
 * player count, a collapsible description, a screenshot gallery and the friends who play the game.
 * onCreate reads the game, onCreateView finds the widgets and calls loadViews, and loadViews fills
 * them and, for a valid session, calls requestFriends. Friend pages of 10 come back as
 * FriendListPrivateResponse events to onEventMainThread, which passes the parsed list to
 * loadFriendViews; a "more" link there requests the next page. onDestroyView unregisters from the
 * event bus and cancels the pending friends request.
 */
package com.galdano.sdk.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;

import de.greenrobot.event.EventBus;

import com.google.gson.Gson;
import com.galdano.sdk.R;
import com.galdano.sdk.adapters.FriendsAdapter;
import com.galdano.sdk.adapters.GameDetailGalleryPagerAdapter;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.models.FriendsList;
import com.galdano.sdk.models.GameDetail;
import com.galdano.sdk.models.GameGenre;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.FriendListPrivateResponse;
import com.galdano.sdk.ui.SmartViewPager;
import com.galdano.sdk.ui.pageindicator.LinePageIndicator;
import com.galdano.sdk.utils.CLog;

/**
 * Fragment of the game detail information
 */
public class GameDataFragment extends BaseFragment {

    /**
     * Layout elements
     */
    private TextView nameAbbreviation;
    private Button googlePlayLink;
    private RatingBar ratingBar;
    private TextView gameGenres;
    private TextView numberOfPlayers;
    TextView fullDescription;
    TextView shortDescription;
    TextView seeMoreButton;
    private LinePageIndicator imagesIndicator;
    SmartViewPager imagesGallery;
    private TextView friendsTitle;
    private RecyclerView friendRecyclerView;
    TextView moreFriends;
    ProgressBar moreFriendsLoader;
    private FriendsAdapter friendsAdapter;
    private TextView noFriends;
    private ProgressBar friendsLoader;

    /**
     * Read in onCreate; it is null when the arguments lack the game key, and loadViews then leaves
     * every widget at its layout default.
     */
    GameDetail gameDetail;
    /**
     * The measured height of the full description, used as the target of the expand animation; it
     * keeps the 150 fallback until the delayed measurement in loadViews runs.
     */
    private final int DEFAULT_DESCRIPTION_HEIGHT = 150;
    int height = DEFAULT_DESCRIPTION_HEIGHT;

    public static GameDataFragment newInstance(Bundle args) {

        GameDataFragment fragment = new GameDataFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only missing arguments trigger the toast; arguments without the game key leave
        // gameDetail null and show no message.
        if(getArguments() != null) {
            gameDetail = getArguments().getParcelable("com.galdano.sdk.ARG_GAME_DATA");
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.error_game_detail_id_not_found), Toast.LENGTH_SHORT).show();
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Options menu
        setHasOptionsMenu(true);

        // Track this screen
        AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Games");

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.game_data, container, false);

        // Widgets
        nameAbbreviation = (TextView)rootView.findViewById(R.id.nameAbbreviation);
        googlePlayLink = (Button)rootView.findViewById(R.id.googlePlayLink);
        ratingBar = (RatingBar)rootView.findViewById(R.id.ratingBar);
        gameGenres = (TextView)rootView.findViewById(R.id.gameGenres);
        numberOfPlayers = (TextView)rootView.findViewById(R.id.numberOfPlayers);
        fullDescription = (TextView)rootView.findViewById(R.id.fullDescription);
        shortDescription = (TextView)rootView.findViewById(R.id.shortDescription);
        seeMoreButton = (TextView)rootView.findViewById(R.id.seeMoreButton);
        imagesGallery = (SmartViewPager)rootView.findViewById(R.id.imagesGallery);
        imagesIndicator = (LinePageIndicator)rootView.findViewById(R.id.imagesIndicator);

        // Resize screenshots gallery
        ViewTreeObserver viewTreeObserver = imagesGallery.getViewTreeObserver();
        // The gallery height is derived from its width at 16:9, for example a width of 1080 gives
        // 1080*9/16 = 607. Multiplying before dividing keeps integer precision. Width is 0 before
        // the first layout, so the listener stays registered until a non-zero height is found.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                int height = (imagesGallery.getWidth() * 9/16);

                if(height != 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    imagesGallery.setLayoutParams(layoutParams);

                    // Before Jelly Bean only the older, deprecated removeGlobalOnLayoutListener
                    // name exists.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        imagesGallery.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    else {
                        imagesGallery.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        friendsTitle = (TextView)rootView.findViewById(R.id.friendsTitle);
        friendRecyclerView = (RecyclerView)rootView.findViewById(R.id.friendRecyclerView);

        // Friend avatars scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        friendRecyclerView.setLayoutManager(linearLayoutManager);

        moreFriends = (TextView)rootView.findViewById(R.id.moreFriends);
        moreFriendsLoader = (ProgressBar)rootView.findViewById(R.id.moreFriendsLoader);
        noFriends = (TextView)rootView.findViewById(R.id.noFriends);
        friendsLoader = (ProgressBar)rootView.findViewById(R.id.friendsLoader);

        // Load the views
        loadViews(gameDetail);

        return rootView;
    }

    /**
     * Cancels requests by the same endpoint tag used by requestFriends and by the "more" link.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregister from the event bus
        EventBus.getDefault().unregister(this);

        // Cancel any previous request
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_FRIENDS_BY_GAME);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_back_to_game, menu);
    }

    /**
     * Returns true after handling the back-to-game item and launching the game; any other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        boolean result;
        int id = menuItem.getItemId();

        if (id == R.id.back_to_game)
        {
            // Track this event
            AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Menu",
                    "Click", "Back to game", 0);

            // Launch the game
            FrameManager.getInstance().loadGame(false);

            result = true;
        }
        else {
            result = super.onOptionsItemSelected(menuItem);
        }

        return result;
    }

    /**
     * Load the views
     * @param gameDetail is the response object
     */
    private void loadViews(final GameDetail gameDetail) {

        // With a null game nothing is filled in and no friends request is made.
        if (gameDetail != null) {

            // Game icon
            nameAbbreviation.setText(Helpers.getInitials(gameDetail.getTitle()));

            // Link
            googlePlayLink.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Track this event
                    AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Games",
                            "Go to store", gameDetail.getTitle(), 0);

                    // Link to the game on Google Play store
                    Helpers.openInGooglePlay(getActivity(), gameDetail.getIdGooglePlay());
                }
            });

            // Rating
            ratingBar.setStepSize(0.5f);
            // The step size of 0.5 makes the bar show the average review in half-star steps.
            ratingBar.setRating(gameDetail.getAverageReview());

            // Genres
            String genres = "";

            // Genre names are joined with ", ", and the separator is skipped while the string is
            // still empty, so Puzzle and Arcade give "Puzzle, Arcade". A null or empty list leaves
            // the string empty, and the not-available text is shown instead.
            if (gameDetail.getGameGenres() != null && gameDetail.getGameGenres().size() > 0) {

                Iterator iterator = gameDetail.getGameGenres().iterator();
                GameGenre genre;

                while(iterator.hasNext()) {
                    genre = (GameGenre)iterator.next();
                    genres = genres + (genres.isEmpty() ? "" : ", ") + genre.getGenreName();
                }
            }

            gameGenres.setText(genres.isEmpty() ? getString(R.string.game_detail_genres_not_available) : genres);
            // A TextView only runs marquee scrolling while selected, which lets a long genre list
            // scroll if the layout uses marquee ellipsizing.
            gameGenres.setSelected(true);

            // Number of players
            numberOfPlayers.setText(String.valueOf(gameDetail.getTotalPlayers()));

            // Description
            shortDescription.setText(gameDetail.getDescription());

            // The number of description characters kept in the short version: 70 on phones and 700
            // on tablets.
            int characters = 70;

            // Tablets show a longer short description
            if (Helpers.isTablet(getActivity().getApplicationContext())) {
                characters = 700;
            }

            // Only a description longer than the limit gets the see-more behaviour. For example, a
            // 100-character text on a phone shows its first 70 characters plus "..." in
            // shortDescription, and the full text is parsed as HTML into fullDescription.
            if (gameDetail.getDescription() != null && !gameDetail.getDescription().isEmpty() && gameDetail.getDescription().length() > characters) {

                shortDescription.setText(Html.fromHtml(gameDetail.getDescription().substring(0, characters) + "..."));

                fullDescription.setText(Html.fromHtml(gameDetail.getDescription()));

                // Size description div
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // After 75 ms the full description, still visible, has been laid out, so
                        // its real height can be read before it is hidden. A height of 0 falls
                        // back to 150.
                        height = fullDescription.getHeight();
                        height = height > 0 ? height : DEFAULT_DESCRIPTION_HEIGHT;

                        // Hide description
                        fullDescription.setVisibility(View.GONE);
                    }
                }, 75);

                // Link actions
                seeMoreButton.setOnClickListener(new View.OnClickListener() {

                    // Toggles on the visibility of the full text. VISIBLE collapses it and shows
                    // the short text again; GONE hides the short text with INVISIBLE, which keeps
                    // its space, and expands the full text to the stored height. A click within
                    // the first 75 ms, while the full text is still visible, counts as "see less".
                    @Override
                    public void onClick(View v) {

                        // See less
                        if (fullDescription.getVisibility() == View.VISIBLE) {

                            seeMoreButton.setText(getString(R.string.games_detail_description_see_more));
                            shortDescription.setVisibility(View.VISIBLE);
                            Helpers.collapse(getActivity().getApplicationContext(), fullDescription);
                        }
                        // See more
                        else if (fullDescription.getVisibility() == View.GONE) {

                            seeMoreButton.setText(getString(R.string.games_detail_description_see_less));
                            shortDescription.setVisibility(View.INVISIBLE);
                            Helpers.expand(getActivity().getApplicationContext(), fullDescription, height);
                        }
                    }
                });
            }
            // As it is too short hide extra options
            else if (gameDetail.getDescription() != null) {
                // A short description is shown whole as HTML, and the full-text view and the
                // see-more button are hidden.
                shortDescription.setText(Html.fromHtml(gameDetail.getDescription()));
                fullDescription.setVisibility(View.GONE);
                seeMoreButton.setVisibility(View.GONE);
            }

            // Images
            GameDetailGalleryPagerAdapter galleryPagerAdapter = new GameDetailGalleryPagerAdapter(getActivity(), gameDetail.getScreenshots(), gameDetail.getThumb(), gameDetail.getVideoUrl());
            // The indicator is bound to the gallery only after the adapter is set, so it knows the
            // page count, and it starts on the first page.
            imagesGallery.setAdapter(galleryPagerAdapter);
            imagesIndicator.setViewPager(imagesGallery);
            imagesIndicator.setCurrentItem(0);

            // Friends
            if (SessionManager.getInstance().isSessionValid()) {
                // Without a valid session no request is made, and the section shows 0 friends with
                // a not-logged-in message.
                requestFriends();
            }
            else {
                friendsTitle.setText(getString(R.string.games_detail_friends_playing, "0"));
                noFriends.setText(getString(R.string.games_detail_not_logged_in));
                noFriends.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Request the user's friends playing this game
     */
    private void requestFriends() {

        // Start loader
        friendsTitle.setText(getString(R.string.games_detail_friends_playing, "0"));
        friendsLoader.setVisibility(View.VISIBLE);

        // Asks for the first page, 10 friends from offset 0, tagged with the endpoint constant
        // that onDestroyView cancels. The fragment is passed as the receiver, and the result
        // arrives at onEventMainThread.
        RequestManager.getInstance(getActivity().getApplicationContext()).getFriendsByGame(gameDetail.getId(), 10, 0, RequestManager.ENDPOINT_GET_FRIENDS_BY_GAME, this);
    }

    /**
     * Load the x-play friends views
     * @param friendsList is the object containing the info
     */
    private void loadFriendViews(final FriendsList friendsList) {

        // Title
        friendsTitle.setText(getString(R.string.games_detail_friends_playing, (friendsList != null ? friendsList.getFriendsNumber(): "0")));

        // Stop loader
        friendsLoader.setVisibility(View.GONE);

        // No results or error
        if(friendsList == null || friendsList.getFriendsNumber() == 0) {
            // A null list, which is how errors reset the section, or a count of 0 shows the empty
            // message and hides both "more" controls.
            noFriends.setVisibility(View.VISIBLE);
            moreFriends.setVisibility(View.GONE);
            moreFriendsLoader.setVisibility(View.GONE);
        }
        else {
            // Load more results to the existing data
            if(friendsList.getPrevious() != -1 && friendsAdapter != null) {
                friendsAdapter.addItems(friendsList.getFriends());
            }
            // Load the first 10 items
            else {
                friendsAdapter = new FriendsAdapter(getActivity(), friendsList.getFriends());
                friendRecyclerView.setAdapter(friendsAdapter);
                friendRecyclerView.setVisibility(View.VISIBLE);
            }

            // More results view toggle
            if (friendsList.getNext() == -1) {
                moreFriends.setVisibility(View.GONE);
                moreFriendsLoader.setVisibility(View.GONE);
            }
            else {
                moreFriends.setVisibility(View.VISIBLE);
                moreFriendsLoader.setVisibility(View.GONE);

                // More results
                moreFriends.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The link is swapped for a spinner until the response arrives;
                        // loadFriendViews then hides the spinner again.
                        moreFriends.setVisibility(View.GONE);
                        moreFriendsLoader.setVisibility(View.VISIBLE);

                        // Requests the next 10 friends, starting at the offset this page reported,
                        // under the same endpoint tag so that onDestroyView can cancel it.
                        RequestManager.getInstance(getActivity().getApplicationContext()).getFriendsByGame(gameDetail.getId(), 10, friendsList.getNext(), RequestManager.ENDPOINT_GET_FRIENDS_BY_GAME, GameDataFragment.this);
                    }
                });
            }
        }
    }

    /**
     * Callback for when the friend's list is retrieved
     * @param friendListPrivateResponse is the response object
     */
    public void onEventMainThread(FriendListPrivateResponse friendListPrivateResponse) {

        // EventBus delivers this event on the main thread because of the onEventMainThread method
        // name, so views can be changed directly here.
        CLog.i("GamesSdk", "onEvent callback received: FriendPrivateListResponse");

        // Handle response
        if (BaseResponse.isOkAndWellFormed(friendListPrivateResponse)) {

            Gson gson = new Gson();
            // The response message holds the friends list as JSON, which Gson maps onto
            // FriendsList.
            FriendsList friendsList = gson.fromJson(friendListPrivateResponse.getMessage(), FriendsList.class);

            loadFriendViews(friendsList);
        }
        else {

            // Show error message
            String errorMessage = friendListPrivateResponse != null ? friendListPrivateResponse.getMessage() : getString(R.string.error_request_failed);
            // Shows the server's message when a response object exists, otherwise the generic
            // request-failed text. The following loadFriendViews(null) then sets the count to 0
            // and shows the empty message.
            DialogHelper.showErrorMessage(getActivity(), null, errorMessage);

            // Reset the layout
            loadFriendViews(null);
        }
    }
}
