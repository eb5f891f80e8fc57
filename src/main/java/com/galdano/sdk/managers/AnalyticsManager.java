package com.galdano.sdk.managers;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.a.y;

import com.google.android.gms.analytics.ah;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.m;
import com.galdano.sdk.utils.CLog;

import java.io.InputStream;
import java.util.Properties;

/**
 * All state here is static and shared process-wide: one tracker, and two flags that nothing in
 * this class ever resets.
 */
public class AnalyticsManager {
	
	private static final String DEFAULT_TAG = "default";
	/**
	 * Predefined names use the "category|action|label" form that processAndTrackEvent splits on
	 * the pipe.
	 */
	public static final String GA_TRACK_GAME_START = "App Flow|Start|Accessing Game";
	public static final String GA_TRACK_GAME_EXIT = "App Flow|End|Exiting Game";
	public static final String GA_TRACK_AVATAR_CREATION = "App Flow|Creation|Avatar creation";
	
	public static final String GA_TRACK_TUTORIAL_STARTED = "Tutorial|Start|Tutorial Started";
	public static final String GA_TRACK_TUTORIAL_END = "Tutorial|End|Tutorial Finished";
	
	public static final String GA_TRACK_GAMEPLAY_START = "Gameplay|Start|Starting Gameplay";
	public static final String GA_TRACK_GAMEPLAY_END = "Gameplay|End|Ending Gameplay";
	public static final String GA_TRACK_GAMEPLAY_ACHIEVEMENT = "Gameplay|Achievement|Achieved";
	public static final String GA_TRACK_GAMEPLAY_LEVEL_UP = "Gameplay|LevelUp|Passing to a new level";
	
	public static final String GA_TRACK_PURCHASE_INIT = "Shop|Purchase|Initiated Purchase";
	public static final String GA_TRACK_PURCHASE_END = "Shop|Purchase|Finished Purchase";
	public static final String GA_TRACK_PURCHASED_ITEM = "Shop|Collect|Item Get";
	public static final String GA_TRACK_GET_OFFERWALL_CREDITS = "Offerwall|Collect|Collect Offerwall Credits";
	public static final String GA_TRACK_ACCESS_OFFERWALL = "Offerwall|Start|Entering Offerwall";
	public static final String GA_TRACK_SHOP_ACCESS = "Shop|Start|Entering Shop";
	public static final String GA_TRACK_SHOP_EXIT = "Shop|End|Exiting Shop";
	
	public static final String GA_TRACK_SEND_FRIEND_INVITE = "Social|Invite|Invited a Friend";
	
	public static final String GA_ACTION_AXCASH_PURCHASE = "AxCash purchase";
	public static final String GA_ACTION_WALLET_PURCHASE = "Wallet purchase";
	public static final String GA_ACTION_PIN_CHECKOUT = "PIN checkout";
	public static final String GA_ACTION_LAUNCH_APP = "Launch app";
	public static final String GA_ACTION_GO_TO_STORE = "Go to store";
	public static final String GA_ACTION_LAUNCH_WEB = "Launch web";
	public static final String GA_ACTION_CLOSE = "Close";
	public static final String GA_ACTION_OPEN = "Open";
	public static final String GA_ACTION_SHOW = "Show";
	public static final String GA_ACTION_CLICK = "Click";
	
	public static final String GA_LABEL_AXESO_SIGNIN = "Axeso sign in"; 
	public static final String GA_LABEL_AXESO_SIGNUP = "Axeso sign up"; 
	public static final String GA_LABEL_FACEBOOK = "Facebook";
	public static final String GA_LABEL_GOOGLE = "Google+";
	public static final String GA_LABEL_FORGOT_PASSWORD = "Password";
	public static final String GA_LABEL_FORGOT_USERNAME = "Username";
	public static final String GA_LABEL_BACK_TO_GAME = "Back to game";
	public static final String GA_LABEL_LOGOUT = "Logout";
	public static final String GA_LABEL_GUEST = "Guest";
	public static final String GA_LABEL_OPEN_VIDEO = "Open Youtube video";
	public static final String GA_LABEL_OPEN_MESSENGER = "Open Messenger";
	public static final String GA_LABEL_OFFERWALL_OPEN_VIDEO = "Offerwall video";
	public static final String GA_LABEL_OFFERWALL_OPEN_OFFER = "Offerwall offer";

