package com.galdano.sdk.managers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.Auth;
import com.galdano.sdk.R;
import com.galdano.sdk.dialogs.BuyBundleDialog;
import com.galdano.sdk.fragments.DrawerMenuFragment;
import com.galdano.sdk.fragments.LandingFragment;
import com.galdano.sdk.fragments.SocialLoginFragment;
import com.galdano.sdk.helpers.EncryptionHelper;
import com.galdano.sdk.helpers.ScreenHelpers;
import com.galdano.sdk.interfaces.FriendsListListener;
import com.galdano.sdk.interfaces.InviteXplayerListener;
import com.galdano.sdk.interfaces.OfferWallListener;
import com.galdano.sdk.interfaces.OnDialogClosedListener;
import com.galdano.sdk.interfaces.OnFreeCreditsAvailableListener;
import com.galdano.sdk.interfaces.OnGameStatusChangeListener;
import com.galdano.sdk.interfaces.OnPurchaseListener;
import com.galdano.sdk.interfaces.OnUserLogStatusChangeListener;
import com.galdano.sdk.interfaces.OnUserStatusChangeListener;
import com.galdano.sdk.interfaces.SendMessageListener;
import com.galdano.sdk.interfaces.GaldanoBundleListener;
import com.galdano.sdk.interfaces.GaldanoUserListener;
import com.galdano.sdk.interfaces.XplayersToInviteListener;
import com.galdano.sdk.interfaces.observers.Observer;
import com.galdano.sdk.interfaces.observers.ObserverBackButton;
import com.galdano.sdk.interfaces.observers.ObserverInternetStatus;
import com.galdano.sdk.models.IabBundle;
import com.galdano.sdk.models.Message;
import com.galdano.sdk.models.GaldanoBundle;
import com.galdano.sdk.receivers.ConnectionReceiver;
import com.galdano.sdk.utils.CLog;
import com.galdano.sdk.utils.Constants;
import com.galdano.sdk.utils.PrefsUtil;

/**
 * Main class of Galdano SDK.
 * <p/>
 * This class will control all Galdano features and is entry point for the
 * <code>SDK</code> integration of third party games. To initialize or destroy the client parts of the
 * <code>SDK</code> you will need to implement some method in your game Activity. The
 * appropriate lifecycle methods of your game activity should be overridden and their
 * implementation for the <code>SDK</code> similar to:
 * <ul>
 * <li>
 * Method <code>onCreate(activity, savedInstanceState, mainContainerId, secondaryContainerId, sideMenuId, screenType)</code>
 * <ul>
 * <li>activity: the Activity from where to launch Galdano.</li>
 * <li>savedInstanceState: For a better performance during configuration changes, the Bundle that contains the state
 * of the GaldanoApiClient. If existent it will be restored.</li>
 * </ul>
 * </li>
 * <li>
 * Method <code>onResume()</code>
 * </li>
 * <li>
 * Method <code>onPause()</code>
 * </li>
 * <li>
 * Method <code>onDestroy()</code>
 * </li>
 * <li>
 * Method <code>onActivityResult(int requestCode, int resultCode, Intent intent)</code>
 * <ul>
 * <li>
 * <code>requestCode</code> code sent on output by method <code>onActivityResult()</code>.
 * <li>
 * <code>resultCode</code> code sent on output by method <code>onActivityResult()</code>.
 * <li>
 * <code>intent</code> return data and information (if any) sent by method <code>onActivityResult()</code>.
 * </ul>
 * </li>
 * <li>
 * Method <code>onSaveInstanceState(Bundle outState)</code>
 * <ul>
 * <li>outState: Bundle where the <code>GaldanoApiClient</code> save its state.
 * </ul>
 * </li>
 * <li>
 * Method <code>onBackPressed()</code>
 * <ul>
 * In order to proper handle the Android back button, the method <code>onBackPressed()</code> of game Activity
 * should be also implemented.
 * </ul>
 * </li>
 * </ul>
 *
 */
public class GaldanoApiClient implements ObserverInternetStatus {

