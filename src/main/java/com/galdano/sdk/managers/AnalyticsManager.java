/*
 * Static Google Analytics wrapper. getTracker lazily creates one shared Tracker from the analytics
 * ID that GaldanoManager supplies. It sends a new-session hit once and keeps trying to attach the
 * session user's email as the user ID until that succeeds. Every track method goes through
 * getTracker and silently drops the hit when no tracker exists. Event names are
 * "category|action|label" strings, either constants here or values from the app's
 * analytics.properties asset, and are split before sending with game ID and name attached.
 */
package com.galdano.sdk.managers;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galdano.sdk.utils.CLog;

import java.io.InputStream;
import java.util.Properties;

public class AnalyticsManager {
	
	/**
	 * Fallback key read from analytics.properties when the requested key has no entry.
	 */
	private static final String DEFAULT_TAG = "default";
	/**
	 * Three-part names for trackPredefinedEvent; e.g. "Shop|Purchase|Initiated Purchase" becomes
	 * category Shop, action Purchase and label prefix "Initiated Purchase".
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
	
	/**
	 * These hold no '|' separator, so if passed to trackPredefinedEvent they split into one part
	 * and nothing is sent.
	 */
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

	/**
	 * Created once and shared by every caller; it stays null while no analytics ID is available,
	 * so every hit is skipped.
	 */
	private static Tracker tracker;
	//Flag to check if the GA Tracking Session started
	private static boolean isSessionStarted = false;
	//Flag to check if the user was identified and linked to the GA Tracker
	private static boolean isUserIdentified = false;
	
	//=============================================================================================================
	//Google Analytics configuration values
	
	public static final String GA_PARAM_GAME_ID = "gameId";
	public static final String GA_PARAM_GAME_NAME = "gameName";
	
	//=============================================================================================================
	
	public static void enableGA(@NonNull Context hostActivity,boolean enable)
	{
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(hostActivity);
		// Inverted because the parameter means enable while the library flag means opt out.
		analytics.setAppOptOut(!enable);
	}


	public static void debugGA(@NonNull Context hostActivity,boolean debug)
	{
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(hostActivity);
		// In dry-run mode hits are built but not dispatched to Analytics.
		analytics.setDryRun(debug);
	}
	