	public static final String GA_PAGE_SIGN_UP = "SDK - Sign Up";
	public static final String GA_PAGE_SIGN_IN = "SDK - Sign In";
	public static final String GA_PAGE_FORGOT_PASSWORD = "SDK - Forgot Password";
	public static final String GA_PAGE_MENU = "SDK - Menu";
	public static final String GA_PAGE_PROFILE = "SDK - Profile";
	public static final String GA_PAGE_GAMES = "SDK - Games";
	public static final String GA_PAGE_COMMUNITY = "SDK - Community";
	public static final String GA_PAGE_FRIEND = "SDK - Friend";
	public static final String GA_PAGE_FRIENDS_LIST = "SDK - Friends list";
	public static final String GA_PAGE_LANDING = "SDK - Landing";
	public static final String GA_PAGE_ABOUT = "SDK - About";
	public static final String GA_PAGE_SHOP = "SDK - Purchase Dialog";
	public static final String GA_PAGE_OFFERWALL = "SDK - Offerwall";
	public static final String GA_PAGE_OFFERWALL_DIRECT_CALL = "SDK - Offerwall Direct Call";

	public static final String GA_CATEGORY_ADMOB = "SDK - AdMob";

	private static ah tracker;
	//Flag to check if the GA Tracking Session started
	private static boolean isSessionStarted = false;
	//Flag to check if the user was identified and linked to the GA Tracker
	private static boolean isUserIdentified = false;
	
	//=============================================================================================================
	//Google Analytics configuration values
	
	public static final String GA_PARAM_GAME_ID = "gameId";
	public static final String GA_PARAM_GAME_NAME = "gameName";
	
	//=============================================================================================================
	
	public static void enableGA(@y Context hostActivity,boolean enable)
	{
		h analytics = h.a(hostActivity);
		analytics.b(enable);
	}


	public static void debugGA(@y Context hostActivity,boolean debug)
	{
		h analytics = h.a(hostActivity);
		analytics.a(debug);
	}
	

	/**
	 * Returns null while no analytics id is available. Every tracking method below then does
	 * nothing.
	 */
	public static ah getTracker(@y Context hostActivity) {
		String key = GaldanoManager.getAnalyticsId(hostActivity);
		
		// The tracker is created only once. Later calls reuse it even if the analytics id changes.
		if (tracker == null && key != null) {
			h analytics = h.a(hostActivity);
			tracker = analytics.a(key);
			tracker.b(false);
		}
		
		if (tracker != null) {
			// The automatic session start happens only once per process, because startSession sets
			// the flag.
			if (!isSessionStarted) {
				startSession(hostActivity, tracker);
			}
			
			//Invoke the SessionManager to update the User ID if it exists
			if (!isUserIdentified) {
				// Any failure along the session, user and email chain is swallowed. The flag stays
				// false, so the lookup is retried on the next call.
				try {
					String userEmail = SessionManager.getInstance().getSession().getUser().getEmail();
					
					setGaTrackerUserId(hostActivity, tracker, userEmail);
				} catch (Exception exc) {
					//Do nothing here
				}
			}
		}
		
		return tracker;
	}
	
	public static void startSession(@y Context hostActivity) {
		// getTracker may already send a session-start hit before this one is sent.
		startSession(hostActivity, getTracker(hostActivity));
	}
	
	/**
	 * Sends a session-start hit every time it is called, whether or not one was already sent.
	 */
	public static void startSession(@y Context hostActivity,@y ah tracker) {
		if (tracker != null) {
			//Mark this hit as the start of a new session
	        tracker.a(new l().b().a());
			isSessionStarted = true;
		}
	}
	