    // Listeners
    private OnGameStatusChangeListener onGameStatusChangeListener;
    private OnUserLogStatusChangeListener onUserLogStatusChangeListener;
    private OnUserStatusChangeListener onUserStatusChangeListener;
    private OnFreeCreditsAvailableListener onFreeCreditsAvailableListener;
    private OfferWallListener offerWallListener;
    // Handles broadcasts for unauthorized users
    private final BroadcastReceiver mHandleUnauthorizedUserReceiver = new UnauthorizedUserReceiver(this);

    // Singleton variable
    private static GaldanoApiClient instance;

    // Variable that saves the context for Galdano SDK
    private Context context;

    // For a better performance during configuration changes, this variable will say if the configuration changes or not
    private boolean configurationChanged;

    // Country ISO code
    public static String countryCode = "ES";

    // Screen height variable
    public static int height;
    // Screen width variable
    public static int width;

    // Screen orientation
    public static int savedRequestedOrientation;

    private GaldanoApiClient(@NonNull Context appContext) {
        context = appContext;

        GameManager.gameStatus = GameManager.GameStatus.STOPPED;

        // Instantiate the SDK Connection Manager
        ConnectionManager.connectionReceiver = new ConnectionReceiver(context);

        // Instantiate the Session Manager
        SessionManager.createInstance(context);

        // Instantiate the Notification Manager
        NotificationManager.createInstance(context);

        // Instantiate the Iab manager
        IabManager.createInstance(context);

        // Initialize image loader where needed in SDK
        ScreenHelpers.initImageLoader(context);

        // Instantiate the Community Manager
        CommunityManager.createInstance(context);

        // Instantiate the Galdano Manager
        GaldanoManager.createInstance(context);

        IabManager.getInstance().mServiceConn = new IabServiceConnection(this);
    }

