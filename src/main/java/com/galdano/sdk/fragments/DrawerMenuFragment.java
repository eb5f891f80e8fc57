/*
 * Builds and drives the SDK's side drawer. The drawer has a header that shows either the signed-in
 * user's profile or a guest sign-in area, and a list of menu entries that open SDK screens,
 * external apps or web pages. onCreateView wires the click handlers and calls setMenuContent,
 * which picks the header from the session state and, through loadMenuItems, fills the list with
 * the built-in entries from getMenuItems. getMenuItems also requests extra entries from the
 * server; they arrive in onEventMainThread and are merged into the same adapter. While started,
 * the fragment observes the internet-status and notification subjects, and onStop undoes this and
 * cancels the pending menu request.
 */
package com.galdano.sdk.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdano.sdk.R;
import com.galdano.sdk.adapters.MenuAdapter;
import com.galdano.sdk.helpers.DialogHelper;
import com.galdano.sdk.helpers.Helpers;
import com.galdano.sdk.interfaces.ConfirmationDialogListener;
import com.galdano.sdk.interfaces.observers.ObserverInternetStatus;
import com.galdano.sdk.interfaces.observers.ObserverNotifications;
import com.galdano.sdk.managers.AnalyticsManager;
import com.galdano.sdk.managers.ConnectionManager;
import com.galdano.sdk.managers.FrameManager;
import com.galdano.sdk.managers.GameManager;
import com.galdano.sdk.managers.NotificationManager;
import com.galdano.sdk.managers.RequestManager;
import com.galdano.sdk.managers.ScreenManager;
import com.galdano.sdk.managers.SessionManager;
import com.galdano.sdk.managers.GaldanoApiClient;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.models.MenuItem;
import com.galdano.sdk.models.UserPrivate;
import com.galdano.sdk.models.responses.BaseResponse;
import com.galdano.sdk.models.responses.MenuItemsResponse;
import com.galdano.sdk.utils.CLog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class DrawerMenuFragment extends Fragment implements ObserverInternetStatus, ObserverNotifications {

    /**
     * Static, so one drawer state is shared by every instance and by any code that reads it; it
     * starts as CLOSED_LOCKED until something assigns it.
     */
    public static DrawerAction drawerStatus = DrawerAction.CLOSED_LOCKED;
    /**
     * Drawer actions; the click handlers pass CLOSED to GameManager.stopGamePlay along with the
     * active frame.
     */
    public static enum DrawerAction {OPEN, OPEN_LOCKED, CLOSED, CLOSED_LOCKED, NOTHING};
    /**
     * Bundle key under which the selected drawer position survives recreation; written in
     * onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_SELECTED_DRAWER_POSITION = "selected_navigation_drawer_position";

    /**
     * Index passed to adapter.updateDynamicMenuItems for the server entries. For comparison, the
     * list from getMenuItems without the optional wall entry holds -10, -11, -12, -13 at indexes 0
     * to 3; with that entry, -12 sits at index 3.
     */
    private final int DYNAMIC_MENU_ITEMS_POSITION = 3;
    private ListView menuListView;
    private TextView noMenuItems;
    private LinearLayout header;
    private LinearLayout body;
    private LinearLayout profileLayout;
    private LinearLayout guestLayout;
    private TextView username;
    ImageView avatar;
    private TextView country;
    private RatingBar ratingBar;
    private Button backToGame;
    private Button signIn;
    /**
     * Stays 0 unless a saved state restores it.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Created on the first online loadMenuItems and reused afterwards; it stays null while the
     * device has never been online, which is why showNotifications and loadMenuItems check it.
     */
    MenuAdapter adapter;

    /**
     * Factory that attaches args only when non-null, so a null bundle leaves getArguments() unset
     * rather than empty.
     */
    public static DrawerMenuFragment newInstance(Bundle args) {
        DrawerMenuFragment fragment = new DrawerMenuFragment();
        if(args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay even though it is empty.
     */
    public DrawerMenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh creation, so the field keeps its default of 0.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_DRAWER_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.side_menu, container, false);
        header = (LinearLayout) rootView.findViewById(R.id.header);
        profileLayout = (LinearLayout) rootView.findViewById(R.id.profileLayout);
        // Tapping the profile header opens the profile screen with the toolbar shown, then stops
        // game play with the drawer closed.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_PROFILE, bundle, false);
                GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerAction.CLOSED);
            }
        });
        username = (TextView) rootView.findViewById(R.id.username);
        avatar = (ImageView) rootView.findViewById(R.id.avatar);
        // Shows the rounded placeholder head at once, so the avatar is never blank before
        // loadProfileInfo runs or if its image load fails.
        Bitmap src = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.img_placeholder_head);
        avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(src, 360));
        country = (TextView) rootView.findViewById(R.id.country);
        ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        body = (LinearLayout) rootView.findViewById(R.id.body);
        noMenuItems = (TextView) rootView.findViewById(R.id.noMenuItems);
        menuListView = (ListView) rootView.findViewById(R.id.menuList);
        // When the adapter is empty or missing, the ListView shows the noMenuItems text instead.
        menuListView.setEmptyView(noMenuItems);
        backToGame = (Button) rootView.findViewById(R.id.backToGame);
        backToGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Menu", "Click", "Back to game", 0);
                // Returns to the game through the FrameManager singleton, after logging an
                // analytics event.
                FrameManager.getInstance().loadGame(false);
            }
        });
        guestLayout = (LinearLayout) rootView.findViewById(R.id.guestLayout);
        signIn = (Button) rootView.findViewById(R.id.signIn);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // log the user out like in any other place
                SessionManager.getInstance().logout(getActivity(), false);
            }
        });

        // Dispatches on the tapped item's id. The negative ids are the built-in entries created in
        // getMenuItems; any other id is a server entry and falls to the default branch.
        menuListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CLog.i("Axeso5", "Menu item " + position + " was pressed");
                        Bundle bundle = new Bundle();
                        // Position indexes into adapter directly; the listener only fires for rows
                        // the adapter supplied, so adapter is set by then.
                        MenuItem menuItem = (MenuItem) adapter.getItem(position);
                        switch (menuItem.getId()) {
                            case -9:
                                break;
                            case -10:
                                // Opening the games list also clears its notification, keyed by
                                // the item id -10.
                                NotificationManager.markNotificationAsRead(getActivity().getApplicationContext(), menuItem.getId());
                                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                                ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_GAMES, bundle, false);
                                GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerAction.CLOSED);
                                break;
                            case -14:
                                // The item's own text becomes the title of the opened screen; this
                                // entry is only added when that feature is enabled and the session
                                // is valid.
                                bundle.putString("com.galdano.sdk.ARG_PAGE_TITLE", menuItem.getText());
                                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                                ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_SUPERSONIC, bundle, false);
                                GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerAction.CLOSED);
                                break;
                            case -11:
                                // Guests get an error dialog instead of the community screen.
                                if(!SessionManager.getInstance().isGuest()) {
                                    bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                                    ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_COMMUNITY, bundle, false);
                                    GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerAction.CLOSED);
                                } else {
                                    DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.community_not_logged_in));
                                }
                                break;
                            case -12:
                                if(!SessionManager.getInstance().isGuest()) {
                                    NotificationManager.markNotificationAsRead(getActivity().getApplicationContext(), menuItem.getId());
                                    bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                                    // The friends screen receives the current session user as a
                                    // parcelable, so this branch needs a non-guest session.
                                    bundle.putParcelable("com.galdano.sdk.ARG_USER", SessionManager.getInstance().getSession().getUser());
                                    ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_FRIENDS_EXTENDED, bundle, false);
                                    GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerAction.CLOSED);
                                } else {
                                    DialogHelper.showErrorMessage(getActivity(), null, getString(R.string.friends_not_logged_in));
                                }
                                break;
                            case -13:
                                // The messenger is launched as a separate app by package name; the
                                // game is neither paused nor stopped here.
                                AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Menu", "Launch app", "Open Messenger", 0);
                                Helpers.openExternalApp(getActivity(), "com.axeso5.messenger");
                                break;
                            case -15:
                                bundle.putString("com.galdano.sdk.ARG_PAGE_TITLE", menuItem.getText());
                                bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                                // Reuses the generic web view screen, pointed at the about
                                // endpoint by section rather than by URL.
                                bundle.putString("com.galdano.sdk.ARG_SECTION", RequestManager.ENDPOINT_ABOUT);
                                ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_WEB_VIEW, bundle, false);
                                GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerAction.CLOSED);
                                break;
                            case -16:
                                // Logout happens only if the user confirms in the dialog; cancel
                                // leaves everything unchanged.
                                DialogHelper.showConfirmationDialog(getActivity(), 0, null, getString(R.string.menu_item_logout_question), true, 1, new ConfirmationDialogListener() {
                                    @Override
                                    public void proceed() {
                                        AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Menu", "Click", "Logout", 0);
                                        // log the user out like in any other place
                                        GaldanoApiClient.getInstance().logout(getActivity());
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                break;
                            default:
                                // Server entries mark their own notification read first, then act
                                // by menu type: 0 launches the app whose package is in link, 1
                                // opens link in the web view.
                                NotificationManager.markNotificationAsRead(getActivity().getApplicationContext(), menuItem.getId());
                                if(menuItem.getMenuType() == 0) {
                                    AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Menu", "Launch app", menuItem.getLink(), 0);
                                    // An external app only pauses game play, while opening a web
                                    // page in the next branch stops it and closes the drawer.
                                    GameManager.pauseGamePlay();
                                    String appName = menuItem.getLink();
                                    Helpers.openExternalApp(getActivity(), appName);
                                } else if(menuItem.getMenuType() == 1) {
                                    AnalyticsManager.trackEvent(getActivity().getApplicationContext(), "SDK - Menu", "Launch web", menuItem.getLink(), 0);
                                    GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerAction.CLOSED);
                                    bundle.putString("com.galdano.sdk.ARG_URL", menuItem.getLink());
                                    bundle.putString("com.galdano.sdk.ARG_PAGE_TITLE", menuItem.getText());
                                    bundle.putBoolean("com.galdano.sdk.ARG_SHOW_TOOLBAR", true);
                                    ScreenManager.loadFragment(getActivity(), ScreenManager.ScreenItem.SCREEN_WEB_VIEW, bundle, false);
                                } else if(menuItem.getMenuType() == 2) {
                                    Toast.makeText(getActivity(), "Deeplinking not implemented yet", Toast.LENGTH_SHORT).show();
                                }
                                return;
                        }

                    }

                });
        setMenuContent(true);
        return rootView;
    }

    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so callbacks only arrive while the
        // fragment is visible.
        GaldanoManager.internetStatusSubject.register(this);
        GaldanoManager.notifierSubject.register(this);
        // check if it's time to refresh notifications
        if(NotificationManager.needsRefresh(getActivity().getApplicationContext())) {
            NotificationManager.getInstance().getNewNotifications();
        }
    }

    public void onStop() {
        super.onStop();
        GaldanoManager.internetStatusSubject.unregister(this);
        GaldanoManager.notifierSubject.unregister(this);
        // unregister from EventBus
        EventBus.getDefault().unregister(this);
        // cancel pending requests
        RequestManager.getInstance(getActivity().getApplicationContext()).cancelRequest(RequestManager.ENDPOINT_GET_MENU_ITEMS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_DRAWER_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        FrameManager.getInstance().getDrawerToggle().onConfigurationChanged(newConfig);
    }

    @Override
    public void internetStatusHasChanged() {
        CLog.i("Axeso5", "Internet status has change, so we may need to refresh the menu");
        // Refreshes by way of FrameManager rather than this instance's own setMenuContent, passing
        // true so the menu items are rebuilt for the new online state.
        FrameManager.getInstance().setMenuContent(true);
    }

    @Override
    public void showNotifications() {
        // Redraws the existing rows so the adapter can show the new notification state; nothing
        // happens before the first online load.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the header by session state: a valid session shows the profile with the transparent
     * dark colours, otherwise the guest sign-in area with the solid colours. When reloadMenuItems
     * is true it then rebuilds the list through loadMenuItems.
     */
    public void setMenuContent(boolean reloadMenuItems) {

        if(SessionManager.getInstance().isSessionValid()) {
            profileLayout.setVisibility(View.VISIBLE);
            guestLayout.setVisibility(View.GONE);
            header.setBackgroundColor(getResources().getColor(R.color.axeso_gray_light_transparent_dark));
            body.setBackgroundColor(getResources().getColor(R.color.axeso_orange_transparent_dark));
            // Only reached with a valid session, which loadProfileInfo relies on to read the user.
            loadProfileInfo();
        } else {
            profileLayout.setVisibility(View.GONE);
            guestLayout.setVisibility(View.VISIBLE);
            header.setBackgroundColor(getResources().getColor(R.color.axeso_gray_light));
            body.setBackgroundColor(getResources().getColor(R.color.axeso_orange));
        }

        if(reloadMenuItems) {
            loadMenuItems();
        }
    }

    /**
     * Fills the header from the session user; the avatar image loads asynchronously and replaces
     * the placeholder when it finishes.
     */
    private void loadProfileInfo() {
        UserPrivate user = SessionManager.getInstance().getSession().getUser();
        username.setText(user.getGaldanoNickname());
        // load user avatar using our ImageLoader (UIL Universal Image Loader)
        ImageLoader.getInstance().displayImage(user.getAvatarUrl(), avatar, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) { }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The callback can arrive after the fragment has left its activity, so it returns
                // early instead of touching resources.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                Bitmap src = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.img_placeholder_head);
                avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(src, 360));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // The downloaded image is rounded the same way as the placeholder, so both look
                // alike.
                avatar.setImageBitmap(Helpers.getRoundedCornerBitmap(loadedImage, 360));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) { }
        });
        country.setText(user.getCountry(getActivity().getApplicationContext()));
        //TODO: maybe set the step size in xml
        ratingBar.setStepSize(0.5f);
        // With a step of 0.5 the bar can show half stars, e.g. a review of 3.5 displays three and
        // a half stars.
        ratingBar.setRating(user.getReview());
    }

    /**
     * Online: the static entries replace the adapter's contents from index 0, or a new adapter is
     * created on first use. Offline: any existing list is emptied, so noMenuItems shows; with no
     * adapter nothing changes.
     */
    public void loadMenuItems() {
        if(ConnectionManager.isOnline) {
            if(adapter != null) {
                adapter.removeAllViews();
                adapter.addNewItems(0, getMenuItems());
            } else {
                adapter = new MenuAdapter(getActivity().getApplicationContext(), getMenuItems());
                menuListView.setAdapter(adapter);
            }
        } else {
            if(adapter != null) {
                // if we have a list of menu items, but are now Offline,
                // empty the list
                adapter.removeAllViews();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the built-in entries in display order: games, the optional wall, community, friends,
     * messenger, about, then logout for a valid session. It also fires the request for server
     * entries as a side effect, so every reload issues a new request.
     */
    private ArrayList<MenuItem> getMenuItems() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        MenuItem menuItem;

        // the first item is always the Games list
        menuItem = new MenuItem(-10, R.drawable.ic_game, getString(R.string.menu_item_games));
        menuItems.add(menuItem);

        if(GaldanoManager.isSupersonicEnabled(getActivity()) && SessionManager.getInstance().isSessionValid()) {
            // supersonic extendedWall button
            menuItem = new MenuItem(-14, R.drawable.ic_news, getString(R.string.menu_item_supersonic_wall));
            menuItems.add(menuItem);
        }

        // community button
        menuItem = new MenuItem(-11, R.drawable.ic_community, getString(R.string.menu_item_community));
        menuItems.add(menuItem);
        // friendship button
        menuItem = new MenuItem(-12, R.drawable.ic_community, getString(R.string.menu_item_friends));
        menuItems.add(menuItem);
        // messenger button
        menuItem = new MenuItem(-13, R.drawable.ic_messenger, getString(R.string.menu_item_messenger));
        menuItems.add(menuItem);
        // get additional galdano menu items
        RequestManager.getInstance(getActivity().getApplicationContext()).getMenuItems(RequestManager.ENDPOINT_GET_MENU_ITEMS, this);

        menuItem = new MenuItem(-15, R.drawable.ic_about, getString(R.string.menu_item_about));
        menuItems.add(menuItem);

        // if the user is logged in, add a logout button
        if(SessionManager.getInstance().isSessionValid()) {
            menuItem = new MenuItem(-16, R.drawable.ic_logout, getString(R.string.menu_item_logout));
            menuItems.add(menuItem);
        }

        return menuItems;
    }

    /**
     * Runs on the main thread by EventBus convention. Only responses that pass isOkAndWellFormed
     * are used; the message is parsed as a JSON array of MenuItem and handed to the adapter at
     * DYNAMIC_MENU_ITEMS_POSITION.
     */
    public void onEventMainThread(MenuItemsResponse response) {
        CLog.i("Axeso5", "onEvent callback received: MenuItemsResponse");
        if(BaseResponse.isOkAndWellFormed(response)) {
            try {
                // A TypeToken keeps the List<MenuItem> type that erasure would otherwise lose, so
                // Gson builds MenuItem objects rather than maps.
                Type listType = new TypeToken<List<MenuItem>>() {}.getType();
                ArrayList<MenuItem> menuItems = (new Gson()).fromJson(response.getMessage(), listType);
                adapter.updateDynamicMenuItems(DYNAMIC_MENU_ITEMS_POSITION, menuItems);
            } catch (Exception ex) {
                CLog.e("Axeso5", ex.getMessage());
            }
        }
    }
}