	public static Tracker getTracker(@NonNull Context hostActivity) {
		// Read on every call, though it is only used while no tracker exists yet.
		String key = GaldanoManager.getAnalyticsId(hostActivity);
		
		// Once created, the tracker is never replaced, so a later change of the analytics ID has
		// no effect.
		if (tracker == null && key != null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(hostActivity);
			tracker = analytics.newTracker(key);
			tracker.enableAdvertisingIdCollection(false);
		}
		
		if (tracker != null) {
			if (!isSessionStarted) {
				// The first call that obtains a tracker sends the session-start hit.
				startSession(hostActivity, tracker);
			}
			
			//Invoke the SessionManager to update the User ID if it exists
			if (!isUserIdentified) {
				// Any failure along this chain, such as no session or no user, is swallowed, so
				// the user ID is retried on the next getTracker call.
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
	
	public static void startSession(@NonNull Context hostActivity) {
		// getTracker sends the session-start hit itself when none was sent yet.
		boolean wasStarted = isSessionStarted;
		Tracker sessionTracker = getTracker(hostActivity);
		// Resend only when a session already existed; otherwise getTracker has just sent the start
		// hit, and sending here would send a second one.
		if (wasStarted) {
			startSession(hostActivity, sessionTracker);
		}
	}
	
	public static void startSession(@NonNull Context hostActivity,@NonNull Tracker tracker) {
		// Checked despite @NonNull because getTracker may return null.
		if (tracker != null) {
			//Mark this hit as the start of a new session
	        tracker.send(new HitBuilders.ScreenViewBuilder().setNewSession().build());
			// Set only after the send, so a null tracker leaves the session unstarted.
			isSessionStarted = true;
		}
	}
	
	/**
	 * Fallback method that retrieves the GA tracker instance and calls
	 * {@link #setGaTrackerUserId(Context, Tracker, String)} with it.
	 */
	public static void setGaTrackerUserId(@NonNull Context hostActivity,@NonNull String id) {
		// getTracker may first set the session email as the user ID; this call then overwrites it
		// with the given id.
		setGaTrackerUserId(hostActivity, getTracker(hostActivity), id);
	}
	
	public static void setGaTrackerUserId(@NonNull Context hostActivity,@NonNull Tracker tracker,@NonNull String id) {
		if (tracker != null) {
			// "&uid" is the Analytics user-ID field; setting it on the tracker applies it to every
			// later hit.
			tracker.set("&uid", id);
			isUserIdentified = true;
		}
	}
	
	public static void trackPageView(@NonNull Context hostActivity,@NonNull String page) {
		Tracker tracker = getTracker(hostActivity);
		
		if (tracker != null) {			
			// Screen name and game fields are set on the tracker itself, so they also ride on
			// later event hits.
			tracker.setScreenName(page);
			tracker.set(GA_PARAM_GAME_ID, GaldanoManager.getGameId(hostActivity));
			tracker.set(GA_PARAM_GAME_NAME, GaldanoManager.getGameName(hostActivity));
			
			// Game ID and name are sent again as custom dimensions 1 and 2.
			tracker.send(new HitBuilders.ScreenViewBuilder()
					.setCustomDimension(1, GaldanoManager.getGameId(hostActivity))
					.setCustomDimension(2, GaldanoManager.getGameName(hostActivity))
					.build()
			);
		}
	}
	
	/**
	 * label may be null. It is passed through as given.
	 */
	public static void trackEvent(@NonNull Context hostActivity,@NonNull String category,@NonNull String action,String label,long value) {
		Tracker tracker = getTracker(hostActivity);
		
		if (tracker != null) {
			// Each event carries the game ID and name both as fields and as custom dimensions 1
			// and 2, matching trackPageView.
			tracker.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.set(GA_PARAM_GAME_ID, GaldanoManager.getGameId(hostActivity))
				.set(GA_PARAM_GAME_NAME, GaldanoManager.getGameName(hostActivity))
				.setCustomDimension(1, GaldanoManager.getGameId(hostActivity))
				.setCustomDimension(2, GaldanoManager.getGameName(hostActivity))
				.build()
			);
		}
	}
	
	public static void trackPredefinedEvent(@NonNull Context hostActivity,@NonNull String actionName,String label,long value) {
		// actionName is expected in the form "category|action" or "category|action|label".
		processAndTrackEvent(hostActivity,actionName, label, value);
	}
	
	public static void trackCustomEvent(@NonNull Context hostActivity,@NonNull String eventKey,String label,long value) {
		// A key missing from the file falls back to the default entry. If both are missing, the
		// value is null and nothing is sent. If the file cannot be read, the value is "", which
		// splits into one part, so again nothing is sent.
		String analyticsEventName = getValueByKey(hostActivity,eventKey);
		processAndTrackEvent(hostActivity,analyticsEventName, label, value);
	}
	
	private static void processAndTrackEvent(@NonNull Context hostActivity,@NonNull String analyticsEventName,String label,long value) {
		if (analyticsEventName != null) {
			// The pipe is escaped because split takes a regex. Trailing empty parts are dropped,
			// so "A|B|" yields two parts.
			String[] nameParts = analyticsEventName.split("\\|");
			
			//[category]|[action]|[label]
			if (nameParts.length == 3) {
				if (label == null) {
					label = "";
				} 
					
				// The label is appended with no separator; e.g. "Shop|Collect|Item Get" with label
				// "x" sends label "Item Getx".
				label = nameParts[2] + label;
				
				trackEvent(hostActivity,nameParts[0], nameParts[1], label, value);
			}
			
			//[category]|[tag]
			else if (nameParts.length == 2) {
				// With two parts the label passes through unchanged; any other part count sends
				// nothing.
				trackEvent(hostActivity,nameParts[0], nameParts[1], label, value);
			}
		}
	}
	
	private static String getValueByKey(Context hostActivity,String key) {
		String value = "";
		InputStream is = null;
		
		try {
			AssetManager assets = hostActivity.getAssets();
			is = assets.open("analytics.properties");
			Properties props = new Properties();
			props.load(is);
			
			value = props.getProperty(key) != null ? props.getProperty(key) : props.getProperty(DEFAULT_TAG);
		} catch (Exception exc) {
			// Load or open failures are only logged, and the method then returns the initial ""
			// value.
			CLog.e("Axeso5", exc.getMessage());
		} finally {
			if (is != null) {
				try {
					// Close errors are ignored because the value has already been read.
					is.close();
				} catch (Exception ignored) {
					//Do nothing here
				}
			}
		}
		
		return value;
	}
}
