/*
 * Shows a user's profile as a grid of recent activities. A header above the grid holds the avatar,
 * nickname, country, rating, a horizontal friends strip and a horizontal strip of games being
 * played. The user comes from the arguments, or from the session when no argument is given. A
 * valid session whose user has the same nickname marks the profile as the user's own: the session
 * copy is used and the views are filled at once. For any other user, performUserRequest fetches
 * the full record first, replaces the field, rebuilds the options menu and then fills the views.
 * Menu item visibility and the target of "see all friends" both depend on isOwnProfile and
 * user.isFriend().
 */
package com.galdano.sdk.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galdano.sdk.R;
import com.galdano.sdk.adapters.ActivitiesAdapter;
import com.galdano.sdk.adapters.FriendsAdapter;
import com.galdano.sdk.adapters.PlayingGamesAdapter;
import com.galdano.sdk.dialogs.AddFriendDialog;
import com.galdano.sdk.dialogs.SearchUserDialog;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.ConfirmationDialogListener;
import com.galdano.sdk.interfaces.FriendListener;
import com.galdano.sdk.interfaces.FriendsListPrivateListener;
import com.galdano.sdk.interfaces.GaldanoProfileListener;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.CommunityManager;
import com.galdano.sdk.managers.ErrorManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.models.FriendsList;
import com.galdano.sdk.models.UserPrivate;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class ProfileFragment extends BaseFragment {

    /**
     * Kept as a field so the request error callback can find the error screen inside it.
     */
    FrameLayout rootView;

    private GridViewWithHeaderAndFooter gridView;
    private ImageView backgroundAvatar;
    ImageView avatar;
    private TextView headerUsername;
    private TextView headerCountry;
    private RatingBar headerRatingBar;
    private TextView friendsTitle;
    private RecyclerView friendRecyclerView;
    private FriendsAdapter friendsAdapter;
    private TextView seeAllFriends;
    private ProgressBar friendsLoader;
    private TextView noFriends;
    private TextView playingGamesTitle;
    private RecyclerView playingGamesRecyclerView;
    private PlayingGamesAdapter playingGamesAdapter;
    private TextView noPlayingGames;
    private TextView noActivities;
    private ActivitiesAdapter activitiesAdapter;

    /**
     * Set in onCreateView. For another user's profile it is replaced by the fetched record once
     * the request succeeds.
     */
    UserPrivate user;

    private String pageTitle;

    /**
     * Decides whether data is fetched first, which menu items are visible, and which friends
     * screen "see all" opens.
     */
    boolean isOwnProfile;

    public static ProfileFragment newInstance(Bundle arguments) {
        ProfileFragment profileFragment = new ProfileFragment();
        if (arguments != null) {
            profileFragment.setArguments(arguments);
        }
        return profileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(true);

        // A user passed in the arguments takes precedence over the session user.
        if (getArguments() != null && getArguments().containsKey("com.galdano.sdk.ARG_USER")) {
            user = getArguments().getParcelable("com.galdano.sdk.ARG_USER");
        } else {
            user = SessionManager.getInstance().getSession().getUser();
        }

        // Ownership is decided by comparing nicknames. isSessionValid() is checked first, so the
        // session user is not read when the session is invalid. For example, an argument user
        // whose nickname matches the session user's is treated as the user's own profile and
        // swapped for the session copy.
        if (SessionManager.getInstance().isSessionValid() && user.getGaldanoNickname().equals(SessionManager.getInstance().getSession().getUser().getGaldanoNickname())) {
            user = SessionManager.getInstance().getSession().getUser();
            isOwnProfile = true;
            //Analytics tracking
            AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Profile");
            pageTitle = getActivity().getString(R.string.menu_item_profile);
        } else {
            isOwnProfile = false;
            //Analytics tracking
            AnalyticsManager.trackPageView(getActivity().getApplicationContext(), "SDK - Friend");
            pageTitle = getActivity().getString(R.string.menu_item_friend);
        }

        // The header is inflated without a parent and added to the grid as a header view, so it
        // scrolls together with the activities.
        View header = View.inflate(getActivity(), R.layout.profile_header, null);

        rootView = (FrameLayout) inflater.inflate(R.layout.profile_grid, container, false);
        gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.activitiesGridView);
        gridView.addHeaderView(header);

        backgroundAvatar = (ImageView) header.findViewById(R.id.backgroundAvatar);
        avatar = (ImageView) header.findViewById(R.id.avatar);

        headerUsername = (TextView) header.findViewById(R.id.headerUsername);
        headerCountry = (TextView) header.findViewById(R.id.headerCountry);
        headerRatingBar = (RatingBar) header.findViewById(R.id.headerRatingBar);

        friendsTitle = (TextView) header.findViewById(R.id.friendsTitle);
        friendRecyclerView = (RecyclerView) header.findViewById(R.id.friendRecyclerView);
        friendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        seeAllFriends = (TextView) header.findViewById(R.id.seeAllFriends);
        noFriends = (TextView) header.findViewById(R.id.noFriends);
        friendsLoader = (ProgressBar) header.findViewById(R.id.friendsLoader);

        playingGamesTitle = (TextView) header.findViewById(R.id.playingGamesTitle);
        playingGamesRecyclerView = (RecyclerView) header.findViewById(R.id.playingGamesRecyclerView);
        playingGamesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        noPlayingGames = (TextView) header.findViewById(R.id.noPlayingGames);

        noActivities = (TextView) header.findViewById(R.id.noActivities);

        //Perform the service calls based on the way the fragment has been loaded
        if (isOwnProfile) {
            // The user's own data is already in the session. Another user's data must be fetched,
            // and loadAllViews then runs from that request's success callback.
            loadAllViews();
        } else {
            performUserRequest();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so returning to this screen through the back stack
        // restores it.
        FrameManager.getInstance().setToolbarTitle(pageTitle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The getItem indexes below assume the items sit in this inflation order across the three
        // menus.
        inflater.inflate(R.menu.menu_friends, menu);
        inflater.inflate(R.menu.menu_profile, menu);
        inflater.inflate(R.menu.menu_back_to_game, menu);

        // Example: viewing a friend hides item 0, shows item 1, hides item 2 and shows item 3.
        // Viewing a non-friend shows items 0 and 1 and hides items 2 and 3.
        menu.getItem(0).setVisible(!isOwnProfile && !user.isFriend());
        menu.getItem(1).setVisible(!isOwnProfile);
        menu.getItem(2).setVisible(isOwnProfile);
        menu.getItem(3).setVisible(user.isFriend());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item matched here counts as handled. Any other item is passed to the superclass.
        boolean b = true;

        if (item.getItemId() == R.id.messenger) {
            // Opens another app by its package name.
            Helpers.openExternalApp(getActivity(), "com.axeso5.messenger");
        } else if (item.getItemId() == R.id.remove_friend) {
            // Unfriending happens only after the user confirms. Cancelling the dialog does
            // nothing.
            DialogHelper.showConfirmationDialog(getActivity(), getString(R.string.friends_unfriend_confirmation, user.getGaldanoNickname()), true, 1, new ConfirmationDialogListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void proceed() {

                    showLoader(true);
                    CommunityManager.getInstance().unfriend(user.getGaldanoNickname(), new FriendListener() {
                        @Override
                        public void onSuccess() {
                            // On success the back stack is popped at once, which leaves the
                            // profile of a user who is no longer a friend.
                            showLoader(false);
                            //Pop back
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        }

                        @Override
                        public void onError(String message) {
                            showLoader(false);
                            DialogHelper.showErrorMessage(getActivity(), null, message);
                        }
                    });
                }
            });

        } else if (item.getItemId() == R.id.add_friend) {
            Bundle bundle = new Bundle();
            // The nickname is preset only when viewing another user who is not a friend. Otherwise
            // the dialog gets an empty bundle.
            if (!isOwnProfile && !user.isFriend()) {
                bundle.putString("com.galdano.sdk.ARG_USER", user.getGaldanoNickname());
            }
            AddFriendDialog.newInstance(bundle).show(getFragmentManager(), "addFriendDialog");
            Helpers.showKeyboard(getActivity().getApplicationContext());
        } else if (item.getItemId() == R.id.search_user) {
            SearchUserDialog.newInstance().show(getFragmentManager(), "searchUserDialog");
            Helpers.showKeyboard(getActivity().getApplicationContext());
        } else if (item.getItemId() == R.id.back_to_game) {
            //Analytics tracking
            AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Menu", "Click", "Back to game", 0);
            FrameManager.getInstance().loadGame(false);
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    /**
     * Shows the loader and fetches the full user by nickname. On error, the error screen's proceed
     * action calls this method again, so the user can retry as many times as they like.
     */
    final void performUserRequest() {
        showLoader(true);
        CommunityManager.getInstance().getGaldanoUser(user.getGaldanoNickname(), new GaldanoProfileListener() {
            @Override
            public void onSuccess(UserPrivate user) {
                showLoader(false);
                // The qualified name is needed because the callback parameter shadows the field.
                ProfileFragment.this.user = user;
                // Rebuilds the options menu, because item visibility depends on isFriend() from
                // the fetched user.
                getActivity().supportInvalidateOptionsMenu();
                loadAllViews();
            }

            @Override
            public void onError(String message) {
                showLoader(false);
                ErrorManager.getInstance(getActivity().getApplicationContext()).displayErrorScreen((RelativeLayout) rootView.findViewById(R.id.errorScreen), new ErrorManager.ErrorListener() {
                    @Override
                    public void proceed() {
                        performUserRequest();
                    }
                });
            }
        });
    }

    final void loadAllViews() {
        // The header is filled first. The friends request then starts and finishes later on its
        // own, while the games and activities are filled straight from the user object.
        displayHeader();
        requestFriends();
        loadPlayingGames();
        loadRecentActivities();
    }

    private void displayHeader() {

        // The same avatar URL is loaded twice: plainly into the background, and through a listener
        // into the foreground so that image can be rounded.
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), backgroundAvatar);
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), avatar, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Loading is asynchronous, so the activity may be gone or finishing by the time
                // this callback runs.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.img_placeholder_head);
                    // On failure the placeholder head image is rounded with the same radius used
                    // on success.
                    avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(bmp, 360));
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(bitmap, 360));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        headerUsername.setText(user.getGaldanoNickname());
        headerCountry.setText(user.getCountry(getActivity().getApplicationContext()));
        // A step size of 0.5 lets the bar show the review in half-star increments.
        headerRatingBar.setStepSize(0.5f);
        headerRatingBar.setRating(user.getReview());

    }

    private void requestFriends() {
        // The title shows 0 and the loader stays visible until the friends response arrives.
        friendsTitle.setText(getString(R.string.profile_friends_title, "0"));
        friendsLoader.setVisibility(View.VISIBLE);

        CommunityManager.getInstance().getFriendsPrivate(user.getGaldanoNickname(), 10, 0, new FriendsListPrivateListener() {
            @Override
            public void onSuccess(FriendsList friendsList) {
                loadFriendViews(friendsList);
            }

            @Override
            public void onError(String message) {
                // After the error message, passing null falls back to the empty friends state with
                // a count of 0.
                DialogHelper.showErrorMessage(getActivity(), null, message);
                loadFriendViews(null);
            }
        });
    }

    final void loadFriendViews(FriendsList friendsList) {
        // A null list puts "0" in the title, and otherwise the list's friend count is used.
        // Example: a count of 12 gives the title formatted with 12.
        friendsTitle.setText(getString(R.string.profile_friends_title, friendsList != null ? friendsList.getFriendsNumber() : "0"));
        friendsLoader.setVisibility(View.GONE);

        // In the empty case only the "no friends" text is shown, and the recycler view keeps the
        // visibility set in its layout.
        if (friendsList == null || friendsList.getFriendsNumber() == 0) {
            noFriends.setVisibility(View.VISIBLE);
            seeAllFriends.setVisibility(View.GONE);
        } else {
            friendsAdapter = new FriendsAdapter(getActivity(), friendsList.getFriends());
            friendRecyclerView.setAdapter(friendsAdapter);
            friendRecyclerView.setVisibility(View.VISIBLE);
            seeAllFriends.setVisibility(View.VISIBLE);

            // "See all" passes the user as a parcelable. The user's own profile opens the extended
            // friends screen, and any other profile opens the plain friends screen.
            seeAllFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                    bundle.putBoolean("com.galdano.sdk.ARG_CAN_GO_BACK", true);
                    bundle.putBoolean("com.galdano.sdk.ARG_SHOW_BACK_NAVIGATION", true);
                    bundle.putParcelable("com.galdano.sdk.ARG_USER", user);

                    if (isOwnProfile) {
                        ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_FRIENDS_EXTENDED, bundle, true);
                    } else {
                        ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_FRIENDS, bundle, true);
                    }
                }
            });
        }
    }

    private void loadPlayingGames() {
        // A null games list counts as "0". Example: three games give a title with 3 and an adapter
        // holding three items.
        playingGamesTitle.setText(getString(R.string.profile_playing_games_title, user.getGamesPlaying() != null ? user.getGamesPlaying().size() : "0"));
        if (user.getGamesPlaying() == null || user.getGamesPlaying().size() == 0) {
            noPlayingGames.setVisibility(View.VISIBLE);
        } else {
            playingGamesAdapter = new PlayingGamesAdapter(getActivity(), user.getGamesPlaying());
            playingGamesRecyclerView.setAdapter(playingGamesAdapter);
            playingGamesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void loadRecentActivities() {
        // The adapter is set even when the activities list is null or empty, so the grid still has
        // an adapter and its header still shows. In that case the "no activities" text is also
        // made visible.
        activitiesAdapter = new ActivitiesAdapter(getActivity(), user.getActivities());
        gridView.setAdapter(activitiesAdapter);
        if (user.getActivities() == null || user.getActivities().size() == 0) {
            noActivities.setVisibility(View.VISIBLE);
        }
    }

}