    /**
     * Implementation is the entry point of Galdano into a game. Galdano will initialize and taking
     * control.
     * <p/>
     * Initialize the <code>SDK</code> instance if (nothing is done if <code>SDK</code> was initialized before).
     */
    public static GaldanoApiClient with(@NonNull Context appContext) {
        if (instance == null) {
            // Get metadata that will be common to many calls
            String gameId = ClientSettings.getStringMetadata(appContext, "com.galdano.sdk.gameId");
            String gameIdString = null;
            if (gameId == null) {
                Integer gameIdInt = ClientSettings.getIntMetadata(appContext, "com.galdano.sdk.gameId");
                if (gameIdInt != null)
                    gameIdString = String.valueOf(gameIdInt);
            } else {
                gameIdString = gameId;
            }

            PrefsUtil.saveString(appContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GAME_ID", gameIdString);

            String gameName = ClientSettings.getStringMetadata(appContext, "com.galdano.sdk.gameName");

            PrefsUtil.saveString(appContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_GAME_NAME", gameName);

            boolean allowGuestLoggedUsers = ClientSettings.getBooleanMetadata(appContext, "com.galdano.sdk.allowGuestUsers");

            PrefsUtil.saveBool(appContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_ALLOW_GUEST_USERS", allowGuestLoggedUsers);

            int screenMode = FrameManager.ScreenMode.FULL_SCREEN.getValue();
            Integer screenModeInt = ClientSettings.getIntMetadata(appContext, "com.galdano.sdk.screenMode");

            if (screenModeInt != null)
                screenMode = screenModeInt;

            PrefsUtil.saveInt(appContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_SCREEN_MODE", screenMode);

            // Check for development mode
            boolean developmentMode = ClientSettings.getBooleanMetadata(appContext, "com.galdano.sdk.developmentMode");

            PrefsUtil.saveBool(appContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_DEVELOPMENT_MODE",
                    developmentMode);

            // If development mode then change the log enabler
            Constants.LOG = developmentMode;

            String phoneOrientation = ClientSettings.getStringMetadata(appContext, "com.galdano.sdk.phoneOrientation");

            if (phoneOrientation == null)
                phoneOrientation = FrameManager.ScreenOrientation.FULL_SENSOR.getValue();

            PrefsUtil.saveString(appContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_PHONE_SCREEN_ORIENTATION",
                    phoneOrientation);

            String tabletOrientation = ClientSettings.getStringMetadata(appContext, "com.galdano.sdk.tabletOrientation");

            if (tabletOrientation == null)
                tabletOrientation = FrameManager.ScreenOrientation.FULL_SENSOR.getValue();

            PrefsUtil.saveString(appContext, "PREFS_GALDANO", "com.galdano.sdk.PREFS_SETTINGS_TABLET_SCREEN_ORIENTATION",
                    tabletOrientation);

            // If metadata of gameId is null, throw an Exception
            if (gameIdString == null)
                throw new RuntimeException(appContext.getString(R.string.exception_missing_metadata, "gameId"));
            // If metadata of gameName is null, throw an Exception
            else if (gameName == null)
                throw new RuntimeException(appContext.getString(R.string.exception_missing_metadata, "gameName"));

            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context
                    .WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displaymetrics);

            height = displaymetrics.heightPixels;
            width = displaymetrics.widthPixels;

            // Instantiate the app instance of GaldanoApiClient
            instance = new GaldanoApiClient(appContext);

            // Initialize the Offer Wall manager
            OfferWallManager.createInstance(appContext);
        }
        return instance;
    }

    /**
     * Get the <code>GaldanoApiClient</code> instance. A prior use of the method
     * <code>with(Context appContext)</code> is required.
     *
     * @return The <code>GaldanoApiClient</code> instance, or null if it was not initialized.
     * @see #with(Context)
     */
    public static GaldanoApiClient getInstance() {
        return instance;
    }

    /**
     * Create Galdano from whatever activity is either the launcher activity of your
     * app (splash screen uses launcher) or a later activity that launches Galdano.
     * <p/>
     * Method called from onCreate() of the activity that will be executed after SDK is initiated.
     */
    public void onCreate(@NonNull AppCompatActivity activity, @Nullable Bundle savedInstanceState, int mainContainerId, int secondaryContainerId,
                         int sideMenuId, int screenType) {
        if (!RegistrationManager.isDeviceFullyRegistered(context))
            RegistrationManager.getInstance(context).registerDevice(activity);

        // Create the manager to take care of fragments
        FrameManager.createInstance(activity);

        if (savedInstanceState != null)
            configurationChanged = true;

        if (!configurationChanged) {
            // Get and save the system screen orientation to be restored when back to the game
            savedRequestedOrientation = activity.getRequestedOrientation();

            CLog.i("GaldanoSdk", "Saved screen orientation: " + savedRequestedOrientation + " landscape=0/portrait=1");

            // Initialize the screen manager
            ScreenManager.createInstance(screenType);

            // Load the side menu into its container
            ScreenManager.loadSideMenu(activity, sideMenuId);
        }

        // Init the frame manager with the views
        FrameManager.getInstance().initMainViews(mainContainerId, secondaryContainerId, sideMenuId, screenType);

        if (!configurationChanged) {
            // Check if there is a session valid (token not expired)
            if (SessionManager.getInstance().isSessionValid()) {
                // Load the game
                FrameManager.getInstance().loadGame(true);
            }
            // Either is not valid or not existing, show the landing screen
            else {
                ScreenManager.loadFragment(activity, ScreenManager.ScreenItem.SCREEN_LANDING, null, false);
            }
        } else {
            if (GameManager.gameStatus == GameManager.GameStatus.PLAYING) {
                // Active in game frame
                FrameManager.getInstance().switchActiveFrame(FrameManager.ActiveFrame.GAME);

                GameManager.startGamePlay();
            } else if (GameManager.gameStatus == GameManager.GameStatus.PAUSED) {
                // Active in game frame
                FrameManager.getInstance().switchActiveFrame(FrameManager.ActiveFrame.GAME);

                GameManager.pauseGamePlay(DrawerMenuFragment.drawerStatus);
            } else if (GameManager.gameStatus == GameManager.GameStatus.STOPPED) {
                GameManager.stopGamePlay(FrameManager.ActiveFrame.GALDANO, DrawerMenuFragment.drawerStatus);
            }
        }

        if (configurationChanged)
            configurationChanged = false;

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        activity.getApplicationContext().bindService(serviceIntent, IabManager.getInstance().mServiceConn, Context
                .BIND_AUTO_CREATE);

        OfferWallManager.getInstance().initLoad(activity);
    }

    /**
     * It should always be invoked when Galdano comes to foreground during resume lifecycle method.
     */
    public void onResume() {
        // Register internet connection observer when activity is running
        ConnectionManager.registerConnectivityBroadcastReceiver(context);

        // Register the broadcast receiver to handle unauthorized users
        LocalBroadcastManager.getInstance(context).registerReceiver(mHandleUnauthorizedUserReceiver,
                new IntentFilter("com.galdano.sdk.BROADCAST_UNAUTHORIZED"));

        // Register as observer of Internet connection
        GaldanoManager.internetStatusSubject.register(this);

        // Get settings if internet connection is available
        periodicRequests();

        // Log 'install' or 'app activate' App Event
        AppEventsLogger.activateApp(context);

        if (SessionManager.getInstance(context).isSessionValid()
                || SessionManager.getInstance(context).isGuest())
            GaldanoManager.getInstance().logGameAccess();

        OfferWallManager.getInstance().onResume();
    }

    /**
     * It should always be invoked when Galdano is in background during pause lifecycle method.
     */
    public void onPause() {
        // Unregister the internet connectivity receiver
        ConnectionManager.unregisterConnectivityBroadcastReceiver(context);

        // Unregister the broadcast receiver to handle unauthorized users
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mHandleUnauthorizedUserReceiver);

        // Stop the periodic requests
        GaldanoManager.internetStatusSubject.unregister(this);

        // Cancel pending notification requests
        NotificationManager.getInstance().unregisterAndCancelRequests();

        // Unregister and cancel pending or ongoing in-app billing requests
        IabManager.getInstance().unregisterAndCancelRequests();

        // Cancel pending registration requests
        RegistrationManager.getInstance(context).unregisterAndCancelRequests();

        // Cancel pending community requests
        CommunityManager.getInstance().unregisterAndCancelRequests();

        GaldanoManager.getInstance().unregisterAndCancelRequests();

        OfferWallManager.getInstance().onPause();

        AppEventsLogger.deactivateApp(context);
    }

    /**
     * It should always be called when the Galdano is destroyed within on destroy lifecycle method.
     */
    public void onDestroy() {
        // Release all the views for Galdano
        FrameManager.getInstance().release();

        // Unbind from Google Play InApp Billing service
        if (IabManager.getInstance().mService != null)
            context.unbindService(IabManager.getInstance().mServiceConn);

        onUserLogStatusChangeListener = null;
        onGameStatusChangeListener = null;
    }

    /**
     * Must be called in the overridden method onActivityResult to make the SDK
     * handle in-app purchase, Google sign-in and Facebook results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {

            // Google sign-in requests
            case 9001:
            case 9002:
                SocialLoginFragment socialLoginFragment = ((SocialLoginFragment)(FrameManager.getInstance()
                        .getActivity().getSupportFragmentManager().findFragmentByTag(LandingFragment.class.getName())));

                if (socialLoginFragment != null)
                    socialLoginFragment.handleGoogleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(intent));

                break;

            // In-app purchase request
            case 1001:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        IabManager.getInstance().iabBundle = IabBundle.gson.fromJson(intent.getStringExtra
                                ("INAPP_PURCHASE_DATA"), IabBundle.class);

                        if (IabManager.getInstance().iabBundle != null) {
                            if (EncryptionHelper.validateEncryptedToken(SessionManager.getInstance()
                                            .getSessionUserNickname(),
                                    IabManager.getInstance().iabBundle.getProductId(),
                                    IabManager.getInstance().iabBundle.getDeveloperPayload())) {
                                if (IabManager.getInstance().iabPurchaseItemListener != null) {
                                    IabManager.getInstance().iabPurchaseItemListener.onSuccess();
                                }
                            } else {
                                if (IabManager.getInstance().iabPurchaseItemListener != null) {
                                    IabManager.getInstance().iabPurchaseItemListener.onError(context.getString(R
                                            .string.error_iab_purchasing_item_response_is_corrupted));
                                }
                            }
                        } else {
                            if (IabManager.getInstance().iabPurchaseItemListener != null) {
                                IabManager.getInstance().iabPurchaseItemListener.onError(context.getString(R.string
                                        .error_iab_purchasing_item));
                            }
                        }
                    }
                    // When the purchase is cancelled, just cancel the purchase
                    else if (resultCode == Activity.RESULT_CANCELED) {
                        if (IabManager.getInstance().iabPurchaseItemListener != null) {
                            IabManager.getInstance().iabPurchaseItemListener.onCancel();
                        }
                    }
                } catch (Exception e) {
                    CLog.e("GaldanoSdk", e.getMessage());

                    if (IabManager.getInstance().iabPurchaseItemListener != null) {
                        IabManager.getInstance().iabPurchaseItemListener.onError(context.getString(R.string
                                .error_iab_purchasing_item));
                    }
                }

                break;

            default:
                if (SocialLoginManager.getInstance(context).facebookCallbackManager != null)
                    SocialLoginManager.getInstance(context).facebookCallbackManager.onActivityResult(requestCode,
                            resultCode, intent);

                break;
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        try {
            bundle.putBoolean("com.galdano.sdk.ARG_IS_DRAWER_OPEN", FrameManager.getInstance().isDrawerOpen());
        } catch (Exception e) {
            CLog.e("GaldanoSdk", e.getMessage());
        }
    }

    public boolean onBackPressed() {
        CLog.i("GaldanoSdk", "Back button pressed - being handled by Galdano SDK");

        if (FrameManager.getInstance().isDrawerOpen()) {
            // 1 = drawer locked closed
            FrameManager.getInstance().changeDrawerLockMode(1, false, true);

            return true;
        } else {
            for (Observer observerBackButtonTemp : GaldanoManager.backButtonSubject.getObservers()) {
                boolean handledBackButton = ((ObserverBackButton) observerBackButtonTemp).managedBackButton();

                if (handledBackButton)
                    return true;
            }

            return false;
        }
    }

    @Override
    public void internetStatusHasChanged() {
        CLog.i("GaldanoSdk", "Internet status has change");

        periodicRequests();
    }

    private void periodicRequests() {
        if (ConnectionManager.isOnline) {
            // Get settings or data of the app
            GaldanoManager.getInstance().getSettings(false);
        }
    }

    /*****************************************************
     * Galdano Bundle Management
     *****************************************************/

    /**
     * Obtain all possible bundles (inapps products) that third party game has defined.
     * From {@link com.galdano.sdk.interfaces.GaldanoBundleListener GaldanoBundleListener} is getting the bundles.
     */
    public void getGaldanoBundles(@NonNull GaldanoBundleListener galdanoBundleListener) {
        IabManager.getInstance().getGaldanoBundles(galdanoBundleListener);
    }

    /**
     * Open the payment dialog of the item (bundle parameter) for a third party
     * game.
     */
    public void showBundlePaymentDialog(@NonNull AppCompatActivity activity,
                                        @NonNull GaldanoBundle bundle,
                                        @NonNull OnPurchaseListener onPurchaseInterface) {
        showBundlePaymentDialog(activity, bundle, onPurchaseInterface, null);
    }

    /**
     * Open the payment dialog of the item (bundle parameter) for a third party
     * game, notifying the given listener when the dialog is closed.
     */
    public void showBundlePaymentDialog(@NonNull AppCompatActivity activity,
                                        @NonNull GaldanoBundle bundle,
                                        @NonNull OnPurchaseListener onPurchaseInterface,
                                        @Nullable OnDialogClosedListener onDialogClosedListener) {
        // Prepare dialog and show it
        Bundle args = new Bundle();
        args.putParcelable("com.galdano.sdk.ARG_BUNDLE", bundle);

        BuyBundleDialog newFragment = BuyBundleDialog.newInstance(args);
        newFragment.addPurchaseListener(onPurchaseInterface);
        newFragment.addOnClosedListener(onDialogClosedListener);

        newFragment.show(activity.getSupportFragmentManager(), "buyBundleDialog");
    }

    /*****************************************************
     * Galdano User Management
     *****************************************************/

    /**
     * Get the logged user information.
     * From {@link com.galdano.sdk.interfaces.GaldanoUserListener GaldanoUserListener} all the
     * user information obtained from Galdano is returned.
     */
    public void getGaldanoUser(@NonNull GaldanoUserListener galdanoUserListener) {
        CommunityManager.getInstance().getOwnUser(galdanoUserListener);
    }

    /**
     * Logout the current logged user from Galdano.
     */
    public void logout(FragmentActivity activity2) {
        SessionManager.getInstance().logout(activity2, true);
    }

    /*********************************************
     * Analytics Management
     ********************************************/

    /**
     * Send a manual page view to Analytics.
     */
    public void trackPageView(@NonNull String pageName) {
        AnalyticsManager.trackPageView(context, pageName);
    }

    /**
     * Send a manual custom event to Analytics.
     */
    public void trackEvent(@NonNull String category, @NonNull String action, String label, Long value) {
        AnalyticsManager.trackEvent(context, category, action, label, value);
    }

    /**
     * Send to Analytics a custom event without label and value.
     */
    public void trackCustomEvent(@NonNull String action) {
        AnalyticsManager.trackCustomEvent(context, action, null, 0L);
    }

    /**
     * Send to Analytics a custom event with a label but without a value.
     */
    public void trackCustomEvent(@NonNull String action, String label) {
        AnalyticsManager.trackCustomEvent(context, action, label, 0L);
    }

    /**
     * Send to Analytics a custom event with a value but without a label.
     */
    public void trackCustomEvent(@NonNull String action, long value) {
        AnalyticsManager.trackCustomEvent(context, action, null, value);
    }

    /**
     * Send to Analytics a custom event with action, label and value.
     */
    public void trackCustomEvent(@NonNull String action, String label, long value) {
        AnalyticsManager.trackCustomEvent(context, action, label, value);
    }

    /**
     * Sends to Analytics the predefined event for game start.
     */
    public void trackGameStart() {
        AnalyticsManager.trackPredefinedEvent(context, "App Flow|Start|Accessing Game", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for the game exit.
     */
    public void trackGameExit() {
        AnalyticsManager.trackPredefinedEvent(context, "App Flow|End|Exiting Game", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for avatar creation.
     */
    public void trackAvatarCreation() {
        AnalyticsManager.trackPredefinedEvent(context, "App Flow|Creation|Avatar creation", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for shop access.
     */
    public void trackShopAccess() {
        AnalyticsManager.trackPredefinedEvent(context, "Shop|Start|Entering Shop", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for purchase initialization.
     */
    public void trackPurchaseInit() {
        AnalyticsManager.trackPredefinedEvent(context, "Shop|Purchase|Initiated Purchase", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for purchase end.
     */
    public void trackPurchaseEnd() {
        AnalyticsManager.trackPredefinedEvent(context, "Shop|Purchase|Finished Purchase", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for get a purchased item (in app item).
     */
    public void trackPurchasedItem(String itemPurchased) {
        AnalyticsManager.trackPredefinedEvent(context, "Shop|Collect|Item Get", itemPurchased, 0L);
    }

    /**
     * Sends to Analytics the predefined event for shop exiting.
     */
    public void trackShopExit() {
        AnalyticsManager.trackPredefinedEvent(context, "Shop|End|Exiting Shop", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for Offerwall access.
     */
    public void trackOfferwallAccess() {
        AnalyticsManager.trackPredefinedEvent(context, "Offerwall|Start|Entering Offerwall", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for Offerwall credits collection.
     */
    public void trackGetOfferwallCredits(long creditsWon) {
        AnalyticsManager.trackPredefinedEvent(context, "Offerwall|Collect|Collect Offerwall Credits", null, creditsWon);
    }

    /**
     * Sends to Analytics the predefined event for game play starting.
     */
    public void trackGamePlayStarted() {
        AnalyticsManager.trackPredefinedEvent(context, "Gameplay|Start|Starting Gameplay", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for game play end.
     */
    public void trackGamePlayEnded() {
        AnalyticsManager.trackPredefinedEvent(context, "Gameplay|End|Ending Gameplay", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for game play level up.
     */
    public void trackGamePlayLevelUp(long levelUp) {
        AnalyticsManager.trackPredefinedEvent(context, "Gameplay|LevelUp|Passing to a new level", null, levelUp);
    }

    /**
     * Sends to Analytics the predefined event for game play achievement.
     */
    public void trackGamePlayAchievement(String achievementTitle) {
        AnalyticsManager.trackPredefinedEvent(context, "Gameplay|Achievement|Achieved", achievementTitle, 0L);
    }

    /**
     * Sends to Analytics the predefined event for tutorial start.
     */
    public void trackTutorialStarted() {
        AnalyticsManager.trackPredefinedEvent(context, "Tutorial|Start|Tutorial Started", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for tutorial end.
     */
    public void trackTutorialEnd() {
        AnalyticsManager.trackPredefinedEvent(context, "Tutorial|End|Tutorial Finished", null, 0L);
    }

    /**
     * Sends to Analytics the predefined event for invite friends.
     */
    public void trackSendFriendInvite(String playerInvited) {
        AnalyticsManager.trackPredefinedEvent(context, "Social|Invite|Invited a Friend", playerInvited, 0L);
    }

    /********************************************************
     * Community Manager
     ******************************************************/

    /**
     * Returns the friends of X players. The information about the friends will be public.
     * The output is obtained from {@link com.galdano.sdk.interfaces.FriendsListListener FriendsListListener}.
     */
    public void getGaldanoFriends(String nickNameFilter, int page, int limitPerPage, FriendsListListener
            friendsListListener) {
        CommunityManager.getInstance().getFriendsPublic(nickNameFilter, page, limitPerPage, friendsListListener);
    }

    /**
     * Get the X players that can be invited. The output is obtained from
     * {@link com.galdano.sdk.interfaces.XplayersToInviteListener XplayersToInviteListener}.
     */
    public void getXplayersToInvite(XplayersToInviteListener xplayersToInviteListener) {
        CommunityManager.getInstance().getXplayersToInvite(xplayersToInviteListener);
    }

    /**
     * Send invite to an X player or invite X players to join.
     */
    public void inviteXplayer(@NonNull String inviteeId, InviteXplayerListener inviteListener) {
        CommunityManager.getInstance().inviteXplayer(inviteeId, inviteListener);
    }

    /**
     * Send a message to an X player (Xplayer).
     *
     * @deprecated the message type defaults to 2, use
     * {@link #sendMessage(String, String, String, int, SendMessageListener)} instead.
     */
    @Deprecated
    public void sendMessage(@NonNull String receiverId, @NonNull String subject, @NonNull String content, SendMessageListener messageListener) {
        sendMessage(receiverId, subject, content, 2, messageListener);
    }

    /**
     * Send a message of the given type to an X player (Xplayer).
     */
    public void sendMessage(@NonNull String receiverId, @NonNull String subject, @NonNull String content, int type, SendMessageListener messageListener) {
        Message message = new Message(receiverId, subject, content, type);
        CommunityManager.getInstance().sendMessage(message, messageListener);
    }

    /********************************************************
     * Status changes and listener management
     ******************************************************/

    /**
     * Assign a listener object {@link com.galdano.sdk.interfaces.OnGameStatusChangeListener
     * OnGameStatusChangeListener} to be informed about game status changes.
     */
    public void registerGameStatusChangeListener(OnGameStatusChangeListener onGameStatusChangeListener) {
        this.onGameStatusChangeListener = onGameStatusChangeListener;
    }

    /**
     * Assign a listener object {@link com.galdano.sdk.interfaces.OnUserLogStatusChangeListener
     * OnUserLogStatusChangeListener} to inform the third party
     * game about the user status. It can be logged or logged out.
     *
     * @deprecated use
     * {@link #registerUserLogListener(OnUserStatusChangeListener onUserStatusChangeListener)
     * registerUserLogListener(OnUserStatusChangeListener onUserStatusChangeListener)} instead.
     */
    @Deprecated
    public void registerUserLogListener(OnUserLogStatusChangeListener onUserLogStatusChangeListener) {
        this.onUserLogStatusChangeListener = onUserLogStatusChangeListener;

        // If user is logged when setting the listener then it sends the login status
        if (SessionManager.getInstance().isSessionValid())
            this.onUserLogStatusChangeListener.loggedIn(SessionManager.getInstance().getSession().getPublicUser());
    }

    /**
     * Assign a listener object {@link com.galdano.sdk.interfaces.OnUserStatusChangeListener
     * OnUserStatusChangeListener} to inform the third party game about the user status.
     * <p/>
     * If a valid session exists when the listener is assigned,
     * <code>onUserStatusChangeListener.loggedIn(PublicUser publicUser)</code> is called right away.
     * <code>onUserStatusChangeListener.unauthorized(@Nullable String reason)</code> is called when a request
     * returns an unauthorized user.
     */
    public void registerUserLogListener(OnUserStatusChangeListener onUserStatusChangeListener) {
        this.onUserStatusChangeListener = onUserStatusChangeListener;

        if (SessionManager.getInstance().isSessionValid()) {
            this.onUserStatusChangeListener.loggedIn(SessionManager.getInstance().getSession().getPublicUser());
        }
    }

    /**
     * Assign a listener object {@link com.galdano.sdk.interfaces.OnFreeCreditsAvailableListener
     * OnFreeCreditsAvailableListener}, inform the third party
     * game about the free credits available.
     */
    public void registerFreeCreditsListener(OnFreeCreditsAvailableListener onFreeCreditsAvailableListener) {
        this.onFreeCreditsAvailableListener = onFreeCreditsAvailableListener;
    }

    /**
     * Assign the listener object {@link com.galdano.sdk.interfaces.OfferWallListener
     * OfferWallListener} to manage the offerwall.
     *
     * @see #isGaldanoOfferWallAvailable()
     * @see #showGaldanoOfferWall()
     */
    public void registerGaldanoOfferWallListener(OfferWallListener offerWallListener) {
        this.offerWallListener = offerWallListener;
    }

    /**
     * Get if offerwall feature is available or not.
     *
     * @return True if offerwall is available, false otherwise.
     * @see #showGaldanoOfferWall()
     */
    public boolean isGaldanoOfferWallAvailable() {
        return OfferWallManager.getInstance().checkOfferWallAvailability();
    }

    /**
     * Show the offerwall manually. Ideally check if it is available before with the method
     * {@link #isGaldanoOfferWallAvailable() isGaldanoOfferWallAvailable}.
     */
    public void showGaldanoOfferWall() {
        OfferWallManager.getInstance().showOfferWall("SDK - Offerwall Direct Call");
    }

    /**
     * Get if offerwall feature from videos is available or not.
     *
     * @return True if offerwall videos are available, false otherwise.
     * @see #showGaldanoVideo()
     */
    public boolean isGaldanoVideoAvailable() {
        return OfferWallManager.getInstance().checkVideoAvailability();
    }

    /**
     * Show the offerwall video manually. Ideally check if it is available before with the method
     * {@link #isGaldanoVideoAvailable() isGaldanoVideoAvailable}.
     */
    public void showGaldanoVideo() {
        OfferWallManager.getInstance().showVideo("SDK - Offerwall Direct Call");
    }

    /**
     * Open Galdano internal menu through code.
     */
    public void openGaldanoMenu() {
        CLog.i("GaldanoSdk", "Open Galdano menu");

        // Only if the drawer menu is not already open
        if (!FrameManager.getInstance().isDrawerOpen()) {
            GameManager.pauseGamePlay(DrawerMenuFragment.DrawerAction.OPEN);

            // Restore the screen orientation lock
            FrameManager.getInstance().restoreScreenOrientationLock(true);
        }
    }

    /**
     * Close Galdano internal menu through code.
     */
    public void closeGaldanoMenu() {
        CLog.i("GaldanoSdk", "Close Galdano menu");

        // Only if the drawer menu is open
        if (FrameManager.getInstance().isDrawerOpen()) {
            // 1 = drawer locked closed
            FrameManager.getInstance().changeDrawerLockMode(1, false, false);
        }
    }

    // Getters
    public OnGameStatusChangeListener getOnGameStatusChangeListener() {
        return onGameStatusChangeListener;
    }

    @Deprecated
    public OnUserLogStatusChangeListener getOnUserLogStatusChangeListener() {
        return onUserLogStatusChangeListener;
    }

    public OnUserStatusChangeListener getOnUserStatusChangeListener() {
        return onUserStatusChangeListener;
    }

    public OnFreeCreditsAvailableListener getOnFreeCreditsAvailableListener() {
        return onFreeCreditsAvailableListener;
    }

    public OfferWallListener getOfferWallListener() {
        return offerWallListener;
    }

    /********************************************************
     * Notification Testing
     ******************************************************/

    /**
     * Send a test push notification.
     */
    @Deprecated
    public void testPushNotification() {
        RequestManager.getInstance(context).testPush("message", "value1", "extra1", RequestManager.ENDPOINT_TEST_PUSH);
    }
}