	/**
	 * Fallback method that retrieves the GA tracker instance and calls
	 * {@link #setGaTrackerUserId(Context, ah, String)} with it.
	 */
	public static void setGaTrackerUserId(@y Context hostActivity,@y String id) {
		setGaTrackerUserId(hostActivity, getTracker(hostActivity), id);
	}
	
	public static void setGaTrackerUserId(@y Context hostActivity,@y ah tracker,@y String id) {
		if (tracker != null) {
			tracker.a("&uid", id);
			// Once this is set, getTracker stops reading the email from the session.
			isUserIdentified = true;
		}
	}
	
	public static void trackPageView(@y Context hostActivity,@y String page) {
		ah tracker = getTracker(hostActivity);
		
		if (tracker != null) {			
			tracker.b(page);
			// The game id and name are set under named params and also under indexes 1 and 2. Keep
			// these in step with trackEvent.
			tracker.a(GA_PARAM_GAME_ID, GaldanoManager.getGameId(hostActivity));
			tracker.a(GA_PARAM_GAME_NAME, GaldanoManager.getGameName(hostActivity));
			
			tracker.a(new l()
					.a(1, GaldanoManager.getGameId(hostActivity))
					.a(2, GaldanoManager.getGameName(hostActivity))
					.a()
			);
		}
	}
	
	/**
	 * label and value may be null. They are passed through as given.
	 */
	public static void trackEvent(@y Context hostActivity,@y String category,@y String action,String label,Long value) {
		ah tracker = getTracker(hostActivity);
		
		if (tracker != null) {
			tracker.a(new m()
				.a(category)
				.b(action)
				.c(label)
				.a(value)
				.a(GA_PARAM_GAME_ID, GaldanoManager.getGameId(hostActivity))
				.a(GA_PARAM_GAME_NAME, GaldanoManager.getGameName(hostActivity))
				.a(1, GaldanoManager.getGameId(hostActivity))
				.a(2, GaldanoManager.getGameName(hostActivity))
				.a()
			);
		}
	}
	
	/**
	 * actionName must already be in pipe form, for example one of the GA_TRACK_* constants.
	 */
	public static void trackPredefinedEvent(@y Context hostActivity,@y String actionName,String label,long value) {
		processAndTrackEvent(hostActivity,actionName, label, value);
	}
	
	public static void trackCustomEvent(@y Context hostActivity,@y String eventKey,String label,long value) {
		// The name comes from analytics.properties. If reading that file fails, "" is returned,
		// which splits into one part, so nothing is tracked.
		String analyticsEventName = getValueByKey(hostActivity,eventKey);
		processAndTrackEvent(hostActivity,analyticsEventName, label, value);
	}
	
	private static void processAndTrackEvent(@y Context hostActivity,@y String analyticsEventName,String label,long value) {
		if (analyticsEventName != null) {
			// The pipe is escaped because split takes a regex. Example: "Shop|Purchase|Initiated
			// Purchase" gives category "Shop" and action "Purchase".
			String[] nameParts = analyticsEventName.split("\\|");
			
			//[category]|[action]|[label]
			if (nameParts.length == 3) {
				if (label == null) {
					label = "";
				} 
					
				// The suffix is appended without a separator. Example: part "Item Get" with label
				// "Sword" gives "Item GetSword". A null label becomes "".
				label = nameParts[2] + label;
				
				trackEvent(hostActivity,nameParts[0], nameParts[1], label, value);
			}
			
			//[category]|[tag]
			else if (nameParts.length == 2) {
				trackEvent(hostActivity,nameParts[0], nameParts[1], label, value);
			}
		}
	}
	
	private static String getValueByKey(Context hostActivity,String key) {
		String value = "";
		
		try {
			AssetManager assets = hostActivity.getAssets();
			InputStream is = assets.open("analytics.properties");
			Properties props = new Properties();
			props.load(is);
			
			// A missing key falls back to the "default" entry. If that is absent too, null is
			// returned and no event is sent.
			value = props.getProperty(key) != null ? props.getProperty(key) : props.getProperty(DEFAULT_TAG);
		} catch (Exception exc) {
			CLog.e("Axeso5", exc.getMessage());
		}
		
		return value;
	}
}
